/*
 * Integration tests that walk a geographic hierarchy in a location schema from the root down to a
 * single town, checking each level's display name, parent, path from the root, coordinate, code
 * and type. Each test gets the schema manager from the locator and looks up the same named schema.
 * It then descends one level at a time with findChildren(...).withDisplayName(...).result(), so
 * each step needs the location found by the step before. Once at the bottom, the tests search the
 * deepest path by type and count the children at every level, bracketing the counts with RDF/XML
 * dumps of the repository. assertGood bundles the checks that a location is a wrapped entity
 * exposing the expected roles, and dump reads the sailRepository field inherited from TestSupport.
 */
package it.valladex.geo.location.elmo.impl;

import it.valladex.geo.Coordinate;
import it.valladex.geo.geocoding.GeoCoderEntity;
import it.valladex.geo.geocoding.GeoCoderEntity.Type;
import it.valladex.geo.location.GeoLocation;
import it.valladex.geo.location.GeoPath;
import it.valladex.geo.location.GeoSchema;
import it.valladex.geo.location.GeoSchemaManager;
import it.valladex.netbeans.util.Locator;
import it.valladex.role.Displayable;
import it.valladex.role.MutableDisplayable;
import it.valladex.semantic.Wrapper;
import it.valladex.util.As;
import it.valladex.util.Id;
import it.valladex.util.logging.Logger;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

import javax.annotation.Nonnull;

import org.junit.Test;
import org.openide.util.Lookup;
import org.openide.util.Lookup.Provider;
import org.openrdf.elmo.Entity;
import org.openrdf.repository.sail.SailRepositoryConnection;
import org.openrdf.rio.rdfxml.util.OrganizedRDFXMLWriter;

import static org.hamcrest.CoreMatchers.*;
import static org.junit.Assert.*;

/***********************************************************************************************************************
 *
 * Elmo Integration Tests
 * ======================
 *
 **********************************************************************************************************************/
public class ElmoGeoLocationIntegrationTestSupport extends TestSupport 
{
    /**
     * Fully qualified class name, used below as the logger's name.
     */
    private final static String CLASS = ElmoGeoLocationIntegrationTestSupport.class.getName();

    /**
     * Logger keyed by this class name.
     */
    private final static Logger logger = Logger.getLogger(CLASS);

