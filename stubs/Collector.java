/*
 * A stand-in for the analytics collection server, for local runs: it prints each report that the
 * SDK sends. Run it as `java stubs/Collector.java [port]` (default 8099); it listens on 127.0.0.1
 * only, and the SDK reaches it through the JVM's http.proxyHost and http.proxyPort settings.
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class Collector {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // Through a proxy the request line holds the absolute URL; only its path and query matter.
        server.createContext("/collection/i", exchange -> {
            int status = 200;
            String data = null;
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("data=")) {
                    data = pair.substring("data=".length());
                }
            }
            try {
                if (data == null) {
                    throw new IllegalArgumentException("no data");
                }
                byte[] report = Base64.getDecoder().decode(URLDecoder.decode(data, StandardCharsets.UTF_8));
                System.out.println(new String(report, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                status = 400;
                System.err.println("Refused " + exchange.getRequestURI() + ": " + e.getMessage());
            }
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.err.println("Collector listening on 127.0.0.1:" + port);
    }
}
