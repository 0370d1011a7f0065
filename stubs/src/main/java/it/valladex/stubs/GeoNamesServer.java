// Stand-in for the GeoNames web service (no network here): answers /children and /findNearbyPlaceName in GeoNames' XML
// from the records in geonames.tsv. Start it with a port argument, or from a test with start(0).
package it.valladex.stubs;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class GeoNamesServer
  {
    private static final String[] TAGS = "geonameId parentId name lat lng fcl fcode countryCode adminCode1 adminCode2 population elevation".split(" ");

    public static HttpServer start (final int port)
      throws IOException
      {
        final List<String[]> records = new String(GeoNamesServer.class.getResourceAsStream("/geonames.tsv").readAllBytes(),
                StandardCharsets.UTF_8).lines().filter(line -> !line.startsWith("#")).map(line -> line.split("\t", -1)).toList();
        final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/children", exchange -> reply(exchange, query ->
                records.stream().filter(record -> record[1].equals(query.get("geonameId")))));
        // The real findNearbyPlaceName requires a username and treats radius and maxRows as
        // optional; here username is ignored, and a missing radius or maxRows throws.
        server.createContext("/findNearbyPlaceName", exchange -> reply(exchange, query ->
          {
            final double lat = Double.parseDouble(query.get("lat"));
            final double lng = Double.parseDouble(query.get("lng"));
            return records.stream().filter(record -> record[5].equals("P"))
                                   .filter(record -> distance(lat, lng, record) <= Double.parseDouble(query.get("radius")))
                                   .sorted(Comparator.comparingDouble(record -> distance(lat, lng, record)))
                                   .limit(Integer.parseInt(query.get("maxRows")));
          }));
        server.start();
        return server;
      }

    public static void main (final @Nonnull String ... args)
      throws IOException
      {
        System.out.println("GeoNames stand-in at http://localhost:" + start(Integer.parseInt(args[0])).getAddress().getPort());
      }

    private static void reply (final @Nonnull HttpExchange exchange,
                               final @Nonnull Function<Map<String, String>, Stream<String[]>> search)
      throws IOException
      {
        final Map<String, String> query = Arrays.stream(exchange.getRequestURI().getQuery().split("&"))
                .filter(parameter -> !parameter.isEmpty()).map(parameter -> parameter.split("=", 2))
                .collect(Collectors.toMap(pair -> pair[0], pair -> pair[1]));
        final List<String> geonames = search.apply(query).map(record ->
          {
            final StringBuilder xml = new StringBuilder("<geoname>");

            for (int i = 0; i < TAGS.length; i++)
              {
                xml.append(String.format("<%s>%s</%1$s>", TAGS[i], record[i]));
              }

            // Only these tag columns are written; the real nearby-place response also carries a
            // distance element, which is not produced here.
            return xml.append("</geoname>\n").toString();
          }).toList();
        final byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<geonames style=\"MEDIUM\">\n<totalResultsCount>"
                + geonames.size() + "</totalResultsCount>\n" + String.join("", geonames) + "</geonames>\n")
                .getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);

        try (final OutputStream os = exchange.getResponseBody())
          {
            os.write(body);
          }
      }

    private static double distance (final double lat, final double lng, final @Nonnull String[] record)
      {
        final double lat2 = Double.parseDouble(record[3]);
        final double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(Double.parseDouble(record[4]) - lng) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
      }
  }
