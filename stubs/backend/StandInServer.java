/*
 * STAND-IN, for runs on this machine only: the app's PHP backend and Parse's push server are not
 * to be had here, so this small HTTP server on loopback answers in their place from its own state.
 * - /basiclaw/BasicLaw2.php and /basiclaw/Basiclaw.php: {"success":1} while today lies within the
 *   quiz event's period given at start, else {"success":0}.
 * - /basiclaw/form3.php: GET serves the prize registration form; POST keeps the entry and answers
 *   "Registration success".
 * - /parse/classes/_Installation: POST keeps the installation and answers 201 with a new objectId
 *   and createdAt. It is a plain stand-in for a push service, not a rebuilt one.
 * The app reads the servers' addresses from the system properties basiclaw.server and parse.server.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {
    private static StandInServer shared;

    private final HttpServer server;
    private final LocalDate eventStart, eventEnd;
    /** Each registration kept from form3.php: its fields by name. */
    public final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    /** Each installation saved by Parse: its JSON body by objectId. */
    public final Map<String, String> installations = new ConcurrentHashMap<>();

    public StandInServer(LocalDate eventStart, LocalDate eventEnd) throws IOException {
        this.eventStart = eventStart;
        this.eventEnd = eventEnd;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/basiclaw/BasicLaw2.php", this::event);
        server.createContext("/basiclaw/Basiclaw.php", this::event);
        server.createContext("/basiclaw/form3.php", this::form);
        server.createContext("/parse/classes/_Installation", this::installation);
        server.start();
    }

    /** The stand-in of this run, its event open around today, with both settings pointed at it. */
    public static synchronized StandInServer shared() throws IOException {
        if (shared == null) {
            shared = new StandInServer(LocalDate.now().minusDays(7), LocalDate.now().plusDays(7));
        }
        shared.pointSettingsHere();
        return shared;
    }

    public void pointSettingsHere() {
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("basiclaw.server", url);
        System.setProperty("parse.server", url + "/parse/");
    }

    private void event(HttpExchange exchange) throws IOException {
        LocalDate today = LocalDate.now();
        boolean open = !today.isBefore(eventStart) && !today.isAfter(eventEnd);
        answer(exchange, 200, "application/json", "{\"success\":" + (open ? 1 : 0) + "}");
    }

    private void form(HttpExchange exchange) throws IOException {
        if (exchange.getRequestMethod().equals("POST")) {
            Map<String, String> entry = new ConcurrentHashMap<>();
            for (String pair : body(exchange).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) {
                    entry.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                            URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
            registrations.add(entry);
            answer(exchange, 200, "text/html; charset=utf-8", "<p>Registration success</p>");
        } else {
            answer(exchange, 200, "text/html; charset=utf-8", "<form method=\"post\" action=\"form3.php\">"
                    + "<p>Name <input name=\"name\"></p><p>Phone <input name=\"phone\"></p>"
                    + "<p>Email <input name=\"email\"></p><p><input type=\"submit\" value=\"Register\"></p></form>");
        }
    }

    private void installation(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestMethod().equals("POST")) {
            answer(exchange, 405, "text/plain", "");
            return;
        }
        String objectId = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
        installations.put(objectId, body(exchange));
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        answer(exchange, 201, "application/json",
                "{\"objectId\":\"" + objectId + "\",\"createdAt\":\"" + iso.format(new Date()) + "\"}");
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
