/*
 * Turns a GeoNames Toponym into a GeoCoderEntity. The feature code picks the Type, and the Type
 * picks which code to keep. Population and elevation go into a FactSheet beside the name.
 * GeoNamesGeoCoder builds one entity per returned toponym, and ElmoGeoLocation reads its id, code,
 * type, coordinate and name to store children.
 */
package it.valladex.geo.geocoding.geonames;

import it.valladex.geo.Coordinate;
import it.valladex.geo.geocoding.GeoCoderEntity;
import it.valladex.role.Displayable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.geonames.InsufficientStyleException;
import org.geonames.Toponym;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class GeoNamesEntity implements GeoCoderEntity
  {
    /**
     * Continent ids are taken as consecutive from this value and used to index CONTINENT_CODES, so
     * CONT ids must lie within seven of it; for example, 6255152 − 6255146 = 6 gives AN.
     */
    private static final int FIRST_CONTINENT_ID = 6255146;

    private static final List<String> CONTINENT_CODES = List.of("AF", "AS", "EU", "NA", "SA", "OC", "AN");

    private final int id;

    private final Type type;

    private final String code;

    private final Coordinate coordinate;

    private final Lookup lookup;

    GeoNamesEntity (final @Nonnull Toponym toponym)
      throws InsufficientStyleException
      {
        final String featureCode = toponym.getFeatureCode();
        id = toponym.getGeoNameId();
        // The tests run in order, and matches needs the whole string: ADM2 gives ADMIN_DIVISION_2,
        // ADM1H falls through to UNKNOWN, and PPLX gives INHABITED_PLACE.
        type = featureCode.equals("CONT") ? Type.CONTINENT
             : featureCode.startsWith("PCL") ? Type.COUNTRY
             : featureCode.matches("ADM[1-4]") ? Type.valueOf("ADMIN_DIVISION_" + featureCode.charAt(3))
             : featureCode.startsWith("PPL") ? Type.INHABITED_PLACE : Type.UNKNOWN;
        code = switch (type)
          {
            case CONTINENT -> CONTINENT_CODES.get(id - FIRST_CONTINENT_ID);
            case COUNTRY -> toponym.getCountryCode();
            case ADMIN_DIVISION_1 -> toponym.getAdminCode1();
            case ADMIN_DIVISION_2 -> toponym.getAdminCode2();
            // ADM3, ADM4, inhabited places and UNKNOWN keep an empty code.
            default -> "";
          };
        coordinate = new Coordinate(toponym.getLatitude(), toponym.getLongitude());
        final Map<String, Integer> facts = new HashMap<>();

        // Absent values are left out of the map, so FactSheet.contains can tell them apart from
        // present ones.
        if (toponym.getPopulation() != null)
          {
            facts.put(FactSheet.POPULATION, toponym.getPopulation());
          }

        if (toponym.getElevation() != null)
          {
            facts.put(FactSheet.ELEVATION, toponym.getElevation());
          }

        final String name = toponym.getName();
        // The Displayable captures only the name string, not the Toponym.
        lookup = Lookups.fixed((Displayable)() -> name, new FactSheet(facts));
      }

    public int getId()
      {
        return id;
      }

    public String getCode()
      {
        return code;
      }

    @Override
    public Type getType()
      {
        return type;
      }

    @Override
    public Coordinate getCoordinate()
      {
        return coordinate;
      }

    @Override
    public <T> T as (final @Nonnull Class<T> type)
      {
        return lookup.lookup(type);
      }
  }
