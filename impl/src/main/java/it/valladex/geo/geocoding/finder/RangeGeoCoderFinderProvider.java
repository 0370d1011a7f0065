/*
 * Serves finders of GeoCoderEntity for a Range owner, and GeoFinderProvider selects it by those
 * two classes. The returned finder does nothing until its results are asked for. At that point it
 * hands the Range to the GeoCoder found among the parameters.
 */
package it.valladex.geo.geocoding.finder;

import it.valladex.geo.Range;
import it.valladex.geo.finder.spi.GeoFinderProvider;
import it.valladex.geo.geocoding.GeoCoder;
import it.valladex.geo.geocoding.GeoCoderEntity;
import it.valladex.util.Finder;

import java.util.List;

import javax.annotation.Nonnull;

import org.openide.util.Lookup;

/** Finds the places in a range through the GeoCoder given with with(...). */
public class RangeGeoCoderFinderProvider extends GeoFinderProvider<GeoCoderEntity, Range>
  {
    public RangeGeoCoderFinderProvider()
      {
        super(Range.class, GeoCoderEntity.class);
      }

    @Override
    protected Finder<GeoCoderEntity> find (final @Nonnull Range owner,
                                           final @Nonnull Class<? extends GeoCoderEntity> type,
                                           final @Nonnull Lookup parameters)
      {
        return new Finder<GeoCoderEntity>()
          {
            @Override
            protected List<? extends GeoCoderEntity> computeResults()
              {
                // The GeoCoder is looked up when results are computed, so it must be among the
                // with(...) parameters by then.
                return parameters.lookup(GeoCoder.class).findNear(owner);
              }
          };
      }
  }
