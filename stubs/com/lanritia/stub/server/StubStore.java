// Stand-in for the app's backend (not the app's code): the in-memory data of the stand-in server,
// seeded from seed.json; it keeps what requests change, the sessions it issued and the SMS codes it
// would have sent.
package com.lanritia.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class StubStore {

    static final String SEED_FILE = "stubs/com/lanritia/stub/server/seed.json";
    static final String SEED_RESOURCE = "/com/lanritia/stub/server/seed.json";

    private static StubStore instance;

    /** A logged-in user: the ticket (tgt) lasts for days, the token it yields for hours. */
    public static final class Session {
        public final String operator;
        public final String tgt;
        public String token;
        public String shopCode;
        /** The SMS code this session logged in with (a temporary password), else null. */
        public String loginCode;
        /** Per-session DES key the app passes to its H5 pages. */
        public String desKey;
        long tokenExpires;
        long tgtExpires;

        Session(String operator, String tgt) {
            this.operator = operator;
            this.tgt = tgt;
        }
    }

    private JsonObject data;
    private final Map<String, Session> byToken = new HashMap<>();
    private final Map<String, Session> byTgt = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Long> smsExpires = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private StubStore(JsonObject data) {
        this.data = data;
    }

    /** The store of this process, loaded from the seed on first use. */
    public static synchronized StubStore get() {
        if (instance == null) {
            instance = new StubStore(loadSeed());
        }
        return instance;
    }

    /** Drops every change, session and code and reloads the seed. */
    public static synchronized void reset() {
        StubStore store = get();
        synchronized (store) {
            store.data = loadSeed();
            store.byToken.clear();
            store.byTgt.clear();
            store.smsCodes.clear();
            store.smsExpires.clear();
        }
    }

    /** The code last issued to a phone (instead of an SMS), or null. */
    public static String lastSmsCode(String phone) {
        StubStore store = get();
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    /** Ends every token now (tickets stay valid), as if the tokens had run out. */
    public static void expireTokens() {
        StubStore store = get();
        synchronized (store) {
            for (Session s : store.byToken.values()) {
                s.tokenExpires = 0;
            }
        }
    }

    /** Reads the seed from the project root (stubs/ is a source root only), else from the classpath. */
    static JsonObject loadSeed() {
        try {
            File file = new File(SEED_FILE);
            if (file.isFile()) {
                try (Reader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
                    return JsonParser.parseReader(r).getAsJsonObject();
                }
            }
            InputStream in = StubStore.class.getResourceAsStream(SEED_RESOURCE);
            if (in == null) {
                throw new IllegalStateException("seed not found: " + new File(SEED_FILE).getAbsolutePath()
                        + " nor classpath " + SEED_RESOURCE);
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed", e);
        }
    }

    // ---- generic data, for every part's handler (callers synchronize on the store when they change it)

    public synchronized JsonObject config() {
        return data.getAsJsonObject("config");
    }

    /** A top-level collection of the data, created empty when the seed has none. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name) || !data.get(name).isJsonArray()) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** A top-level object of the data (such as "competence"), created empty when missing. */
    public synchronized JsonObject object(String name) {
        if (!data.has(name) || !data.get(name).isJsonObject()) {
            data.add(name, new JsonObject());
        }
        return data.getAsJsonObject(name);
    }

    /** The first item of a collection whose field equals the value (compared as text), or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    /** One more than the largest number held in the field over the collection. */
    public synchronized long nextId(String list, String field) {
        long max = 0;
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).isJsonPrimitive() && o.get(field).getAsJsonPrimitive().isNumber()) {
                max = Math.max(max, o.get(field).getAsLong());
            }
        }
        return max + 1;
    }

    // ---- accounts, sessions and codes

    public synchronized JsonObject account(String operator) {
        return find("accounts", "operator", operator);
    }

    public synchronized JsonObject shop(String code) {
        return find("shops", "code", code);
    }

    /** Whether the shop code is one of the account's shops. */
    public synchronized boolean ownsShop(JsonObject account, String shopCode) {
        for (JsonElement e : account.getAsJsonArray("shops")) {
            if (e.getAsString().equals(shopCode)) {
                return true;
            }
        }
        return false;
    }

    /** Starts a session for the account: a new ticket and a new token. */
    public synchronized Session login(String operator) {
        Session s = new Session(operator, "TGT-" + UUID.randomUUID());
        s.desKey = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
        s.tgtExpires = System.currentTimeMillis() + config().get("tgtTtlDays").getAsLong() * 86_400_000L;
        byTgt.put(s.tgt, s);
        newToken(s);
        return s;
    }

    /** Replaces the session's token; the old one stops working. */
    public synchronized void newToken(Session s) {
        if (s.token != null) {
            byToken.remove(s.token);
        }
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.tokenExpires = System.currentTimeMillis() + config().get("tokenTtlMinutes").getAsLong() * 60_000L;
        byToken.put(s.token, s);
    }

    /** The session of a live token, or null when the token is unknown, logged out or expired. */
    public synchronized Session byToken(String token) {
        Session s = token == null ? null : byToken.get(token);
        return s != null && s.tokenExpires > System.currentTimeMillis() ? s : null;
    }

    /** The session of a live ticket, or null. */
    public synchronized Session byTgt(String tgt) {
        Session s = tgt == null ? null : byTgt.get(tgt);
        return s != null && s.tgtExpires > System.currentTimeMillis() ? s : null;
    }

    /** Ends the session: its token and its ticket. */
    public synchronized void logout(Session s) {
        byToken.remove(s.token);
        byTgt.remove(s.tgt);
    }

    /** Issues a six-digit code for the phone and keeps it (no SMS is sent). */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        smsExpires.put(phone, System.currentTimeMillis() + config().get("smsTtlMinutes").getAsLong() * 60_000L);
        return code;
    }

    /** Whether the code is the live one issued to the phone. */
    public synchronized boolean checkSmsCode(String phone, String code) {
        Long expires = smsExpires.get(phone);
        return code != null && code.equals(smsCodes.get(phone)) && expires != null
                && expires > System.currentTimeMillis();
    }

    /** Uses up the phone's code so it cannot be used again. */
    public synchronized void consumeSmsCode(String phone) {
        smsExpires.remove(phone);
    }
}
