package app.analytics;

import static org.junit.Assert.assertNotNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Receives the SDK's reports in tests: a server on 127.0.0.1 that the JVM's http.proxyHost and
 * http.proxyPort point every plain HTTP request at, such as one to http://collector.example.
 */
public class CaptureServer {
    private final BlockingQueue<String> reports = new LinkedBlockingQueue<>();
    private final HttpServer server;

    public CaptureServer() throws Exception {
        // Port 0 lets the system choose a free port. That port is then given as the proxy port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/collection/i", exchange -> {
            // This assumes data is the only query parameter.
            String data = exchange.getRequestURI().getRawQuery().substring("data=".length());
            // A length of -1 means the response has no body. The SDK gets its reply before the
            // report is decoded.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            // The queue hands reports from the server's thread to the test thread.
            reports.add(new String(Base64.getDecoder().decode(
                    URLDecoder.decode(data, "UTF-8")), StandardCharsets.UTF_8));
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** The next report that arrived, waiting at most ten seconds for it. */
    public JSONObject next() throws Exception {
        String report = reports.poll(10, TimeUnit.SECONDS);
        assertNotNull("no report arrived", report);
        return new JSONObject(report);
    }

    public void stop() {
        server.stop(0);
        // Clearing these makes later requests connect directly again.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }
}
