package it.valladex.geo;

public final class Units
  {
    /** Returns the given kilometres in metres. */
    public static double km (final double km)
      {
        // For example, km(2.5) gives 2500.0.
        return km * 1000;
      }
  }
