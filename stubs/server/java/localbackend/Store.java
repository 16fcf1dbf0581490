// Part of the local backend stand-in for the company's backend: its in-memory data.
package localbackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

import javax.imageio.ImageIO;

/**
 * The local backend's in-memory data (part of the stand-in for the company's backend): drivers,
 * SMS codes and login sessions, regions, bill types, orders, stored files and the per-driver
 * lists, seeded from /seed.json.
 */
final class Store {

    /**
     * Lifetime of an access token; the login session itself lasts until the next login.
     */
    private static final long ACCESS_TTL = 2 * 60 * 60 * 1000L;
    private static final long CODE_TTL = 5 * 60 * 1000L;

    final String url;
    String version;
    final String customerServicePhone;
    final JsonArray regions;
    final JsonArray billTypes;
    final Map<String, JsonObject> drivers = new LinkedHashMap<>();
    final Map<String, JsonObject> lines = new HashMap<>();
    final List<JsonObject> orders = new ArrayList<>();
    final List<JsonObject> bills = new ArrayList<>();
    final Map<String, Code> codes = new HashMap<>();
    final List<Session> sessions = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId;

    Store(String url) {
        this.url = url;
        JsonObject seed;
        try (Reader reader = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = resolveFiles(new JsonParser().parse(reader)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        version = seed.get("version").getAsString();
        customerServicePhone = seed.get("customerServicePhone").getAsString();
        regions = seed.getAsJsonArray("regions");
        billTypes = seed.getAsJsonArray("billTypes");
        for (JsonElement driver : seed.getAsJsonArray("drivers")) {
            drivers.put(str(driver.getAsJsonObject(), "phone"), driver.getAsJsonObject());
        }
        for (Entry<String, JsonElement> line : seed.getAsJsonObject("lines").entrySet()) {
            lines.put(line.getKey(), line.getValue().getAsJsonObject());
        }
        for (JsonElement order : seed.getAsJsonArray("orders")) {
            orders.add(order.getAsJsonObject());
            lastId = Math.max(lastId, order.getAsJsonObject().get("id").getAsInt());
        }
        for (String kind : new String[]{"messages", "scores", "warnings"}) {
            for (JsonElement item : seed.getAsJsonArray(kind)) {
                JsonObject entry = item.getAsJsonObject();
                list(kind, str(entry, "driver")).add(entry);
                entry.remove("driver");
            }
        }
    }

    /**
     * Seeded paths "/files/…" become URLs on this server, each served as a plain grey picture.
     */
    private JsonElement resolveFiles(JsonElement element) {
        if (element.isJsonPrimitive() && element.getAsString().startsWith("/files/")) {
            files.put(element.getAsString(), placeholder());
            return new JsonPrimitive(url + element.getAsString());
        }
        if (element.isJsonArray()) {
            JsonArray array = new JsonArray();
            element.getAsJsonArray().forEach(item -> array.add(resolveFiles(item)));
            return array;
        }
        if (element.isJsonObject()) {
            JsonObject object = new JsonObject();
            element.getAsJsonObject().entrySet().forEach(e -> object.add(e.getKey(), resolveFiles(e.getValue())));
            return object;
        }
        return element;
    }

    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 120];
        Arrays.fill(pixels, 0xB0BEC5);
        image.setRGB(0, 0, 160, 120, pixels, 0, 160);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- account: SMS code, login, tokens ----

    Object sendCode(LocalBackend.Call c) {
        String phone = c.query.get("phone");
        if (phone == null || !drivers.containsKey(phone)) {
            throw refused("phone_unknown", "该手机号未注册");
        }
        String value = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, new Code(value, System.currentTimeMillis() + CODE_TTL));
        // This stub sends no SMS: the six-digit code is only printed to standard output, so a
        // tester reads it from the server console to log in.
        System.out.println("[LocalBackend] SMS to " + phone + ": 您的验证码是 " + value + "，5分钟内有效");
        return "验证码已发送";
    }

    Object login(LocalBackend.Call c) {
        String phone = c.param("phone");
        String value = c.param("code");
        if (isEmpty(phone) || isEmpty(value)) {
            throw refused("bad_request", "请输入手机号和验证码");
        }
        Code code = codes.get(phone);
        if (code == null || code.expires < System.currentTimeMillis()) {
            throw refused("code_expired", "验证码已失效，请重新获取");
        }
        if (!code.value.equals(value)) {
            throw refused("code_wrong", "验证码错误");
        }
        codes.remove(phone);
        sessions.removeIf(session -> session.phone.equals(phone));
        Session session = new Session(phone, newToken());
        sessions.add(session);
        return renew(session);
    }

    /**
     * A new access token for the session named by the "token" header; null when there is none.
     */
    Object refresh(LocalBackend.Call c) {
        String token = c.headers.get("token");
        for (Session session : sessions) {
            if (session.token.equals(token) || session.refreshToken.equals(token)) {
                return renew(session);
            }
        }
        return null;
    }

