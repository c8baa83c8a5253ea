/*
 * Stand-in for the event's server (the API that com.obmebex.app.api.SinnapseApi calls: the REST
 * API under /api and the action API under /action/<action>) and for Twitter's REST API
 * (oauth2/token and 1.1/statuses/user_timeline.json, read by twitter4j). It listens on 127.0.0.1
 * and answers from the seed file stubs/server/seed.json (event 40) and from what earlier calls
 * changed; images and files it names are generated here. JDK HttpServer and Gson only.
 *
 * Start: java -cp <gson.jar> stubs/server/EventServer.java [port]    (port: the one in api.xml)
 * Tests: EventServer.start(port) ... EventServer.stop(), in the test's own JVM.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class EventServer {

    static final String SEED = "stubs/server/seed.json";
    static final String API_XML = "src/main/res/values/api.xml";
    static final int PAGE = 10;

    private static EventServer running;

    /** Starts a server with a fresh copy of the seed (system property "seed" names another file). */
    public static synchronized EventServer start(int port) throws IOException {
        stop();
        running = new EventServer(port, System.getProperty("seed", SEED));
        return running;
    }

    /** Starts on the port of the api_url setting in src/main/res/values/api.xml. */
    public static EventServer start() throws IOException {
        return start(defaultPort());
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        EventServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : defaultPort());
        server.log = true;
        System.out.println("Event server on http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
    }

    static int defaultPort() throws IOException {
        Matcher m = Pattern.compile("127\\.0\\.0\\.1:(\\d+)").matcher(Files.readString(Paths.get(API_XML)));
        return m.find() ? Integer.parseInt(m.group(1)) : 8089;
    }

    // ---- seed data; the lists are also the server's state -------------------------------------

    static class Seed {
        Event event;
        List<Position> positions;
        List<User> users;
        List<Friendship> friendships;
        List<Message> messages;
        List<Place> places;
        List<Category> categories;
        List<Talk> talks;
        List<Speaker> speakers;
        List<Vote> speakerScores, talkVotes, abstractVotes;
        List<BusinessCategory> businessCategories;
        List<Exhibitor> exhibitors, sponsors;
        List<Abstract> abstracts;
        Restricted restrictedAccess;
        List<Survey> surveys;
        List<Coupon> coupons;
        TwitterAccount twitter;
    }
    static class Event { int id; String name, city; }
    static class Position { int id; String description; }
    static class User {
        int id; String name, email, password, role, company, location, phone; Integer position;
        Map<String, String> social = new LinkedHashMap<>();
        List<String> unlocked = new ArrayList<>();
        transient byte[] photo;
        transient int photoVersion;
    }
    static class Friendship { int from, to; String status, chatToken; }
    static class Message { String chatToken, senderID, receiverID, text; long time; }
    static class Place { int id; String name; }
    static class Category { String id, name, size; }
    static class Talk { int id, place; String title, description, type, category, start, end; List<Integer> speakers; }
    static class Speaker { int id; String name, role, company, location, bio; Map<String, String> social; }
    static class Vote { int target, user, score; }
    static class BusinessCategory { String id, name; }
    static class Exhibitor {
        int id; String name, description, category, place; Map<String, String> social; boolean presentation;
        double[] marker;
    }
    static class Abstract { int id; String title, authors, keywords, description, authorEmail, video; boolean file; }
    static class Restricted { Map<String, Map<String, String>> texts; Map<String, List<String>> codes; }
    static class Survey { String id, question, availableDate, multiple; List<Answer> answers; }
    static class Answer { int id; String answer; }
    static class Coupon { String code, used; int user; }
    static class TwitterAccount { long id; String name, screenName, description; List<Tweet> tweets; }
    static class Tweet { long id; String text, createdAt; }

    private final Seed s;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, Map<Integer, List<Integer>>> surveyAnswers = new HashMap<>();
    private final Map<Integer, String> deviceTokens = new HashMap<>();
    private final List<Map<String, Object>> questions = new ArrayList<>();
    private final List<Map<String, Object>> pushes = new ArrayList<>();
    private final List<String> passwordRequests = new ArrayList<>();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;
    private final Gson gson = new Gson();
    private boolean log;

    EventServer(int port, String seedFile) throws IOException {
        s = gson.fromJson(Files.readString(Paths.get(seedFile)), Seed.class);
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.start();
    }

    // ---- HTTP plumbing ------------------------------------------------------------------------

    interface Handler { Object handle(Req r) throws Exception; }
    record Route(String method, Pattern path, Handler handler) { }
    record Raw(String type, byte[] bytes) { }

    /** An answer other than 200, with its JSON body. */
    static class Fail extends RuntimeException {
        final int status; final Object body;
        Fail(int status, Object body) { super(String.valueOf(body)); this.status = status; this.body = body; }
    }

    /** One request: path groups, query and form parameters, JSON body, this server's base URL. */
    static class Req {
        Matcher m; String method, path, base, token;
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        JsonObject json;

        String group(int i) { return m.group(i); }
        int id(int i) { return Integer.parseInt(m.group(i)); }
        String param(String name) { return query.containsKey(name) ? query.get(name) : form.get(name); }
        int number(String name) { return Integer.parseInt(param(name)); }
        int offset() { String o = param("offset"); return o == null || o.isEmpty() ? 0 : Integer.parseInt(o); }
        String str(String key) {
            JsonElement e = json == null ? null : json.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
        String text(String key) { return str(key) == null ? "" : str(key); }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            r.token = ex.getRequestHeaders().getFirst("Authorization");
            parse(ex.getRequestURI().getRawQuery(), r.query);
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parse(body, r.form);
            } else if (type.startsWith("application/json") && !body.isEmpty()) {
                r.json = JsonParser.parseString(body).getAsJsonObject();
            }
            out = dispatch(r);
        } catch (Fail f) {
            status = f.status;
            out = f.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = obj("success", 0, "error", String.valueOf(e));
        }
        if (log) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        }
        Raw raw = out instanceof Raw ? (Raw) out : new Raw("application/json; charset=utf-8",
                gson.toJson(out).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type());
        ex.sendResponseHeaders(status, raw.bytes().length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.bytes());
        }
    }

    private static void parse(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private synchronized Object dispatch(Req r) throws Exception {
        for (Route route : routes) {
            Matcher m = route.path().matcher(r.path);
            if (route.method().equals(r.method) && m.matches()) {
                r.m = m;
                return route.handler().handle(r);
            }
        }
        throw new Fail(404, obj("success", 0, "error", "Not found"));
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, Pattern.compile(path), handler));
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Path group 1 is the event id: only the seed's event has anything. */
    private void event(Req r) {
        checkEvent(r.group(1));
    }

    private void checkEvent(String id) {
        if (id != null && !id.equals(String.valueOf(s.event.id))) {
            throw new Fail(404, obj("success", 0, "error", "Event not found"));
        }
    }

    /** The signed-in user whose token the request carries. */
    private User auth(Req r) {
        Integer id = r.token == null ? null : tokens.get(r.token);
        if (id == null) throw new Fail(401, obj("success", 0, "error", "Invalid token"));
        return user(id);
    }

    private static <T> List<T> page(List<T> list, int offset) {
        return list.subList(Math.min(offset, list.size()), Math.min(offset + PAGE, list.size()));
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        return list.stream().filter(p).findFirst().orElse(null);
    }

    private static <T> T found(T item) {
        if (item == null) throw new Fail(404, obj("success", 0, "error", "Not found"));
        return item;
    }

    private static String fold(String text) {
        return Normalizer.normalize(text == null ? "" : text, Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    // ---- routes -------------------------------------------------------------------------------

    private void routes() {
        String ev = "/api/events/(\\d+)";

        on("POST", ev + "/login", this::login);
        on("POST", ev + "/login/(facebook|linkedin)", r -> {
            event(r);
            String network = r.group(2).equals("facebook") ? "Facebook" : "LinkedIn";
            return obj("success", 0, "missing_fields", new String[0], "error", network + " sign-in is not available");
        });
        on("POST", ev + "/users", this::signUp);
        on("POST", ev + "/password", r -> {
            event(r);
            String email = r.str("email");
            if (find(s.users, u -> u.email.equalsIgnoreCase(String.valueOf(email))) == null) return obj("success", 0);
            passwordRequests.add(email);
            return obj("success", 1);
        });
        on("GET", ev + "/positions", r -> {
            event(r);
            return obj("eventPositions", s.positions.stream().map(p -> position(p.id)).collect(Collectors.toList()));
        });
        on("POST", ev + "/users/position", r -> {
            event(r);
            User me = auth(r);
            int position = r.json.get("positionid").getAsInt();
            if (find(s.positions, p -> p.id == position) == null) {
                return obj("success", 0, "missing_fields", new String[]{"positionid"}, "error", "Invalid position");
            }
            me.position = position;
            return obj("success", 1, "user", user(me, null, r), "token", "");
        });
        on("POST", ev + "/users/profile", this::editProfile);
        on("GET", ev + "/users", r -> {
            event(r);
            User me = auth(r);
            String positions = r.param("positions");
            List<String> wanted = positions == null ? null : Arrays.asList(positions.split(","));
            List<User> people = s.users.stream()
                    .filter(u -> u.id != me.id)
                    .filter(u -> wanted == null || (u.position != null && wanted.contains(String.valueOf(u.position))))
                    .sorted(Comparator.comparing(u -> fold(u.name)))
                    .collect(Collectors.toList());
            return users(page(people, r.offset()), me, r);
        });
        on("GET", ev + "/users/(\\d+)", r -> {
            event(r);
            User me = auth(r);
            User u = user(r.id(2));
            return u == null ? obj() : obj("user", user(u, me, r));
        });
        on("GET", ev + "/invitations", r -> {
            event(r);
            User me = auth(r);
            return users(page(related(me, f -> f.to == me.id && f.status.equals("pending")), r.offset()), me, r);
        });
        on("POST", ev + "/invitations/deny", r -> {
            event(r);
            User me = auth(r);
            int from = r.json.get("userid_request").getAsInt();
            return obj("success", s.friendships.removeIf(f -> f.from == from && f.to == me.id
                    && f.status.equals("pending")) ? 1 : 0);
        });
        on("GET", ev + "/friends", r -> {
            event(r);
            User me = auth(r);
            return users(page(related(me, f -> f.status.equals("accepted")), r.offset()), me, r);
        });
        on("GET", "/api/users/(\\d+)/chats", r -> {
            auth(r);
            int id = r.id(1);
            return s.friendships.stream()
                    .filter(f -> f.status.equals("accepted") && (f.from == id || f.to == id))
                    .map(f -> obj("chat_token", f.chatToken, "userid", String.valueOf(f.from == id ? f.to : f.from)))
                    .collect(Collectors.toList());
        });
        on("GET", ev + "/chats/([^/]+)/messages", r -> {
            event(r);
            User me = auth(r);
            chat(me, r.group(2));
            List<Message> history = s.messages.stream().filter(m -> m.chatToken.equals(r.group(2)))
                    .sorted(Comparator.comparingLong(m -> m.time)).collect(Collectors.toList());
            return obj("history", page(history, r.offset()).stream().map(m -> obj("chat_token", m.chatToken,
                    "senderID", m.senderID, "receiverID", m.receiverID, "text", m.text)).collect(Collectors.toList()));
        });
        on("POST", ev + "/chats/messages", r -> {
            event(r);
            User me = auth(r);
            Friendship chat = chat(me, r.str("chat_token"));
            Message m = new Message();
            m.chatToken = chat.chatToken;
            m.senderID = String.valueOf(me.id);
            m.receiverID = String.valueOf(chat.from == me.id ? chat.to : chat.from);
            m.text = r.str("text");
            m.time = System.currentTimeMillis() / 1000;
            s.messages.add(m);
            return obj("success", 1);
        });

        on("GET", ev + "/talks", r -> {
            event(r);
            return obj("success", true, "message", "OK", "eventPlaces", places(t -> true, r));
        });
        on("GET", "/api/talks/(\\d+)", r -> talk(found(find(s.talks, t -> t.id == r.id(1))), true, r));
        on("GET", ev + "/categories", r -> {
            event(r);
            return obj("success", true, "message", "OK", "eventCategories", s.categories.stream()
                    .map(c -> obj("categoryID", c.id, "categoryName", c.name,
                            "categoryImageUrl", r.base + "images/categories/" + c.id + ".png", "categorySize", c.size))
                    .collect(Collectors.toList()));
        });
        on("GET", ev + "/categories/([^/]+)/talks", r -> {
            event(r);
            return obj("success", true, "message", "OK", "eventPlaces", places(t -> t.category.equals(r.group(2)), r));
        });

        on("GET", ev + "/speakers", r -> {
            event(r);
            List<Speaker> all = new ArrayList<>(s.speakers);
            all.sort(Comparator.comparing(sp -> fold(sp.name)));
            return obj("eventSpeakers", page(all, r.offset()).stream().map(sp -> speaker(sp, false, r))
                    .collect(Collectors.toList()));
        });
        on("GET", "/api/speakers/(\\d+)", r -> speaker(found(find(s.speakers, sp -> sp.id == r.id(1))), true, r));
        on("GET", ev + "/speakers/(\\d+)/score", r -> {
            event(r);
            auth(r);
            return obj("score", average(s.speakerScores, r.id(2)));
        });
        on("POST", ev + "/speakers/(\\d+)/score", r -> {
            event(r);
            User me = auth(r);
            int speaker = found(find(s.speakers, sp -> sp.id == r.id(2))).id;
            s.speakerScores.removeIf(v -> v.target == speaker && v.user == me.id);
            s.speakerScores.add(vote(speaker, me.id, r.json.get("score").getAsInt()));
            return obj("score", average(s.speakerScores, speaker));
        });

        on("GET", ev + "/exhibitors", r -> {
            event(r);
            String categories = r.param("categories");
            List<String> wanted = categories == null ? null : Arrays.asList(categories.split(","));
            List<Exhibitor> list = s.exhibitors.stream().filter(e -> wanted == null || wanted.contains(e.category))
                    .sorted(Comparator.comparing(e -> fold(e.name))).collect(Collectors.toList());
            return obj("eventExhibitors", page(list, r.offset()).stream().map(e -> exhibitor(e, r))
                    .collect(Collectors.toList()));
        });
        on("GET", ev + "/business-categories", r -> {
            event(r);
            return obj("businessCategories", s.businessCategories.stream()
                    .map(c -> obj("businessCategoryID", c.id, "businessCategoryName", c.name)).collect(Collectors.toList()));
        });
        on("GET", "/api/exhibitors/(\\d+)", r -> exhibitor(found(exhibitorOrSponsor(r.id(1))), r));
        on("GET", ev + "/sponsors", r -> {
            event(r);
            return obj("eventSponsors", page(s.sponsors, r.offset()).stream().map(e -> exhibitor(e, r))
                    .collect(Collectors.toList()));
        });
        on("GET", ev + "/abstracts", r -> {
            event(r);
            // The abstracts screen loads once, so every abstract from the offset on comes back.
            return obj("abstracts", s.abstracts.subList(Math.min(r.offset(), s.abstracts.size()), s.abstracts.size())
                    .stream().map(a -> summary(a, r))
                    .collect(Collectors.toList()));
        });
        on("GET", "/api/abstracts/(\\d+)", r -> summary(found(find(s.abstracts, a -> a.id == r.id(1))), r));

        on("GET", ev + "/search", r -> {
            event(r);
            User me = auth(r);
            String q = fold(r.param("q"));
            return obj("success", true,
                    "users", users(s.users.stream().filter(u -> u.id != me.id && fold(u.name).contains(q))
                            .collect(Collectors.toList()), me, r).get("users"),
                    "eventSpeakers", s.speakers.stream().filter(sp -> fold(sp.name).contains(q))
                            .map(sp -> speaker(sp, false, r)).collect(Collectors.toList()),
                    "eventExhibitors", s.exhibitors.stream().filter(e -> fold(e.name).contains(q))
                            .map(e -> exhibitor(e, r)).collect(Collectors.toList()),
                    "eventSponsors", s.sponsors.stream().filter(e -> fold(e.name).contains(q))
                            .map(e -> exhibitor(e, r)).collect(Collectors.toList()));
        });
        on("GET", ev + "/coupons", r -> {
            event(r);
            User me = auth(r);
            String code = r.param("code");
            Coupon c = found(find(s.coupons, k -> k.user == me.id && (code == null || code.isEmpty() || k.code.equals(code))));
            return obj("code", c.code, "used", c.used);
        });

        on("POST", "/action/([a-z-]+)", this::action);

        // Twitter's oauth2/token checks the app's Basic credentials and
        // grant_type=client_credentials and gives back the same bearer token until it is
        // invalidated; this route reads neither and hands out a new random token on every call.
        on("POST", "/oauth2/token", r -> obj("token_type", "bearer", "access_token", UUID.randomUUID().toString()));
        on("GET", "/1.1/statuses/user_timeline.json", this::timeline);
        on("GET", "/images/([a-z]+)/(\\d+)\\.png", this::image);
        on("GET", "/files/([a-z]+)/(\\d+)\\.txt", r -> {
            String text;
            if (r.group(1).equals("abstracts")) {
                Abstract a = found(find(s.abstracts, x -> x.id == r.id(2) && x.file));
                text = a.title + "\n" + a.authors + "\n\n" + a.description + "\n\nPalavras-chave: " + a.keywords + "\n";
            } else {
                Exhibitor e = found(exhibitorOrSponsor(r.id(2)));
                if (!e.presentation) throw new Fail(404, obj("error", "Not found"));
                text = e.name + "\n" + e.place + "\n\n" + e.description + "\n";
            }
            return new Raw("text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        });
    }

    // ---- sign-in and profile ------------------------------------------------------------------

    private Object login(Req r) {
        event(r);
        String email = r.str("email"), password = r.str("passwd");
        List<String> missing = missing(r, "email", "passwd");
        if (!missing.isEmpty()) return authFailure(missing, "Some Fields are Missing");
        User u = find(s.users, x -> x.email.equalsIgnoreCase(email));
        if (u == null || !u.password.equals(password)) return authFailure(missing, "Invalid credentials");
        return signedIn(u, r);
    }

    private Object signUp(Req r) {
        event(r);
        List<String> missing = missing(r, "name", "email", "passwd");
        if (!missing.isEmpty()) return authFailure(missing, "Some Fields are Missing");
        if (find(s.users, x -> x.email.equalsIgnoreCase(r.str("email"))) != null) {
            return authFailure(missing, "User already exists");
        }
        User u = new User();
        u.id = s.users.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        u.name = r.str("name").trim();
        u.email = r.str("email").trim();
        u.password = r.str("passwd");
        u.role = u.company = u.location = u.phone = "";
        s.users.add(u);
        return signedIn(u, r);
    }

    private static List<String> missing(Req r, String... fields) {
        return Arrays.stream(fields).filter(f -> r.str(f) == null || r.str(f).trim().isEmpty()).collect(Collectors.toList());
    }

    private static Map<String, Object> authFailure(List<String> missing, String error) {
        return obj("success", 0, "missing_fields", missing, "error", error);
    }

    private Object signedIn(User u, Req r) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.id);
        return obj("success", 1, "user", user(u, null, r), "token", token);
    }

    private static final String[] NETWORKS = {"Facebook", "Twitter", "Linkedin", "Instagram"};

    private Object editProfile(Req r) {
        event(r);
        User me = auth(r);
        if (missing(r, "name").size() > 0) return authFailure(List.of("name"), "Some Fields are Missing");
        me.name = r.text("name");
        me.role = r.text("role");
        me.company = r.text("company");
        me.location = r.text("location");
        me.phone = r.text("phone");
        if (r.json.has("userSocial")) {
            for (JsonElement e : r.json.getAsJsonArray("userSocial")) {
                JsonObject link = e.getAsJsonObject();
                int type = link.get("typeid").getAsInt();
                JsonElement url = link.get("url");
                me.social.put(NETWORKS[type - 1], url == null || url.isJsonNull() ? "" : url.getAsString());
            }
        }
        int position = r.json.has("positionid") ? r.json.get("positionid").getAsInt() : 0;
        if (find(s.positions, p -> p.id == position) != null) me.position = position;
        JsonArray picture = r.json.has("picture") ? r.json.getAsJsonArray("picture") : new JsonArray();
        if (picture.size() > 0) {
            me.photo = new byte[picture.size()];
            for (int i = 0; i < picture.size(); i++) me.photo[i] = picture.get(i).getAsByte();
            me.photoVersion++;
        }
        return obj("success", 1, "user", user(me, null, r), "token", "");
    }

    // ---- people -------------------------------------------------------------------------------

    private User user(int id) {
        return find(s.users, u -> u.id == id);
    }

    private Map<String, Object> position(Integer id) {
        Position p = id == null ? null : find(s.positions, x -> x.id == id);
        return p == null ? null : obj("positionID", p.id, "positionDescription", p.description);
    }

    private static List<Map<String, Object>> social(Map<String, String> links) {
        List<Map<String, Object>> list = new ArrayList<>();
        if (links != null) {
            links.forEach((type, value) -> {
                if (value != null && !value.isEmpty()) list.add(obj("type", type, "value", value));
            });
        }
        return list;
    }

    private Friendship friendship(int a, int b) {
        return find(s.friendships, f -> (f.from == a && f.to == b) || (f.from == b && f.to == a));
    }

    /** The people the user has a friendship of that kind with, by name. */
    private List<User> related(User me, Predicate<Friendship> kind) {
        return s.friendships.stream().filter(f -> (f.from == me.id || f.to == me.id) && kind.test(f))
                .map(f -> user(f.from == me.id ? f.to : f.from))
                .sorted(Comparator.comparing(u -> fold(u.name))).collect(Collectors.toList());
    }

    /** An accepted friendship of the user's, by its chat token. */
    private Friendship chat(User me, String chatToken) {
        Friendship f = find(s.friendships, x -> x.chatToken.equals(chatToken) && x.status.equals("accepted"));
        if (f == null || (f.from != me.id && f.to != me.id)) {
            throw new Fail(404, obj("success", 0, "error", "Chat not found"));
        }
        return f;
    }

    /**
     * A person as the viewer sees them: friendship_to is the state of the viewer's request to
     * them, friendship_from of theirs to the viewer ("0" pending, "1" accepted); the chat token
     * is given once accepted, and to the one who may accept a pending request.
     */
    private Map<String, Object> user(User u, User viewer, Req r) {
        Map<String, Object> m = obj("userid", String.valueOf(u.id), "name", u.name, "email", u.email,
                "role", u.role, "company", u.company, "location", u.location, "phone", u.phone,
                "image_url", r.base + "images/users/" + u.id + ".png" + (u.photoVersion > 0 ? "?v=" + u.photoVersion : ""),
                "userSocial", social(u.social), "position", position(u.position));
        Friendship f = viewer == null ? null : friendship(viewer.id, u.id);
        if (f != null) {
            String state = f.status.equals("accepted") ? "1" : "0";
            m.put(f.from == viewer.id ? "friendship_to" : "friendship_from", state);
            if (f.status.equals("accepted") || f.to == viewer.id) m.put("chat_token", f.chatToken);
        }
        return m;
    }

    private Map<String, Object> users(List<User> list, User viewer, Req r) {
        return obj("users", list.stream().map(u -> user(u, viewer, r)).collect(Collectors.toList()));
    }

    // ---- programme, speakers, exhibitors, abstracts -------------------------------------------

    private List<Map<String, Object>> places(Predicate<Talk> which, Req r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Place p : s.places) {
            List<Map<String, Object>> talks = s.talks.stream().filter(t -> t.place == p.id && which.test(t))
                    .sorted(Comparator.comparing(t -> t.start)).map(t -> talk(t, true, r)).collect(Collectors.toList());
            if (!talks.isEmpty()) list.add(obj("placeID", p.id, "placeDescription", p.name, "placeTalks", talks));
        }
        return list;
    }

    private Map<String, Object> talk(Talk t, boolean withSpeakers, Req r) {
        Map<String, Object> m = obj("talkID", t.id, "talkTitle", t.title, "talkDescription", t.description,
                "talkImageUrl", r.base + "images/talks/" + t.id + ".png",
                "talkStartTime", obj("timestamp", t.start), "talkFinishTime", obj("timestamp", t.end),
                "talkType", t.type, "talkCategory", t.category);
        if (withSpeakers) {
            m.put("talkSpeakers", t.speakers.stream().map(id -> speaker(find(s.speakers, sp -> sp.id == id), false, r))
                    .collect(Collectors.toList()));
        }
        return m;
    }

    /** A preview (id, name, photo) or the whole speaker with social links and talks. */
    private Map<String, Object> speaker(Speaker sp, boolean full, Req r) {
        Map<String, Object> m = obj("speakerID", sp.id, "speakerName", sp.name,
                "speakerImageUrl", r.base + "images/speakers/" + sp.id + ".png");
        if (full) {
            m.put("speakerRole", sp.role);
            m.put("speakerCompany", sp.company);
            m.put("speakerLocation", sp.location);
            m.put("speakerBio", sp.bio);
            m.put("speakerSocial", social(sp.social));
            m.put("speakerTalks", s.talks.stream().filter(t -> t.speakers.contains(sp.id))
                    .sorted(Comparator.comparing(t -> t.start)).map(t -> talk(t, false, r)).collect(Collectors.toList()));
        }
        return m;
    }

    private Exhibitor exhibitorOrSponsor(int id) {
        Exhibitor e = find(s.exhibitors, x -> x.id == id);
        return e != null ? e : find(s.sponsors, x -> x.id == id);
    }

    /** Exhibitors show their business category, sponsors their sponsorship level. */
    private Map<String, Object> exhibitor(Exhibitor e, Req r) {
        BusinessCategory c = find(s.businessCategories, x -> x.id.equals(e.category));
        return obj("exhibitorID", e.id, "exhibitorName", e.name,
                "exhibitorImageUrl", r.base + "images/exhibitors/" + e.id + ".png",
                "exhibitorPresentationUrl", e.presentation ? r.base + "files/exhibitors/" + e.id + ".txt" : "",
                "exhibitorCategory", c != null ? c.name : e.category,
                "exhibitorSocial", social(e.social),
                "exhibitorMarkerUrl", e.marker != null ? r.base + "images/markers/" + e.id + ".png" : "",
                "exhibitorDescription", e.description, "exhibitorPlaceName", e.place);
    }

    private Map<String, Object> summary(Abstract a, Req r) {
        return obj("id", a.id, "title", a.title, "authors", a.authors, "keywords", a.keywords,
                "description", a.description, "authorEmail", a.authorEmail,
                "fileUrl", a.file ? r.base + "files/abstracts/" + a.id + ".txt" : "", "videoUrl", a.video);
    }

    private static Vote vote(int target, int user, int score) {
        Vote v = new Vote();
        v.target = target;
        v.user = user;
        v.score = score;
        return v;
    }

    private static String average(List<Vote> votes, int target) {
        double avg = votes.stream().filter(v -> v.target == target).mapToInt(v -> v.score).average().orElse(0);
        return String.format(Locale.ROOT, "%.1f", avg);
    }

    // ---- the action API -----------------------------------------------------------------------

    private Object action(Req r) {
        User me = auth(r);
        checkEvent(r.form.get("event"));
        switch (r.group(1)) {
            case "talk-vote":
                return castVote(s.talkVotes, found(find(s.talks, t -> t.id == r.number("talkid"))).id, me, r);
            case "talk-getvote":
                return getVote(s.talkVotes, r.number("talkid"), me);
            case "abs-vote":
                return castVote(s.abstractVotes, found(find(s.abstracts, a -> a.id == r.number("absid"))).id, me, r);
            case "abs-getvote":
                return getVote(s.abstractVotes, r.number("absid"), me);
            case "ask-send": {
                String question = r.form.get("question");
                Talk talk = find(s.talks, t -> String.valueOf(t.id).equals(r.form.get("talkid")));
                if (talk == null || question == null || question.trim().isEmpty()) {
                    return obj("success", "0", "result", "Pergunta não enviada");
                }
                questions.add(obj("talk", talk.id, "user", me.id, "question", question, "time", new Date().toString()));
                return obj("success", "1", "result", "Pergunta enviada");
            }
            case "chat-addfriend": {
                int to = r.number("friendid");
                if (user(to) == null || to == me.id) return obj("success", 0, "error", "Usuário não encontrado");
                Friendship f = friendship(me.id, to);
                if (f != null) {
                    return obj("success", 0, "error", f.status.equals("accepted") ? "Vocês já são contatos"
                            : f.from == me.id ? "Solicitação já enviada" : "Este usuário já enviou uma solicitação para você");
                }
                f = new Friendship();
                f.from = me.id;
                f.to = to;
                f.status = "pending";
                f.chatToken = "chat_" + Math.min(me.id, to) + "_" + Math.max(me.id, to);
                s.friendships.add(f);
                return obj("success", 1, "error", "");
            }
            case "chat-acceptfriend": {
                Friendship f = find(s.friendships, x -> x.chatToken.equals(r.form.get("chat_token"))
                        && x.to == me.id && x.status.equals("pending"));
                if (f == null) return obj("success", 0);
                f.status = "accepted";
                return obj("success", 1);
            }
            case "push-chat": {
                Friendship f = chat(me, r.form.get("from"));
                pushes.add(obj("to", f.from == me.id ? f.to : f.from, "from", me.id, "chat_token", f.chatToken,
                        "nick", r.form.get("nick"), "message", r.form.get("message")));
                return obj("success", 1, "sent", pushes.size());
            }
            case "push-token":
                deviceTokens.put(me.id, r.form.get("device_token"));
                return obj("success", 1);
            case "code-check": {
                String section = r.form.get("code");
                boolean open = !s.restrictedAccess.codes.containsKey(section) || me.unlocked.contains(section);
                return obj("status", true, "success", true, "enabled", open, "msg", open ? "" : "Acesso restrito");
            }
            case "code-authorize": {
                String section = r.form.get("register_type");
                List<String> codes = s.restrictedAccess.codes.getOrDefault(section, List.of());
                String code = String.valueOf(r.form.get("code")).trim();
                if (codes.stream().noneMatch(code::equalsIgnoreCase)) {
                    return obj("success", false, "status", false, "error", "Invalid code", "msg", "Código inválido");
                }
                if (!me.unlocked.contains(section)) me.unlocked.add(section);
                return obj("success", true, "status", true, "msg", "Código aceito");
            }
            case "text-apptext":
                return obj("status", true, "texts", s.restrictedAccess.texts);
            case "sur-available":
                return obj("success", "1", "result", s.surveys.stream().map(q -> obj("id", q.id, "question", q.question,
                        "available_date", q.availableDate, "answers", q.answers, "event", String.valueOf(s.event.id),
                        "multiple", q.multiple)).collect(Collectors.toList()));
            case "sur-answer": {
                Survey q = find(s.surveys, x -> x.id.equals(r.form.get("surveyid")));
                List<Integer> chosen = new ArrayList<>();
                for (JsonElement e : JsonParser.parseString(r.form.get("answers")).getAsJsonArray()) chosen.add(e.getAsInt());
                if (q == null || chosen.isEmpty() || (q.multiple.equals("0") && chosen.size() > 1)
                        || !chosen.stream().allMatch(id -> q.answers.stream().anyMatch(a -> a.id == id))) {
                    return obj("success", "0");
                }
                surveyAnswers.computeIfAbsent(q.id, k -> new HashMap<>()).put(me.id, chosen);
                return obj("success", "1");
            }
            default:
                throw new Fail(404, obj("success", 0, "error", "Unknown action"));
        }
    }

    private static Object castVote(List<Vote> votes, int target, User me, Req r) {
        Vote earlier = find(votes, v -> v.target == target && v.user == me.id);
        if (earlier != null) {
            return obj("success", false, "msg", "Você já votou (nota " + earlier.score + ").", "status", "already voted");
        }
        int score = r.number("rating");
        if (score < 1 || score > 5) return obj("success", false, "msg", "Nota inválida", "status", "invalid");
        votes.add(vote(target, me.id, score));
        return obj("success", true, "msg", "Voto registrado", "status", "voted");
    }

    private static Object getVote(List<Vote> votes, int target, User me) {
        Vote v = find(votes, x -> x.target == target && x.user == me.id);
        return v == null ? obj("success", false, "msg", "not voted", "status", "open")
                : obj("success", true, "msg", "already voted", "status", "voted", "score", v.score);
    }

    // ---- Twitter ------------------------------------------------------------------------------

    private Object timeline(Req r) throws Exception {
        // Twitter's user_timeline refuses requests without valid authorization, but this handler
        // reads no Authorization header, so any caller gets the seed account's tweets.
        TwitterAccount a = s.twitter;
        String name = r.param("screen_name");
        if (name != null && !name.isEmpty() && !name.equalsIgnoreCase(a.screenName)) {
            throw new Fail(404, obj("errors", List.of(obj("code", 34, "message", "Sorry, that page does not exist."))));
        }
        long maxId = r.param("max_id") == null ? Long.MAX_VALUE : Long.parseLong(r.param("max_id"));
        // Twitter caps count at 200 and can return fewer once replies or retweets are dropped;
        // here count has no cap and since_id, exclude_replies, include_rts and trim_user are
        // ignored, so exactly min(count, tweets with id at or under max_id) come back.
        int count = r.param("count") == null ? 20 : Integer.parseInt(r.param("count"));
        SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        SimpleDateFormat out = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        out.setTimeZone(TimeZone.getTimeZone("UTC"));
        // followers_count, friends_count, the account's created_at, verified, protected and lang
        // are fixed values here, where Twitter reports the real account's; statuses_count is just
        // the number of seed tweets.
        Map<String, Object> author = obj("id", a.id, "id_str", String.valueOf(a.id), "name", a.name,
                "screen_name", a.screenName, "description", a.description, "location", s.event.city,
                "profile_image_url", r.base + "images/twitter/" + (a.id % 1000) + ".png",
                "profile_image_url_https", r.base + "images/twitter/" + (a.id % 1000) + ".png",
                "followers_count", 1200, "friends_count", 80, "statuses_count", a.tweets.size(),
                "created_at", "Mon Jan 02 12:00:00 +0000 2017", "verified", false, "protected", false, "lang", "pt");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Tweet t : a.tweets.stream().filter(t -> t.id <= maxId).sorted(Comparator.comparingLong((Tweet t) -> t.id).reversed())
                .limit(count).collect(Collectors.toList())) {
            // Both text and full_text are always sent, whatever tweet_mode asks for, and
            // retweet_count, favorite_count, favorited, retweeted and the entities are always
            // zero, false or empty, unlike Twitter, which reports the tweet's real counts and
            // entities.
            list.add(obj("created_at", out.format(in.parse(t.createdAt)), "id", t.id, "id_str", String.valueOf(t.id),
                    "text", t.text, "full_text", t.text, "truncated", false, "source", "web", "user", author,
                    "entities", obj("hashtags", List.of(), "urls", List.of(), "user_mentions", List.of()),
                    "retweet_count", 0, "favorite_count", 0, "favorited", false, "retweeted", false, "lang", "pt"));
        }
        return list;
    }

    // ---- images: plain generated PNGs --------------------------------------------------------

    private static final int[] COLOURS = {
            0xFF1565C0, 0xFF2E7D32, 0xFFC62828, 0xFF6A1B9A, 0xFFEF6C00, 0xFF00838F, 0xFF4E342E, 0xFF37474F};

    private Object image(Req r) throws IOException {
        String kind = r.group(1);
        int id = r.id(2);
        if (kind.equals("users") && user(id) != null && user(id).photo != null) {
            return new Raw("image/png", user(id).photo);
        }
        if (kind.equals("markers")) {
            double[] at = found(exhibitorOrSponsor(id)).marker;
            int w = 400, h = 300, cx = (int) (at[0] * w), cy = (int) (at[1] * h);
            return new Raw("image/png", png(w, h, (x, y) -> (x - cx) * (x - cx) + (y - cy) * (y - cy) <= 64 ? 0xFFD50000 : 0));
        }
        int colour = COLOURS[Math.floorMod(Objects.hash(kind, id), COLOURS.length)];
        boolean wide = kind.equals("categories") || kind.equals("talks");
        return new Raw("image/png", png(wide ? 400 : 200, 200, (x, y) -> colour));
    }

    interface Pixels { int argb(int x, int y); }

    /** An RGBA PNG: signature, IHDR, one zlib IDAT of filter-0 rows, IEND. */
    static byte[] png(int w, int h, Pixels pixels) throws IOException {
        ByteArrayOutputStream rows = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(rows)) {
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = pixels.argb(x, y);
                    z.write(new byte[]{(byte) (c >> 16), (byte) (c >> 8), (byte) c, (byte) (c >>> 24)});
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(header);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 6, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", rows.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.writeInt(data.length);
        out.writeBytes(type);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
