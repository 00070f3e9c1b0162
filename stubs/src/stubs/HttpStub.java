/*
 * Runs one HttpServer on the loopback interface and routes each request by host and path: SMS
 * posts are appended to the outbox file and echoed, catalogue calls are filtered from the JSON
 * loaded once in the constructor, and anything else gets 404. Any exception thrown while handling
 * a request becomes a 500 answer carrying the exception text.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * STAND-IN for the two web hosts the app calls, which can't be had here. The JVM reaches it as
 * its HTTP proxy (-Dhttp.proxyHost/-Dhttp.proxyPort), so requests arrive with their absolute URL.
 * - http://medicine-api.example/api/GetMedicine/...: the catalogue API, served from the data file
 *   catalogue.json beside this folder.
 * - POST http://mysmsshop.in/http-api.php: the SMS gateway. Each message (number and text, the
 *   text URL-decoded as form data) goes to the outbox file named by -Dsms.outbox, one "number TAB
 *   text" line each, and to the output; the answer names the number it was sent to.
 */
public class HttpStub {

    private final JSONObject catalogue;
    private final String outbox;

    public HttpStub(String catalogueFile, String outbox) throws IOException, JSONException {
        this.catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get(catalogueFile)), StandardCharsets.UTF_8));
        this.outbox = outbox;
    }

    public void start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (Exception e) {
                answer(exchange, 500, "text/plain", String.valueOf(e));
            }
        });
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException, JSONException {
        URI uri = exchange.getRequestURI();
        String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
        String path = uri.getPath();
        if ("mysmsshop.in".equals(host) && path.equals("/http-api.php")) {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            String number = field(body, "&number=");
            int m = body.indexOf("&message=");
            String text = m < 0 ? "" : URLDecoder.decode(body.substring(m + "&message=".length()), "UTF-8");
            String line = number + "\t" + text + "\n";
            Files.write(Paths.get(outbox), line.getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            System.out.print("SMS to " + line);
            answer(exchange, 200, "text/plain", "Message sent to " + number);
        } else if ("medicine-api.example".equals(host) && path.startsWith("/api/GetMedicine/")) {
            JSONArray result = new JSONArray();
            String query = uri.getQuery() == null ? "" : uri.getQuery();
            switch (path.substring("/api/GetMedicine/".length())) {
                case "GetAllMedicineCategory":
                    result = catalogue.getJSONArray("categories");
                    break;
                case "GetMedicineList":
                    for (JSONObject med : medicines("MedicineCategoryId", field("&" + query, "&MedicineCategoryId="))) {
                        result.put(new JSONObject().put("MedicineListId", med.get("MedicineListId"))
                                .put("MedicineName", med.get("MedicineName")));
                    }
                    break;
                case "GetMedicineListDetails":
                    for (JSONObject med : medicines("MedicineListId", field("&" + query, "&MedicineListId="))) {
                        result.put(med);
                    }
                    break;
                default:
                    answer(exchange, 404, "text/plain", "Not found");
                    return;
            }
            answer(exchange, 200, "application/json", result.toString());
        } else {
            answer(exchange, 404, "text/plain", "Not found");
        }
    }

    private java.util.List<JSONObject> medicines(String key, String value) throws JSONException {
        java.util.List<JSONObject> found = new java.util.ArrayList<>();
        JSONArray all = catalogue.getJSONArray("medicines");
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(key).equals(value)) {
                found.add(all.getJSONObject(i));
            }
        }
        return found;
    }

    /** The value after name up to the next '&'. */
    private static String field(String text, String name) {
        int start = text.indexOf(name);
        if (start < 0) {
            return "";
        }
        start += name.length();
        int end = text.indexOf('&', start);
        return end < 0 ? text.substring(start) : text.substring(start, end);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
