package it.valladex.geo.geocoding;

import javax.annotation.Nonnull;

public interface GeoCoderManager
  {
    @Nonnull
    public GeoCoder findDefaultGeoCoder();
  }
