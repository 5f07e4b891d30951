// Backend stand-in (test code): the app's HTTP API on 127.0.0.1, computed from in-memory state.
package com.zalvatec.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Backend.start() loads the seed, registers every area's routes and listens on a free port.
 * Point the app at it with YataoApiClient.BASE_URL = backend.baseUrl() (Device.boot does it).
 * A Handler's return value is the envelope's data ({"code":200,"msg":"ok","data":...}); an
 * ApiError gives {"code":code,"msg":msg}; a Reply gives meta with data, or a raw body.
 */
public class Backend {

    public interface Handler {
        Object handle(Req r) throws ApiError;
    }

    private final State state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, Handler> prefixRoutes = new LinkedHashMap<>();
    private final Map<String, Handler> paramRoutes = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;
    private int inFlight;

    /** Set -Dbackend.log=true to log every request to stderr (unknown routes are always logged). */
    private static final boolean LOG = Boolean.getBoolean("backend.log");

    private Backend(State state) {
        this.state = state;
    }

    /** Loads stubs/server/seed.json, registers every area and starts listening. */
    public static Backend start() {
        Backend b = new Backend(State.seeded());
        ShellApi.register(b);
        AccountApi.register(b);
        HomeApi.register(b);
        CaseApi.register(b);
        ForumApi.register(b);
        AskApi.register(b);
        DoctorApi.register(b);
        ShopApi.register(b);
        ScienceApi.register(b);
        MessageApi.register(b);
        DaysApi.register(b);
        VideoApi.register(b);
        b.listen();
        return b;
    }

    /**
     * The port of the previous start in this JVM, taken again when free: the app keeps URLs it built
     * from BASE_URL in static fields (UrlConstants), so one address serves every test of a run.
     */
    private static int lastPort;

    private void listen() {
        try {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", lastPort), 0);
            } catch (IOException taken) {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        lastPort = server.getAddress().getPort();
        executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
        state.baseUrl = baseUrl;
    }

    /** "http://127.0.0.1:<port>/api/", the YataoApiClient.BASE_URL form. */
    public String baseUrl() {
        return baseUrl;
    }

    public State state() {
        return state;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /**
     * Registers a handler for method ("GET", "POST", ... or "*" for any) and path relative to
     * baseUrl, without query ("v1/home/slide-list"). A later route for the same key replaces the
     * earlier one.
     */
    public synchronized void route(String method, String path, Handler h) {
        routes.put(method.toUpperCase() + " " + path, h);
    }

    /**
     * A handler for path when the request's param has this value (e.g. "v1/my/post-list" with
     * flag "ask"): several areas share the path, each routing its own values; another value
     * answers 404. Don't also route the path itself.
     */
    public synchronized void routeParam(String method, String path, String param, String value, Handler h) {
        String m = method.toUpperCase();
        String key = m + " " + path + " " + param + "=";
        paramRoutes.put(key + value, h);
        route(m, path, r -> {
            Handler ph;
            synchronized (Backend.this) {
                ph = paramRoutes.get(key + r.param(param));
            }
            if (ph == null) throw new ApiError(404, "backend stand-in has no route for " + m + " " + path + " " + param + "=" + r.param(param));
            return ph.handle(r);
        });
    }

    /** The handler routed for method and path, or null (for tests that wrap a route). */
    public synchronized Handler handler(String method, String path) {
        return routes.get(method.toUpperCase() + " " + path);
    }

    /** A handler for every path starting with prefix (e.g. "files/", "h5/thread/"). */
    public synchronized void routePrefix(String method, String prefix, Handler h) {
        prefixRoutes.put(method.toUpperCase() + " " + prefix, h);
    }

    /** "GET v1/home/slide-list?page=1..." for every request so far, in order (for tests). */
    public synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    /** Requests received but not yet answered (Device.idle waits for 0). */
    public synchronized int inFlight() {
        return inFlight;
    }

    private synchronized Handler find(String method, String path) {
        Handler h = routes.get(method + " " + path);
        if (h == null) h = routes.get("* " + path);
        if (h != null) return h;
        for (Map.Entry<String, Handler> e : prefixRoutes.entrySet()) {
            String key = e.getKey();
            int sp = key.indexOf(' ');
            String m = key.substring(0, sp);
            if ((m.equals(method) || m.equals("*")) && path.startsWith(key.substring(sp + 1))) return e.getValue();
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        synchronized (this) {
            inFlight++;
        }
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String fullPath = ex.getRequestURI().getRawPath();
            String path = fullPath.startsWith("/api/") ? fullPath.substring(5) : fullPath.replaceFirst("^/", "");
            path = URLDecoder.decode(path, "UTF-8");
            String query = ex.getRequestURI().getRawQuery();
            synchronized (this) {
                calls.add(method + " " + path + (query == null ? "" : "?" + query));
            }
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, List<String>> multi = new LinkedHashMap<>();
            Map<String, Req.Upload> files = new LinkedHashMap<>();
            parseUrlEncoded(query, params, multi);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, StandardCharsets.UTF_8), params, multi);
            } else if (ct != null && ct.startsWith("multipart/")) {
                Multipart.parse(ct, body, params, multi, files);
            }
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                if (!e.getValue().isEmpty()) headers.put(e.getKey(), e.getValue().get(0));
            }
            Req req = new Req(method, path, params, multi, files, headers, body, state);
            Handler h = find(method, path);
            if (h == null) {
                System.err.println("[backend] 404 no route: " + method + " " + path + " " + params);
                JsonObject env = new JsonObject();
                env.addProperty("code", 404);
                env.addProperty("msg", "backend stand-in has no route for " + method + " " + path);
                send(ex, 404, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Object result;
            try {
                synchronized (state) {
                    result = h.handle(req);
                }
            } catch (ApiError e) {
                if (LOG) System.err.println("[backend] " + req + " -> " + e.code + " " + e.msg);
                JsonObject env = new JsonObject();
                env.addProperty("code", e.code);
                env.addProperty("msg", e.msg);
                send(ex, 200, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
                return;
            } catch (RuntimeException e) {
                System.err.println("[backend] handler failed: " + req);
                e.printStackTrace();
                JsonObject env = new JsonObject();
                env.addProperty("code", 500);
                env.addProperty("msg", "backend stand-in error: " + e);
                send(ex, 500, "application/json; charset=utf-8", env.toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (result instanceof Reply && ((Reply) result).raw) {
                Reply r = (Reply) result;
                if (LOG) System.err.println("[backend] " + req + " -> raw " + r.contentType);
                send(ex, r.status, r.contentType, r.body);
                return;
            }
            JsonObject env = new JsonObject();
            env.addProperty("code", 200);
            env.addProperty("msg", result instanceof Reply && ((Reply) result).msg != null ? ((Reply) result).msg : "ok");
            Object data = result instanceof Reply ? ((Reply) result).data : result;
            Object meta = result instanceof Reply ? ((Reply) result).meta : null;
            env.add("data", toJson(data));
            if (meta != null) env.add("meta", toJson(meta));
            String json = State.gson().toJson(env);
            if (LOG) System.err.println("[backend] " + req + " -> " + (json.length() > 300 ? json.substring(0, 300) + "..." : json));
            send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
            }
        } finally {
            ex.close();
            synchronized (this) {
                inFlight--;
            }
        }
    }

    private static JsonElement toJson(Object o) {
        if (o instanceof JsonElement) return (JsonElement) o;
        return State.gson().toJsonTree(o);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void parseUrlEncoded(String s, Map<String, String> params, Map<String, List<String>> multi) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                params.put(k, v);
                multi.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            } catch (Exception ignored) {
            }
        }
    }
}
