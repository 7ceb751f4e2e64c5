// Stand-in for the app's shop server (the real one cannot be had). A small working server on
// the app's R.string.base_url (http://127.0.0.1:18080/): in-memory state loaded from
// shop-seed.json, every /apis/... path of Interface/ApiUrl answered in the app's JSON envelope
// {"code":200,"msg":"...","data":...,"page_count":N}, plus placeholder images under /img/,
// the update download under /download/, plain pages under /page/ (link targets) and WeChat's
// sign-in web API under /sns/ (WeChatOAuth, at the app's R.string.wx_api_url).
package com.evdato.xnj.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executors;

public final class ShopServer {

    /** The app's one setting for its server (R.string.base_url): the stand-in listens where it points. */
    public static final String BASE = org.robolectric.RuntimeEnvironment.getApplication().getString(com.evdato.xnj.R.string.base_url);
    public static final int PORT = java.net.URI.create(BASE).getPort();
    /** Robolectric may load this class once per sandbox class loader; the running server is shared through this key. */
    private static final String RUNNING_KEY = "com.evdato.xnj.stub.ShopServer.running";

    static final Object LOCK = new Object();
    private static HttpServer server;
    private static ShopModel state;
    private static byte[] placeholderPng;

    private ShopServer() {
    }

    /** Starts the server once (later calls do nothing) and loads the seed. */
    public static synchronized void start() {
        if (server != null) return;
        // A copy of this class from another class loader may hold the port: stop it, this one serves now.
        Object other = System.getProperties().get(RUNNING_KEY);
        if (other instanceof AutoCloseable) {
            try { ((AutoCloseable) other).close(); } catch (Exception ignored) { }
        }
        synchronized (LOCK) { state = ShopModel.load(); }
        try (InputStream in = ShopServer.class.getClassLoader().getResourceAsStream("shop-placeholder.png")) {
            placeholderPng = StubHttp.readAll(in);
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            s.createContext("/", ShopServer::handle);
            s.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "stub-shop-server"); t.setDaemon(true); return t; }));
            s.start();
            server = s;
            System.getProperties().put(RUNNING_KEY, (AutoCloseable) ShopServer::stop);
        } catch (java.io.IOException e) {
            throw new IllegalStateException("stand-in shop server: cannot listen on " + BASE, e);
        }
    }

    /** Stops the server (tests need not call it). */
    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
        System.getProperties().remove(RUNNING_KEY);
    }

    /** Reloads the seed: all state changes are dropped. */
    public static void reset() {
        synchronized (LOCK) { state = ShopModel.load(); }
    }

    /** The live state (public lists and maps); change it only while no request runs, e.g. between test steps. */
    public static ShopModel state() {
        synchronized (LOCK) { return state; }
    }

    /** The last SMS code generated for this phone by Login/sendSmsCode, or null. */
    public static String smsCode(String phone) {
        synchronized (LOCK) { return state.smsCodes.get(phone); }
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type;
            int code = 200;
            if (path.startsWith("/img/")) {
                byte[] up;
                synchronized (LOCK) { up = state.uploads.get(path); }
                body = up != null ? up : placeholderPng;
                type = "image/png";
            } else if (path.startsWith("/download/")) {
                body = ("stand-in download " + path).getBytes(StandardCharsets.UTF_8);
                type = "application/vnd.android.package-archive";
            } else if (path.startsWith("/page/")) {
                body = ("<html><head><meta charset=\"utf-8\"></head><body><p>" + path + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                StubHttp.Req req = StubHttp.parse(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
                Map<String, Object> env;
                synchronized (LOCK) { env = path.startsWith("/sns/") ? WeChatOAuth.answer(req) : new ShopDispatcher(state).dispatch(req); }
                if (env == null) {
                    code = 404;
                    env = StubHttp.obj("code", 404, "msg", "接口不存在", "data", null);
                }
                body = StubHttp.GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                byte[] b = StubHttp.GSON.toJson(StubHttp.obj("code", 500, "msg", "服务器错误: " + t, "data", null)).getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(500, b.length);
                try (OutputStream out = ex.getResponseBody()) { out.write(b); }
            } catch (Exception ignored) { }
        } finally {
            ex.close();
        }
    }
}
