/*
 * Checks that the OpenStreetMap tile provider descriptor reports fixed tiling settings and builds
 * tile URLs from three integers. A new descriptor is made before each test, so the two tests share
 * no state.
 */
package it.valladex.geo.viewer.spi.openstreetmap;

import it.valladex.geo.viewer.spi.TileProviderDescriptor;
import it.valladex.role.Displayable;

import java.awt.Dimension;
import java.net.MalformedURLException;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;

import static org.hamcrest.CoreMatchers.is;
import static org.junit.Assert.assertThat;

public class OpenStreetMapTileProviderDescriptorTest
  {
    /**
     * Rebuilt by setupFixture before every test, so state changed in one test never reaches the
     * next.
     */
    protected OpenStreetMapTileProviderDescriptor fixture;

    @Before
    public void setupFixture()
      {
        fixture = new OpenStreetMapTileProviderDescriptor();
      }

    @Test
    public void testGeneralProperties()
      {
        assertThat(fixture.getTileSize(), is(new Dimension(256, 256)));
        assertThat(fixture.getMinZoomLevel(), is(3));
        assertThat(fixture.getMaxZoomLevel(), is(17));
        // The top zoom level is expected to equal the maximum of 17, and the initial level of 13
        // lies inside the range 3 to 17.
        assertThat(fixture.getTopZoomLevel(), is(17));
        assertThat(fixture.getInitialZoomLevel(), is(13));
        assertThat(fixture.getHorizontalLayout(), is(TileProviderDescriptor.HorizontalLayout.LEFT_TO_RIGHT));
        assertThat(fixture.getVerticalLayout(), is(TileProviderDescriptor.VerticalLayout.BOTTOM_TO_TOP));
        assertThat(fixture.getDataCacheName(), is("OSM"));
        // The display name is read through the as() lookup for Displayable, not through a getter
        // on the descriptor.
        assertThat(fixture.as(Displayable.class).getDisplayName(), is("OpenStreetMap"));
      }

    @Test
    public void testURLs()
            throws MalformedURLException
      {
        // The three arguments go into the path unchanged and in call order. Zoom 1 and 2 lie below
        // the minimum of 3 but still give URLs, so getTileUrl is not expected to check the range.
        assertThat(fixture.getTileUrl(1, 0, 0),      is(new URL("http://tile.openstreetmap.org/1/0/0.png")));
        assertThat(fixture.getTileUrl(2, 0, 0),      is(new URL("http://tile.openstreetmap.org/2/0/0.png")));
        assertThat(fixture.getTileUrl(2, 0, 1),      is(new URL("http://tile.openstreetmap.org/2/0/1.png")));
        assertThat(fixture.getTileUrl(2, 1, 0),      is(new URL("http://tile.openstreetmap.org/2/1/0.png")));
        assertThat(fixture.getTileUrl(2, 1, 1),      is(new URL("http://tile.openstreetmap.org/2/1/1.png")));
        assertThat(fixture.getTileUrl(10, 3, 6),     is(new URL("http://tile.openstreetmap.org/10/3/6.png")));
        assertThat(fixture.getTileUrl(10, 50, 123),  is(new URL("http://tile.openstreetmap.org/10/50/123.png")));
        // Values of three digits and above 256 must pass through without padding or rounding, so
        // 257 and 493 appear exactly as given.
        assertThat(fixture.getTileUrl(10, 257, 493), is(new URL("http://tile.openstreetmap.org/10/257/493.png")));
        assertThat(fixture.getTileUrl(10, 904, 712), is(new URL("http://tile.openstreetmap.org/10/904/712.png")));
      }
  }
