/*
 * Stand-in for the app's account / data / course server: the state and rules behind each path
 * that ApiServer serves. In memory only. Envelope as JsonResponseConverter reads it:
 * {"result":{"code":0,"msg":".."},"data":..}; the course paths put data inside result.
 * Codes: 0 ok, 1001 bad parameter, 1101 password unreadable, 1102 wrong password,
 * 1110 account exists, 1111 account not registered, 1201 wrong or expired code,
 * 1202 bad verify token, 1300 not logged in, 1301 access token expired, 1302 bad refresh token
 * or user, 1401 bad sign, 1404 not found.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

final class ApiState {

    static final long CODE_MS = 5 * 60 * 1000L;
    static final long TOKEN_MS = Long.getLong("standin.tokenSeconds", 7200L) * 1000L;
    static final String[] ROW_INTS = {"challengeId", "challengeStatus", "count", "duration", "energy",
            "isChallenge", "targetCount", "targetDuration", "targetType"};
    static final int FIRMWARE_VER = 2;

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class User {
        int id, type, sex = 1, height, birthday;
        float lastWeight;
        String name, password, unionId, openToken, realName, avatarUrl = "", randomKey;
        long createTime, updateTime;
        final TreeMap<Integer, JSONObject> rows = new TreeMap<>();   // by startTime
        final LinkedList<Integer> courses = new LinkedList<>();       // my courses, latest first
    }

    static final class Code {
        String value;
        int type;
        long expires;
    }

    static final class Session {
        User user;
        long expires;
    }

    private final SecureRandom random = new SecureRandom();
    private final String base;
    private final KeyPair keys;
    private final Map<String, User> accounts = new HashMap<>();   // phone / e-mail, or "type:openId"
    private final Map<Integer, User> users = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();      // by address
    private final Map<String, Session> access = new HashMap<>();
    private final Map<String, User> refresh = new HashMap<>();
    private final Map<Integer, JSONObject> courses = new LinkedHashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Map<String, byte[]> objects = new HashMap<>();   // OSS objects by key
    private final Map<String, JSONObject> upgrades = new HashMap<>(); // last report by macNo
    private int nextUserId = 1001, nextRowId = 1;

    ApiState(String base) {
        this.base = base;
        try {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            keys = gen.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        course(1, "Basic Bounce", "Beginner", "Two-foot bounce at an easy pace, wrists doing the work.", 80, 300, 1, 0x4CAF50);
        course(2, "Alternate Foot Step", "Beginner", "Jog over the rope, one foot at a time.", 120, 420, 2, 0x2196F3);
        course(3, "Criss-Cross", "Advanced", "Cross and uncross the arms on alternate jumps.", 150, 360, 4, 0xFF9800);
        course(4, "Double Under Drill", "Advanced", "Two turns of the rope for each jump.", 200, 480, 5, 0xE91E63);
        course(5, "Rope HIIT", "Fat burning", "Thirty-second sprints with short rests.", 260, 600, 6, 0x9C27B0);
        media.put("media/firmware-" + FIRMWARE_VER + ".zip", firmware(FIRMWARE_VER));
        page("agreement", "User agreement", "Use the rope and this app at your own pace and risk.");
        page("privacy", "Privacy policy", "Your account, profile and jump records are kept to show them back to you.");
    }

    private void course(int id, String title, String category, String content, int calories, int seconds, int level, int rgb) {
        courses.put(id, obj("id", id, "title", title, "category", category, "content", content,
                "bigImgUrl", base + "media/course-" + id + "-big.png",
                "smallImgUrl", base + "media/course-" + id + "-small.png",
                "videoUrl", base + "media/course-" + id + ".mp4",
                "calories", calories, "playingTime", seconds, "browseCount", 0, "level", level));
        media.put("media/course-" + id + "-big.png", png(640, 360, rgb));
        media.put("media/course-" + id + "-small.png", png(320, 180, rgb));
        media.put("media/course-" + id + ".mp4", CourseClip.mp4(rgb));
    }

    /** AppConstants.AGREEMENT_URL / PRIVACY_URL = base + "web/<name>.html". */
    private void page(String name, String title, String text) {
        media.put("web/" + name + ".html", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title
                + "</title></head><body><h1>" + title + "</h1><p>" + text + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** Files by path: media/course-N.mp4, media/course-N-big.png, -small.png, media/firmware-N.zip, web/*.html. */
    byte[] media(String path) {
        return media.get(path);
    }

    synchronized void putObject(String key, byte[] data) {
        objects.put(key, data);
    }

    synchronized byte[] object(String key) {
        return objects.get(key);
    }

    synchronized String lastCode(String address) {
        Code c = codes.get(address);
        return c == null || c.expires < System.currentTimeMillis() ? null : c.value;
    }

    synchronized JSONObject profile(String phone) {
        User u = find(phone, 1);
        return u == null ? null : profile(u);
    }

    /** The last upgrade report of a rope (userId, updateVer, currentVer, status), or null. */
    synchronized JSONObject upgradeReport(String macNo) {
        return upgrades.get(macNo);
    }

    synchronized void expireTokens() {
        for (Session s : access.values()) {
            s.expires = 0;
        }
    }

    /** The JSON answer for a path under the base, or null for an unknown path. */
    synchronized JSONObject handle(String path, Map<String, String> p, String token) {
        boolean course = path.startsWith("course/");
        try {
            checkSign(p, token);
            switch (path) {
                case "account/android/user/prelogin.json":
                    return ok(obj("value", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
                case "account/android/user/check-register.json":
                    if (find(need(p, "userName"), num(p, "registerType", 1)) != null) {
                        throw new Fail(1110, "This account is already registered");
                    }
                    return ok(null);
                case "account/android/user/register.d":
                    return register(p);
                case "account/android/user/login.d":
                    return login(p);
                case "account/android/user/sms-login.d": {
                    User u = existing(name(p), 1);
                    useCode(u.name, need(p, "smsCode"), 3, true);
                    return ok(obj("userinfo", logIn(u)));
                }
                case "account/android/user/update-password.d": {
                    User u = existing(name(p), 1);
                    String pwd = password(p);
                    useCode(u.name, need(p, "smsCode"), 2, true);
                    u.password = pwd;
                    u.updateTime = System.currentTimeMillis();
                    return ok(null);
                }
                case "account/android/user/edit.d":
                    return edit(user(p, token), p);
                case "account/android/user/get.json":
                    return ok(obj("userinfo", profile(user(p, token))));
                case "account/android/auth/token.d": {
                    User u = refresh.get(need(p, "refreshToken"));
                    if (u == null) {
                        throw new Fail(1302, "Please log in again");
                    }
                    return ok(obj("value", newAccessToken(u)));
                }
                case "api/verify/code.d":
                    return sendCode(p);
                case "api/verify/check-code.d":
                    useCode(need(p, "address"), need(p, "value"), 0, false);
                    return ok(null);
                case "data/data/list.json":
                    return listRows(user(p, token), num(p, "startTime", 0));
                case "data/data/save.d":
                    return saveRows(user(p, token), need(p, "json"));
                case "data/data/del.d":
                    return deleteRows(user(p, token), need(p, "recordStartTime"));
                case "data/device/update/check.json": {
                    if (num(p, "currentVer", 0) >= FIRMWARE_VER) {
                        return ok(null);   // the rope runs the newest
                    }
                    String file = "media/firmware-" + FIRMWARE_VER + ".zip";
                    return ok(obj("id", FIRMWARE_VER, "hexFileUrl", base + file, "fileMD5", md5(media.get(file)),
                            "updateVer", FIRMWARE_VER, "upgradeDesc", "Steadier counting;Faster history sync"));
                }
                case "data/device/update/save.d":
                    if (num(p, "upgradeId", 0) != FIRMWARE_VER) {
                        throw new Fail(1404, "Unknown upgrade");
                    }
                    upgrades.put(need(p, "macNo"), obj("userId", user(p, token).id, "updateVer", num(p, "updateVer", 0),
                            "currentVer", num(p, "currentVer", 0), "status", num(p, "status", 0)));
                    return ok(null);
                case "course/videos/query-linke-list.json":
                    return listCourses(p);
                case "course/rope/browseList.json": {
                    JSONArray list = new JSONArray();
                    for (int id : user(p, token).courses) {
                        list.add(courses.get(id));
                    }
                    return courseOk(list);
                }
                case "course/rope/browse.d": {
                    User u = user(p, token);
                    Integer id = courseId(p, "videoId");
                    u.courses.remove(id);
                    u.courses.addFirst(id);
                    return courseOk(null);
                }
                case "course/rope/deleteBrowse.d":
                    if (!user(p, token).courses.remove(courseId(p, "videoId"))) {
                        throw new Fail(1404, "This course is not in your list");
                    }
                    return courseOk(null);
                case "course/forum/count-browse.do": {
                    JSONObject c = courses.get(courseId(p, "objectId"));
                    if (!"1".equals(p.get("comentsType"))) {
                        throw new Fail(1001, "Unknown comentsType");
                    }
                    c.put("browseCount", c.getIntValue("browseCount") + 1);
                    return courseOk(obj("browseCount", c.getIntValue("browseCount")));
                }
                default:
                    return null;
            }
        } catch (Fail f) {
            return error(f.code, f.getMessage(), course);
        }
    }

    // ---- accounts

    private JSONObject register(Map<String, String> p) {
        int type = num(p, "registerType", 1);
        String name = name(p);
        if (find(name, type) != null) {
            throw new Fail(1110, "This account is already registered");
        }
        User u = new User();
        u.type = type;
        u.name = name;
        if (type >= 4 && type <= 6) {
            u.openToken = need(p, "openAccessToken");
            u.unionId = p.get("openUnionId");
            u.password = "";
        } else {
            u.password = password(p);
            if (u.password.isEmpty()) {
                throw new Fail(1101, "Please enter a password");
            }
            useCode(name, need(p, "smsCode"), 1, true);
        }
        u.id = nextUserId++;
        u.realName = p.containsKey("realName") ? p.get("realName") : name;
        if (p.containsKey("avatarUrl")) {
            u.avatarUrl = p.get("avatarUrl");
        }
        u.randomKey = hex(12);
        u.createTime = u.updateTime = System.currentTimeMillis();
        accounts.put(key(name, type), u);
        users.put(u.id, u);
        return ok(obj("userinfo", logIn(u)));
    }

    private JSONObject login(Map<String, String> p) {
        int type = num(p, "loginType", 1);
        User u = existing(name(p), type);
        if (type >= 4 && type <= 6) {
            u.openToken = need(p, "openAccessToken");   // the platform vouched for this open id
        } else if (!u.password.equals(password(p))) {
            throw new Fail(1102, "Wrong account or password");
        }
        return ok(obj("userinfo", logIn(u)));
    }

    private JSONObject edit(User u, Map<String, String> p) {
        u.sex = num(p, "sex", u.sex);
        u.height = num(p, "height", u.height);
        u.birthday = num(p, "birthday", u.birthday);
        try {
            u.lastWeight = p.containsKey("lastWeight") ? Float.parseFloat(p.get("lastWeight")) : u.lastWeight;
        } catch (NumberFormatException e) {
            throw new Fail(1001, "Bad lastWeight");
        }
        if (p.containsKey("realName")) {
            u.realName = p.get("realName");
        }
        if (p.containsKey("avatarUrl")) {
            u.avatarUrl = p.get("avatarUrl");
        }
        u.updateTime = System.currentTimeMillis();
        return ok(obj("userinfo", profile(u)));
    }

    private JSONObject sendCode(Map<String, String> p) {
        String address = need(p, "address");
        int type = num(p, "type", 0);
        String token = need(p, "token");
        long window = System.currentTimeMillis() / 100000 * 100;   // SignInterceptor.getTimestamp()
        boolean good = false;
        for (long t = window - 100; t <= window + 100; t += 100) {
            good |= md5((t + "|" + address).getBytes(StandardCharsets.UTF_8)).equals(token);
        }
        if (!good) {
            throw new Fail(1202, "Verification request refused");
        }
        if (type < 1 || type > 3) {
            throw new Fail(1001, "Unknown code type");
        }
        boolean known = accounts.containsKey(address);
        if (type == 1 && known) {
            throw new Fail(1110, "This account is already registered");
        } else if (type != 1 && !known) {
            throw new Fail(1111, "This account is not registered");
        }
        Code c = new Code();
        c.value = String.format("%06d", random.nextInt(1000000));
        c.type = type;
        c.expires = System.currentTimeMillis() + CODE_MS;
        codes.put(address, c);
        System.out.println("SMS code for " + address + ": " + c.value);
        return ok(null);
    }

    /** type 0 matches a code of any type; consume makes it single-use. */
    private void useCode(String address, String value, int type, boolean consume) {
        Code c = codes.get(address);
        if (c == null || c.expires < System.currentTimeMillis() || !c.value.equals(value.trim())
                || (type != 0 && c.type != type)) {
            throw new Fail(1201, "Wrong or expired verification code");
        }
        if (consume) {
            codes.remove(address);
        }
    }

    private static String key(String name, int type) {
        return type >= 4 && type <= 6 ? type + ":" + name : name;
    }

    private User find(String name, int type) {
        return accounts.get(key(name, type));
    }

    private User existing(String name, int type) {
        User u = find(name, type);
        if (u == null) {
            throw new Fail(1111, "This account is not registered");
        }
        return u;
    }

    /** The Base64 userName of the POST forms, possibly in 76-character lines. */
    private static String name(Map<String, String> p) {
        try {
            return new String(Base64.getMimeDecoder().decode(need(p, "userName").replaceAll("\\s", "")),
                    StandardCharsets.UTF_8).trim();
        } catch (IllegalArgumentException e) {
            throw new Fail(1001, "Bad userName");
        }
    }

    /** Base64 of RSA/ECB/PKCS1Padding with the prelogin key. */
    private String password(Map<String, String> p) {
        String b64 = p.get("password");
        if (b64 == null || b64.trim().isEmpty()) {
            throw new Fail(1101, "Password missing; reload the public key");
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(b64.replaceAll("\\s", ""))),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new Fail(1101, "Password can't be read; reload the public key");
        }
    }

    private JSONObject logIn(User u) {
        String r = hex(16);
        refresh.put(r, u);
        JSONObject info = profile(u);
        info.put("accessToken", newAccessToken(u));
        info.put("refreshToken", r);
        return info;
    }

    private String newAccessToken(User u) {
        Session s = new Session();
        s.user = u;
        s.expires = System.currentTimeMillis() + TOKEN_MS;
        String t = hex(16);
        access.put(t, s);
        return t;
    }

    private JSONObject profile(User u) {
        return obj("id", u.id, "userName", u.name, "phoneNo", u.type == 1 ? u.name : "", "realName", u.realName,
                "avatarUrl", u.avatarUrl, "description", "", "status", 1, "registerType", u.type,
                "birthday", u.birthday, "sex", u.sex, "unit", 1, "height", u.height, "lastWeight", u.lastWeight,
                "randomKey", u.randomKey, "createTime", u.createTime, "updateTime", u.updateTime);
    }

    /** The user of a signed call: a live accessToken header, matching the userId field if sent. */
    private User user(Map<String, String> p, String token) {
        if (token == null || token.isEmpty()) {
            throw new Fail(1300, "Please log in");
        }
        Session s = access.get(token);
        if (s == null || s.expires < System.currentTimeMillis()) {
            throw new Fail(1301, "Login expired");
        }
        String uid = p.get("userId");
        if (uid != null && !uid.equals(String.valueOf(s.user.id))) {
            throw new Fail(1302, "Token and userId don't match");
        }
        return s.user;
    }

    /** sign = md5("k1=v1&...&key=" + randomKey) over the other fields sorted by key. */
    private void checkSign(Map<String, String> p, String token) {
        String sign = p.get("sign");
        if (sign == null) {
            return;
        }
        TreeMap<String, String> fields = new TreeMap<>(p);
        fields.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            text.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        Session s = token == null ? null : access.get(token);
        User u = s != null ? s.user : users.get(num(p, "userId", 0));
        List<String> keys = new ArrayList<>();
        if (u != null) {
            keys.add(u.randomKey);
        } else {
            keys.add("test");   // no user: SignInterceptor passes "test" for null, "" for none
            keys.add("");
        }
        for (String k : keys) {
            if (md5((text + "key=" + k).getBytes(StandardCharsets.UTF_8)).equals(sign)) {
                return;
            }
        }
        throw new Fail(1401, "Bad sign");
    }

    // ---- records

    private JSONObject listRows(User u, int since) {
        JSONArray list = new JSONArray();
        for (JSONObject row : u.rows.values()) {
            if (row.getIntValue("startTime") >= since || row.getIntValue("updateTime") >= since) {
                list.add(row);
            }
        }
        return ok(list);
    }

    private JSONObject saveRows(User u, String json) {
        JSONArray in;
        try {
            in = JSON.parseArray(json);
        } catch (RuntimeException e) {
            in = null;
        }
        if (in == null) {
            throw new Fail(1001, "json must be a list of records");
        }
        List<JSONObject> rows = new ArrayList<>();
        int now = (int) (System.currentTimeMillis() / 1000);
        for (int i = 0; i < in.size(); i++) {
            JSONObject bean = in.getJSONObject(i);
            if (bean == null || bean.getIntValue("startTime") <= 0) {
                throw new Fail(1001, "Each record needs a startTime");
            }
            JSONObject row = obj("userId", u.id, "startTime", bean.getIntValue("startTime"));
            for (String k : ROW_INTS) {
                row.put(k, bean.getIntValue(k));
            }
            row.put("macNo", bean.getString("macNo"));
            row.put("updateTime", now);
            rows.add(row);
        }
        for (JSONObject row : rows) {
            JSONObject old = u.rows.get(row.getInteger("startTime"));
            row.put("id", old != null ? old.getIntValue("id") : nextRowId++);
            u.rows.put(row.getInteger("startTime"), row);
        }
        return ok(obj("saved", rows.size()));
    }

    /** One start time, or several separated by any non-digits. */
    private JSONObject deleteRows(User u, String startTimes) {
        int n = 0;
        for (String t : startTimes.split("[^0-9]+")) {
            if (!t.isEmpty() && u.rows.remove(Integer.valueOf(t)) != null) {
                n++;
            }
        }
        return ok(obj("deleted", n));
    }

    // ---- courses

    /** content (the tab's name) matches a part of the title or the whole category. */
    private JSONObject listCourses(Map<String, String> p) {
        String title = p.containsKey("content") ? p.get("content").trim().toLowerCase() : "";
        int rows = Math.max(1, num(p, "rows", 10)), page = Math.max(1, num(p, "pages", 1));
        List<JSONObject> hits = new ArrayList<>();
        for (JSONObject c : courses.values()) {
            if (c.getString("title").toLowerCase().contains(title) || c.getString("category").equalsIgnoreCase(title)) {
                hits.add(c);
            }
        }
        int from = Math.min(hits.size(), (page - 1) * rows);
        return courseOk(new JSONArray(new ArrayList<Object>(hits.subList(from, Math.min(hits.size(), from + rows)))));
    }

    private Integer courseId(Map<String, String> p, String field) {
        int id = num(p, field, 0);
        if (!courses.containsKey(id)) {
            throw new Fail(1404, "No such course");
        }
        return id;
    }

    // ---- helpers

    static JSONObject ok(Object data) {
        return obj("result", obj("code", 0, "msg", "ok"), "data", data == null ? new JSONObject() : data);
    }

    static JSONObject courseOk(Object data) {
        JSONObject result = obj("code", 0, "msg", "ok");
        if (data != null) {
            result.put("data", data);
        }
        return obj("result", result);
    }

    /** An empty "data" keeps JsonResponseConverter's typed parse from failing before the code check. */
    static JSONObject error(int code, String msg, boolean course) {
        JSONObject out = obj("result", obj("code", code, "msg", msg));
        if (!course) {
            out.put("data", new JSONObject());
        }
        return out;
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    static String need(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null) {
            throw new Fail(1001, "Missing " + k);
        }
        return v;
    }

    static int num(Map<String, String> p, String k, int def) {
        String v = p.get(k);
        try {
            return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail(1001, "Bad " + k);
        }
    }

    static String md5(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : md5Bytes(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    static byte[] md5Bytes(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x & 0xff));
        }
        return s.toString();
    }

    /**
     * The upgrade package of a version: a zip of ImgA and ImgB, OAD images of 512 bytes each (CRC,
     * version u16 LE, length in 4-byte words u16 LE, image id x4, 4 reserved, then the code).
     */
    private static byte[] firmware(int version) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            for (char id : new char[]{'A', 'B'}) {
                byte[] image = new byte[512];
                new Random(version * 256 + id).nextBytes(image);
                Arrays.fill(image, 0, 16, (byte) 0);
                image[4] = (byte) version;
                image[5] = (byte) (version >> 8);
                image[6] = (byte) (image.length / 4);
                image[7] = (byte) (image.length / 4 >> 8);
                Arrays.fill(image, 8, 12, (byte) id);
                zip.putNextEntry(new ZipEntry("Img" + id + "_v" + version + ".bin"));
                zip.write(image);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] png(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
