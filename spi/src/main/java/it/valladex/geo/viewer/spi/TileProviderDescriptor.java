/*
 * Describes a map tile source: tile size, zoom range with top and initial levels, tile layout, a
 * cache name, and the URL of each tile given zoom and x/y; As lets implementations expose further
 * roles.
 */
package it.valladex.geo.viewer.spi;

import it.valladex.util.As;

import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

public interface TileProviderDescriptor extends As
  {
    public enum HorizontalLayout
      {
        LEFT_TO_RIGHT
      }

    public enum VerticalLayout
      {
        BOTTOM_TO_TOP
      }

    public Dimension getTileSize();

    public int getMinZoomLevel();

    public int getMaxZoomLevel();

    public int getTopZoomLevel();

    public int getInitialZoomLevel();

    public HorizontalLayout getHorizontalLayout();

    public VerticalLayout getVerticalLayout();

    public String getDataCacheName();

    public URL getTileUrl (int zoom, int x, int y)
      throws MalformedURLException;
  }
