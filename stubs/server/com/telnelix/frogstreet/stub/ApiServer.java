// Stand-in for the app's HTTP API server (http://www.app-server.example/FrogStreet/), which can't be
// had here: a small in-memory server on a loopback port that does the work itself from its state and
// from server-data.json beside it. The app reaches it through the JVM's proxy setting (proxyHere).
package com.telnelix.frogstreet.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Answers the app's signed API calls from in-memory accounts, orders and game rounds, seeded from
 * server-data.json. It also serves product images and the server clock. Every API request first
 * catches the free game up to the current time, then runs one action picked by its M and A fields.
 */
public class ApiServer {
    /**
     * Prefix of the image URLs put in product rows. Those URLs come back through the proxy and are
     * answered from resources beside this class.
     */
    private static final String BASE = "http://www.app-server.example/FrogStreet/";
    private static final Gson GSON = new Gson();

    /** Settings and seed data from server-data.json; a test may change them while the server runs. */
    public static class Settings {
        /**
         * Appended last to the string each request signs. A request signed with any other secret
         * gets status 1.
         */
        public String Secret;
        public JsonObject AppConfig;
        /**
         * PageSize is rows per log page. RoundSeconds and DrawSeconds are the joining and drawing
         * windows of a free-game round. RoundMoney is the coins won. SingleFreeMoney is the points
         * one share costs.
         */
        public int PageSize, RoundSeconds, DrawSeconds, RoundMoney, SingleFreeMoney;
        public int FirstLoginPoints, ShareLimit, SharePoints;
        /**
         * Added to the JVM clock in `now()`, so server time, timestamps and packet states all move
         * by this many seconds. Share counting by date does not use it.
         */
        public long ClockSkewSeconds;
        /**
         * While false, every request clears the current round. Its joins are then never drawn.
         */
        public boolean FreeGameOpen;
        public List<Packet> TimedPackets;
        public Packet CashPacket;
        public List<Product> Products;
        public List<Account> Users;
    }

    public static class Packet {
        public int ID, Points;
        public String Name, Password;
        /**
         * Both in seconds. The start is counted from the server's own start time, not from
         * midnight.
         */
        public long StartOffset, Duration;
    }

    /**
     * Filled by Gson from the seed data. Package-private fields are enough because Gson sets
     * fields by reflection.
     */
    public static class Product {
        int ID, Type;
        double Price;
        String Name, Summary, Description, Image;
    }

    /**
     * Gson skips transient fields. Because Account has a no-argument constructor, their
     * initializers still run for seeded accounts.
     */
    public static class Account {
        String Name, Nick, Password;
        int FreeMoney;
        double RealMoney;
        /**
         * `logins` counts logins so the very first one can be flagged. `token` is the latest
         * issued token.
         */
        transient int id, logins;
        transient String token;
        transient List<Map<String, Object>> pointsLog = new ArrayList<>(), coinsLog = new ArrayList<>();
        transient List<Map<String, Object>> bonusLog = new ArrayList<>(), gameLog = new ArrayList<>();
        transient List<Map<String, Object>> orders = new ArrayList<>();
        /**
         * Shares counted per local calendar day of the JVM, so the count starts again on a new
         * date.
         */
        transient Map<LocalDate, Integer> shares = new HashMap<>();
        /**
         * IDs of timed packets this account has taken. The set is never cleared, so each packet
         * pays once per account while the server lives.
         */
        transient Set<Integer> grabbed = new HashSet<>();
    }

    /**
     * `times` is the round number. `end` is the absolute time in ms when joining closes; drawing
     * follows DrawSeconds later.
     */
    private static class Round {
        final int times;
        final long end;
        /**
         * One account may appear in several entries, one per join.
         */
        final List<Object[]> joins = new ArrayList<>(); // {Account, shares, time}

        Round(int times, long end) {
            this.times = times;
            this.end = end;
        }
    }

