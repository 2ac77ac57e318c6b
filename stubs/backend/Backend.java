/* Stand-in for the app's own backend (not available): the API at /PAAS routed by the _tag_ header, the H5 pages
   under /h5/, the APK and image downloads under /files/, and the push WebSocket on port+1. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class Backend {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static Backend running;

    private final JsonObject data;
    private final String base;
    private final HttpServer http;
    private final Ws ws;
    private final Bot bot;
    private final Random random = new Random();
    private final AtomicInteger ids = new AtomicInteger(1);
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, List<String>> uuids = new ConcurrentHashMap<>();
    private final Map<String, String> bindings = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> clocks = new ConcurrentHashMap<>();
    private final Map<String, String> tripSigns = new ConcurrentHashMap<>();
    private final Map<String, Integer> integralDays = new ConcurrentHashMap<>();
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, String>>> records = new ConcurrentHashMap<>();

    private Backend(HttpServer http, URI uri) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        base = uri.toString().replaceAll("/+$", "");
        bot = new Bot(data.getAsJsonObject("unit"));
        for (JsonObject u : users(u -> u.has("bindings"))) {
            u.getAsJsonObject("bindings").entrySet().forEach(e ->
                    bindings.put(e.getKey() + ":" + e.getValue().getAsString(), s(u, "username")));
        }
        this.http = http;
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        ws = new Ws(uri.getPort() + 1);
        ws.setReuseAddr(true);
        ws.start();
    }

    public static String server() {
        return System.getProperty("app.server", "http://localhost:18080");
    }

    /** Starts the server once; a port already bound (e.g. by this server in another class loader) is reused. */
    public static synchronized void start() throws IOException {
        if (running != null) return;
        URI uri = URI.create(server());
        try {
            running = new Backend(HttpServer.create(new InetSocketAddress(uri.getPort()), 0), uri);
        } catch (BindException e) {
            System.out.println("backend: " + server() + " already served, reusing it");
        }
    }

    public static synchronized void stop() throws InterruptedException {
        if (running == null) return;
        running.http.stop(0);
        running.ws.stop(1000);
        running = null;
    }

    /** The SMS code last sent to this phone, or "" (asked of whichever instance holds the port). */
    public static String smsCode(String cellphone) throws IOException {
        return control("sms", "cellphone", cellphone);
    }

    /** How many times the advert was reported seen (Bdh.AddInfoLook). */
    public static int hits(String infoId) throws IOException {
        return Integer.parseInt(control("hits", "info_id", infoId));
    }

    /** Pushes a socket message ("inbox" or "downline") to the user's registered connection; true if delivered. */
    public static boolean send(String dataName, String username, String message) throws IOException {
        return Boolean.parseBoolean(control("send", "name", dataName, "username", username, "message", message));
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("backend on " + server() + " (WebSocket on port+1)");
    }

    private static String control(String... kv) throws IOException {
        StringBuilder q = new StringBuilder(server()).append("/ctl?do=").append(kv[0]);
        for (int i = 1; i + 1 < kv.length; i += 2) {
            q.append('&').append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        try (InputStream in = new URL(q.toString()).openStream()) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            Map<String, String> p = params(ex);
            if (path.startsWith("/PAAS")) {
                String tag = ex.getRequestHeaders().getFirst("_tag_");
                reply(ex, 200, "application/json; charset=utf-8", bytes(api(tag == null ? "" : tag, p).toString()));
            } else if (path.startsWith("/h5/")) {
                String name = esc(path.substring(4)), query = esc(String.valueOf(ex.getRequestURI().getQuery()));
                reply(ex, 200, "text/html; charset=utf-8", bytes("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + name + "</title></head><body><h1>" + name + "</h1><p>" + query + "</p></body></html>"));
            } else if (path.startsWith("/files/")) {
                file(ex, path.substring(7));
            } else if (path.startsWith("/Base/")) {
                reply(ex, 200, "application/json; charset=utf-8", bytes(crm(p).toString()));
            } else if (path.equals("/ctl")) {
                String r = "sms".equals(p.get("do")) ? smsCodes.getOrDefault(p.get("cellphone"), "")
                        : "hits".equals(p.get("do")) ? String.valueOf(hits.getOrDefault(p.get("info_id"), 0))
                        : String.valueOf(ws.push(p.get("name"), p.get("username"), p.get("message"), inbox(p.getOrDefault("message", ""))));
                reply(ex, 200, "text/plain; charset=utf-8", bytes(r));
            } else {
                reply(ex, 404, "text/plain", bytes("not found"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply(ex, 500, "text/plain", bytes(String.valueOf(e)));
        }
    }

    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonParser.parseString(body).getAsJsonObject().entrySet().forEach(e -> p.put(e.getKey(),
                    e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else {
            form(body, p);
        }
        return p;
    }

    private static void form(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                    i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private JsonObject api(String tag, Map<String, String> p) {
        JsonObject user = user(p.getOrDefault("username", p.getOrDefault("user_name", p.getOrDefault("member", ""))));
        switch (tag) {
            case "nativeLogin": return login(p);
            case "GetIdyCodeByType": {
                String phone = p.getOrDefault("cellphone", "");
                if (users(u -> phone.equals(s(u, "cellphone"))).isEmpty()) return env(400, "该手机号未注册", null);
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return env(200, "验证码已发送", o("cellphone", phone));
            }
            case "newTrilateralStageLogin": {
                JsonObject u = user(bindings.getOrDefault(third(p), ""));
                return env(200, "", u == null ? o("Code", "201", "Message", "账号未绑定") : account(u, "登录成功"));
            }
            case "BindThirdAccount": {
                String owner = bindings.get(third(p));
                if (user == null) return env(200, "", o("statusCode", 404, "message", "用户不存在"));
                if (owner != null && !owner.equals(s(user, "username"))) {
                    return env(200, "", o("statusCode", 400, "message", "该账号已绑定其他用户"));
                }
                bindings.put(third(p), s(user, "username"));
                JsonArray list = new JsonArray();
                list.add(o("data", o(p.getOrDefault("type", "").toLowerCase(), p.get("thirdAccount"))));
                return env(200, "", o("statusCode", 200, "message", "绑定成功", "data", o("Data", list)));
            }
            case "UnBindThirdAccount": {
                String prefix = p.getOrDefault("type", "").toLowerCase() + ":";
                boolean gone = user != null && bindings.entrySet().removeIf(e ->
                        e.getKey().startsWith(prefix) && e.getValue().equals(s(user, "username")));
                return env(200, "", o("statusCode", gone ? 200 : 400, "message", gone ? "解绑成功" : "未绑定该账号"));
            }
            case "newqueryuserinfo":
                return env(200, "", user == null ? o("Code", "404", "Message", "用户不存在") : account(user, ""));
            case "backstagelogin":
            case "Bdh.AddEditionUpdateRcd":
            case "SaveShareRecords":
                records.computeIfAbsent(tag, k -> new ArrayList<>()).add(p);
                return env(200, "", o("statusCode", 200, "message", "ok"));
            case "Bdh.AddInfoLook":
                hits.merge(p.getOrDefault("info_id", ""), 1, Integer::sum);
                return env(200, "", o("statusCode", 200, "message", "ok"));
            case "Bdh.GetAdvertContentLookList": return ads(p);
            case "appver.get": {
                JsonObject v = data.getAsJsonObject("appVersion");
                boolean newer = newer(s(v, "version_num"), p.getOrDefault("version", ""));
                return env(200, "", o("caption", s(v, "version_num"), "status", newer ? v.get("up_type") : 1,
                        "content", s(v, "html_content"), "update_tips", s(v, "html_content"),
                        "refresh_add", base + "/files/app.apk"));
            }
            case "Bdh.EditionVerification": {
                JsonObject v = data.getAsJsonObject("appVersion"), html = o("html_content", s(v, "html_content"));
                JsonObject d = newer(s(v, "version_num"), p.getOrDefault("nowEdition", ""))
                        ? o("Status", "1", "Data", o("up_id", s(v, "up_id"), "up_type", v.get("up_type"),
                        "dwon_url", base + "/files/app.apk", "version_num", s(v, "version_num"), "infoRichTxt", html))
                        : o("Status", "0", "Data", o("nowInfoRichTxt", html));
                return env(200, "", o("statusCode", 200, "data", d));
            }
            case "Configs.GetConfigByCompany": {
                JsonObject c = company(p.get("company_id"));
                if (c == null) return env(404, "企业不存在", null);
                String name = p.getOrDefault("config_name", "");
                return env(200, "", c.get(name.equals("VueEditionManage") ? "cache"
                        : name.equals("CustomerQuestionPhone") ? "phones" : "home"));
            }
            case "Query_Integral_Rule_Login": {
                if (user == null) return env(200, "", o("statusCode", 404, "message", "用户不存在"));
                int day = LocalDate.now().getDayOfYear();
                if (Integer.valueOf(day).equals(integralDays.put(s(user, "username"), day))) {
                    return env(200, "", o("statusCode", 201, "message", "今日已领取登录积分"));
                }
                JsonObject rule = company(s(user, "company_id")).getAsJsonObject("login_integral");
                int points = Integer.parseInt(s(user, "integral")) + rule.get("integral").getAsInt();
                user.addProperty("integral", String.valueOf(points));
                return env(200, "", o("statusCode", 200, "data", o("integral", s(rule, "integral"),
                        "image", s(rule, "image").isEmpty() ? "" : base + "/files/" + s(rule, "image"), "ispush", s(rule, "ispush"))));
            }
            case "GetViewNoticeList": {
                JsonArray list = new JsonArray();
                for (JsonElement n : data.getAsJsonArray("notices")) {
                    if (user != null && s(n.getAsJsonObject(), "company_id").equals(s(user, "company_id"))) {
                        list.add(o("information_id", s(n.getAsJsonObject(), "information_id"),
                                "information_title", s(n.getAsJsonObject(), "information_title")));
                    }
                }
                return env(200, "", o("statusCode", 200, "data", list));
            }
            case "GetViewNoticeDetail":
                for (JsonElement n : data.getAsJsonArray("notices")) {
                    if (s(n.getAsJsonObject(), "information_id").equals(p.get("noticeId"))) {
                        return env(200, "", o("statusCode", 200, "data",
                                o("sys_info_html", o("html_content", s(n.getAsJsonObject(), "html_content")))));
                    }
                }
                return env(200, "", o("statusCode", 404, "message", "公告不存在"));
            case "UserGetPresent": {
                JsonArray list = new JsonArray();
                for (JsonElement c : data.getAsJsonArray("coupons")) {
                    if (s(c.getAsJsonObject(), "company_id").equals(p.get("customer_id"))) list.add(c);
                }
                return env(200, "", o("statusCode", 200, "data", list));
            }
            case "Clock_Remind": {
                JsonObject u = userById(p.get("userID"));
                String today = LocalDate.now().toString(), id = "";
                for (JsonElement e : data.getAsJsonArray("orders")) {
                    JsonObject t = e.getAsJsonObject();
                    if (u != null && s(t, "username").equals(s(u, "username"))
                            && s(t, "start_date").compareTo(today) <= 0 && s(t, "end_date").compareTo(today) >= 0) {
                        id = s(t, "id");
                    }
                }
                return env(200, "", o("Result", o("Result", id)));
            }
            case "GetCustomerSignUrlStatus":
            case "UpdateCustomerSignUrl":
            case "GetSignflowId": {
                JsonObject c = company(p.get("cid"));
                if (c == null) return env(200, "", o("statusCode", 404, "message", "企业不存在"));
                JsonObject contract = c.getAsJsonObject("contract");
                if (tag.equals("GetCustomerSignUrlStatus")) {
                    return env(200, "", o("statusCode", 200, "data", s(contract, "status")));
                }
                if (tag.equals("UpdateCustomerSignUrl")) {
                    contract.addProperty("status", "2");
                    return env(200, "", o("statusCode", 200, "message", "签约状态已更新"));
                }
                if (!s(c, "credit_code").equals(p.get("customercartno"))) {
                    return env(200, "", o("statusCode", 400, "message", "统一社会信用代码与企业不符"));
                }
                return env(200, "", o("statusCode", 200, "message", "", "data", base + "/h5/esign?cid=" + p.get("cid")));
            }
            case "GetEnterpriseInfo": {
                JsonArray list = new JsonArray();
                String q = p.getOrDefault("searchEnterpriseName", "");
                data.getAsJsonObject("companies").entrySet().forEach(e -> {
                    JsonObject c = e.getValue().getAsJsonObject();
                    if (!q.isEmpty() && s(c, "company_name").contains(q)) {
                        list.add(o("name", s(c, "company_name"), "taxpayerNum", s(c, "credit_code")));
                    }
                });
                return env(200, "", o("statusCode", 200, "data", list));
            }
            case "k.GetIntermediateMember": {
                JsonArray list = new JsonArray();
                for (JsonObject u : users(u -> s(u, "company_id").equals(p.get("clientId")) && !"y".equals(s(u, "approved_status")))) {
                    list.add(o("username", s(u, "username"), "fullname", s(u, "fullname")));
                }
                return env(200, "", o("statusCode", 200, "data", list));
            }
            case "WaitApproval": {
                List<String> staff = users(u -> s(u, "company_id").equals(p.get("companyID"))).stream()
                        .map(u -> s(u, "username")).collect(Collectors.toList());
                long n = 0;
                for (JsonElement e : data.getAsJsonArray("orders")) {
                    JsonObject t = e.getAsJsonObject();
                    if (staff.contains(s(t, "username")) && !s(t, "username").equals(p.get("approveUserName"))
                            && "待审批".equals(s(t, "status"))) n++;
                }
                return env(200, "", o("statusCode", 200, "data", o("num", String.valueOf(n))));
            }
            case "Bdh.ProxyFP": {
                if (!"/third/account/quota/list".equals(p.get("uri"))) return env(200, "", o("statusCode", 404, "message", "未知服务"));
                JsonObject body = JsonParser.parseString(p.getOrDefault("body", "{}")).getAsJsonObject();
                JsonObject u = user(body.has("clientId") ? body.get("clientId").getAsString() : "");
                JsonArray list = new JsonArray();
                if (u != null) list.add(o("clientId", s(u, "username"), "balance", s(u, "balance")));
                return env(200, "", o("statusCode", 200, "data", o("data", list)));
            }
            case "index.agreement.get": {
                JsonObject a = data.getAsJsonObject("agreements");
                String id = p.getOrDefault("id", "");
                return env(200, "", o("content", a.has(id) ? a.get(id).getAsString() : ""));
            }
            case "App.HelpDoc":
                return env(200, "", data.get("faq"));
            case "GetPosterLabelDicDaily": {
                JsonArray labels = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("posters")) {
                    JsonObject l = e.getAsJsonObject(), label = o("label_name", s(l, "label_name"), "label_code", s(l, "label_code"));
                    JsonArray list = new JsonArray();
                    for (JsonElement pe : l.getAsJsonArray("posters")) {
                        JsonObject ps = pe.getAsJsonObject().deepCopy();
                        ps.addProperty("ps_url", base + "/files/poster-" + s(ps, "ps_code") + ".png");
                        ps.addProperty("qr_code_url", base + "/h5/invite?user=" + p.getOrDefault("memberCode", ""));
                        list.add(ps);
                    }
                    label.add("dataList", list);
                    labels.add(label);
                }
                return env(200, "", o("statusCode", 200, "data", labels));
            }
            case "Clock_dayList": return clockDay(p.getOrDefault("user_id", ""));
            case "EmployeeUpClock": return clockIn(p);
            case "Old_dayList": return history(p.getOrDefault("user_id", ""), p.getOrDefault("year_month", ""));
            case "Clock_info_all": {
                String id = p.getOrDefault("id", "");
                int cut = id.lastIndexOf('_');
                JsonArray list = new JsonArray();
                if (cut > 0) dayClocks(id.substring(0, cut), id.substring(cut + 1)).forEach(list::add);
                return env(200, "", o("Code", list.size() > 0 ? "200" : "201", "Result", list.toString()));
            }
            case "trip_sign": {
                String key = p.getOrDefault("user_id", "") + "|" + p.getOrDefault("travel_list", "");
                String code = p.getOrDefault("picture", "").isEmpty() ? "500"
                        : tripSigns.putIfAbsent(key, p.get("picture")) != null ? "400" : "200";
                JsonObject r = env(200, "", o("statusCode", code, "message",
                        code.equals("200") ? "确认成功" : code.equals("400") ? "行程已确认" : "请先签名"));
                r.addProperty("statusCode", code);
                return r;
            }
            case "UNIT":
                return env(200, "", o("code", 200, "message", "", "result", bot.reply(p)));
            default:
                return env(404, "未知接口: " + tag, null);
        }
    }

    /** The CRM's password reset (cmd GetUserCode, SendMessage, ResetPwd), from the users and the SMS codes sent. */
    private JsonObject crm(Map<String, String> p) {
        String phone = p.getOrDefault("cellphone", "");
        List<JsonObject> owners = users(u -> phone.equals(s(u, "cellphone")));
        if (owners.isEmpty()) return o("Code", "1", "Message", "该手机号未注册");
        switch (p.getOrDefault("cmd", "")) {
            case "GetUserCode": return o("Code", "0", "Message", "", "Datas", s(owners.get(0), "user_code"));
            case "SendMessage":
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return o("Code", "0", "Message", "验证码已发送");
            case "ResetPwd": {
                JsonObject u = user(p.getOrDefault("User_Code", ""));
                if (u == null || !phone.equals(s(u, "cellphone"))) return o("Code", "1", "Message", "用户名与手机号不匹配");
                if (!p.getOrDefault("code", "").equals(smsCodes.get(phone))) return o("Code", "1", "Message", "验证码错误");
                smsCodes.remove(phone);
                u.addProperty("password", "000000");
                return o("Code", "0", "Message", "重置成功");
            }
            default: return o("Code", "1", "Message", "未知命令");
        }
    }

    private JsonObject login(Map<String, String> p) {
        String check = p.getOrDefault("check", "password"), account = p.getOrDefault("account", ""),
                key = p.getOrDefault("passwordkey", "");
        List<JsonObject> found;
        if (check.equals("validateIdyCode")) {
            if (!key.equals(smsCodes.get(account))) return env(200, "", o("Code", "403", "Message", "验证码错误"));
            smsCodes.remove(account);
            found = users(u -> account.equals(s(u, "cellphone")));
        } else if (check.equals("uuid")) {
            List<String> names = uuids.get(key);
            if (names == null || !names.contains(account)) return env(200, "", o("Code", "401", "Message", "登录已失效"));
            found = users(u -> account.equals(s(u, "username")));
        } else if (check.equals("password")) {
            List<JsonObject> named = users(u -> account.equals(s(u, "username")) || account.equals(s(u, "cellphone")));
            if (named.isEmpty()) return env(200, "", o("Code", "404", "Message", "用户不存在"));
            found = named.stream().filter(u -> md5(account + s(u, "password")).equalsIgnoreCase(key))
                    .collect(Collectors.toList());
            if (found.isEmpty()) return env(200, "", o("Code", "405", "Message", "用户名或密码错误"));
        } else {
            return env(200, "", o("Code", "406", "Message", "检查登录方式"));
        }
        if (found.isEmpty()) return env(200, "", o("Code", "404", "Message", "用户不存在"));
        if (found.size() == 1) return env(200, "", account(found.get(0), "登录成功"));
        String uuid = UUID.randomUUID().toString();
        JsonArray list = new JsonArray();
        for (JsonObject u : found) {
            list.add(o("username", s(u, "username"), "displayMsg", s(company(s(u, "company_id")), "company_name") + " " + s(u, "fullname")));
        }
        uuids.put(uuid, found.stream().map(u -> s(u, "username")).collect(Collectors.toList()));
        return env(200, "", o("Code", "201", "Message", "请选择登录账号", "uuid", uuid, "userList", list,
                "Result", o("uuid", uuid, "userList", list)));
    }

    private JsonObject account(JsonObject u, String message) {
        JsonObject c = company(s(u, "company_id")), model = new JsonObject();
        u.entrySet().stream().filter(e -> e.getValue().isJsonPrimitive() && !e.getKey().matches("password|balance|integral"))
                .forEach(e -> model.add(e.getKey(), e.getValue()));
        model.addProperty("company_name", s(c, "company_name"));
        model.addProperty("company_shortname", s(c, "company_shortname"));
        model.addProperty("customer_fullName", s(c, "company_name"));
        model.addProperty("customer_id", s(u, "company_id"));
        model.add("customerInfo", o("customer_type_version", c.get("customer_type_version")));
        JsonArray children = new JsonArray();
        c.getAsJsonObject("modules").entrySet().forEach(e ->
                children.add(o("params", e.getKey(), "permission", e.getValue(), "sign_level", 1)));
        JsonArray perms = new JsonArray();
        perms.add(o("params", "modules", "children", children));
        return o("Code", "0", "Message", message, "data", model, "permissionByUsername", perms, "companyConfig",
                o("TravelBusinessH5Domain", s(c, "TravelBusinessH5Domain"), "TravelBusinessH5Version", s(c, "TravelBusinessH5Version")));
    }

    private JsonObject ads(Map<String, String> p) {
        String field = p.getOrDefault("adFieldType", "");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("ads")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            if (!s(a, "field").equals(field) || !s(a, "company_id").isEmpty() && !s(a, "company_id").equals(p.get("ownerCode"))) {
                continue;
            }
            a.addProperty("img_url", base + "/files/" + s(a, "file"));
            a.addProperty("share_icon_url", base + "/files/" + s(a, "file"));
            if (s(a, "goto_page").startsWith("/")) a.addProperty("goto_page", base + s(a, "goto_page"));
            list.add(a);
        }
        if (list.size() == 0) return env(200, "", o("code", "500", "result", ""));
        return env(200, "", o("code", "200", "result", field.equals("1") ? o("1", list) : o("0", list.toString()).toString()));
    }

    private JsonObject clockDay(String userId) {
        JsonObject u = userById(userId), c = u == null ? null : company(s(u, "company_id"));
        JsonObject group = c == null ? null : c.getAsJsonObject("attendance");
        if (group == null || !"1".equals(s(c.getAsJsonObject("modules"), "Attendancemanagement"))) {
            return env(200, "", o("Code", "201", "Message", "未加入考勤组"));
        }
        boolean workday = false;
        for (JsonElement d : group.getAsJsonArray("workdays")) workday |= d.getAsInt() == LocalDate.now().getDayOfWeek().getValue();
        JsonArray list = new JsonArray();
        dayClocks(userId, LocalDate.now().toString()).forEach(list::add);
        long hours = Duration.between(LocalTime.parse(s(group, "begin_time")), LocalTime.parse(s(group, "end_time"))).toHours();
        JsonObject r = o("id", group.get("id"), "groupname", s(group, "groupname"), "type", s(group, "type"), "clockweek", workday ? "1" : "0",
                "picturestate", s(group, "picturestate"), "company_id", s(u, "company_id"), "clock_count", String.valueOf(list.size()),
                "time_name", s(group, "begin_time") + "-" + s(group, "end_time"), "begin_time", s(group, "begin_time"),
                "middle_time", s(group, "middle_time"), "end_time", s(group, "end_time"), "clock_place", group.get("clock_place"),
                "state", 1, "createtime", "", "work_length", String.valueOf(hours), "ranges", s(group, "ranges"), "customer_clock", "0",
                "Clock_List", list);
        return env(200, "", o("Code", "200", "Result", r.toString()));
    }

    private JsonObject clockIn(Map<String, String> p) {
        String userId = p.getOrDefault("userID", ""), id = p.getOrDefault("id", "");
        JsonObject u = userById(userId);
        if (u == null) return env(200, "", o("Code", "404", "Message", "用户不存在"));
        JsonObject group = company(s(u, "company_id")).getAsJsonObject("attendance");
        int type = "2".equals(p.get("TypeS")) ? 3 : 1;
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> today = dayClocks(userId, now.toLocalDate().toString());
        JsonObject rec = today.stream().filter(r -> s(r, "id").equals(id)).findFirst().orElse(null);
        if (rec == null && type == 1 && today.stream().anyMatch(r -> r.get("clocktype").getAsInt() == 1)) {
            return env(200, "", o("Code", "201", "Message", "今日已签到"));
        }
        if (rec == null) {
            rec = o("id", String.valueOf(ids.getAndIncrement()), "userid", userId, "companyid", s(u, "company_id"),
                    "traveorderid", "", "clocktype", type, "triggertype", "1", "dissention", "", "createtime", now.format(TIME));
            clocks.computeIfAbsent(userId, k -> new ArrayList<>()).add(rec);
        }
        LocalTime limit = LocalTime.parse(group == null ? "00:00" : s(group, type == 1 ? "begin_time" : "end_time"));
        boolean off = group != null && (type == 1 ? now.toLocalTime().isAfter(limit) : now.toLocalTime().isBefore(limit));
        String address = p.getOrDefault("Address", "");
        rec.addProperty("cityname", p.getOrDefault("CityName", ""));
        rec.addProperty("address", address);
        rec.addProperty("housename", p.getOrDefault("HouseName", ""));
        rec.addProperty("longitude", Double.parseDouble(p.getOrDefault("Lng", "0")));
        rec.addProperty("latitude", Double.parseDouble(p.getOrDefault("Lat", "0")));
        rec.addProperty("clocktime", now.format(TIME));
        rec.addProperty("clockremark", p.getOrDefault("Remark", ""));
        rec.addProperty("remark", p.getOrDefault("Remark", ""));
        rec.addProperty("picture", p.getOrDefault("Picture", ""));
        rec.addProperty("iscorrect", "1".equals(p.get("isCorrect")) ? 1 : 0);
        rec.addProperty("clockstate", off ? type == 1 ? 1 : 2 : 0);
        rec.addProperty("abnormal", off ? type == 1 ? "迟到" : "早退" : "");
        return env(200, "", o("Code", "200", "Message", type == 1 ? "签到成功" : "签退成功", "Result", s(rec, "id")));
    }

    private JsonObject history(String userId, String yearMonth) {
        JsonObject u = userById(userId), c = u == null ? null : company(s(u, "company_id"));
        JsonObject group = c == null ? null : c.getAsJsonObject("attendance");
        YearMonth ym = yearMonth.matches("\\d{4}-\\d{2}") ? YearMonth.parse(yearMonth) : null;
        LocalDate today = LocalDate.now();
        if (group == null || ym == null || ym.atDay(1).isAfter(today)) return env(200, "", o("Code", "201", "Message", "无历史记录"));
        List<Integer> workdays = new ArrayList<>();
        group.getAsJsonArray("workdays").forEach(d -> workdays.add(d.getAsInt()));
        int[] count = new int[4];
        JsonArray info = new JsonArray();
        for (LocalDate d = ym.atEndOfMonth().isAfter(today) ? today : ym.atEndOfMonth(); !d.isBefore(ym.atDay(1)); d = d.minusDays(1)) {
            List<JsonObject> day = dayClocks(userId, d.toString());
            int type = !day.isEmpty() ? 1 : workdays.contains(d.getDayOfWeek().getValue()) ? 2 : 3;
            if (type == 2 && d.equals(today)) continue;
            JsonObject in = null, out = null;
            for (JsonObject r : day) {
                if (r.get("clocktype").getAsInt() == 1) in = r; else out = r;
            }
            boolean normal = in != null && out != null && s(in, "abnormal").isEmpty() && s(out, "abnormal").isEmpty();
            count[type == 1 ? normal ? 0 : 1 : type]++;
            info.add(o("type", type, "data", d.format(DateTimeFormatter.ofPattern("MM月dd日")), "info", o(
                    "id", userId + "_" + d, "name", type == 2 ? "缺卡" : type == 3 ? "休息" : "",
                    "name1", in == null ? "" : s(in, "abnormal"), "name2", out == null ? "" : s(out, "abnormal"),
                    "time1", in == null ? "" : s(in, "clocktime").substring(11, 16),
                    "time2", out == null ? "" : s(out, "clocktime").substring(11, 16))));
        }
        return env(200, "", o("Code", "200", "Result", o("anshi", String.valueOf(count[0]), "yichang", String.valueOf(count[1]),
                "queqin", String.valueOf(count[2]), "xiuxi", String.valueOf(count[3]), "info", info).toString()));
    }

    /** The inbox message's data in data.json (its type, its url on this server), or nothing. */
    private JsonObject inbox(String message) {
        for (JsonElement e : data.getAsJsonArray("inbox")) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "message").equals(message)) return o("type", s(m, "type"), "url", base + s(m, "url"));
        }
        return new JsonObject();
    }

    private List<JsonObject> dayClocks(String userId, String day) {
        return clocks.getOrDefault(userId, new ArrayList<>()).stream()
                .filter(r -> s(r, "clocktime").startsWith(day)).collect(Collectors.toList());
    }

    private void file(HttpExchange ex, String name) throws IOException {
        byte[] body = name.endsWith(".apk") ? apk() : name.endsWith(".png") ? png(name.hashCode()) : null;
        if (body == null) {
            reply(ex, 404, "text/plain", bytes("not found"));
            return;
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && range.startsWith("bytes=")) {
            String[] r = range.substring(6).split("-", -1);
            int from = Integer.parseInt(r[0]), to = r[1].isEmpty() ? body.length - 1 : Math.min(Integer.parseInt(r[1]), body.length - 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + body.length);
            byte[] part = new byte[to - from + 1];
            System.arraycopy(body, from, part, 0, part.length);
            reply(ex, 206, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", part);
        } else {
            reply(ex, 200, name.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png", body);
        }
    }

    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(bytes("Manifest-Version: 1.0\nVersion: " + s(data.getAsJsonObject("appVersion"), "version_num") + "\n"));
            zip.closeEntry();
        }
        return out.toByteArray();
    }

    private static byte[] png(int seed) throws IOException {
        BufferedImage img = new BufferedImage(360, 640, BufferedImage.TYPE_INT_RGB);
        int base = seed & 0x7f7f7f;
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, base + (y * 128 / img.getHeight() << 8) + (x * 128 / img.getWidth()));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head) os.write(body);
        }
    }

    private List<JsonObject> users(Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject user(String name) {
        List<JsonObject> l = users(u -> !name.isEmpty() && (name.equals(s(u, "username")) || name.equals(s(u, "user_code"))));
        return l.isEmpty() ? null : l.get(0);
    }

    private JsonObject userById(String id) {
        List<JsonObject> l = users(u -> s(u, "Id").equals(id));
        return l.isEmpty() ? user(id == null ? "" : id) : l.get(0);
    }

    private JsonObject company(String id) {
        JsonObject all = data.getAsJsonObject("companies");
        return id != null && all.has(id) ? all.getAsJsonObject(id) : null;
    }

    private static String third(Map<String, String> p) {
        return p.getOrDefault("type", "").toLowerCase() + ":" + p.getOrDefault("thirdAccount", "");
    }

    private static boolean newer(String remote, String local) {
        String[] r = remote.split("\\."), l = local.split("\\.");
        for (int i = 0; i < Math.max(r.length, l.length); i++) {
            int a = i < r.length && r[i].matches("\\d+") ? Integer.parseInt(r[i]) : 0;
            int b = i < l.length && l[i].matches("\\d+") ? Integer.parseInt(l[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    private static JsonObject env(int code, String message, JsonElement result) {
        return o("Code", code, "Message", message, "Result", result);
    }

    private static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    private static String s(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes(s))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The push socket: takes {"cmd":"reg","user":{username,tagid}}, answers "reg", and pushes to registered users. */
    private static final class Ws extends WebSocketServer {
        private final Map<String, WebSocket> byUser = new ConcurrentHashMap<>();
        private final Map<WebSocket, String> tags = new ConcurrentHashMap<>();
        private final AtomicInteger inbox = new AtomicInteger();

        Ws(int port) {
            super(new InetSocketAddress(port));
        }

        @Override public void onOpen(WebSocket conn, ClientHandshake handshake) { }

        @Override public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            tags.remove(conn);
            byUser.values().remove(conn);
        }

        @Override public void onMessage(WebSocket conn, String text) {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            if (!"reg".equals(s(m, "cmd")) || !m.has("user")) return;
            String username = s(m.getAsJsonObject("user"), "username"), tagid = s(m.getAsJsonObject("user"), "tagid");
            WebSocket old = byUser.put(username, conn);
            if (old != null && old != conn && old.isOpen() && !tagid.equals(tags.get(old))) {
                write(old, "downline", username, tags.get(old), "您的账号已在其他设备登录");
            }
            tags.put(conn, tagid);
            write(conn, "reg", username, tagid, "注册成功");
        }

        @Override public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override public void onStart() { }

        boolean push(String dataName, String username, String message, JsonObject item) {
            WebSocket conn = username == null ? null : byUser.get(username);
            if (conn == null || !conn.isOpen()) return false;
            if (!"inbox".equals(dataName)) write(conn, dataName, username, tags.get(conn), message);
            else conn.send(o("statusCode", "200", "dataName", dataName, "message", message, "data", o("tagid", tags.get(conn),
                    "username", username, "type", s(item, "type"), "id", String.valueOf(inbox.incrementAndGet()), "url", s(item, "url"))).toString());
            return true;
        }

        private static void write(WebSocket conn, String dataName, String username, String tagid, String message) {
            conn.send(o("statusCode", "200", "dataName", dataName, "message", message,
                    "data", o("tagid", tagid, "username", username)).toString());
        }
    }
}