    /**
     * Walks Earth, Europe, Italy, Liguria, Genoa and Recco, then creates a new child under Recco
     * and checks it fits into the same hierarchy.
     */
    @Test
    public void shouldProperlyRetrieveDataForItaly()
      throws Exception
      {
        // The schema manager comes from the locator rather than being built here, so the test
        // depends on the registered implementation being on the test classpath.
        final GeoSchemaManager schemaManager = Locator.find(GeoSchemaManager.class);
        final GeoSchema geoSchema = schemaManager.findSchemaByName("GeoNames");
        
        assertThat(geoSchema, is(notNullValue()));
        // The schema must be a wrapper around an underlying object, and unwrapping it must give a
        // non-null value, before any navigation is attempted.
        assertThat(Wrapper.isWrapped(geoSchema), is(true));
        assertThat(Wrapper.unwrap(geoSchema), is(notNullValue()));

        // The root is the starting point for every findChildren descent below.
        final GeoLocation earth = geoSchema.getRoot();
        assertGood(earth, GeoLocation.class);
        assertThat(earth.as(Displayable.Displayable).getDisplayName(), is("Earth"));
        // The root's path holds only the root itself, so each path asserted below is its parent's
        // path with one more element appended.
        assertThat(earth.findPath(geoSchema).asList(), is(Arrays.asList(earth)));
        assertThat(earth.findCoordinate(geoSchema), is(new Coordinate(0, 0, 0)));
        // The root is expected to have an empty code. Recco further down is also expected to have
        // an empty code, so an empty code does not mark a location as the root.
        assertThat(earth.findCode(geoSchema), is(""));
        assertThat(earth.findType(geoSchema), is(Type.PLANET));

        // withDisplayName picks the child by its display name and result() returns it. Every later
        // assertion on europe depends on this lookup finding the child.
        final GeoLocation europe = earth.findChildren(geoSchema).withDisplayName("Europe").result();
        assertGood(europe, GeoLocation.class);
        assertThat(europe.as(Displayable.Displayable).getDisplayName(), is("Europe"));
        // findParent must return an object equal to the one obtained from the root, which ties
        // parent lookup to the same identity as child lookup.
        assertThat(europe.findParent(geoSchema), is(earth));
        assertThat(europe.findPath(geoSchema).asList(), is(Arrays.asList(earth, europe)));
        // A two-argument Coordinate is compared with the stored value here, while the other levels
        // use three arguments with 0 as the third value. Equality depends on how Coordinate fills
        // and compares the missing component.
        assertThat(europe.findCoordinate(geoSchema), is(new Coordinate(48.69096, 9.14062)));
        assertThat(europe.findCode(geoSchema), is("EU"));
        assertThat(europe.findType(geoSchema), is(Type.CONTINENT));

        final GeoLocation italy = europe.findChildren(geoSchema).withDisplayName("Italy").result();
        assertGood(italy, GeoLocation.class);
        assertThat(italy.as(Displayable.Displayable).getDisplayName(), is("Italy"));
        assertThat(italy.findParent(geoSchema), is(europe));
        assertThat(italy.findPath(geoSchema).asList(), is(Arrays.asList(earth, europe, italy)));
        assertThat(italy.findCoordinate(geoSchema), is(new Coordinate(42.83333, 12.83333, 0)));
        assertThat(italy.findCode(geoSchema), is("IT"));
        assertThat(italy.findType(geoSchema), is(Type.COUNTRY));

        final GeoLocation liguria = italy.findChildren(geoSchema).withDisplayName("Liguria").result();
        assertGood(liguria, GeoLocation.class);
        assertThat(liguria.as(Displayable.Displayable).getDisplayName(), is("Liguria"));
        assertThat(liguria.findParent(geoSchema), is(italy));
        assertThat(liguria.findPath(geoSchema).asList(), is(Arrays.asList(earth, europe, italy, liguria)));
        assertThat(liguria.findCoordinate(geoSchema), is(new Coordinate(44.5, 8.83333, 0)));
        // Codes are plain strings and are not unique across levels. Here the first-level division
        // has a numeric-looking code, while the province below it has a two-letter code.
        assertThat(liguria.findCode(geoSchema), is("08"));
        assertThat(liguria.findType(geoSchema), is(Type.ADMIN_DIVISION_1));

        // The child is looked up by the English display name, although the variable is named in
        // Italian. The name asserted on the next lines is the same English string.
        final GeoLocation provinciaDiGenova = liguria.findChildren(geoSchema).withDisplayName("Genoa").result();
        assertGood(provinciaDiGenova, GeoLocation.class);
        assertThat(provinciaDiGenova.as(Displayable.Displayable).getDisplayName(), is("Genoa"));
        assertThat(provinciaDiGenova.findParent(geoSchema), is(liguria));
        assertThat(provinciaDiGenova.findPath(geoSchema).asList(), is(Arrays.asList(earth, europe, italy, liguria, provinciaDiGenova)));
        assertThat(provinciaDiGenova.findCoordinate(geoSchema), is(new Coordinate(44.5, 9.06667, 0)));
        assertThat(provinciaDiGenova.findCode(geoSchema), is("GE"));
        assertThat(provinciaDiGenova.findType(geoSchema), is(Type.ADMIN_DIVISION_2));

        // Recco is the deepest pre-existing location in this test. Its path of six elements is the
        // base for the path of the child created below.
        final GeoLocation recco = provinciaDiGenova.findChildren(geoSchema).withDisplayName("Recco").result();
        assertGood(recco, GeoLocation.class);
        assertThat(recco.as(Displayable.Displayable).getDisplayName(), is("Recco"));
        assertThat(recco.findParent(geoSchema), is(provinciaDiGenova));
        assertThat(recco.findPath(geoSchema).asList(), is(Arrays.asList(earth, europe, italy, liguria, provinciaDiGenova, recco)));
        assertThat(recco.findCoordinate(geoSchema), is(new Coordinate(44.36324, 9.13717, 0)));
        // The third-level division has no code, and findCode returns an empty string rather than
        // null.
        assertThat(recco.findCode(geoSchema), is(""));
        assertThat(recco.findType(geoSchema), is(Type.ADMIN_DIVISION_3));

        // findByType scans the path for the element with the given type. This path has six levels,
        // Recco included, and all five levels above Recco are checked here.
        final GeoPath path = recco.findPath(geoSchema);
        assertThat(path.findByType(geoSchema, Type.PLANET), is(earth));
        assertThat(path.findByType(geoSchema, Type.CONTINENT), is(europe));
        assertThat(path.findByType(geoSchema, Type.COUNTRY), is(italy));
        assertThat(path.findByType(geoSchema, Type.ADMIN_DIVISION_1), is(liguria));
        assertThat(path.findByType(geoSchema, Type.ADMIN_DIVISION_2), is(provinciaDiGenova));

        // The coordinate is kept in a variable so the same instance can be passed to the builder
        // and compared against what findCoordinate returns.
        final Coordinate polanesiCoordinates = new Coordinate(44.36667, 9.11667);
        // The builder adds a child under Recco with the same name in three locales, a code and a
        // coordinate, but with no type.
        final GeoLocation polanesi = recco.createChild()
                .withDisplayName(Locale.ITALIAN, "Polanesi")
                .withDisplayName(Locale.FRENCH,  "Polanesi")
                .withDisplayName(Locale.ENGLISH, "Polanesi")
                .withCode("XYZ")                
                .at(polanesiCoordinates)
                .build();

        assertNotNull(polanesi);
        assertTrue(Wrapper.isWrapped(polanesi));
        assertThat(polanesi.as(Displayable.Displayable).getDisplayName(), is("Polanesi"));
        // The new location must be linked to Recco as its parent right after build(), so its path
        // has seven elements ending in polanesi.
        assertThat(polanesi.findParent(geoSchema), is(recco));
        assertThat(polanesi.findPath(geoSchema).asList(), is(Arrays.asList(earth, europe, italy, liguria, provinciaDiGenova, recco, polanesi)));
        assertThat(polanesi.findCoordinate(geoSchema), is(polanesiCoordinates));
        assertThat(polanesi.findCode(geoSchema), is("XYZ"));
        // No type was given to the builder, so findType is expected to report UNKNOWN.
        assertThat(polanesi.findType(geoSchema), is(Type.UNKNOWN));

        // Two dumps are written, one before and one after the child counts, so the two files can
        // be compared to see what the counting queries left in the repository.
        dump("it-pre");        
        // The Genoa province is expected to have 66 children, counted after polanesi was added
        // under Recco. The new child sits one level below these counts, so they do not include it.
        assertThat(provinciaDiGenova.findChildren(geoSchema).count(), is(66));
        assertThat(liguria.findChildren(geoSchema).count(), is(4));
        assertThat(italy.findChildren(geoSchema).count(), is(20));
        assertThat(europe.findChildren(geoSchema).count(), is(50));
        // The root is expected to have seven children, and the France and USA tests expect the
        // same number.
        assertThat(earth.findChildren(geoSchema).count(), is(7));
        dump("it-final");
      }

