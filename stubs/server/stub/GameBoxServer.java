// Stand-in for the game-box server, which can't be had: the JDK's HttpServer answering the app's
// seven calls from data.tsv beside this file. Run from the project folder: java stubs/server/stub/GameBoxServer.java 8080
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameBoxServer {

    static final int PAGE_SIZE = 10;
    /** Game rows: game, edition, id, name, typeword, popularity, date, flags. */
    static final int POPULARITY = 5, DATE = 6;
    static final List<String[]> rows = new ArrayList<>();

    public static HttpServer start(int port) throws IOException {
        rows.clear();
        for (String line : Files.readAllLines(Paths.get("stubs/server/stub/data.tsv"), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", GameBoxServer::handle);
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        System.out.println("GameBoxServer on http://localhost:" + start(Integer.parseInt(args[0])).getAddress().getPort() + "/");
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String part : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = part.split("=", 2);
            q.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length < 2 ? "" : URLDecoder.decode(kv[1], "UTF-8"));
        }
        String body = answer(ex.getRequestURI().getPath(), q, "http://" + ex.getRequestHeaders().getFirst("Host") + "/pic/");
        byte[] bytes = (body == null ? "{}" : body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    static String answer(String path, Map<String, String> q, String pic) {
        String edition = q.get("edition"), user = q.get("username");
        List<String> out = new ArrayList<>();
        switch (path) {
            case "/slide":
                for (String[] r : rows("slide", edition)) {
                    out.add(object("slide_pic", pic + r[3] + ".png", "gid", r[2]));
                }
                return "[" + String.join(",", out) + "]";
            case "/recommend":
                for (String[] g : rows("game", edition)) {
                    if (g[7].contains("r")) {
                        out.add(object("id", g[2], "gamename", g[3], "typeword", g[4], "pic1", pic + g[2] + ".png"));
                    }
                }
                return "[" + String.join(",", out) + "]";
            case "/hot":
                return page(rows("game", edition), POPULARITY, q.get("page"), pic, true);
            case "/new":
                return page(rows("game", edition), DATE, q.get("page"), pic, false);
            case "/rank":
                return page(rows("game", edition), "1".equals(q.get("pktype")) ? DATE : POPULARITY, q.get("page"), pic, false);
            case "/rebate/apply":
                for (String[] r : rows("apply", user)) {
                    out.add(object("gid", r[2], "gamename", r[3], "date", r[4], "user_amount", r[5], "addition", r[6]));
                }
                return "{\"c\":[" + String.join(",", out) + "]}";
            case "/rebate/record":
                for (String[] r : rows("record", user)) {
                    out.add(object("gid", r[2], "gamename", r[3], "time", r[4], "money", r[5], "state", r[6],
                            "addition", r[7], "ext_pt", r[8]));
                }
                return "{\"a\":\"" + (out.isEmpty() ? "-1" : "1") + "\",\"c\":[" + String.join(",", out) + "]}";
            default:
                return null;
        }
    }

    /** Page `page` (from 1) of the games, highest first by the column; hot entries flagged g have no id. */
    static String page(List<String[]> games, int column, String page, String pic, boolean hot) {
        Comparator<String[]> order = column == DATE ? Comparator.comparing((String[] g) -> g[DATE])
                : Comparator.comparingInt((String[] g) -> Integer.parseInt(g[POPULARITY]));
        games.sort(order.reversed());
        int p = page == null ? 1 : Math.max(1, Integer.parseInt(page));
        List<String> out = new ArrayList<>();
        for (int i = (p - 1) * PAGE_SIZE; i < Math.min(games.size(), p * PAGE_SIZE); i++) {
            String[] g = games.get(i);
            String game = object("gid", g[2], "gamename", g[3], "typeword", g[4], "pic1", pic + g[2] + ".png");
            out.add(hot && g[7].contains("g") ? game : "{\"id\":\"" + g[2] + "\"," + game.substring(1));
        }
        int total = Math.max(1, (games.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        return "{\"lists\":[" + String.join(",", out) + "],\"now_page\":" + p + ",\"total_page\":" + total + "}";
    }

    /** The rows of that kind whose second field (the edition or the user) is key. */
    static List<String[]> rows(String kind, String key) {
        List<String[]> out = new ArrayList<>();
        for (String[] r : rows) {
            if (r[0].equals(kind) && r[1].equals(key)) {
                out.add(r);
            }
        }
        return out;
    }

    /** A JSON object of string values from key, value pairs. */
    static String object(String... pairs) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            json.append(i == 0 ? "\"" : ",\"").append(pairs[i]).append("\":\"")
                    .append(pairs[i + 1].replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return json.append('}').toString();
    }
}
