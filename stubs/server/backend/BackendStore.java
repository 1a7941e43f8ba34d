/*
 * Stand-in for the app's backend (see BackendServer): its data and state. The data comes from
 * data.json beside this class (goods with their styles and stocks, shops, topics, coupons, one
 * user with addresses, orders, bills and credit); everything the app changes (stocks, addresses,
 * orders, coupons, balances, bills, login codes) changes here, in memory, for the life of one
 * server.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class BackendStore {

    /** A login code is good for this long after it was sent. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;

    final String baseUrl;
    final JsonObject data;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Sent SMS codes by voucher code: phone, code, sent-at. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    /** The last code sent to each phone, for tests. */
    final Map<String, String> lastCodes = new HashMap<>();
    /** Order previews by their encode token, until submitted. */
    final Map<String, JsonObject> previews = new HashMap<>();
    /** Third-party and balance payments by outTradeId. */
    final Map<String, JsonObject> payments = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final List<JsonObject> shareLogs = new ArrayList<>();
    final Random random = new Random();
    private int nextId = 1000;

    BackendStore(String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        InputStream in = BackendStore.class.getResourceAsStream("data.json");
        if (in == null) {
            throw new IOException("backend/data.json is not on the classpath");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        String text = new String(bytes.toByteArray(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        data = JsonParser.parseString(text).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.put(user.getAsJsonObject().get("userId").getAsString(), user.getAsJsonObject());
        }
    }

    synchronized String nextId(String prefix) {
        return prefix + (++nextId);
    }

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject shop(String shopId) {
        return find(list("shops"), "shopId", shopId);
    }

    JsonObject shopByMch(String mchId) {
        return find(list("shops"), "mchId", mchId);
    }

    /** Goods by innerCode, prodCode or (its first style) spuId: the app sends any of the three. */
    JsonObject goods(String code) {
        JsonObject goods = find(list("goods"), "innerCode", code);
        if (goods == null) {
            goods = find(list("goods"), "prodCode", code);
        }
        if (goods == null) {
            goods = find(list("goods"), "spuId", code);
        }
        return goods;
    }

    JsonObject pool(String poolNo) {
        return find(list("couponPools"), "poolNo", poolNo);
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (phone.equals(user.get("phone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /**
     * Sends a four-digit code (the pay-password screen takes four digits) to phone (here: keeps it)
     * and returns the voucher code that names it.
     */
    synchronized String sendCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        String voucher = nextId("V");
        smsCodes.put(voucher, new String[]{phone, code, String.valueOf(System.currentTimeMillis())});
        lastCodes.put(phone, code);
        return voucher;
    }

    /** Checks a code sent to phone under voucher; a code is good once. */
    synchronized void checkCode(String phone, String code, String voucher) {
        String[] sent = smsCodes.get(voucher);
        if (sent == null || !sent[0].equals(phone)) {
            throw new Call.Refusal(Call.REFUSED, "Please get a verification code first");
        }
        if (System.currentTimeMillis() - Long.parseLong(sent[2]) > CODE_LIFETIME_MS) {
            smsCodes.remove(voucher);
            throw new Call.Refusal(Call.REFUSED, "The verification code has expired");
        }
        if (!sent[1].equals(code)) {
            throw new Call.Refusal(Call.REFUSED, "Wrong verification code");
        }
        smsCodes.remove(voucher);
    }

    /** A new user for a phone (or a WeChat id) that has none yet. */
    synchronized JsonObject newUser(String phone) {
        JsonObject user = new JsonObject();
        String userId = nextId("");
        user.addProperty("userId", userId);
        user.addProperty("phone", phone);
        user.addProperty("nickname", "");
        user.addProperty("accountNo", "A" + userId);
        user.addProperty("numBalance", 0);
        user.addProperty("imgUrl", "");
        user.addProperty("payPassword", "");
        user.addProperty("realName", "");
        user.addProperty("idCardNo", "");
        // As the app reads userType: 0 registered, not certified; credit.opencard makes it 3 (certified).
        user.addProperty("userType", 0);
        user.addProperty("thirdId", "");
        user.addProperty("faceChecks", 0);
        JsonObject credit = new JsonObject();
        credit.addProperty("creditState", 0);
        credit.addProperty("creditAmount", 0);
        credit.addProperty("balanceAmount", 0);
        credit.addProperty("forbid", false);
        credit.add("finished", new JsonArray());
        user.add("credit", credit);
        for (String name : new String[]{"bankCards", "addresses", "coupons", "orders", "bills", "trades",
                "invitations", "contacts", "feedback"}) {
            user.add(name, new JsonArray());
        }
        users.put(userId, user);
        return user;
    }

    static JsonObject find(JsonArray array, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement element : array) {
            JsonElement field = element.getAsJsonObject().get(key);
            if (field != null && value.equals(field.getAsString())) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }
}
