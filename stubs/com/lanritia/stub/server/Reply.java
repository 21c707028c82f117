// Stand-in for the app's backend (not the app's code): what an endpoint answers; StubServer wraps
// it in the envelope of the path it came in on.
package com.lanritia.stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;

public final class Reply {

    public static final String OK = "100";
    /** Token missing, unknown or run out: the app's login-expired dialog. */
    public static final String LOGIN_EXPIRED = "920";

    static final Gson GSON = new Gson();

    public final String code;
    public final String desc;
    /** The new path's "response"; on the form path its fields go into "mobResponse". */
    public final JsonElement payload;

    private Reply(String code, String desc, JsonElement payload) {
        this.code = code;
        this.desc = desc;
        this.payload = payload == null ? JsonNull.INSTANCE : payload;
    }

    public static Reply ok(Object payload) {
        return ok("成功", payload);
    }

    public static Reply ok(String desc, Object payload) {
        return new Reply(OK, desc, payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
    }

    public static Reply error(String code, String desc) {
        return new Reply(code, desc, null);
    }

    /** A failure that still carries fields (e.g. the codes refused on an exchange, code 605). */
    public static Reply error(String code, String desc, Object payload) {
        return new Reply(code, desc, payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
    }

    public static Reply loginExpired() {
        return error(LOGIN_EXPIRED, "登录已过期，请重新登录");
    }
}
