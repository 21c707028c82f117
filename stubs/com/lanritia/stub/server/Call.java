// Stand-in for the app's backend (not the app's code): one request as an endpoint sees it: the
// JSON body (new path) or the form/query/multipart fields (form path), and the caller's session.
package com.lanritia.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Map;

public final class Call {

    public final String path;
    public final String body;
    /** Form, query and multipart text fields. */
    public final Map<String, String> params;
    /** Multipart files by field name. */
    public final Map<String, byte[]> files;
    public final StubStore store;
    /** The caller's session when its token is live, else null. */
    public final StubStore.Session session;
    /** This server as the caller reached it (http://host:port), for the addresses an answer names. */
    public final String host;
    private JsonElement json;

    Call(String path, String body, Map<String, String> params, Map<String, byte[]> files,
            StubStore store, StubStore.Session session, String host) {
        this.path = path;
        this.body = body;
        this.params = params;
        this.files = files;
        this.store = store;
        this.session = session;
        this.host = host;
    }

    /**
     * The JSON body. A JSON string whose text is itself JSON (a payload serialised twice) is read
     * as that JSON; an empty body is JSON null.
     */
    public JsonElement json() {
        if (json == null) {
            json = parse(body);
            if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()) {
                String inner = json.getAsString().trim();
                if (inner.startsWith("{") || inner.startsWith("[")) {
                    json = parse(inner);
                }
            }
        }
        return json;
    }

    private static JsonElement parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(text);
        } catch (RuntimeException e) {
            // A bare word such as S001 that was sent without quotes.
            return new JsonPrimitive(text.trim());
        }
    }

    /** The JSON body as an object; an empty object when it is not one. */
    public JsonObject obj() {
        return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
    }

    /** The JSON body as plain text: a string payload such as a shop code, or a number. */
    public String text() {
        JsonElement e = json();
        return e.isJsonPrimitive() ? e.getAsString() : null;
    }

    /** A field as text: from the JSON body object, else from the form fields; null when absent. */
    public String str(String name) {
        JsonObject o = obj();
        if (o.has(name) && !o.get(name).isJsonNull()) {
            return o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString();
        }
        return params.get(name);
    }

    /** An address of the store (absolute on any host, or a path) on this server as the caller reached it. */
    public String here(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        java.net.URI uri = java.net.URI.create(url);
        return host + uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery());
    }

    /** A page address the app opens as it is handed, adding no token: here, with the caller's token (needs a session). */
    public String pageHere(String url) {
        String full = here(url);
        return full.isEmpty() ? full : full + (full.contains("?") ? "&" : "?") + "token=" + session.token;
    }

    /** A copy of the item whose addresses in {@code fields} are here (see {@link #here}). */
    public JsonObject withHere(JsonObject item, String... fields) {
        JsonObject copy = item.deepCopy();
        for (String f : fields) {
            if (copy.has(f)) {
                copy.addProperty(f, here(copy.get(f).getAsString()));
            }
        }
        return copy;
    }

    /** The caller's account (needs a session). */
    public JsonObject account() {
        return session == null ? null : store.account(session.operator);
    }
}
