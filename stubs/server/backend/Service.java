/*
 * Stand-in for the app's backend (see BackendServer): what its services share: the JSON
 * building, paging and money helpers, the logged-in user, and the shapes several endpoints send
 * (goods as GoodsDO, shops as EnterShopInfoDO / StoreInfoDO, addresses as AddressItemDTO,
 * coupons).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

abstract class Service {

    /** Rows a page, as the app's lists ask for them (BaseSwipeRefreshFragment/Activity.loadPage). */
    static final int PAGE_SIZE = 20;
    /** What answer() returns for a route that is not this service's. */
    static final Object NOT_MINE = new Object();
    static final Gson GSON = new Gson();

    final BackendStore store;

    Service(BackendStore store) {
        this.store = store;
    }

    /** The data for route, NOT_MINE if another service answers it. */
    abstract Object answer(String route, Call call);

    // ---- JSON ----

    static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return object;
    }

    static JsonElement json(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        } else if (value instanceof JsonElement) {
            return (JsonElement) value;
        } else if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        } else if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        } else if (value instanceof String) {
            return new JsonPrimitive((String) value);
        }
        return GSON.toJsonTree(value);
    }

    static JsonArray array(List<? extends JsonElement> elements) {
        JsonArray array = new JsonArray();
        for (JsonElement element : elements) {
            array.add(element);
        }
        return array;
    }

    static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static long num(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    static boolean flag(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value != null && !value.isJsonNull() && value.getAsBoolean();
    }

    /** One page of a list as {items, hasNextPage}; pages start at 1. */
    static JsonObject page(List<? extends JsonElement> all, int pageNum) {
        int from = Math.min((pageNum - 1) * PAGE_SIZE, all.size());
        int to = Math.min(from + PAGE_SIZE, all.size());
        return obj("items", array(all.subList(from, to)), "hasNextPage", to < all.size());
    }

    // ---- money, time, distance ----

    /** Fen as yuan text: 1290 gives "12.90". */
    static String yuan(long fen) {
        return (fen < 0 ? "-" : "") + Math.abs(fen) / 100 + "." + String.format("%02d", Math.abs(fen) % 100);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Metres between two points; 0 when either is not known. */
    static long distance(double lat1, double lng1, double lat2, double lng2) {
        if (Double.isNaN(lat1) || Double.isNaN(lng1) || Double.isNaN(lat2) || Double.isNaN(lng2)) {
            return 0;
        }
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    static double coordinate(JsonObject object, String key) {
        String value = str(object, key);
        return value.isEmpty() ? Double.NaN : Double.parseDouble(value);
    }

    // ---- users ----

    /** The logged-in user the call names; a refusal asking to log in when there is none. */
    JsonObject user(Call call) {
        String userId = call.userId();
        if (userId.isEmpty()) {
            throw new Call.Refusal(Call.NOT_LOGGED_IN, "Please log in first");
        }
        JsonObject user = store.users.get(userId);
        if (user == null) {
            throw new Call.Refusal(Call.NOT_LOGGED_IN, "Your login has expired, please log in again");
        }
        return user;
    }

    /** The user the call names, or null when it names none. */
    JsonObject userOrNull(Call call) {
        return store.users.get(call.userId());
    }

    static JsonObject credit(JsonObject user) {
        return user.getAsJsonObject("credit");
    }

    /** Credit states as the app reads them: 0 not open, 1 open with a bill to repay, 2 open with nothing due. */
    static boolean creditOpen(JsonObject user) {
        return user != null && num(credit(user), "creditState") != 0;
    }

    /** The newest bill, or null. */
    static JsonObject latestBill(JsonObject user) {
        JsonObject latest = null;
        for (JsonObject bill : objects(user.getAsJsonArray("bills"))) {
            if (latest == null || str(bill, "billDate").compareTo(str(latest, "billDate")) > 0) {
                latest = bill;
            }
        }
        return latest;
    }

    /** What is left to repay on a bill: spending less refunds and repayments (only posted lines when postedOnly). */
    static long owed(JsonObject bill, boolean postedOnly) {
        long owed = 0;
        for (JsonObject fund : objects(bill.getAsJsonArray("funds"))) {
            if (!postedOnly || flag(fund, "posted") || !str(fund, "direction").equals("out")) {
                owed += str(fund, "direction").equals("out") ? num(fund, "fundAmount") : -num(fund, "fundAmount");
            }
        }
        return Math.max(0, owed);
    }

    /** What is left to repay on all of a user's bills. */
    static long owedByUser(JsonObject user, boolean postedOnly) {
        long owed = 0;
        for (JsonObject bill : objects(user.getAsJsonArray("bills"))) {
            owed += owed(bill, postedOnly);
        }
        return owed;
    }

    // ---- lookups that refuse ----

    JsonObject needShop(Call call, String name) {
        String id = call.need(name);
        JsonObject shop = name.equals("mchId") ? store.shopByMch(id) : store.shop(id);
        if (shop == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such shop: " + id);
        }
        return shop;
    }

    JsonObject needGoods(String code) {
        JsonObject goods = store.goods(code);
        if (goods == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such goods: " + code);
        }
        return goods;
    }

    // ---- shared shapes ----

    /** Goods as GoodsDO (and GoodDO, MallGoodsDO, CartGoodItem, which share its fields). */
    JsonObject goodsOut(JsonObject goods) {
        long stock = num(goods, "stock");
        long price = num(goods, "numPrice");
        long rawPrice = num(goods, "numRawPrice");
        long lingPrice = goods.has("numLingPrice") ? num(goods, "numLingPrice") : price;
        String innerCode = str(goods, "innerCode");
        return obj("innerCode", innerCode, "prodCode", str(goods, "prodCode"), "spuId", str(goods, "spuId"),
                "skuId", innerCode, "skuTitle", str(goods, "skuTitle"), "skuAttrs", str(goods, "skuAttrs"),
                "prodName", str(goods, "prodName"), "thumbUrl", picture("goods-" + innerCode), "thumbUrlName", "",
                "detailUrl", "", "salesType", 1, "salesTypeName", "", "saleLimit", num(goods, "limitNum"),
                "limitNum", num(goods, "limitNum"), "price", yuan(price), "rawPrice", yuan(rawPrice),
                "numPrice", price, "numRawPrice", rawPrice, "strPrice", yuan(price), "strRawPrice", yuan(rawPrice),
                "lingPrice", yuan(lingPrice), "numLingPrice", lingPrice, "strLingPrice", yuan(lingPrice),
                "netPrice", yuan(price), "remainTime", 0, "shopId", num(goods, "shopId"),
                "saleStatus", stock > 0 ? 1 : 2, "saleEnable", stock > 0, "saleEnableTip", stock > 0 ? null : "Sold out",
                "isWeight", false, "buyNum", 0, "availableNum", stock, "saleNum", num(goods, "sales"),
                "unit", str(goods, "unit"), "unitDesc", str(goods, "unitDesc"), "memo", str(goods, "memo"),
                "saleTags", str(goods, "saleTags"), "colorSaleTags", "", "suggestTip", "", "isNew", false,
                "checkStock", "1");
    }

    /** The ads of a place as the app's ad banner beans, as high as the place shows them. */
    JsonArray ads(String place, int height) {
        JsonArray ads = new JsonArray();
        for (JsonObject ad : objects(store.list("ads"))) {
            if (str(ad, "adPlace").equals(place)) {
                ads.add(obj("adDesc", str(ad, "adDesc"), "adPlace", place, "adUrl", str(ad, "adUrl"),
                        "jumpUrl", str(ad, "jumpUrl"), "width", 750, "height", height, "id", ads.size() + 1, "orderNum", ads.size(),
                        "gmtCreate", 0, "gmtModified", 0));
            }
        }
        return ads;
    }

    /** Alipay's order string for a payment, naming where Alipay sends its notice of it (alipay/notify). */
    String alipayOrder(String outTradeId, long amount, String subject) {
        try {
            // The order string holds only these four fields and no signature, unlike a real Alipay
            // app-pay order string, which also carries app_id, method, charset, timestamp, version
            // and biz_content and is signed (sign_type, sign) for the Alipay SDK to check.
            return "out_trade_no=" + outTradeId + "&total_amount=" + yuan(amount) + "&subject=" + URLEncoder.encode(subject, "UTF-8")
                    + "&notify_url=" + URLEncoder.encode(store.baseUrl + "alipay/notify.do", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fills a payment answer's WeChat fields as the WeChat app's pay request takes them: the app's
     * WeChat id and the merchant number from data.json's weChatPay, signed with its key (MD5 of the
     * sorted fields, upper case). WeChat's pay server is not rebuilt: the payment is paid only when a
     * notice arrives at wxpay/notify, which only a test sends.
     */
    JsonObject weChatPay(JsonObject answer) {
        JsonObject account = store.data.getAsJsonObject("weChatPay");
        answer.addProperty("appId", str(account, "appId"));
        answer.addProperty("mchId", str(account, "partnerId"));
        String signed = "appid=" + str(account, "appId") + "&noncestr=" + str(answer, "noncestr") + "&package=Sign=WXPay"
                + "&partnerid=" + str(account, "partnerId") + "&prepayid=" + str(answer, "prepayid")
                + "&timestamp=" + str(answer, "timestamp") + "&key=" + str(account, "key");
        try {
            answer.addProperty("sign", String.format("%032X", new BigInteger(1,
                    MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8)))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return answer;
    }

    String picture(String name) {
        return store.baseUrl + "img/" + name + ".png";
    }

    static String saleTime(JsonObject shop) {
        return str(shop, "saleStartTime") + "-" + str(shop, "saleEndTime");
    }

    static String transDesc(JsonObject shop) {
        return num(shop, "transFreeAmount") > 0 ? "Free delivery over " + yuan(num(shop, "transFreeAmount")) : "";
    }

    /** A shop as EnterShopInfoDO (and the shop beans shaped like it), with its distance from lat/lng. */
    JsonObject shopOut(JsonObject shop, double lat, double lng) {
        boolean open = num(shop, "status") == 1;
        List<JsonElement> coupons = new ArrayList<>();
        for (JsonObject pool : objects(store.list("couponPools"))) {
            if (num(pool, "shopId") == num(shop, "shopId")) {
                coupons.add(new JsonPrimitive(str(pool, "couponTitle")));
            }
        }
        long discount = num(shop, "discount");
        return obj("shopId", num(shop, "shopId"), "mchId", str(shop, "mchId"), "shopName", str(shop, "shopName"),
                "iconUrl", str(shop, "iconUrl"), "phone", str(shop, "phone"), "shopAddress", str(shop, "shopAddress"),
                "latitude", str(shop, "latitude"), "longitude", str(shop, "longitude"),
                "distance", distance(lat, lng, coordinate(shop, "latitude"), coordinate(shop, "longitude")),
                "saleTime", saleTime(shop), "saleStartTime", str(shop, "saleStartTime"),
                "saleEndTime", str(shop, "saleEndTime"), "status", num(shop, "status"),
                "statusTitle", open ? "Open" : "Closed", "saleStopTip", open ? "" : "Not taking orders now",
                "brandFlag", num(shop, "brandFlag"), "supportZt", num(shop, "supportZt"),
                "supportWm", num(shop, "supportWm"), "promotionTip", str(shop, "promotionTip"),
                "numStartAmount", num(shop, "transMinAmount"), "transMinAmount", num(shop, "transMinAmount"),
                "freight", num(shop, "freight"), "transFreeAmount", num(shop, "transFreeAmount"),
                "transFreeDistance", num(store.data, "deliveryRadius"), "transDesc", transDesc(shop),
                "coupons", array(coupons), "features", shop.get("features"), "needAmount", 0,
                "score", num(shop, "score"), "hot", num(shop, "hot"), "hotLevel", num(shop, "hot") / 500,
                "disCount", discount, "sellDiscount", discount,
                "disCountTip", discount > 0 ? discount / 10 + "." + discount % 10 + " off with credit pay" : "",
                "weight", 0);
    }

    /** A shop as StoreInfoDO. */
    static JsonObject storeOut(JsonObject shop) {
        List<JsonElement> features = new ArrayList<>();
        for (JsonElement feature : shop.getAsJsonArray("features")) {
            features.add(obj("featureName", feature.getAsString()));
        }
        return obj("shopId", num(shop, "shopId"), "mchId", str(shop, "mchId"), "shopName", str(shop, "shopName"),
                "shopAddress", str(shop, "shopAddress"), "iconUrl", str(shop, "iconUrl"), "saleTime", saleTime(shop),
                "status", num(shop, "status"), "orderType", num(shop, "supportWm") == 1 ? 1 : 2, "orderLimit", 0,
                "transDesc", transDesc(shop), "transMinAmount", num(shop, "transMinAmount"),
                "transFreeAmount", num(shop, "transFreeAmount"), "freight", num(shop, "freight"),
                "features", array(features));
    }

    /** Whether shop delivers to address. */
    boolean delivers(JsonObject shop, JsonObject address) {
        return num(shop, "supportWm") == 1 && addressDistance(shop, address) <= num(store.data, "deliveryRadius");
    }

    static long addressDistance(JsonObject shop, JsonObject address) {
        return distance(coordinate(address, "latitude"), coordinate(address, "longitude"),
                coordinate(shop, "latitude"), coordinate(shop, "longitude"));
    }

    /**
     * An address as AddressItemDTO; with a shop, its distance and whether the shop delivers there
     * (transType 1, else 2); without one, an address of the user's own editable list (transType 0).
     */
    JsonObject addressOut(JsonObject user, JsonObject address, JsonObject shop) {
        long id = num(address, "addressId");
        boolean delivers = shop == null || delivers(shop, address);
        return obj("userId", str(user, "userId"), "addressId", id, "id", id, "status", 1, "tag", str(address, "tag"),
                "name", str(address, "name"), "sex", str(address, "sex"), "cell", str(address, "cell"),
                "address", str(address, "address"), "locationName", str(address, "locationName"),
                "locationAddress", str(address, "locationAddress"), "longitude", str(address, "longitude"),
                "latitude", str(address, "latitude"), "idCard", str(address, "idCard"),
                "isSelected", num(address, "isSelected"), "freightMchId", shop == null ? "" : str(shop, "mchId"),
                "saleTime", shop == null ? "" : saleTime(shop), "distance", shop == null ? 0 : addressDistance(shop, address),
                "couldDelivery", delivers, "gmtCreate", 0, "gmtModified", 0, "transType", shop == null ? 0 : delivers ? 1 : 2,
                "hasOutOfRangeTitle", !delivers);
    }

    JsonObject needAddress(JsonObject user, String addressId) {
        JsonObject address = BackendStore.find(user.getAsJsonArray("addresses"), "addressId", addressId);
        if (address == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such address: " + addressId);
        }
        return address;
    }

    /** A user coupon's status: 1 usable, 2 used, 3 expired (by its pool's end date). */
    static int couponStatus(JsonObject coupon, JsonObject pool) {
        int status = (int) num(coupon, "status");
        if (status == 1 && str(pool, "effectEndDate").compareTo(today()) < 0) {
            return 3;
        }
        return status;
    }

    /** Whether a coupon pool applies to an order of amount fen at shop. */
    static boolean couponFits(JsonObject pool, JsonObject shop, long amount) {
        return (num(pool, "shopId") == 0 || shop != null && num(pool, "shopId") == num(shop, "shopId"))
                && amount >= num(pool, "numFullAmount");
    }

    static String couponLimit(JsonObject pool) {
        return "For orders over " + yuan(num(pool, "numFullAmount")) + (str(pool, "couponDesc").isEmpty() ? "" : ", " + str(pool, "couponDesc"));
    }
}
