package com.evrinor.xunbufang.stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's backend, for the tests and the start command (not part of the app).
 * Serves https://api.rental-service.example:8001 and https://api.notice.example:8001 (a hosts file
 * maps both to 127.0.0.1) from data kept in memory: seeded by {@link #reset()}, changed by the
 * calls. Checks every /v1/ call's signature the way the app makes it. Districts, blocks and the
 * filter lists come from src/main/assets/building_filter.json (working directory = repo root).
 * Plain sockets rather than com.sun.net.httpserver, which answers 400 before any handler runs when
 * the app sends a path with a literal "{...}" placeholder; this server answers with an envelope.
 */
public class StubServer {
    public static final int PORT = 8001;
    static final String HOST = "https://api.rental-service.example:" + PORT;
    static final String KEY_STORE = "target/stub-tls.p12";
    static final String APP_KEY = "a89035decf78a63cf9e898cd3b1d7cac";
    static final String FILTER_FILE = "src/main/assets/building_filter.json";

    static final String[] STATUS_LABELS = {"已保存", "审核中", "审核通过", "审核未通过"};
    static final String[] LOG_LABELS = {"房源奖励", "提现", "下载扣费", "违规扣款", "手续费"};
    static final String[] ID_LABELS = {"未认证", "审核中", "复核中", "认证通过", "认证未通过"};
    static final String[] ID_WITHDRAW_LABELS = {"您还未完成实名认证，认证通过后才能提现",
            "实名认证审核中，审核通过后才能提现", "实名认证复核中，复核通过后才能提现", "",
            "实名认证未通过，请重新提交认证资料"};
    static final String[] REPORT_LABELS = {"", "举报处理中", "举报成功", "举报未通过", ""};
    static final String[] EDIT_KEYS = {"property_name", "city_id", "area_id", "block_id",
            "property_address", "gate", "floor", "room", "owner_name", "owner_mobile",
            "owner_other_contact", "owner_telephone_area", "owner_telephone_main",
            "owner_telephone_ext", "area", "price_per_day", "price_per_month", "delivery_standards"};
    /** Buildings for the name hints: name, gate, block id, address. */
    static final String[][] BUILDINGS = {
            {"陆家嘴国际大厦", "A座", "101", "银城中路88号"},
            {"陆家嘴金融中心", "", "101", "世纪大道100号"},
            {"张江科创大厦", "2号楼", "102", "碧波路690号"},
            {"世纪公园商务楼", "", "103", "锦绣路1500号"},
            {"徐家汇商城大厦", "B座", "201", "肇嘉浜路1000号"},
            {"漕河泾科技绿洲", "3号楼", "202", "宜山路1618号"},
            {"滨江艺术中心", "", "203", "龙腾大道2800号"},
            {"南京西路中心大厦", "", "301", "南京西路1266号"},
            {"静安寺广场", "东座", "302", "华山路218号"},
            {"大宁商务中心", "", "303", "共和新路1898号"},
            {"中山公园商务大厦", "", "401", "长宁路1018号"},
            {"虹桥商务大厦", "北楼", "402", "遵义路100号"},
            {"天山商厦", "", "403", "天山路789号"}};

    private static ServerSocket server;
    private static State st;
    /** For tests of error replies: /v1/ calls whose path starts with this answer code "1"; reset clears it. */
    public static volatile String refusePath;
    /** For tests of answers that come late: while set, every answer waits for it; reset releases it. */
    public static volatile CountDownLatch hold;

    /** Everything the server knows; {@link #reset()} replaces it. */
    static class State {
        JSONObject filter;
        final Map<String, String> districts = new LinkedHashMap<>();       // id -> name
        final Map<String, String> blocks = new LinkedHashMap<>();          // id -> name
        final Map<String, String> blockDistrict = new HashMap<>();         // block id -> district id
        final Map<String, String> wholeDistrict = new HashMap<>();         // "whole district" id -> district id
        final Map<String, double[]> areaRanges = new HashMap<>();
        final Map<String, double[]> priceRanges = new HashMap<>();
        final Map<String, String> decorations = new HashMap<>();
        final Map<String, Agent> agents = new LinkedHashMap<>();           // id -> agent
        final Map<String, Agent> tokens = new HashMap<>();
        final Map<String, String> captchas = new HashMap<>();
        final List<JSONObject> others = new ArrayList<>();
        final Map<String, byte[]> images = new HashMap<>();
        final JSONObject options = new JSONObject(true);
        final JSONObject version = new JSONObject(true);
        int nextAgentId = 1, nextHomeId = 1, nextImage = 1;
    }

    static class Agent {
        String id, mobile, password, fundId, account = "";
        double balance, uncharge;
        String idStatus = "0", realName = "", idNumber = "", idImages = "", cardImages = "";
        int quota = 5, reportUnread;
        final List<JSONObject> homes = new ArrayList<>();      // HomeResource maps
        final List<JSONObject> logs = new ArrayList<>();       // newest first
        final List<JSONObject> downloads = new ArrayList<>();  // {office_id, time}, newest first
        final List<JSONObject> reports = new ArrayList<>();    // {office_id, reason, detail, time, status}
        final List<String> messages = new ArrayList<>();
    }

    /** A business error: answered as an envelope with this code and message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * A second call while the socket is open returns at once, and reset runs only when no State
     * exists yet, so changes made by tests survive.
     */
    public static synchronized void start() {
        if (server != null) return;
        if (st == null) reset();
        try {
            final ServerSocket socket = tls().getServerSocketFactory().createServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
            final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "stub-server");
                    t.setDaemon(true);
                    return t;
                }
            });
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    while (!socket.isClosed()) {
                        try {
                            final Socket c = socket.accept();
                            pool.execute(new Runnable() {
                                @Override
                                public void run() {
                                    connection(c);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            server = socket;
        } catch (Exception e) {
            throw new RuntimeException("stub server could not start on port " + PORT, e);
        }
    }

    /**
     * TLS for both host names, from a key made once with the JDK's keytool at the path that
     * -Djavax.net.ssl.trustStore names (pom.xml), so the JVM that runs the app trusts it.
     */
    static SSLContext tls() throws Exception {
        // keytool -genkeypair writes a self-signed certificate, so only a client that trusts this
        // same file accepts the connection.
        File store = new File(System.getProperty("javax.net.ssl.trustStore", KEY_STORE));
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
        if (!store.exists()) {
            store.getParentFile().mkdirs();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=api.rental-service.example", "-ext",
                    "SAN=dns:api.rental-service.example,dns:api.notice.example,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(password))
                    .inheritIO().start();
            if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed for " + store);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** The last captcha sent to that mobile, or null. */
    public static String captchaFor(String mobile) {
        synchronized (StubServer.class) {
            return st == null ? null : st.captchas.get(mobile);
        }
    }

    /** Changes one field of the version check's answer (latest_version, update_message, ...). */
    public static synchronized void setVersion(String key, Object value) {
        st.version.put(key, value);
    }

    // ---------------------------------------------------------------- seed

    public static synchronized void reset() {
        refusePath = null;
        if (hold != null) hold.countDown();
        hold = null;
        State s = new State();
        try {
            s.filter = JSON.parseObject(new String(Files.readAllBytes(Paths.get(FILTER_FILE)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + FILTER_FILE, e);
        }
        for (Object o : s.filter.getJSONArray("area_id_list").getJSONObject(0).getJSONArray("sub_list")) {
            JSONObject d = (JSONObject) o;
            JSONArray subs = d.getJSONArray("sub_list");
            if (subs == null) continue;                              // the "不限" entry
            s.districts.put(d.getString("id"), d.getString("label"));
            s.wholeDistrict.put(subs.getJSONObject(0).getString("id"), d.getString("id"));
            for (int i = 1; i < subs.size(); i++) {
                s.blocks.put(subs.getJSONObject(i).getString("id"), subs.getJSONObject(i).getString("label"));
                s.blockDistrict.put(subs.getJSONObject(i).getString("id"), d.getString("id"));
            }
        }
        ranges(s.filter.getJSONArray("area"), s.areaRanges);
        ranges(s.filter.getJSONArray("price"), s.priceRanges);
        for (Object o : s.filter.getJSONArray("extra")) {
            JSONObject e = (JSONObject) o;
            if (!"decoration".equals(e.getString("key"))) continue;
            for (Object v : e.getJSONArray("value_list")) {
                s.decorations.put(((JSONObject) v).getString("id"), ((JSONObject) v).getString("label"));
            }
        }

        s.images.put("activity.png", png(0x1CA8C3));
        s.images.put("idcard.png", png(0xF0A030));
        s.images.put("card.png", png(0x6090E0));
        s.options.put("activity_img_url", HOST + "/images/activity.png");
        s.options.put("initial_copywriter", "您还没有发布房源，点击右上角“+”发布第一套房源吧");
        JSONArray reasons = new JSONArray();
        String[] reasonLabels = {"房源已出租", "业主电话无法接通", "房源信息虚假", "其他"};
        for (int i = 0; i < reasonLabels.length; i++) reasons.add(obj("id", i + 1, "label", reasonLabels[i]));
        s.options.put("report_reason", reasons);
        s.version.put("latest_version", "1");
        s.version.put("support_version", "1");
        s.version.put("force_update", 0);
        s.version.put("download_url", HOST + "/download/xunbufang.apk");
        s.version.put("update_message", "修复已知问题，提升稳定性");
        st = s;

        Agent a = newAgent("13800000000", "123456");
        a.balance = 1200;
        a.uncharge = 300;
        a.account = "agent@example.com";
        a.idStatus = "3";
        a.realName = "张伟";
        a.idNumber = "310101198001010012";
        a.idImages = HOST + "/images/idcard.png";
        a.cardImages = HOST + "/images/card.png";

        // Own listings, oldest first: 5 approved, 4 verifying, 1 saved, 2 rejected (1 and 3 reasons).
        String[] statuses = {"2", "1", "2", "2", "1", "2", "1", "2", "1", "0", "3", "3"};
        List<JSONObject> homes = new ArrayList<>();
        for (int i = 0; i < statuses.length; i++) {
            String[] b = BUILDINGS[i % BUILDINGS.length];
            JSONObject h = newHome(a);
            homes.add(h);
            int ago = statuses.length - 1 - i;
            h.putAll(obj("property_name", b[0], "city_id", "1", "area_id", s.blockDistrict.get(b[2]),
                    "block_id", b[2], "property_address", b[3], "gate", b[1], "floor", String.valueOf(5 + i),
                    "room", (5 + i) + "0" + (1 + i % 3), "owner_name", "业主" + "赵钱孙李周吴郑王冯陈褚卫".charAt(i) + "先生",
                    "owner_mobile", String.format("1391234%04d", 100 + i), "owner_other_contact", "",
                    "owner_telephone_area", "021", "owner_telephone_main", i % 2 == 0 ? String.format("6888%04d", i) : "",
                    "owner_telephone_ext", "", "area", String.valueOf(80 + 40 * i),
                    "price_per_day", String.format(Locale.ROOT, "%.2f", 4.5 + 0.5 * i),
                    "price_per_month", i % 3 == 0 ? String.format(Locale.ROOT, "%.2f", (4.5 + 0.5 * i) * 30 * (80 + 40 * i)) : "0.00",
                    "delivery_standards", String.valueOf(1 + i % 5)));
            names(h);
            setStatus(h, statuses[i], dt(ago, "10:" + (10 + i)));
            h.put("created_at", dt(ago + 1, "09:30"));
        }
        s.nextHomeId = 100;
        homes.get(10).getJSONArray("reject_reasons").add("房源地址与楼盘不符");
        homes.get(11).getJSONArray("reject_reasons").addAll(Arrays.asList("业主电话无法接通", "面积与实际不符", "缺少房号"));
        // Review time of the approved/rejected ones.
        for (JSONObject h : homes) {
            if ("2".equals(h.getString("status_code")) || "3".equals(h.getString("status_code"))) {
                h.put("verify_id", "9001");
                h.put("verify_at", h.getString("commit_at").substring(0, 11) + "16:00");
            }
        }

        // Other agents' listings over a few dates, today first.
        int[] daysAgo = {0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2, 5, 5, 5, 5};
        String[] surnames = {"王", "李", "张", "刘", "陈", "杨", "黄", "赵", "周", "吴", "徐", "孙", "马", "朱", "胡", "郭"};
        for (int i = 0; i < daysAgo.length; i++) {
            String[] b = BUILDINGS[(i * 5) % BUILDINGS.length];
            JSONObject o = obj("id", 1000 + i, "name", b[0], "block_id", b[2], "address", b[3],
                    "owner_name", surnames[i] + (i % 2 == 0 ? "先生" : "女士"),
                    "owner_mobile", String.format("13%d%08d", 5 + i % 4, 12345678 - i * 1111),
                    "owner_phone_area", "021", "owner_phone_number", String.format("5%07d", 1234567 + i * 111),
                    "owner_phone_ext", i % 4 == 0 ? "80" + i : "", "owner_other_contact", i % 3 == 0 ? "微信 owner" + i : "",
                    "area", 60f + 45f * i + (i % 2 == 0 ? 0.5f : 0f), "decoration", 1 + i % 5,
                    "price", String.format(Locale.ROOT, "%.2f", 3.0 + 0.45 * i), "price_unit", "元/㎡·天",
                    "created_time", day(daysAgo[i]));
            s.others.add(o);
        }
        a.downloads.add(obj("office_id", 1004, "time", day(0)));
        a.downloads.add(obj("office_id", 1008, "time", day(1)));
        a.downloads.add(obj("office_id", 1012, "time", day(3)));
        a.reports.add(obj("office_id", 1008, "reason", 1, "detail", "", "time", day(1), "status", 2));
        a.reports.add(obj("office_id", 1012, "reason", 4, "detail", "业主说没有委托过", "time", day(2), "status", 3));
        a.reportUnread = 1;

        // Fund log lines, newest first: type, amount, remark.
        String[][] logs = {{"0", "50.00", "房源审核通过奖励"}, {"1", "200.00", "提现至支付宝"}, {"0", "50.00", "房源审核通过奖励"},
                {"4", "2.00", "提现手续费"}, {"2", "10.00", "下载房源联系方式"}, {"0", "100.00", "推荐奖励"},
                {"3", "30.00", "发布虚假房源扣款"}, {"0", "50.00", "房源审核通过奖励"}, {"1", "100.00", "提现至支付宝"},
                {"0", "50.00", "房源审核通过奖励"}, {"2", "10.00", "下载房源联系方式"}, {"0", "200.00", "新人奖励"}};
        for (int i = 0; i < logs.length; i++) {
            a.logs.add(log(logs[i][0], logs[i][1], logs[i][2], dt(i * 2 + 1, String.format("%02d:%02d", 9 + i % 9, (i * 7) % 60))));
        }
    }

    /** Reads ranges out of labels like "100㎡以下", "100-300㎡", "500㎡以上". */
    static void ranges(JSONArray list, Map<String, double[]> out) {
        Pattern num = Pattern.compile("\\d+(\\.\\d+)?");
        for (Object o : list) {
            JSONObject l = (JSONObject) o;
            List<Double> n = new ArrayList<>();
            Matcher m = num.matcher(l.getString("label"));
            while (m.find()) n.add(Double.valueOf(m.group()));
            if (n.isEmpty()) continue;                               // "不限"
            String label = l.getString("label");
            // The bound rule is this: 以下 gives [0, n), 以上 gives [n, MAX_VALUE), and any other
            // label gives the first and last number. Because in() treats the upper bound as
            // exclusive, an area of exactly 300 does not match 100-300㎡.
            double[] r = label.contains("以下") ? new double[]{0, n.get(0)}
                    : label.contains("以上") ? new double[]{n.get(0), Double.MAX_VALUE}
                    : new double[]{n.get(0), n.get(n.size() - 1)};
            out.put(l.getString("id"), r);
        }
    }

    /** A small solid-colour PNG. */
    static byte[] png(int rgb) {
        try {
            BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 320; x++) {
                for (int y = 0; y < 200; y++) img.setRGB(x, y, rgb);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static Agent newAgent(String mobile, String password) {
        Agent a = new Agent();
        a.id = String.valueOf(st.nextAgentId++);
        a.fundId = a.id;
        a.mobile = mobile;
        a.password = password;
        st.agents.put(a.id, a);
        return a;
    }

    static JSONObject newHome(Agent a) {
        JSONObject h = obj("id", st.nextHomeId++);
        h.put("reject_reasons", new JSONArray());
        h.put("verify_id", "");
        h.put("verify_at", "");
        a.homes.add(0, h);
        return h;
    }

    static void setStatus(JSONObject h, String code, String time) {
        h.put("status_code", code);
        h.put("status_label", STATUS_LABELS[Integer.parseInt(code)]);
        h.put("commit_at", time);
    }

    static void names(JSONObject h) {
        h.put("city_name", "上海");
        h.put("area_name", or(st.districts.get(h.getString("area_id"))));
        h.put("block_name", or(st.blocks.get(h.getString("block_id"))));
    }

    static JSONObject log(String type, String amount, String remark, String time) {
        return obj("added_time", time, "type", type, "type_label", LOG_LABELS[Integer.parseInt(type)],
                "amount", amount, "remark", remark);
    }

    // ---------------------------------------------------------------- HTTP

    static class Req {
        String method, path, query;
        final Map<String, String> headers = new HashMap<>();
        byte[] body;

        String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** One request per connection (Connection: close). */
    static void connection(Socket c) {
        try (Socket socket = c) {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            // Only the method and the target of the request line are used, and the HTTP version is
            // ignored. A line with fewer than two words closes the socket without any answer.
            String[] line = readLine(in).split(" ");
            if (line.length < 2) return;
            Req r = new Req();
            r.method = line[0];
            int qi = line[1].indexOf('?');
            r.path = qi < 0 ? line[1] : line[1].substring(0, qi);
            r.query = qi < 0 ? null : line[1].substring(qi + 1);
            // Header names are lower-cased, and a repeated header keeps only its last value, where
            // HTTP would combine the values.
            for (String h; !(h = readLine(in)).isEmpty(); ) {
                int i = h.indexOf(':');
                if (i > 0) r.headers.put(h.substring(0, i).trim().toLowerCase(Locale.ROOT), h.substring(i + 1).trim());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if ("chunked".equalsIgnoreCase(r.header("Transfer-Encoding"))) {
                // Chunk sizes are hex, and any extension after ';' is dropped. The loop stops at
                // the zero chunk, and the trailer lines are read and thrown away. A body with
                // neither chunked encoding nor Content-Length is read as empty.
                for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    body.write(in.readNBytes(n));
                }
                while (!readLine(in).isEmpty()) ;                    // trailers
            } else if (r.header("Content-Length") != null) {
                body.write(in.readNBytes(Integer.parseInt(r.header("Content-Length"))));
            }
            r.body = body.toByteArray();
            // The latch is read once into a local, so when reset counts down and then clears the
            // field, this thread is still released from the same latch it waits on.
            CountDownLatch late = hold;
            if (late != null) late.await();
            Object[] res;
            try {
                res = serve(r);
            } catch (Exception e) {
                e.printStackTrace();
                res = new Object[]{500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8)};
            }
            byte[] bytes = (byte[]) res[2];
            OutputStream out = socket.getOutputStream();
            // Every status other than 200 gets the reason phrase Error rather than the standard
            // one, and Connection: close ends the exchange after this single reply.
            out.write(("HTTP/1.1 " + res[0] + (res[0].equals(200) ? " OK" : " Error") + "\r\nContent-Type: " + res[1]
                    + "\r\nContent-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String readLine(InputStream in) throws Exception {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        // A bare LF also ends a line, and a CR anywhere in it is dropped. At end of stream the
        // partial line is returned, so an empty result also ends the header loop.
        for (int b; (b = in.read()) >= 0 && b != '\n'; ) {
            if (b != '\r') line.write(b);
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** Answers one request: {status, content type, body}. */
    static Object[] serve(Req r) throws Exception {
        String path = r.path;
        if (path.startsWith("/images/")) {
            byte[] img;
            synchronized (StubServer.class) {
                img = st.images.get(path.substring(8));
            }
            String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif"
                    : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg" : "application/octet-stream";
            return img == null ? notFound() : new Object[]{200, type, img};
        } else if (path.equals("/upload/image")) {
            return json(upload(r));
        } else if (path.startsWith("/v1/page/")) {
            String html = page(path.substring(9));
            return html == null ? notFound() : new Object[]{200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
        } else if (path.startsWith("/v1/")) {
            return json(api(r, path.substring(4)));
        }
        return notFound();
    }

    static Object[] json(JSONObject body) {
        return new Object[]{200, "application/json; charset=utf-8", JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8)};
    }

    static Object[] notFound() {
        return new Object[]{404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8)};
    }

    static void parseForm(String s, Map<String, String> out) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            // URLDecoder follows form encoding, so '+' becomes a space. A key without '=' maps to
            // an empty value. A later duplicate replaces an earlier one, so body values override
            // query values of the same key.
            out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    static JSONObject envelope(String code, String message, Object result) {
        JSONObject e = obj("code", code, "message", message);
        if (result != null) e.put("result", result);
        return e;
    }

    /** Checks the signature, then answers one /v1/ call. */
    static JSONObject api(Req r, String path) throws Exception {
        Map<String, String> q = new HashMap<>();
        parseForm(r.query, q);
        if ("POST".equals(r.method)) parseForm(new String(r.body, StandardCharsets.UTF_8), q);
        // signature and debug are left out of the signed text. The remaining keys are sorted by
        // TreeMap, and the User-Agent header joins as useragent, with the text null when the
        // header is absent. Values are joined in their decoded form.
        String signature = q.remove("signature");
        q.remove("debug");
        TreeMap<String, String> signed = new TreeMap<>(q);
        signed.put("useragent", String.valueOf(r.header("User-Agent")));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : signed.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        // A wrong or missing signature gives code 1001 before refusePath or the route is
        // consulted.
        if (!hmacSha1(text.toString()).equals(signature)) return envelope("1001", "签名错误", null);
        String refuse = refusePath;
        if (refuse != null && path.startsWith(refuse)) return envelope("1", "服务器繁忙，请稍后再试", null);

        String[] p = path.split("/");
        for (int i = 0; i < p.length; i++) {
            // Path segments get the same form decoding, so a literal '+' in a segment also turns
            // into a space. A segment that still holds a brace is answered with code 1, not an
            // HTTP error.
            p[i] = URLDecoder.decode(p[i], "UTF-8");
            if (p[i].contains("{") || p[i].contains("}")) return envelope("1", "请求路径错误：" + path, null);
        }
        synchronized (StubServer.class) {
            try {
                return envelope("0", "ok", route(p, q));
            } catch (Fail f) {
                return envelope(f.code, f.getMessage(), null);
            }
        }
    }

    public static String hmacSha1(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(APP_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        StringBuilder sb = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b & 0xff));
        return sb.toString();
    }

    static boolean is(String[] p, String pattern) {
        String[] want = pattern.split("/");
        if (want.length != p.length) return false;
        for (int i = 0; i < p.length; i++) {
            if (!want[i].equals("*") && !want[i].equals(p[i])) return false;
        }
        return true;
    }

    // ---------------------------------------------------------------- API

    static Object route(String[] p, Map<String, String> q) {
        if (is(p, "office/version/check")) return new JSONObject(st.version);
        if (is(p, "sms/*/captcha")) return captcha(p[1]);
        if (is(p, "office/login")) return login(q);
        if (is(p, "office/register")) return register(q);
        if (is(p, "office/building/filter")) return st.filter;
        if (is(p, "office/options")) return options(q);
        if (is(p, "cities/*")) return areas(p[1]);
        if (is(p, "cities/*/area/*")) return blocks(p[1], p[3]);
        if (is(p, "office/building/hint/*")) return hint(p[3]);

        // Every route below needs a token issued by login or register. Tokens live only in State,
        // so reset drops them all.
        String token = q.get("token");
        if (token == null || token.isEmpty()) throw new Fail("2001", "请先登录");
        Agent a = st.tokens.get(token);
        if (a == null) throw new Fail("2001", "登录已过期，请重新登录");
        // For office/<x>/... paths of three or more segments, x must be the caller's id unless it
        // is propertyDetail. So office/2/funds called by agent 1 gets code 1, while two-segment
        // paths such as office/logout pass this check.
        boolean userPath = p.length >= 3 && p[0].equals("office") && !p[1].equals("propertyDetail");
        if ((userPath && !p[1].equals(a.id)) || (q.containsKey("user_id") && !a.id.equals(q.get("user_id")))) {
            throw new Fail("1", "无权访问其他用户的数据");
        }

        if (is(p, "office/logout")) {
            st.tokens.remove(token);
            return null;
        }
        if (is(p, "office/*/propertyList/*")) return propertyList(a, p[3], q);
        if (is(p, "office/*/propertyNum")) return propertyNum(a);
        if (is(p, "office/propertyDetail/*")) return home(a, p[2]);
        if (is(p, "office/*/deleteProperty/*")) {
            a.homes.remove(home(a, p[3]));
            return null;
        }
        if (is(p, "office/updateProperty")) {
            JSONObject h = home(a, q.get("id"));
            edit(h, q);
            return null;
        }
        if (is(p, "office/addProperty")) {
            JSONObject h = newHome(a);
            h.put("created_at", now());
            edit(h, q);
            return null;
        }
        if (is(p, "office/checkProperty")) return checkProperty(q);
        if (is(p, "office/myListNum")) {
            return obj("download_num", a.downloads.size(), "report_num", a.reports.size(),
                    "report_unread_num", a.reportUnread, "is_prompt", a.reportUnread > 0 ? 1 : 0);
        }
        if (is(p, "office/otherProperty")) return otherProperty(a, q);
        if (is(p, "office/download")) return download(a, q);
        if (is(p, "office/downloadList")) return listOf(a, a.downloads, q);
        if (is(p, "office/reportList")) {
            // Reading page 1 of the reports marks them all read, so the next myListNum call gives
            // report_unread_num 0.
            if (num(q.get("page"), 1) == 1) a.reportUnread = 0;
            return listOf(a, a.reports, q);
        }
        if (is(p, "office/report")) return report(a, q);
        if (is(p, "office/*/funds")) return fund(a);
        if (is(p, "office/*/funds/*/logs")) {
            fundOf(a, p[3]);
            return page(a.logs, q);
        }
        if (is(p, "office/*/funds/*/withdraw")) return withdraw(fundOf(a, p[3]), q.get("amount"));
        if (is(p, "office/*/funds/*/account")) {
            fundOf(a, p[3]);
            if (or(q.get("account")).trim().isEmpty()) throw new Fail("1", "请输入支付宝账号");
            a.account = q.get("account").trim();
            return fund(a);
        }
        if (is(p, "office/*/userInfo")) {
            int s = Integer.parseInt(a.idStatus);
            return obj("idcard_status", a.idStatus, "idcard_status_label", ID_LABELS[s], "idcard_real_name", a.realName,
                    "idcard_number", a.idNumber, "idcard_images", a.idImages, "idcard_business_card_images", a.cardImages);
        }
        if (is(p, "office/*/idcard")) {
            a.realName = or(q.get("real_name"));
            a.idNumber = or(q.get("number"));
            a.idImages = or(q.get("images"));
            a.cardImages = or(q.get("business_card_images"));
            a.idStatus = "1";
            return null;
        }
        if (is(p, "office/*/password")) {
            if (!a.password.equals(q.get("old_password"))) throw new Fail("1", "原密码错误");
            a.password = or(q.get("new_password"));
            return null;
        }
        if (is(p, "office/*/message")) {
            a.messages.add(or(q.get("content")));
            return null;
        }
        throw new Fail("1", "接口不存在：/" + String.join("/", p));
    }

    static Object captcha(String mobile) {
        // No message is sent: the code is only printed and stored, replacing any earlier code for
        // that mobile.
        String code = String.format("%06d", new Random().nextInt(1000000));
        st.captchas.put(mobile, code);
        System.out.println("[sms] " + mobile + " 验证码 " + code);
        return null;
    }

    static Object login(Map<String, String> q) {
        for (Agent a : st.agents.values()) {
            if (a.mobile.equals(q.get("mobile")) && a.password.equals(q.get("password"))) return loginData(a);
        }
        throw new Fail("1", "手机号或密码错误");
    }

    static Object register(Map<String, String> q) {
        String mobile = or(q.get("mobile"));
        String code = st.captchas.get(mobile);
        if (code == null || !code.equals(q.get("captcha"))) throw new Fail("1", "验证码错误");
        for (Agent a : st.agents.values()) {
            if (a.mobile.equals(mobile)) throw new Fail("1", "该手机号已注册");
        }
        return loginData(newAgent(mobile, or(q.get("password"))));
    }

    static JSONObject loginData(Agent a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, a);
        return obj("id", a.id, "token", token, "mobile", a.mobile);
    }

    static Object options(Map<String, String> q) {
        JSONObject r = new JSONObject(true);
        JSONArray keys = list(q.get("key_list"));
        for (Object k : keys) {
            if (st.options.containsKey(String.valueOf(k))) r.put(String.valueOf(k), st.options.get(String.valueOf(k)));
        }
        return r;
    }

    static Object areas(String cityId) {
        if (!"1".equals(cityId)) throw new Fail("1", "城市不存在");
        JSONArray r = new JSONArray();
        for (Map.Entry<String, String> d : st.districts.entrySet()) r.add(obj("id", d.getKey(), "name", d.getValue()));
        return r;
    }

    static Object blocks(String cityId, String areaId) {
        if (!"1".equals(cityId) || !st.districts.containsKey(areaId)) throw new Fail("1", "区域不存在");
        JSONArray r = new JSONArray();
        for (Map.Entry<String, String> b : st.blocks.entrySet()) {
            if (areaId.equals(st.blockDistrict.get(b.getKey()))) r.add(obj("id", b.getKey(), "name", b.getValue()));
        }
        return r;
    }

    static Object hint(String word) {
        JSONArray data = new JSONArray();
        for (int i = 0; i < BUILDINGS.length; i++) {
            String[] b = BUILDINGS[i];
            if (!b[0].contains(word)) continue;
            String district = st.blockDistrict.get(b[2]);
            JSONObject info = obj("id", i + 1, "name_label", b[0], "gate", b[1], "city_id", 1, "city_label", "上海",
                    "area_id", Integer.parseInt(district), "area_label", st.districts.get(district),
                    "block_id", Integer.parseInt(b[2]), "block_label", st.blocks.get(b[2]), "address", b[3]);
            data.add(obj("label", b[0], "building_info", info));
        }
        return obj("data", data);
    }

    static Object propertyList(Agent a, String status, Map<String, String> q) {
        List<String> codes = status.equals("ALL") ? Arrays.asList("0", "1", "2", "3")
                : status.equals("VERIFYING") ? Arrays.asList("1") : status.equals("APPROVED") ? Arrays.asList("2")
                : status.equals("FAILED") ? Arrays.asList("3") : null;
        if (codes == null) throw new Fail("1", "状态不存在：" + status);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject h : a.homes) {
            if (!codes.contains(h.getString("status_code"))) continue;
            rows.add(obj("id", h.getString("id"), "updated_time", h.getString("commit_at"),
                    "status_code", h.getString("status_code"), "status_label", h.getString("status_label"),
                    "name", h.getString("property_name")));
        }
        rows.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                return y.getString("updated_time").compareTo(x.getString("updated_time"));
            }
        });
        return page(rows, q);
    }

    static Object propertyNum(Agent a) {
        int normal = 0, approved = 0, rejected = 0;
        for (JSONObject h : a.homes) {
            String c = h.getString("status_code");
            if (c.equals("2")) approved++;
            else if (c.equals("3")) rejected++;
            else normal++;
        }
        return obj("normal_num", String.valueOf(normal), "approved_num", String.valueOf(approved),
                "rejected_num", String.valueOf(rejected));
    }

    static JSONObject home(Agent a, String id) {
        for (JSONObject h : a.homes) {
            if (h.getString("id").equals(id)) return h;
        }
        throw new Fail("1", "房源不存在");
    }

    /** Stores the form's listing fields; the listing goes (back) to review. */
    static void edit(JSONObject h, Map<String, String> q) {
        for (String k : EDIT_KEYS) h.put(k, or(q.get(k)));
        names(h);
        h.put("reject_reasons", new JSONArray());
        h.put("verify_id", "");
        h.put("verify_at", "");
        setStatus(h, "1", now());
    }

    static Object checkProperty(Map<String, String> q) {
        String mobile = or(q.get("owner_mobile")), phone = or(q.get("owner_telephone_main"));
        boolean found = false;
        for (Agent a : st.agents.values()) {
            for (JSONObject h : a.homes) {
                // A match on the owner mobile or the main phone of any agent's listing, or of any
                // other listing, sets check_res to 1. Empty input never matches, because same()
                // rejects it.
                found |= same(mobile, h.getString("owner_mobile")) || same(phone, h.getString("owner_telephone_main"));
            }
        }
        for (JSONObject o : st.others) {
            found |= same(mobile, o.getString("owner_mobile")) || same(phone, o.getString("owner_phone_number"));
        }
        return obj("check_res", found ? "1" : "0");
    }

    static boolean same(String given, String stored) {
        return !given.isEmpty() && given.equals(stored);
    }

    static Object otherProperty(Agent a, Map<String, String> q) {
        Set<String> blocks = new HashSet<>();
        for (Object id : list(q.get("block_id_list"))) {
            String s = String.valueOf(id);
            // A whole-district id expands to every block of that district. Ids 0 and empty are
            // skipped, and an empty set means no block filter.
            if (st.wholeDistrict.containsKey(s)) {
                for (Map.Entry<String, String> b : st.blockDistrict.entrySet()) {
                    if (b.getValue().equals(st.wholeDistrict.get(s))) blocks.add(b.getKey());
                }
            } else if (!s.equals("0") && !s.isEmpty()) {
                blocks.add(s);
            }
        }
        double[] area = st.areaRanges.get(q.get("area")), price = st.priceRanges.get(q.get("price"));
        JSONArray extra = list(q.get("extra"));
        String keyword = or(q.get("keyword")).trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : st.others) {
            if (!blocks.isEmpty() && !blocks.contains(o.getString("block_id"))) continue;
            if (area != null && !in(o.getDoubleValue("area"), area)) continue;
            if (price != null && !in(Double.parseDouble(o.getString("price")), price)) continue;
            boolean match = true;
            for (Object e : extra) {
                String key = ((JSONObject) e).getString("key"), value = ((JSONObject) e).getString("value");
                if (value != null && !value.equals("0") && !value.isEmpty()) match &= value.equals(o.getString(key));
            }
            if (!match) continue;
            if (!keyword.isEmpty() && !o.getString("name").contains(keyword) && !o.getString("address").contains(keyword)) {
                continue;
            }
            rows.add(view(a, o));
        }
        rows.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                int c = y.getString("created_time").compareTo(x.getString("created_time"));
                return c != 0 ? c : y.getIntValue("id") - x.getIntValue("id");
            }
        });
        JSONObject r = page(rows, q);
        r.put("download_amount", a.quota);
        return r;
    }

    static boolean in(double v, double[] range) {
        return v >= range[0] && v < range[1];
    }

    static JSONObject other(String id) {
        for (JSONObject o : st.others) {
            if (o.getString("id").equals(id)) return o;
        }
        throw new Fail("1", "房源不存在");
    }

    static JSONObject find(List<JSONObject> list, int officeId) {
        for (JSONObject e : list) {
            if (e.getIntValue("office_id") == officeId) return e;
        }
        return null;
    }

    /** Another agent's listing as this agent sees it: the owner stays hidden until downloaded. */
    static JSONObject view(Agent a, JSONObject o) {
        int id = o.getIntValue("id");
        JSONObject d = find(a.downloads, id), r = find(a.reports, id);
        boolean open = d != null;
        String mobile = o.getString("owner_mobile");
        int report = r != null ? r.getIntValue("status") : open ? 4 : 0;
        // The mobile is masked to its first three characters and everything from index 7, so
        // 13512345678 becomes 135****5678. report_info is the report's status, or 4 when the
        // listing is downloaded but not reported, or else 0, and it indexes REPORT_LABELS.
        return obj("id", id, "name", o.get("name"), "block_label", st.blocks.get(o.getString("block_id")),
                "owner_name", open ? o.getString("owner_name") : o.getString("owner_name").charAt(0) + "**",
                "owner_mobile", open ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7),
                "owner_phone_area", open ? o.get("owner_phone_area") : "",
                "owner_phone_number", open ? o.get("owner_phone_number") : "",
                "owner_phone_ext", open ? o.get("owner_phone_ext") : "",
                "owner_other_contact", open ? o.get("owner_other_contact") : "",
                "area", o.get("area"), "decoration", o.get("decoration"),
                "decoration_label", or(st.decorations.get(o.getString("decoration"))),
                "price", o.get("price"), "price_unit", o.get("price_unit"), "created_time", o.get("created_time"),
                "is_download", open ? 1 : 0, "report_info", report, "report_info_label", REPORT_LABELS[report],
                "download_time", open ? d.getString("time") : "", "report_time", r != null ? r.getString("time") : "");
    }

    static Object download(Agent a, Map<String, String> q) {
        JSONObject o = other(q.get("office_id"));
        // A listing that was already downloaded costs nothing. Otherwise one unit of quota is
        // spent and the download goes first in the list.
        if (find(a.downloads, o.getIntValue("id")) == null) {
            if (a.quota <= 0) throw new Fail("1", "下载次数已用完");
            a.quota--;
            a.downloads.add(0, obj("office_id", o.getIntValue("id"), "time", day(0)));
        }
        return obj("download_amount", a.quota, "data", view(a, o));
    }

    static Object report(Agent a, Map<String, String> q) {
        JSONObject o = other(q.get("office_id"));
        int id = o.getIntValue("id");
        if (find(a.downloads, id) == null) throw new Fail("1", "下载该房源后才能举报");
        if (find(a.reports, id) != null) throw new Fail("1", "您已举报过该房源");
        int reason = num(q.get("reason"), 0);
        // reason must be between 1 and the number of report_reason options, which is 4 after
        // reset, and reason 4 also needs a detail.
        if (reason < 1 || reason > st.options.getJSONArray("report_reason").size()) throw new Fail("1", "请选择举报原因");
        String detail = or(q.get("reason_detail")).trim();
        if (reason == 4 && detail.isEmpty()) throw new Fail("1", "请填写举报原因");
        a.reports.add(0, obj("office_id", id, "reason", reason, "detail", detail, "time", day(0), "status", 1));
        return view(a, o);
    }

    /** Downloads or reports as rows, newest date first. */
    static Object listOf(Agent a, List<JSONObject> entries, Map<String, String> q) {
        List<JSONObject> sorted = new ArrayList<>(entries);
        sorted.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject x, JSONObject y) {
                return y.getString("time").compareTo(x.getString("time"));
            }
        });
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject e : sorted) rows.add(view(a, other(e.getString("office_id"))));
        return page(rows, q);
    }

    /** For tests: the agent's balance, identity status ("0" also drops the stored identity) and Alipay account. */
    public static synchronized void setFund(String userId, double balance, String idStatus, String account) {
        Agent a = st.agents.get(userId);
        a.balance = balance;
        a.idStatus = idStatus;
        a.account = account;
        if ("0".equals(idStatus)) a.realName = a.idNumber = a.idImages = a.cardImages = "";
    }

    /** For tests: the messages the agent left, oldest first. */
    public static synchronized List<String> messages(String userId) {
        return new ArrayList<>(st.agents.get(userId).messages);
    }

    static Agent fundOf(Agent a, String fundId) {
        if (!a.fundId.equals(fundId)) throw new Fail("1", "账户不存在");
        return a;
    }

    static Object fund(Agent a) {
        return obj("id", a.fundId, "balance", money(a.balance), "total_uncharge", money(a.uncharge),
                "idcard_status", a.idStatus, "idcard_status_withdraw_label", ID_WITHDRAW_LABELS[Integer.parseInt(a.idStatus)],
                "account", a.account);
    }

    static Object withdraw(Agent a, String amountText) {
        double amount;
        try {
            amount = Double.parseDouble(or(amountText).trim());
        } catch (NumberFormatException e) {
            throw new Fail("1", "请输入正确的提现金额");
        }
        if (amount <= 0) throw new Fail("1", "提现金额必须大于0");
        if (amount > a.balance + 1e-9) throw new Fail("1", "提现金额不能超过账户余额");
        if (a.account.isEmpty()) throw new Fail("1", "请先设置支付宝账号");
        a.balance -= amount;
        a.logs.add(0, log("1", money(amount), "提现至支付宝 " + a.account, now()));
        return fund(a);
    }

    static JSONObject page(List<?> all, Map<String, String> q) {
        int page = Math.max(1, num(q.get("page"), 1)), limit = Math.max(1, num(q.get("limit"), 10));
        // page and limit below 1 become 1, and unparsable values fall back to 1 and 10. For
        // example, 12 rows with page 2 and limit 10 give rows 10 and 11 and more 0, and a page
        // past the end gives empty data.
        int from = Math.min(all.size(), (page - 1) * limit), to = Math.min(all.size(), page * limit);
        return obj("more", all.size() > to ? 1 : 0, "data", new ArrayList<>(all.subList(from, to)));
    }

    // ---------------------------------------------------------------- upload and pages

    /** multipart/form-data with the image in field "file". */
    static JSONObject upload(Req r) {
        byte[] body = r.body;
        String type = String.valueOf(r.header("Content-Type"));
        int b = type.indexOf("boundary=");
        // ISO-8859-1 maps each byte to exactly one char, so indexes found in the text are byte
        // offsets into body.
        String text = new String(body, StandardCharsets.ISO_8859_1);         // one char per byte
        int part = b < 0 ? -1 : text.indexOf("name=\"file\"");
        if (!"POST".equals(r.method) || part < 0) return envelope("1", "请上传图片", null);
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        // The image runs from the blank line after the file part's headers up to the next CRLF
        // plus boundary, or to the end of the body when no boundary follows.
        int start = text.indexOf("\r\n\r\n", part) + 4, end = text.indexOf("\r\n--" + boundary, start);
        Matcher m = Pattern.compile("filename=\"[^\"]*?(\\.[A-Za-z0-9]+)?\"").matcher(text.substring(part, start));
        // The extension comes from the filename, lower-cased, and is .jpg otherwise. The bytes are
        // stored under a counter name without any check that they form an image.
        String ext = m.find() && m.group(1) != null ? m.group(1).toLowerCase(Locale.ROOT) : ".jpg";
        synchronized (StubServer.class) {
            String name = (st.nextImage++) + ext;
            st.images.put(name, Arrays.copyOfRange(body, start, end < 0 ? body.length : end));
            return envelope("0", "ok", obj("url", HOST + "/images/" + name));
        }
    }

    static String page(String name) {
        String title, body;
        if (name.equals("publish-notice")) {
            title = "发布须知";
            body = "<p>1. 请发布真实有效的办公房源，业主联系方式须真实可联系。</p>"
                    + "<p>2. 房源提交后进入审核，审核通过后方可被其他经纪人查看和下载。</p>"
                    + "<p>3. 发布虚假房源将被扣款，情节严重的将被封号。</p>"
                    + "<p>4. 同一业主的房源请勿重复发布。</p>";
        } else if (name.equals("user-agreement")) {
            title = "用户协议";
            body = "<p>欢迎使用楼源宝。注册即表示您同意本协议。</p>"
                    + "<p>一、您应保证所提交的身份信息与房源信息真实、合法。</p>"
                    + "<p>二、您下载的业主联系方式仅限用于房源租赁业务，不得转售或泄露。</p>"
                    + "<p>三、平台有权对违规发布、恶意举报的账号进行处理。</p>";
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width,initial-scale=1\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- helpers

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static JSONArray list(String json) {
        JSONArray a = json == null || json.trim().isEmpty() ? null : JSON.parseArray(json);
        return a == null ? new JSONArray() : a;
    }

    static String or(String s) {
        return s == null ? "" : s;
    }

    static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /**
     * Dates use the JVM's default time zone and ISO yyyy-MM-dd, so they order correctly when
     * compared as text.
     */
    static String day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    static String dt(int daysAgo, String time) {
        return day(daysAgo) + " " + time;
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
