/*
 * Stand-in for the app's backend, whose real server can't be had. It answers, on 127.0.0.1 and a
 * free port, every endpoint the app's Retrofit interfaces call relative to ApiClient.baseUrl
 * (form posts, the multipart uploads, the gateway's actionName routes, the @Url calls of the web
 * container), in the envelope the app reads
 * (com.platform.data.Response): {"stat": "ok" or an error code, "msg": why, "data": shaped as the
 * endpoint's DO}. Data comes from data.json beside it and state lives in memory for the life of
 * one server. It also serves the pictures (img/), uploads (upload/), the update package (download/),
 * the coupon center page (couponcenter) and the till's side of the pay code (till/charge.do, see
 * TradeService). The WeChat, AMap and face-licence servers are not rebuilt.
 *
 * Use: String base = new BackendServer().start();  // http://127.0.0.1:PORT/supfront/
 * then point the app at it the way its server setting does (ApiClient.baseUrl = base), and stop()
 * at the end. lastSmsCode(phone) reads the login code the server issued.
 */
package backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class BackendServer implements HttpHandler {

    /** The path the app's base URL ends in. */
    static final String ROOT = "/supfront/";

    private HttpServer server;
    private BackendStore store;
    private List<Service> services;

    /** Starts the server on a free loopback port with fresh data; returns the base URL for ApiClient.baseUrl. */
    public synchronized String start() throws IOException {
        if (server != null) {
            return store.baseUrl;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + ROOT;
        store = new BackendStore(baseUrl);
        services = Arrays.asList(new GoodsService(store), new TradeService(store), new UserService(store), new CreditService(store));
        server.createContext("/", this);
        server.start();
        return baseUrl;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code the server issued to phone (login, pay password, bank card), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.lastCodes.get(phone);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().trim();
            if (path.startsWith(ROOT)) {
                path = path.substring(ROOT.length());
            }
            if (path.startsWith("img/")) {
                send(exchange, 200, "image/png", picture(path));
                return;
            }
            if (path.startsWith("download/")) {
                byte[] file = download(path);
                send(exchange, file == null ? 404 : 200, "application/vnd.android.package-archive", file == null ? new byte[0] : file);
                return;
            }
            if (path.equals("couponcenter")) {
                send(exchange, 200, "text/html;charset=UTF-8", couponCenter());
                return;
            }
            if (path.startsWith("upload/")) {
                byte[] upload;
                synchronized (store) {
                    upload = store.uploads.get(path.substring("upload/".length()));
                }
                send(exchange, upload == null ? 404 : 200, "image/jpeg", upload == null ? new byte[0] : upload);
                return;
            }
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            readForm(exchange.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                readMultipart(body, type, params, files);
            } else {
                readForm(new String(body, StandardCharsets.UTF_8), params);
            }
            Call call = new Call(route(path, params), params);
            call.files.putAll(files);
            JsonObject envelope = answer(call);
            int status = envelope.get("stat").getAsString().equals("-404") ? 404 : 200;
            send(exchange, status, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject envelope = Service.obj("stat", "-500", "msg", "Server error: " + e, "data", null);
            send(exchange, 500, "application/json;charset=UTF-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The route of a request: the path without ".do" ("address/list"), or for the gateway its
     * actionName ("home.top"), as also for an @Url call that names an action directly.
     */
    static String route(String path, Map<String, String> params) {
        String route = path.endsWith(".do") ? path.substring(0, path.length() - 3) : path;
        if (route.endsWith("gateway")) {
            String action = params.get("actionName");
            return action == null ? "" : action.trim();
        }
        return route;
    }

    /** Runs a call through the services, one at a time, into the app's envelope. */
    JsonObject answer(Call call) {
        synchronized (store) {
            try {
                for (Service service : services) {
                    Object data = service.answer(call.route, call);
                    if (data != Service.NOT_MINE) {
                        return Service.obj("stat", "ok", "msg", call.message, "data", data);
                    }
                }
                return Service.obj("stat", "-404", "msg", "No such endpoint: " + call.route, "data", null);
            } catch (Call.Refusal refusal) {
                return Service.obj("stat", refusal.stat, "msg", refusal.getMessage(), "data", null);
            }
        }
    }

    private static void readForm(String form, Map<String, String> params) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body at its boundary: text parts become params, file parts files. */
    private static void readMultipart(byte[] body, String type, Map<String, String> params, Map<String, byte[]> files) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = headerValue(headers, "name");
            if (name == null) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headerValue(headers, "filename") != null) {
                files.put(name, bytes);
            } else {
                params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) {
            at = headers.indexOf(";" + key + "=\"");
        }
        if (at < 0) {
            return null;
        }
        int start = at + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    /** The latest version's package (version.updateUrl), as a small placeholder file; null for any other. */
    private byte[] download(String path) {
        synchronized (store) {
            JsonObject version = store.data.getAsJsonObject("version");
            if (!(store.baseUrl + path).equals(Service.str(version, "updateUrl"))) {
                return null;
            }
            return ("Placeholder package of version " + Service.str(version, "appVersion") + "\n").getBytes(StandardCharsets.UTF_8);
        }
    }

    /** The coupon center (coupon.query's couponCenterUrl): a page listing the coupons still to be had. */
    private byte[] couponCenter() {
        StringBuilder page = new StringBuilder("<html><body><h1>Coupon center</h1><ul>");
        synchronized (store) {
            for (JsonObject pool : Service.objects(store.list("couponPools"))) {
                if (Service.str(pool, "effectEndDate").compareTo(Service.today()) >= 0) {
                    page.append("<li>").append(Service.str(pool, "couponTitle")).append(": ").append(Service.couponLimit(pool))
                            .append(", until ").append(Service.str(pool, "effectEndDate")).append("</li>");
                }
            }
        }
        return page.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A placeholder picture: one solid colour, from the name, so different pictures tell apart. */
    private static byte[] picture(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
