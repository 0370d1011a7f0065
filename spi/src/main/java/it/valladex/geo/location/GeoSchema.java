/*
 * Declares a geographic schema exposing a single root GeoLocation.
 */
package it.valladex.geo.location;

public interface GeoSchema
  {
    public GeoLocation getRoot();
  }
