package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.IntSupplier;

/**
 * Part of the stand-in server: the endpoints the app posts to and the IM login, answered from
 * state that starts from the seed file and changes with each request. Every answer is the app's
 * envelope {message_header{buss_id echoed, errorCode "0"|code, errorInfo}, message_content}.
 */
final class Endpoints {
    /** A request handler: header and content in, answer out. */
    private interface Handler {
        Answer handle(String bussId, JsonObject content);
    }

    /** What a handler gives back: the error code ("0" = success), its text and the content. */
    private static final class Answer {
        final String code;
        final String info;
        final JsonElement content;

        Answer(String code, String info, JsonElement content) {
            this.code = code;
            this.info = info;
            this.content = content;
        }
    }

    /** A failed request, thrown by a handler and answered with its code and text. */
    private static final class Refused extends RuntimeException {
        final String code;

        Refused(String code, String info) {
            super(info);
            this.code = code;
        }
    }

    private final String host;
    private final IntSupplier httpPort;
    private final IntSupplier udpPort;
    private final Map<String, Handler> handlers = new HashMap<>();
    private Function<Map<String, String>, String> painter;

    // State, from the seed file.
    private final Set<String> areas = new LinkedHashSet<>();
    private final Map<String, JsonObject> companies = new LinkedHashMap<>();
    private final Map<String, JsonObject> persons = new LinkedHashMap<>();
    /** IM logins: login name -> user id, and the ids now logged in. */
    private final Map<String, Integer> imUsers = new HashMap<>();
    private final Set<Integer> imOnline = new LinkedHashSet<>();

