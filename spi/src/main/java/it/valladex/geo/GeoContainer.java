/*
 * Wraps any owner so that finders for it can be requested by type, with the real finder chosen by
 * GeoFinderProvider only when results are computed.
 */
package it.valladex.geo;

import it.valladex.geo.finder.spi.GeoFinderProvider;
import it.valladex.util.Finder;
import it.valladex.util.NotFoundException;

import java.util.List;

import javax.annotation.Nonnull;

import org.openide.util.lookup.Lookups;

public class GeoContainer
  {
    private final Object owner;

    public GeoContainer (final @Nonnull Object owner)
      {
        this.owner = owner;
      }

    /** The finder asks the registered GeoFinderProvider, handing it what was given with with(...). */
    public <T> Finder<T> find (final @Nonnull Class<T> type)
      {
        return new Finder<T>()
          {
            @Override
            protected List<? extends T> computeResults()
              throws NotFoundException
              {
                // The with(...) parameters are read here, so those added after find() still count;
                // with no provider a NotFoundException follows, as MainTest shows.
                return GeoFinderProvider.findFinder(owner, type, Lookups.fixed(withParameters.toArray())).results();
              }
          };
      }
  }
