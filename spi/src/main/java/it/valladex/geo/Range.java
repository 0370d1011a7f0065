/*
 * An immutable circle; on() starts with radius 0, and withRadius returns a new Range.
 */
package it.valladex.geo;

import it.valladex.util.As;

import javax.annotation.Nonnull;

import org.openide.util.lookup.Lookups;

/** A circle around a centre; the radius is in metres. */
public record Range (@Nonnull Coordinate center, double radius) implements As
  {
    public static Range on (final @Nonnull Coordinate center)
      {
        return new Range(center, 0);
      }

    public Range withRadius (final double radius)
      {
        return new Range(center, radius);
      }

    @Override
    public <T> T as (final @Nonnull Class<T> type)
      {
        // Returns a new GeoContainer on each call, and types other than GeoContainer give null.
        return Lookups.singleton(new GeoContainer(this)).lookup(type);
      }
  }