    /**
     * Repeats the walk for France through Bourgogne, Yonne and an arrondissement down to an
     * inhabited place. This hierarchy is two levels deeper than the Italian one and uses
     * assertEquals instead of matchers.
     */
    @Test
    public void shouldProperlyRetrieveDataForFrance()
      throws Exception
      {
        final GeoSchemaManager schemaManager = Locator.find(GeoSchemaManager.class);
        final GeoSchema geoNamesSchema = schemaManager.findSchemaByName("GeoNames");
        
        assertNotNull(geoNamesSchema);
        assertTrue(Wrapper.isWrapped(geoNamesSchema));
        assertNotNull(Wrapper.unwrap(geoNamesSchema));

        // Only the root and Europe get the full assertGood check. The deeper levels are checked
        // just for being non-null and wrapped.
        final GeoLocation earth = geoNamesSchema.getRoot();
        assertGood(earth, GeoLocation.class);
        assertEquals("Earth", earth.as(Displayable.Displayable).getDisplayName());        
        assertEquals(Arrays.asList(earth), earth.findPath(geoNamesSchema).asList());        

        final GeoLocation europe = earth.findChildren(geoNamesSchema).withDisplayName("Europe").result();
        assertGood(europe, GeoLocation.class);
        assertEquals("Europe", europe.as(Displayable.Displayable).getDisplayName());
        assertEquals(earth, europe.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, europe), europe.findPath(geoNamesSchema).asList());

