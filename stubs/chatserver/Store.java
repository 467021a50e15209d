/*
 * Stand-in for the app's chat server, which cannot be had: the in-memory state and every form
 * endpoint of net/Repo, written from what the client sends and reads (shared/ref/server-contract.md).
 * Callers hold the Store's lock (ChatServer synchronizes on it).
 */
package chatserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.BiPredicate;
import java.util.function.Function;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps every user, relation, room, group, frame, order, bill and red packet in in-memory maps,
 * and exposes each form endpoint through the `api` map, whose handlers take the request parameters
 * and return a JSON result or throw `Err` with a code. Register or login calls `session`, which
 * issues the token that `me` later resolves on every other call. Chat and friend frames go through
 * `deliver`, which keeps each one in `outbox` whether or not the `online` predicate sends it, so
 * `flush` and `syncUserAllInfo` can replay them later. Money follows a fixed order: `payOrder`
 * only checks the request and stores an `Order`, and `complete` later moves the balance and writes
 * the bills; for a packet it also splits the amount into shares that `receivePacket` hands out in
 * order.
 */
class Store {

    /** Same secret and rule as utils/Sign.MakeSignature. */
    static final String SECRET = "wxchat-app-secret";
    /** Upload tokens follow Qiniu's form: ak:urlsafeBase64(HmacSHA1(sk, policy)):policy. */
    static final String UPLOAD_AK = "wxchat", UPLOAD_SK = "wxchat-upload-secret";
    static final long WITHDRAW_FEE = 80; // cents: "手续费：￥0.8"
    static final Set<Integer> ROOM_TYPES = Set.of(2, 4, 7, 10, 13, 14, 16, 18);
    /** Under /img/: a new room's avatar until one is set (the client uploads any avatar that is not http). */
    static final String ROOM_AVATAR = "room.png";

    /** A non-zero envelope code with its message. */
    static class Err extends RuntimeException {
        final int code;

        Err(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class User {
        int id, sex;
        long balance; // cents
        String phone, password, token, pushToken, chatId, nickname, avatarUrl = "", userMark, userHobby, city,
                province, realName, realCode, walletUserNo, category;
    }

    /** What one user holds about another (a request or a friendship, with its settings); also room prefs. */
    static class Rel {
        int ask, disturb, top, common, type; // ask: 1 I asked, 2 asked me, 3 friends
        String vmsg, alias, moblies;
    }

    static class Room {
        int id, creator;
        String name, avatar = "";
        final Set<Integer> members = new LinkedHashSet<>();
        final Map<Integer, Rel> prefs = new HashMap<>();
    }

    static class Group {
        int id, owner;
        String name, ids;
    }

    /** A frame sent to, or kept for, one user. */
    static class Out {
        String text;
        long messageId;
        int type, peer; // friend events: 1001/1002/1003 and the other user
        boolean chat, delivered;
    }

    /** A payment waiting for the billing page. */
    static class Order {
        String no, kind, title, close, mark;
        int uid, to, packetType, num;
        long amount;
    }

    static class Packet {
        int id, uid, to, type, num;
        long money;
        String mark, requestNo;
        final List<Long> shares = new ArrayList<>();
        final List<JSONObject> logs = new ArrayList<>();
    }

    final SecureRandom rnd = new SecureRandom();
    final BiPredicate<Integer, String> online; // sends a frame to a connected user
    final Map<String, Function<Map<String, String>, Object>> api = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> byPhone = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<Long, Rel> rels = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, Group> groups = new LinkedHashMap<>();
    final List<JSONObject> reports = new ArrayList<>();
    final Map<Integer, List<Out>> outbox = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<Integer, JSONObject> bills = new LinkedHashMap<>();
    final Map<Integer, Packet> packets = new HashMap<>();
    int nextUser = 10001, nextRoom = 500001, nextGroup = 1, nextMoney = 1, nextOrder = 1;

    Store(BiPredicate<Integer, String> online) {
        this.online = online;
        api.put("/user/sendVerificationCode", this::sendVerificationCode);
        api.put("/user/register", this::register);
        api.put("/user/msgLogin", this::msgLogin);
        api.put("/user/login", this::login);
        api.put("/user/updateUserInfo", this::updateUserInfo);
        api.put("/user/getUserInfo", this::getUserInfo);
        api.put("/user/syncUserAllInfo", this::syncUserAllInfo);
        api.put("/user/searchOpenUsers", this::searchOpenUsers);
        api.put("/user/getOpenUserInfo", p -> {
            me(p);
            return pub(user(intOf(p, "id")));
        });
        api.put("/user/getOpenUserInfoByChatId", p -> {
            me(p);
            return pub(byChatId(req(p, "chat_id")));
        });
        api.put("/friend/addFriend", this::addFriend);
        api.put("/friend/getNewAskList", this::getNewAskList);
        api.put("/friend/agreeAdd", this::agreeAdd);
        api.put("/friend/getFriendInfo", p -> friendRow(me(p).id, friend(p).getKey()));
        api.put("/friend/setFriendCommonUse", this::setFriendCommonUse);
        api.put("/friend/deleteFriend", this::deleteFriend);
        api.put("/friend/updateFriendInfo", this::updateFriendInfo);
        api.put("/room/createRoom", this::createRoom);
        api.put("/room/getRoomInfoById", p -> roomRow(me(p).id, member(p)));
        api.put("/room/getRoomOpenInfo", this::getRoomOpenInfo);
        api.put("/room/joinRoom", this::joinRoom);
        api.put("/room/getRoomMembers", this::getRoomMembers);
        api.put("/room/addRoomUser", this::addRoomUser);
        api.put("/room/deleteRoomUser", this::deleteRoomUser);
        api.put("/room/quitRoom", this::quitRoom);
        api.put("/room/updateRoom", this::updateRoom);
        api.put("/group/createGroup", this::saveGroup);
        api.put("/group/updateGroup", this::saveGroup);
        api.put("/report/createReport", this::createReport);
        api.put("/wallet/open", this::walletOpen);
        api.put("/wallet/accountQuery", p -> {
            User me = walletUser(p);
            return obj("balance", String.format(Locale.ROOT, "%.2f", yuan(me.balance)), "walletCategory", me.category);
        });
        api.put("/wallet/rechargeInitiate", p -> payOrder(p, "recharge"));
        api.put("/wallet/withdrawInitiate", p -> payOrder(p, "withdraw"));
        api.put("/wallet/cardQuery", p -> obj("url", p.get("@host") + "/wallet/page/card"));
        api.put("/wallet/passwordManage", p -> obj("url", p.get("@host") + "/wallet/page/password"));
        api.put("/bill/createTransfer", p -> payOrder(p, "transfer"));
        api.put("/bill/getBillInfo", this::getBillInfo);
        api.put("/bill/acceptTransfer", this::acceptTransfer);
        api.put("/bill/getBillList", this::getBillList);
        api.put("/packet/createRedPacket", p -> payOrder(p, "packet"));
        api.put("/packet/getPacketInfo", this::getPacketInfo);
        api.put("/packet/receivePacket", this::receivePacket);
    }

    // ---------------------------------------------------------------- helpers

    static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue() == null ? "" : e.getValue());
        }
        return md5(sb + SECRET);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** An ordered JSON object from key, value, key, value... */
    static JSONObject obj(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static long key(int a, int b) {
        return ((long) a << 32) | (b & 0xffffffffL);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null || v.trim().isEmpty()) throw new Err(1, "缺少参数" + k);
        return v.trim();
    }

