/*
 * Answers GeoCoder queries and GeoNames child listings through the GeoNames web service client,
 * and serves as its own default GeoCoder. Both queries go through request, which points the client
 * at the configured server and turns each returned Toponym into a GeoNamesEntity.
 */
package it.valladex.geo.geocoding.geonames;

import it.valladex.geo.Range;
import it.valladex.geo.geocoding.GeoCoder;
import it.valladex.geo.geocoding.GeoCoderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

import org.geonames.Toponym;
import org.geonames.WebService;

public class GeoNamesGeoCoder implements GeoCoder, GeoCoderManager
  {
    private static final int MAX_ROWS = 100;

    @Override
    public GeoCoder findDefaultGeoCoder()
      {
        return this;
      }

    @Override
    public List<GeoNamesEntity> findNear (final @Nonnull Range range)
      {
        // The Range radius is in metres and the service takes kilometres: a radius of Units.km(10)
        // = 10000 is sent as 10, with at most MAX_ROWS places.
        return request(() -> WebService.findNearbyPlaceName(range.center().latitude(), range.center().longitude(),
                                                            range.radius() / 1000, MAX_ROWS));
      }

    public static List<GeoNamesEntity> children (final int geonameId)
      {
        return request(() -> WebService.children(geonameId, null, null).getToponyms());
      }

    // the server: the system property geonames.server, else the client's default
    private static List<GeoNamesEntity> request (final @Nonnull Callable<List<Toponym>> request)
      {
        // This is read on every call, so changing the property redirects the next request; once it
        // has been set, the client's default becomes that last value.
        final String server = System.getProperty("geonames.server", WebService.getGeoNamesServer());
        WebService.setGeoNamesServer(server);
        WebService.setGeoNamesServerFailover(server);

        try
          {
            final List<GeoNamesEntity> entities = new ArrayList<>();

            for (final Toponym toponym : request.call())
              {
                entities.add(new GeoNamesEntity(toponym));
              }

            return entities;
          }
        catch (Exception e)
          {
            // Any failure, from the service or from building an entity, becomes unchecked with the
            // server in the message, and no partial list is returned.
            throw new IllegalStateException("GeoNames at " + server + " failed", e);
          }
      }
  }
