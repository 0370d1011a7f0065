/*
 * Base for the schema tests: once per class it points geonames.server at a GeoNamesServer on a
 * free port, and it gives each test the registered manager's repository.
 */
package it.valladex.geo.location.elmo.impl;

import it.valladex.geo.location.GeoSchemaManager;
import it.valladex.netbeans.util.Locator;
import it.valladex.stubs.GeoNamesServer;
import it.valladex.util.NotFoundException;

import java.io.IOException;

import org.junit.Before;
import org.junit.BeforeClass;
import org.openrdf.repository.sail.SailRepository;

/** Starts the GeoNames stand-in and offers the repository of the registered schema manager. */
public class TestSupport
  {
    protected SailRepository sailRepository;

    @BeforeClass
    public static void startGeoNames()
      throws IOException
      {
        System.setProperty("geonames.server", "http://localhost:" + GeoNamesServer.start(0).getAddress().getPort());
      }

    @Before
    public void setupRepository()
      throws NotFoundException
      {
        // Assumes the registered GeoSchemaManager is an ElmoGeoSchemaManager; any other
        // implementation throws ClassCastException here.
        sailRepository = ((ElmoGeoSchemaManager)Locator.find(GeoSchemaManager.class)).repository;
      }
  }
