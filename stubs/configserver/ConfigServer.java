/* Stand-in for the app's config server, on loopback only: GET /apps/getdata/<id> answers
 * {"status","message","data":[...]} with the ad ids kept in stubs/configserver/<id>.json;
 * an id with no file gets an empty data array. */
package configserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ConfigServer {
    static final String PATH = "/apps/getdata/";

    /** Starts the server and returns its base address, the form that Splash puts before "apps/". */
    public static String start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(PATH, exchange -> {
            String id = exchange.getRequestURI().getPath().substring(PATH.length());
            Path file = Paths.get("stubs", "configserver", id + ".json");
            String data = id.matches("\\d+") && Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim() : "";
            String status = data.isEmpty() ? "\"status\":\"0\",\"message\":\"No data for app " + id + "\"" : "\"status\":\"1\",\"message\":\"Success\"";
            byte[] body = ("{" + status + ",\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }
}
