// Stand-in for the app's bike-api server (the /bike-api/... endpoints behind every http/ class),
// which can't be had: a JDK HttpServer on loopback with its state in memory. Bodies are the
// ThreeDES text of the JSON params (multipart for uploads); answers are the ThreeDES text of
// {"head":{code,message,responseTime},"data":...}. The app reaches it through the JVM proxy setting.
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.https.ThreeDES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Serves the bike-api endpoints from one JDK HttpServer on the loopback port named by
 * http.proxyPort (18080 if unset), keeping users, sessions, bikes, parking areas, orders and
 * uploads in this object's fields. handle strips the /bike-api/ prefix and returns stored bytes
 * for upload/ paths. For other paths it reads params from multipart, form or ThreeDES-encrypted
 * JSON bodies, lets answer pick the endpoint under the object's lock, and sends back the ThreeDES
 * text of a head/data JSON object. The public synchronized methods, such as smsCode, pay,
 * startOrder and endOrder, let a test play the SMS gateway, payment side and lock against the same
 * state.
 */
public class BikeApiServer {

    /** The push server's port that login answers; null: the system property push.port. */
    public volatile String pushPort;
    /** The version getAppVersion reports: by default the app's own. */
    public volatile String appVersion = "1.0";

    private static final List<String> OPEN = java.util.Arrays.asList("getAroundBikesNew.json", "getGeoFenceNew.json",
            "getAllGeoFences.json", "getAppVersion.json", "agentActive.json");
    private static final long DAY = 24L * 3600 * 1000;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;

    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> sessions = new HashMap<>();
    private final List<Bike> bikes = new ArrayList<>();
    private final List<Fence> fences = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> couponCodes = new HashMap<>();
    private final Map<String, Map<String, Object>> recharges = new HashMap<>();
    private final List<Map<String, Object>> activities = new ArrayList<>();
    private final List<Map<String, Object>> faults = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 1;

    static class User {
        int uin, accountId, identityStatus, gender, balance, cash, integral, invitationCount, type;
        String phone, userName = "", identity = "", realName = "", imgPath = "", invitationCode, sessionKey;
        boolean invited;
        final List<String> usedCoupons = new ArrayList<>();
        final List<Map<String, Object>> bills = new ArrayList<>(), coupons = new ArrayList<>(), credits = new ArrayList<>(),
                messages = new ArrayList<>(), homeMsgs = new ArrayList<>(), problems = new ArrayList<>(), appraises = new ArrayList<>();
    }

    static class Bike {
        String code;
        double lat, lon;
        int capacity;
        boolean inUse;
    }

    static class Fence {
        int id, radius;
        String name, parent, city;
        double lat, lon;
    }

    static class Order {
        String orderId, deviceId;
        User user;
        long start, end;
        int total, fee, balance;
        Map<String, Object> coupon;
        final List<double[]> points = new ArrayList<>();
    }

    public static void main(String[] args) throws IOException {
        BikeApiServer s = new BikeApiServer();
        System.out.println("bike-api stand-in on 127.0.0.1:" + s.start());
    }

