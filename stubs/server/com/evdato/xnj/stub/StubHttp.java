// Stand-in for the app's shop server: request parsing (query, url-encoded form, multipart) and
// JSON writing for the stand-in server (see ShopServer).
package com.evdato.xnj.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class StubHttp {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** one uploaded file part */
    static class Upload {
        final String name, filename;
        final byte[] bytes;

        Upload(String name, String filename, byte[] bytes) { this.name = name; this.filename = filename; this.bytes = bytes; }
    }

    /** A parsed request: every query, form and multipart text field lands in params. */
    static class Req {
        String method = "GET", path = "";
        final Map<String, String> params = new LinkedHashMap<>();
        final List<Upload> files = new ArrayList<>();

        String s(String key) { String v = params.get(key); return v == null ? "" : v.trim(); }

        boolean has(String key) { return params.containsKey(key); }

        long l(String key) { try { return Long.parseLong(s(key)); } catch (NumberFormatException e) { return 0; } }

        int i(String key, int def) { try { return Integer.parseInt(s(key)); } catch (NumberFormatException e) { return def; } }
    }

    static Req parse(String method, String rawPath, String rawQuery, String contentType, InputStream body) throws java.io.IOException {
        Req r = new Req();
        r.method = method;
        r.path = rawPath;
        if (rawQuery != null) form(rawQuery, r.params);
        byte[] bytes = readAll(body);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("application/x-www-form-urlencoded")) {
            form(new String(bytes, StandardCharsets.UTF_8), r.params);
        } else if (ct.startsWith("multipart/")) {
            multipart(bytes, boundary(contentType), r);
        }
        return r;
    }

    static void form(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static String boundary(String contentType) {
        for (String part : contentType.split(";")) {
            part = part.trim();
            if (part.startsWith("boundary=")) {
                String b = part.substring(9);
                return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
            }
        }
        return "";
    }

    /** Splits a multipart body at "--boundary" lines; parts with a filename become uploads. */
    static void multipart(byte[] body, String boundary, Req r) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next boundary
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) { pos = next; continue; }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] value = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = headerParam(headers, "name"), filename = headerParam(headers, "filename");
            if (filename != null) r.files.add(new Upload(name, filename, value));
            else if (name != null) r.params.put(name, new String(value, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    static String headerParam(String headers, String key) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String p : line.split(";")) {
                p = p.trim();
                if (p.startsWith(key + "=")) {
                    String v = p.substring(key.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") ? v.substring(1, v.length() - 1) : v;
                }
            }
        }
        return null;
    }

    static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Small JSON object builder: obj("id", 1, "name", "x"). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
