/*
 * Checks how GeoNamesEntity maps GeoNames feature codes to a Type and a code, building one Toponym
 * per case.
 */
package it.valladex.geo.geocoding.geonames;

import org.geonames.Toponym;
import org.junit.Test;

import static it.valladex.geo.geocoding.GeoCoderEntity.Type.*;
import static org.hamcrest.CoreMatchers.is;
import static org.junit.Assert.assertThat;

public class GeoNamesEntityTest
  {
    @Test
    public void shouldMapFeatureCodesToTypesAndCodes()
      throws Exception
      {
        // id, feature code, type, code
        final Object[][] cases = { { 6255152, "CONT", CONTINENT, "AN" }, { 1, "PCLD", COUNTRY, "XC" },
                                   { 2, "ADM1", ADMIN_DIVISION_1, "A1" }, { 3, "ADM2", ADMIN_DIVISION_2, "A2" },
                                   { 4, "ADM4", ADMIN_DIVISION_4, "" }, { 5, "ADM1H", UNKNOWN, "" },
                                   { 6, "PPLX", INHABITED_PLACE, "" } };

        // For CONT, 6255152 − 6255146 = 6 selects AN; ADM4 keeps no code, and ADM1H is not a whole
        // ADM match, so both give empty codes.
        for (final Object[] c : cases)
          {
            final Toponym toponym = new Toponym();
            toponym.setGeoNameId((Integer)c[0]);
            toponym.setFeatureCode((String)c[1]);
            // Every case shares these codes, so the expected code shows which getter the type
            // chose.
            toponym.setCountryCode("XC");
            toponym.setAdminCode1("A1");
            toponym.setAdminCode2("A2");
            final GeoNamesEntity entity = new GeoNamesEntity(toponym);
            assertThat(entity.getType(), is(c[2]));
            assertThat(entity.getCode(), is(c[3]));
          }
      }
  }
