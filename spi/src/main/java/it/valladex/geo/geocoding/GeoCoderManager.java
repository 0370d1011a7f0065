/*
 * Declares how the default GeoCoder is obtained.
 */
package it.valladex.geo.geocoding;

public interface GeoCoderManager
  {
    public GeoCoder findDefaultGeoCoder();
  }
