/*
 * Holds an in-memory Sesame repository through one open connection and stores locations as SKOS
 * concepts. They sit under a GeoNames concept scheme whose top concept is Earth. ElmoGeoLocation
 * calls back into statements, value, add, create and location for every read and write, and
 * location hands out one cached wrapper per resource. findSchemaByName finds a scheme by its plain
 * label and roots a GeoSchema at its top concept.
 */
package it.valladex.geo.location.elmo.impl;

import it.valladex.geo.Coordinate;
import it.valladex.geo.geocoding.GeoCoderEntity.Type;
import it.valladex.geo.location.GeoLocation;
import it.valladex.geo.location.GeoSchema;
import it.valladex.geo.location.GeoSchemaManager;
import it.valladex.role.MutableDisplayable;
import it.valladex.semantic.Wrapper;
import it.valladex.util.NotFoundException;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.ValueFactoryImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.SKOS;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.sail.SailRepository;
import org.openrdf.sail.memory.MemoryStore;

/** Keeps the GeoNames schema and its locations as SKOS concepts in its own in-memory Sesame repository. */
public class ElmoGeoSchemaManager implements GeoSchemaManager
  {
    /**
     * Shared with ElmoGeoLocation for building URIs and literals.
     */
    static final ValueFactory factory = ValueFactoryImpl.getInstance();

    static final String GEONAMES = "http://sws.geonames.org/";

    static final String GEO = "http://www.valladex.it/rdf/geo/2009/02/22#";

    static final String WGS84 = "http://www.w3.org/2003/01/geo/wgs84_pos#";

    static final URI CODE = factory.createURI(GEO, "code");

    static final URI TYPE = factory.createURI(GEO, "type");

    static final URI LAT = factory.createURI(WGS84, "lat");

    static final URI LONG = factory.createURI(WGS84, "long");

    static final URI ALT = factory.createURI(WGS84, "alt");

    private static final int EARTH_ID = 6295630;

    /**
     * TestSupport reads this field directly.
     */
    final SailRepository repository = new SailRepository(new MemoryStore());

    private final RepositoryConnection connection;

    /**
     * Keeps one wrapper per resource, so lookups return the same object and per-instance state
     * such as childrenFetched survives.
     */
    private final Map<Resource, GeoLocation> locations = new HashMap<>();

    public ElmoGeoSchemaManager()
      throws RepositoryException
      {
        // The repository must be initialized before a connection can be taken, and that connection
        // is kept for all later calls.
        repository.initialize();
        connection = repository.getConnection();
        final URI earth = geoNamesResource(EARTH_ID);
        // Earth has no parent, so findParent on it throws and findPath stops there.
        create(null, earth, "", Type.PLANET, new Coordinate(0, 0, 0)).as(MutableDisplayable.class)
                                                                     .setDisplayName("Earth", Locale.ENGLISH);
        final URI scheme = factory.createURI(GEO, "GeoNames");
        add(scheme, RDF.TYPE, SKOS.CONCEPT_SCHEME);
        // This is a plain literal with no language, which is the form findSchemaByName compares
        // against.
        add(scheme, SKOS.PREF_LABEL, factory.createLiteral("GeoNames"));
        add(scheme, SKOS.HAS_TOP_CONCEPT, earth);
      }

    @Override
    public GeoSchema findSchemaByName (final @Nonnull String name)
      throws NotFoundException
      {
        // createLiteral(name) has no language tag, so language-tagged location labels never match,
        // and the first matching subject is taken.
        final List<Statement> schemes = statements(null, SKOS.PREF_LABEL, factory.createLiteral(name));

        if (schemes.isEmpty())
          {
            throw new NotFoundException("No schema named " + name);
          }

        final Resource root = (Resource)value(schemes.get(0).getSubject(), SKOS.HAS_TOP_CONCEPT);
        // The root resource is fixed at this point, but its wrapper is resolved through location
        // on each call.
        return Wrapper.wrap((GeoSchema)() -> location(root));
      }

    static URI geoNamesResource (final int geonameId)
      {
        // For example, 123 gives GEONAMES followed by "123/", and ElmoGeoLocation parses the id
        // back from this form.
        return factory.createURI(GEONAMES + geonameId + "/");
      }

    GeoLocation create (final Resource parent,
                        final @Nonnull Resource resource,
                        final @Nonnull String code,
                        final @Nonnull Type type,
                        final Coordinate coordinate)
      {
        // Writes the concept's triples; a null parent makes a top-level concept, and a null
        // coordinate writes none of LAT, LONG and ALT.
        add(resource, RDF.TYPE, SKOS.CONCEPT);

        if (parent != null)
          {
            add(resource, SKOS.BROADER, parent);
          }

        add(resource, CODE, factory.createLiteral(code));
        add(resource, TYPE, factory.createLiteral(type.name()));

        if (coordinate != null)
          {
            add(resource, LAT, factory.createLiteral(coordinate.latitude()));
            add(resource, LONG, factory.createLiteral(coordinate.longitude()));
            add(resource, ALT, factory.createLiteral(coordinate.altitude()));
          }

        return location(resource);
      }

    GeoLocation location (final @Nonnull Resource resource)
      {
        return locations.computeIfAbsent(resource, r -> Wrapper.wrap(new ElmoGeoLocation(this, r)));
      }

    List<Statement> statements (final Resource subject, final URI predicate, final Value object)
      {
        try
          {
            // includeInferred is false and the result is collected into a list; a null argument
            // matches anything.
            return connection.getStatements(subject, predicate, object, false).asList();
          }
        catch (RepositoryException e)
          {
            // Repository failures become unchecked.
            throw new IllegalStateException(e);
          }
      }

    Value value (final @Nonnull Resource subject, final @Nonnull URI predicate)
      {
        final List<Statement> statements = statements(subject, predicate, null);
        // Takes whichever matching statement the store returns first, or null when there is none.
        return statements.isEmpty() ? null : statements.get(0).getObject();
      }

    void add (final @Nonnull Resource subject, final @Nonnull URI predicate, final @Nonnull Value object)
      {
        try
          {
            connection.add(subject, predicate, object);
          }
        catch (RepositoryException e)
          {
            throw new IllegalStateException(e);
          }
      }
  }
