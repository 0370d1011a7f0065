/*
 * Reads and writes one SKOS concept through the ElmoGeoSchemaManager; labels, the broader link,
 * code, type and WGS84 coordinates are triples on its resource. Parents, paths and children are
 * resolved back through manager.location, which caches one wrapped instance per resource, so
 * equality and the childrenFetched flag hold across lookups. Children of a GeoNames resource are
 * pulled from GeoNamesGeoCoder on the first computation and stored as new concepts. createChild
 * adds local children under URN UUIDs.
 */
package it.valladex.geo.location.elmo.impl;

import it.valladex.geo.Coordinate;
import it.valladex.geo.geocoding.GeoCoderEntity.Type;
import it.valladex.geo.geocoding.geonames.GeoNamesEntity;
import it.valladex.geo.geocoding.geonames.GeoNamesGeoCoder;
import it.valladex.geo.location.GeoLocation;
import it.valladex.geo.location.GeoPath;
import it.valladex.geo.location.GeoSchema;
import it.valladex.role.Displayable;
import it.valladex.role.MutableDisplayable;
import it.valladex.util.Finder;
import it.valladex.util.Id;
import it.valladex.util.NotFoundException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openrdf.elmo.Entity;
import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.vocabulary.SKOS;

import static it.valladex.geo.location.elmo.impl.ElmoGeoSchemaManager.*;

