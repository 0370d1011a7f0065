/*
 * Looks up a GeoSchema by name, reporting absence with NotFoundException instead of null.
 */
package it.valladex.geo.location;

import it.valladex.util.NotFoundException;

import javax.annotation.Nonnull;

public interface GeoSchemaManager
  {
    public GeoSchema findSchemaByName (@Nonnull String name)
      throws NotFoundException;
  }
