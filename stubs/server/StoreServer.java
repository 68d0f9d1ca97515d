// Stand-in for the store's web server (outside code that can't be had): a plain program on the
// JDK's HTTP server, run by itself and never compiled into the app. It serves the files under
// stubs/server (fonts/ as they are, data/<path>.json for other paths) and keeps, in memory, what a
// POST sends to a path, serving that from then on.
// Run: java stubs/server/StoreServer.java PORT
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StoreServer {
    public static void main(String[] args) throws IOException {
        Path root = Path.of("stubs/server").toAbsolutePath();
        Map<String, byte[]> posted = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body;
            if (exchange.getRequestMethod().equals("POST")) {
                body = exchange.getRequestBody().readAllBytes();
                posted.put(path, body);
            } else if (posted.containsKey(path)) {
                body = posted.get(path);
            } else {
                Path file = root.resolve(path.startsWith("/fonts/") ? path.substring(1) : "data" + path + ".json").normalize();
                body = file.startsWith(root) && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (body != null) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.out.println("store stand-in on http://localhost:" + args[0] + "/");
    }
}
