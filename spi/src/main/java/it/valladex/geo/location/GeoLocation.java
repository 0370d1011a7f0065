/*
 * Declares a node in a location hierarchy whose parent, path, coordinate, code, type and children
 * are each asked of a GeoSchema, along with a Builder for new children.
 */
package it.valladex.geo.location;

import it.valladex.geo.Coordinate;
import it.valladex.geo.geocoding.GeoCoderEntity.Type;
import it.valladex.util.As;
import it.valladex.util.Finder;
import it.valladex.util.NotFoundException;

import java.util.Locale;

import javax.annotation.Nonnull;

import org.openide.util.Lookup;

public interface GeoLocation extends As, Lookup.Provider
  {
    /**
     * Chain the setters, then call build() to store the child; in ElmoGeoLocation the child gets
     * Type UNKNOWN and an empty code unless withCode is called.
     */
    public interface Builder
      {
        public Builder withDisplayName (@Nonnull Locale locale, @Nonnull String displayName);

        public Builder withCode (@Nonnull String code);

        public Builder at (@Nonnull Coordinate coordinate);

        public GeoLocation build();
      }

    public GeoLocation findParent (@Nonnull GeoSchema schema)
      throws NotFoundException;

    public GeoPath findPath (@Nonnull GeoSchema schema);

    public Coordinate findCoordinate (@Nonnull GeoSchema schema);

    public String findCode (@Nonnull GeoSchema schema);

    public Type findType (@Nonnull GeoSchema schema);

    public Finder<GeoLocation> findChildren (@Nonnull GeoSchema schema);

    public Builder createChild();
  }
