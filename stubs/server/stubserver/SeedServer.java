/*
 * SeedServer: a stand-in for the app's PHP back end, which can't be had. The tests and the
 * start run it in their own JVM. It serves every endpoint from the data file beside it
 * (stubs/server/data.json: endpoint file name -> array of rows), answering a form POST to
 * /NAROAppFiles/app_files/ENDPOINT with the JSON array of the rows whose columns equal every
 * posted value, as the real server's queries do. sendEmail.php mails nothing: it records the
 * message in an outbox. A GET under that prefix answers with the file of that path in
 * stubs/server/app_files (the images the rows name, e.g. slideImages/FILE), as the real server
 * serves its folders. Unknown endpoints, missing files and paths outside it answer 404.
 *
 * It listens on 127.0.0.1 port 80, because the app's URLs name no port; a hosts file
 * (stubs/hosts, passed with -Djdk.net.hosts.file) points the app's host names here.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SeedServer {

    /** The data file, relative to the working directory (the project root under Maven). */
    public static final Path DATA_FILE = Paths.get("stubs", "server", "data.json");
    /** The folder whose files the GETs under PREFIX serve. */
    public static final Path FILES = Paths.get("stubs", "server", "app_files").toAbsolutePath().normalize();
    public static final int PORT = 80;
    public static final String PREFIX = "/NAROAppFiles/app_files/";
    public static final String SEND_EMAIL = "sendEmail.php";

    private final JSONObject data;
    private final List<Map<String, String>> outbox = new ArrayList<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private SeedServer(JSONObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(
                new InetSocketAddress(InetAddress.getByAddress(new byte[] {127, 0, 0, 1}), PORT), 0);
        server.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
    }

    /** Loads the data file, then listens on 127.0.0.1:80. Callers stop() it when done. */
    public static SeedServer start() throws IOException {
        String text = new String(Files.readAllBytes(DATA_FILE), StandardCharsets.UTF_8);
        JSONObject data;
        try {
            data = new JSONObject(text);
        } catch (JSONException e) {
            throw new IOException(DATA_FILE + ": " + e.getMessage(), e);
        }
        SeedServer seedServer = new SeedServer(data);
        seedServer.server.start();
        return seedServer;
    }

    /** Stops at once, freeing the port. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The sendEmail.php messages received so far (keys email, subject, message), in order. */
    public synchronized List<Map<String, String>> outbox() {
        return new ArrayList<>(outbox);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith(PREFIX)) {
                Path file = FILES.resolve(path.substring(PREFIX.length())).normalize();
                if (file.startsWith(FILES) && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "Not found");
                }
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod()) || !path.startsWith(PREFIX)) {
                send(exchange, 404, "text/plain", "Not found");
                return;
            }
            String endpoint = path.substring(PREFIX.length());
            Map<String, String> form = parseForm(
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));

            if (endpoint.equals(SEND_EMAIL)) {
                Map<String, String> message = new LinkedHashMap<>();
                message.put("email", form.getOrDefault("email", ""));
                message.put("subject", form.getOrDefault("subject", ""));
                message.put("message", form.getOrDefault("message", ""));
                synchronized (this) {
                    outbox.add(message);
                }
                send(exchange, 200, "text/plain", "Message sent");
                return;
            }

            String answer = select(endpoint, form);
            if (answer == null) {
                send(exchange, 404, "text/plain", "Not found");
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer);
            }
        } finally {
            exchange.close();
        }
    }

    /** The rows of the endpoint matching every posted value, as JSON text; null if unknown. */
    private synchronized String select(String endpoint, Map<String, String> form) {
        JSONArray rows = data.optJSONArray(endpoint);
        if (rows == null) {
            return null;
        }
        JSONArray result = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && matches(row, form)) {
                result.put(row);
            }
        }
        return result.toString();
    }

    private static boolean matches(JSONObject row, Map<String, String> form) {
        for (Map.Entry<String, String> entry : form.entrySet()) {
            Object value = row.opt(entry.getKey());
            if (value == null || !String.valueOf(value).equals(entry.getValue())) {
                return false;
            }
        }
        return true;
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, String body)
            throws IOException {
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
