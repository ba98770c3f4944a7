/*
 * Part of the stand-in server: the endpoints the app posts to and the IM login, answered from
 * state that starts from the seed file and changes with each request. Every answer is the app's
 * envelope {message_header{buss_id echoed, errorCode "0"|code, errorInfo}, message_content}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntSupplier;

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

    private final Pki pki = new Pki();
    private final SecureRandom random = new SecureRandom();
    private long nextSerial = 1;
    private int nextId = 1;

    // State, from the seed file. Records are JSON objects holding the fields the app reads.
    private final Set<String> areas = new LinkedHashSet<>();
    private final Map<String, JsonObject> companies = new LinkedHashMap<>();
    private final Map<String, JsonObject> persons = new LinkedHashMap<>();
    /** Licences: company credit code -> its current licence; every licence by serial. */
    private final Map<String, JsonObject> licences = new LinkedHashMap<>();
    private final Map<Long, JsonObject> licencesBySerial = new HashMap<>();
    /** Phone change codes -> credit code; key backups: phone id -> key id. */
    private final Map<String, String> uniqueIds = new HashMap<>();
    private final Map<String, String> backups = new HashMap<>();
    /** Personal certificates (applications): token -> record; issued ones by serial. */
    private final Map<String, JsonObject> certs = new LinkedHashMap<>();
    private final Map<Long, JsonObject> certsBySerial = new HashMap<>();
    private final Map<String, JsonObject> clerks = new LinkedHashMap<>();
    private final Map<String, JsonObject> delegations = new LinkedHashMap<>();
    private final List<JsonObject> documents = new ArrayList<>();
    /** Bearer tokens: credit code + bearer's phone number -> token. */
    private final Map<String, String> bearerTokens = new HashMap<>();
    /** SMS codes sent: phone number -> code. Scan answers: QR random/content -> answer. */
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> scanAnswers = new HashMap<>();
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
        for (JsonElement e : seed.getAsJsonArray("certApplications")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject p = person(str(a, "idCard"));
            a.addProperty("name", str(p, "name"));
            a.addProperty("phone", str(p, "phone"));
            a.addProperty("idcard", str(a, "idCard"));
            a.remove("idCard");
            // A seeded phoneCode is a real-name check already passed on that phone (queryCert 204).
            for (String empty : new String[] {"cer", "p10", "phoneCode", "uploadTime"}) {
                if (!a.has(empty)) {
                    a.addProperty(empty, "");
                }
            }
            a.addProperty("status", "4");
            a.addProperty("applyTime", now());
            certs.put(str(a, "token"), a);
        }
        for (JsonElement e : seed.getAsJsonArray("clerks")) {
            JsonObject c = e.getAsJsonObject();
            c.addProperty("clerkId", newId("C"));
            c.addProperty("companyName", str(company(str(c, "orgCode")), "name"));
            c.addProperty("state", "0");
            c.addProperty("registerDate", now());
            clerks.put(str(c, "clerkId"), c);
        }
        for (JsonElement e : seed.getAsJsonArray("documents")) {
            documents.add(e.getAsJsonObject());
        }
        handlers.put("serverAddress/getServerAddress.action", this::serverAddress);
        handlers.put("appLicApply/testConnect.action", this::testConnect);
        handlers.put("appLicApply/getAllMobileLic.action", this::licencesOfPhone);
        handlers.put("appLicApply/licenceApply.action", this::licenceApply);
        handlers.put("appLicApply/recordDownInfo.action", this::recordDownInfo);
        handlers.put("appLicApply/cancleLicence.action", this::cancelLicence);
        handlers.put("appLicApply/appLicenceVerify.action", this::appLicenceVerify);
        handlers.put("appLicApply/showLicence.action", this::showLicence);
        handlers.put("appLicApply/createUniqueId.action", this::createUniqueId);
        handlers.put("appLicApply/getInfoByUniqueId.action", this::infoByUniqueId);
        handlers.put("appLicApply/getLicenceInfo.action", this::licenceInfo);
        handlers.put("appLicApply/updateLicTelephone.action", this::updateTelephone);
        handlers.put("appLicApply/backupRecord.action", this::backupRecord);
        handlers.put("appLicApply/getBackupKid.action", this::backupKeyId);
        handlers.put("appLicApply/getBearerToken.action", this::bearerToken);
        handlers.put("appLicApply/verifyBearerToken.action", this::verifyBearerToken);
        handlers.put("licence/licenceVerify.action", this::licenceVerify);
        handlers.put("licence/getPdfLic.action", this::licencePicture);
        handlers.put("licence/getCachetImg.action", this::cachetImage);
        handlers.put("queryCert.action", this::queryCert);
        handlers.put("cert/digiCertLoginVertify.action", this::certLoginVerify);
        handlers.put("cert/digitalCertVertify.action", this::certVerify);
        handlers.put("demo/queryData.action", this::documentsToSign);
        handlers.put("demo/queryPDF.action", this::documentPicture);
        handlers.put("demo/signture.action", this::signDocuments);
        handlers.put("sign/retAllowSign.action", this::scanAnswer);
        handlers.put("sign/retAllowLogin.action", this::scanAnswer);
        handlers.put("sendMessage.action", this::sendMessage);
        handlers.put("verifyMessage.action", this::verifyMessage);
        handlers.put("delegate/clerkLogin.action", this::clerkLogin);
        handlers.put("delegate/clerkFirstLogin.action", this::clerkFirstLogin);
        handlers.put("delegate/getClerkList.action", this::clerkList);
        handlers.put("delegate/addClerk.action", this::addClerk);
        handlers.put("delegate/updateClerk.action", this::updateClerk);
        handlers.put("delegate/deleteClerk.action", this::deleteClerk);
        handlers.put("delegate/getDelegateList.action", this::delegateList);
        handlers.put("delegate/getDelegateByMobile.action", this::delegatesByMobile);
        handlers.put("delegate/clerkGetDelegateList.action", this::clerkDelegateList);
        handlers.put("delegate/addDelegate.action", this::addDelegate);
        handlers.put("delegate/updateAuthcer.action", this::updateAuthCer);
        handlers.put("delegate/deleteDelegate.action", this::deleteDelegate);
        handlers.put("delegate/getAuthcerByDelegateId.action", this::authCerOf);
        handlers.put("delegate/verifyAuthCer.action", this::verifyAuthCer);
    }

    static void log(String text) {
        System.out.println("[stubserver] " + text);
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
        } catch (IllegalArgumentException e) {
            answer = new Answer("10002", e.getMessage(), new JsonObject());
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

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private String newId(String prefix) {
        return prefix + String.format("%06d", nextId++);
    }

    private JsonObject company(String creditCode) {
        JsonObject c = companies.get(creditCode);
        if (c == null) {
            throw new Refused("10020", "没有该企业：" + creditCode);
        }
        return c;
    }

    private JsonObject person(String idCard) {
        JsonObject p = persons.get(idCard);
        if (p == null) {
            throw new Refused("10040", "没有该用户：" + idCard);
        }
        return p;
    }

    private static JsonArray strings(List<JsonObject> records) {
        JsonArray a = new JsonArray();
        for (JsonObject r : records) {
            a.add(r.toString());
        }
        return a;
    }

    private static JsonObject pick(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) {
            o.addProperty(n, str(from, n));
        }
        return o;
    }

    /** Checks a signature by a registered key; a wrong one is refused. */
    private void checkSignature(String publicKey, String text, String signValue) {
        if (!pki.verify(pki.keyInfo(publicKey), text, signValue)) {
            throw new Refused("10005", "验签失败：签名与登记的公钥不符");
        }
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

    // ---- Licences. State: "1" issued, "2" download failed, "3" downloaded, "0" cancelled.

    /**
     * The numbers the template of each letter reads its rows from: legal representative (or
     * partner, investor, operator, person in charge), capital, address (or premises), founding
     * date, start of the term (its end is .38) and scope; null where the template has no such row.
     */
    private static final String[] LETTER_KEYS = {"legalRep", "capital", "address", "founded", "termFrom", "scope"};
    private static final Map<String, String[]> LETTER_IDS = Map.of(
            "A", new String[] {"20", "25", "29", "33", "35", "39"},
            "B", new String[] {"20", "26", "29", "33", "36", "39"},
            "C", new String[] {"21", null, "30", "33", "37", "39"},
            "D", new String[] {"20", "27", "29", "33", null, "39"},
            "E", new String[] {"22", null, "29", "33", null, "39"},
            "F", new String[] {"23", null, "31", "34", null, "39"},
            "G", new String[] {"24", null, "32", "33", "35", "39"},
            "H", new String[] {"24", null, "31", "33", null, "40"});

    /** The licence fields of a company as the certificate's SAIC_ID extensions, oid -> text. */
    private Map<String, String> licenceFields(JsonObject company, long serial) {
        String[][] ids = {{"creditCode", "13"}, {"regNo", "17"}, {"name", "18"}, {"kind", "19"},
            {"termTo", "38"}, {"authority", "42"}, {"regDate", "43"}, {"signer", "45"},
            {"letter", "90"}, {"companyType", "91"}, {"region", "93"}};
        Map<String, String> fields = new LinkedHashMap<>();
        for (String[] id : ids) {
            fields.put("0.6.3.1040." + id[1], str(company, id[0]));
        }
        String[] letterIds = LETTER_IDS.get(str(company, "letter"));
        for (int i = 0; i < LETTER_KEYS.length; i++) {
            if (letterIds[i] != null) {
                fields.put("0.6.3.1040." + letterIds[i], str(company, LETTER_KEYS[i]));
            }
        }
        fields.put("0.6.3.1040.46", "1.0");
        fields.put("0.6.3.1040.47", str(company, "region") + String.format("%010d", serial));
        return fields;
    }

    /**
     * The licence picture (Base64 JPEG), drawn as the platform draws it: by the template its letter
     * names, com.business.template.image.TemplateImage_<letter>, found on the class path; null
     * where there is none.
     */
    private static String picture(Map<String, String> fields) {
        try {
            Object template = Class.forName("com.business.template.image.TemplateImage_" + fields.get("0.6.3.1040.90"))
                    .getDeclaredConstructor().newInstance();
            template.getClass().getMethod("init", Map.class).invoke(template, fields);
            return (String) template.getClass().getMethod("getImageData").invoke(template);
        } catch (ReflectiveOperationException e) {
            log("no licence picture: " + e);
            return null;
        }
    }

    /** The licence a phone holds for a company, downloaded and in force. */
    private JsonObject heldLicence(String orgCode, String phone) {
        JsonObject l = licences.get(orgCode);
        if (l == null || !str(l, "mobileIdentify").equals(phone)) {
            throw new Refused("10003", "该手机没有此企业的电子营业执照");
        }
        return inForce(l);
    }

    private static JsonObject inForce(JsonObject licence) {
        if (str(licence, "state").equals("0")) {
            throw new Refused("99999", "电子营业执照已注销");
        }
        if (!str(licence, "state").equals("3")) {
            throw new Refused("10003", "电子营业执照未完成同步");
        }
        return licence;
    }

    /** The licence record of a licence certificate the app sent. */
    private JsonObject licenceOf(String licenceEntity) {
        JsonObject l;
        try {
            l = licencesBySerial.get(pki.ours(licenceEntity).getSerialNumber().getValue().longValue());
        } catch (IllegalArgumentException e) {
            l = null;
        }
        if (l == null) {
            throw new Refused("10003", "电子营业执照未同步：服务端没有此执照");
        }
        return inForce(l);
    }

    // getAllMobileLic (206): the licences of a phone; "01" when it has none.
    private Answer licencesOfPhone(String bussId, JsonObject c) {
        String phone = need(c, "phoneCode");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject l : licences.values()) {
            if (str(l, "mobileIdentify").equals(phone)) {
                list.add(pick(l, "orgCode", "companyName", "state", "areaCode", "telephone"));
            }
        }
        if (list.isEmpty()) {
            throw new Refused("01", "该手机尚未下载电子营业执照");
        }
        JsonObject content = new JsonObject();
        content.add("mobileLicences", strings(list));
        return ok(content);
    }

    // licenceApply (101): records the app's public key, issues the licence certificate and picture.
    private Answer licenceApply(String bussId, JsonObject c) {
        String phone = need(c, "mobileIdentify");
        String orgCode = need(c, "orgCode");
        JsonObject company = company(orgCode);
        if (!str(company, "name").equals(need(c, "companyName"))) {
            throw new Refused("10021", "企业名称与统一社会信用代码不符");
        }
        String publicKey = need(c, "publicKey");
        JsonObject old = licences.get(orgCode);
        boolean replacing = old != null && str(old, "state").equals("3")
                && !str(old, "mobileIdentify").equals(phone);
        if (replacing && !uniqueIds.containsValue(orgCode)) {
            throw new Refused("10023", "该电子营业执照已在其他手机上下载，请先注销或办理更换手机");
        }
        long serial = nextSerial;
        Map<String, String> fields = licenceFields(company, serial);
        String picture = picture(fields);
        if (picture == null || picture.isEmpty()) {
            throw new Refused("10227", "电子营业执照还未生成，请再耐心等待。");
        }
        nextSerial++;
        String cert = pki.issue(serial, Pki.name(org.bouncycastle.asn1.x509.X509Name.CN, str(company, "name"),
                org.bouncycastle.asn1.x509.X509Name.SERIALNUMBER, orgCode), pki.keyInfo(publicKey), fields, 3650);
        String telephone = str(c, "telephone");
        JsonObject l = obj("orgCode", orgCode, "companyName", str(company, "name"), "mobileIdentify", phone,
                "publicKey", publicKey, "licenceEntity", cert, "PDFentity", picture, "state", "1",
                "areaCode", str(company, "region"),
                "telephone", telephone.isEmpty() ? str(company, "phone") : telephone);
        l.addProperty("serial", serial);
        if (replacing) {
            l.addProperty("replaces", old.get("serial").getAsLong());
        } else if (old != null) {
            old.addProperty("state", "0");
        }
        licences.put(orgCode, l);
        licencesBySerial.put(serial, l);
        log("licence " + serial + " issued to " + orgCode + " on phone " + phone);
        return ok(pick(l, "licenceEntity", "PDFentity"));
    }

    // recordDownInfo (51): the phone reports whether the download went into its secure module.
    private Answer recordDownInfo(String bussId, JsonObject c) {
        String phone = need(c, "mobileIdentify");
        JsonObject l = licences.get(need(c, "orgCode"));
        if (l == null || !str(l, "mobileIdentify").equals(phone) || str(l, "state").equals("0")) {
            throw new Refused("10024", "没有该手机的执照下载记录");
        }
        if (!need(c, "downSuccess").equals("0")) {
            l.addProperty("state", "2");
            return ok();
        }
        l.addProperty("state", "3");
        if (l.has("replaces")) {
            licencesBySerial.get(l.get("replaces").getAsLong()).addProperty("state", "0");
            l.remove("replaces");
            uniqueIds.values().remove(str(l, "orgCode"));
        }
        return ok();
    }

    // cancleLicence (209): the holder cancels its licence.
    private Answer cancelLicence(String bussId, JsonObject c) {
        JsonObject l = heldLicence(need(c, "orgCode"), need(c, "mobileIdentify"));
        l.addProperty("state", "0");
        return ok();
    }

    // appLicenceVerify (01): licence login, the holder's signature with the registered key.
    private Answer appLicenceVerify(String bussId, JsonObject c) {
        JsonObject l = licenceOf(need(c, "licenceEntity"));
        if (!str(l, "mobileIdentify").equals(need(c, "mobileIdentify"))) {
            throw new Refused("10006", "该电子营业执照不属于此手机");
        }
        checkSignature(str(l, "publicKey"), need(c, "signText"), need(c, "signValue"));
        return ok(pick(l, "orgCode", "companyName"));
    }

    // licence/licenceVerify (01): a signature made with a licence.
    private Answer licenceVerify(String bussId, JsonObject c) {
        JsonObject l = licenceOf(need(c, "licenceEntity"));
        checkSignature(str(l, "publicKey"), need(c, "signText"), need(c, "signValue"));
        return ok(pick(l, "orgCode", "companyName"));
    }

    // showLicence (51): a shown licence QR (signed by its holder) -> the licence picture.
    private Answer showLicence(String bussId, JsonObject c) {
        JsonObject l = heldLicence(need(c, "orgCode"), need(c, "mobileIdentify"));
        checkSignature(str(l, "publicKey"), need(c, "signText"), need(c, "signValue"));
        return ok(obj("licenceShow", str(l, "PDFentity"), "companyName", str(l, "companyName")));
    }

    // getPdfLic (109): the picture of a company's licence in force.
    private Answer licencePicture(String bussId, JsonObject c) {
        JsonObject l = licences.get(need(c, "orgCode"));
        if (l == null) {
            throw new Refused("10003", "该企业没有电子营业执照");
        }
        return ok(obj("PDFentity", str(inForce(l), "PDFentity")));
    }

    // createUniqueId (51): a code that lets another phone take over the licence.
    private Answer createUniqueId(String bussId, JsonObject c) {
        JsonObject l = heldLicence(need(c, "orgCode"), need(c, "mobileIdentify"));
        String code;
        do {
            code = String.format("%08d", random.nextInt(100_000_000));
        } while (uniqueIds.containsKey(code));
        uniqueIds.values().remove(str(l, "orgCode"));
        uniqueIds.put(code, str(l, "orgCode"));
        log("phone change code for " + str(l, "orgCode") + ": " + code);
        return ok(obj("uniqueId", code));
    }

    // getInfoByUniqueId (51): what the new phone needs to download the licence.
    private Answer infoByUniqueId(String bussId, JsonObject c) {
        String orgCode = uniqueIds.get(need(c, "uniqueId"));
        if (orgCode == null) {
            throw new Refused("10025", "更换手机码无效");
        }
        JsonObject l = inForce(licences.get(orgCode));
        return ok(obj("companyName", str(l, "companyName"), "orgCode", orgCode,
                "telephone", str(l, "telephone"), "oldMobileIdentify", str(l, "mobileIdentify")));
    }

    // getLicenceInfo (51): the licence's contact phone number.
    private Answer licenceInfo(String bussId, JsonObject c) {
        JsonObject l = heldLicence(need(c, "orgCode"), need(c, "phoneID"));
        return ok(obj("phoneNum", str(l, "telephone")));
    }

    // updateLicTelephone (51): a new contact phone number (11 digits).
    private Answer updateTelephone(String bussId, JsonObject c) {
        JsonObject l = heldLicence(need(c, "orgCode"), need(c, "phoneID"));
        String number = need(c, "newPhoneNum");
        if (!number.matches("\\d{11}")) {
            throw new Refused("10026", "手机号码应为11位数字");
        }
        l.addProperty("telephone", number);
        return ok(obj("phoneNum", number));
    }

    // backupRecord / getBackupKid (51): the secure module's key backup id of a phone.
    private Answer backupRecord(String bussId, JsonObject c) {
        backups.put(need(c, "mobileIdentify"), need(c, "keyID"));
        return ok();
    }

    private Answer backupKeyId(String bussId, JsonObject c) {
        String keyId = backups.get(need(c, "mobileIdentify"));
        if (keyId == null) {
            throw new Refused("10027", "该手机没有备份记录");
        }
        return ok(obj("keyID", keyId));
    }

    // ---- Personal certificates (queryCert.action by buss_id). Status: "4" verified, may apply;
    // "2" issued; "1" download failed, P10 kept; "3" downloaded; "0" cancelled.

    private JsonObject certApplication(JsonObject c) {
        JsonObject a = certs.get(need(c, "token"));
        if (a == null) {
            throw new Refused("10030", "没有该实名认证记录");
        }
        return a;
    }

    private Answer queryCert(String bussId, JsonObject c) {
        switch (bussId) {
            case "206": {
                String phone = need(c, "phoneCode");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : certs.values()) {
                    if (str(a, "phoneCode").equals(phone)) {
                        list.add(pick(a, "address", "applyTime", "cer", "idcard", "name", "p10", "phone",
                                "phoneCode", "status", "token", "uploadTime", "xxCa"));
                    }
                }
                JsonObject content = obj("size", String.valueOf(list.size()));
                content.add("cerList", strings(list));
                return ok(content);
            }
            case "204": {
                JsonObject a = certApplication(c);
                if (!str(a, "xxCa").equals(need(c, "areaCode"))) {
                    throw new Refused("10031", "实名认证地区不符");
                }
                String phone = need(c, "phoneCode");
                if (str(a, "status").equals("3") && !str(a, "phoneCode").equals(phone)) {
                    throw new Refused("10032", "该证书已在其他手机上下载");
                }
                a.addProperty("phoneCode", phone);
                return ok(obj("certCode", str(a, "status").equals("3") ? "3" : "0",
                        "userName", str(a, "name"), "idCard", str(a, "idcard")));
            }
            case "203": {
                JsonObject a = certApplication(c);
                if (!str(a, "idcard").equals(need(c, "certSN"))) {
                    throw new Refused("10033", "身份证号与实名认证记录不符");
                }
                String status = str(a, "status");
                if (!status.equals("4") && !status.equals("1") && !status.equals("2")) {
                    throw new Refused("10034", status.equals("3") ? "证书已下载" : "证书已注销，请重新申请");
                }
                String p10 = need(c, "certP10");
                org.bouncycastle.asn1.pkcs.CertificationRequestInfo req = pki.request(p10);
                long serial = nextSerial++;
                // The CA names the holder itself, CN "个人@name@ID number" (the app's certificate
                // login takes the name from its second part).
                String cert = pki.issue(serial, Pki.name(org.bouncycastle.asn1.x509.X509Name.CN,
                        "个人@" + str(a, "name") + "@" + str(a, "idcard")), req.getSubjectPublicKeyInfo(), Map.of(), 730);
                a.addProperty("p10", p10);
                a.addProperty("cer", cert);
                a.addProperty("status", "2");
                a.addProperty("uploadTime", now());
                a.addProperty("serial", serial);
                certsBySerial.put(serial, a);
                log("certificate " + serial + " issued to " + str(a, "idcard"));
                return ok(obj("certEntity", cert));
            }
            case "205": {
                JsonObject a = certApplication(c);
                if (!str(a, "status").equals("2") && !str(a, "status").equals("1")) {
                    throw new Refused("10035", "没有待下载的证书");
                }
                a.addProperty("status", need(c, "downloadCode").equals("0") ? "3" : "1");
                return ok();
            }
            case "208": {
                JsonObject a = certApplication(c);
                if (!str(a, "status").equals("3")) {
                    throw new Refused("10036", "证书未下载，无法注销");
                }
                a.addProperty("status", "0");
                return ok();
            }
            default:
                throw new Refused("10001", "未知的业务编码：" + bussId);
        }
    }

    /** The record of a personal certificate the app sent, downloaded and in force. */
    private JsonObject certOf(String certEntity) {
        JsonObject a;
        try {
            a = certsBySerial.get(pki.ours(certEntity).getSerialNumber().getValue().longValue());
        } catch (IllegalArgumentException e) {
            a = null;
        }
        if (a == null || !str(a, "cer").replaceAll("\\s", "").equals(certEntity.replaceAll("\\s", ""))) {
            throw new Refused("10003", "服务端没有此数字证书");
        }
        if (str(a, "status").equals("0")) {
            throw new Refused("99999", "数字证书已注销");
        }
        if (!str(a, "status").equals("3")) {
            throw new Refused("10003", "数字证书未完成下载");
        }
        return a;
    }

    private void checkCertSignature(JsonObject a, String text, String signValue) {
        try {
            String key = Base64.getEncoder().encodeToString(pki.ours(str(a, "cer")).getSubjectPublicKeyInfo().getDEREncoded());
            checkSignature(key, text, signValue);
        } catch (IllegalArgumentException e) {
            throw new Refused("10005", "验签失败：" + e.getMessage());
        }
    }

    // cert/digiCertLoginVertify (01): certificate login of its holder's phone.
    private Answer certLoginVerify(String bussId, JsonObject c) {
        JsonObject a = certOf(need(c, "certEntity"));
        if (!str(a, "idcard").equals(need(c, "idCard")) || !str(a, "phoneCode").equals(need(c, "phoneCode"))) {
            throw new Refused("10006", "该数字证书不属于此用户或此手机");
        }
        checkCertSignature(a, need(c, "signText"), need(c, "signValue"));
        return ok(obj("phone", str(a, "phone"), "name", str(a, "name")));
    }

    // cert/digitalCertVertify (01): a signature made with a personal certificate.
    private Answer certVerify(String bussId, JsonObject c) {
        JsonObject a = certOf(need(c, "certEntity"));
        checkCertSignature(a, need(c, "signText"), need(c, "signValue"));
        return ok(obj("name", str(a, "name"), "idCard", str(a, "idcard")));
    }

    // ---- Documents to sign, seals, scan answers.

    private String holderName(String number) {
        if (companies.containsKey(number)) {
            return str(companies.get(number), "name");
        }
        return str(person(number), "name");
    }

    private byte[] resource(String name) {
        try (java.io.InputStream in = Endpoints.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // demo/queryData (207): pending ("0") or signed ("1") documents, grouped by date.
    private Answer documentsToSign(String bussId, JsonObject c) {
        String number = need(c, "companyNum");
        String name = holderName(number);
        boolean signed = need(c, "signType").equals("1");
        Map<String, JsonObject> byDate = new LinkedHashMap<>();
        for (JsonObject d : documents) {
            if (str(d, "companyNum").equals(number) && d.get("signed").getAsBoolean() == signed) {
                JsonObject item = byDate.computeIfAbsent(str(d, "regDate"), date -> {
                    JsonObject o = obj("regDate", date, "companyName", name, "companyNum", number);
                    o.add("docName", new JsonArray());
                    return o;
                });
                item.getAsJsonArray("docName").add(str(d, "docName"));
            }
        }
        JsonArray list = new JsonArray();
        byDate.values().forEach(list::add);
        return ok(list);
    }

    // demo/queryPDF (208): the picture of one document.
    private Answer documentPicture(String bussId, JsonObject c) {
        String number = need(c, "companyNum");
        String docName = need(c, "PDFName");
        for (JsonObject d : documents) {
            if (str(d, "companyNum").equals(number) && str(d, "docName").equals(docName)) {
                return ok(obj("img", Base64.getEncoder().encodeToString(resource("doc.png"))));
            }
        }
        throw new Refused("10041", "没有该文件：" + docName);
    }

    // demo/signture (209): a person has signed the pending documents of a number.
    private Answer signDocuments(String bussId, JsonObject c) {
        person(need(c, "societyCode"));
        String number = need(c, "societyCodeSign");
        int n = 0;
        for (JsonObject d : documents) {
            if (str(d, "companyNum").equals(number) && !d.get("signed").getAsBoolean()) {
                d.addProperty("signed", true);
                n++;
            }
        }
        if (n == 0) {
            throw new Refused("10042", "没有待签署的文件");
        }
        return ok(obj("count", String.valueOf(n)));
    }

    // licence/getCachetImg (112): a company's seal ("0") or a person's seal ("1"), if any.
    private Answer cachetImage(String bussId, JsonObject c) {
        String number = need(c, "idCard");
        if (need(c, "type").equals("0")) {
            company(number);
        } else if (!person(number).has("seal") || !person(number).get("seal").getAsBoolean()) {
            throw new Refused("10043", "该用户没有印模");
        }
        return ok(obj("cachetImg", Base64.getEncoder().encodeToString(resource("seal.png"))));
    }

    // sign/retAllowLogin (51), sign/retAllowSign (20000): answers to a scanned request, from a
    // user logged in over IM.
    private Answer scanAnswer(String bussId, JsonObject c) {
        int user;
        try {
            user = Integer.parseInt(need(c, "user_id"));
        } catch (NumberFormatException e) {
            user = -1;
        }
        if (!imOnline.contains(user)) {
            throw new Refused("10050", "用户未登录");
        }
        String request = c.has("random") ? need(c, "random") : need(c, "rq_content");
        if (c.has("entity")) {
            String entity = need(c, "entity");
            try {
                licenceOf(entity);
            } catch (Refused notLicence) {
                certOf(entity);
            }
        }
        scanAnswers.put(request, c);
        log("scan answer for " + request + " from user " + user + ": " + str(c, "status_code"));
        return ok();
    }

    // sendMessage (210) / verifyMessage (211): an SMS code, shown in the log as a phone gets it.
    // With orgCode (liaison check) the number must be the company's registered one.
    private Answer sendMessage(String bussId, JsonObject c) {
        String phone = need(c, "phoneNum");
        if (c.has("orgCode") && !str(namedCompany(c), "phone").equals(phone)) {
            throw new Refused("10061", "该手机号码不是企业联络员的手机号码");
        }
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        log("SMS to " + phone + ": 验证码 " + code);
        return ok();
    }

    private Answer verifyMessage(String bussId, JsonObject c) {
        String phone = need(c, "phoneNum");
        if (!need(c, "verifyCode").equals(smsCodes.get(phone))) {
            throw new Refused("10060", "验证码错误");
        }
        smsCodes.remove(phone);
        return ok();
    }

    /** The company of a request's orgCode, whose name must be its companyName. */
    private JsonObject namedCompany(JsonObject c) {
        JsonObject company = company(need(c, "orgCode"));
        if (!str(company, "name").equals(need(c, "companyName"))) {
            throw new Refused("10021", "企业名称与统一社会信用代码不符");
        }
        return company;
    }

    // getBearerToken (310) / verifyBearerToken (311): a token for the phone of a bearer (承载人),
    // sent to the company's registered phone.
    private Answer bearerToken(String bussId, JsonObject c) {
        JsonObject company = namedCompany(c);
        String token = String.format("%06d", random.nextInt(1_000_000));
        bearerTokens.put(str(company, "creditCode") + "/" + need(c, "phoneNum"), token);
        log("SMS to " + str(company, "phone") + ": 承载人 " + str(c, "phoneNum") + " 的验证码 " + token);
        return ok();
    }

    private Answer verifyBearerToken(String bussId, JsonObject c) {
        String key = need(c, "orgCode") + "/" + need(c, "phoneNum");
        if (!need(c, "verifyCode").equals(bearerTokens.get(key))) {
            throw new Refused("10060", "验证码错误");
        }
        bearerTokens.remove(key);
        return ok();
    }

    // ---- Clerks (办事人) and delegations (委托书). Clerk state "0" new, "1" activated;
    // delegation state "0" applied, "1" authorized by the company.

    private JsonObject clerk(String clerkId) {
        JsonObject k = clerks.get(clerkId);
        if (k == null) {
            throw new Refused("10070", "没有该办事人");
        }
        return k;
    }

    private JsonObject delegation(String delegateId) {
        JsonObject d = delegations.get(delegateId);
        if (d == null) {
            throw new Refused("10071", "没有该委托书");
        }
        return d;
    }

    private static JsonObject list(String name, List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        rows.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add(name, a);
        return o;
    }

    private Answer clerkLogin(String bussId, JsonObject c) {
        String mobile = need(c, "mobile");
        String password = need(c, "clerkPassword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject k : clerks.values()) {
            if (str(k, "mobile").equals(mobile) && str(k, "clerkPassword").equals(password)) {
                rows.add(pick(k, "clerkName", "clerkNum", "mobile", "orgCode", "companyName", "registerDate",
                        "clerkId"));
            }
        }
        if (rows.isEmpty()) {
            throw new Refused("10072", "手机号或密码错误");
        }
        return ok(list("clerkInfo", rows));
    }

    private Answer clerkFirstLogin(String bussId, JsonObject c) {
        for (JsonObject k : clerks.values()) {
            if (str(k, "clerkName").equals(need(c, "clerkName")) && str(k, "clerkNum").equals(need(c, "clerkNum"))
                    && str(k, "mobile").equals(need(c, "mobile")) && str(k, "orgCode").equals(need(c, "orgCode"))
                    && str(k, "clerkPassword").equals(need(c, "clerkPassword"))) {
                k.addProperty("state", "1");
                return ok(pick(k, "companyName", "clerkId"));
            }
        }
        throw new Refused("10072", "办事人信息或密码错误");
    }

    private Answer clerkList(String bussId, JsonObject c) {
        String orgCode = need(c, "orgCode");
        company(orgCode);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject k : clerks.values()) {
            if (str(k, "orgCode").equals(orgCode)) {
                rows.add(pick(k, "clerkName", "clerkNum", "mobile", "endDate", "state", "clerkId"));
            }
        }
        return ok(list("clerkInfo", rows));
    }

    private Answer addClerk(String bussId, JsonObject c) {
        String orgCode = need(c, "orgCode");
        JsonObject company = company(orgCode);
        for (JsonObject k : clerks.values()) {
            if (str(k, "orgCode").equals(orgCode) && str(k, "clerkNum").equals(need(c, "clerkNum"))) {
                throw new Refused("10073", "该办事人已存在");
            }
        }
        JsonObject k = pick(c, "clerkName", "clerkNum", "mobile", "clerkPassword", "endDate");
        need(c, "clerkName");
        need(c, "mobile");
        need(c, "clerkPassword");
        k.addProperty("orgCode", orgCode);
        k.addProperty("companyName", str(company, "name"));
        k.addProperty("clerkId", newId("C"));
        k.addProperty("state", "0");
        k.addProperty("registerDate", now());
        clerks.put(str(k, "clerkId"), k);
        return ok(pick(k, "clerkId"));
    }

    private Answer updateClerk(String bussId, JsonObject c) {
        JsonObject k = clerk(need(c, "clerkId"));
        for (String field : new String[] {"clerkName", "clerkNum", "mobile", "clerkPassword", "endDate"}) {
            if (!str(c, field).isEmpty()) {
                k.addProperty(field, str(c, field));
            }
        }
        return ok(pick(k, "clerkId"));
    }

    private Answer deleteClerk(String bussId, JsonObject c) {
        String id = need(c, "clerkId");
        clerk(id);
        clerks.remove(id);
        delegations.values().removeIf(d -> str(d, "clerkId").equals(id));
        return ok();
    }

    private static final String[] DELEGATE_FIELDS = {"clerkName", "clerkNum", "mobile", "orgCode", "companyName",
        "endDate", "delegateState", "content", "delegateId", "clerkId"};

    private List<JsonObject> delegationsWhere(String field, String value, boolean authorizedOnly) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : delegations.values()) {
            if (str(d, field).equals(value) && (!authorizedOnly || str(d, "delegateState").equals("1"))) {
                rows.add(pick(d, DELEGATE_FIELDS));
            }
        }
        return rows;
    }

    private Answer delegateList(String bussId, JsonObject c) {
        String orgCode = need(c, "orgCode");
        company(orgCode);
        return ok(list("delegateInfo", delegationsWhere("orgCode", orgCode, false)));
    }

    private Answer clerkDelegateList(String bussId, JsonObject c) {
        String id = need(c, "clerkId");
        clerk(id);
        return ok(list("delegateInfo", delegationsWhere("clerkId", id, false)));
    }

    private Answer delegatesByMobile(String bussId, JsonObject c) {
        List<JsonObject> rows = delegationsWhere("mobile", need(c, "mobile"), true);
        if (rows.isEmpty()) {
            throw new Refused("10074", "该手机号没有已授权的委托书");
        }
        return ok(list("delegateList", rows));
    }

    /** The JSON inside an authorization letter (Base64), with its public key checked. */
    private JsonObject letter(String authCer) {
        JsonObject l;
        try {
            l = JsonParser.parseString(new String(Pki.base64(authCer), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Refused("10075", "委托书内容有误");
        }
        pki.keyInfo(need(l, "publicKey"));
        return l;
    }

    private Answer addDelegate(String bussId, JsonObject c) {
        JsonObject k = clerk(need(c, "clerkId"));
        String orgCode = need(c, "orgCode");
        company(orgCode);
        String authCer = need(c, "authCer");
        letter(authCer);
        JsonObject d = pick(k, "clerkName", "clerkNum", "mobile", "clerkId");
        d.addProperty("orgCode", orgCode);
        d.addProperty("companyName", str(companies.get(orgCode), "name"));
        d.addProperty("endDate", need(c, "endDate"));
        d.addProperty("content", need(c, "content"));
        d.addProperty("authCer", authCer);
        d.addProperty("delegateState", "0");
        d.addProperty("delegateId", newId("D"));
        delegations.put(str(d, "delegateId"), d);
        return ok(pick(d, "delegateId"));
    }

    // updateAuthcer (51): the company authorizes a letter; its signature of the letter's
    // uniqueID is checked against the company's licence key.
    private Answer updateAuthCer(String bussId, JsonObject c) {
        JsonObject d = delegation(need(c, "delegateId"));
        String authCer = need(c, "authCer");
        JsonObject signed = letter(authCer);
        JsonObject applied = letter(str(d, "authCer"));
        if (!str(signed, "publicKey").equals(str(applied, "publicKey"))
                || !str(signed, "uniqueID").equals(str(applied, "uniqueID"))) {
            throw new Refused("10076", "委托书与申请不符");
        }
        JsonObject l = licences.get(str(d, "orgCode"));
        if (l == null) {
            throw new Refused("10003", "该企业没有电子营业执照");
        }
        checkSignature(str(inForce(l), "publicKey"), str(signed, "uniqueID"), need(signed, "strSignature"));
        d.addProperty("authCer", authCer);
        d.addProperty("delegateState", need(c, "delegateState"));
        return ok();
    }

    private Answer deleteDelegate(String bussId, JsonObject c) {
        String id = need(c, "delegateId");
        delegation(id);
        delegations.remove(id);
        return ok();
    }

    private Answer authCerOf(String bussId, JsonObject c) {
        return ok(pick(delegation(need(c, "delegateId")), "authCer", "delegateState"));
    }

    // verifyAuthCer (51): a signature by the key of an authorized letter.
    private Answer verifyAuthCer(String bussId, JsonObject c) {
        String publicKey = need(c, "publicKey");
        for (JsonObject d : delegations.values()) {
            if (str(d, "delegateState").equals("1")
                    && str(letter(str(d, "authCer")), "publicKey").replaceAll("\\s", "")
                            .equals(publicKey.replaceAll("\\s", ""))) {
                checkSignature(publicKey, need(c, "originalText"), need(c, "strSignature"));
                return ok(pick(d, "clerkName", "clerkNum", "orgCode", "companyName", "delegateId"));
            }
        }
        throw new Refused("10077", "没有使用此公钥的已授权委托书");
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
            JsonElement extra = in.get("extra");
            String refusal = imRefusal(code, extra != null && extra.isJsonObject() ? extra.toString() : str(in, "extra"));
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
        JsonObject l = licences.get(orgCode);
        return l != null && str(l, "state").equals("3") && str(l, "mobileIdentify").equals(phone);
    }

    private boolean certHeldBy(String idCard, String phone) {
        for (JsonObject a : certs.values()) {
            if (str(a, "idcard").equals(idCard) && str(a, "status").equals("3") && str(a, "phoneCode").equals(phone)) {
                return true;
            }
        }
        return false;
    }
}
