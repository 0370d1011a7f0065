package it.valladex.geo.viewer.spi;

import it.valladex.util.As;

import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Nonnull;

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

    @Nonnull
    public Dimension getTileSize();

    public int getMinZoomLevel();

    public int getMaxZoomLevel();

    public int getTopZoomLevel();

    public int getInitialZoomLevel();

    @Nonnull
    public HorizontalLayout getHorizontalLayout();

    @Nonnull
    public VerticalLayout getVerticalLayout();

    @Nonnull
    public String getDataCacheName();

    @Nonnull
    public URL getTileUrl (int zoom, int x, int y)
      throws MalformedURLException;
  }
