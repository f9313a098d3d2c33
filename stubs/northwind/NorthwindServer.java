// Stand-in for the Northwind inventory server (NAS or Cloud): a plain HTTP server on 127.0.0.1.
// /api/ping answers 200 naming northwind; any other path serves the file of that name from the
// folder given at start ("/" serves index.html), 404 when it is missing.
package northwind;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class NorthwindServer {
    public final HttpServer server;
    public final File root;

    public NorthwindServer(int port, File root) throws IOException {
        this.root = root.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals("/api/ping")) {
            send(ex, 200, "application/json", "{\"service\":\"northwind\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(root, path.equals("/") ? "index.html" : path.substring(1));
        if (!file.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getName());
        send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server by itself: NorthwindServer <port> <folder>. */
    public static void main(String[] args) throws IOException {
        NorthwindServer s = new NorthwindServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Northwind stand-in server at " + s.url() + " serving " + s.root);
    }
}