    Endpoints(String host, IntSupplier httpPort, IntSupplier udpPort) throws IOException {
        this.host = host;
        this.httpPort = httpPort;
        this.udpPort = udpPort;
        JsonObject seed;
        try (Reader in = new InputStreamReader(Endpoints.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(in).getAsJsonObject();
        }
        for (JsonElement a : seed.getAsJsonArray("areas")) {
            areas.add(a.getAsString());
        }
        for (JsonElement c : seed.getAsJsonArray("companies")) {
            companies.put(str(c.getAsJsonObject(), "creditCode"), c.getAsJsonObject());
        }
        for (JsonElement p : seed.getAsJsonArray("persons")) {
            persons.put(str(p.getAsJsonObject(), "idCard"), p.getAsJsonObject());
        }
        handlers.put("serverAddress/getServerAddress.action", this::serverAddress);
        handlers.put("appLicApply/testConnect.action", this::testConnect);
    }

    static void log(String text) {
        System.out.println("[stubserver] " + text);
    }

    synchronized void setPainter(Function<Map<String, String>, String> painter) {
        this.painter = painter;
    }

    /** Answers one POST to /mobileFuwu/{path} with the JSON body the app sent. */
    synchronized String answer(String path, String body) {
        String bussId = "";
        Answer answer;
        try {
            JsonObject request = JsonParser.parseString(body).getAsJsonObject();
            JsonObject header = request.getAsJsonObject("message_header");
            bussId = str(header, "buss_id");
            JsonObject content = request.has("message_content")
                    ? request.getAsJsonObject("message_content") : new JsonObject();
            Handler handler = handlers.get(path);
            if (handler == null) {
                throw new Refused("404", "没有这个服务：" + path);
            }
            answer = handler.handle(bussId, content);
        } catch (Refused r) {
            answer = new Answer(r.code, r.getMessage(), new JsonObject());
        } catch (RuntimeException e) {
            answer = new Answer("10001", "请求报文有误：" + e, new JsonObject());
        }
        JsonObject header = new JsonObject();
        header.addProperty("buss_id", bussId);
        header.addProperty("errorCode", answer.code);
        header.addProperty("errorInfo", answer.info);
        JsonObject reply = new JsonObject();
        reply.add("message_header", header);
        reply.add("message_content", answer.content);
        log(path + " [" + bussId + "] -> " + answer.code + " " + answer.info);
        return reply.toString();
    }

    private static Answer ok(JsonElement content) {
        return new Answer("0", "成功", content);
    }

    private static Answer ok() {
        return ok(new JsonObject());
    }

    /** A required text field of the request; a missing or empty one is refused. */
    private static String need(JsonObject content, String name) {
        String value = str(content, name);
        if (value.isEmpty()) {
            throw new Refused("10002", "缺少参数：" + name);
        }
        return value;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject obj(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return o;
    }

    // serverAddress: the region's server, i.e. this one (buss_id 212).
    private Answer serverAddress(String bussId, JsonObject c) {
        String area = need(c, "serverAreaCode");
        if (!areas.contains(area)) {
            throw new Refused("10212", "该地区暂未开通电子营业执照服务：" + area);
        }
        return ok(obj("serverIP", host, "httpPort", String.valueOf(httpPort.getAsInt()),
                "udpPort", String.valueOf(udpPort.getAsInt())));
    }

    // appLicApply/testConnect: the connection test echoes what it was sent.
    private Answer testConnect(String bussId, JsonObject c) {
        return ok(obj("content", need(c, "content")));
    }

    /**
     * One IM datagram (UTF-8 JSON) in, the answer out (null: none):
     * {"type":"login","loginName","loginPsw","extra"} -> {"type":"loginResponse","code","userId","info"};
     * {"type":"logout","userId"} -> {"type":"logoutResponse","code","info"}. Code 0 = success.
     * A login needs extra {"cardType","token"} with token = Base64(loginPsw + phone id) and a
     * licence (cardType 2) or certificate (cardType 7) of loginPsw held by that phone.
     */
    synchronized String datagram(String text) {
        JsonObject in;
        try {
            in = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            log("im: unreadable datagram " + text);
            return null;
        }
        String type = str(in, "type");
        JsonObject out = new JsonObject();
        if (type.equals("login")) {
            String name = str(in, "loginName");
            String code = str(in, "loginPsw");
            String refusal = imRefusal(code, str(in, "extra"));
            int id = refusal == null ? imUsers.computeIfAbsent(code, k -> imUsers.size() + 1) : -1;
            out.addProperty("type", "loginResponse");
            out.addProperty("code", refusal == null ? 0 : 1);
            out.addProperty("userId", id);
            out.addProperty("info", refusal == null ? "登录成功" : refusal);
            if (refusal == null) {
                imOnline.add(id);
            }
            log("im login " + name + " (" + code + ") -> " + (refusal == null ? "user " + id : refusal));
        } else if (type.equals("logout")) {
            int id = in.has("userId") ? in.get("userId").getAsInt() : -1;
            boolean was = imOnline.remove(id);
            out.addProperty("type", "logoutResponse");
            out.addProperty("code", was ? 0 : 1);
            out.addProperty("info", was ? "已注销" : "该用户未登录");
            log("im logout user " + id + (was ? "" : " (was not logged in)"));
        } else {
            log("im: unknown type " + type);
            return null;
        }
        return out.toString();
    }

    /** Why an IM login is refused, or null when it passes. */
    private String imRefusal(String code, String extra) {
        String cardType;
        String phone;
        try {
            JsonObject e = JsonParser.parseString(extra).getAsJsonObject();
            cardType = str(e, "cardType");
            String token = new String(Base64.getMimeDecoder().decode(str(e, "token")), StandardCharsets.UTF_8);
            if (code.isEmpty() || !token.startsWith(code)) {
                return "令牌不符";
            }
            phone = token.substring(code.length());
        } catch (RuntimeException e) {
            return "登录信息有误";
        }
        if (cardType.equals("2")) {
            return licenceHeldBy(code, phone) ? null : "该手机没有此营业执照";
        } else if (cardType.equals("7")) {
            return certHeldBy(code, phone) ? null : "该手机没有此数字证书";
        }
        return "未知的登录类型：" + cardType;
    }

    private boolean licenceHeldBy(String orgCode, String phone) {
        return false;
    }

    private boolean certHeldBy(String idCard, String phone) {
        return false;
    }
}
