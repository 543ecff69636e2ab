/*
 * Part of the stand-in for the app's backend, written for the tests and the start command: one
 * HTTP request as the handlers read it (path values, query, JSON, form and multipart bodies), and
 * the small JSON helpers they share.
 */
package com.evnonia.plink.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.RecordedRequest;

import okio.Buffer;

/**
 * One request. Handlers read it and answer a JsonElement, a {@link Raw} or null (204).
 */
final class Req {

    final String method;
    final HttpUrl url;
    final RecordedRequest raw;
    final byte[] body;
    /** Slug of the user whose token came with the request, or null. */
    String user;
    Map<String, String> vars = new HashMap<>();
    private JsonObject json;
    private Map<String, Part> parts;

    Req(RecordedRequest raw) {
        this.raw = raw;
        this.method = raw.getMethod();
        this.url = raw.getRequestUrl();
        this.body = raw.getBody().readByteArray();
    }

    /** The token of "Authorization: Token <token>", or null. */
    String token() {
        String header = raw.getHeader("Authorization");
        if (header == null || !header.startsWith("Token ")) {
            return null;
        }
        return header.substring("Token ".length()).trim();
    }

    String var(String name) {
        return vars.get(name);
    }

    String query(String name) {
        return url.queryParameter(name);
    }

    int queryInt(String name, int fallback) {
        String value = query(name);
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    boolean queryFlag(String name) {
        String value = query(name);
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /** The JSON body, or the text fields of a form or multipart body as an object. */
    JsonObject json() {
        if (json != null) {
            return json;
        }
        String type = contentType();
        json = new JsonObject();
        if (type.startsWith("multipart/")) {
            for (Map.Entry<String, Part> e : parts().entrySet()) {
                if (e.getValue().fileName == null) {
                    json.addProperty(e.getKey(), e.getValue().text());
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    json.addProperty(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        } else if (body.length > 0) {
            try {
                JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                if (parsed.isJsonObject()) {
                    json = parsed.getAsJsonObject();
                }
            } catch (com.google.gson.JsonParseException e) {
                throw error(400, "bad_request", "The body is not valid JSON.");
            }
        }
        return json;
    }

    /** The parts of a multipart body by name, in the order sent. */
    Map<String, Part> parts() {
        if (parts != null) {
            return parts;
        }
        parts = new java.util.LinkedHashMap<>();
        MediaType type = MediaType.parse(contentType());
        String boundary = type == null ? null : type.parameter("boundary");
        if (boundary == null) {
            return parts;
        }
        try (MultipartReader reader = new MultipartReader(new Buffer().write(body), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                Headers headers = part.headers();
                String disposition = headers.get("Content-Disposition");
                String name = param(disposition, "name");
                if (name != null) {
                    parts.put(name, new Part(param(disposition, "filename"),
                            headers.get("Content-Type"), part.body().readByteArray()));
                }
            }
        } catch (IOException e) {
            throw error(400, "bad_request", "Malformed multipart body.");
        }
        return parts;
    }

    private String contentType() {
        String type = raw.getHeader("Content-Type");
        return type == null ? "" : type;
    }

    private static String param(String disposition, String key) {
        if (disposition == null) {
            return null;
        }
        for (String piece : disposition.split(";")) {
            String p = piece.trim();
            if (p.startsWith(key + "=")) {
                String value = p.substring(key.length() + 1);
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** One multipart part; fileName is null for a text field. */
    static final class Part {
        final String fileName;
        final String contentType;
        final byte[] bytes;

        Part(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        String text() {
            return new String(bytes, StandardCharsets.UTF_8);
        }
    }

    /** A non-JSON answer, such as a stored upload. */
    static final class Raw {
        final String contentType;
        final byte[] bytes;

        Raw(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** An error answered as {"detail": {"code": ..., "text": ...}}. */
    static final class HttpError extends RuntimeException {
        final int status;
        final String code;

        HttpError(int status, String code, String text) {
            super(text);
            this.status = status;
            this.code = code;
        }
    }

    static HttpError error(int status, String code, String text) {
        return new HttpError(status, code, text);
    }

    /** An object from key, value pairs; values are strings, numbers, booleans or JSON. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, (String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static void put(JsonObject o, String key, Object value) {
        if (value == null) {
            o.add(key, com.google.gson.JsonNull.INSTANCE);
        } else if (value instanceof JsonElement) {
            o.add(key, (JsonElement) value);
        } else if (value instanceof Number) {
            o.addProperty(key, (Number) value);
        } else if (value instanceof Boolean) {
            o.addProperty(key, (Boolean) value);
        } else {
            o.addProperty(key, value.toString());
        }
    }

    static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    /** A string member, or null when absent or JSON null. */
    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
    }

    static boolean flag(JsonObject o, String key) {
        String v = str(o, key);
        return "true".equalsIgnoreCase(v) || "1".equals(v);
    }
}