    private JsonObject renew(Session session) {
        session.accessToken = newToken();
        session.refreshToken = newToken();
        session.accessExpires = System.currentTimeMillis() + ACCESS_TTL;
        JsonObject tokens = new JsonObject();
        tokens.addProperty("token", session.token);
        tokens.addProperty("accessToken", session.accessToken);
        tokens.addProperty("tokenType", "bearer");
        tokens.addProperty("refreshToken", session.refreshToken);
        return tokens;
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /**
     * The phone of the driver whose live access token (and session token) came with the call.
     */
    String driverOf(LocalBackend.Call c) {
        String authorization = c.headers.get("authorization");
        if (authorization == null) {
            return null;
        }
        String[] parts = authorization.trim().split(" ", 2);
        if (parts.length < 2 || !parts[0].equalsIgnoreCase("bearer")) {
            return null;
        }
        String token = c.headers.get("token");
        for (Session session : sessions) {
            if (session.accessToken.equals(parts[1]) && session.accessExpires > System.currentTimeMillis()
                    && session.token.equals(token)) {
                return session.phone;
            }
        }
        return null;
    }

    // ---- driver profile ----

    Object driverInfo(LocalBackend.Call c) {
        JsonObject driver = drivers.get(c.driver);
        int[] counts = new int[6];
        for (JsonObject order : orders) {
            if (c.driver.equals(str(order, "driver"))) {
                counts[Math.min(5, Math.max(0, order.get("status").getAsInt()))]++;
            }
        }
        JsonObject info = new JsonObject();
        for (String key : new String[]{"name", "avatar", "phone", "score"}) {
            info.add(key, driver.get(key));
        }
        info.addProperty("pendingOrder", String.valueOf(counts[1]));
        info.addProperty("toBeSetOff", String.valueOf(counts[2]));
        info.addProperty("onTheWay", String.valueOf(counts[3]));
        info.addProperty("arrived", String.valueOf(counts[4] + counts[5]));
        return info;
    }

    Object driverDetails(LocalBackend.Call c) {
        JsonObject driver = drivers.get(c.driver);
        JsonObject details = new JsonObject();
        for (String key : new String[]{"avatar", "name"}) {
            details.add(key, driver.get(key));
        }
        // Names from the province down to the driver's region; the tree's root is left out.
        List<String> names = new ArrayList<>();
        JsonObject region = region(str(driver, "region"));
        while (region != null && region(str(region, "parentId")) != null) {
            names.add(0, str(region, "regionName"));
            region = region(str(region, "parentId"));
        }
        String[] keys = {"province", "city", "district"};
        for (int i = 0; i < keys.length; i++) {
            details.addProperty(keys[i], i < names.size() ? names.get(i) : "");
        }
        return details;
    }

    /**
     * Updates the address, avatar and region that are sent non-empty.
     */
    Object updateDriver(LocalBackend.Call c) {
        JsonObject driver = drivers.get(c.driver);
        String region = c.param("region");
        if (!isEmpty(region) && region(region) == null) {
            throw refused("bad_request", "所选地区不存在");
        }
        for (String key : new String[]{"address", "avatar", "region"}) {
            String value = c.param(key);
            if (!isEmpty(value)) {
                driver.addProperty(key, value);
            }
        }
        return "修改成功";
    }

    private JsonObject region(String id) {
        for (JsonElement region : regions) {
            if (str(region.getAsJsonObject(), "regionId").equals(id)) {
                return region.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The driver's undelivered warnings; each is answered once.
     */
    Object warnings(LocalBackend.Call c) {
        JsonArray answer = new JsonArray();
        List<JsonObject> warnings = list("warnings", c.driver);
        warnings.forEach(answer::add);
        warnings.clear();
        return answer;
    }

    // ---- files, bills recognition, locations ----

    /**
     * Stores an uploaded file and answers its URL on this server.
     */
    Object upload(LocalBackend.Call c) {
        LocalBackend.Part file = c.parts.get("file");
        if (file == null || file.fileName == null) {
            throw refused("bad_request", "没有上传文件");
        }
        LocalBackend.Part directory = c.parts.get("directory");
        String folder = directory == null ? "files" : directory.text().replaceAll("[^A-Za-z0-9_-]", "_");
        String path = "/files/" + folder + "/" + nextId() + "-" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, file.data);
        return url + path;
    }

    static String contentType(String path) {
        String name = path.toLowerCase(Locale.ROOT);
        if (name.endsWith(".png")) {
            return "image/png";
        }
        return name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg" : "application/octet-stream";
    }

    Object checkBill(LocalBackend.Call c) {
        LocalBackend.Part file = c.parts.get("file");
        List<String> codes = new ArrayList<>();
        billTypes.forEach(type -> codes.add(str(type.getAsJsonObject(), "code")));
        return BillReader.read(file == null ? new byte[0] : file.data, codes);
    }

    Object reportLocations(LocalBackend.Call c) {
        List<JsonObject> locations = list("locations", c.driver);
        for (JsonElement element : c.json().getAsJsonArray()) {
            JsonObject point = element.getAsJsonObject();
            try {
                Double.parseDouble(str(point, "lat"));
                Double.parseDouble(str(point, "lon"));
            } catch (RuntimeException e) {
                continue;
            }
            locations.add(point);
        }
        return "上报成功";
    }

    // ---- lists ----

    /**
     * A driver's list of one kind (messages, scores, warnings, exceptions, complaints, locations,
     * fenceEntries).
     */
    List<JsonObject> list(String kind, String driver) {
        return lists.computeIfAbsent(kind + ":" + driver, key -> new ArrayList<>());
    }

    /**
     * The page asked for by ?page (from 0) and ?size (default 10).
     */
    JsonObject page(LocalBackend.Call c, List<? extends JsonElement> all) {
        int page = Math.max(0, Integer.parseInt(c.query.getOrDefault("page", "0")));
        int size = Math.max(1, Integer.parseInt(c.query.getOrDefault("size", "10")));
        JsonArray content = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) {
            content.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("content", content);
        answer.addProperty("totalPages", (all.size() + size - 1) / size);
        return answer;
    }

    int nextId() {
        return ++lastId;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String date() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    static LocalBackend.Refused refused(String code, String message) {
        return new LocalBackend.Refused(code, message);
    }

    static final class Code {
        final String value;
        final long expires;

        Code(String value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    static final class Session {
        final String phone;
        final String token;
        String refreshToken = "";
        String accessToken = "";
        long accessExpires;

        Session(String phone, String token) {
            this.phone = phone;
            this.token = token;
        }
    }
}