/** A location kept as a SKOS concept; its children come from GeoNames the first time they are asked for. */
class ElmoGeoLocation implements GeoLocation, MutableDisplayable, Entity
  {
    private final ElmoGeoSchemaManager manager;

    private final Resource resource;

    private final Lookup lookup;

    /**
     * This is set only after a successful fetch, so a failed GeoNames call is retried on the next
     * computation.
     */
    private boolean childrenFetched;

    ElmoGeoLocation (final @Nonnull ElmoGeoSchemaManager manager, final @Nonnull Resource resource)
      {
        this.manager = manager;
        this.resource = resource;
        // The lookup answers as() with this object or with an Id holding the resource's URI
        // string.
        lookup = Lookups.fixed(this, new Id(resource.stringValue()));
      }

    @Override
    public Lookup getLookup()
      {
        return lookup;
      }

    @Override
    public <T> T as (final @Nonnull Class<T> type)
      {
        return lookup.lookup(type);
      }

    /** The label in the default locale's language, else any. */
    @Override
    public String getDisplayName()
      {
        String displayName = null;

        for (final Statement statement : manager.statements(resource, SKOS.PREF_LABEL, null))
          {
            final Literal label = (Literal)statement.getObject();

            // The first label is kept as a fallback, and any label in the default locale's
            // language replaces it, with the last such label winning; with no label the result is
            // null.
            if ((displayName == null) || Locale.getDefault().getLanguage().equals(label.getLanguage()))
              {
                displayName = label.getLabel();
              }
          }

        return displayName;
      }

    @Override
    public void setDisplayName (final @Nonnull String displayName, final @Nonnull Locale locale)
      {
        // This adds a label without removing earlier ones, so one language can end up with several
        // labels.
        manager.add(resource, SKOS.PREF_LABEL, factory.createLiteral(displayName, locale.getLanguage()));
      }

    @Override
    public GeoLocation findParent (final @Nonnull GeoSchema schema)
      throws NotFoundException
      {
        // Only the first broader statement is used, and the root has none.
        final Value parent = manager.value(resource, SKOS.BROADER);

        if (parent == null)
          {
            throw new NotFoundException("No parent of " + resource);
          }

        return manager.location((Resource)parent);
      }

    @Override
    public GeoPath findPath (final @Nonnull GeoSchema schema)
      {
        final List<GeoLocation> path = new ArrayList<>();

        // Walks up the broader links to the root, inserting each location at the front, so the
        // list runs root first; for the Recco place in the tests it holds seven locations,
        // starting with Earth.
        for (Value location = resource; location != null; location = manager.value((Resource)location, SKOS.BROADER))
          {
            path.add(0, manager.location((Resource)location));
          }

        return new GeoPath(path);
      }

    @Override
    public Coordinate findCoordinate (final @Nonnull GeoSchema schema)
      {
        // A missing LAT means create was given no coordinate, since create writes LAT, LONG and
        // ALT together.
        return (manager.value(resource, LAT) == null) ? null : new Coordinate(number(LAT), number(LONG), number(ALT));
      }

    @Override
    public String findCode (final @Nonnull GeoSchema schema)
      {
        // create always writes CODE, possibly empty, so the value is present for any concept it
        // made.
        return manager.value(resource, CODE).stringValue();
      }

    @Override
    public Type findType (final @Nonnull GeoSchema schema)
      {
        // TYPE holds the enum name written by create.
        return Type.valueOf(manager.value(resource, TYPE).stringValue());
      }

    @Override
    public Finder<GeoLocation> findChildren (final @Nonnull GeoSchema schema)
      {
        return new Finder<GeoLocation>()
          {
            @Override
            protected List<GeoLocation> computeResults()
              {
                final String uri = resource.stringValue();

                // Only GeoNames URIs can be fetched; local urn:uuid children are read from the
                // store alone.
                if (!childrenFetched && uri.startsWith(GEONAMES))
                  {
                    // Strips the prefix and the trailing slash that geoNamesResource adds, so the
                    // URI of geoNamesResource(123) gives back 123.
                    final int geonameId = Integer.parseInt(uri.substring(GEONAMES.length(), uri.length() - 1));

                    // children() returns the complete list before anything is stored, so an error
                    // leaves the store unchanged.
                    for (final GeoNamesEntity entity : GeoNamesGeoCoder.children(geonameId))
                      {
                        final String displayName = entity.as(Displayable.class).getDisplayName();
                        manager.create(resource, geoNamesResource(entity.getId()), entity.getCode(), entity.getType(),
                                       entity.getCoordinate()).as(MutableDisplayable.class)
                                                              .setDisplayName(displayName, Locale.ENGLISH);
                      }

                    childrenFetched = true;
                  }

                final List<GeoLocation> children = new ArrayList<>();

                // Every concept whose broader link points to this one counts, whether it was
                // fetched or built locally.
                for (final Statement statement : manager.statements(null, SKOS.BROADER, resource))
                  {
                    children.add(manager.location(statement.getSubject()));
                  }

                return children;
              }
          };
      }

    @Override
    public Builder createChild()
      {
        return new Builder()
          {
            private final Map<Locale, String> displayNames = new LinkedHashMap<>();

            // The code defaults to empty, and the coordinate stays null unless at() is called, in
            // which case build stores no coordinate triples.
            private String code = "";

            private Coordinate coordinate;

            @Override
            public Builder withDisplayName (final @Nonnull Locale locale, final @Nonnull String displayName)
              {
                displayNames.put(locale, displayName);
                return this;
              }

            @Override
            public Builder withCode (final @Nonnull String code)
              {
                this.code = code;
                return this;
              }

            @Override
            public Builder at (final @Nonnull Coordinate coordinate)
              {
                this.coordinate = coordinate;
                return this;
              }

            @Override
            public GeoLocation build()
              {
                // Each build makes a new concept under a random URN, typed UNKNOWN, which
                // findChildren never fetches from GeoNames.
                final GeoLocation child = manager.create(resource, factory.createURI("urn:uuid:" + UUID.randomUUID()),
                                                         code, Type.UNKNOWN, coordinate);
                // Names are set in the order given, and a locale given twice keeps its last name.
                displayNames.forEach((locale, displayName) -> child.as(MutableDisplayable.class)
                                                                   .setDisplayName(displayName, locale));
                return child;
              }
          };
      }

    private double number (final @Nonnull URI property)
      {
        // Assumes the property holds a literal, as create writes it.
        return ((Literal)manager.value(resource, property)).doubleValue();
      }
  }
