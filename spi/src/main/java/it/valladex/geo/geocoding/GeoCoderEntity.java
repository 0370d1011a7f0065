/*
 * Describes a geocoded place by its Type and Coordinate; further roles, such as a name or a
 * FactSheet, come through as().
 */
package it.valladex.geo.geocoding;

import it.valladex.geo.Coordinate;
import it.valladex.util.As;

import java.util.Map;

import javax.annotation.Nonnull;

public interface GeoCoderEntity extends As
  {
    public enum Type
      {
        PLANET, CONTINENT, COUNTRY, ADMIN_DIVISION_1, ADMIN_DIVISION_2, ADMIN_DIVISION_3, ADMIN_DIVISION_4, INHABITED_PLACE, UNKNOWN
      }

    /**
     * Holds the caller's map itself, not a copy, keyed by POPULATION and ELEVATION; contains tells
     * a missing fact apart from a present one.
     */
    public static final class FactSheet
      {
        public static final String POPULATION = "population";

        public static final String ELEVATION = "elevation";

        private final Map<String, Integer> facts;

        public FactSheet (final @Nonnull Map<String, Integer> facts)
          {
            this.facts = facts;
          }

        public boolean contains (final @Nonnull String key)
          {
            return facts.containsKey(key);
          }

        public Integer get (final @Nonnull String key)
          {
            return facts.get(key);
          }
      }

    public Type getType();

    public Coordinate getCoordinate();
  }
