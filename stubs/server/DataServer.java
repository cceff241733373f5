/*
 * Stand-in for the app's data servers, which can't be reached here: a small HTTP server that answers a
 * request with the file of its folder named after the request's path and query, as they are, and 404
 * for anything else. The app reaches it as its HTTP proxy (http.proxyHost, http.proxyPort), so the
 * URLs in the app's code stay as they are.
 * Alone: java stubs/server/DataServer.java [folder] [port]
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DataServer {
    // Path and query of each request, in order
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    private final HttpServer server;

    public DataServer(File folder, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            String name = uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
            requests.add(name);
            File file = new File(folder, name);
            if (file.isFile()) {
                byte[] body = Files.readAllBytes(file.toPath());
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DataServer dataServer = new DataServer(new File(args.length > 0 ? args[0] : "stubs/data"),
                args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Serving on port " + dataServer.getPort());
    }
}
