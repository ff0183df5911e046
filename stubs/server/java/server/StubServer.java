/*
 * 替身后端：代替 App 连接的线上业务服务器（登录、机构、药品、协定处方、订单支付等接口）。
 * JDK HttpServer + fastjson，只监听 127.0.0.1；数据在内存中，由 seed.json 初始化。
 * 微信支付和应用内支付是计费服务：订单一直未支付，直到测试代码调用 markPaid；余额支付由本服务自己记账。
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class StubServer {
    public static final String OK = "200", SESSION_INVALID = "401";

    interface Route {
        Object handle(Req r);
    }

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** 一次请求：查询串与表单参数、JSON 请求体、登录用户 */
    class Req {
        final Map<String, String> p = new HashMap<>();
        Object body;
        JSONObject user;

        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() ? null : v;
        }

        long l(String k) {
            return s(k) == null ? 0 : Long.parseLong(s(k));
        }

        JSONObject b() {
            return body instanceof JSONObject ? (JSONObject) body : new JSONObject();
        }

        long org() {
            return user.getLongValue("orgId");
        }
    }

    private final JSONObject db;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Long> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new HashSet<>();
    private final AtomicLong ids = new AtomicLong(10000);
    private final Random random = new Random();
    private final List<String> requestLines = new ArrayList<>();
    private HttpServer http;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : "stubs/server/seed.json";
        StubServer server = new StubServer(new File(seed));
        server.start(port);
        System.out.println("[stub-server] " + server.baseUrl());
    }

    public StubServer(File seed) throws IOException {
        db = JSON.parseObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
        routes();
    }

    /** 端口 0 表示任选空闲端口；返回实际端口 */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** 发给该手机号的最近一条验证码（服务器日志里也有） */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** 访问日志：收到的每个请求的地址（含查询串） */
    public synchronized List<String> requestLines() {
        return new ArrayList<>(requestLines);
    }

    /** 微信支付到账：把订单标记为已支付 */
    public synchronized void markPaid(String orderId) {
        JSONObject order = find("orders", "id", orderId);
        order.put("isPay", 1);
        useCoupon(order.getLong("pendingCouponId"));
    }

    // ---------------- HTTP ----------------

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        Route route = routes.get(path);
        if (route == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        JSONObject out = new JSONObject();
        synchronized (this) {
            requestLines.add(ex.getRequestURI().toString());
            try {
                Req r = new Req();
                parse(ex.getRequestURI().getRawQuery(), r.p);
                String text = read(ex.getRequestBody());
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                if (type != null && type.contains("form")) {
                    parse(text, r.p);
                } else if (!text.trim().isEmpty()) {
                    r.body = JSON.parse(text);
                }
                if (!path.contains("/f/") && !path.endsWith(".do")) {
                    Long uid = sessions.get(ex.getRequestHeaders().getFirst("access_token"));
                    r.user = uid == null ? null : find("users", "id", uid);
                    if (r.user == null) {
                        throw new Fail(SESSION_INVALID, "登录已失效，请重新登录");
                    }
                }
                r.p.put("access_token", ex.getRequestHeaders().getFirst("access_token"));
                out.put("data", route.handle(r));
                out.put("code", OK);
                out.put("message", "成功");
            } catch (Fail f) {
                out.put("code", f.code);
                out.put("message", f.getMessage());
            } catch (RuntimeException e) {
                out.put("code", "500");
                out.put("message", String.valueOf(e));
            }
        }
        byte[] bytes = out.toJSONString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toString("UTF-8");
    }

    private static void parse(String query, Map<String, String> into) throws IOException {
        if (query == null) {
            return;
        }
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
    }

    // ---------------- 数据 ----------------

    private JSONArray list(String name) {
        JSONArray a = db.getJSONArray(name);
        if (a == null) {
            db.put(name, a = new JSONArray());
        }
        return a;
    }

    private List<JSONObject> all(String name, Predicate<JSONObject> where) {
        return list(name).stream().map(o -> (JSONObject) o).filter(where).collect(Collectors.toList());
    }

    private JSONObject find(String name, String key, Object value) {
        return all(name, o -> Objects.equals(o.getString(key), String.valueOf(value))).stream().findFirst().orElse(null);
    }

    private JSONObject need(String name, String key, Object value) {
        JSONObject o = find(name, key, value);
        if (o == null) {
            throw new Fail("-1", "数据不存在");
        }
        return o;
    }

    private static boolean has(String text, String part) {
        return part == null || part.isEmpty() || text != null && text.contains(part);
    }

    private static boolean same(Object want, Object value) {
        return want == null || String.valueOf(want).isEmpty() || String.valueOf(want).equals(String.valueOf(value));
    }

    private static JSONObject page(List<JSONObject> items, Req r) {
        int size = Math.max(1, (int) r.l("pageSize"));
        int from = Math.min(items.size(), (int) Math.max(0, r.l("pageNum") - 1) * size);
        JSONObject page = new JSONObject();
        page.put("list", new ArrayList<>(items.subList(from, Math.min(items.size(), from + size))));
        page.put("total", items.size());
        return page;
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private String newId() {
        return String.valueOf(ids.incrementAndGet());
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private JSONObject userByPhone(String phone) {
        return all("users", u -> phone != null && (phone.equals(u.getString("phone")) || phone.equals(u.getString("loginName"))))
                .stream().findFirst().orElse(null);
    }

    private JSONObject orgByPhone(String phone) {
        JSONObject org = find("orgs", "phone", phone);
        JSONObject user = userByPhone(phone);
        if (org == null && user != null) {
            org = find("orgs", "id", user.getLong("orgId"));
        }
        if (org == null) {
            throw new Fail("-1", "该手机号未注册机构");
        }
        return obj("id", org.get("id"), "orgName", org.get("orgName"), "phone", org.get("phone"));
    }

    private JSONObject tokenBean(JSONObject user) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, user.getLong("id"));
        JSONObject t = obj("access_token", token, "refresh_token", UUID.randomUUID().toString());
        user.forEach((k, v) -> {
            if (k.startsWith("is_") || k.equals("perfect_obj") || k.equals("qr_online_url")) {
                t.put(k, v);
            }
        });
        return t;
    }

    private void sendCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new Fail("-1", "手机号格式不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(phone, code);
        // The captcha is only stored and printed to standard output, never delivered by SMS, so a
        // client flow that needs it must take it from smsCode or from this log line.
        System.out.println("[stub-server] SMS " + phone + " -> " + code);
    }

    private boolean checkCode(String phone, String code) {
        boolean ok = code != null && code.equals(smsCodes.get(phone));
        if (ok) {
            smsCodes.remove(phone);
            verifiedPhones.add(phone);
        }
        return ok;
    }

    private void bindWeixin(JSONObject user, String openid, String unionid, String extData) {
        JSONObject ext = extData == null ? new JSONObject() : JSON.parseObject(extData);
        user.put("weixin", obj("openId", openid, "unionid", unionid,
                "nickname", ext.getString("name"), "headimgurl", ext.getString("iconurl")));
    }

    private JSONObject byOpenid(String openid) {
        return all("users", u -> u.getJSONObject("weixin") != null && openid.equals(u.getJSONObject("weixin").getString("openId")))
                .stream().findFirst().orElse(null);
    }

    /** 协定处方列表：按请求体的科室、关键字、药品类别、分组、厂家、分类过滤 */
    private JSONObject recipes(Req r, Predicate<JSONObject> where) {
        JSONObject b = r.b();
        String type = b.getString("medicineType") != null ? b.getString("medicineType") : b.getString("typeName");
        List<JSONObject> found = all("recipes", where.and(p -> has(p.getString("pname"), b.getString("keyword"))
                && same(b.getString("keshi"), p.getString("keshi")) && same(type, p.getString("medicineType"))
                && same(b.getString("groups"), p.getString("groups")) && same(b.get("manufacturerOrgId"), p.get("manufacturerOrgId"))
                && has(p.getString("manufacturer"), b.getString("manufacturer")) && same(b.get("typeId"), p.get("typeId"))));
        JSONObject page = page(found, r);
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : page.getJSONArray("list")) {
            JSONObject p = ((JSONObject) o).clone();
            JSONObject c = collection(r.user, p.getString("id"));
            p.put("cpresId", c == null ? "" : c.get("id"));
            rows.add(p);
        }
        page.put("list", rows);
        return page;
    }

    /** 该用户对该处方的收藏记录，没有为 null */
    private JSONObject collection(JSONObject user, String pid) {
        return all("collections", c -> c.getLongValue("userId") == user.getLongValue("id") && same(pid, c.get("pid")))
                .stream().findFirst().orElse(null);
    }

    private boolean collected(JSONObject user, JSONObject recipe) {
        return collection(user, recipe.getString("id")) != null;
    }

    private JSONObject mine(Req r, String id) {
        JSONObject p = need("recipes", "id", id);
        if (p.getLongValue("orgId") != r.org()) {
            throw new Fail("-1", "只能操作本诊所的处方");
        }
        return p;
    }

    /** pshare：0 未共享，1 已共享；shareTo：1 共享到平台，2 共享到本诊所 */
    private String share(Req r, int shareTo) {
        JSONObject p = mine(r, r.s("id"));
        p.put("pshare", shareTo == 0 ? 0 : 1);
        p.put("shareTo", shareTo);
        return "true";
    }

    private static boolean memberOf(JSONObject user, long orgId) {
        return user.getJSONArray("orgIds").stream().anyMatch(id -> ((Number) id).longValue() == orgId);
    }

    private JSONObject coupon(Long id) {
        return id == null ? null : find("coupons", "id", id);
    }

    private void useCoupon(Long id) {
        JSONObject c = coupon(id);
        if (c != null) {
            c.put("status", 1);
        }
    }

    private JSONObject account(long orgId, long userId) {
        JSONObject a = all("accounts", x -> x.getLongValue("orgId") == orgId && x.getLongValue("userId") == userId).stream().findFirst().orElse(null);
        if (a == null) {
            list("accounts").add(a = obj("orgId", orgId, "userId", userId, "accountMoney", 0.0));
        }
        return a;
    }

    /** 请求体里有、条目里也有的字段都要相等 */
    private static boolean matches(JSONObject body, JSONObject item) {
        return body.keySet().stream().allMatch(k -> !item.containsKey(k) || same(body.get(k), item.get(k)));
    }

    /** 快递的运费：订单金额满包邮额时免运费 */
    private static double postage(JSONObject express, double orderPrice) {
        double free = express.getDoubleValue("freeAmount");
        return free > 0 && orderPrice >= free ? 0.0 : express.getDoubleValue("postage");
    }

    /**
     * 支付：应付为 0 直接完成；余额支付记账完成；微信支付给出付款码，等到账。
     * 金额只按本服务的订单、优惠券和快递算：减免和运费不取请求里的
     */
    private JSONObject pay(Req r, String orderId, int payType, Integer expressType, Long couponId) {
        JSONObject order = need("orders", "id", orderId);
        if (order.getIntValue("isPay") != 0) {
            return obj("code", 2);
        }
        JSONObject c = coupon(couponId);
        if (c != null && c.getIntValue("status") != 0) {
            throw new Fail("-1", "优惠券不可用");
        }
        // 券只抵货款（不抵运费）
        double goods = Math.max(0, order.getDoubleValue("totalPrice") - (c == null ? 0 : c.getJSONObject("tcoupon").getDoubleValue("amount")));
        double postage = order.getDoubleValue("postage");
        // 选了快递：运费取本服务该药房的快递
        if (expressType != null) {
            JSONObject express = all("expresses", e -> same(order.get("sharedClinicId"), e.get("orgId"))
                    && expressType == e.getIntValue("expressType")).stream().findFirst().orElse(null);
            if (express == null) {
                throw new Fail("-1", "快递方式不可用");
            }
            postage = postage(express, order.getDoubleValue("totalPrice"));
        }
        double amount = goods + postage;
        order.put("payType", payType);
        order.put("pendingCouponId", couponId);
        if (amount <= 0.001 || payType == 5) {
            if (amount > 0.001) {
                JSONObject a = account(order.getLongValue("sharedClinicId"), r.user.getLongValue("id"));
                if (a.getDoubleValue("accountMoney") < amount) {
                    throw new Fail("-1", "余额不足");
                }
                a.put("accountMoney", Math.round((a.getDoubleValue("accountMoney") - amount) * 100) / 100.0);
            }
            order.put("isPay", 1);
            useCoupon(couponId);
            return obj("code", 2);
        }
        long fee = Math.round(amount * 100);
        // 10：应用内支付，给出调起支付的参数；其余给微信付款码
        if (payType == 10) {
            // No payment provider is called: the data holds only the order id and the fee in
            // cents, and the order stays unpaid until markPaid is called.
            return obj("code", 4, "data", obj("orderId", orderId, "fee", fee).toJSONString());
        }
        // WeChat Pay issues such code URLs for a real order it has created, but here the URL is
        // assembled locally from the order id and fee. Scanning it therefore pays nothing, and
        // isPay changes only through markPaid.
        return obj("code", 4, "pay_url", "weixin://wxpay/bizpayurl?pr=" + orderId + "&fee=" + fee);
    }

    // ---------------- 接口 ----------------

    private void on(String path, Route route) {
        routes.put(path.replaceAll("^/+", ""), route);
    }

    private void routes() {
        // 登录、验证码、注册
        on("api/base/app_login/f/login", r -> {
            String openid = r.s("openid");
            JSONObject user = openid == null ? null : byOpenid(openid);
            if (user == null && r.s("username") != null) {
                user = userByPhone(r.s("username"));
                if (user == null || !user.getString("userPassword").equals(r.s("password"))) {
                    throw new Fail("-1", "账号或密码错误");
                }
                if (openid != null) {
                    bindWeixin(user, openid, r.s("unionid"), r.s("extData"));
                }
            }
            if (user == null) {
                throw new Fail("-1", "首次使用微信登录，请绑定手机号码");
            }
            if (user.getLongValue("orgId") == 0) {
                throw new Fail("10001", "请完善机构信息");
            }
            return tokenBean(user);
        });
        on("api/user/autoLogin.do", r -> {
            Long uid = sessions.get(r.s("access_token"));
            if (uid == null) {
                throw new Fail(SESSION_INVALID, "登录已失效，请重新登录");
            }
            return tokenBean(need("users", "id", uid));
        });
        on("api/base/app_login_api/f/logout", r -> String.valueOf(sessions.remove(r.s("token")) != null));
        on("api/base/sms_api/f/fast/send_register_clinic_captcha", r -> {
            if (userByPhone(r.s("phone")) != null) {
                throw new Fail("-1", "该手机号已注册，请直接登录");
            }
            sendCode(r.s("phone"));
            return "true";
        });
        on("api/base/sms_api/f/fast/binding_we_chat", r -> {
            sendCode(r.s("phone"));
            return "true";
        });
        on("api/base/sms_api/f/fast/click_register_clinic_captcha", r -> String.valueOf(checkCode(r.s("phone"), r.s("captcha"))));
        on("api/base/sms_api/f/fast/verify_binding_we_chat", r -> {
            if (!checkCode(r.s("phone"), r.s("captcha"))) {
                return obj("result", "false");
            }
            JSONObject user = userByPhone(r.s("phone"));
            if (user == null) {
                return obj("result", "true");
            }
            bindWeixin(user, r.s("openid"), r.s("unionid"), r.s("extData"));
            return obj("result", obj("userPassword", user.getString("userPassword")));
        });
        on("api/base/t_org_api/f/fast/register_clinic", r -> {
            String phone = r.s("phone");
            if (!verifiedPhones.contains(phone)) {
                throw new Fail("-1", "请先验证手机号");
            }
            if (userByPhone(phone) != null) {
                throw new Fail("-1", "该手机号已注册");
            }
            long orgId = Long.parseLong(newId()), userId = Long.parseLong(newId());
            String end = LocalDate.now().plusDays(15).toString();
            list("orgs").add(obj("id", orgId, "orgName", r.s("userName"), "phone", phone, "version", 1, "tryVersion", true,
                    "tryEndTime", end, "versionEndTime", end, "approvalStatus", 0, "isFirst", 1, "regSource", "app"));
            // 新机构待完善：用户暂不绑定（orgId 0），登录答 10001，完善机构信息后绑定
            JSONObject user = obj("id", userId, "loginName", phone, "phone", phone, "userName", r.s("userName"),
                    "userPassword", r.s("password"), "orgId", 0, "orgIds", new JSONArray(new ArrayList<>(Collections.singletonList(orgId))),
                    "roleList", db.getString("ownerRoles"), "is_clinic_owner", 1, "integral", 0);
            if (r.s("openid") != null) {
                bindWeixin(user, r.s("openid"), r.s("unionid"), r.s("extData"));
            }
            list("users").add(user);
            verifiedPhones.remove(phone);
            return String.valueOf(userId);
        });
        // 找回密码、账号激活、完善机构信息
        on("api/base/user_api/f/valid_pic_code", r -> {
            if (userByPhone(r.s("phone")) == null) {
                throw new Fail("-1", "该手机号未注册");
            }
            sendCode(r.s("phone"));
            return "true";
        });
        on("api/base/user_api/f/activate_org_code", r -> {
            if (userByPhone(r.s("phone")) == null) {
                throw new Fail("-1", "该手机号未注册");
            }
            sendCode(r.s("phone"));
            return "true";
        });
        on("api/base/user_api/f/forget_password", r -> {
            JSONObject user = userByPhone(r.s("phone"));
            if (user == null) {
                throw new Fail("-1", "该手机号未注册");
            }
            if (r.s("password") == null || !r.s("password").equals(r.s("confirm"))) {
                throw new Fail("-1", "两次输入的密码不一致");
            }
            if (!checkCode(r.s("phone"), r.s("captcha"))) {
                throw new Fail("-1", "验证码错误");
            }
            verifiedPhones.remove(r.s("phone"));
            user.put("userPassword", r.s("password"));
            user.put("is_need_activate", 0);
            user.put("is_bind_need_activate", 0);
            return obj("result", "true");
        });
        on("api/base/t_org_api/f/perfect_clinic_info", r -> {
            JSONObject org = need("orgs", "id", r.b().getLongValue("orgId"));
            org.put("orgName", r.b().getString("orgName"));
            org.put("phone", r.b().getString("phone"));
            org.put("address", r.b().getString("address"));
            for (JSONObject user : all("users", u -> u.getLongValue("orgId") == 0 && memberOf(u, org.getLongValue("id")))) {
                user.put("orgId", org.get("id"));
            }
            return "true";
        });
        on("api/base/t_payment_account_api/confirm_personal_accounts", r -> {
            JSONObject user = userByPhone(r.s("phone"));
            if (user == null) {
                throw new Fail("-1", "账号不存在");
            }
            user.put("is_online_perfect", 0);
            user.put("perfect_obj", obj("code", 0));
            return "true";
        });

        // 用户与机构
        on("api/base/user_api/info", r -> r.user);
        on("api/base/user_api/update_selective", r -> {
            r.b().forEach((k, v) -> {
                if (!k.equals("id") && !k.equals("userId") && !k.equals("userPassword")) {
                    r.user.put(k, v);
                }
            });
            return "true";
        });
        on("api/base/t_org_api/get_user_org_list", r -> all("orgs", o -> memberOf(r.user, o.getLongValue("id"))));
        on("api/base/user_api/change_user_org", r -> {
            if (!memberOf(r.user, r.l("orgId"))) {
                throw new Fail("-1", "不是该机构的成员");
            }
            r.user.put("orgId", r.l("orgId"));
            return "true";
        });
        on("api/base/t_org_api/current_org", r -> r.s("phone") != null ? orgByPhone(r.s("phone")) : find("orgs", "id", r.org()));
        on("api/base/t_org_api/f/load_by_phone", r -> orgByPhone(r.s("phone")));
        on("api/base/t_org_version_api/load_by_version", r -> find("versions", "version", r.l("version")));
        on("api/base/t_payment_mch_api/load_by_id", r -> need("orgs", "id", r.l("orgId")).get("payAuth"));
        on("api/base/t_oem_config_clinic_api/f/load_config", r -> db.get("oemConfig"));
        on("api/base/t_agreement_api/f/load_by_id", r -> find("agreements", "id", r.l("id")));
        on("api/base/t_corss_domain_interface_api/load_all_by_entity", r -> all("domains", d -> same(r.b().get("orgId"), d.get("orgId"))));
        on("api/base/t_member_api/load_by_user_id", r -> find("members", "userId", r.user.get("id")));
        on("api/base/t_identity_auth_api/load_by_auth_type", r -> all("auths", a -> a.getLongValue("userId") == r.l("userId")
                && a.getLongValue("authType") == r.l("authType")).stream().findFirst().orElse(null));
        on("api/base/t_user_wallet_api/load_or_create_by_id", r -> {
            JSONObject w = find("wallets", "userId", r.l("id"));
            if (w == null) {
                list("wallets").add(w = obj("userId", r.l("id"), "money", 0.0));
            }
            return w;
        });
        // 查询的栏 1 可使用、2 已使用、3 已过期，对应券的 status 0、1、2
        on("api/base/t_user_coupon_api/load_by_status", r -> page(all("coupons", c -> c.getLongValue("userId") == r.user.getLongValue("id")
                && c.getIntValue("status") + 1 == r.l("status")), r));
        on("api/base/user_api/check_sign_in", r -> String.valueOf(!today().equals(r.user.getString("signDate"))));
        on("api/base/user_api/sign_in", r -> {
            if (today().equals(r.user.getString("signDate"))) {
                throw new Fail("-1002", "已签到");
            }
            r.user.put("signDate", today());
            r.user.put("integral", r.user.getIntValue("integral") + db.getIntValue("signInIntegral"));
            return r.user;
        });
        on("api/base/t_user_wxbind_api/bind_by_userid", r -> {
            JSONObject other = byOpenid(r.s("openid"));
            if (other != null && other != r.user) {
                throw new Fail("-1", "该微信已绑定其他账号");
            }
            bindWeixin(r.user, r.s("openid"), r.s("unionid"), r.s("extData"));
            return r.user.get("weixin");
        });
        on("api/base/t_user_wxbind_api/unbind_by_userid", r -> String.valueOf(r.user.remove("weixin") != null));
        on("api/base/t_online_user_api/update_online_status", r -> {
            r.user.put("onlineStatus", r.l("onlineStatus"));
            return "true";
        });
        on("api/base/t_online_org_api/save_or_update", r -> {
            need("orgs", "id", r.org()).putAll(r.b());
            return "true";
        });
        on("api/openplatform/push_api/bind_user_device", r -> {
            r.user.put("pushDevice", r.b());
            return "true";
        });
        on("api/openplatform/t_push_user_info_api/save_or_update", r -> {
            r.user.put("pushInfo", r.b());
            return "true";
        });

        // 首页
        on("api/base/app_login_api/burying_point", r -> {
            r.user.put("loginCount", r.user.getIntValue("loginCount") + 1);
            return "true";
        });
        on("api/base/app_publish_api/getByVersion", r -> {
            JSONObject pub = db.getJSONObject("appPublish");
            return pub.getLongValue("version") > r.l("version") ? pub : null;
        });
        on("api/sys/getAdvertising.do", r -> all("advertisements", a -> same(a.get("advPosition"), r.s("advPosition"))
                && same(a.get("cityCode"), r.s("cityCode"))).stream().findFirst().orElse(null));
        // 带 orgId 的广告位只给该机构
        on("api/openplatform/t_advert_space_api/load_by_space", r -> all("advertSpaces", s -> same(r.s("space"), s.get("space")) && same(s.get("orgId"), r.org())));
        on("api/openplatform/t_advert_api/add_pv", r -> {
            for (JSONObject s : all("advertSpaces", s -> true)) {
                for (Object a : s.getJSONArray("tadverts")) {
                    JSONObject ad = (JSONObject) a;
                    if (ad.getLongValue("id") == r.l("advertId")) {
                        ad.put("pv", ad.getIntValue("pv") + 1);
                        return "true";
                    }
                }
            }
            throw new Fail("-1", "广告不存在");
        });
        on("api/base/t_lucky_activity_api/checkSignIn", r -> String.valueOf(today().equals(r.user.getString("luckyDate"))));
        on("api/base/t_lucky_activity_api/luckyActivityAndPrizeFront", r -> {
            if (today().equals(r.user.getString("luckyDate"))) {
                return obj("code", 0);
            }
            r.user.put("luckyDate", today());
            JSONArray prizes = db.getJSONArray("luckyPrizes");
            return obj("code", 1, "result", prizes.get(random.nextInt(prizes.size())));
        });
        on("api/circle/t_read_api/load_all_by_entity", r -> all("circleMessages", m -> m.getLongValue("userId") == r.user.getLongValue("id")));
        on("api/base/t_notices_api/load_by_entity", r -> page(all("notices", n -> matches(r.b(), n)), r));
        on("api/base/t_clinic_chain_api/queryChildPageList", r -> page(all("retailShops", s -> s.getLongValue("parentOrgId") == r.org()), r));

        // 协定处方
        on("api/medicine/t_medicinal_recipe_api/load_collection_prescription_list", r -> {
            JSONObject page = recipes(r, p -> collected(r.user, p));
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : page.getJSONArray("list")) {
                JSONObject p = (JSONObject) o;
                p.put("pid", p.get("id"));
                p.put("id", p.get("cpresId"));
                rows.add(p);
            }
            page.put("list", rows);
            return page;
        });
        on("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list_by_group", r -> {
            long org = r.s("orgId") != null ? r.l("orgId") : r.org();
            return recipes(r, p -> p.getLongValue("orgId") == org);
        });
        on("api/medicine/t_medicinal_recipe_api/get_medicinal_recipe_list", r -> {
            int type = (int) r.l("type");
            long org = r.s("orgId") != null ? r.l("orgId") : r.org();
            boolean onlyCollected = r.b().getIntValue("colPlatShare") == 1;
            return recipes(r, p -> (type == 1 ? p.getIntValue("pshare") == 1 && p.getIntValue("shareTo") == 1 && p.get("manufacturerOrgId") == null
                    : type == 2 ? p.get("manufacturerOrgId") != null && p.getIntValue("pshare") == 1
                    : type == 3 ? p.getIntValue("pshare") == 1 && p.getIntValue("shareTo") == 2 && p.getLongValue("orgId") == org
                    : p.getLongValue("createUserId") == r.user.getLongValue("id")) && (!onlyCollected || collected(r.user, p)));
        });
        on("api/medicine/t_medicinal_recipe_api/get_list", r -> recipes(r, p -> p.get("supplierOrgId") != null
                && same(r.b().get("orgId"), p.get("supplierOrgId"))));
        on("api/base/t_org_api/get_manufacturer_list", r -> db.get("manufacturers"));
        on("api/medicine/t_medicinal_recipe_api/get_clinic_supplier_org", r -> db.get("suppliers"));
        on("api/base/t_medicinal_recipe_group_api/load_all_by_entity", r -> all("recipeGroups", g -> g.getLongValue("orgId") == r.org()));
        on("api/base/t_dict_option_api/load_by_type_code", r -> db.getJSONObject("dicts").get(r.s("typeCode")));
        on("api/medicine/t_medicinal_recipe_api/collection", r -> {
            need("recipes", "id", r.s("pid"));
            String id = newId();
            list("collections").add(obj("id", id, "pid", r.s("pid"), "userId", r.user.get("id")));
            return id;
        });
        on("api/medicine/t_medicinal_recipe_api/cancel_collection", r -> String.valueOf(list("collections").remove(need("collections", "id", r.s("cpid")))));
        on("api/medicine/t_medicinal_recipe_api/delete", r -> String.valueOf(list("recipes").remove(mine(r, r.s("id")))));
        on("api/medicine/t_medicinal_recipe_api/save_or_update", r -> {
            JSONObject in = r.b().getJSONObject("tmedicinalRecipe");
            JSONObject p = in.getString("id") == null ? null : mine(r, in.getString("id"));
            if (p == null) {
                p = obj("id", newId(), "orgId", r.org(), "createUserId", r.user.get("id"), "pshare", 0);
                list("recipes").add(p);
            }
            for (String k : new String[]{"pname", "keshi", "treatment", "effect", "memo", "useDay"}) {
                p.put(k, in.getString(k));
            }
            return new JSONObject();
        });
        on("api/medicine/t_medicinal_recipe_api/share", r -> share(r, 1));
        on("api/medicine/t_medicinal_recipe_api/share_clinic", r -> share(r, 2));
        on("api/medicine/t_medicinal_recipe_api/unShare", r -> share(r, 0));

        // 药品、盘点
        on("api/medicine/medicine_clinic_api/page", r -> {
            JSONObject b = r.b();
            String kw = b.getString("keyword");
            List<JSONObject> found = all("medicines", m -> m.getLongValue("orgId") == r.org() && same(b.get("status"), m.get("status"))
                    && (has(m.getString("fullName"), kw) || has(m.getString("fullPinyin"), kw) || has(m.getString("fullInitials"), kw)
                    || has(m.getString("barCode"), kw)));
            if (b.getString("sortOrder") != null) {
                Comparator<JSONObject> byStock = Comparator.comparingInt(m -> m.getIntValue("stock"));
                found.sort("desc".equals(b.getString("sortOrder")) ? byStock.reversed() : byStock);
            }
            return page(found, r);
        });
        on("api/medicine/t_ledger_info_api/load_by_entity", r -> {
            JSONObject b = r.b();
            JSONArray types = b.getJSONArray("optTypeList");
            return page(all("ledger", e -> e.getLongValue("orgId") == r.org() && has(e.getString("createTime"), b.getString("date"))
                    && same(b.get("userId"), e.get("userId")) && (types == null || types.contains(e.getString("optType")))), r);
        });
        on("api/medicine/t_batch_medicine_clinic_api/take_inventory", r -> {
            for (Object o : (JSONArray) r.body) {
                JSONObject item = (JSONObject) o;
                JSONObject m = need("medicines", "id", item.getString("medicineId"));
                int before = m.getIntValue("stock"), after = item.getIntValue("stock");
                // 按净重(stockType 2)盘的数量换回库存单位：库存 = 数量 × 当量 / 净重
                if ("2".equals(r.s("stockType")) && m.getDoubleValue("netWeight") != 0) {
                    after = (int) Math.round(after * m.getDoubleValue("equivalent") / m.getDoubleValue("netWeight"));
                }
                m.put("stock", after);
                JSONObject e = m.clone();
                e.putAll(obj("id", newId(), "medicineId", m.get("id"), "userId", r.user.get("id"), "createTime", today(),
                        "optType", after >= before ? "盘盈" : "盘亏", "beforeCount", before, "afterCount", after,
                        "inventoryType", r.l("inventoryType"), "calculation", r.l("calculation"), "stockType", r.s("stockType")));
                list("ledger").add(e);
            }
            return "true";
        });
        on("api/medicine/medicine_clinic_api/take_stock", r -> {
            JSONObject m = need("medicines", "id", r.s("medicineId"));
            m.put("retailPrice", Double.parseDouble(r.s("retailPrice")));
            m.put("stock", r.l("stock"));
            return "true";
        });
        on("api/shop/t_tequipmentDetail_detail_api/load_by_entity", r -> page(all("equipments", e -> e.getLongValue("orgId") == r.org()), r));

        // 院外药房订单与支付
        on("api/order/t_shared_pharmacy_order_api/load_by_entity", r -> page(all("orders", o -> o.getLongValue("purchaseClinicId") == r.org()
                && matches(r.b(), o)), r));
        on("api/order/t_shared_pharmacy_order_api/get_by_prescription_order_id", r -> need("orders", "prescriptionOrderId", r.s("orderId")));
        on("api/order/t_shared_pharmacy_order_api/load_by_id", r -> {
            JSONObject o = need("orders", "id", r.s("id"));
            return obj("id", o.get("id"), "isPay", o.get("isPay"));
        });
        on("api/order/t_freight_template_api/get_express_list", r -> {
            JSONObject b = r.b();
            return all("expresses", e -> same(b.get("orgId"), e.get("orgId"))).stream().map(e -> obj("expressType", e.get("expressType"),
                    "pastName", e.get("pastName"), "postage", postage(e, b.getDoubleValue("orderPrice")))).collect(Collectors.toList());
        });
        on("api/base/t_shared_pharmacy_config_api/load_by_org_id", r -> obj("isShowAccountMoney", need("orgs", "id", r.l("orgId")).getIntValue("isShowAccountMoney")));
        on("api/base/t_account_balance_api/get_account_money", r -> account(r.b().getLongValue("orgId"), r.b().getLongValue("userId")));
        on("api/base/t_user_coupon_api/get_maximum_user_coupons", r -> {
            double amount = Double.parseDouble(r.s("orderAmount"));
            List<JSONObject> usable = all("coupons", c -> c.getLongValue("userId") == r.user.getLongValue("id") && c.getIntValue("status") == 0
                    && same(c.get("supplierOrgId"), r.s("supplierOrgId")) && same(c.get("orderType"), r.s("orderType"))
                    && c.getJSONObject("tcoupon").getDoubleValue("minAmount") <= amount);
            usable.sort(Comparator.comparingDouble((JSONObject c) -> c.getJSONObject("tcoupon").getDoubleValue("amount")).reversed());
            return obj("defaultX", usable.isEmpty() ? null : usable.get(0), "tuserCoupons", usable);
        });
        on("api/order/t_prescription_order_api/payment", r -> {
            JSONObject o = need("orders", "id", r.s("orderId"));
            // 请求体只带收货信息，别的字段（如 isPay）不收
            for (String k : new String[]{"receiver", "receiverPhone", "receiverAddress", "receiverProvince", "receiverCounty", "receiverCity"}) {
                if (r.b().containsKey(k)) {
                    o.put(k, r.b().get(k));
                }
            }
            return pay(r, r.s("orderId"), (int) r.l("payType"), null, r.s("userCouponId") == null ? null : r.l("userCouponId"));
        });
        on("api/order/base_order_api/make_payment", r -> {
            JSONObject b = r.b();
            return pay(r, b.getString("orderId"), b.getIntValue("payType"), b.getInteger("expressType"), b.getLong("userCouponId"));
        });
    }
}
