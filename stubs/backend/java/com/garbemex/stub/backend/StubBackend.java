/*
 * STAND-IN BACKEND. The app talks to its vendor's server, which cannot be had here. This class is
 * a small working replacement of that server for development and tests: it answers every
 * ApiService endpoint at app/api/<method name> from in-memory state seeded from
 * stub-backend-seed.json (on the classpath). It is not the real server: there is no database, no
 * SMS gateway (codes are printed to the console) and no payment channel (orders are made paid
 * only through markOrderPaid, from Java).
 */
package com.garbemex.stub.backend;

import com.garbemex.stub.backend.Billing.Bill;
import com.garbemex.stub.backend.Billing.Interval;
import com.garbemex.stub.backend.Model.Binding;
import com.garbemex.stub.backend.Model.DeviceType;
import com.garbemex.stub.backend.Model.History;
import com.garbemex.stub.backend.Model.Meter;
import com.garbemex.stub.backend.Model.Order;
import com.garbemex.stub.backend.Model.PayTypeConfig;
import com.garbemex.stub.backend.Model.Plan;
import com.garbemex.stub.backend.Model.Project;
import com.garbemex.stub.backend.Model.Recharge;
import com.garbemex.stub.backend.Model.Room;
import com.garbemex.stub.backend.Model.Session;
import com.garbemex.stub.backend.Model.Slot;
import com.garbemex.stub.backend.Model.SmsCode;
import com.garbemex.stub.backend.Model.User;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (see the comment at the top of this file).
 *
 * <p>Wire rules: every reply is HTTP 200 with {@code {"status":int,"msg":String,"data":[...]}}
 * ({@code data} always an array; nested when the data type is itself a list), except checkUpdate,
 * which returns the bare {@code {"apps":[...]}}. status 0 = success, 401 = not logged in or token
 * unknown/expired, 402 = token superseded by a login elsewhere, 1 = business error with a Chinese
 * msg. Unknown paths get HTTP 404. Parameters are merged from the query and a JSON body.
 *
 * <p>Java hooks for tests: {@link #start(int)}, {@link #url()}, {@link #stop()},
 * {@link #markOrderPaid(String)}, {@link #lastVerifyCode(String)}, {@link #setLatestVersion(int, String)},
 * {@link #pushIds(String)}.
 */
public final class StubBackend {

    static final String SEED_RESOURCE = "/stub-backend-seed.json";
    private static final String API = "app/api/";
    private static final String YUAN = "元";
    private static final String OK_MSG = "操作成功";
    private static final DateTimeFormatter SECONDS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTES = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter COMPACT = DateTimeFormatter.ofPattern("yyyyMMddHHmmss");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** A business or auth error, answered with HTTP 200 and this status. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;

        final int status;

        ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private interface Handler {
        Object handle(Params p, User user, String token) throws Exception;
    }

    private static final class Route {
        final boolean needsLogin;
        final boolean bare;
        final Handler handler;

        Route(boolean needsLogin, boolean bare, Handler handler) {
            this.needsLogin = needsLogin;
            this.bare = bare;
            this.handler = handler;
        }
    }

    // ------------------------------------------------------------------ state

    private final Model.Seed seed;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Project> projects = new LinkedHashMap<>();
    private final Map<String, Meter> metersBySn = new LinkedHashMap<>();
    private final Map<Long, Meter> metersById = new HashMap<>();
    private final Map<Long, Plan> plans = new HashMap<>();
    private final Map<Integer, DeviceType> deviceTypes = new HashMap<>();
    private final Map<Integer, String> commStates = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Binding> bindings = new ArrayList<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, String> lastCodeByPhone = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Recharge> recharges = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final PayChannels payChannels;
    private final byte[] logoPng;
    private long nextBindingId = 500001;
    private long nextUserId = 1001;
    private int nextSeq = 1;

    private HttpServer server;
    private ExecutorService executor;

    private StubBackend(Model.Seed seed) throws IOException {
        this.seed = seed;
        LocalDateTime now = LocalDateTime.now();
        for (DeviceType t : seed.deviceTypes) {
            deviceTypes.put(t.field, t);
        }
        for (Model.CommState c : seed.commStates) {
            commStates.put(c.code, c.name);
        }
        for (Plan plan : seed.plans) {
            Billing.indexSlots(plan);
            plans.put(plan.planId, plan);
        }
        for (Project project : seed.projects) {
            projects.put(project.projectId, project);
            for (Room room : project.rooms) {
                for (Meter m : room.meters) {
                    m.project = project;
                    m.room = room;
                    m.plan = require(plans.get(m.planId), "plan " + m.planId);
                    require(deviceTypes.get(m.field), "device type " + m.field);
                    if (m.balance == null) {
                        m.balance = 0.0;
                    }
                    Billing.generateReadings(m, now, seed.server.historyDays);
                    // Postpaid: the settled months older than the last unpaidMonths are paid.
                    YearMonth paidUpTo = YearMonth.from(now).minusMonths(m.unpaidMonths + 1L);
                    for (YearMonth ym = YearMonth.from(m.readings.firstKey()); !ym.isAfter(paidUpTo); ym = ym.plusMonths(1)) {
                        m.paidMonths.add(Billing.yyyymm(ym));
                    }
                    metersBySn.put(m.sn.toUpperCase(Locale.ROOT), m);
                    metersById.put(m.id, m);
                }
            }
        }
        for (User u : seed.users) {
            users.put(u.id, u);
            nextUserId = Math.max(nextUserId, parseLong(u.id, 0) + 1);
            for (String sn : u.bound) {
                bindings.add(new Binding(nextBindingId++, u.id, require(meterBySn(sn), "meter " + sn)));
            }
        }
        seedRechargeHistory(now);
        payChannels = new PayChannels(seed.payChannels);
        logoPng = drawLogo();
        registerRoutes();
    }

    private void registerRoutes() {
        // Public: work without a token and ignore a stale one.
        route("login", false, this::login);
        route("getLogo", false, (p, u, t) -> seed.logo);
        route("sendVerifyCode", false, (p, u, t) -> sendCode(p.str("phone"), 0));
        route("sendVerifyCodeByType", false, (p, u, t) -> sendCode(p.str("phone"), p.integer(0, "busyType")));
        route("forgotPassword", false, this::forgotPassword);
        route("register", false, this::register);
        route("checkToken", false, (p, u, t) -> liveSession(t) != null || seed.server.registerEnabled);
        route("pushNotify", false, this::pushNotify);
        routes.put("checkUpdate", new Route(false, true, this::checkUpdate));
        // Bearer token required.
        route("changePassword", true, this::changePassword);
        route("logout", true, (p, u, t) -> {
            sessions.remove(t);
            return null;
        });
        route("push", true, this::push);
        route("getMeterInfo", true, this::meterInfo);
        route("getMeterTypeBalance", true, this::meterTypeBalance);
        route("getMeterInfoByName", true, this::meterInfoByName);
        route("getMeterInfoBySn", true, this::meterInfoBySn);
        route("bindMeter", true, this::bindMeter);
        route("getPricePlan", true, this::pricePlan);
        route("getEnergyList", true, this::energyList);
        route("getEnergyListByMeter", true, this::energyListByMeter);
        route("getBillDetail", true, this::billDetail);
        route("getOnlinePayType", true, (p, u, t) -> seed.payTypes.get("online"));
        route("getOfflinePayType", true, (p, u, t) -> seed.payTypes.get("offline"));
        route("getPayParams", true, this::payParams);
        route("getBillPayParams", true, this::billPayParams);
        route("getOverDraft", true, this::overDraft);
        route("getRechargeConfig", true, (p, u, t) -> seed.rechargeConfig);
        route("getRechargePreSummery", true, this::rechargePreSummery);
        route("getRechargeRecord", true, this::rechargeRecord);
        route("checkMeter", true, this::checkMeter);
    }

    private void route(String name, boolean needsLogin, Handler handler) {
        routes.put(name, new Route(needsLogin, false, handler));
    }

    // ------------------------------------------------------------------ lifecycle and test hooks

    /** Starts a server on 127.0.0.1:{@code port} (0 = a free port) with the classpath seed. */
    public static StubBackend start(int port) throws IOException {
        Model.Seed seed;
        try (InputStream in = StubBackend.class.getResourceAsStream(SEED_RESOURCE)) {
            if (in == null) {
                throw new IOException(SEED_RESOURCE + " not found on the classpath");
            }
            seed = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Model.Seed.class);
        }
        StubBackend backend = new StubBackend(seed);
        backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        backend.executor = Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "stub-backend");
            thread.setDaemon(true);
            return thread;
        });
        backend.server.setExecutor(backend.executor);
        backend.server.createContext("/", backend::serve);
        backend.server.start();
        return backend;
    }

    /** Base URL with a trailing slash, e.g. http://127.0.0.1:41234/ */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Marks an order paid, as a payment channel's notification would: a recharge adds its
     * amount to the meter's balance and appears in the recharge records; a bill payment marks
     * its bills paid. No HTTP endpoint can do this. Paying twice changes nothing.
     */
    public synchronized void markOrderPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("unknown order " + orderId);
        }
        if (order.paid) {
            return;
        }
        order.paid = true;
        order.paidAt = LocalDateTime.now();
        if (order.billPayment) {
            for (long billId : order.billIds) {
                metersById.get(Billing.meterIdOfBill(billId)).paidMonths.add(Billing.yyyymm(Billing.monthOfBill(billId)));
            }
        } else {
            order.meter.balance = Billing.round2(order.meter.balance + order.amount);
            Recharge r = new Recharge();
            r.id = order.orderId;
            r.userId = order.userId;
            r.meter = order.meter;
            r.value = order.amount;
            r.payType = order.payType;
            r.time = order.paidAt;
            recharges.add(r);
        }
        log("order " + orderId + " marked paid");
    }

    /** The last SMS code sent to {@code phone} (any purpose), or null. */
    public synchronized String lastVerifyCode(String phone) {
        return lastCodeByPhone.get(phone);
    }

    /** The push registration ids now bound to the user with this account (by push, until pushNotify). */
    public synchronized List<String> pushIds(String account) {
        User user = userByAccountOrPhone(account);
        return user == null ? Collections.emptyList() : new ArrayList<>(user.pushIds);
    }

    /** The app version checkUpdate offers from now on (the seed offers the installed one). */
    public synchronized void setLatestVersion(int code, String name) {
        seed.app.addProperty("versionCode", String.valueOf(code));
        seed.app.addProperty("versionName", name);
    }

    /** Runs the server until killed: {@code java ... StubBackend [port]} (default 8080). */
    public static void main(String[] args) throws Exception {
        StubBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(backend::stop));
        System.out.println(backend.url());
        for (User u : backend.users.values()) {
            System.out.println("  seeded user " + u.account + " / phone " + u.phone + " / id " + u.id);
        }
        new CountDownLatch(1).await();
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void serve(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            if (path.equals(API + "file/logo.png")) {
                send(exchange, 200, "image/png", logoPng);
                return;
            }
            if (path.equals("qCode/qCodePrepay.html")) {
                send(exchange, 200, "text/html; charset=UTF-8", downloadPage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals(API + "problem")) {
                send(exchange, 200, "text/html; charset=UTF-8", helpPage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            Route route = path.startsWith(API) ? routes.get(path.substring(API.length())) : null;
            if (route == null) {
                log(exchange.getRequestMethod() + " /" + path + " -> HTTP 404");
                sendJson(exchange, 404, envelope(404, "接口不存在：/" + path, null));
                return;
            }
            Params params = Params.read(exchange);
            String token = bearer(exchange);
            Object reply;
            int status = 0;
            synchronized (this) {
                try {
                    User user = route.needsLogin ? authenticate(token) : null;
                    Object data = route.handler.handle(params, user, token);
                    reply = route.bare ? data : envelope(0, OK_MSG, data);
                } catch (ApiError e) {
                    status = e.status;
                    reply = envelope(e.status, e.getMessage(), null);
                }
            }
            log(exchange.getRequestMethod() + " /" + path + " -> status " + status);
            sendJson(exchange, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                sendJson(exchange, 500, envelope(500, "服务器内部错误", null));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            exchange.close();
        }
    }

    /** data: a List is the array itself; null is []; anything else is wrapped as [value]. */
    private static Map<String, Object> envelope(int status, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("status", status);
        body.put("msg", msg);
        body.put("data", data == null ? Collections.emptyList() : data instanceof List ? data : Collections.singletonList(data));
        return body;
    }

    private static void sendJson(HttpExchange exchange, int code, Object body) throws IOException {
        send(exchange, code, "application/json; charset=UTF-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        return header != null && header.startsWith("Bearer ") ? header.substring(7).trim() : null;
    }

    private static void log(String line) {
        System.out.println("[stub-backend] " + line);
    }

    // ------------------------------------------------------------------ sessions and SMS codes

    private User authenticate(String token) {
        if (token == null || token.isEmpty()) {
            throw new ApiError(401, "请先登录");
        }
        Session s = sessions.get(token);
        if (s == null) {
            throw new ApiError(401, "登录已失效，请重新登录");
        }
        if (s.superseded) {
            throw new ApiError(402, "您的账号已在其他设备登录，请重新登录");
        }
        if (Instant.now().isAfter(s.expires)) {
            sessions.remove(token);
            throw new ApiError(401, "登录已过期，请重新登录");
        }
        return users.get(s.userId);
    }

    private Session liveSession(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s != null && !s.superseded && Instant.now().isBefore(s.expires) ? s : null;
    }

    /** A new token for {@code user}; the user's earlier tokens now answer 402. */
    private String issueToken(User user) {
        for (Session s : sessions.values()) {
            if (s.userId.equals(user.id)) {
                s.superseded = true;
            }
        }
        Session s = new Session();
        s.token = PayChannels.hex(randomBytes(24));
        s.userId = user.id;
        s.expires = Instant.now().plus(Duration.ofHours(seed.server.tokenTtlHours));
        sessions.put(s.token, s);
        return s.token;
    }

    private void revokeSessions(User user) {
        sessions.values().removeIf(s -> s.userId.equals(user.id));
    }

    /** busyType: 0 login, 2 password reset; the phone must belong to a user. */
    private Object sendCode(String phone, int busyType) {
        if (phone == null || !phone.matches("\\d{5,15}")) {
            throw new ApiError(1, "请输入正确的手机号");
        }
        if (userByPhone(phone) == null) {
            throw new ApiError(1, "该手机号未注册");
        }
        String key = phone + "#" + busyType;
        SmsCode previous = smsCodes.get(key);
        Instant now = Instant.now();
        if (previous != null && now.isBefore(previous.sent.plusSeconds(seed.server.smsResendSeconds))) {
            throw new ApiError(1, "验证码发送过于频繁，请稍后再试");
        }
        SmsCode code = new SmsCode();
        code.code = String.format("%06d", random.nextInt(1_000_000));
        code.sent = now;
        code.expires = now.plusSeconds(seed.server.smsCodeTtlSeconds);
        smsCodes.put(key, code);
        lastCodeByPhone.put(phone, code.code);
        log("SMS verify code for " + phone + " (busyType " + busyType + "): " + code.code);
        return null;
    }

    /** Checks and consumes the code sent to {@code phone} for {@code busyType}. */
    private void useCode(String phone, int busyType, String code) {
        if (code == null) {
            throw new ApiError(1, "请输入验证码");
        }
        String key = phone + "#" + busyType;
        SmsCode sent = smsCodes.get(key);
        if (sent == null) {
            throw new ApiError(1, "请先获取验证码");
        }
        if (Instant.now().isAfter(sent.expires)) {
            smsCodes.remove(key);
            throw new ApiError(1, "验证码已过期，请重新获取");
        }
        if (!sent.code.equals(code)) {
            throw new ApiError(1, "验证码错误");
        }
        smsCodes.remove(key);
    }

    // ------------------------------------------------------------------ account endpoints

    private Object login(Params p, User none, String staleToken) {
        String account = p.str("account");
        int loginType = p.integer(0, "loginType");
        if (account == null) {
            throw new ApiError(1, "请输入账号");
        }
        User user = userByAccountOrPhone(account);
        if (loginType == 1) {
            if (user == null) {
                throw new ApiError(1, "该手机号未注册");
            }
            useCode(user.phone, 0, p.str("smsCode"));
        } else {
            String password = p.str("password");
            if (password == null) {
                throw new ApiError(1, "请输入密码");
            }
            if (user == null || !password.equalsIgnoreCase(user.password)) {
                throw new ApiError(1, "账号或密码错误");
            }
        }
        return userInfo(user, issueToken(user));
    }

    private Object register(Params p, User none, String staleToken) {
        String phone = p.str("phone");
        String password = p.str("password");
        String account = p.str("account");
        if (!seed.server.registerEnabled) {
            throw new ApiError(1, "暂未开放注册");
        }
        if (phone == null || !phone.matches("\\d{5,15}")) {
            throw new ApiError(1, "请输入正确的手机号");
        }
        requireDigest(password, "密码格式不正确");
        if (account == null || account.length() > 20 || account.matches(".*\\s.*")) {
            throw new ApiError(1, "请输入正确的账号");
        }
        if (userByPhone(phone) != null) {
            throw new ApiError(1, "该手机号已注册");
        }
        if (userByAccountOrPhone(account) != null) {
            throw new ApiError(1, "该账号已存在");
        }
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.account = account;
        u.phone = phone;
        u.name = account;
        u.password = password.toLowerCase(Locale.ROOT);
        u.projectId = "";
        u.bound = new ArrayList<>();
        users.put(u.id, u);
        log("registered user " + account + " (id " + u.id + ")");
        return userInfo(u, null);
    }

    private Object forgotPassword(Params p, User none, String staleToken) {
        String phone = p.str("phone");
        String password = p.str("password");
        if (phone == null) {
            throw new ApiError(1, "请输入手机号");
        }
        User user = userByPhone(phone);
        if (user == null) {
            throw new ApiError(1, "该手机号未注册");
        }
        requireDigest(password, "新密码格式不正确");
        useCode(phone, 2, p.str("smsCode"));
        user.password = password.toLowerCase(Locale.ROOT);
        revokeSessions(user);
        return userInfo(user, null);
    }

    private Object changePassword(Params p, User user, String token) {
        String newPassword = p.str("newPassword");
        String oldPassword = p.str("oldPassword");
        if (oldPassword == null || !oldPassword.equalsIgnoreCase(user.password)) {
            throw new ApiError(1, "原密码错误");
        }
        requireDigest(newPassword, "新密码格式不正确");
        if (newPassword.equalsIgnoreCase(user.password)) {
            throw new ApiError(1, "新密码不能与原密码相同");
        }
        user.password = newPassword.toLowerCase(Locale.ROOT);
        revokeSessions(user);
        return userInfo(user, null);
    }

    private Object push(Params p, User user, String token) {
        String appToken = p.str("appToken");
        if (appToken == null) {
            throw new ApiError(1, "缺少推送注册ID");
        }
        for (User other : users.values()) {
            other.pushIds.remove(appToken);
        }
        user.pushIds.add(appToken);
        return null;
    }

    /** Unbinds a push registration id; needs no valid token (it races with logout). */
    private Object pushNotify(Params p, User none, String token) {
        String appToken = p.str("appToken");
        if (appToken == null) {
            throw new ApiError(1, "缺少推送注册ID");
        }
        for (User u : users.values()) {
            u.pushIds.remove(appToken);
        }
        return null;
    }

    private Object checkUpdate(Params p, User none, String token) {
        Integer msgType = p.integer(1, "MsgType");
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("apps", msgType == 1 ? Collections.singletonList(seed.app) : Collections.emptyList());
        return result;
    }

    private Map<String, Object> userInfo(User u, String token) {
        return obj("id", u.id, "account", u.account, "name", u.name, "phone", u.phone,
                "projectId", u.projectId == null ? "" : u.projectId, "token", token);
    }

    // ------------------------------------------------------------------ meters

    private Object meterInfo(Params p, User user, String token) {
        List<Binding> mine = bindingsOf(user);
        int lowCount = 0;
        int arrearsCount = 0;
        for (Binding b : mine) {
            double balance = balance(b.meter);
            lowCount += b.meter.isPrepaid() && balance < b.meter.alarmLow ? 1 : 0;
            arrearsCount += balance < 0 ? 1 : 0;
        }
        int page = Math.max(1, p.integer(1, "page"));
        int size = p.integer(0, "pageSize");
        size = size <= 0 ? Math.max(1, mine.size()) : size;
        List<Map<String, Object>> devices = new ArrayList<>();
        for (Binding b : page(mine, page, size)) {
            devices.add(deviceVo(b));
        }
        return obj("alarmLowNum", String.valueOf(lowCount), "arrearageNum", String.valueOf(arrearsCount),
                "deviceNum", String.valueOf(mine.size()), "userDeviceVoList", devices);
    }

    private Map<String, Object> deviceVo(Binding b) {
        Meter m = b.meter;
        DeviceType type = deviceTypes.get(m.field);
        return obj("pkId", b.pkId, "sn", m.sn, "name", m.name, "field", m.field, "fieldName", type.name,
                "roomId", m.room.roomId, "address", m.room.address,
                "balance", money(balance(m)), "balanceUnit", YUAN, "alarmLow", money(m.alarmLow),
                "degree", money(Billing.lastReading(m)), "degreeUnit", type.unit,
                "updateTime", Billing.lastReadingTime(m).format(MINUTES),
                "commState", m.commState, "commStateName", commStates.get(m.commState),
                "payTimeType", m.payTimeType, "canCharge", canCharge(m),
                "planId", m.plan.planId, "planName", m.plan.name,
                "calculateType", m.plan.planType, "calculateTypeName", m.plan.planTypeName);
    }

    private Object meterTypeBalance(Params p, User user, String token) {
        Map<Integer, Double> sums = new TreeMap<>();
        for (Binding b : bindingsOf(user)) {
            sums.merge(b.meter.field, balance(b.meter), Double::sum);
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map.Entry<Integer, Double> e : sums.entrySet()) {
            String name = deviceTypes.get(e.getKey()).name;
            out.add(obj("field", e.getKey(), "fieldName", name, "name", name,
                    "balance", money(e.getValue()), "balanceUnit", YUAN));
        }
        return out;
    }

    private Object meterInfoByName(Params p, User user, String token) {
        checkUserId(user, p.str("id"));
        String projectId = p.str("projectId");
        if (projectId == null) {
            projectId = user.projectId;
        }
        if (projectId == null || projectId.isEmpty()) {
            throw new ApiError(1, "请先扫描项目二维码");
        }
        Project project = projects.get(projectId);
        if (project == null) {
            throw new ApiError(1, "项目不存在");
        }
        String name = p.str("name");
        String needle = name == null ? "" : name.toLowerCase(Locale.ROOT);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Room room : project.rooms) {
            for (Meter m : room.meters) {
                if (m.name.toLowerCase(Locale.ROOT).contains(needle) || m.sn.toLowerCase(Locale.ROOT).contains(needle)
                        || room.address.toLowerCase(Locale.ROOT).contains(needle)) {
                    items.add(meterItem(m));
                }
            }
        }
        return Collections.singletonList(items);
    }

    private Object meterInfoBySn(Params p, User user, String token) {
        checkUserId(user, p.str("id"));
        String sn = p.str("sn");
        if (sn == null) {
            throw new ApiError(1, "请输入表计编号");
        }
        Meter m = meterBySn(sn);
        List<Map<String, Object>> items = new ArrayList<>();
        if (m != null) {
            items.add(meterItem(m));
        }
        return Collections.singletonList(items);
    }

    private Map<String, Object> meterItem(Meter m) {
        DeviceType type = deviceTypes.get(m.field);
        return obj("id", m.id, "sn", m.sn, "meterName", m.name, "meterType", m.field, "meterTypeName", type.name,
                "meterState", m.commState, "meterStateStr", commStates.get(m.commState), "chargeType", m.payTimeType,
                "chargeName", m.plan.name, "chargePrice", m.plan.isSinglePrice() ? m.plan.price : null,
                "chargePriceUnit", YUAN + "/" + type.unit, "bottomValue", money(Billing.lastReading(m)),
                "bottomValueUnit", type.unit, "dateUpdateTime", Billing.lastReadingTime(m).format(MINUTES),
                "bind", bindingOfMeter(m) != null);
    }

    private Object bindMeter(Params p, User user, String token) {
        checkUserId(user, p.str("id"));
        String sn = p.str("sn");
        if (sn == null) {
            throw new ApiError(1, "请输入表计编号");
        }
        Meter m = meterBySn(sn);
        if (m == null) {
            throw new ApiError(1, "未找到该表计");
        }
        Binding existing = bindingOfMeter(m);
        if (existing != null) {
            throw new ApiError(1, existing.userId.equals(user.id) ? "您已绑定该表计" : "该表计已被其他用户绑定");
        }
        if (m.commState == 1303) {
            throw new ApiError(1, "该表计已销户，无法绑定");
        }
        bindings.add(new Binding(nextBindingId++, user.id, m));
        user.projectId = m.project.projectId;
        log("user " + user.account + " bound " + m.sn);
        return obj("projectId", m.project.projectId);
    }

    /** The app sends (planId, binding id) under the names projectId and sn. */
    private Object pricePlan(Params p, User user, String token) {
        Plan plan = plans.get(parseLong(p.str("projectId"), -1));
        if (plan == null) {
            Binding b = findBinding(user, p.str("sn"));
            plan = b == null ? null : b.meter.plan;
        }
        if (plan == null) {
            throw new ApiError(1, "未找到计费方案");
        }
        String unit = deviceTypes.get(plan.deviceType).unit;
        List<Map<String, Object>> parts = new ArrayList<>();
        if (!plan.isSinglePrice()) {
            for (Slot s : plan.slots) {
                parts.add(obj("slotFlag", s.slotFlag, "slotFlagName", s.slotFlagName,
                        "slotPrice", plain(s.price), "time", s.time, "energyUnit", unit));
            }
        }
        return obj("pkId", String.valueOf(plan.planId), "name", plan.name, "planType", plan.planType,
                "planTypeName", plan.planTypeName, "deviceType", plan.deviceType, "degreeUnit", unit,
                "price", plan.isSinglePrice() ? plain(plan.price) : null, "partPrices", parts);
    }

    // ------------------------------------------------------------------ bills and energy

    private Object energyList(Params p, User user, String token) {
        LocalDateTime now = LocalDateTime.now();
        YearMonth current = YearMonth.from(now);
        YearMonth from = p.month(current.minusMonths(2), "startTime");
        YearMonth to = p.month(current, "endTime");
        if (to.isBefore(from)) {
            throw new ApiError(1, "结束时间不能早于开始时间");
        }
        if (from.plusMonths(24).isBefore(to)) {
            throw new ApiError(1, "查询范围不能超过24个月");
        }
        if (to.isAfter(current)) {
            to = current;
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        for (Binding b : bindingsOf(user)) {
            Map<Integer, List<Bill>> byState = new LinkedHashMap<>();
            for (YearMonth ym = to; !ym.isBefore(from); ym = ym.minusMonths(1)) {
                Bill bill = Billing.bill(b.meter, ym, now);
                if (bill != null) {
                    byState.computeIfAbsent(settleState(bill), k -> new ArrayList<>()).add(bill);
                }
            }
            for (Map.Entry<Integer, List<Bill>> e : byState.entrySet()) {
                groups.add(billGroup(b.meter, e.getKey(), e.getValue()));
            }
        }
        return groups;
    }

    /** Prepaid bills have no settle state (0 here, sent as null); postpaid 1951/1952/1953. */
    private static int settleState(Bill bill) {
        if (bill.meter.isPrepaid()) {
            return 0;
        }
        return !bill.settled ? 1951 : bill.payable() ? 1952 : 1953;
    }

    private Map<String, Object> billGroup(Meter m, int state, List<Bill> bills) {
        double usage = 0;
        double fee = 0;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Bill bill : bills) {
            usage += bill.usage;
            fee += bill.fee;
            rows.add(obj("pkId", String.valueOf(bill.id), "devId", String.valueOf(m.id), "devName", m.name,
                    "field", m.field, "period", bill.month.toString(),
                    "startTime", bill.start.format(SECONDS), "endTime", bill.end.format(SECONDS),
                    "startValue", money(bill.startValue), "endValue", money(bill.endValue),
                    "actualue", money(bill.usage), "actufee", money(bill.fee),
                    "energyUnit", deviceTypes.get(m.field).unit));
        }
        String stateDesc = state == 0 ? "实时扣费" : state == 1951 ? "未结算" : state == 1952 ? "待缴费" : "已缴费";
        Map<String, Object> group = obj("devName", m.name, "field", String.valueOf(m.field),
                "energyUnit", deviceTypes.get(m.field).unit, "payTimeType", m.payTimeType,
                "payTimeTypeDesc", m.isPrepaid() ? "预付费" : "后付费",
                "settleState", state == 0 ? null : state, "settleStateDesc", stateDesc,
                "actualue", money(usage), "actufee", money(fee), "billVoList", rows);
        if (m.field == 1101) {
            group.put("electricityActualue", money(usage));
            group.put("electricityActufee", money(fee));
        } else if (m.field == 1102) {
            group.put("waterActualue", money(usage));
            group.put("waterActufee", money(fee));
        }
        return group;
    }

    private Object energyListByMeter(Params p, User user, String token) {
        Binding b = findBinding(user, p.str("meterId"));
        if (b == null) {
            throw new ApiError(1, "未找到该设备");
        }
        LocalDate today = LocalDate.now();
        LocalDate from = p.day(today.withDayOfMonth(1), false, "startTime");
        LocalDate to = p.day(today, true, "endTime");
        if (to.isBefore(from)) {
            throw new ApiError(1, "结束时间不能早于开始时间");
        }
        Meter m = b.meter;
        List<Interval> intervals = Billing.intervals(m, from.atStartOfDay(), to.plusDays(1).atStartOfDay());
        Collections.reverse(intervals);
        double usageSum = 0;
        double feeSum = 0;
        for (Interval i : intervals) {
            usageSum += i.usage;
            feeSum += i.fee;
        }
        int page = Math.max(1, p.integer(1, "page"));
        int size = p.integer(100, "pageSize");
        size = size <= 0 ? 100 : size;
        String unit = deviceTypes.get(m.field).unit;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Interval i : page(intervals, page, size)) {
            items.add(obj("startTime", i.start.format(MINUTES), "endTime", i.end.format(MINUTES),
                    "startValue", money(i.startValue), "endValue", money(i.endValue),
                    "energyValue", money(i.usage), "chargeValue", money(i.fee),
                    "energyUnit", unit, "chargeUnit", YUAN));
        }
        Map<String, Object> meterEnergy = obj("devId", String.valueOf(m.id), "sn", m.sn, "meterName", m.name,
                "meterType", m.field, "energyUnit", unit, "chargeUnit", YUAN,
                "energyValueSum", money(usageSum), "chargeValueSum", money(feeSum), "energyList", items);
        return obj("list", Collections.singletonList(meterEnergy), "page", page, "pageSize", size,
                "total", intervals.size());
    }

    private Object billDetail(Params p, User user, String token) {
        Bill bill = userBill(user, p.str("billId"));
        Meter m = bill.meter;
        Plan plan = m.plan;
        String unit = deviceTypes.get(m.field).unit;
        List<Map<String, Object>> slots = new ArrayList<>();
        if (!plan.isSinglePrice()) {
            for (Slot s : plan.slots) {
                slots.add(obj("slotFlag", s.slotFlag, "slotFlagName", s.slotFlagName,
                        "slotPrice", s.price, "time", s.time, "energyUnit", unit));
            }
        }
        return obj("pkId", bill.id, "devId", m.id, "devName", m.name, "field", m.field,
                "period", bill.month.toString(), "startTime", bill.start.format(SECONDS),
                "endTime", bill.end.format(SECONDS), "startValue", money(bill.startValue),
                "endValue", money(bill.endValue), "actualue", money(bill.usage), "actufee", money(bill.fee),
                "energyUnit", unit, "planType", plan.planType, "planTypeName", plan.planTypeName,
                "price", plan.isSinglePrice() ? plan.price : null, "planSubVoList", slots,
                "settleState", settleState(bill) == 0 ? null : settleState(bill));
    }

    /** A bill of one of the user's meters, or a business error. */
    private Bill userBill(User user, String billId) {
        long id = parseLong(billId, -1);
        Meter m = metersById.get(Billing.meterIdOfBill(id));
        Bill bill = null;
        if (m != null && bindingOf(user, m) != null) {
            bill = Billing.bill(m, Billing.monthOfBill(id), LocalDateTime.now());
        }
        if (bill == null || bill.id != id) {
            throw new ApiError(1, "账单不存在");
        }
        return bill;
    }

    // ------------------------------------------------------------------ payment

    private Object payParams(Params p, User user, String token) throws Exception {
        Binding b = findBinding(user, p.str("devId"));
        if (b == null) {
            b = findBinding(user, p.str("sn"));
        }
        if (b == null) {
            throw new ApiError(1, "请选择要充值的设备");
        }
        if (!canCharge(b.meter)) {
            throw new ApiError(1, "该设备当前不支持充值");
        }
        Double fee = p.decimal("totalFee");
        if (fee == null || fee <= 0) {
            throw new ApiError(1, "充值金额必须大于0");
        }
        if (fee > seed.server.maxRechargeAmount) {
            throw new ApiError(1, "充值金额不能超过" + plain(seed.server.maxRechargeAmount));
        }
        Order order = newOrder(user, b.meter, false, fee, payType(p, "offline"), p.str("ip"));
        return rechargeItem(order, user);
    }

    private Object billPayParams(Params p, User user, String token) throws Exception {
        Set<String> ids = new LinkedHashSet<>(p.strList("billIdList"));
        if (ids.isEmpty()) {
            throw new ApiError(1, "请选择要缴费的账单");
        }
        List<Bill> bills = new ArrayList<>();
        double sum = 0;
        for (String id : ids) {
            Bill bill = userBill(user, id);
            if (!bill.payable()) {
                throw new ApiError(1, "账单" + id + "无需缴费");
            }
            bills.add(bill);
            sum = Billing.round2(sum + bill.fee);
        }
        Double fee = p.decimal("totalFee");
        if (fee != null && Math.abs(fee - sum) > 0.005) {
            throw new ApiError(1, "缴费金额与账单金额不一致");
        }
        Order order = newOrder(user, bills.get(0).meter, true, sum, payType(p, "online"), p.str("ip"));
        for (Bill bill : bills) {
            order.billIds.add(bill.id);
        }
        return rechargeItem(order, user);
    }

    private int payType(Params p, String list) {
        Integer type = p.integer(null, "type");
        for (PayTypeConfig c : seed.payTypes.get(list)) {
            if (type != null && c.type == type) {
                return type;
            }
        }
        throw new ApiError(1, "不支持的支付方式");
    }

    private Order newOrder(User user, Meter meter, boolean billPayment, double amount, int payType, String ip) {
        Order o = new Order();
        o.billPayment = billPayment;
        o.created = LocalDateTime.now();
        o.orderId = o.created.format(COMPACT) + String.format("%04d", nextSeq++ % 10000);
        o.userId = user.id;
        o.meter = meter;
        o.amount = Billing.round2(amount);
        o.payType = payType;
        o.ip = ip == null ? "" : ip;
        orders.put(o.orderId, o);
        log("order " + o.orderId + " created: " + plain(o.amount) + " " + YUAN + " via " + payType
                + (o.billPayment ? " (bills)" : " for " + meter.sn));
        return o;
    }

    /** The order plus the parameters its channel's SDK would take, generated and signed here. */
    private Map<String, Object> rechargeItem(Order o, User user) throws Exception {
        Map<String, Object> item = obj("orderID", o.orderId, "sn", o.meter.sn, "devID", String.valueOf(o.meter.id),
                "meterName", o.meter.name, "type", o.payType, "value", money(o.amount), "valueUnit", YUAN,
                "time", o.created.format(SECONDS), "userInfId", user.id, "userName", user.name,
                "chargeState", 0, "chargeStateStr", "待支付");
        payChannels.addSdkParams(item, o, user);
        return item;
    }

    private Object checkMeter(Params p, User user, String token) {
        String orderId = p.str("meterSn");
        Order order = orderId == null ? null : orders.get(orderId);
        if (order == null || !order.userId.equals(user.id)) {
            throw new ApiError(1, "订单不存在");
        }
        return order.paid;
    }

    /** Prepaid meters of the user whose balance is below zero (postpaid debts are bills). */
    private Object overDraft(Params p, User user, String token) {
        double total = 0;
        List<Map<String, Object>> devices = new ArrayList<>();
        for (Binding b : bindingsOf(user)) {
            double balance = balance(b.meter);
            if (b.meter.isPrepaid() && balance < 0) {
                total += -balance;
                devices.add(obj("sn", b.meter.sn, "name", b.meter.name, "overdraft", money(-balance)));
            }
        }
        return obj("overdraftCount", money(total), "overdraftDeviceVoList", devices);
    }

    /** The app sends the binding id (pkId) under the name sn. */
    private Object rechargePreSummery(Params p, User user, String token) {
        Binding b = findBinding(user, p.str("sn"));
        if (b == null) {
            throw new ApiError(1, "未找到该设备");
        }
        Meter m = b.meter;
        Recharge last = null;
        for (Recharge r : recharges) {
            if (r.meter == m && (last == null || r.time.isAfter(last.time))) {
                last = r;
            }
        }
        LocalDateTime now = LocalDateTime.now();
        YearMonth current = YearMonth.from(now);
        Bill thisMonth = Billing.bill(m, current, now);
        double sum = 0;
        int months = 0;
        for (int i = 1; i <= 3; i++) {
            Bill bill = Billing.bill(m, current.minusMonths(i), now);
            if (bill != null) {
                sum += bill.fee;
                months++;
            }
        }
        return obj("deviceBalance", money(balance(m)),
                "lastRechargeTime", last == null ? null : last.time.format(SECONDS),
                "lastRechargeValue", last == null ? null : money(last.value),
                "monthAvgFee", money(months == 0 ? 0 : sum / months),
                "currentMonthFee", money(thisMonth == null ? 0 : thisMonth.fee), "valueUnit", YUAN);
    }

    private Object rechargeRecord(Params p, User user, String token) {
        LocalDate today = LocalDate.now();
        LocalDate from = p.day(today.withDayOfMonth(1), false, "startTime");
        LocalDate to = p.day(today, true, "endTime");
        if (to.isBefore(from)) {
            throw new ApiError(1, "结束时间不能早于开始时间");
        }
        String deviceType = p.str("deviceType");
        Integer field = deviceType == null ? null : (int) parseLong(deviceType, -1);
        List<Recharge> matching = new ArrayList<>();
        for (Recharge r : recharges) {
            LocalDate day = r.time.toLocalDate();
            if (r.userId.equals(user.id) && !day.isBefore(from) && !day.isAfter(to)
                    && (field == null || r.meter.field == field)) {
                matching.add(r);
            }
        }
        matching.sort(Comparator.comparing((Recharge r) -> r.time).reversed());
        int page = Math.max(1, p.integer(1, "page"));
        int size = p.integer(20, "pageSize");
        size = size <= 0 ? 20 : Math.min(size, 100);
        List<Map<String, Object>> records = new ArrayList<>();
        for (Recharge r : page(matching, page, size)) {
            User payer = users.get(r.userId);
            records.add(obj("pkID", r.id, "devName", r.meter.name, "value", money(r.value),
                    "checkType", r.payType, "checkTypeName", payTypeName(r.payType),
                    "createTime", r.time.format(SECONDS), "creater", r.userId, "createrName", payer.name));
        }
        return obj("current", page, "pages", (matching.size() + size - 1) / size, "size", size,
                "total", matching.size(), "records", records);
    }

    // ------------------------------------------------------------------ helpers

    /** Prepaid: the stored balance. Postpaid: minus the unpaid settled bills. */
    private double balance(Meter m) {
        if (m.isPrepaid()) {
            return m.balance;
        }
        LocalDateTime now = LocalDateTime.now();
        double owed = 0;
        for (YearMonth ym = YearMonth.from(m.readings.firstKey()); ym.isBefore(YearMonth.from(now)); ym = ym.plusMonths(1)) {
            Bill bill = Billing.bill(m, ym, now);
            if (bill != null && bill.payable()) {
                owed += bill.fee;
            }
        }
        return Billing.round2(-owed);
    }

    private static boolean canCharge(Meter m) {
        return m.isPrepaid() && m.commState != 1302 && m.commState != 1303;
    }

    private List<Binding> bindingsOf(User user) {
        List<Binding> out = new ArrayList<>();
        for (Binding b : bindings) {
            if (b.userId.equals(user.id)) {
                out.add(b);
            }
        }
        return out;
    }

    private Binding bindingOf(User user, Meter m) {
        for (Binding b : bindings) {
            if (b.userId.equals(user.id) && b.meter == m) {
                return b;
            }
        }
        return null;
    }

    private Binding bindingOfMeter(Meter m) {
        for (Binding b : bindings) {
            if (b.meter == m) {
                return b;
            }
        }
        return null;
    }

    /** One of the user's bindings, found by binding id, meter id or meter SN. */
    private Binding findBinding(User user, String key) {
        if (key == null) {
            return null;
        }
        for (Binding b : bindingsOf(user)) {
            if (key.equals(String.valueOf(b.pkId)) || key.equals(String.valueOf(b.meter.id)) || key.equalsIgnoreCase(b.meter.sn)) {
                return b;
            }
        }
        return null;
    }

    private void checkUserId(User user, String id) {
        if (id != null && !id.equals(user.id)) {
            throw new ApiError(1, "用户信息不一致，请重新登录");
        }
    }

    private Meter meterBySn(String sn) {
        return metersBySn.get(sn.trim().toUpperCase(Locale.ROOT));
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private User userByAccountOrPhone(String account) {
        for (User u : users.values()) {
            if (account.equalsIgnoreCase(u.account) || account.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private String payTypeName(int type) {
        for (List<PayTypeConfig> list : seed.payTypes.values()) {
            for (PayTypeConfig c : list) {
                if (c.type == type) {
                    return c.name;
                }
            }
        }
        return null;
    }

    /** Paid recharges of the seed: spread over this month up to now, and over the 11 months before. */
    private void seedRechargeHistory(LocalDateTime now) {
        LocalDateTime monthStart = now.toLocalDate().withDayOfMonth(1).atStartOfDay();
        long span = Duration.between(monthStart, now).getSeconds();
        for (History h : seed.rechargeHistory) {
            Meter m = require(meterBySn(h.sn), "meter " + h.sn);
            int n = 0;
            for (int i = 0; i < h.thisMonth; i++, n++) {
                addSeededRecharge(h, m, n, monthStart.plusSeconds(span * (2L * i + 1) / (2L * h.thisMonth)));
            }
            for (int j = 0; j < h.earlier; j++, n++) {
                addSeededRecharge(h, m, n, monthStart.minusDays((j + 1L) * 330 / (h.earlier + 1)).plusHours(9 + j % 10));
            }
        }
    }

    private void addSeededRecharge(History h, Meter m, int n, LocalDateTime time) {
        Recharge r = new Recharge();
        r.id = time.format(COMPACT) + String.format("%04d", nextSeq++ % 10000);
        r.userId = h.user;
        r.meter = m;
        r.value = h.amounts.get(n % h.amounts.size());
        r.payType = h.payTypes.get(n % h.payTypes.size());
        r.time = time;
        recharges.add(r);
    }

    private static <T> List<T> page(List<T> all, int page, int size) {
        int from = (int) Math.min(all.size(), (long) (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    /** An ordered JSON object; null values are left out by Gson. */
    private static Map<String, Object> obj(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /** Two decimals, written by Gson without an exponent. */
    private static BigDecimal money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    private static String plain(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    private static void requireDigest(String s, String msg) {
        if (s == null || !s.matches("[0-9a-fA-F]{64}")) {
            throw new ApiError(1, msg);
        }
    }

    private static <T> T require(T value, String what) {
        if (value == null) {
            throw new IllegalStateException("seed: unknown " + what);
        }
        return value;
    }

    private static long parseLong(String s, long dflt) {
        try {
            return s == null ? dflt : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private byte[] randomBytes(int n) {
        byte[] bytes = new byte[n];
        random.nextBytes(bytes);
        return bytes;
    }


    /** The common problems (help) page the app opens from its Mine tab. */
    private String helpPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>常见问题</title></head><body>"
                + "<h3>常见问题</h3>"
                + "<p><b>如何绑定表计？</b><br>在“用能”页点击扫码图标，扫描表计或项目二维码后选择表计绑定。</p>"
                + "<p><b>充值后余额何时更新？</b><br>支付成功后余额即时入账，可在“充值记录”中查看。</p>"
                + "<p><b>忘记密码怎么办？</b><br>在登录页点击“忘记密码”，通过手机验证码重设。</p>"
                + "</body></html>";
    }

    private String downloadPage() {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>下载</title></head><body>"
                + "<h3>" + seed.logo.get("title").getAsString() + "</h3><p>最新版本 "
                + seed.app.get("versionName").getAsString() + "（" + seed.app.get("versionCode").getAsString()
                + "）</p><p>演示环境不提供安装包下载。</p></body></html>";
    }

    /** A 96×96 placeholder logo: one plain blue square. */
    private static byte[] drawLogo() throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x1E88E5));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