        // The child is found by its display name under Europe, so the same continent object serves
        // as the base for both country lookups.
        final GeoLocation france = europe.findChildren(geoNamesSchema).withDisplayName("France").result();
        assertNotNull(france);
        assertTrue(Wrapper.isWrapped(france));
        assertEquals("France", france.as(Displayable.Displayable).getDisplayName());
        assertEquals(europe, france.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, europe, france), france.findPath(geoNamesSchema).asList());
        assertEquals("FR", france.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.COUNTRY, france.findType(geoNamesSchema));

        final GeoLocation bourgogne = france.findChildren(geoNamesSchema).withDisplayName("Bourgogne").result();
        assertNotNull(bourgogne);
        assertTrue(Wrapper.isWrapped(bourgogne));
        assertEquals("Bourgogne", bourgogne.as(Displayable.Displayable).getDisplayName());
        assertEquals(france, bourgogne.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, europe, france, bourgogne), bourgogne.findPath(geoNamesSchema).asList());
        assertEquals("A1", bourgogne.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.ADMIN_DIVISION_1, bourgogne.findType(geoNamesSchema));

        final GeoLocation yonne = bourgogne.findChildren(geoNamesSchema).withDisplayName("Yonne").result();
        assertNotNull(yonne);
        assertTrue(Wrapper.isWrapped(yonne));
        assertEquals("Yonne", yonne.as(Displayable.Displayable).getDisplayName());
        assertEquals(bourgogne, yonne.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, europe, france, bourgogne, yonne), yonne.findPath(geoNamesSchema).asList());
        assertEquals("89", yonne.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.ADMIN_DIVISION_2, yonne.findType(geoNamesSchema));

        // The display name contains an apostrophe, and the match has to keep it exactly.
        final GeoLocation arrAvallon = yonne.findChildren(geoNamesSchema).withDisplayName("Arrondissement d'Avallon").result();
        assertNotNull(arrAvallon);
        assertTrue(Wrapper.isWrapped(arrAvallon));
        assertEquals("Arrondissement d'Avallon", arrAvallon.as(Displayable.Displayable).getDisplayName());
        assertEquals(yonne, arrAvallon.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, europe, france, bourgogne, yonne, arrAvallon), arrAvallon.findPath(geoNamesSchema).asList());
        assertEquals("", arrAvallon.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.ADMIN_DIVISION_3, arrAvallon.findType(geoNamesSchema));

        // The display name contains an accented character, so the lookup relies on the name being
        // compared as the exact Unicode string.
        final GeoLocation vezelay = arrAvallon.findChildren(geoNamesSchema).withDisplayName("Vézelay").result();
        assertNotNull(vezelay);
        assertTrue(Wrapper.isWrapped(vezelay));
        assertEquals("Vézelay", vezelay.as(Displayable.Displayable).getDisplayName());
        assertEquals(arrAvallon, vezelay.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, europe, france, bourgogne, yonne, arrAvallon, vezelay), vezelay.findPath(geoNamesSchema).asList());
        assertEquals("", vezelay.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.ADMIN_DIVISION_4, vezelay.findType(geoNamesSchema));

        // A child with the same display name as its parent is looked up under that parent. Lookups
        // are scoped to one parent's children, so the duplicate name resolves to a different
        // location one level down.
        final GeoLocation vezelay2 = vezelay.findChildren(geoNamesSchema).withDisplayName("Vézelay").result();
        assertNotNull(vezelay2);
        assertTrue(Wrapper.isWrapped(vezelay2));
        assertEquals("Vézelay", vezelay2.as(Displayable.Displayable).getDisplayName());
        assertEquals(vezelay, vezelay2.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, europe, france, bourgogne, yonne, arrAvallon, vezelay, vezelay2), vezelay2.findPath(geoNamesSchema).asList());
        assertEquals("", vezelay2.findCode(geoNamesSchema));
        // The two locations share a name but have different types, ADMIN_DIVISION_4 and
        // INHABITED_PLACE, which is what tells them apart.
        assertEquals(GeoCoderEntity.Type.INHABITED_PLACE, vezelay2.findType(geoNamesSchema));

        // All seven levels above the inhabited place are found by type, including the fourth-level
        // division that shares its name.
        final GeoPath path = vezelay2.findPath(geoNamesSchema);
        assertEquals(earth, path.findByType(geoNamesSchema, GeoCoderEntity.Type.PLANET));        
        assertEquals(europe, path.findByType(geoNamesSchema, GeoCoderEntity.Type.CONTINENT));
        assertEquals(france, path.findByType(geoNamesSchema, GeoCoderEntity.Type.COUNTRY));            
        assertEquals(bourgogne, path.findByType(geoNamesSchema, GeoCoderEntity.Type.ADMIN_DIVISION_1));            
        assertEquals(yonne, path.findByType(geoNamesSchema, GeoCoderEntity.Type.ADMIN_DIVISION_2));        
        assertEquals(arrAvallon, path.findByType(geoNamesSchema, GeoCoderEntity.Type.ADMIN_DIVISION_3));        
        assertEquals(vezelay, path.findByType(geoNamesSchema, GeoCoderEntity.Type.ADMIN_DIVISION_4));     
                
        dump("fr-pre");
        // The deepest location is expected to have no children, so count() returns 0 on a leaf
        // rather than failing.
        assertEquals(0, vezelay2.findChildren(geoNamesSchema).count());
        // The fourth-level division is expected to have exactly one child, the same-named
        // inhabited place found above.
        assertEquals(1, vezelay.findChildren(geoNamesSchema).count());
        assertEquals(149, arrAvallon.findChildren(geoNamesSchema).count());
        assertEquals(3, yonne.findChildren(geoNamesSchema).count());
        assertEquals(4, bourgogne.findChildren(geoNamesSchema).count());
        assertEquals(26, france.findChildren(geoNamesSchema).count());
        assertEquals(50, europe.findChildren(geoNamesSchema).count());
        assertEquals(7, earth.findChildren(geoNamesSchema).count());
        dump("fr-final");
      }

    /**
     * Walks North America, the United States, California and Marin County down to Sausalito, a
     * path of six elements ending at an inhabited place.
     */
    @Test
    public void shouldProperlyRetrieveDataForUSA()
      throws Exception
      {
        final GeoSchemaManager schemaManager = Locator.find(GeoSchemaManager.class);
        final GeoSchema geoNamesSchema = schemaManager.findSchemaByName("GeoNames");

        assertNotNull(geoNamesSchema);
        assertTrue(Wrapper.isWrapped(geoNamesSchema));
        assertNotNull(Wrapper.unwrap(geoNamesSchema));

        // This test repeats the assertGood checks inline for the root, except for the instanceof
        // and lookup checks.
        final GeoLocation earth = geoNamesSchema.getRoot();
        assertNotNull(earth);
        assertTrue(Wrapper.isWrapped(earth));
        assertEquals("Earth", earth.as(Displayable.Displayable).getDisplayName());        
        assertNotNull(Wrapper.unwrap(earth));
        assertEquals(Arrays.asList(earth), earth.findPath(geoNamesSchema).asList());

        final GeoLocation northAmerica = earth.findChildren(geoNamesSchema).withDisplayName("North America").result();
        assertNotNull(northAmerica);
        assertTrue(Wrapper.isWrapped(northAmerica));
        assertEquals("North America", northAmerica.as(Displayable.Displayable).getDisplayName());
        assertEquals(earth, northAmerica.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, northAmerica), northAmerica.findPath(geoNamesSchema).asList());
        // Continents carry a two-letter code, here NA, just as Europe carries EU in the other
        // tests.
        assertEquals("NA", northAmerica.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.CONTINENT, northAmerica.findType(geoNamesSchema));

        final GeoLocation usa = northAmerica.findChildren(geoNamesSchema).withDisplayName("United States").result();
        assertNotNull(usa);
        assertTrue(Wrapper.isWrapped(usa));
        assertEquals("United States", usa.as(Displayable.Displayable).getDisplayName());
        assertEquals(northAmerica, usa.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, northAmerica, usa), usa.findPath(geoNamesSchema).asList());
        assertEquals("US", usa.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.COUNTRY, usa.findType(geoNamesSchema));

        final GeoLocation california = usa.findChildren(geoNamesSchema).withDisplayName("California").result();
        assertNotNull(california);
        assertTrue(Wrapper.isWrapped(california));
        assertEquals("California", california.as(Displayable.Displayable).getDisplayName());
        assertEquals(usa, california.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, northAmerica, usa, california), california.findPath(geoNamesSchema).asList());
        assertEquals("CA", california.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.ADMIN_DIVISION_1, california.findType(geoNamesSchema));

        final GeoLocation marinCounty = california.findChildren(geoNamesSchema).withDisplayName("Marin County").result();
        assertNotNull(marinCounty);
        assertTrue(Wrapper.isWrapped(marinCounty));
        assertEquals("Marin County", marinCounty.as(Displayable.Displayable).getDisplayName());
        assertEquals(california, marinCounty.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, northAmerica, usa, california, marinCounty), marinCounty.findPath(geoNamesSchema).asList());
        // The county code keeps its leading zero, so codes must be compared as strings and not as
        // numbers.
        assertEquals("041", marinCounty.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.ADMIN_DIVISION_2, marinCounty.findType(geoNamesSchema));

        final GeoLocation sausalito = marinCounty.findChildren(geoNamesSchema).withDisplayName("Sausalito").result();
        assertNotNull(sausalito);
        assertTrue(Wrapper.isWrapped(sausalito));
        assertEquals("Sausalito", sausalito.as(Displayable.Displayable).getDisplayName());
        assertEquals(marinCounty, sausalito.findParent(geoNamesSchema));
        assertEquals(Arrays.asList(earth, northAmerica, usa, california, marinCounty, sausalito), sausalito.findPath(geoNamesSchema).asList());
        // The inhabited place has an empty code, like the other places below the second
        // administrative level.
        assertEquals("", sausalito.findCode(geoNamesSchema));
        assertEquals(GeoCoderEntity.Type.INHABITED_PLACE, sausalito.findType(geoNamesSchema));

        // The path has six elements, and all five levels above Sausalito are found by type.
        final GeoPath path = sausalito.findPath(geoNamesSchema);
        assertEquals(earth, path.findByType(geoNamesSchema, GeoCoderEntity.Type.PLANET));   
        assertEquals(northAmerica, path.findByType(geoNamesSchema, GeoCoderEntity.Type.CONTINENT));
        assertEquals(usa, path.findByType(geoNamesSchema, GeoCoderEntity.Type.COUNTRY));            
        assertEquals(california, path.findByType(geoNamesSchema, GeoCoderEntity.Type.ADMIN_DIVISION_1));            
        assertEquals(marinCounty, path.findByType(geoNamesSchema, GeoCoderEntity.Type.ADMIN_DIVISION_2));        
                
        // These dumps are written under the "us-" prefix, so they sit next to the Italian and
        // French dumps without overwriting them.
        dump("us-pre");
        assertEquals(0, sausalito.findChildren(geoNamesSchema).count());
        // County and state child counts include every kind of child location returned by
        // findChildren.
        assertEquals(115, marinCounty.findChildren(geoNamesSchema).count());
        assertEquals(58, california.findChildren(geoNamesSchema).count());
        assertEquals(51, usa.findChildren(geoNamesSchema).count());
        assertEquals(41, northAmerica.findChildren(geoNamesSchema).count());
        assertEquals(7, earth.findChildren(geoNamesSchema).count());
        dump("us-final");
      }

    /*******************************************************************************************************************
     *
     * Exports the whole repository as RDF/XML into target/test-artifacts/Geo-<name>.rdf.
     *
     ******************************************************************************************************************/
    public void dump (@Nonnull final String name)
      throws Exception
      {
        // The relative path resolves against the JVM working directory, which is normally the
        // module directory when the tests run under a build tool.
        final File targetFolder = new File("target/test-artifacts");
        // Creates any missing parent folders. If the folder already exists, mkdirs does nothing.
        targetFolder.mkdirs();
        // For example, the name "fr-pre" gives the file Geo-fr-pre.rdf. Calling dump again with
        // the same name overwrites the earlier file.
        final File dumpedFile = new File(targetFolder, "Geo-" + name + ".rdf");
        // The writer encodes its output as UTF-8, so accented names such as the French ones are
        // written without loss.
        final OrganizedRDFXMLWriter writer = new OrganizedRDFXMLWriter(dumpedFile, "UTF-8");

        // These bindings map short prefixes to namespace URIs, so resources in those vocabularies
        // appear in the XML as prefixed names. They are registered before export so the writer
        // knows them when it begins writing.
        writer.handleNamespace("dcterms",  "http://purl.org/dc/terms/");
        writer.handleNamespace("geo",      "http://www.valladex.it/rdf/geo/2009/02/22#");
        writer.handleNamespace("wgs84_pos","http://www.w3.org/2003/01/geo/wgs84_pos#");
        writer.handleNamespace("skos",     "http://www.w3.org/2004/02/skos/core#");
        writer.handleNamespace("owl",      "http://www.w3.org/2002/07/owl#");

        // A fresh connection is opened for each dump and closed once the export returns.
        final SailRepositoryConnection connection = sailRepository.getConnection();
        // Every statement in the repository is streamed to the writer, not just the locations this
        // test touched.
        connection.export(writer);
        connection.close();
      }

    /**
     * Checks that a geographic object is a wrapped Elmo entity whose wrapper and wrapped object
     * both implement the given interface, and that its lookup offers the roles the tests rely on.
     * T is bound to Lookup.Provider so getLookup can be called without a cast.
     */
    public static <T extends Provider> void assertGood (final @Nonnull T object, final @Nonnull Class<? extends T> interfaceClass)
      {
        assertNotNull(object);
        // The object must be a wrapper, so unwrap returns the underlying object instead of the
        // object itself.
        assertTrue(Wrapper.isWrapped(object));        
        final Object unwrapped = Wrapper.unwrap(object);
        assertNotNull(unwrapped);
        // The wrapper itself must implement the Elmo Entity interface, not only the unwrapped
        // object.
        assertTrue(object instanceof Entity);
        // Both the wrapper and the wrapped object are checked against interfaceClass, so a wrapper
        // that covers only one of the two fails here.
        assertTrue(interfaceClass.isAssignableFrom(object.getClass()));
        assertTrue(interfaceClass.isAssignableFrom(unwrapped.getClass()));
        // The lookup is where the role objects checked below are found.
        final Lookup lookup = object.getLookup();
        assertNotNull(lookup);

        // Each role is looked up by its class, and a null result means the lookup does not offer
        // that role. The mutable display role is required as well as the read-only one.
        assertNotNull(lookup.lookup(Entity.class));
        assertNotNull(lookup.lookup(Id.class));
        assertNotNull(lookup.lookup(As.class));
        assertNotNull(lookup.lookup(Displayable.class));
        assertNotNull(lookup.lookup(MutableDisplayable.class));
      }
  }