    public synchronized int start() throws IOException {
        int port = Integer.parseInt(System.getProperty("http.proxyPort", "18080"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        Payment.merchant = this;
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    /** The SMS code getSMSCode made for this phone, as the phone would receive it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Offers a new version of the app: getAppVersion answers it, and its file is served at the address answered. */
    public synchronized void release(String version, byte[] apk) {
        appVersion = version;
        uploads.put("upload/apk/app.apk", apk);
    }

    public synchronized void issueCouponCode(String code, int type, int num) {
        couponCodes.put(code, obj("type", type, "num", num));
    }

    public synchronized void addActivity(String activeImg, String detailImg) {
        activities.add(0, obj("activeImg", activeImg, "detailImg", detailImg));
    }

    /** A message to the user of that phone, as the operator would send it (type as apiMessageList's). */
    public synchronized void sendMessage(String phone, int type, String content) {
        User u = usersByPhone.get(phone);
        u.messages.add(0, obj("type", type, "content", content, "messageDate", System.currentTimeMillis()));
        u.homeMsgs.add(0, obj("createTime", System.currentTimeMillis(), "fromType", 0, "id", nextId++, "onRead", 0,
                "content", content, "title", content, "type", type));
    }

    /** A credit record for the user of that phone, as the operator would book it (negative: bad behaviour). */
    public synchronized void addCredit(String phone, int typeId, int integral) {
        User u = usersByPhone.get(phone);
        long now = System.currentTimeMillis();
        u.integral += integral;
        u.credits.add(0, obj("integralTypeId", typeId, "title", "", "integral", integral, "createTime", now, "updateTime", now));
    }

    /** The feedback reports the user of that phone has sent, newest first. */
    public synchronized List<Map<String, Object>> problems(String phone) {
        return new ArrayList<>(usersByPhone.get(phone).problems);
    }

    /** Completes a recharge the payment side reports paid. */
    public synchronized void pay(String orderNo) {
        Map<String, Object> r = recharges.remove(orderNo);
        if (r == null) return;
        User u = (User) r.get("user");
        int fen = (Integer) r.get("fen"), type = (Integer) r.get("type");
        if (type == 3) u.cash = fen; else u.balance += fen;
        u.bills.add(0, obj("chargeWay", r.get("way"), "createTime", System.currentTimeMillis(), "journalMoney", fen, "type", type));
    }

    /** A ride starts on this bike for the user of that session (the lock reports it unlocked). */
    public synchronized String startOrder(String sessionKey, String bikeCode) {
        User u = sessions.get(sessionKey);
        Bike b = bike(bikeCode);
        if (u == null || b == null || b.inUse) return null;
        Order o = new Order();
        o.orderId = String.valueOf(100000 + nextId++);
        o.deviceId = b.code;
        o.user = u;
        o.start = System.currentTimeMillis();
        o.points.add(new double[]{b.lat, b.lon});
        b.inUse = true;
        orders.put(o.orderId, o);
        return o.orderId;
    }

    public synchronized void addTrackPoint(String orderId, double lat, double lon) {
        Order o = orders.get(orderId);
        if (o != null && o.end == 0) o.points.add(new double[]{lat, lon});
    }

    /** The points of the order's track, as [latitude, longitude]. */
    public synchronized List<double[]> track(String orderId) {
        return new ArrayList<>(orders.get(orderId).points);
    }

    /** Ends the ride where its track last was (the lock reports it in a parking area). */
    public synchronized void endOrder(String orderId) {
        Order o = orders.get(orderId);
        if (o != null) endOrder(orderId, o.points.get(o.points.size() - 1)[0], o.points.get(o.points.size() - 1)[1]);
    }

    /** Ends the ride at that point: fee by started half hour (1 yuan), a coupon if held, bill, credit, message. */
    public synchronized void endOrder(String orderId, double lat, double lon) {
        Order o = orders.get(orderId);
        if (o == null || o.end != 0) return;
        o.points.add(new double[]{lat, lon});
        o.end = System.currentTimeMillis();
        o.total = (int) ((minutes(o) + 29) / 30) * 100;
        o.fee = o.total;
        User u = o.user;
        for (Map<String, Object> c : u.coupons) {
            if ((Long) c.get("endTime") < o.end) continue;
            o.coupon = new LinkedHashMap<>(c);
            int type = (Integer) c.get("type"), num = (Integer) c.get("num");
            o.fee = type == 1 ? 0 : Math.max(0, o.total - num);
            if (type == 1 && num > 1) c.put("num", num - 1); else u.coupons.remove(c);
            break;
        }
        u.balance -= o.fee;
        o.balance = u.balance;
        u.integral += 1;
        u.bills.add(0, obj("chargeWay", 3, "createTime", o.end, "journalMoney", o.fee, "type", 2));
        u.credits.add(0, obj("integralTypeId", 2, "title", "完成骑行", "integral", 1, "createTime", o.end, "updateTime", o.end));
        u.messages.add(0, obj("type", 2, "content", "行程结束,费用" + o.fee / 100f + "元", "messageDate", o.end));
        u.homeMsgs.add(0, obj("createTime", o.end, "fromType", 0, "id", nextId++, "onRead", 0,
                "content", "行程结束,费用" + o.fee / 100f + "元", "title", "还车成功", "type", 3));
        Bike b = bike(o.deviceId);
        b.inUse = false;
        b.lat = lat;
        b.lon = lon;
        b.capacity = (int) Math.max(0, b.capacity - minutes(o) / 3);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.startsWith("/bike-api/") ? path.substring("/bike-api/".length()) : path;
        byte[] out;
        int status = 200;
        try {
            if (name.startsWith("upload/")) {
                synchronized (this) {
                    out = uploads.get(name);
                }
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                Map<String, String> params = new HashMap<>();
                Map<String, List<Object[]>> files = new HashMap<>();
                readParams(ex, params, files);
                Object[] answer;
                synchronized (this) {
                    answer = answer(name, params, files, ex.getRequestHeaders().getFirst("Host"));
                }
                LinkedHashMap<String, Object> head = obj("code", answer[0], "message", answer[1],
                        "responseTime", String.valueOf(System.currentTimeMillis()));
                out = ThreeDES.encryptDESCBC(gson.toJson(obj("head", head, "data", answer[2]))).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static Object[] ok(Object data) {
        return new Object[]{0, "成功", data};
    }

    private static Object[] fail(int code, String message) {
        return new Object[]{code, message, null};
    }

    private Object[] answer(String name, Map<String, String> p, Map<String, List<Object[]>> files, String host) {
        String phone = p.get("phone");
        switch (name) {
            case "getSMSCode.json": {
                if (phone.length() != 11) return fail(1, "手机号码有误");
                String code = String.format("%04d", random.nextInt(10000));
                smsCodes.put(phone, code);
                System.out.println("bike-api: SMS code for " + phone + " is " + code);
                return ok("");
            }
            case "login.json": {
                if (!p.get("code").equals(smsCodes.get(phone))) return fail(1, "验证码错误");
                smsCodes.remove(phone);
                User u = usersByPhone.get(phone);
                if (u == null) {
                    u = new User();
                    u.phone = phone;
                    u.uin = 10000 + nextId++;
                    u.accountId = 20000 + u.uin - 10000;
                    u.integral = 100; // a new user starts with the full credit score the app asks for (80)
                    u.invitationCode = Integer.toString(u.uin * 7919 % 1000003, 36).toUpperCase();
                    usersByPhone.put(phone, u);
                }
                sessions.remove(u.sessionKey);
                u.sessionKey = UUID.randomUUID().toString().replace("-", "");
                sessions.put(u.sessionKey, u);
                return ok(loginInfo(u));
            }
            case "autoLogin.json": {
                User u = sessions.get(p.get("sessionKey"));
                if (u == null || !u.phone.equals(phone)) return fail(-3, "登录已失效,请重新登录");
                return ok(loginInfo(u));
            }
        }
        User u = sessions.get(p.get("sessionKey"));
        // the map, its parking areas, the version and the activities are open to a signed-out user
        if (u == null && !OPEN.contains(name)) return fail(-3, "登录已失效,请重新登录");
        long now = System.currentTimeMillis();
        double lat = num(p.get("latitude")), lon = num(p.get("longitude"));
        switch (name) {
            case "logOut.json":
                sessions.remove(u.sessionKey);
                u.sessionKey = null;
                return ok("");
            case "adverPath.json":
                return ok(activities.isEmpty() ? "" : activities.get(0).get("activeImg"));
            case "getAppVersion.json":
                return ok(obj("id", 1, "type", 1, "context", "", "appVersion", appVersion,
                        "loadAddress", "http://" + host + "/bike-api/upload/apk/app.apk", "forceUpdate", 0));
            case "agentActive.json":
                return ok(page(activities, p));
            case "getLatestDeviceCapacity.json": {
                Bike b = bike(p.get("deviceId"));
                if (b == null) return fail(1, "车辆不存在");
                return ok(obj("remainTime", b.capacity * 3, "remainCapacity", b.capacity));
            }
            case "checkDeviceCode.json": {
                Bike b = bike(p.get("deviceCode"));
                return ok(b != null && !b.inUse);
            }
            case "getAroundBikesNew.json": {
                placeAround(lat, lon, "");
                bikes.sort(java.util.Comparator.comparingDouble(b -> distance(lat, lon, b.lat, b.lon))); // nearest first
                List<Object> list = new ArrayList<>();
                for (Bike b : bikes) {
                    if (!b.inUse && distance(lat, lon, b.lat, b.lon) <= 1000) {
                        list.add(obj("bikeCode", b.code, "remainTime", String.valueOf(b.capacity * 3), "latitude", b.lat, "longitude", b.lon));
                    }
                }
                return ok(list);
            }
            case "getGeoFenceNew.json": {
                String area = p.get("areaName") == null ? "" : p.get("areaName");
                placeAround(lat, lon, area);
                int type = (int) num(p.get("searchFenceType"));
                double km = p.get("distance") == null ? 5 : num(p.get("distance"));
                List<Object> list = new ArrayList<>();
                boolean inArea = false;
                fences.sort(java.util.Comparator.comparingDouble(f -> distance(lat, lon, f.lat, f.lon))); // nearest first
                for (Fence f : fences) {
                    double d = distance(lat, lon, f.lat, f.lon);
                    inArea |= d <= f.radius;
                    if (type == 2 || (type == 1 && (area.equals(f.city) ? d <= km * 1000 : f.parent.contains(area) || f.name.contains(area))) || (type == 0 && d <= km * 1000)) {
                        list.add(parkingDot(f, d));
                    }
                }
                return ok(obj("inArea", inArea, "fenceList", list));
            }
            case "getAllGeoFences.json": {
                Map<String, LinkedHashMap<String, Object>> regions = new LinkedHashMap<>();
                for (Fence f : fences) {
                    LinkedHashMap<String, Object> r = regions.get(f.parent);
                    if (r == null) {
                        r = obj("createTime", now, "fenceName", f.parent, "fenceType", 0, "iconUrl", "", "longitude", f.lon,
                                "latitude", f.lat, "fenceParent", "", "fenceCode", f.parent, "fenceId", f.parent, "distance", 0,
                                "subFenceList", new ArrayList<>(), "fencePoints", new ArrayList<>());
                        regions.put(f.parent, r);
                    }
                    ((List<Object>) r.get("subFenceList")).add(parkingDot(f, 0));
                    ((List<Object>) r.get("fencePoints")).add(obj("latitude", f.lat, "longitude", f.lon));
                }
                return ok(new ArrayList<>(regions.values()));
            }
            case "invitation.json": {
                User inviter = null;
                for (User o : usersByPhone.values()) if (o.invitationCode.equalsIgnoreCase(p.get("invitationCode"))) inviter = o;
                if (inviter == null || inviter == u) return fail(1, "邀请码无效");
                if (u.invited) return fail(1, "已使用过邀请码");
                u.invited = true;
                inviter.invitationCount++;
                for (User o : new User[]{u, inviter}) {
                    o.coupons.add(0, obj("type", 1, "num", 1, "endTime", now + 30 * DAY));
                    o.credits.add(0, obj("integralTypeId", 3, "title", "邀请", "integral", 2, "createTime", now, "updateTime", now));
                    o.integral += 2;
                }
                return ok("邀请成功,获得一张骑行券");
            }
            case "inputInvication.json": {
                String code = p.get("couponCode");
                Map<String, Object> c = couponCodes.get(code);
                if (c == null || u.usedCoupons.contains(code)) return fail(1, "优惠码无效");
                u.usedCoupons.add(code);
                u.coupons.add(0, obj("type", c.get("type"), "num", c.get("num"), "endTime", now + 30 * DAY));
                return ok("兑换成功");
            }
            case "discountCouponList.json":
                return ok(page(u.coupons, p));
            case "UserIntegralJournalList.json": {
                int type = (int) num(p.get("type"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> c : u.credits) {
                    int v = (Integer) c.get("integral");
                    if (type == 0 || (type == 1) == (v < 0)) list.add(c);
                }
                return ok(page(list, p));
            }
            case "getMyProblem.json":
                return ok(page(u.problems, p));
            case "getMyProblemDetail.json": {
                for (Map<String, Object> pr : u.problems) {
                    if (String.valueOf(pr.get("id")).equals(p.get("id"))) {
                        List<Object> types = new ArrayList<>();
                        for (String id : String.valueOf(pr.get("problemTypeIds")).split(",")) {
                            if (id.matches("\\d+")) types.add(problemType(Integer.parseInt(id)));
                        }
                        LinkedHashMap<String, Object> report = new LinkedHashMap<>(pr);
                        report.put("problemTypeId", pr.get("problemTypeIds"));
                        return ok(obj("problemReport", report, "problemTypeList", types));
                    }
                }
                return fail(1, "反馈不存在");
            }
            case "getProblemType.json": {
                int type = (int) num(p.get("type"));
                List<Object> list = new ArrayList<>();
                for (int i = 1; type >= 1 && type <= PROBLEMS.length && i <= PROBLEMS[type - 1].length; i++) list.add(problemType(type * 100 + i));
                return ok(list);
            }
            case "insertProblem.json": {
                String ids = String.valueOf(p.get("problemTypeId"));
                int firstType = ids.matches("\\d+,.*|\\d+") ? Integer.parseInt(ids.split(",")[0]) : 0;
                u.problems.add(0, obj("createTime", now, "updateTime", now, "id", nextId++, "userId", u.uin, "handleStatus", 1,
                        "content", p.get("content"), "orderId", p.get("orderId"), "deviceCode", p.get("deviceCode"),
                        "type", firstType / 100, "problemTypeId", firstType, "problemTypeIds", p.get("problemTypeId"), "imgPath1", p.get("imgPath1"), "imgPath2", p.get("imgPath2"),
                        "imgPath3", p.get("imgPath3"), "latitude", lat, "longitude", lon));
                return ok("提交成功");
            }
            case "userCyclingAppraise.json": {
                u.appraises.add(0, new LinkedHashMap<String, Object>(p));
                u.integral += 1;
                u.credits.add(0, obj("integralTypeId", 0, "title", "评价", "integral", 1, "createTime", now, "updateTime", now));
                return ok("评价成功");
            }
            case "apiImgageUpload": {
                List<Object[]> f = files.get("upFile");
                if (f == null) return fail(1, "没有文件");
                String url = store(host, p.get("dirName"), f.get(0));
                if ("head".equals(p.get("dirName"))) u.imgPath = url;
                return ok(url);
            }
            case "upFaultImage.json": {
                List<String> urls = new ArrayList<>();
                for (Object[] f : files.getOrDefault("files", Collections.<Object[]>emptyList())) urls.add(store(host, "fault", f));
                faults.add(obj("userId", u.uin, "faultExplain", p.get("faultExplain"), "deviceId", p.get("deviceId"),
                        "faultReason", p.get("faultReason"), "files", urls, "createTime", now));
                return ok("上报成功");
            }
            case "userOrderInfo.json": {
                Order o = orders.get(p.get("orderId"));
                return ok(o != null && o.user == u && o.end == 0);
            }
            case "apiMessageList.json": {
                int type = (int) num(p.get("type"));
                List<Map<String, Object>> list = new ArrayList<>();
                for (Map<String, Object> m : u.messages) if (type == 0 || m.get("type").equals(type)) list.add(m);
                return ok(page(list, p));
            }
            case "apiMessageHome.json": {
                // the latest message of each kind
                Map<Object, Object> list = new LinkedHashMap<>();
                for (Map<String, Object> m : u.homeMsgs) {
                    list.putIfAbsent(m.get("type"), new LinkedHashMap<>(m));
                    m.put("onRead", 1);
                }
                return ok(new ArrayList<>(list.values()));
            }
            case "getRecharge.json":
            case "wxRechagePay.json": {
                int amount = (int) num(p.get("recharge"));
                if (amount <= 0) return fail(1, "充值金额有误");
                String orderNo = "R" + now + (nextId++);
                // item 1 (RECHARGE_TYPE_DEPOSIT) is the deposit, priced here: 0.01 yuan
                boolean deposit = "1".equals(p.get("item"));
                recharges.put(orderNo, obj("user", u, "fen", deposit ? 1 : amount * 100, "type", deposit ? 3 : 1, "way", name.startsWith("wx") ? 1 : 2));
                return ok(name.startsWith("wx") ? obj("orderNo", orderNo, "recharge", amount)
                        : "orderNo=" + orderNo + "&recharge=" + amount + "&item=" + p.get("item"));
            }
            case "exitChange.json": {
                if (u.cash <= 0) return fail(1, "没有押金可退");
                u.bills.add(0, obj("chargeWay", 2, "createTime", now, "journalMoney", u.cash, "type", 3));
                u.cash = 0;
                return ok(userInfo(u));
            }
            case "getRegisterCouponStatus.json":
                return ok(!u.coupons.isEmpty());
            case "getUserCash.json":
            case "userInfo.json":
                return ok(userInfo(u));
            case "accountJoureal.json":
                return ok(page(u.bills, p));
            case "userIdentity.json": {
                String id = p.get("identity");
                if (id == null || id.length() != 18 || p.get("userName") == null || p.get("userName").isEmpty()) {
                    return fail(1, "身份信息有误");
                }
                u.identity = id;
                u.realName = p.get("userName");
                u.identityStatus = 1;
                return ok(obj());
            }
            case "updateUserInfo.json": {
                int gender = (int) num(p.get("gender"));
                if (gender >= 0) u.gender = gender;
                if (p.get("userName") != null && !p.get("userName").isEmpty()) u.userName = p.get("userName");
                return ok("修改成功");
            }
            case "userOrderList.json": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Order o : orders.values()) {
                    if (o.user == u && o.end != 0) {
                        list.add(0, obj("orderId", o.orderId, "orderChange", String.valueOf(o.end - o.start), "orderEndTime", String.valueOf(o.end),
                                "orderStartTime", String.valueOf(o.start), "orderMoney", String.valueOf(o.fee), "deviceId", o.deviceId));
                    }
                }
                return ok(page(list, p));
            }
            case "userOrderDetail.json":
            case "getOrderFee.json": {
                Order o = orders.get(p.get("orderId"));
                if (o == null || o.user != u) return fail(1, "订单不存在");
                if (o.end == 0) {
                    double[] last = o.points.get(o.points.size() - 1);
                    endOrder(o.orderId, lat != 0 ? lat : last[0], lon != 0 ? lon : last[1]);
                }
                List<Object> loc = new ArrayList<>();
                double travel = 0;
                for (int i = 0; i < o.points.size(); i++) {
                    double[] pt = o.points.get(i);
                    loc.add(obj("lat", String.valueOf(Math.round(pt[0] * 1e6)), "lon", String.valueOf(Math.round(pt[1] * 1e6))));
                    if (i > 0) travel += distance(o.points.get(i - 1)[0], o.points.get(i - 1)[1], pt[0], pt[1]);
                }
                LinkedHashMap<String, Object> detail = obj("id", o.orderId, "orderFee", String.valueOf(o.fee), "totalMoney", o.total,
                        "orderStartTime", String.valueOf(o.start), "orderEndTime", String.valueOf(o.end),
                        "travel", String.valueOf(Math.round(travel)), "travelTime", String.valueOf(minutes(o)),
                        "balance", String.valueOf(o.balance), "deviceId", o.deviceId, "locaLsit", loc);
                return ok(name.startsWith("getOrderFee") ? obj("userOrder", detail, "discountCoupon", o.coupon) : detail);
            }
        }
        return fail(404, "未知接口 " + name);
    }

    /** The problems listed under each feedback type (index type - 1): several, or one, which the form picks itself. */
    private static final String[][] PROBLEMS = {{"车锁故障", "刹车失灵", "车胎漏气", "车铃损坏", "二维码损坏", "其他"},
            {"违规停车"}, {"开锁失败"}, {"还车失败"}, {"找不到停车点"}, {"车辆问题", "费用问题", "其他"}, {"行程问题"}, {"费用问题"},
            {"已在停车点"}, {"车锁故障", "刹车失灵", "车胎漏气", "其他"}};

    private static LinkedHashMap<String, Object> problemType(int id) {
        return obj("id", id, "type", id / 100, "content", PROBLEMS[id / 100 - 1][id % 100 - 1], "parentId", 0,
                "createTime", 0L, "updateTime", 0L);
    }

    private LinkedHashMap<String, Object> userInfo(User u) {
        return obj("uin", String.valueOf(u.uin), "userName", u.userName, "phone", u.phone, "identity", u.identity,
                "identityStatus", String.valueOf(u.identityStatus), "realName", u.realName, "invitationCount", u.invitationCount,
                "hasApiMessage", hasUnread(u), "invitationCode", u.invitationCode, "integral", u.integral,
                "userBalance", String.valueOf(u.balance), "accountId", String.valueOf(u.accountId),
                "userCashMoney", String.valueOf(u.cash), "imgPath", u.imgPath, "gender", String.valueOf(u.gender));
    }

    private LinkedHashMap<String, Object> loginInfo(User u) {
        LinkedHashMap<String, Object> m = userInfo(u);
        m.put("sessionKey", u.sessionKey);
        m.put("portIp", "127.0.0.1");
        m.put("port", pushPort != null ? pushPort : System.getProperty("push.port", "0"));
        m.put("type", u.type);
        return m;
    }

    private static boolean hasUnread(User u) {
        for (Map<String, Object> m : u.homeMsgs) if (m.get("onRead").equals(0)) return true;
        return false;
    }

    private LinkedHashMap<String, Object> parkingDot(Fence f, double d) {
        List<Object> points = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            double a = Math.PI * i / 4;
            points.add(obj("latitude", f.lat + f.radius * Math.sin(a) / 111320.0,
                    "longitude", f.lon + f.radius * Math.cos(a) / (111320.0 * Math.cos(Math.toRadians(f.lat)))));
        }
        return obj("createTime", "", "fenceName", f.name, "fenceType", "1", "panoramaUrl", "", "thumbnailUrl", "", "iconUrl", "",
                "longitude", f.lon, "latitude", f.lat, "fenceParent", f.parent, "fenceCode", "P" + f.id, "fenceId", String.valueOf(f.id),
                "distance", String.valueOf(Math.round(d)), "radius", String.valueOf(f.radius), "points", points);
    }

    /**
     * Where nobody has asked before, bikes (within 150 m, in sight at the home map's zoom) and parking areas (within 1 km) are
     * placed around the point. The areas there belong to the city asked with the point; those placed before any city was asked
     * take the first one asked.
     */
    private void placeAround(double lat, double lon, String city) {
        boolean near = false;
        for (Bike b : bikes) near |= distance(lat, lon, b.lat, b.lon) <= 1000;
        for (int i = 0; !near && i < 6; i++) {
            Bike b = new Bike();
            b.code = String.valueOf(1000000000L + bikes.size() + 1);
            b.lat = lat + (random.nextDouble() - 0.5) * 0.0027;
            b.lon = lon + (random.nextDouble() - 0.5) * 0.0027;
            b.capacity = 40 + random.nextInt(61);
            bikes.add(b);
        }
        near = false;
        for (Fence f : fences) {
            if (distance(lat, lon, f.lat, f.lon) > 2000) continue;
            near = true;
            if (f.city == null || f.city.isEmpty()) f.city = city;
        }
        String area = "片区" + Math.round(lat * 20) + "-" + Math.round(lon * 20);
        for (int i = 0; !near && i < 3; i++) {
            Fence f = new Fence();
            f.id = fences.size() + 1;
            f.name = "停车点" + f.id;
            f.parent = area;
            f.radius = 50;
            f.city = city;
            f.lat = lat + (random.nextDouble() - 0.5) * 0.018;
            f.lon = lon + (random.nextDouble() - 0.5) * 0.018;
            fences.add(f);
        }
    }

    private Bike bike(String code) {
        for (Bike b : bikes) if (b.code.equals(code)) return b;
        return null;
    }

    private static long minutes(Order o) {
        return Math.max(1, ((o.end == 0 ? System.currentTimeMillis() : o.end) - o.start + 59999) / 60000);
    }

    private String store(String host, String dir, Object[] file) {
        String key = "upload/" + dir + "/" + (nextId++) + "-" + String.valueOf(file[0]).replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(key, (byte[]) file[1]);
        return "http://" + host + "/bike-api/" + key;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> list, Map<String, String> p) {
        int start = (int) num(p.get("start")), size = (int) num(p.get("size"));
        return new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(start + size, list.size())));
    }

    private static double num(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static LinkedHashMap<String, Object> obj(Object... kv) {
        LinkedHashMap<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private void readParams(HttpExchange ex, Map<String, String> params, Map<String, List<Object[]>> files) throws Exception {
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, boundary, 0);
            while (pos >= 0) {
                int headStart = pos + boundary.length + 2;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
                int next = indexOf(body, boundary, headStart);
                if (headEnd < 0 || next < 0) break;
                String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
                String name = attr(head, "name"), fileName = attr(head, "filename");
                if (fileName == null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                } else {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Object[]{fileName, content});
                }
                pos = next;
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) params.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            }
        } else if (body.length > 0) {
            Map<String, String> m = gson.fromJson(ThreeDES.decryptDESCBC(new String(body, StandardCharsets.UTF_8)),
                    new TypeToken<Map<String, String>>() {}.getType());
            params.putAll(m);
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return head.substring(start, head.indexOf('"', start));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
