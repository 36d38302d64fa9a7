package bankstub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the bank's REST server (the app's api/*.java paths under /mbackend/), on the JDK's
 * HTTP server. Answers in the app's JSON envelope from the one bank state (Bank) and keeps the
 * session by a JSESSIONID cookie. The same table of areas serves the SMS requests that SmsGateway
 * hands over. Tests: {@code String url = BankServer.start();} then {@code BankServer.bank()};
 * {@link #main} runs it alone.
 */
public class BankServer {

    /**
     * One area's REST endpoint or SMS service. REST: returns respParams (a JsonElement or null) or a
     * Raw reply. SMS: returns the answer after the status digit, "result|part|part...".
     */
    public interface Endpoint {
        Object handle(Call call) throws IOException;
    }

    /** Registers an area's endpoints and SMS services; each area issue adds its class to AREAS. */
    public interface Area {
        void register(BankServer server);
    }

    static final Area[] AREAS = {new LoginArea(), new AccountArea(), new CardArea(), new ChequeArea(), new PichakArea(), new BillArea(), new TransferArea(), new ChargeArea(),
            new InsuranceArea(), new StandingOrderArea(),
            new SettingsArea(), new FrequentArea(), new InfoArea(), new LoanArea(), new HistoryArea(), new OpeningArea()};

    public static final String JSON = "application/json;charset=UTF-8";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private static BankServer current;

    public volatile Bank bank;
    private final HttpServer http;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Endpoint> smsServices = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    /** The code of the captcha last drawn, for tests that type it in. */
    public volatile String lastCaptcha;

    /** Server-side session state; areas keep their multi-step state in data. */
    public static class Session {
        public final String id = UUID.randomUUID().toString().replace("-", "");
        public Bank.Customer user;
        public String captcha;
        public long lastSeen = System.currentTimeMillis();
        public final Map<String, Object> data = new HashMap<>();
    }

    /** A refusal in the envelope: resultCode "1", respCode code, respParams the parameters. */
    public static class BankError extends RuntimeException {
        public final String code;
        public final String[] params;

        public BankError(String code, String... params) {
            super(code);
            this.code = code;
            this.params = params;
        }
    }

    /** A reply sent as it is, not wrapped in the envelope (captcha image). */
    public static class Raw {
        final String contentType;
        final byte[] body;

        public Raw(String contentType, byte[] body) {
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** One request: REST (path, query, form, JSON body, session) or SMS (path = service name, fields). */
    public static class Call {
        public final BankServer server;
        public volatile Bank bank;
        public final String path;
        public final Map<String, String> params;
        public final JsonObject body;
        public final Session session;
        /** SMS only: the fields after the service code, and the sender's customer (or null). */
        public final List<String> fields;
        public Bank.Customer sender;

        Call(BankServer server, Bank bank, String path, Map<String, String> params, JsonObject body, Session session,
             List<String> fields, Bank.Customer sender) {
            this.server = server;
            this.bank = bank;
            this.path = path;
            this.params = params;
            this.body = body;
            this.session = session;
            this.fields = fields;
            this.sender = sender;
        }

        /** A field of the JSON body, form or query; null when absent. */
        public String str(String name) {
            if (body != null && body.has(name) && !body.get(name).isJsonNull()) {
                return body.get(name).getAsString();
            }
            return params.get(name);
        }

        public String field(int index) {
            return index < fields.size() ? fields.get(index) : "";
        }

        /** The logged-in customer of the session (REST) or the sender (SMS). */
        public Bank.Customer customer() {
            Bank.Customer customer = session != null ? session.user : sender;
            if (customer == null) {
                throw new BankError(session != null ? "session.invalid" : "user.not.registered");
            }
            return customer;
        }
    }

    public BankServer(Bank bank, int port) throws IOException {
        this.bank = bank;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/mbackend/", this::serve);
        for (Area area : AREAS) {
            area.register(this);
        }
    }

    /**
     * Starts the stand-in on a free port of 127.0.0.1 with a fresh bank from the seed, or, when it
     * runs already, gives it a fresh bank and no sessions on the same port. Points the app at it
     * (system property mbank.api.base.url, read by AppConfig.getApiBaseUrl) and returns that URL.
     */
    public static synchronized String start() throws IOException {
        if (current == null) {
            current = new BankServer(Bank.load(Bank.SEED), 0);
            current.http.start();
        } else {
            synchronized (current) {
                current.bank = Bank.load(Bank.SEED);
                current.sessions.clear();
                current.lastCaptcha = null;
            }
        }
        System.setProperty("mbank.api.base.url", current.baseUrl());
        return current.baseUrl();
    }

    public static synchronized void stop() {
        if (current != null) {
            current.http.stop(0);
            current = null;
        }
    }

    public static BankServer current() {
        return current;
    }

    public static Bank bank() {
        return current.bank;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/mbackend/";
    }

    /** Serves GET /mbackend + path; a segment "{name}" of the path matches any value, given as str("name"). */
    public void get(String path, Endpoint endpoint) {
        routes.put("GET /mbackend" + path, endpoint);
    }

    public void post(String path, Endpoint endpoint) {
        routes.put("POST /mbackend" + path, endpoint);
    }

    /** Registers the SMS service of a CardServiceType constant name (its code comes from bank.smsCodes). */
    public void sms(String service, Endpoint endpoint) {
        smsServices.put(service, endpoint);
    }

    /** Ends every session as if it had timed out; the next call in it gets session.expired. */
    public synchronized void expireSessions() {
        for (Session session : sessions.values()) {
            session.lastSeen = 0;
        }
    }

    public static JsonObject envelope(String resultCode, String respCode, String message, JsonElement params) {
        JsonObject json = new JsonObject();
        json.addProperty("resultCode", resultCode);
        json.addProperty("respCode", respCode);
        json.addProperty("respMessage", message);
        json.add("respParams", params == null ? JsonNull.INSTANCE : params);
        return json;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject body = null;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(text, params);
        } else if (!text.isBlank()) {
            JsonElement parsed = JsonParser.parseString(text);
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : null;
        }
        Endpoint endpoint = route(exchange.getRequestMethod() + " " + path, params);
        if (endpoint == null) {
            send(exchange, 404, JSON, envelope("1", "http.notFound", path, null), null);
            return;
        }
        Object reply;
        String newCookie = null;
        synchronized (this) {
            Session session = sessions.get(cookie(exchange));
            boolean expired = session != null && System.currentTimeMillis() - session.lastSeen > bank.sessionMinutes * 60_000L;
            if (expired) {
                sessions.remove(session.id);
                session = null;
            }
            if (session == null && path.startsWith("/mbackend/rest/service/")) {
                reply = new BankError(expired ? "session.expired" : "session.invalid");
            } else {
                if (session == null) {
                    session = new Session();
                    sessions.put(session.id, session);
                    newCookie = session.id;
                }
                session.lastSeen = System.currentTimeMillis();
                reply = run(endpoint, new Call(this, bank, path, params, body, session, null, null));
                if (path.equals("/mbackend/logout")) {
                    sessions.remove(session.id);
                }
            }
        }
        if (reply instanceof Raw) {
            send(exchange, 200, ((Raw) reply).contentType, null, newCookie, ((Raw) reply).body);
        } else if (reply instanceof BankError) {
            BankError error = (BankError) reply;
            send(exchange, 200, JSON, envelope("1", error.code, message(error.code), GSON.toJsonTree(error.params)), newCookie);
        } else {
            send(exchange, 200, JSON, envelope("0", "a", "", (JsonElement) reply), newCookie);
        }
    }

