/*
 * Exercises ElmoGeoLocation through the registered GeoSchemaManager against the local
 * GeoNamesServer. The tests walk a GeoNames chain from Earth down to a place and add local
 * children. They also check that each child list is fetched once and that absent names, parents
 * and schemas fail.
 */
package it.valladex.geo.location.elmo.impl;

import it.valladex.geo.Coordinate;
import it.valladex.geo.location.GeoLocation;
import it.valladex.geo.location.GeoSchema;
import it.valladex.geo.location.GeoSchemaManager;
import it.valladex.netbeans.util.Locator;
import it.valladex.util.NotFoundException;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.Test;

import static it.valladex.geo.geocoding.GeoCoderEntity.Type.*;
import static org.hamcrest.CoreMatchers.*;
import static org.junit.Assert.*;

public class ElmoGeoLocationTest extends TestSupport
  {
    @Test
    public void shouldWalkTheGeoNamesChainAndStoreANewLocation()
      throws Exception
      {
        final GeoSchema schema = Locator.find(GeoSchemaManager.class).findSchemaByName("GeoNames");
        GeoLocation location = schema.getRoot();
        // name, its parent's count of children, type, code
        final Object[][] chain = { { "Europe", 3, CONTINENT, "EU" }, { "Italy", 2, COUNTRY, "IT" },
                                   { "Liguria", 1, ADMIN_DIVISION_1, "08" }, { "Genoa", 1, ADMIN_DIVISION_2, "GE" },
                                   { "Recco", 2, ADMIN_DIVISION_3, "" }, { "Recco", 1, INHABITED_PLACE, "" } };

        for (final Object[] step : chain)
          {
            // step[1] is the number of children of the current location before descending; for
            // example, Earth has 3.
            assertThat(location.findChildren(schema).count(), is(step[1]));
            // Names are matched only among this location's children, so the two Recco steps do not
            // clash.
            final GeoLocation child = location.findChildren(schema).withDisplayName((String)step[0]).result();
            // is(location) holds because the manager hands out one object per resource.
            assertThat(child.findParent(schema), is(location));
            assertThat(child.findType(schema), is(step[2]));
            assertThat(child.findCode(schema), is(step[3]));
            location = child;
          }

        assertThat(location.findChildren(schema).count(), is(0));
        // The two-argument Coordinate gives altitude 0, which is how GeoNamesEntity stores it.
        assertThat(location.findCoordinate(schema), is(new Coordinate(44.36227, 9.14354)));
        // Earth plus the six chain steps.
        assertThat(location.findPath(schema).asList().size(), is(7));

        final GeoLocation genoa = location.findPath(schema).findByType(schema, ADMIN_DIVISION_2);
        final GeoLocation polanesi = genoa.createChild().withDisplayName(Locale.ITALIAN, "Polanesi")
                                                        .at(new Coordinate(44.36667, 9.11667)).build();
        // Genoa had 2 GeoNames children, and Polanesi makes 3 without a refetch.
        assertThat(genoa.findChildren(schema).count(), is(3));
        assertThat(genoa.findChildren(schema).withDisplayName("Polanesi").result(), is(polanesi));
        assertThat(polanesi.findType(schema), is(UNKNOWN));
        // A child built without at() has no coordinate.
        assertThat(genoa.createChild().withCode("XYZ").build().findCoordinate(schema), is(nullValue()));

        final ElmoGeoLocationIntegrationTestSupport integrationTest = new ElmoGeoLocationIntegrationTestSupport();
        integrationTest.setupRepository();
        integrationTest.dump("test");
        // The dumped file must contain the new label, showing that it reached the repository.
        assertThat(Files.readString(Path.of("target/test-artifacts/Geo-test.rdf")), containsString("Polanesi"));
      }

    @Test
    public void shouldFetchChildrenOnlyOnce()
      throws Exception
      {
        final GeoSchema schema = Locator.find(GeoSchemaManager.class).findSchemaByName("GeoNames");
        final int count = schema.getRoot().findChildren(schema).count();
        final String server = System.getProperty("geonames.server");
        // Points GeoNames at port 1 so that any second request would fail, and the equal count
        // shows the cached children were used.
        System.setProperty("geonames.server", "http://localhost:1");

        try
          {
            assertThat(schema.getRoot().findChildren(schema).count(), is(count));
          }
        finally
          {
            // Restored in finally so later tests reach the server again.
            System.setProperty("geonames.server", server);
          }
      }

    @Test
    public void shouldNotFindWhatIsNotThere()
      throws Exception
      {
        final GeoSchemaManager manager = Locator.find(GeoSchemaManager.class);
        final GeoSchema schema = manager.findSchemaByName("GeoNames");
        assertThrows(NotFoundException.class, () -> manager.findSchemaByName("Atlantis"));
        // Earth has no broader link.
        assertThrows(NotFoundException.class, () -> schema.getRoot().findParent(schema));
        assertThrows(NotFoundException.class, () -> schema.getRoot().findChildren(schema).withDisplayName("Atlantis").result());
      }
  }
