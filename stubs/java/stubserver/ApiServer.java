// Stand-in for the app's server at https://api.service.example/, which cannot be had here: a small
// HTTP server on 127.0.0.1 over a JSON data file.
package stubserver;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Answers every MapService call from /api-data.json: {"code":0,"data":...} on a match,
 * {"code":501} on none, HTTP 404 for an unknown path.
 */
public class ApiServer {
    private static JsonObject data;

    /** Starts the server once per JVM and returns its base URL (ending with '/'). */
    public static synchronized String start() {
        String url = System.getProperty("ecanalmap.baseUrl");
        if (url != null) {
            return url;
        }
        try {
            data = new JsonParser().parse(new InputStreamReader(
                    ApiServer.class.getResourceAsStream("/api-data.json"), "UTF-8")).getAsJsonObject();
            final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange exchange) throws IOException {
                    reply(exchange);
                }
            });
            ThreadFactory daemons = new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "api-stub");
                    t.setDaemon(true);
                    return t;
                }
            };
            server.setExecutor(Executors.newCachedThreadPool(daemons));
            // Started from a daemon thread so that its dispatcher thread is a daemon too.
            Thread starter = daemons.newThread(new Runnable() {
                @Override
                public void run() {
                    server.start();
                }
            });
            starter.start();
            starter.join();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.setProperty("ecanalmap.baseUrl", url);
        return url;
    }

    private static void reply(HttpExchange exchange) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
            }
        }
        JsonElement d = answer(exchange.getRequestURI().getPath().substring(1), q);
        if (d == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject body = new JsonObject();
        if (d.isJsonArray() && d.getAsJsonArray().size() == 0) {
            body.addProperty("code", 501);
        } else {
            body.addProperty("code", 0);
            body.add("data", d);
        }
        byte[] bytes = body.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    // The data for one call: null for an unknown path, an empty array for 501.
    private static JsonElement answer(String path, Map<String, String> q) {
        switch (path) {
            case "map/industry":
                return filter("shops", "businessName", q.get("name"), null);
            case "map/shopBasicInfo":
            case "map/shopIntroduce":
                // One shop object; it carries "introduce" too.
                JsonArray shop = filter("shops", "id", q.get("shopId"), null);
                return shop.size() == 0 ? shop : shop.get(0);
            case "map/hotCategories":
                return data.get("hotCategories");
            case "map/hot":
                return filter("hot", "hotType", q.get("shopType"), null);
            case "map/gasStation":
                return filter("gasStations", "type", q.get("type"), null);
            case "map/lock":
                return data.get("locks");
            case "map/trucks":
                return filter("trucks", null, null, q);
            case "map/shipping":
                return filter("shipping", null, null, q);
            case "map/warehousing":
                return filter("warehouses", null, null, q);
            case "map/terminal":
                return filter("terminals", null, null, q);
            case "map/materialCompany":
                return filter("materials", "typeName", q.get("typeName"), q);
            case "map/manufactureCompany":
                return filter("manufactures", "typeName", q.get("typeName"), q);
            case "map/searchCompanyAndShop":
                return search(q.get("keyword"));
            default:
                return null;
        }
    }

    // Entries whose key equals value (if key is set) and, if q is set, lie within 50 km of its
    // lat/lon (a missing or bad point matches nothing).
    private static JsonArray filter(String kind, String key, String value, Map<String, String> q) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            boolean match = key == null || o.get(key).getAsString().equals(value);
            if (match && (q == null || near(o, q))) {
                out.add(o);
            }
        }
        return out;
    }

    private static boolean near(JsonObject o, Map<String, String> q) {
        try {
            return AMapUtils.calculateLineDistance(
                    new LatLng(Double.parseDouble(q.get("lat")), Double.parseDouble(q.get("lon"))),
                    new LatLng(o.get("lat").getAsDouble(), o.get("lon").getAsDouble())) <= 50000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    // Shops whose shopName or companyName contains the keyword, each with "shopId" added.
    private static JsonArray search(String keyword) {
        JsonArray out = new JsonArray();
        if (keyword == null || keyword.isEmpty()) {
            return out;
        }
        for (JsonElement e : data.getAsJsonArray("shops")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("shopName").getAsString().contains(keyword)
                    || o.get("companyName").getAsString().contains(keyword)) {
                JsonObject hit = o.deepCopy();
                hit.add("shopId", o.get("id"));
                out.add(hit);
            }
        }
        return out;
    }
}
