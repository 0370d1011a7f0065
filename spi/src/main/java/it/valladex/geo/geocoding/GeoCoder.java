/*
 * Declares the one query a geocoder answers: the entities near a Range.
 */
package it.valladex.geo.geocoding;

import it.valladex.geo.Range;

import java.util.List;

import javax.annotation.Nonnull;

public interface GeoCoder
  {
    public List<? extends GeoCoderEntity> findNear (@Nonnull Range range);
  }
