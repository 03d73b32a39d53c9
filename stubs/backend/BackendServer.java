package backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN, not the real thing: a small local HTTP server in place of the app's own backend and of
 * the translation service, which cannot be reached from here. It keeps shared word groups, votes,
 * donation submissions and VIP days in memory, reads config entries (config.json), a small
 * dictionary (words.json) and the FAQ page (question.html) from this folder, and answers the paths
 * of me.zhouzhuo810.studytool.data.api.ApiService with the JSON shapes of its entity classes.
 * No device is VIP unless a test calls {@link #markVip(String, int)}.
 * <p>
 * Run: {@code java -cp <classes + gson> backend.BackendServer [port] [dataDir]} (default 8088,
 * stubs/backend), then point the app's setting at it: -Dstudytool.api=http://127.0.0.1:8088/
 */
public class BackendServer {

    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final File dataDir;
    private final Gson gson = new Gson();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, Integer> vipDays = new HashMap<>();
    private final List<Map<String, String>> donations = new ArrayList<>();
    private final Map<String, List<Dic>> config;
    private final Map<String, Entry> dictionary;
    private int nextId = 1;

    /**
     * Binds 127.0.0.1 at port (0 = a free port); call {@link #start()} to serve.
     */
    public BackendServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        config = gson.fromJson(read("config.json"), new TypeToken<Map<String, List<Dic>>>() {
        }.getType());
        dictionary = gson.fromJson(read("words.json"), new TypeToken<Map<String, Entry>>() {
        }.getType());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public BackendServer(int port) throws IOException {
        this(port, new File("stubs/backend"));
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /**
     * The value for the app's setting "studytool.api".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /**
     * For tests only: gives the device that many VIP days.
     */
    public synchronized void markVip(String deviceId, int days) {
        vipDays.put(deviceId, days);
    }

    /**
     * The donation submissions received, each as its form fields.
     */
    public synchronized List<Map<String, String>> getDonations() {
        return new ArrayList<>(donations);
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> p = params(exchange);
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/AndCode/question.html")) {
                send(exchange, 200, "text/html; charset=utf-8", read("question.html"));
                return;
            }
            Object body = answer(path, p);
            if (body == null) {
                send(exchange, 404, "text/plain; charset=utf-8", "not found");
            } else {
                send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e));
        }
    }

    private synchronized Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "/api/shareWordGroup": {
                Group group = new Group();
                group.id = String.valueOf(nextId++);
                group.deviceId = p.get("deviceId");
                group.nickName = p.get("nickName");
                group.groupName = p.get("groupName");
                group.oldWorkGroupId = Long.parseLong(p.getOrDefault("oldWorkGroupId", "0"));
                group.createTimeMills = System.currentTimeMillis();
                group.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(group.createTimeMills));
                Upload upload = p.get("words") == null ? null : gson.fromJson(p.get("words"), Upload.class);
                if (upload != null && upload.words != null) {
                    for (Word word : upload.words) {
                        word.id = String.valueOf(nextId++);
                        word.deviceId = group.deviceId;
                        word.createTime = group.createTime;
                        word.createTimeMills = group.createTimeMills;
                        group.words.add(word);
                    }
                }
                group.wordCount = group.words.size();
                groups.put(group.id, group);
                return result(1, "分享成功");
            }
            case "/api/getShareWordGroupList": {
                List<Group> all = new ArrayList<>(groups.values());
                // Newest first.
                java.util.Collections.reverse(all);
                return page(all, p);
            }
            case "/api/getShareWordList": {
                Group group = groups.get(p.get("groupId"));
                return page(group == null ? new ArrayList<Word>() : group.words, p);
            }
            case "/api/goodWordGroup":
            case "/api/badWordGroup": {
                Group group = groups.get(p.get("id"));
                if (group == null) {
                    return result(0, "词组不存在");
                }
                if (path.equals("/api/goodWordGroup")) {
                    group.goodCount++;
                    return result(1, "点赞成功");
                }
                group.badCount++;
                return result(1, "已踩");
            }
            case "/api/downloadWordGroup": {
                Group group = groups.get(p.get("id"));
                if (group == null) {
                    return result(0, "词组不存在");
                }
                group.downloadCount++;
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("id", group.id);
                data.put("groupName", group.groupName);
                data.put("wordCount", group.wordCount);
                data.put("words", group.words);
                Map<String, Object> reply = result(1, "下载成功");
                reply.put("data", data);
                return reply;
            }
            case "/api/deleteWordGroup": {
                Group group = groups.get(p.get("id"));
                if (group == null) {
                    return result(0, "词组不存在");
                }
                if (group.deviceId == null || !group.deviceId.equals(p.get("deviceId"))) {
                    return result(0, "只能删除自己分享的词组");
                }
                groups.remove(group.id);
                return result(1, "删除成功");
            }
            case "/api/checkDevice":
            case "/api/getVipLeftDays": {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("leftDays", vipDays.getOrDefault(p.get("deviceId"), 0));
                data.put("forever", false);
                Map<String, Object> reply = result(1, "ok");
                reply.put("data", data);
                return reply;
            }
            case "/api/getDicList": {
                List<Dic> entries = config.get(p.get("dicName"));
                Map<String, Object> reply = entries == null ? result(0, "没有该配置") : result(1, "ok");
                reply.put("data", entries == null ? new ArrayList<Dic>() : entries);
                return reply;
            }
            case "/api/getDonate": {
                List<Dic> entries = config.get(p.get("dicName"));
                boolean on = entries != null && !entries.isEmpty() && "1".equals(entries.get(0).dicNote);
                return on ? result(1, "ok") : result(0, "未开放");
            }
            case "/api/submitDonateInfo":
                donations.add(p);
                return result(1, "提交成功，核对后会尽快为您开通VIP");
            // Only words listed in words.json are answered, matched after trimming and lowercasing
            // the query. Any other word gets code 60. The real translation service looks up any
            // word, not a fixed list.
            case "/openapi.do": {
                Map<String, Object> reply = new LinkedHashMap<>();
                Entry entry = dictionary.get(String.valueOf(p.get("q")).trim().toLowerCase());
                reply.put("query", p.get("q"));
                // 60: no dictionary result, the service's code for an unknown word.
                reply.put("errorCode", entry == null ? 60 : 0);
                // a phrase (no phonetics or explains in words.json) comes without a basic block
                if (entry != null && entry.explains != null) {
                    Map<String, Object> basic = new LinkedHashMap<>();
                    basic.put("uk-phonetic", entry.uk);
                    basic.put("us-phonetic", entry.us);
                    basic.put("explains", entry.explains);
                    reply.put("basic", basic);
                }
                return reply;
            }
            case "/translate": {
                Map<String, Object> reply = new LinkedHashMap<>();
                // Only text that, once trimmed and lowercased, is a key of words.json comes back
                // translated, as one segment. Anything else gets code 30. The real translation
                // service translates free text rather than a fixed list.
                Entry entry = dictionary.get(String.valueOf(p.get("i")).trim().toLowerCase());
                reply.put("type", p.get("type"));
                // 30: no effective translation, the service's code for an unknown word.
                reply.put("errorCode", entry == null ? 30 : 0);
                reply.put("elapsedTime", 0);
                if (entry != null) {
                    Map<String, String> segment = new LinkedHashMap<>();
                    segment.put("src", p.get("i"));
                    segment.put("tgt", entry.tgt);
                    List<List<Map<String, String>>> translateResult = new ArrayList<>();
                    translateResult.add(java.util.Collections.singletonList(segment));
                    reply.put("translateResult", translateResult);
                }
                return reply;
            }
            default:
                return null;
        }
    }

    private static Map<String, Object> result(int code, String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        return reply;
    }

    /**
     * Page indexPage (from 1) of the rows, PAGE_SIZE a page.
     */
    private static Map<String, Object> page(List<?> all, Map<String, String> p) {
        int indexPage = Integer.parseInt(p.getOrDefault("indexPage", "1"));
        int from = Math.min(all.size(), Math.max(0, (indexPage - 1) * PAGE_SIZE));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("indexPage", indexPage);
        reply.put("totalPage", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        reply.put("totalRow", all.size());
        reply.put("rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE))));
        return reply;
    }

    /**
     * Query parameters, and the form fields of a POST.
     */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        decode(exchange.getRequestURI().getRawQuery(), p);
        if ("POST".equals(exchange.getRequestMethod())) {
            InputStream is = exchange.getRequestBody();
            decode(new String(is.readAllBytes(), StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void decode(String raw, Map<String, String> p) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088,
                new File(args.length > 1 ? args[1] : "stubs/backend"));
        backend.start();
        System.out.println("Backend stand-in at " + backend.getUrl());
    }

    /**
     * A shared group; Gson writes these fields as ShareWordGroupListEntity.DataEntity reads them.
     */
    static class Group {
        String id;
        String groupName;
        String nickName;
        String deviceId;
        long oldWorkGroupId;
        int wordCount;
        int goodCount;
        int badCount;
        int downloadCount;
        String createTime;
        long createTimeMills;
        transient List<Word> words = new ArrayList<>();
    }

    /**
     * A shared word, as ShareWordListEntity.DataEntity and DownloadWordGroupEntity.WordEntity read it.
     */
    static class Word {
        String id;
        String words;
        String voice;
        String translation;
        String example;
        String deviceId;
        String createTime;
        long createTimeMills;
    }

    static class Upload {
        List<Word> words;
    }

    static class Dic {
        String dicName;
        String dicNote;
    }

    static class Entry {
        String uk;
        String us;
        List<String> explains;
        String tgt;
    }
}