    static int intOf(Map<String, String> p, String k) {
        try {
            return Integer.parseInt(req(p, k));
        } catch (NumberFormatException e) {
            throw new Err(1, "参数错误" + k);
        }
    }

    static List<Integer> ids(String list) {
        List<Integer> out = new ArrayList<>();
        for (String s : (list == null ? "" : list).split(",")) {
            if (s.trim().matches("-?\\d{1,9}")) out.add(Integer.parseInt(s.trim()));
        }
        return out;
    }

    static String join(Iterable<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) sb.append(sb.length() > 0 ? "," : "").append(id);
        return sb.toString();
    }

    static long cents(String s) {
        long c;
        try {
            c = new BigDecimal(s.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValueExact();
        } catch (ArithmeticException | NumberFormatException | NullPointerException e) {
            throw new Err(1, "金额格式不正确");
        }
        if (c <= 0) throw new Err(1, "金额需大于0");
        return c;
    }

    static double yuan(long cents) {
        return cents / 100.0;
    }

    static String phoneOf(String s) {
        String d = s == null ? "" : s.replaceAll("\\D", "");
        return d.length() == 13 && d.startsWith("86") ? d.substring(2) : d;
    }

    /** Upper-case initials (GB2312 level-1 hanzi are in pinyin order); letters and digits stay. */
    static String pinyin(String name) {
        int[] b = {45217, 45253, 45761, 46318, 46826, 47010, 47297, 47614, 48119, 48119, 49062, 49324, 49896,
                50371, 50614, 50622, 50906, 51387, 51446, 52218, 52698, 52698, 52698, 52980, 53689, 54481, 55290};
        StringBuilder sb = new StringBuilder();
        for (char c : (name == null ? "" : name).toCharArray()) {
            if (c < 128) {
                if (Character.isLetterOrDigit(c)) sb.append(Character.toUpperCase(c));
                continue;
            }
            byte[] g = String.valueOf(c).getBytes(Charset.forName("GB2312"));
            int code = g.length < 2 ? 0 : ((g[0] & 0xff) << 8) | (g[1] & 0xff), i = 25;
            while (i >= 0 && code < b[i]) i--;
            sb.append(i < 0 || code >= b[26] ? '#' : (char) ('A' + i));
        }
        return sb.length() == 0 ? "#" : sb.toString();
    }

    User me(Map<String, String> p) {
        Integer uid = p.get("token") == null ? null : tokens.get(p.get("token"));
        if (uid == null) throw new Err(-1005, "登录已失效，请重新登录");
        return users.get(uid);
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw new Err(1, "用户不存在");
        return u;
    }

    User byChatId(String chatId) {
        for (User u : users.values()) if (u.chatId.equalsIgnoreCase(chatId.trim())) return u;
        throw new Err(1, "用户不存在");
    }

    boolean isFriend(int a, int b) {
        Rel x = rels.get(key(a, b)), y = rels.get(key(b, a));
        return x != null && y != null && x.ask == 3 && y.ask == 3;
    }

    Rel rel(int a, int b) {
        return rels.computeIfAbsent(key(a, b), k -> new Rel());
    }

    /** The friend_id param and what I hold about that user. */
    Map.Entry<Integer, Rel> friend(Map<String, String> p) {
        int fid = intOf(p, "friend_id");
        Rel r = rels.get(key(me(p).id, fid));
        if (r == null) throw new Err(1, "对方不是你的好友");
        return Map.entry(fid, r);
    }

    // ---------------------------------------------------------------- JSON views

    static JSONObject pub(User u) {
        return obj("id", u.id, "nickname", u.nickname, "sex", u.sex, "avatarUrl", u.avatarUrl, "chat_id", u.chatId,
                "phone", u.phone, "name_pinyin", pinyin(u.nickname), "user_mark", u.userMark,
                "user_hobby", u.userHobby, "city", u.city, "province", u.province);
    }

    static JSONObject self(User u) {
        JSONObject j = pub(u);
        j.putAll(obj("real_name", u.realName, "real_code", u.realCode, "wallet", yuan(u.balance),
                "walletUserNo", u.walletUserNo));
        return j;
    }

    JSONObject friendRow(int viewer, int other) {
        User o = users.get(other);
        Rel r = rels.get(key(viewer, other));
        List<Integer> in = new ArrayList<>();
        for (Group g : groups.values()) if (g.owner == viewer && ids(g.ids).contains(other)) in.add(g.id);
        return obj("friend_id", other, "nickname", o.nickname, "ask_status", r.ask, "user_hobby", o.userHobby,
                "sex", o.sex, "avatarUrl", o.avatarUrl, "friend_type", r.type, "friend_is_disturb", r.disturb,
                "friend_is_top", r.top, "chat_id", o.chatId, "group_ids", join(in), "friend_moblies", r.moblies,
                "name_pinyin", pinyin(r.alias == null || r.alias.isEmpty() ? o.nickname : r.alias),
                "friend_alias", r.alias, "user_mark", o.userMark, "city", o.city, "province", o.province,
                "friend_is_common_use", r.common);
    }

    static JSONObject roomRow(int viewer, Room r) {
        Rel pref = r.prefs.getOrDefault(viewer, new Rel());
        return obj("id", r.id, "room_name", r.name, "room_user_ids", join(r.members), "created_user_id", r.creator,
                "room_avatar", r.avatar, "room_alias", pref.alias, "room_is_disturb", pref.disturb,
                "room_is_top", pref.top);
    }

    static JSONObject groupRow(Group g) {
        return obj("id", g.id, "group_name", g.name, "group_user_ids", g.ids);
    }

    // ---------------------------------------------------------------- frames

    static String frame(int type, int from, int to, long time, JSONObject data) {
        return obj("type", type, "from", from, "to", to, "time", time, "data", data).toJSONString();
    }

    /** Sends the frame now if the user is connected; it is kept either way (sync, reconnect). */
    Out deliver(int uid, String text, long messageId, boolean chat) {
        Out o = new Out();
        o.text = text;
        o.messageId = messageId;
        o.chat = chat;
        outbox.computeIfAbsent(uid, k -> new ArrayList<>()).add(o);
        o.delivered = online.test(uid, text);
        return o;
    }

    void event(int type, int from, int to, JSONObject data) {
        Out o = deliver(to, frame(type, from, to, System.currentTimeMillis() / 1000, data), 0, false);
        o.type = type;
        o.peer = from;
    }

    /** On connect: what was kept while the user was away; friend events only while still true. */
    void flush(int uid) {
        for (Out o : outbox.getOrDefault(uid, List.of())) {
            if (o.delivered) continue;
            Rel r = rels.get(key(uid, o.peer));
            boolean current = o.chat || (o.type == 1001 ? r != null && r.ask == 2
                    : o.type == 1002 ? isFriend(uid, o.peer) : r == null);
            o.delivered = !current || online.test(uid, o.text);
        }
    }

    /** A chat frame from a connected user: relayed to the friend or the room, echoed to the sender. */
    void onFrame(int uid, String text) {
        JSONObject f = JSON.parseObject(text), d = f.getJSONObject("data");
        if (d == null || d.getLongValue("messageId") == 0) return;
        int type = f.getIntValue("type"), to = f.getIntValue("to");
        long mid = d.getLongValue("messageId"), time = f.getLongValue("time");
        d.put("from", uid);
        List<Integer> receivers = new ArrayList<>();
        if (ROOM_TYPES.contains(type)) {
            Room r = rooms.get(to);
            if (r == null || !r.members.contains(uid)) return;
            receivers.addAll(r.members);
            receivers.remove((Integer) uid);
        } else {
            if (!isFriend(uid, to)) return;
            if (rels.get(key(to, uid)).type != -1) receivers.add(to); // -1: the receiver blacklisted the sender
        }
        for (int r : receivers) {
            JSONObject c = (JSONObject) d.clone();
            c.put("msg_type", 0);
            c.put("send_type", 2);
            deliver(r, frame(type, uid, to, time, c), mid, true);
        }
        d.put("send_type", 2);
        deliver(uid, frame(type, uid, to, time, d), mid, true);
    }

    // ---------------------------------------------------------------- user

    Object sendVerificationCode(Map<String, String> p) {
        String phone = phoneOf(req(p, "phone"));
        if (!phone.matches("1\\d{10}")) throw new Err(1, "请输入正确的手机号");
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[chatserver] SMS to " + phone + ": " + code);
        return "";
    }

    void checkCode(String phone, String code) {
        if (code == null || !code.trim().equals(smsCodes.get(phone))) throw new Err(1, "验证码错误");
        smsCodes.remove(phone);
    }

    /** A new token (the old one goes stale) and a long-lived upload token. */
    Map<String, String> session(User u) {
        if (u.token != null) tokens.remove(u.token);
        u.token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(u.token, u.id);
        String policy = Base64.getUrlEncoder().encodeToString(obj("scope", "wxchat",
                "deadline", System.currentTimeMillis() / 1000 + 5L * 365 * 24 * 3600).toJSONString().getBytes(StandardCharsets.UTF_8));
        return Map.of("token", u.token, "upload_token", UPLOAD_AK + ":" + Base64.getUrlEncoder().encodeToString(hmac(policy)) + ":" + policy);
    }

    static byte[] hmac(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(UPLOAD_SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return mac.doFinal(policy.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** ak:urlsafeBase64(HmacSHA1(sk, policy)):policy, with a policy whose deadline has not passed. */
    static boolean uploadTokenOk(String token) {
        String[] t = token == null ? new String[0] : token.split(":");
        try {
            return t.length == 3 && t[0].equals(UPLOAD_AK)
                    && MessageDigest.isEqual(Base64.getUrlDecoder().decode(t[1]), hmac(t[2]))
                    && JSON.parseObject(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8))
                    .getLongValue("deadline") > System.currentTimeMillis() / 1000;
        } catch (RuntimeException e) {
            return false;
        }
    }

    Object register(Map<String, String> p) {
        String phone = phoneOf(req(p, "phone"));
        if (byPhone.containsKey(phone)) throw new Err(1, "该手机号已注册");
        checkCode(phone, p.get("code"));
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.chatId = "AK" + (10000000 + u.id);
        u.nickname = "用户" + phone.substring(phone.length() - 4);
        users.put(u.id, u);
        byPhone.put(phone, u.id);
        return session(u);
    }

    Object msgLogin(Map<String, String> p) {
        String phone = phoneOf(req(p, "phone"));
        if (!byPhone.containsKey(phone)) throw new Err(1, "该手机号未注册");
        checkCode(phone, p.get("code"));
        return session(users.get(byPhone.get(phone)));
    }

    Object login(Map<String, String> p) {
        Integer uid = byPhone.get(phoneOf(p.get("phone")));
        User u = uid == null ? null : users.get(uid);
        if (u == null || u.password == null || !u.password.equals(p.get("password"))) throw new Err(1, "账号或密码错误");
        return session(u);
    }

    /** A partial update: only the fields sent change (password, or the profile). */
    Object updateUserInfo(Map<String, String> p) {
        User u = me(p);
        if (p.containsKey("password")) {
            if (p.get("password").length() < 6) throw new Err(1, "密码至少6位");
            u.password = p.get("password");
        }
        if (!p.getOrDefault("nickname", "").trim().isEmpty()) u.nickname = p.get("nickname").trim();
        if (!p.getOrDefault("avatarUrl", "").isEmpty()) u.avatarUrl = p.get("avatarUrl");
        if (p.containsKey("sex")) u.sex = intOf(p, "sex");
        u.province = p.getOrDefault("province", u.province);
        u.city = p.getOrDefault("city", u.city);
        u.userHobby = p.getOrDefault("user_hobby", u.userHobby);
        u.userMark = p.getOrDefault("user_mark", u.userMark);
        return self(u);
    }

    Object getUserInfo(Map<String, String> p) {
        User u = me(p);
        u.pushToken = p.getOrDefault("push_token", u.pushToken);
        return self(u);
    }

    /** Everything the user holds, plus the chat frames not yet delivered or newer than message_id. */
    Object syncUserAllInfo(Map<String, String> p) {
        User u = me(p);
        getUserInfo(p);
        String since = p.getOrDefault("message_id", "0");
        long after = since.matches("\\d{1,18}") ? Long.parseLong(since) : 0;
        JSONArray friends = new JSONArray(), myGroups = new JSONArray(), myRooms = new JSONArray(), msgs = new JSONArray();
        for (long k : rels.keySet()) if ((int) (k >> 32) == u.id) friends.add(friendRow(u.id, (int) k));
        for (Group g : groups.values()) if (g.owner == u.id) myGroups.add(groupRow(g));
        for (Room r : rooms.values()) if (r.members.contains(u.id)) myRooms.add(roomRow(u.id, r));
        for (Out o : outbox.getOrDefault(u.id, List.of())) {
            if (o.chat && (!o.delivered || o.messageId > after)) {
                msgs.add(obj("msg", o.text));
                o.delivered = true;
            }
        }
        return obj("user", self(u), "friends", friends, "groups", myGroups, "rooms", myRooms, "msgs", msgs);
    }

    Object searchOpenUsers(Map<String, String> p) {
        User me = me(p);
        Set<Integer> found = new LinkedHashSet<>();
        for (String s : p.getOrDefault("phones", "").split(",")) {
            if (byPhone.containsKey(phoneOf(s))) found.add(byPhone.get(phoneOf(s)));
        }
        for (String s : p.getOrDefault("chat_ids", "").split(",")) {
            for (User u : users.values()) if (u.chatId.equalsIgnoreCase(s.trim())) found.add(u.id);
        }
        found.remove(me.id);
        JSONArray list = new JSONArray();
        for (int id : found) {
            JSONObject j = pub(users.get(id));
            j.put("is_friend", rels.containsKey(key(me.id, id)) && rels.get(key(me.id, id)).ask == 3);
            list.add(j);
        }
        return obj("list", list);
    }

    // ---------------------------------------------------------------- friends

    Object addFriend(Map<String, String> p) {
        User me = me(p);
        Integer tid = byPhone.get(phoneOf(p.get("phone")));
        if (tid == null) throw new Err(1, "用户不存在");
        if (tid == me.id) throw new Err(1, "不能添加自己为好友");
        Rel mine = rel(me.id, tid), theirs = rel(tid, me.id);
        if (mine.ask == 3 && theirs.ask == 3) throw new Err(1, "对方已经是你的好友");
        if (mine.ask == 2) { // the other side asked first: this is an accept
            mine.ask = theirs.ask = 3;
            event(1002, me.id, tid, obj("friend_id", me.id));
        } else {
            mine.ask = 1;
            theirs.ask = 2;
            mine.vmsg = theirs.vmsg = p.get("vmsg");
            event(1001, me.id, tid, friendRow(tid, me.id));
        }
        return friendRow(me.id, tid);
    }

    Object getNewAskList(Map<String, String> p) {
        User me = me(p);
        JSONArray askme = new JSONArray(), myask = new JSONArray();
        for (Map.Entry<Long, Rel> e : rels.entrySet()) {
            if ((int) (e.getKey() >> 32) != me.id || e.getValue().ask == 3) continue;
            User o = users.get((int) (long) e.getKey());
            (e.getValue().ask == 2 ? askme : myask).add(obj("friend_id", o.id, "nickname", o.nickname,
                    "avatarUrl", o.avatarUrl, "vmsg", e.getValue().vmsg));
        }
        return obj("askme", askme, "myask", myask);
    }

    Object agreeAdd(Map<String, String> p) {
        User me = me(p);
        Map.Entry<Integer, Rel> f = friend(p);
        if (f.getValue().ask != 2) throw new Err(1, "没有该好友申请");
        f.getValue().ask = rel(f.getKey(), me.id).ask = 3;
        event(1002, me.id, f.getKey(), obj("friend_id", me.id));
        return friendRow(me.id, f.getKey());
    }

    Object setFriendCommonUse(Map<String, String> p) {
        User me = me(p);
        for (int id : ids(p.get("set_friend_ids"))) if (rels.containsKey(key(me.id, id))) rel(me.id, id).common = 1;
        for (int id : ids(p.get("unset_friend_ids"))) if (rels.containsKey(key(me.id, id))) rel(me.id, id).common = 0;
        return "";
    }

    Object deleteFriend(Map<String, String> p) {
        User me = me(p);
        int fid = intOf(p, "friend_id");
        boolean had = rels.remove(key(me.id, fid)) != null;
        if (rels.remove(key(fid, me.id)) != null || had) event(1003, me.id, fid, obj("friend_id", me.id));
        return "";
    }

    Object updateFriendInfo(Map<String, String> p) {
        Rel r = friend(p).getValue();
        r.alias = p.getOrDefault("friend_alias", r.alias);
        r.moblies = p.getOrDefault("friend_moblies", r.moblies);
        if (p.containsKey("friend_is_disturb")) r.disturb = intOf(p, "friend_is_disturb");
        if (p.containsKey("friend_is_top")) r.top = intOf(p, "friend_is_top");
        if (p.containsKey("friend_is_common_use")) r.common = intOf(p, "friend_is_common_use");
        if (p.containsKey("friend_type")) r.type = intOf(p, "friend_type");
        return "";
    }

    // ---------------------------------------------------------------- rooms and groups

    Room room(Map<String, String> p) {
        Room r = rooms.get(intOf(p, "room_id"));
        if (r == null) throw new Err(1, "群聊不存在");
        return r;
    }

    Room member(Map<String, String> p) {
        Room r = room(p);
        if (!r.members.contains(me(p).id)) throw new Err(1, "你不在该群聊中");
        return r;
    }

    void addMembers(User me, Room r, String friendIds) {
        for (int id : ids(friendIds)) {
            if (!isFriend(me.id, id) && !r.members.contains(id)) throw new Err(1, "只能邀请好友加入群聊");
            r.members.add(id);
        }
    }

    static String roomName(String name) {
        if (name.length() > 24) throw new Err(1, "群名称不能超过24个字");
        return name;
    }

    Object createRoom(Map<String, String> p) {
        User me = me(p);
        Room r = new Room();
        r.name = roomName(req(p, "room_name"));
        r.creator = me.id;
        r.avatar = p.get("@host") + "/img/" + ROOM_AVATAR;
        r.members.add(me.id);
        addMembers(me, r, p.get("friend_ids"));
        r.id = nextRoom++;
        rooms.put(r.id, r);
        return roomRow(me.id, r);
    }

    Object getRoomOpenInfo(Map<String, String> p) {
        me(p);
        Room r = room(p);
        return obj("id", r.id, "room_name", r.name, "room_avatar", r.avatar, "member_num", r.members.size());
    }

    Object joinRoom(Map<String, String> p) {
        User me = me(p);
        Room r = room(p);
        if (!r.members.contains(me.id) && ids(p.get("invitation_user_id")).stream().noneMatch(r.members::contains)) {
            throw new Err(1, "二维码已失效");
        }
        r.members.add(me.id);
        return roomRow(me.id, r);
    }

    Object getRoomMembers(Map<String, String> p) {
        Room r = member(p);
        JSONArray list = new JSONArray();
        for (int id : r.members) list.add(pub(users.get(id)));
        return obj("users", list, "room", roomRow(me(p).id, r));
    }

    Object addRoomUser(Map<String, String> p) {
        Room r = member(p);
        addMembers(me(p), r, req(p, "friend_ids"));
        return roomRow(me(p).id, r);
    }

    Object deleteRoomUser(Map<String, String> p) {
        Room r = member(p);
        if (r.creator != me(p).id) throw new Err(1, "只有群主可以移除成员");
        for (int id : ids(p.get("friend_ids"))) {
            if (id != r.creator && r.members.remove(id)) r.prefs.remove(id);
        }
        return "";
    }

    Object quitRoom(Map<String, String> p) {
        Room r = member(p);
        int uid = me(p).id;
        r.members.remove(uid);
        r.prefs.remove(uid);
        if (r.members.isEmpty()) rooms.remove(r.id);
        else if (r.creator == uid) r.creator = r.members.iterator().next();
        return "";
    }

    /** Name and avatar belong to the room (kept when sent empty); alias, disturb and top to the member. */
    Object updateRoom(Map<String, String> p) {
        Room r = member(p);
        if (!p.getOrDefault("room_name", "").trim().isEmpty()) r.name = roomName(p.get("room_name").trim());
        if (!p.getOrDefault("room_avatar", "").isEmpty()) r.avatar = p.get("room_avatar");
        Rel pref = r.prefs.computeIfAbsent(me(p).id, k -> new Rel());
        pref.alias = p.getOrDefault("room_alias", pref.alias);
        if (p.containsKey("room_is_disturb")) pref.disturb = intOf(p, "room_is_disturb");
        if (p.containsKey("room_is_top")) pref.top = intOf(p, "room_is_top");
        return "";
    }

    Object saveGroup(Map<String, String> p) {
        User me = me(p);
        Group g = p.containsKey("group_id") ? groups.get(intOf(p, "group_id")) : new Group();
        if (g == null || (g.id != 0 && g.owner != me.id)) throw new Err(1, "分组不存在");
        String name = req(p, "group_name");
        List<Integer> members = ids(p.get("friend_ids"));
        for (int id : members) if (!rels.containsKey(key(me.id, id))) throw new Err(1, "只能添加好友到分组");
        if (g.id == 0) {
            g.id = nextGroup++;
            g.owner = me.id;
        }
        g.name = name;
        g.ids = join(members);
        groups.put(g.id, g);
        return groupRow(g);
    }

    Object createReport(Map<String, String> p) {
        reports.add(obj("user_id", me(p).id, "reportType", p.getOrDefault("reportType", ""),
                "content", req(p, "content"), "images", p.getOrDefault("images", ""), "phone", p.get("phone"),
                "targetId", p.get("targetId"), "createdAt", now()));
        return "";
    }

    // ---------------------------------------------------------------- wallet and money

    Object walletOpen(Map<String, String> p) {
        User me = me(p);
        String name = req(p, "name"), code = req(p, "certificateNo");
        if (!code.matches("\\d{17}[\\dXx]|\\d{15}")) throw new Err(1, "身份证号码格式错误");
        if (me.walletUserNo == null) {
            me.realName = name;
            me.realCode = code.toUpperCase();
            me.walletUserNo = String.format("YOP%08d", me.id);
            me.category = "THREE_CATEGORY";
        }
        return self(me);
    }

    User walletUser(Map<String, String> p) {
        User me = me(p);
        if (me.walletUserNo == null) throw new Err(1, "请先开通钱包");
        return me;
    }

    /** recharge, withdraw, transfer or packet: checks it, keeps the order and hands back its page. */
    Object payOrder(Map<String, String> p, String kind) {
        User me = walletUser(p);
        Order o = new Order();
        o.kind = kind;
        o.uid = me.id;
        o.mark = p.get("mark");
        boolean wallet = kind.equals("recharge") || kind.equals("withdraw"), packet = kind.equals("packet");
        o.amount = cents(p.get(wallet ? "amount" : "money"));
        if (wallet) {
            if (kind.equals("recharge") && o.amount > 1000000) throw new Err(1, "单笔最大充值10000元");
            if (!kind.equals("recharge") && o.amount > 500000) throw new Err(1, "单笔提现金额最多5000");
            if (!kind.equals("recharge") && o.amount <= WITHDRAW_FEE) throw new Err(1, "提现金额需大于手续费");
            if (!kind.equals("recharge") && o.amount > me.balance) throw new Err(1, "余额不足");
            o.title = kind.equals("recharge") ? "充值" : "提现";
        } else {
            o.to = intOf(p, "to_id");
            o.packetType = packet ? intOf(p, "packet_type") : 0;
            o.num = packet ? intOf(p, "num") : 1;
            Room r = rooms.get(o.to);
            if (o.packetType < 0 || o.packetType > 2) throw new Err(1, "红包类型错误");
            if (o.packetType == 0 && !isFriend(me.id, o.to)) throw new Err(1, "对方不是你的好友");
            if (o.packetType != 0 && (r == null || !r.members.contains(me.id))) throw new Err(1, "你不在该群聊中");
            if (!packet && users.get(o.to).walletUserNo == null) throw new Err(1, "对方未完成实名认证，无法进行交易");
            if (o.amount > 1000000) throw new Err(1, "单笔金额最多10000元");
            if (o.num < 1 || o.num > 100 || (o.packetType == 0 && o.num != 1)) throw new Err(1, "红包个数错误");
            if (o.amount < o.num) throw new Err(1, "单个红包金额不能少于0.01元");
            if (packet && o.amount > 20000L * o.num) throw new Err(1, "单个红包金额不能超过200");
            o.title = packet ? "发红包" : "转账";
        }
        o.no = String.format("WX%s%06d", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()), nextOrder++);
        orders.put(o.no, o);
        return obj(packet ? "redirectUrl" : "url", p.get("@host") + "/pay/" + o.no);
    }

    JSONObject bill(int type, int uid, int from, Integer to, long money, String desc, String requestNo) {
        JSONObject b = obj("id", nextMoney++, "type", type, "userId", uid, "fromId", from, "toId", to,
                "money", yuan(money), "billDesc", desc, "createdAt", now(), "requestNo", requestNo, "tradeStatus", 1);
        bills.put(b.getIntValue("id"), b);
        return b;
    }

    /** A paid order: moves the money, writes the bills; returns the page's success data. */
    JSONObject complete(Order o) {
        User me = users.get(o.uid);
        if (o.kind.equals("recharge")) {
            me.balance += o.amount;
            bill(3, me.id, me.id, null, o.amount, "充值", o.no);
            return obj("amount", yuan(o.amount));
        }
        if (o.amount > me.balance) throw new Err(1, "余额不足");
        me.balance -= o.amount;
        if (o.kind.equals("withdraw")) {
            bill(4, me.id, me.id, null, o.amount, "提现", o.no).putAll(obj("userFee", yuan(WITHDRAW_FEE),
                    "cashOutDate", now()));
            return obj("amount", yuan(o.amount));
        }
        if (o.kind.equals("transfer")) {
            JSONObject b = bill(1, me.id, me.id, o.to, o.amount, "转账-转给" + users.get(o.to).nickname, o.no);
            b.putAll(obj("mark", o.mark, "transferStatus", 1, "cardNo", ""));
            return obj("bill_id", b.getIntValue("id"), "to_id", o.to, "amount", BigDecimal.valueOf(o.amount, 2).toPlainString());
        }
        Packet k = new Packet();
        k.id = nextMoney++;
        k.uid = me.id;
        k.to = o.to;
        k.type = o.packetType;
        k.num = o.num;
        k.money = o.amount;
        k.mark = o.mark;
        k.requestNo = o.no;
        long left = o.amount;
        for (int i = o.num; i > 1; i--) { // type 1: random shares (at most twice the mean); others equal
            long share = left / i;
            if (o.packetType == 1) share = 1 + rnd.nextInt((int) Math.max(1, Math.min(left - i + 1, 2 * left / i) - 1));
            k.shares.add(share);
            left -= share;
        }
        k.shares.add(left);
        packets.put(k.id, k);
        bill(k.type == 0 ? 0 : 2, me.id, me.id, o.to, o.amount, "发出红包", o.no).putAll(obj("mark", o.mark,
                "redPacketNo", "" + k.id));
        return obj("packet_id", k.id, "mark", o.mark, "redpacketNum", o.num);
    }

    JSONObject transferBill(Map<String, String> p, User me) {
        JSONObject b = bills.get(intOf(p, "bill_id"));
        if (b == null || b.getIntValue("type") != 1 || b.get("toId") == null
                || (b.getIntValue("userId") != me.id && b.getIntValue("toId") != me.id)) {
            throw new Err(1, "转账不存在");
        }
        return b;
    }

    Object getBillInfo(Map<String, String> p) {
        JSONObject b = transferBill(p, me(p));
        return obj("id", b.get("id"), "money", b.get("money"), "mark", b.get("mark") == null ? "" : b.get("mark"),
                "transferStatus", b.get("transferStatus"), "createdAt", b.get("createdAt"), "receivedAt", b.get("receivedAt"));
    }

    Object acceptTransfer(Map<String, String> p) {
        User me = walletUser(p);
        JSONObject b = transferBill(p, me);
        if (b.getIntValue("toId") != me.id) throw new Err(1, "不能领取自己的转账");
        if (b.getIntValue("transferStatus") != 1) throw new Err(1, "该转账已被领取");
        long money = cents(b.getString("money"));
        me.balance += money;
        b.putAll(obj("transferStatus", 2, "receivedAt", now()));
        User from = users.get(b.getIntValue("fromId"));
        bill(1, me.id, from.id, null, money, "转账-来自" + from.nickname, b.getString("requestNo"))
                .putAll(obj("mark", b.get("mark"), "transferStatus", 2, "receivedAt", b.get("receivedAt")));
        return "";
    }

    /** Bills created from start_time to end_time, both included; expend_type 1 income, 2 expense, else all. */
    Object getBillList(Map<String, String> p) {
        User me = me(p);
        String start = p.getOrDefault("start_time", ""), end = p.getOrDefault("end_time", "");
        end = end.isEmpty() ? "9999" : end;
        int expend = p.containsKey("expend_type") ? intOf(p, "expend_type") : 0;
        List<Integer> types = ids(p.getOrDefault("types", "0,1,2,3,4"));
        JSONArray list = new JSONArray();
        for (JSONObject b : bills.values()) {
            String time = b.getString("createdAt");
            boolean income = b.get("toId") == null && b.getIntValue("type") != 4;
            if (b.getIntValue("userId") == me.id && time.compareTo(start) >= 0 && time.compareTo(end) <= 0
                    && types.contains(b.getIntValue("type")) && (expend == 0 || (expend == 1) == income)) {
                list.add(0, b);
            }
        }
        return obj("list", list);
    }

    /** By packet_id, or by requestNo (from a bill); only its sender, receiver or room members see it. */
    Packet packet(Map<String, String> p, boolean claim) {
        User me = me(p);
        Packet k = null;
        for (Packet x : packets.values()) if (x.requestNo.equals(p.get("requestNo"))) k = x;
        if (p.get("requestNo") == null) k = packets.get(intOf(p, "packet_id"));
        if (k == null) throw new Err(1, "红包不存在");
        Room r = rooms.get(k.to);
        boolean may = k.type == 0 ? k.to == me.id : r != null && r.members.contains(me.id);
        if (!may && (claim || k.uid != me.id)) throw new Err(claim ? 2 : 1, claim ? "不能领取该红包" : "红包不存在");
        return k;
    }

    Object getPacketInfo(Map<String, String> p) {
        Packet k = packet(p, false);
        User from = users.get(k.uid);
        return obj("packet", obj("id", k.id, "avatarUrl", from.avatarUrl, "nickname", from.nickname,
                "money", yuan(k.money), "mark", k.mark, "type", k.type, "redpacketNum", k.num, "user_id", k.uid),
                "packet_logs", new JSONArray(new ArrayList<>(k.logs)));
    }

    /** Code 0 claimed, -1 no wallet, 2 not for me, 3 claimed before, 4 none left. */
    Object receivePacket(Map<String, String> p) {
        User me = me(p);
        if (me.walletUserNo == null) throw new Err(-1, "未完成实名认证，无法领取红包");
        Packet k = packet(p, true);
        for (JSONObject l : k.logs) if (l.getIntValue("receive_user_id") == me.id) throw new Err(3, "你已经领取过该红包");
        if (k.logs.size() >= k.shares.size()) throw new Err(4, "手慢了，红包派完了");
        long share = k.shares.get(k.logs.size());
        me.balance += share;
        k.logs.add(obj("avatarUrl", me.avatarUrl, "nickname", me.nickname, "money", yuan(share),
                "receive_user_id", me.id, "received_time", now()));
        User from = users.get(k.uid);
        bill(k.type == 0 ? 0 : 2, me.id, from.id, null, share, "领取红包-来自" + from.nickname, k.requestNo)
                .putAll(obj("mark", k.mark, "redPacketNo", "" + k.id));
        return "";
    }
}
