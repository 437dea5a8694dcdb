/*
 * Where it stands for public services, it keeps their answer forms but hands out made-up
 * credentials: WeChat's sns calls and Aliyun's play auth get random tokens, and order pay
 * parameters carry no signature WeChat made.
 */
package com.yj.czd.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's servers (test code, not a product): an in-process HTTP server on a free
 * loopback port (the JDK's com.sun.net.httpserver, Gson for JSON) that answers every endpoint of
 * ApiService and UserService, the AI assistant's two URLs and WeChat's sns/* calls, with real
 * logic over an in-memory store that starts from stubs/server/seed.json. Answers use the app's
 * wrapper {"status":0,"msg":...,"data":...}; login and register send "Set-Session: SESSION=..."
 * and read it back from the Cookie header. Endpoints that need a user answer a visitor (no
 * session cookie, or a session with nobody signed in) an ordinary failure, status 1 "请先登录",
 * and a session cookie that the server does not hold (made up or forgotten) status -10000. SMS codes are written to the log instead of being sent. WeChat pay is a billing
 * service: its stand-in leaves orders unpaid, and only a test's own markOrderPaid call pays one.
 * WeChat sign-in (sns/*) gets plain answers that let the code run.
 * shared() starts it once and sets the system property czd.server to its address.
 */
public final class LearningServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY = 24L * 3600 * 1000;
    private static final long CODE_LIFE = 10 * 60 * 1000;
    private static final String C = "/api/czd-common-service/v1/common/";
    private static final String K = "/api/czd-core-service/v1/core/";
    private static final String O = "/api/czd-order-service/v1/";
    private static final String ADDRESS = "/api/yj-mall/v1/users/mall/address/";
    private static final String USER = "/api/user/";
    private static final String[] PROFILE = {"nickName", "headImgUrl", "gender", "birthday", "educationBackground", "position", "vocation"};
    private static final String[] ADDRESS_FIELDS = {"name", "phone", "province", "city", "district", "address", "isDefault"};
    private static final Pattern SESSION = Pattern.compile("SESSION=([\\w-]+)");
    private static LearningServer shared;

    private final HttpServer http;
    private final JsonObject seed;
    private final Map<String, Route> routes = new HashMap<>();
    /** Columns (C), courses (M) and one-yuan listen items (L) by id; ids are unique across the three. */
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final List<JsonObject> pageViews = new ArrayList<>();
    private final Map<String, List<JsonObject>> feedback = new HashMap<>();
    private long lastTick;
    private int seq;

    private interface Route {
        Object run(Req r);
    }

    private static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private static final class User {
        int id, points, streak, checkStatus;
        String mobile, password, source, recommender, lastSign;
        long registeredAt, firstLoginAt, logins;
        double balance;
        JsonObject profile = new JsonObject(), author;
        final Set<String> owned = new HashSet<>(), redeemed = new HashSet<>();
        final List<JsonObject> coupons = new ArrayList<>(), ledger = new ArrayList<>(), messages = new ArrayList<>(), addresses = new ArrayList<>();
        final Map<String, JsonObject> learn = new HashMap<>();
    }

    private static final class Session {
        User user;
        String resetPhone;
    }

    public static synchronized LearningServer shared() {
        if (shared == null) {
            try {
                shared = new LearningServer();
            } catch (IOException e) {
                throw new IllegalStateException("replacement server did not start", e);
            }
            System.setProperty("czd.server", shared.baseUrl());
        }
        return shared;
    }

    private LearningServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        seed = JsonParser.parseString(text.replace("${server}", baseUrl())).getAsJsonObject();
        String[][] kinds = {{"columns", "C", "columnName", "columnOuterImg", "saleMoney"}, {"medias", "M", "mediaName", "mediaImg", "saleMoney"},
                {"listenItems", "L", "name", "mediaImg", "price"}};
        for (String[] k : kinds) {
            for (JsonElement e : seed.getAsJsonArray(k[0])) {
                JsonObject p = e.getAsJsonObject();
                p.addProperty("kind", k[1]);
                p.addProperty("title", s(p, k[2]));
                p.addProperty("image", s(p, k[3]));
                p.addProperty("cost", d(p, k[4]));
                p.addProperty("buyCount", 0);
                p.addProperty("visitCount", 0);
                products.put(s(p, "id"), p);
            }
        }
        for (JsonObject c : items("C", null, null)) {
            List<JsonObject> list = items("M", null, s(c, "id"));
            c.addProperty("newestVolume", list.size());
            c.addProperty("newestMedia", list.isEmpty() ? "" : s(list.get(list.size() - 1), "id"));
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("approved", true);
            comments.add(c);
        }
        routes();
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The last SMS code this server "sent" to the phone, or null. */
    public synchronized String smsCode(String phone) {
        return lastCodes.get(phone);
    }

    /** A test's own billing call: marks an unpaid order paid, as WeChat's payment notice would. */
    public synchronized void markOrderPaid(String orderNo) {
        JsonObject o = orders.get(orderNo);
        if (o == null || n(o, "orderStatus") != 0) {
            throw new IllegalStateException("no unpaid order " + orderNo);
        }
        pay(o);
    }

    /** A test's own admin call: the review of a teacher application (1 approved, 3 rejected). */
    public synchronized void reviewAuthor(String phone, int checkStatus) {
        users.get(phone).checkStatus = checkStatus;
    }

    /** A test's own call standing for time passing: the user's coupons run out. */
    public synchronized void expireCoupons(String phone) {
        for (JsonObject c : users.get(phone).coupons) {
            c.addProperty("endAt", now() - DAY);
            c.addProperty("endUseTime", day(now() - DAY));
        }
    }

    private void on(String method, String path, Route route) {
        routes.put(method + " " + path, route);
    }

    private void routes() {
        on("GET", C + "banner", r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("banners")) {
                JsonObject b = e.getAsJsonObject();
                if (s(b, "positionId").equals(r.v("positionId")) && s(b, "type").equals(r.v("type"))) {
                    list.add(b);
                }
            }
            return obj("commonBannerDTOList", list);
        });
        on("POST", C + "sms/send", r -> {
            r.user();
            issue("author", r.v("mobile"));
            return obj();
        });
        on("POST", C + "sms/check", r -> {
            r.user();
            check("author", r.v("mobile"), r.v("core"));
            return obj();
        });
        on("POST", C + "singleUpload", r -> {
            r.user();
            String id = String.valueOf(++seq);
            uploads.put(id, Base64.getMimeDecoder().decode(r.v("string")));
            return obj("ingUrl", baseUrl() + "/upload/" + id + ".jpg");
        });
        on("GET", C + "point/shopping/list", r -> obj("productDTOList", seed.get("mallGoods"), "pointShoppingLinkUrl", baseUrl() + "/h5/mall"));
        on("POST", C + "sign", r -> {
            User u = r.user();
            if (day(now()).equals(u.lastSign)) {
                throw new Fail(1, "今天已经签到过了");
            }
            u.streak = day(now() - DAY).equals(u.lastSign) ? u.streak + 1 : 1;
            u.lastSign = day(now());
            u.points += seed.get("signPoints").getAsInt();
            return obj("isSigned", true);
        });
        on("GET", C + "sign/SignContinuousDays", r -> {
            User u = r.user();
            boolean today = day(now()).equals(u.lastSign);
            boolean going = today || day(now() - DAY).equals(u.lastSign);
            return obj("continuousDays", going ? u.streak : 0, "point", u.points, "status", today);
        });
        on("GET", C + "user/msg/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : r.user().messages) {
                if (s(m, "type").equals(r.v("type"))) {
                    list.add(0, m);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject m : page(list, r.n("pageNo"), r.n("pageSize"))) {
                out.add(m.deepCopy());
                m.addProperty("isRead", true);
            }
            return out;
        });
        on("GET", C + "share", r -> {
            User u = r.user();
            JsonObject out = entry("shares", r.v("code")).deepCopy();
            out.addProperty("nickName", s(u.profile, "nickName"));
            out.addProperty("days", (now() - u.registeredAt) / DAY + 1);
            return out;
        });
        on("GET", C + "wisdom/word/find", r -> seed.getAsJsonArray("quotes").get((int) (now() / DAY % seed.getAsJsonArray("quotes").size())));
        on("GET", C + "configUrl", r -> entry("h5", r.v("code")));

        on("GET", "/api/czd-es-service/v1/es/hotWord", r -> obj("hotWordDTOS", seed.get("hotWords")));
        on("GET", "/api/czd-es-service/v1/es/search", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : page(match(r.v("keyword")), r.n("page"), r.n("size"))) {
                out.add(obj("id", n(p, "id"), "name", s(p, "title"), "type", s(p, "kind"), "mediaType", s(p, "mediaType"),
                        "authorName", s(p, "authorName"), "authorIntro", s(p, "authorIntro"), "description", s(p, "description"),
                        "img", s(p, "image"), "newestMedia", s(p, "newestVolume"), "buyCount", n(p, "buyCount")));
            }
            return obj("resultDTOList", out);
        });
        on("GET", "/api/czd-es-service/v1/es/hotWordRecords", r -> {
            JsonObject word = null;
            for (JsonElement e : seed.getAsJsonArray("hotWords")) {
                if (s(e.getAsJsonObject(), "id").equals(r.v("hotWordId"))) {
                    word = e.getAsJsonObject();
                }
            }
            if (word == null) {
                throw new Fail(1, "热词不存在");
            }
            JsonArray out = new JsonArray();
            for (JsonObject p : page(match(s(word, "name")), r.n("page"), r.n("size"))) {
                out.add(obj("productId", n(p, "id"), "productName", s(p, "title"), "productType", s(p, "kind"), "mediaType", s(p, "mediaType"),
                        "authorName", s(p, "authorName"), "authorIntro", s(p, "authorIntro"), "description", s(p, "description"),
                        "imgUrl", s(p, "image"), "newestVolume", s(p, "newestVolume"), "count", n(p, "buyCount") + n(p, "visitCount"),
                        "totalTime", s(p, "totalTime")));
            }
            return obj("hotWordRecordDTOS", out);
        });

        on("GET", K + "media/video/play/auth", r -> {
            User u = r.user();
            JsonObject p = product(r.v("productId"), null);
            if (!canPlay(u, p)) {
                throw new Fail(1, "购买后才能播放");
            }
            // Aliyun's VOD answers a play auth request with a credential its player checks; here
            // playAuth is a random token and both keys are a fixed string, so the player gets the
            // fields but not a credential Aliyun issued.
            return obj("aliMediaId", p.has("alimediaId") ? s(p, "alimediaId") : s(p, "aliMediaId"),
                    "accessKeyId", "stand-in", "accessKeySecret", "stand-in", "playAuth", token());
        });
        on("POST", K + "home/collect", r -> obj("models", seed.get("models"),
                "columns", arr(page(items("C", r.v("modelId"), null), r.n("pageNo"), r.n("pageSize"))),
                "medias", arr(page(items("M", r.v("modelId"), null), r.n("pageNo"), r.n("pageSize")))));
        on("POST", K + "column/list", r -> arr(page(items("C", r.v("modelId"), null), r.n("pageNo"), r.n("pageSize"))));
        on("GET", K + "column/info", r -> {
            JsonObject c = product(r.v("columnId"), "C");
            JsonObject out = c.deepCopy();
            out.addProperty("isSubscribed", owns(r.visitor(), c));
            out.addProperty("isCanUserCoupon", z(c, "canUseCoupon"));
            return out;
        });
        on("GET", K + "buyInfo/buyInfoList", r -> {
            User u = r.user();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject o : orders.values()) {
                if (n(o, "userId") == u.id && n(o, "orderStatus") == 1 && s(o, "productType").equals(r.v("type"))) {
                    list.add(0, o);
                }
            }
            JsonArray out = new JsonArray();
            for (JsonObject o : page(list, r.n("page"), r.n("size"))) {
                out.add(obj("imgUrl", s(o, "productImgUrl"), "productName", s(o, "productName"), "createTime", s(o, "createdAt"),
                        "buyPrice", money(d(o, "productPrice") - d(o, "couponDeductFee")), "orderNo", s(o, "orderNo")));
            }
            return obj("buyInfoDTOList", out);
        });
        on("GET", K + "check/user/checkUser", r -> {
            User u = r.user();
            if (u.author == null) {
                throw new Fail(1, "暂无认证信息");
            }
            return u.author;
        });
        Route apply = r -> {
            User u = r.user();
            if (r.body.size() > 0) {
                u.author = r.body.deepCopy();
            } else if (u.author == null) {
                throw new Fail(1, "请填写认证信息");
            }
            u.checkStatus = 2;
            message(u, "1", "认证申请已提交", "您的讲师认证申请正在审核中。");
            return obj();
        };
        on("POST", K + "check/user/addCheckUser", apply);
        on("POST", K + "check/user/updateCheckUser", apply);
        on("GET", K + "myInfo", r -> {
            User u = r.user();
            boolean unread = false;
            for (JsonObject m : u.messages) {
                unread |= !z(m, "isRead");
            }
            return obj("buyPrice", money(u.balance), "userRequest", u.profile, "haveNewMsg", unread, "isHaveNewMsg", unread,
                    "checkStatus", u.checkStatus);
        });
        Route medias = r -> arr(page(items("M", r.v("modelId"), r.v("columnId")), r.n("pageNo"), r.n("pageSize")));
        on("POST", K + "media/list", medias);
        on("POST", K + "media/more", medias);
        on("POST", K + "listen/more", r -> listen(r.visitor(), page(items("L", null, null), r.n("pageNo"), r.n("pageSize"))));
        on("GET", K + "listen/recommend", r -> listen(r.visitor(), items("L", "1", null)));
        on("GET", K + "learn/userLearnRecord", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject rec : r.user().learn.values()) {
                if (s(rec, "productType").equals(r.v("type"))) {
                    list.add(rec);
                }
            }
            list.sort(Comparator.comparingLong(rec -> -rec.get("updatedAt").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject rec : page(list, r.n("page"), r.n("size"))) {
                JsonObject p = products.get(s(rec, "productId"));
                JsonObject o = rec.deepCopy();
                o.addProperty("productName", s(p, "title"));
                o.addProperty("imgUrl", s(p, "image"));
                o.addProperty("authorName", s(p, "authorName"));
                o.addProperty("authorDescribe", s(p, "authorIntro"));
                o.addProperty("describe", s(p, "description"));
                out.add(o);
            }
            return obj("learnRecordDTOList", out);
        });
        on("POST", K + "learn/record/add", r -> {
            User u = r.user();
            JsonObject p = product(r.v("id"), null);
            long at = r.v("timePoint") == null ? 0 : (long) Double.parseDouble(r.v("timePoint"));
            double total = d(p, "totalTime");
            learn(u, p, String.valueOf(at), total > 0 ? String.valueOf(Math.min(100, Math.round(at * 100 / total))) : "0");
            if (p.has("columnId")) {
                learn(u, products.get(s(p, "columnId")), s(p, "whichVolume"), "");
            }
            return obj();
        });
        on("POST", K + "comment/list", r -> {
            User u = r.userOrNull();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : comments) {
                if (s(c, "mediaId").equals(r.v("mediaId")) && (z(c, "approved") || u != null && n(c, "userId") == u.id)) {
                    list.add(0, c);
                }
            }
            return arr(page(list, r.n("pageNo"), r.n("pageSize")));
        });
        on("POST", K + "comment/add", r -> {
            User u = r.user();
            String text = r.v("content") == null ? "" : r.v("content").trim();
            if (text.isEmpty() || text.length() > 50) {
                throw new Fail(1, "评论内容需为1到50个字");
            }
            product(r.v("mediaId"), "M");
            comments.add(obj("mediaId", r.v("mediaId"), "userId", u.id, "nickName", s(u.profile, "nickName"),
                    "userHeadImage", s(u.profile, "headImgUrl"), "commentContent", text, "haveStaffReply", false,
                    "approved", false));
            return obj();
        });
        on("POST", K + "media/info", r -> {
            JsonObject m = product(r.v("mediaId"), "M");
            User u = r.visitor();
            m.addProperty("visitCount", n(m, "visitCount") + 1);
            JsonObject out = m.deepCopy();
            JsonObject rec = u == null ? null : u.learn.get("M" + s(m, "id"));
            String at = rec == null ? "" : s(rec, "timePoint");
            JsonObject c = products.get(s(m, "columnId"));
            out.addProperty("isBelongColumn", c != null);
            if (c != null) {
                out.add("columnInfo", obj("columnId", s(c, "id"), "columnIntro", s(c, "columnIntro"), "commendedUser", s(c, "commendedUser"),
                        "columnPreMoney", d(c, "preMoney"), "columnSaleMoney", d(c, "saleMoney"), "timePoint", at,
                        "subscribeInformation", s(c, "subscribeInformation"), "subscribeCount", s(c, "buyCount"),
                        "isSubscribed", owns(u, c), "isCanUseCoupon", z(c, "canUseCoupon"), "columnContent", s(c, "columnContent"),
                        "columnIsFree", z(c, "isFree")));
            } else {
                out.add("mediaInfo", obj("buyCount", s(m, "buyCount"), "isCanUseCoupon", z(m, "canUseCoupon"), "isBought", owns(u, m),
                        "mediaIntro", s(m, "mediaIntro"), "buyInformation", s(m, "buyInformation"), "mediaIsFree", z(m, "isFree"),
                        "mediaPreMoney", d(m, "preMoney"), "mediaSaleMoney", d(m, "saleMoney"), "commendedUser", s(m, "commendedUser"),
                        "timePoint", at));
            }
            return out;
        });
        on("POST", K + "user/updateUser", r -> {
            User u = r.user();
            for (String k : PROFILE) {
                if (r.v(k) != null) {
                    u.profile.addProperty(k, k.equals("birthday") ? millis(r.v(k)) : r.v(k));
                }
            }
            return obj();
        });
        on("GET", K + "user/login", r -> {
            User u = r.user();
            u.logins++;
            if (u.firstLoginAt == 0) {
                u.firstLoginAt = now();
            }
            return obj("userFirstLoginTime", u.firstLoginAt, "userLoginDays", (u.firstLoginAt - u.registeredAt) / DAY);
        });

        on("GET", O + "core/order/accountDetails", r -> {
            User u = r.user();
            List<JsonObject> list = new ArrayList<>(u.ledger);
            Collections.reverse(list);
            return obj("accountMoney", money(u.balance), "accountInfoRequestList", arr(page(list, r.n("pageNo"), r.n("pageSize"))));
        });
        on("POST", O + "order/user/coupon/list", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : r.user().coupons) {
                JsonObject view = coupon(c);
                if (s(view, "couponStatus").equals(r.v("couponStatus"))) {
                    list.add(0, view);
                }
            }
            return arr(page(list, r.n("pageNo"), r.n("pageSize")));
        });
        on("GET", O + "order/coupon/convert", r -> {
            User u = r.user();
            String code = r.v("convertCode") == null ? "" : r.v("convertCode").trim();
            JsonObject codes = seed.getAsJsonObject("redeemCodes");
            if (!codes.has(code)) {
                throw new Fail(1, "兑换码无效");
            }
            if (!u.redeemed.add(code)) {
                throw new Fail(1, "该兑换码已兑换过");
            }
            JsonObject c = seed.getAsJsonObject("couponTemplates").getAsJsonObject(codes.get(code).getAsString()).deepCopy();
            long end = now() + n(c, "validDays") * DAY;
            c.addProperty("couponId", String.valueOf(++seq));
            c.addProperty("endUseTime", day(end));
            c.addProperty("endAt", end);
            c.addProperty("used", false);
            u.coupons.add(c);
            return obj();
        });
        on("POST", O + "order/suitable/coupon/list", r -> arr(usable(r.user(), product(r.v("productId"), null))));
        on("POST", O + "core/order/settle/page", r -> {
            User u = r.user();
            JsonObject p = buyable(u, r.v("productId"));
            JsonObject best = null;
            for (JsonObject c : usable(u, p)) {
                if (best == null || deduct(c, p) > deduct(best, p)) {
                    best = c;
                }
            }
            return obj("image", s(p, "image"), "productName", s(p, "title"), "authorName", s(p, "authorName"),
                    "authorIntro", s(p, "authorIntro"), "price", d(p, "cost"), "userBalance", u.balance, "couponInfoDTO", best);
        });
        on("POST", O + "core/order/create", r -> {
            User u = r.user();
            JsonObject p = buyable(u, r.v("productId"));
            JsonObject coupon = null;
            if ("true".equals(r.v("useCoupon"))) {
                for (JsonObject c : usable(u, p)) {
                    if (s(c, "couponId").equals(r.v("couponId"))) {
                        coupon = c;
                    }
                }
                if (coupon == null) {
                    throw new Fail(1, "优惠券不可用");
                }
            }
            double price = d(p, "cost");
            double deduct = coupon == null ? 0 : deduct(coupon, p);
            double rest = round(price - deduct);
            boolean useBalance = "true".equals(r.v("balanceDeduct")) || "BALANCE_PAY".equals(r.v("payType"));
            double fromBalance = useBalance ? Math.min(u.balance, rest) : 0;
            double deal = round(rest - fromBalance);
            String no = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(now()) + String.format(Locale.ROOT, "%04d", ++seq);
            JsonObject o = obj("orderNo", no, "userId", u.id, "productType", s(p, "kind"), "productId", s(p, "id"),
                    "productImgUrl", s(p, "image"), "productName", s(p, "title"), "authorName", s(p, "authorName"),
                    "authorIntro", s(p, "authorIntro"), "productPrice", money(price), "useCoupon", coupon == null ? 0 : 1,
                    "couponId", coupon == null ? null : s(coupon, "couponId"), "couponDeductFee", money(deduct), "balance", fromBalance,
                    "dealPrice", money(deal), "payType", deal > 0 ? "WX_PAY" : "BALANCE_PAY", "orderStatus", 0, "createdAt", tick(),
                    "createTime", time(now()));
            orders.put(no, o);
            if (deal == 0) {
                pay(o);
            }
            // These fields take the form WeChat's app pay expects, but WeChat checks sign against
            // the merchant key and knows prepay_id from its own order; here both are made up and
            // partner_id is a fixed string.
            return obj("orderNo", no, "payType", s(o, "payType"), "wxPayInfoDTO", deal == 0 ? null : obj("sign", token(),
                    "partner_id", "stand-in", "prepay_id", "wx" + no, "nonce_str", token(), "timestamp", String.valueOf(now() / 1000),
                    "app_package", "Sign=WXPay"));
        });
        on("GET", O + "core/order/info", r -> order(r));
        on("GET", O + "core/order/point/info", r -> {
            JsonObject o = order(r);
            if (n(o, "orderStatus") != 1) {
                throw new Fail(1, "订单尚未支付");
            }
            return obj("orderPoint", n(o, "orderPoint"), "orderNo", s(o, "orderNo"), "payTime", s(o, "payTime"), "payType", s(o, "payType"));
        });
        on("POST", O + "order/user/cancel", r -> {
            JsonObject o = order(r);
            if (n(o, "orderStatus") != 0) {
                throw new Fail(1, "订单不能取消");
            }
            o.addProperty("orderStatus", -2);
            return obj();
        });

        on("GET", ADDRESS + "list", r -> {
            List<JsonObject> list = new ArrayList<>(r.user().addresses);
            list.sort(Comparator.comparing(a -> !"Y".equals(s(a, "isDefault"))));
            return obj("addressListDTO", arr(list));
        });
        on("POST", ADDRESS + "save", r -> {
            User u = r.user();
            JsonObject a = obj("id", ++seq, "isDefault", "N");
            fill(u, a, r);
            u.addresses.add(a);
            return obj();
        });
        on("POST", ADDRESS + "update", r -> {
            fill(r.user(), address(r), r);
            return obj();
        });
        on("GET", ADDRESS + "remove", r -> {
            r.user().addresses.remove(address(r));
            return obj();
        });
        on("GET", ADDRESS + "info", r -> address(r));

        on("POST", "/api/wallet-msg/v1/n/wallet/msg/jumpPage", r -> {
            pageViews.add(obj("gid", r.v("gid"), "pageCode", r.v("pageCode"), "terminal", r.v("terminal"), "jumpUrl", r.v("jumpUrl"),
                    "time", now()));
            return obj();
        });

        on("POST", USER + "n/login", r -> {
            User u = users.get(r.v("username"));
            if (u == null || !u.password.equals(r.v("password"))) {
                throw new Fail(1, "手机号或密码错误");
            }
            return signIn(r, u);
        });
        on("PUT", USER + "u/modifyPassword", r -> {
            User u = r.user();
            if (!u.password.equals(r.v("originalPassword"))) {
                throw new Fail(1, "原密码错误");
            }
            u.password = newPassword(r);
            return obj();
        });
        on("POST", USER + "n/authCodePwdRegister", r -> {
            String phone = r.v("phone");
            if (users.containsKey(phone)) {
                throw new Fail(1, "该手机号已注册");
            }
            check("register", phone, r.v("code"));
            if (r.v("password") == null || r.v("password").length() < 6) {
                throw new Fail(1, "密码至少6位");
            }
            codes.remove("register:" + phone);
            User u = new User();
            u.id = 10001 + users.size();
            u.mobile = phone;
            u.password = r.v("password");
            u.source = r.v("source");
            u.recommender = r.v("recommenderMobile");
            u.registeredAt = now();
            for (String k : PROFILE) {
                u.profile.addProperty(k, "");
            }
            u.profile.addProperty("nickName", "学员" + phone.substring(phone.length() - 4));
            u.balance = seed.get("newUserBalance").getAsDouble();
            u.ledger.add(obj("productName", "新用户礼金", "createTime", now(), "type", 0, "money", money(u.balance)));
            message(u, "2", "欢迎加入", "注册成功，" + money(u.balance) + "元礼金已存入您的账户。");
            users.put(phone, u);
            return signIn(r, u);
        });
        on("PUT", USER + "n/resetPasswordByPhone", r -> {
            Session s = r.session(false);
            if (s == null || s.resetPhone == null) {
                throw new Fail(1, "请先验证手机号");
            }
            users.get(s.resetPhone).password = newPassword(r);
            s.resetPhone = null;
            return obj();
        });
        on("PUT", USER + "n/validateCode", r -> {
            check("reset", r.v("phone"), r.v("code"));
            codes.remove("reset:" + r.v("phone"));
            r.session(true).resetPhone = r.v("phone");
            return obj();
        });
        on("PUT", USER + "n/sendCode", r -> {
            if (!users.containsKey(r.v("phone"))) {
                throw new Fail(1, "该手机号未注册");
            }
            issue("reset", r.v("phone"));
            r.session(true);
            return obj();
        });
        on("POST", USER + "n/sendRegisterCode", r -> {
            if (users.containsKey(r.v("phone"))) {
                throw new Fail(1, "该手机号已注册");
            }
            issue("register", r.v("phone"));
            return obj();
        });
        on("GET", USER + "n/checkPhone", r -> {
            if (users.containsKey(r.v("phone"))) {
                throw new Fail(1, "该手机号已注册");
            }
            return obj();
        });

        // AI assistant: questions answered from the FAQ of seed.json by keyword; type 1 is feedback.
        on("POST", "/api/ai/v1/question", r -> {
            String text = r.v("question") != null ? r.v("question") : r.v("msgText") == null ? "" : r.v("msgText");
            if ("1".equals(r.v("type"))) {
                JsonObject answer = obj("answers", Collections.singletonList("感谢您的反馈，我们会尽快处理。"));
                feedbackOf(r).add(0, obj("opinion", text, "answer", answer));
                return answer;
            }
            List<JsonObject> hits = new ArrayList<>();
            List<String> questions = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("faq")) {
                JsonObject f = e.getAsJsonObject();
                if (text.trim().equals(s(f, "question"))) {
                    return obj("answers", Collections.singletonList(s(f, "answer")), "url", s(f, "url"));
                }
                questions.add(s(f, "question"));
                for (JsonElement k : f.getAsJsonArray("keywords")) {
                    if (text.contains(k.getAsString()) && !hits.contains(f)) {
                        hits.add(f);
                    }
                }
            }
            if (hits.size() == 1) {
                return obj("answers", Collections.singletonList(s(hits.get(0), "answer")), "url", s(hits.get(0), "url"));
            }
            List<String> answers = new ArrayList<>();
            answers.add(hits.isEmpty() ? "暂时没有找到答案，您可以问问这些：" : "您是不是想问：");
            for (JsonObject f : hits) {
                answers.add(s(f, "question"));
            }
            answers.addAll(hits.isEmpty() ? questions : Collections.<String>emptyList());
            return obj("answers", answers);
        });
        on("GET", "/api/ai/v1/feedback/list", r -> obj("content", arr(page(feedbackOf(r), r.n("page") + 1, r.n("size")))));

        // WeChat sign-in (sns/*): a sign-in service, not rebuilt; plain answers in WeChat's own form.
        Route wxToken = r -> {
            // WeChat checks appid, secret and a one-use code and keeps one openid per user and
            // app; this ignores every parameter and hands out new tokens and a random openid on
            // each call, so repeated sign-ins never see the same openid.
            return obj("access_token", token(), "expires_in", 7200, "refresh_token", token(), "openid", "o" + token().substring(0, 16),
                    "scope", "snsapi_userinfo");
        };
        on("GET", "/sns/oauth2/access_token", wxToken);
        // Refreshing at WeChat keeps the openid and scope of the first grant; sharing wxToken here
        // gives a new random openid instead.
        on("GET", "/sns/oauth2/refresh_token", wxToken);
        // WeChat answers errcode 0 only when the access_token is valid for the openid; this always
        // does.
        on("GET", "/sns/auth", r -> obj("errcode", 0, "errmsg", "ok"));
        // WeChat's userinfo needs a valid access_token and also returns province, city, country
        // and privilege (and unionid when one exists); this skips the check and gives only these
        // four fields, with a fixed nickname and sex 0.
        on("GET", "/sns/userinfo", r -> obj("openid", r.v("openid"), "nickname", "微信用户", "sex", 0, "headimgurl", baseUrl() + "/img/wx.png"));
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Req r = new Req(ex);
        Object reply = null;
        String type = "application/json;charset=UTF-8";
        synchronized (this) {
            Route route = routes.get(ex.getRequestMethod() + " " + path);
            if (path.startsWith("/img/")) {
                reply = png(path);
                type = "image/png";
            } else if (path.startsWith("/upload/")) {
                reply = uploads.get(path.substring(8).replace(".jpg", ""));
                type = "image/jpeg";
            } else if (route == null && !path.startsWith("/api/") && "GET".equals(ex.getRequestMethod())) {
                // H5 pages (config URLs, banners, the mall, the user library's pages under the home URL)
                JsonObject h5 = seed.getAsJsonObject("h5").getAsJsonObject(path.substring(path.lastIndexOf('/') + 1));
                String title = h5 == null ? path : s(h5, "title");
                reply = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>")
                        .getBytes(StandardCharsets.UTF_8);
                type = "text/html;charset=UTF-8";
            } else if (route != null) {
                try {
                    Object data = route.run(r);
                    reply = path.startsWith("/sns/") ? data : obj("status", 0, "msg", "成功", "data", data);
                } catch (Fail f) {
                    reply = obj("status", f.status, "msg", f.getMessage());
                } catch (RuntimeException e) {
                    reply = obj("status", 1, "msg", "请求有误：" + e);
                }
            }
        }
        if (r.setSession != null) {
            ex.getResponseHeaders().add("Set-Session", r.setSession);
        }
        byte[] bytes = reply instanceof byte[] ? (byte[]) reply : reply == null ? new byte[0] : GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(reply == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One request: query parameters and the JSON body's plain fields in one map, and the session cookie. */
    private final class Req {
        final Map<String, String> values = new HashMap<>();
        final JsonObject body;
        final String cookie;
        String setSession;

        Req(HttpExchange ex) throws IOException {
            String query = ex.getRequestURI().getRawQuery();
            for (String kv : query == null ? new String[0] : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) {
                    values.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
                }
            }
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            InputStream in = ex.getRequestBody();
            for (int k; (k = in.read(chunk)) > 0; ) {
                buf.write(chunk, 0, k);
            }
            String text = new String(buf.toByteArray(), StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    values.put(e.getKey(), e.getValue().getAsString());
                }
            }
            cookie = ex.getRequestHeaders().getFirst("Cookie");
        }

        String v(String key) {
            return values.get(key);
        }

        int n(String key) {
            try {
                return Integer.parseInt(values.get(key));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The session cookie's token, or null when the request carries none. */
        String sessionId() {
            Matcher m = SESSION.matcher(cookie == null ? "" : cookie);
            return m.find() ? m.group(1) : null;
        }

        Session session(boolean create) {
            String id = sessionId();
            Session s = id == null ? null : sessions.get(id);
            if (s == null && create) {
                String token = token();
                s = new Session();
                sessions.put(token, s);
                setSession = "SESSION=" + token;
            }
            return s;
        }

        User userOrNull() {
            Session s = session(false);
            return s == null ? null : s.user;
        }

        /** The session user; a session the server does not hold answers -10000, a visitor (no session cookie, or none signed in) an ordinary failure. */
        User user() {
            User u = userOrNull();
            if (u == null) {
                String id = sessionId();
                throw id != null && !sessions.containsKey(id) ? new Fail(-10000, "登录已失效") : new Fail(1, "请先登录");
            }
            return u;
        }

        /** The session user, unless the app says it asks as a visitor. */
        User visitor() {
            return "true".equals(v("isVisitor")) ? null : userOrNull();
        }
    }

    private Object signIn(Req r, User u) {
        String token = token();
        Session s = new Session();
        s.user = u;
        sessions.put(token, s);
        r.setSession = "SESSION=" + token;
        return obj("id", u.id, "mobile", u.mobile, "headimgurl", s(u.profile, "headImgUrl"));
    }

    private void issue(String purpose, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail(1, "手机号格式不正确");
        }
        // four digits: the register screen takes exactly four (SecurityCodeView)
        String code = String.format(Locale.ROOT, "%04d", (int) (Math.random() * 10000));
        codes.put(purpose + ":" + phone, new String[] {code, String.valueOf(now())});
        lastCodes.put(phone, code);
        System.out.println("[LearningServer] SMS to " + phone + ": your " + purpose + " code is " + code);
    }

    private void check(String purpose, String phone, String code) {
        String[] c = codes.get(purpose + ":" + phone);
        if (c == null || !c[0].equals(code) || now() - Long.parseLong(c[1]) > CODE_LIFE) {
            throw new Fail(1, "验证码错误或已过期");
        }
    }

    private static String newPassword(Req r) {
        String p = r.v("newPassword");
        if (p == null || p.length() < 6) {
            throw new Fail(1, "密码至少6位");
        }
        if (!p.equals(r.v("newPasswordAgain"))) {
            throw new Fail(1, "两次输入的密码不一致");
        }
        return p;
    }

    private JsonObject entry(String group, String key) {
        JsonObject g = seed.getAsJsonObject(group);
        if (key == null || !g.has(key)) {
            throw new Fail(1, "未找到配置：" + key);
        }
        return g.getAsJsonObject(key);
    }

    private JsonObject product(String id, String kind) {
        JsonObject p = id == null ? null : products.get(id);
        if (p == null || kind != null && !kind.equals(s(p, "kind"))) {
            throw new Fail(1, "内容不存在");
        }
        return p;
    }

    /** Items of a kind: of a column (by volume), else of a category ("1" is the recommended set), else all. */
    private List<JsonObject> items(String kind, String modelId, String columnId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            boolean in = columnId != null ? columnId.equals(s(p, "columnId"))
                    : modelId == null || modelId.isEmpty() || ("1".equals(modelId) ? z(p, "recommend") : modelId.equals(s(p, "modelId")));
            if (kind.equals(s(p, "kind")) && in) {
                list.add(p);
            }
        }
        String order = "C".equals(kind) ? "idx" : columnId != null ? "whichVolume" : null;
        if (order != null) {
            list.sort(Comparator.comparingInt(p -> n(p, order)));
        }
        return list;
    }

    private List<JsonObject> match(String keyword) {
        List<JsonObject> list = new ArrayList<>();
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        for (JsonObject p : products.values()) {
            String text = (s(p, "title") + " " + s(p, "authorName") + " " + s(p, "description")).toLowerCase(Locale.ROOT);
            if (!key.isEmpty() && text.contains(key)) {
                list.add(p);
            }
        }
        return list;
    }

    private JsonArray listen(User u, List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject p : items) {
            JsonObject o = p.deepCopy();
            o.addProperty("isBought", owns(u, p));
            out.add(o);
        }
        return out;
    }

    private static boolean owns(User u, JsonObject p) {
        return u != null && u.owned.contains(s(p, "id"));
    }

    private boolean canPlay(User u, JsonObject p) {
        JsonObject c = products.get(s(p, "columnId"));
        return z(p, "isFree") || owns(u, p) || c != null && (z(c, "isFree") || owns(u, c));
    }

    private JsonObject buyable(User u, String id) {
        JsonObject p = product(id, null);
        if (owns(u, p)) {
            throw new Fail(1, "您已购买过该内容");
        }
        return p;
    }

    private void learn(User u, JsonObject p, String timePoint, String percent) {
        u.learn.put(s(p, "kind") + s(p, "id"), obj("productId", s(p, "id"), "productType", s(p, "kind"), "timePoint", timePoint,
                "schedulePercent", percent, "updatedAt", tick()));
    }

    private static JsonObject coupon(JsonObject c) {
        JsonObject view = c.deepCopy();
        view.addProperty("couponStatus", z(c, "used") ? "1" : c.get("endAt").getAsLong() < System.currentTimeMillis() ? "-1" : "0");
        return view;
    }

    private static List<JsonObject> usable(User u, JsonObject p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : u.coupons) {
            JsonObject view = coupon(c);
            boolean fits = "2".equals(s(c, "couponType")) || d(c, "canUseFee") <= d(p, "cost");
            if ("0".equals(s(view, "couponStatus")) && z(p, "canUseCoupon") && fits && (!c.has("productType") || s(c, "productType").equals(s(p, "kind")))) {
                list.add(view);
            }
        }
        return list;
    }

    private static double deduct(JsonObject c, JsonObject p) {
        return "2".equals(s(c, "couponType")) ? d(p, "cost") : Math.min(d(c, "reduceFee"), d(p, "cost"));
    }

    /** Settles a paid order: balance part, coupon, ownership, points, buyer count, ledger and message. */
    private void pay(JsonObject o) {
        User u = null;
        for (User each : users.values()) {
            u = each.id == n(o, "userId") ? each : u;
        }
        JsonObject p = products.get(s(o, "productId"));
        double fromBalance = d(o, "balance");
        if (fromBalance > 0) {
            u.balance = round(u.balance - fromBalance);
            u.ledger.add(obj("productName", s(p, "title"), "createTime", now(), "type", 1, "money", money(fromBalance)));
        }
        for (JsonObject c : u.coupons) {
            if (s(c, "couponId").equals(s(o, "couponId"))) {
                c.addProperty("used", true);
            }
        }
        int points = (int) d(o, "productPrice");
        u.points += points;
        u.owned.add(s(p, "id"));
        p.addProperty("buyCount", n(p, "buyCount") + 1);
        o.addProperty("orderStatus", 1);
        o.addProperty("orderPoint", points);
        o.addProperty("payTime", time(now()));
        message(u, "1", "购买成功", "您已成功购买《" + s(p, "title") + "》。");
    }

    private JsonObject order(Req r) {
        User u = r.user();
        JsonObject o = r.v("orderNo") == null ? null : orders.get(r.v("orderNo"));
        if (o == null || n(o, "userId") != u.id) {
            throw new Fail(1, "订单不存在");
        }
        return o;
    }

    private JsonObject address(Req r) {
        for (JsonObject a : r.user().addresses) {
            if (s(a, "id").equals(r.v("id"))) {
                return a;
            }
        }
        throw new Fail(1, "地址不存在");
    }

    private static void fill(User u, JsonObject a, Req r) {
        for (String k : ADDRESS_FIELDS) {
            if (r.v(k) != null) {
                a.addProperty(k, r.v(k));
            }
        }
        if (s(a, "name") == null || s(a, "phone") == null || s(a, "address") == null) {
            throw new Fail(1, "请填写完整的收货信息");
        }
        if ("Y".equals(s(a, "isDefault"))) {
            for (JsonObject other : u.addresses) {
                other.addProperty("isDefault", other == a ? "Y" : "N");
            }
        }
    }

    private void message(User u, String type, String title, String content) {
        u.messages.add(obj("type", type, "title", title, "content", content, "createTime", now(), "isRead", false));
    }

    private List<JsonObject> feedbackOf(Req r) {
        String key = r.cookie == null ? "" : r.cookie;
        if (!feedback.containsKey(key)) {
            feedback.put(key, new ArrayList<JsonObject>());
        }
        return feedback.get(key);
    }

    private static String millis(String date) {
        if (date.matches("\\d+")) {
            return date;
        }
        try {
            return String.valueOf(new SimpleDateFormat("yyyy-M-d", Locale.ROOT).parse(date).getTime());
        } catch (ParseException e) {
            throw new Fail(1, "日期格式不正确");
        }
    }

    private static byte[] png(String path) {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static <T> List<T> page(List<T> list, int pageNo, int size) {
        int per = size <= 0 ? 15 : size;
        int from = Math.min((Math.max(pageNo, 1) - 1) * per, list.size());
        return list.subList(from, Math.min(from + per, list.size()));
    }

    private static JsonArray arr(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            out.add(o);
        }
        return out;
    }

    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int n(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private static double d(JsonObject o, String key) {
        String v = s(o, key);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static boolean z(JsonObject o, String key) {
        return "true".equals(s(o, key));
    }

    private static double round(double money) {
        return Math.round(money * 100) / 100.0;
    }

    private static String money(double money) {
        return String.format(Locale.ROOT, "%.2f", money);
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** Strictly increasing times, so that "newest first" holds for records written in the same millisecond. */
    private long tick() {
        lastTick = Math.max(now(), lastTick + 1);
        return lastTick;
    }

    private static String day(long at) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(at);
    }

    private static String time(long at) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(at);
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
