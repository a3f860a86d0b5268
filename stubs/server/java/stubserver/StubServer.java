/*
 * Stands in for the app's maker's servers, which can't be had: the ad-key API
 * (https://www.adkeys.example/api_ad_key_data.php), the app list (http://apps.example/admin/api_appdetail.php)
 * and the content store (http://store.example/admin/... and http://apps-host.example/admin/...: item lists,
 * preview images and item zips). Every answer is worked out from the files in stubs/server/data/.
 * stubs/hosts points those host names at 127.0.0.1; server.p12 holds the self-signed certificate of
 * www.adkeys.example, store.example and apps-host.example, which truststore.p12 lets the app trust.
 * Item zips are fetched over https.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** adkeys.json (keyid -> adkey_data list), apps.json, store.json; GET /admin/... serves DATA/admin/... */
    public static final File DATA = new File("stubs/server/data");
    private static final File KEY_STORE = new File("stubs/server/server.p12");
    private static final char[] PASSWORD = "changeit".toCharArray();
    private static final String[] FRAME_FIELDS = {"id", "subcat_id", "item_name", "preview_image", "zip_file", "free_paid", "isActive", "isDeleted"};
    private static final String[] ITEM_FIELDS = {"preview_image", "item_name", "zip_file"};

    private static HttpServer http;
    private static HttpsServer https;
    private static final List<String> requests = new CopyOnWriteArrayList<>();

    private StubServer() {
    }

    /**
     * Listens on ports 80 (http) and 443 (https) of the address stubs/hosts gives the app's hosts
     * (127.0.0.1); does nothing if already running.
     */
    public static synchronized void start() throws IOException, GeneralSecurityException {
        if (http != null) {
            return;
        }
        requests.clear();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEY_STORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    answer(exchange);
                } finally {
                    exchange.close();
                }
            }
        };
        InetAddress address = InetAddress.getByName("store.example");
        http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        http.createContext("/", handler);
        https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        http.start();
        https.start();
    }

    /** Stops both listeners; does nothing if not running. */
    public static synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        https.stop(0);
        http = null;
        https = null;
    }

    /** What was asked since start(), as scheme://host/path. */
    public static List<String> requests() {
        return requests;
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add((exchange instanceof HttpsExchange ? "https://" : "http://")
                + exchange.getRequestHeaders().getFirst("Host") + path);
        Map<String, String> form = parseForm(exchange.getRequestBody());
        JsonObject json = new JsonObject();
        switch (path) {
            case "/api_ad_key_data.php":
                JsonElement keys = readJson("adkeys.json").getAsJsonObject().get(String.valueOf(form.get("keyid")));
                json.add("adkey_data", keys != null ? keys : new JsonArray());
                break;
            case "/admin/api_appdetail.php":
                json.add("appdetail_data", readJson("apps.json"));
                break;
            case "/admin/api_single_item_data.php":
                json.add("sticker_single_data", items(form, ITEM_FIELDS));
                break;
            case "/admin/api_frames.php":
                json.add("frame_data", items(form, FRAME_FIELDS));
                break;
            case "/admin/api_main_data.php":
                json.add("sticker_data", items(form, ITEM_FIELDS));
                break;
            default:
                serveFile(exchange, path);
                return;
        }
        send(exchange, 200, "application/json", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The store.json items of the form's cat_id (and subcat_id, when sent), with the given fields. */
    private static JsonArray items(Map<String, String> form, String[] fields) throws IOException {
        JsonArray list = new JsonArray();
        for (JsonElement element : readJson("store.json").getAsJsonArray()) {
            JsonObject item = element.getAsJsonObject();
            if (!matches(item, "cat_id", form.get("cat_id"))
                    || (form.containsKey("subcat_id") && !matches(item, "subcat_id", form.get("subcat_id")))) {
                continue;
            }
            JsonObject out = new JsonObject();
            for (String field : fields) {
                if (item.has(field)) {
                    out.add(field, item.get(field));
                }
            }
            list.add(out);
        }
        return list;
    }

    private static boolean matches(JsonObject item, String field, String value) {
        return item.has(field) && item.get(field).getAsString().equals(value);
    }

    /** GET /admin/x serves DATA/admin/x; GET /admin/x.zip zips the folder DATA/admin/x (its files at the root). */
    private static void serveFile(HttpExchange exchange, String path) throws IOException {
        File file = new File(DATA, path);
        File folder = new File(DATA, path.replaceAll("\\.zip$", ""));
        if (!path.startsWith("/admin/")) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else if (file.isFile()) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            send(exchange, 200, type != null ? type : "application/octet-stream", Files.readAllBytes(file.toPath()));
        } else if (path.endsWith(".zip") && folder.isDirectory()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            File[] children = folder.listFiles();
            Arrays.sort(children);
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                for (File child : children) {
                    zip.putNextEntry(new ZipEntry(child.getName()));
                    zip.write(Files.readAllBytes(child.toPath()));
                    zip.closeEntry();
                }
            }
            send(exchange, 200, "application/zip", bytes.toByteArray());
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> parseForm(InputStream body) throws IOException {
        Map<String, String> form = new HashMap<>();
        String text = new String(body.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return form;
    }

    private static JsonElement readJson(String name) throws IOException {
        try (Reader reader = Files.newBufferedReader(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
