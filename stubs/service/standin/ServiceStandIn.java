/*
 * Stand-in for the app's own HTTP service, which can't be had here: a small in-memory server on
 * the JDK's HttpServer, serving the paths of UserService and IntelligenceService under
 * /mianshipailei-service/api/. Every answer is the envelope that Response<T> reads: code 200 and
 * the data, or code 400 and a message that says what failed.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obberel.mianshipailei.util.http.HttpServiceFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ServiceStandIn {
    /**
     * The context path: answer strips exactly this many characters before splitting, and baseUrl
     * ends with it.
     */
    public static final String PATH = "/mianshipailei-service/api/";
    /**
     * Pages hold at most this many records, and a page shorter than this is the last one.
     */
    public static final int PAGE_SIZE = 20;

    /**
     * The single server for this JVM, set once under the lock of startForApp.
     */
    private static ServiceStandIn running;

    private final Gson gson = new Gson();
    private final List<JsonObject> users = new ArrayList<>();
    /** Oldest first; lists read it from the end. */
    private final List<JsonObject> intelligences = new ArrayList<>();
    /**
     * Stays 0 until start binds, which asks the system for a free port. After that it holds the
     * bound port, so a restart reuses it.
     */
    private int port;
    private HttpServer server;

    private ServiceStandIn(int port) {
        this.port = port;
    }

    /**
     * Starts one stand-in for this JVM on a free port of the loopback and points the app's
     * HttpServiceFactory at it, unless that was done already.
     */
    public static synchronized ServiceStandIn startForApp() throws IOException {
        // Later calls return the same server. The property is set after start, so the URL carries
        // the real port rather than 0.
        if (running == null) {
            running = new ServiceStandIn(0);
            running.start();
            System.setProperty(HttpServiceFactory.BASE_URL_PROPERTY, running.baseUrl());
        }
        return running;
    }

    public void start() throws IOException {
        // A stopped HttpServer cannot start again, so every start makes a new one, and it throws
        // IOException if the port has been taken meanwhile. Only the loopback address is bound,
        // and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
        port = server.getAddress().getPort();
    }

    /** Stops answering; start() takes the same port again. */
    public void stop() {
        // With a delay of 0, exchanges still in progress are not waited for.
        server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + PATH;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer;
        try {
            // Parse errors, a bad page number or an unknown field come back as a 400 envelope,
            // still sent with HTTP status 200.
            answer = answer(exchange);
        } catch (RuntimeException e) {
            answer = failure("bad request: " + e);
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        // An unknown route gives HTTP 404 with the body null, because Gson writes a null object as
        // that word.
        exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Synchronized so that concurrent requests never touch the two lists at once.
     */
    private synchronized JsonObject answer(HttpExchange exchange) throws IOException {
        // Each path segment is percent-decoded once here ('+' kept as it is).
        String[] raw = exchange.getRequestURI().getRawPath().substring(PATH.length()).split("/");
        // For example, the raw path users/isNameExist/round%20trip gives users, isNameExist and
        // "round trip". Swapping '+' for %2B first keeps a literal plus, which URLDecoder would
        // otherwise turn into a space. split drops trailing empty segments.
        List<String> p = new ArrayList<>();
        for (String segment : raw) {
            p.add(URLDecoder.decode(segment.replace("+", "%2B"), "UTF-8"));
        }
        // The route is the method, the first two segments and the segment count, such as GET
        // users/isNameExist 3. A path with extra or missing segments falls to default.
        String route = exchange.getRequestMethod() + " "
                + String.join("/", p.subList(0, Math.min(2, p.size()))) + " " + p.size();
        switch (route) {
            case "POST users 1":
                return createUser(body(exchange));
            case "GET users/isNameExist 3":
                // Checks the name only; the password is not compared.
                return success(findUser(p.get(2), null) != null);
            case "POST users/login 2":
                return login(body(exchange));
            case "POST intelligences 1":
                return createIntelligence(body(exchange));
            case "GET intelligences/list 3":
                // list/{page} returns every record, unfiltered.
                return success(page(null, null, Integer.parseInt(p.get(2))));
            // The field must be title, company or content, which page checks.
            case "GET intelligences/list 5":
                // The app encoded the word once more before the path encoding.
                return success(page(p.get(2), URLDecoder.decode(p.get(3), "UTF-8"),
                        Integer.parseInt(p.get(4))));
            default:
                return null;
        }
    }

    private JsonObject createUser(JsonObject user) {
        String name = text(user, "name");
        // Missing fields read as empty through text, so they are refused too.
        if (name.isEmpty() || text(user, "password").isEmpty()) {
            return failure("用户名和密码不能为空");
        }
        // Names must match exactly, including case and spaces.
        if (findUser(name, null) != null) {
            return failure("用户名已存在");
        }
        // The full body is kept, password included, so that login can compare it; the reply
        // carries the name only.
        users.add(user);
        return success("注册成功", publicUser(user));
    }

    private JsonObject login(JsonObject attempt) {
        JsonObject user = findUser(text(attempt, "name"), text(attempt, "password"));
        return user == null ? failure("用户名或密码错误") : success("登录成功", publicUser(user));
    }

    private JsonObject createIntelligence(JsonObject intelligence) {
        if (text(intelligence, "title").isEmpty() || text(intelligence, "company").isEmpty()) {
            return failure("标题和公司不能为空");
        }
        // The server sets the time, replacing any value that was sent.
        intelligence.addProperty("createTime", System.currentTimeMillis());
        if (intelligence.has("user")) {
            // The attached user is cut down to its name, so no password is kept on the record.
            intelligence.add("user", publicUser(intelligence.getAsJsonObject("user")));
        }
        intelligences.add(intelligence);
        return success("发布成功", intelligence);
    }

    /** Newest first, PAGE_SIZE a page; with a field, only those whose field holds the word. */
    private JsonArray page(String field, String word, int page) {
        // Any other field throws, and handle answers with a failure.
        if (field != null && !Arrays.asList("title", "company", "content").contains(field)) {
            throw new IllegalArgumentException("no such field: " + field);
        }
        JsonArray result = new JsonArray();
        // skip counts matches only. For example, 21 matches and page 1 give skip 20: the 20 newest
        // use it up, and the 21st, the oldest, is returned. A negative page acts as page 0.
        int skip = page * PAGE_SIZE;
        // Walks from the newest record and stops once the page is full.
        for (int i = intelligences.size() - 1; i >= 0 && result.size() < PAGE_SIZE; i--) {
            JsonObject intelligence = intelligences.get(i);
            // A plain, case-sensitive substring test, so an empty word matches every record.
            if (field == null || text(intelligence, field).contains(word)) {
                if (skip-- <= 0) {
                    result.add(intelligence);
                }
            }
        }
        return result;
    }

    /**
     * A null password checks the name alone, and the first match wins.
     */
    private JsonObject findUser(String name, String password) {
        for (JsonObject user : users) {
            if (text(user, "name").equals(name)
                    && (password == null || text(user, "password").equals(password))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject publicUser(JsonObject user) {
        JsonObject shown = new JsonObject();
        shown.addProperty("name", text(user, "name"));
        return shown;
    }

    private JsonObject body(HttpExchange exchange) {
        // An empty body yields null, and the handler's text call then throws NullPointerException,
        // which handle turns into a failure.
        return gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                JsonObject.class);
    }

    private static String text(JsonObject object, String name) {
        JsonElement element = object.get(name);
        // An absent or JSON-null member reads as an empty string, and an object or array member
        // throws.
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    private JsonObject success(Object data) {
        return success("成功", data);
    }

    private JsonObject success(String message, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 200);
        envelope.addProperty("message", message);
        // The data goes through Gson, so a Boolean becomes JSON true or false and a JsonArray is
        // kept as it is.
        envelope.add("data", gson.toJsonTree(data));
        return envelope;
    }

    private JsonObject failure(String message) {
        // A failure carries only a code and a message, with no data member.
        JsonObject envelope = new JsonObject();
        envelope.addProperty("code", 400);
        envelope.addProperty("message", message);
        return envelope;
    }
}