    /**
     * Thrown to finish a call with status 1 and its message as Data. Apart from a bad signature,
     * this is the only way a call fails.
     */
    private static class Answer extends Exception {
        Answer(String message) {
            super(message);
        }
    }

    /**
     * Read afresh by every call, so a test's change takes effect on the next request.
     */
    public final Settings settings;
    /** Feedback texts as received, newest last. */
    public final List<String> feedbacks = new ArrayList<>();
    /**
     * Anchor for packet start times and product UpdateTime. It is taken from the skewed clock.
     */
    private final long startTime;
    /**
     * `byName` holds every account. `byToken` gains an entry at each login and never loses one, so
     * an older token keeps working after a new login.
     */
    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byToken = new HashMap<>();
    /**
     * Orders of all users, used for product sales counts and per-product exchange logs.
     */
    private final List<Map<String, Object>> orders = new ArrayList<>();
    private final Random random = new Random();
    /**
     * Null while the free game is closed, and before the first request after it opens.
     */
    private Round round;
    private HttpServer http;

    /**
     * Reads the seed data from the same package as this class. A missing resource gives a null
     * stream, and the InputStreamReader constructor throws.
     */
    public ApiServer() throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("server-data.json")) {
            settings = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Settings.class);
        }
        startTime = now();
        for (Account a : settings.Users) {
            // Seeded accounts start at one login, so their first login reports FirstLogin as
            // false. Accounts registered through the API start at zero.
            a.logins = 1;
            add(a);
        }
    }

    /** Starts on the given loopback port (0 = any free one). */
    public ApiServer start(int port) throws IOException {
        // Bound to the loopback address only. A backlog of 0 means the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // Any path outside /FrogStreet/ gets HttpServer's own 404.
        http.createContext("/FrogStreet/", this::serve);
        // Requests may run on several threads. All state changes still happen one at a time
        // because `api` is synchronized.
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return this;
    }

    /**
     * Valid only after `start`. Before it, `http` is null.
     */
    public int port() {
        return http.getAddress().getPort();
    }

    /** Points this JVM's HttpURLConnection at the server, as its HTTP proxy. */
    public ApiServer proxyHere() {
        // A proxied request line carries the absolute URL. The context is matched on its path
        // alone, so any host asked for /FrogStreet/ lands here. HTTPS traffic is not affected by
        // these properties.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        return this;
    }

    public void stop() {
        // A delay of 0 closes the listener at once. The daemon executor threads are left to the
        // JVM's exit.
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        // For example, /FrogStreet/Image/a.png becomes Image/a.png.
        String path = ex.getRequestURI().getPath().substring("/FrogStreet/".length());
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (path.equals("Api.php")) {
            body = api(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } else if (path.equals("ServerTime.php")) {
            // Unix seconds of the skewed clock. A skew of 60 puts it one minute ahead of the JVM.
            body = reply(0, String.valueOf(now() / 1000));
        } else {
            // "Image/a.png".substring(6) is "a.png", looked up as a resource beside this class.
            // Any other path, or a missing file, gives 404.
            InputStream in = path.startsWith("Image/") ? ApiServer.class.getResourceAsStream(path.substring(6)) : null;
            if (in == null) {
                code = 404;
                body = new byte[0];
            } else {
                body = in.readAllBytes();
                in.close();
                type = "image/png";
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // HttpExchange treats −1 as no body and 0 as a chunked body of unknown length, so empty
        // answers are sent as no body.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /**
     * Every answer has the form {"Status":n,"Data":"…"} with Data always a string. JSON results
     * therefore travel as text inside it; for example, reply(0, "5") gives
     * {"Status":0,"Data":"5"}.
     */
    private static byte[] reply(int status, String data) {
        JsonObject o = new JsonObject();
        o.addProperty("Status", status);
        o.addProperty("Data", data);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Synchronized, so accounts, rounds and orders change one request at a time.
     */
    private synchronized byte[] api(String form) {
        Map<String, String> f = new HashMap<>();
        // Pairs without '=' or with an empty name are dropped. A repeated name keeps its last
        // value.
        for (String pair : form.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0)
                f.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        // The signed text is C+M+A, then D if sent, then U, then the secret, all from decoded
        // values. A missing C, M, A or U joins in as the text "null".
        String signed = f.get("C") + f.get("M") + f.get("A") + (f.containsKey("D") ? f.get("D") : "") + f.get("U")
                + settings.Secret;
        // Compared as lowercase hex. A mismatch returns before D is parsed.
        if (!md5(signed).equals(f.get("S")))
            return reply(1, "签名错误");
        // Without D, calls see an empty object, and `str` then gives empty text for every key.
        JsonObject d = f.containsKey("D") ? GSON.fromJson(f.get("D"), JsonObject.class) : new JsonObject();
        try {
            // For example, M=User and A=Login select "User/Login".
            return reply(0, call(f.get("M") + "/" + f.get("A"), d));
        } catch (Answer a) {
            return reply(1, a.getMessage());
        }
    }

    private String call(String action, JsonObject d) throws Answer {
        long now = now();
        // Every request, of any kind, first draws rounds that are due, so round state moves only
        // when requests arrive.
        advance(now);
        switch (action) {
            case "User/Register": {
                // A taken name fails with "-1" as its data. Registering issues no token; a login
                // must follow.
                if (byName.containsKey(str(d, "Name")))
                    throw new Answer("-1");
                Account a = new Account();
                a.Name = str(d, "Name");
                a.Nick = str(d, "Nick");
                a.Password = str(d, "Password");
                // New accounts start with FirstLoginPoints and a type-0 (credit) points log entry.
                a.FreeMoney = settings.FirstLoginPoints;
                log(a.pointsLog, 0, a.FreeMoney, "首次登陆赠送");
                return String.valueOf(add(a).id);
            }
            case "User/Login": {
                Account a = byName.get(str(d, "Name"));
                if (a == null || !a.Password.equals(str(d, "Password")))
                    throw new Answer("用户名或密码错误");
                a.token = UUID.randomUUID().toString();
                byToken.put(a.token, a);
                // The post-increment makes FirstLogin true only on the first login of an
                // API-registered account.
                return user(a, a.logins++ == 0);
            }
            case "User/Update":
                return user(account(d), false);
            case "User/AppConfig":
                return settings.AppConfig.toString();
            case "FreeGame/CurrentFreeGame": {
                // The defaults are sent when no round runs. GameNum −1 marks that state.
                Map<String, Object> g = row("Name", "", "Time", 0, "Money", 0, "GameNum", -1,
                        "SingleFreeMoney", settings.SingleFreeMoney);
                if (round != null) {
                    // Distinct accounts, so someone who joined twice counts once.
                    Set<Account> people = new HashSet<>();
                    for (Object[] j : round.joins)
                        people.add((Account) j[0]);
                    // floorDiv rounds down, so during the drawing window the value is negative.
                    // For example, −1500 ms gives −2, not −1.
                    g.putAll(row("Name", "第" + round.times + "期福利", "Time", Math.floorDiv(round.end - now, 1000),
                            "Money", settings.RoundMoney, "GameNum", people.size()));
                }
                return GSON.toJson(g);
            }
            case "FreeGame/FreeGameUser": {
                List<Map<String, Object>> rows = new ArrayList<>();
                // add(0, …) puts the newest join first.
                for (Object[] j : round == null ? new ArrayList<Object[]>() : round.joins) {
                    Account a = (Account) j[0];
                    rows.add(0, row("ID", a.id, "HeadUrl", "", "Nick", a.Nick, "GameNum", j[1], "CreateTime", j[2]));
                }
                return GSON.toJson(rows);
            }
            case "FreeGame/JoinFreeGame": {
                Account a = account(d);
                int shares = d.get("GameNum").getAsInt();
                // For example, 3 shares × 10 points each cost 30. The cost is computed before any
                // check.
                int cost = shares * settings.SingleFreeMoney;
                // Joining closes at `end`, although the round object stays until its drawing time
                // passes.
                if (round == null || now >= round.end)
                    throw new Answer("本期已经结束，请等待下一期");
                // Non-positive share counts are refused with the same message as a short balance.
                if (shares <= 0 || a.FreeMoney < cost)
                    throw new Answer("积分不足");
                a.FreeMoney -= cost;
                round.joins.add(new Object[]{a, shares, time(now)});
                // The ID is the size before insertion plus one, so the newest entry, listed first,
                // has the highest ID.
                a.gameLog.add(0, row("ID", a.gameLog.size() + 1, "GameTimes", round.times,
                        "FreeMoney", settings.SingleFreeMoney, "GameNum", shares, "CreateTime", time(now)));
                log(a.pointsLog, 1, cost, "参与第" + round.times + "期福利");
                return String.valueOf(cost);
            }
            case "FreeGame/FreeGameUserLog":
                return page(account(d).gameLog, d);
            case "User/MoneyLog": {
                Account a = account(d);
                // Type 0 selects the points log; any other value selects the coins log.
                return page(d.get("Type").getAsInt() == 0 ? a.pointsLog : a.coinsLog, d);
            }
            case "User/BonusLog":
                return page(account(d).bonusLog, d);
            case "Product/ProductList": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Product p : settings.Products) {
                    int sales = 0;
                    for (Map<String, Object> o : orders)
                        if (o.get("ProductID").equals(p.ID))
                            sales += (Integer) o.get("Number");
                    rows.add(row("ID", p.ID, "Name", p.Name, "Type", p.Type, "Price", p.Price, "Sales", sales,
                            "Photo", BASE + "Image/" + p.Image, "Icon", BASE + "Image/" + p.Image,
                            "Summary", p.Summary, "Description", p.Description, "UpdateTime", time(startTime)));
                }
                return page(rows, d);
            }
            case "Product/ExchangeLog": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> o : orders)
                    if (o.get("ProductID").equals(d.get("ProductID").getAsInt()))
                        rows.add(0, row("ID", o.get("UserID"), "HeadUrl", "", "Nick", o.get("Nick"),
                                "Number", o.get("Number"), "CreateTime", o.get("CreateTime")));
                return GSON.toJson(rows);
            }
            case "Product/ExchangeProduct": {
                Account a = account(d);
                Product p = null;
                // If IDs repeat, the last matching product wins.
                for (Product x : settings.Products)
                    if (x.ID == d.get("ProductID").getAsInt())
                        p = x;
                if (p == null)
                    throw new Answer("商品不存在");
                int number = d.get("Number").getAsInt();
                // For example, 2 × 9.5 = 19.0. Data is then "19.0", since a double prints with its
                // fraction.
                double cost = number * p.Price;
                if (number <= 0 || a.RealMoney < cost)
                    throw new Answer("福币不足");
                a.RealMoney -= cost;
                Map<String, Object> o = row("ProductID", p.ID, "UserID", a.id, "Nick", a.Nick, "ProductName", p.Name,
                        "Data", str(d, "Data"), "Price", p.Price, "Number", number, "CreateTime", time(now),
                        "OrderStatus", 0);
                // The same map goes into both lists, newest first in the account's.
                orders.add(o);
                a.orders.add(0, o);
                log(a.coinsLog, 1, cost, "兑换" + p.Name);
                return String.valueOf(cost);
            }
            case "User/ExchangeLog": {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Map<String, Object> o : account(d).orders)
                    rows.add(row("ProductName", o.get("ProductName"), "Data", o.get("Data"), "Price", o.get("Price"),
                            "Number", o.get("Number"), "CreateTime", o.get("CreateTime"), "OrderStatus", o.get("OrderStatus")));
                return page(rows, d);
            }
            case "User/TimeFreeMoneyGame": {
                // Called only to require a logged-in token. The rows are the same for everyone.
                account(d);
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Packet p : settings.TimedPackets)
                    rows.add(row("ID", p.ID, "Name", p.Name, "StartTime", new SimpleDateFormat("HH:mm").format(new Date(start(p))),
                            "Time", packetTime(p, now)));
                return GSON.toJson(rows);
            }
            case "User/JoinTimeFreeMoneyGame": {
                Account a = account(d);
                for (Packet p : settings.TimedPackets) {
                    if (p.ID != d.get("TimeFreeMoneyGameID").getAsInt())
                        continue;
                    long time = packetTime(p, now);
                    // Not started, ended and already taken all answer with status 0 and a message
                    // as data. Only an unknown ID fails with status 1.
                    if (time == -2)
                        return p.Name + "还没有开始呢";
                    if (time == -1)
                        return p.Name + "已经结束了，等下一次吧";
                    // Set.add returns false if the ID is already there, which blocks a second
                    // grab.
                    if (!a.grabbed.add(p.ID))
                        return "你已经抢过" + p.Name + "了";
                    a.FreeMoney += p.Points;
                    log(a.pointsLog, 0, p.Points, "抢到" + p.Name);
                    return "恭喜抢到" + p.Points + "积分";
                }
                throw new Answer("红包不存在");
            }
            case "User/AlipayGame": {
                account(d);
                Packet c = settings.CashPacket;
                long status = packetTime(c, now);
                // Not started stays −2, ended becomes 1 and running becomes 0. The password goes
                // out only while running, when packetTime is at least 1.
                return GSON.toJson(row("Status", status == -2 ? -2 : status == -1 ? 1 : 0,
                        "StartTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(start(c))),
                        "Password", status > 0 ? c.Password : ""));
            }
            case "User/FeedBack": {
                account(d);
                // Stored exactly as received. No length rule is applied here.
                feedbacks.add(str(d, "Content"));
                return "感谢您的反馈";
            }
            case "User/ShareNum":
                // Can be negative if ShareLimit is lowered below today's count. For example, limit
                // 1 after 2 shares gives −1.
                return String.valueOf(sharesLeft(account(d)));
            case "User/ShareApp": {
                Account a = account(d);
                if (sharesLeft(a) <= 0)
                    throw new Answer("今天的分享次数已经用完了");
                // Counted against today's local date, which does not include ClockSkewSeconds.
                a.shares.merge(LocalDate.now(), 1, Integer::sum);
                a.FreeMoney += settings.SharePoints;
                log(a.pointsLog, 0, settings.SharePoints, "分享奖励");
                return "分享成功，获得" + settings.SharePoints + "积分";
            }
            default:
                throw new Answer("未知的请求");
        }
    }

    /** Runs the free game up to now: a round whose time and drawing time are over is drawn and the next starts. */
    private void advance(long now) {
        // Closing drops the running round undrawn, and the points spent on it are not returned.
        if (!settings.FreeGameOpen) {
            round = null;
            return;
        }
        if (round == null)
            round = new Round(1, now + settings.RoundSeconds * 1000L);
        // Rounds follow each other back to back, whenever requests come. With RoundSeconds 60,
        // DrawSeconds 10, a round ending at T and now = T+150 s, three rounds are drawn, with ends
        // T, T+70 s and T+140 s. The loop stops with the next round ending at T+210 s.
        while (now >= round.end + settings.DrawSeconds * 1000L) {
            draw(round);
            round = new Round(round.times + 1, round.end + (settings.DrawSeconds + settings.RoundSeconds) * 1000L);
        }
    }

    /** The pool goes to one participant, drawn with a chance in proportion to the shares taken. */
    private void draw(Round r) {
        int total = 0;
        for (Object[] j : r.joins)
            total += (Integer) j[1];
        // With no joins, nobody wins and the pool is not paid.
        if (total == 0)
            return;
        // The draw walks the joins, subtracting shares from `pick`; the first join that takes it
        // below zero wins. With A holding 3 shares and B holding 1, picks 0 to 2 go to A and pick
        // 3 goes to B, so A wins 3 times in 4.
        int pick = random.nextInt(total);
        Account winner = null;
        for (Object[] j : r.joins) {
            pick -= (Integer) j[1];
            if (winner == null && pick < 0)
                winner = (Account) j[0];
        }
        int shares = 0;
        // Adds up all the winner's joins, since an account may join several times.
        for (Object[] j : r.joins)
            if (j[0] == winner)
                shares += (Integer) j[1];
        winner.RealMoney += settings.RoundMoney;
        // The entry is dated at the round's end, not at the time of the drawing.
        winner.bonusLog.add(0, row("GameTimes", r.times, "FreeMoney", shares * settings.SingleFreeMoney,
                "RealMoney", settings.RoundMoney, "BonusType", 0, "GameNum", shares, "CreateTime", time(r.end)));
        log(winner.coinsLog, 0, settings.RoundMoney, "第" + r.times + "期福利特等奖");
    }

    private Account add(Account a) {
        // Accounts are never removed, so size + 1 gives unique, sequential IDs starting at 1.
        a.id = byName.size() + 1;
        byName.put(a.Name, a);
        return a;
    }

    private Account account(JsonObject d) throws Answer {
        // A missing or unknown token ends the call with the login-required answer.
        Account a = byToken.get(str(d, "Token"));
        if (a == null)
            throw new Answer("请先登陆");
        return a;
    }

    private String user(Account a, boolean firstLogin) {
        return GSON.toJson(row("ID", a.id, "Name", a.Name, "FirstLogin", firstLogin, "Nick", a.Nick,
                "FreeMoney", a.FreeMoney, "RealMoney", a.RealMoney, "Token", a.token));
    }

    private int sharesLeft(Account a) {
        // Limit minus today's count, with no record counting as 0.
        return settings.ShareLimit - a.shares.getOrDefault(LocalDate.now(), 0);
    }

    private long start(Packet p) {
        return startTime + p.StartOffset * 1000L;
    }

    /** Seconds left of a running packet, -1 once it has ended, -2 before it starts. */
    private long packetTime(Packet p, long now) {
        long end = start(p) + p.Duration * 1000L;
        // At exactly the start time the packet counts as running, and at exactly the end as ended.
        // Math.max keeps a running packet at 1 or more, so 999 ms left reports 1, not 0.
        return now < start(p) ? -2 : now >= end ? -1 : Math.max(1, (end - now) / 1000);
    }

    private void log(List<Map<String, Object>> log, int type, double money, String remark) {
        // Newest first. The ID is size + 1, and the time is the skewed clock's.
        log.add(0, row("ID", log.size() + 1, "Type", type, "Money", money, "Remark", remark, "CreateTime", time(now())));
    }

    /** One page of rows; past the end the data is empty, which ends the app's paging. */
    private String page(List<Map<String, Object>> rows, JsonObject d) {
        // Pages start at 0. With PageSize 10 and 25 rows, page 2 gives rows 20 to 24 and page 3
        // starts at 30, past the end.
        int from = d.get("Page").getAsInt() * settings.PageSize;
        if (from >= rows.size())
            return "";
        return GSON.toJson(rows.subList(from, Math.min(rows.size(), from + settings.PageSize)));
    }

    private long now() {
        // Every server timestamp comes from here, so ClockSkewSeconds shifts them all.
        return System.currentTimeMillis() + settings.ClockSkewSeconds * 1000L;
    }

    private static String time(long ms) {
        // Formatted in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static String str(JsonObject d, String key) {
        // An absent key gives empty text instead of an error.
        return d.has(key) ? d.get(key).getAsString() : "";
    }

    /**
     * Arguments alternate as name, value, name, value. LinkedHashMap keeps that order in the JSON.
     * An odd count makes kv[i + 1] go past the end of the array.
     */
    private static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            // Two lowercase hex digits per digest byte give 32 characters, the form compared with
            // the S field.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            // Java platforms are required to provide MD5, so this wrap covers a case that does not
            // arise in practice.
            throw new IllegalStateException(e);
        }
    }
}
