// Stand-in for the game-box server: JDK HttpServer answering the app's seven calls from data.tsv beside it.
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameBoxServer {
    static final String DATA = "stubs/server/stub/data.tsv";
    static final int PAGE_SIZE = 10;

    record Game(String id, String ed, String name, String type, int pop, String date, String flags) { }

    static final List<Game> games = new ArrayList<>();
    static final List<String[]> rows = new ArrayList<>(); // slide / apply / record rows, as split

    public static HttpServer start(int port) throws IOException {
        games.clear();
        rows.clear();
        for (String line : Files.readAllLines(Path.of(DATA), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\t", -1);
            if (f[0].equals("game")) {
                games.add(new Game(f[1], f[2], f[3], f[4], Integer.parseInt(f[5]), f[6], f[7]));
            } else {
                rows.add(f);
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GameBoxServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("GameBoxServer listening on http://" + server.getAddress().getHostString()
                + ":" + server.getAddress().getPort() + "/");
    }

    static void handle(HttpExchange ex) throws IOException {
        try (ex) {
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            String picBase = "http://" + host + "/pic/";
            String body = route(ex.getRequestURI().getPath(), q, picBase);
            byte[] bytes = (body == null ? "{\"error\":\"not found\"}" : body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String route(String path, Map<String, String> q, String pic) {
        String ed = q.get("edition");
        switch (path) {
            case "/slide": {
                List<String> out = new ArrayList<>();
                for (String[] r : rowsOf("slide", ed)) {
                    out.add("{\"slide_pic\":" + s(pic + r[3] + ".png") + ",\"gid\":" + s(r[2]) + "}");
                }
                return arr(out);
            }
            case "/recommend": {
                List<String> out = new ArrayList<>();
                for (Game g : edition(ed)) {
                    if (g.flags().contains("r")) out.add(game(g, pic, true, false));
                }
                return arr(out);
            }
            case "/hot":
                return page(edition(ed), false, q, pic, true);
            case "/new":
                return page(edition(ed), true, q, pic, false);
            case "/rank":
                return page(edition(ed), "1".equals(q.get("pktype")), q, pic, false);
            case "/rebate/apply": {
                List<String> out = new ArrayList<>();
                for (String[] r : rowsOf("apply", q.get("username"))) {
                    out.add("{\"gid\":" + s(r[2]) + ",\"gamename\":" + s(r[3]) + ",\"date\":" + s(r[4])
                            + ",\"user_amount\":" + s(r[5]) + ",\"addition\":" + s(r[6]) + "}");
                }
                return "{\"c\":" + arr(out) + "}";
            }
            case "/rebate/record": {
                List<String> out = new ArrayList<>();
                for (String[] r : rowsOf("record", q.get("username"))) {
                    out.add("{\"gid\":" + s(r[2]) + ",\"gamename\":" + s(r[3]) + ",\"time\":" + s(r[4])
                            + ",\"money\":" + s(r[5]) + ",\"state\":" + s(r[6]) + ",\"addition\":" + s(r[7])
                            + ",\"ext_pt\":" + s(r[8]) + "}");
                }
                return "{\"a\":" + s(out.isEmpty() ? "-1" : "1") + ",\"c\":" + arr(out) + "}";
            }
            default:
                return null;
        }
    }

    /** Sorts by date (newest first) or popularity, then returns page P of 10 with now_page/total_page. */
    static String page(List<Game> list, boolean byDate, Map<String, String> q, String pic, boolean hot) {
        list.sort(byDate ? Comparator.comparing(Game::date).reversed()
                : Comparator.comparingInt(Game::pop).reversed());
        int p = 1;
        try {
            p = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        } catch (NumberFormatException ignored) {
        }
        int total = Math.max(1, (list.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        List<String> out = new ArrayList<>();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(list.size(), p * PAGE_SIZE); i++) {
            Game g = list.get(i);
            out.add(game(g, pic, !(hot && g.flags().contains("g")), true));
        }
        return "{\"lists\":" + arr(out) + ",\"now_page\":" + p + ",\"total_page\":" + total + "}";
    }

    static String game(Game g, String pic, boolean withId, boolean withGid) {
        return "{" + (withId ? "\"id\":" + s(g.id()) + "," : "") + (withGid ? "\"gid\":" + s(g.id()) + "," : "")
                + "\"gamename\":" + s(g.name()) + ",\"typeword\":" + s(g.type())
                + ",\"pic1\":" + s(pic + g.id() + ".png") + "}";
    }

    static List<Game> edition(String ed) {
        List<Game> out = new ArrayList<>();
        for (Game g : games) {
            if (g.ed().equals(ed)) out.add(g);
        }
        return out;
    }

    /** Rows of the given kind whose first field (edition or user) equals key. */
    static List<String[]> rowsOf(String kind, String key) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : rows) {
            if (r[0].equals(kind) && r[1].equals(key)) out.add(r);
        }
        return out;
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            try {
                m.putIfAbsent(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException bad) {
                m.putIfAbsent(k, v); // malformed %-escape: keep it raw
            }
        }
        return m;
    }

    static String arr(List<String> items) {
        return "[" + String.join(",", items) + "]";
    }

    /** JSON string literal with quotes, backslashes and control characters escaped. */
    static String s(String v) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : v.toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return b.append('"').toString();
    }
}
