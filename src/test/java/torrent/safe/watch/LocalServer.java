/*
 * Serves fixed byte arrays over HTTP on the loopback address for tests, using the JDK's built-in
 * com.sun.net.httpserver. A single context on the root path handles every request: it logs the
 * request line, looks the path up among the registered bodies, adds any per-path headers and
 * answers with the whole body or a range of it. serve and header fill the maps, which are
 * concurrent because the handler runs on the server's threads, and url builds the address on the
 * port the system chose.
 */
package torrent.safe.watch;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An HTTP server on 127.0.0.1 for tests: serves byte arrays by path, answers "Range: bytes=a-b" with 206 and a
 * Content-Range, adds any headers given for a path, and records each request line.
 */
public final class LocalServer implements AutoCloseable {

    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, byte[]> bodies = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> headers = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalServer() throws IOException {
        // Port 0 picks a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String range = exchange.getRequestHeaders().getFirst("Range");
            // A logged entry looks like "GET /file bytes=0-99", with any query string included
            // because the whole URI is logged.
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + (range != null ? " " + range : ""));
            // Only the path, without its query, selects the body, so /file?x=1 is served the bytes
            // of /file.
            byte[] body = bodies.get(path);
            Headers responseHeaders = exchange.getResponseHeaders();
            if (body == null) {
                // A length of -1 means the response has no body.
                exchange.sendResponseHeaders(404, -1);
            } else {
                Map<String, String> extra = headers.get(path);
                if (extra != null) {
                    extra.forEach(responseHeaders::add);
                }
                if (range != null) {
                    String[] bounds = range.substring("bytes=".length()).split("-");
                    int from = Integer.parseInt(bounds[0]);
                    // The end is clamped to the last byte: for a 100-byte body and bytes=90-199,
                    // to is 99, Content-Range reads "bytes 90-99/100" and 10 bytes are sent.
                    int to = Math.min(Integer.parseInt(bounds[1]), body.length - 1);
                    responseHeaders.add("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
                    exchange.sendResponseHeaders(206, to - from + 1);
                    exchange.getResponseBody().write(body, from, to - from + 1);
                } else {
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                }
            }
            // Closing the exchange ends the response, and every branch reaches this line.
            exchange.close();
        });
        server.start();
    }

    public String serve(String path, byte[] body) {
        bodies.put(path, body);
        return url(path);
    }

    public void header(String path, String name, String value) {
        // Headers are kept per path and apply only when that path also has a body.
        headers.computeIfAbsent(path, p -> new ConcurrentHashMap<>()).put(name, value);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public static byte[] bytes(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            // Byte i is the low 8 bits of i*31 + i/256: byte 1 is 31 and byte 256 is 1, so the
            // bytes in a range reply can be checked against their offsets.
            data[i] = (byte) (i * 31 + i / 256);
        }
        return data;
    }

    @Override
    public void close() {
        // A delay of 0 stops the server at once, without waiting for exchanges in progress.
        server.stop(0);
    }
}
