/*
 * Immutable latitude, longitude and altitude; the two-argument form sets altitude 0.
 */
package it.valladex.geo;

public record Coordinate (double latitude, double longitude, double altitude)
  {
    public Coordinate (final double latitude, final double longitude)
      {
        this(latitude, longitude, 0);
      }
  }
