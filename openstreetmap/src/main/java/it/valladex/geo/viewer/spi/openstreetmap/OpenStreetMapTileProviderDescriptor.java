/*
 * Describes the OpenStreetMap tile source for the viewer: 256-pixel square tiles, zoom levels 3 to
 * 17 starting at 13, and PNG tile URLs built from zoom, x and y. The cache name OSM and the two
 * layouts are fixed values.
 */
package it.valladex.geo.viewer.spi.openstreetmap;

import it.valladex.geo.viewer.spi.TileProviderDescriptor;
import it.valladex.role.Displayable;

import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Nonnull;

import org.openide.util.lookup.Lookups;

public class OpenStreetMapTileProviderDescriptor implements TileProviderDescriptor
  {
    @Override
    public <T> T as (final @Nonnull Class<T> type)
      {
        // Builds a new lookup on each call; only Displayable, naming OpenStreetMap, is answered,
        // and any other type gives null.
        return Lookups.singleton((Displayable)() -> "OpenStreetMap").lookup(type);
      }

    @Override
    public Dimension getTileSize()
      {
        return new Dimension(256, 256);
      }

    @Override
    public int getMinZoomLevel()
      {
        return 3;
      }

    @Override
    public int getMaxZoomLevel()
      {
        return 17;
      }

    @Override
    public int getTopZoomLevel()
      {
        return 17;
      }

    @Override
    public int getInitialZoomLevel()
      {
        return 13;
      }

    @Override
    public HorizontalLayout getHorizontalLayout()
      {
        return HorizontalLayout.LEFT_TO_RIGHT;
      }

    @Override
    public VerticalLayout getVerticalLayout()
      {
        return VerticalLayout.BOTTOM_TO_TOP;
      }

    @Override
    public String getDataCacheName()
      {
        return "OSM";
      }

    @Override
    public URL getTileUrl (final int zoom, final int x, final int y)
      throws MalformedURLException
      {
        // The path is zoom/x/y.png; for example, zoom 13, x 4350 and y 2980 give 13/4350/2980.png.
        return new URL(String.format("http://tile.openstreetmap.org/%d/%d/%d.png", zoom, x, y));
      }
  }
