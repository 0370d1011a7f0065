/*
 * Runs the example's Main against a local GeoNamesServer and checks what it writes to standard
 * error. It then checks that a GeoContainer query for a type that no provider serves fails. Before
 * any test runs, the server's port goes into the geonames.server property, which GeoNamesGeoCoder
 * reads on each request.
 */
package it.valladex.geo.examples.example2;

import it.valladex.geo.Coordinate;
import it.valladex.geo.GeoContainer;
import it.valladex.geo.Range;
import it.valladex.stubs.GeoNamesServer;
import it.valladex.util.NotFoundException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.hamcrest.CoreMatchers.*;
import static org.junit.Assert.*;

public class MainTest
  {
    @BeforeClass
    public static void startGeoNames()
      throws IOException
      {
        // Port 0 lets the system pick a free port, and the chosen port is read back from the bound
        // address.
        System.setProperty("geonames.server", "http://localhost:" + GeoNamesServer.start(0).getAddress().getPort());
      }

    @Test
    public void shouldPrintThePlacesWithin10KmWithTheirPopulation()
      throws Exception
      {
        final PrintStream err = System.err;
        final ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Main prints to System.err, so the stream is captured here and restored in finally even
        // if main throws.
        System.setErr(new PrintStream(output, true, StandardCharsets.UTF_8));

        try
          {
            Main.main();
          }
        finally
          {
            System.setErr(err);
          }

        final String printed = output.toString(StandardCharsets.UTF_8);
        final String[] places = { "Bras", "1888", "Brue-Auriac", "959", "Pontevès", "624", "Barjols", "2619",
                                  "Correns", "723", "Le Val", "3850" };

        for (int i = 0; i < places.length; i += 2)
          {
            // Each name must be followed by its INHABITED_PLACE line and then a population line
            // with the paired number, for example Bras with 1888.
            assertTrue(printed, Pattern.compile(places[i] + " +INHABITED_PLACE: .*\n +population: " + places[i + 1] + "\n")
                                       .matcher(printed).find());
          }

        // Splitting on the type name gives one more piece than there are occurrences, so 7 means
        // exactly the six places listed.
        assertThat(printed.split("INHABITED_PLACE").length, is(7));
        assertThat(printed, not(containsString("elevation")));
      }

    @Test
    public void shouldNotFindWhatNoProviderServes()
      {
        final Range range = Range.on(new Coordinate(43.5, 6.0));
        final NotFoundException e = assertThrows(NotFoundException.class,
                                                 () -> range.as(GeoContainer.class).find(String.class).results());
        assertThat(e.getMessage(), is("No finder for " + range + ", type: class java.lang.String"));
      }
  }
