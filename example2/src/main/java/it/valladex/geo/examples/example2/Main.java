/*
 * Looks up the default geocoder and builds a 10 km range around a fixed coordinate. It asks the
 * geocoder for the places inside that range and prints each one's name, type and coordinate to
 * standard error. A place's population and elevation follow on their own lines only when its fact
 * sheet holds them.
 */
package it.valladex.geo.examples.example2;

import it.valladex.geo.Coordinate;
import it.valladex.geo.GeoContainer;
import it.valladex.geo.Range;
import it.valladex.geo.Units;
import it.valladex.geo.geocoding.GeoCoder;
import it.valladex.geo.geocoding.GeoCoderEntity;
import it.valladex.geo.geocoding.GeoCoderEntity.FactSheet;
import it.valladex.geo.geocoding.GeoCoderEntity.Type;
import it.valladex.geo.geocoding.GeoCoderManager;
import it.valladex.netbeans.util.Locator;
import it.valladex.role.Displayable;
import it.valladex.util.NotFoundException;

import javax.annotation.Nonnull;

public class Main 
  {
    public static void main (final @Nonnull String ... args)
      throws NotFoundException
      {
        final GeoCoder geoCoder = Locator.find(GeoCoderManager.class).findDefaultGeoCoder();
        final Range range = Range.on(new Coordinate(43.5, 6.0)).withRadius(Units.km(10));

        // Viewing the range as a container is what allows the find, with and results query chain
        // to run on it.
        final GeoContainer container = range.as(GeoContainer.class);

        for (final GeoCoderEntity place : container.find(GeoCoderEntity.class).with(geoCoder).results())
          {
            final String displayName = place.as(Displayable.class).getDisplayName();
            final Type type = place.getType();
            final Coordinate coordinate = place.getCoordinate();
            final FactSheet factSheet = place.as(FactSheet.class);
            
            // The name is padded to 30 columns and the type to 5, so the coordinates line up
            // across rows.
            System.err.printf("%-30s %-5s: %s\n", displayName, type, coordinate);
            
            if (factSheet.contains(FactSheet.POPULATION))
              {
                // The label is right-aligned in a 42-character field, which indents the fact under
                // its place line; %d needs an integral value, or printf throws
                // IllegalFormatConversionException.
                System.err.printf("%42s %d\n", "population:", factSheet.get(FactSheet.POPULATION));
              }
            
            if (factSheet.contains(FactSheet.ELEVATION))
              {
                System.err.printf("%42s %d\n", "elevation: ", factSheet.get(FactSheet.ELEVATION));
              }
          }
      }
  }