    /** The endpoint of "METHOD path"; a route segment "{name}" takes any segment into params. */
    private Endpoint route(String key, Map<String, String> params) {
        Endpoint endpoint = routes.get(key);
        if (endpoint != null) {
            return endpoint;
        }
        String[] segments = key.split("/");
        for (Map.Entry<String, Endpoint> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            boolean match = pattern.length == segments.length && route.getKey().contains("{");
            for (int i = 0; match && i < pattern.length; i++) {
                match = pattern[i].startsWith("{") || pattern[i].equals(segments[i]);
            }
            if (match) {
                for (int i = 0; i < pattern.length; i++) {
                    if (pattern[i].startsWith("{")) {
                        params.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                    }
                }
                return route.getValue();
            }
        }
        return null;
    }

    /** The text of an error code from the seed's messages; the code itself when it has none. */
    private String message(String code) {
        String text = bank.messages.get(code);
        return text != null ? text : code;
    }

    /** Runs an endpoint; a BankError comes back as the reply, so the caller answers with it. */
    private static Object run(Endpoint endpoint, Call call) {
        synchronized (call.bank) {
            try {
                return endpoint.handle(call);
            } catch (BankError error) {
                return error;
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                return new BankError("general.error", String.valueOf(e.getMessage()));
            }
        }
    }

    /**
     * Takes one SMS the phone sent, "code field field...|version": finds the service by its code and
     * the customer by the sender's number, and queues the answer "code status result|part|part..."
     * for the phone in bank.outbox, to the app's server port, encrypted with the sender's number
     * and marked "cor==" (the app decrypts it with the number PrefsStore keeps). An unknown code
     * gets no answer.
     */
    public synchronized void receiveSms(String senderNumber, String text) {
        Bank bank = this.bank;
        String request = text.contains("|") ? text.substring(0, text.lastIndexOf('|')) : text;
        List<String> fields = new ArrayList<>(Arrays.asList(request.trim().split(" ")));
        String code = fields.remove(0);
        String service = null;
        for (Map.Entry<String, String> entry : bank.smsCodes.entrySet()) {
            if (entry.getValue().equals(code)) {
                service = entry.getKey();
            }
        }
        Endpoint endpoint = smsServices.get(service);
        if (endpoint == null) {
            return;
        }
        Call call = new Call(this, bank, service, new HashMap<>(), null, null, fields, bank.customerByMobile(senderNumber));
        Object reply = run(endpoint, call);
        String plain = reply instanceof BankError ? code + "1" + ((BankError) reply).code + "|" : code + "0" + reply;
        bank.outbox.add(new Bank.Sms(bank.serviceNumber, senderNumber, "cor==" + SmsCipher.encrypt(plain, senderNumber), bank.smsPort));
    }

    private static String cookie(HttpExchange exchange) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers != null) {
            for (String header : headers) {
                for (String part : header.split(";")) {
                    String[] pair = part.trim().split("=", 2);
                    if (pair.length == 2 && pair[0].equals("JSESSIONID")) {
                        return pair[1];
                    }
                }
            }
        }
        return null;
    }

    private static void decodeForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static void send(HttpExchange exchange, int status, String type, JsonObject json, String cookie) throws IOException {
        send(exchange, status, type, json, cookie, GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, JsonObject json, String cookie, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (cookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + cookie + "; Path=/mbackend; HttpOnly");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Starts the stand-in on the given port (default 8080) and runs until killed. */
    public static void main(String[] args) throws IOException {
        Path seed = args.length > 1 ? Paths.get(args[1]) : Bank.SEED;
        current = new BankServer(Bank.load(seed), args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        current.http.start();
        System.out.println("Bank stand-in at " + current.baseUrl());
    }
}
