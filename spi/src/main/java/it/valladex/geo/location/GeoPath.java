/*
 * Holds an ordered list of GeoLocations and returns the first one whose type, as classified under
 * a given GeoSchema, equals the requested GeoCoderEntity.Type. The constructor and asList share
 * the caller's list reference rather than a copy.
 */
package it.valladex.geo.location;

import it.valladex.geo.geocoding.GeoCoderEntity.Type;
import it.valladex.util.NotFoundException;

import java.util.List;

import javax.annotation.Nonnull;

public class GeoPath
  {
    private final List<GeoLocation> locations;

    public GeoPath (final @Nonnull List<GeoLocation> locations)
      {
        this.locations = locations;
      }

    public List<GeoLocation> asList()
      {
        return locations;
      }

    public GeoLocation findByType (final @Nonnull GeoSchema schema, final @Nonnull Type type)
      throws NotFoundException
      {
        for (final GeoLocation location : locations)
          {
            if (location.findType(schema) == type)
              {
                return location;
              }
          }

        // Reached when nothing matches, including when the list is empty; the message embeds the
        // list's toString.
        throw new NotFoundException("No " + type + " in " + locations);
      }
  }
