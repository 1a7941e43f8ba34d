/*
 * Stand-in for the app's backend (see BackendServer): order preview, submit, list, detail,
 * cancel, confirm and delete; payment (account balance and credit pay for real, WeChat and Alipay
 * as submitted, for their servers are not rebuilt: such a payment is paid when its notice arrives,
 * Alipay's at the order string's notify_url, WeChat Pay's at wxpay/notify); a shop's till charging a pay code; coupons and addresses.
 * Stocks, coupons, balances and bills change as the orders do.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class TradeService extends Service {

    /** An order waits this long for payment. */
    static final long PAY_WINDOW_MS = 15 * 60 * 1000L;
    static final String[] STATUS_TIPS = {"Cancelled", "Waiting for payment", "Paid", "Cancelled by you", "Accepted",
            "Cancelled (not accepted in time)", "Cancelled by the shop", "On the way", "Delivered", "Received", "Finished"};

    TradeService(BackendStore store) {
        super(store);
    }

    @Override
    Object answer(String route, Call call) {
        switch (route) {
            case "order.confirm.210":
                return preview(call);
            case "order.submit":
                return submit(call);
            case "order.query":
                return orders(call);
            case "order.query.detail":
                return orderDetail(call);
            case "order/cancel":
                return cancel(call);
            case "order/confirm":
                return changeStatus(call, new int[]{2, 4, 7, 8}, 9, "This order can't be confirmed as received");
            case "order/del":
                return delete(call);
            case "app/payInit":
                return payInit(call);
            case "app/pay":
            case "mch/pay":
                return pay(call);
            case "till/charge":
                return tillCharge(call);
            case "app/synPayStatus":
                return payStatus(call);
            case "app/payResult":
                return payResult(call);
            case "secure/validatePwd":
                return validatePassword(call);
            case "coupon.receive":
                return receiveCoupon(call);
            case "coupon.query":
                return coupons(call);
            case "coupon.enable":
                return usableCoupons(call);
            case "address/list":
                return addresses(call, null, false);
            case "address.shop":
                return addresses(call, needShop(call, "mchId"), false);
            case "address.around":
                return addresses(call, needShop(call, "mchId"), true);
            case "address.sel":
                return selectAddress(call);
            case "address/queryItem":
                return addressOut(user(call), needAddress(user(call), call.need("addressId")), null);
            case "address/add":
            case "address/update":
                return saveAddress(call, route.equals("address/add"));
            case "address/del":
                return deleteAddress(call);
            default:
                return NOT_MINE;
        }
    }

    // ---- orders ----

    /** The cart rows (itemId, shopId, count) of one shop, checked against the goods. */
    private List<JsonObject> lines(Call call, String name, JsonObject shop) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement element : GoodsService.parseList(call, name)) {
            JsonObject row = element.getAsJsonObject();
            JsonObject goods = needGoods(str(row, "itemId"));
            long count = num(row, "count");
            if (count <= 0) {
                continue;
            }
            if (num(goods, "shopId") != num(shop, "shopId")) {
                throw new Call.Refusal(Call.BAD_REQUEST, str(goods, "prodName") + " is not sold by " + str(shop, "shopName"));
            }
            if (num(goods, "limitNum") > 0 && count > num(goods, "limitNum")) {
                throw new Call.Refusal(Call.REFUSED, "At most " + num(goods, "limitNum") + " of " + str(goods, "prodName") + " per order");
            }
            lines.add(obj("innerCode", str(goods, "innerCode"), "buyNum", count, "numPrice", num(goods, "numPrice")));
        }
        if (lines.isEmpty()) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No goods to order");
        }
        return lines;
    }

    private JsonObject orderShop(Call call, String itemsName) {
        String shopId = call.opt("shopId");
        if (shopId.isEmpty() || shopId.equals("0")) {
            JsonArray rows = GoodsService.parseList(call, itemsName);
            JsonObject first = rows.size() == 0 ? null : store.goods(str(rows.get(0).getAsJsonObject(), "itemId"));
            shopId = first == null ? "" : str(first, "shopId");
        }
        JsonObject shop = store.shop(shopId);
        if (shop == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such shop: " + shopId);
        }
        return shop;
    }

    /** order.confirm.210: prices a would-be order; its encode names it for order.submit. */
    private JsonObject preview(Call call) {
        JsonObject user = user(call);
        JsonObject shop = orderShop(call, "items");
        List<JsonObject> lines = lines(call, "items", shop);
        long total = 0;
        long saved = 0;
        List<JsonObject> goods = new ArrayList<>();
        List<JsonObject> lacking = new ArrayList<>();
        for (JsonObject line : lines) {
            JsonObject g = store.goods(str(line, "innerCode"));
            total += num(line, "numPrice") * num(line, "buyNum");
            saved += (num(g, "numRawPrice") - num(g, "numPrice")) * num(line, "buyNum");
            JsonObject out = goodsOut(g);
            out.addProperty("buyNum", num(line, "buyNum"));
            goods.add(out);
            if (num(g, "stock") < num(line, "buyNum")) {
                lacking.add(out);
            }
        }
        String addressId = call.opt("addressId");
        JsonObject address = addressId.isEmpty() || addressId.equals("0") ? selectedAddress(user) : needAddress(user, addressId);
        boolean delivery = num(shop, "supportWm") == 1;
        long freight = delivery && total < num(shop, "transFreeAmount") ? num(shop, "freight") : 0;

        JsonObject coupon = obj("couponNo", "", "couponTitle", "", "couponPrice", "0.00", "limitTip", "", "couponTag", "");
        long discount = 0;
        int usable = 0;
        for (JsonObject held : objects(user.getAsJsonArray("coupons"))) {
            JsonObject pool = store.pool(str(held, "poolNo"));
            if (couponStatus(held, pool) == 1 && couponFits(pool, shop, total)) {
                usable++;
            }
        }
        coupon.addProperty("limitTip", usable + " coupons usable");
        String couponNo = call.opt("couponNo");
        JsonObject pool = null;
        if (!couponNo.isEmpty()) {
            JsonObject held = BackendStore.find(user.getAsJsonArray("coupons"), "couponNo", couponNo);
            pool = held == null ? null : store.pool(str(held, "poolNo"));
            if (pool == null || couponStatus(held, pool) != 1 || !couponFits(pool, shop, total)) {
                throw new Call.Refusal(Call.REFUSED, "This coupon can't be used for this order");
            }
            discount = Math.min(num(pool, "numPrice"), total);
            coupon = obj("couponNo", couponNo, "couponTitle", str(pool, "couponTitle"), "couponPrice", yuan(discount),
                    "limitTip", couponLimit(pool), "couponTag", num(pool, "shopId") == 0 ? "All shops" : "This shop");
        }
        long amount = total + freight - discount;
        String encode = store.nextId("E");
        JsonArray snapshot = array(lines);
        store.previews.put(encode, obj("userId", str(user, "userId"), "shopId", num(shop, "shopId"), "goods", snapshot,
                "couponNo", couponNo, "addressId", address == null ? "" : str(address, "addressId"),
                "numTotal", total, "numFreight", freight, "numPromotion", discount, "numAmount", amount));

        JsonArray promotions = new JsonArray();
        if (pool != null) {
            promotions.add(obj("promotionCode", couponNo, "promotionType", 1, "promotionTitle", str(pool, "couponTitle"),
                    "discountAmount", yuan(discount), "numDiscountAmount", discount, "promotionFrom", 1,
                    "numFullAmount", num(pool, "numFullAmount"), "fullAmount", yuan(num(pool, "numFullAmount"))));
        }
        return obj("totalPrice", yuan(total), "numTotalPrice", total, "amount", yuan(amount), "numAmount", amount,
                "promotionPrice", yuan(discount), "numPromotionAmount", discount, "creditDiscount", "0.00", "numCreditDiscount", 0,
                "creditAmount", yuan(amount), "goods", array(goods), "encode", encode, "freightMchId", str(shop, "mchId"),
                "coupon", coupon, "couponCount", usable, "hasUseAbleCoupon", usable > 0, "isCredit", creditOpen(user) ? 1 : 0,
                "address", address == null ? null : addressOut(user, address, shop),
                "shop", obj("shopId", num(shop, "shopId"), "mchId", str(shop, "mchId"), "iconUrl", str(shop, "iconUrl"),
                        "shopName", str(shop, "shopName"), "supportWm", num(shop, "supportWm")),
                "trans", obj("transType", delivery ? 1 : 2, "transName", delivery ? "Delivery" : "Pick up in store",
                        "fee", yuan(freight), "numFee", freight),
                "remark", "", "promotions", promotions, "numSaveMoney", saved + discount, "saveMoney", yuan(saved + discount),
                "checkStockStatus", lacking.isEmpty() ? 0 : 1, "overBuyNumList", array(lacking), "isAuthName", 0, "authPageUrl", "",
                "zeroBuyStatus", 0, "isStageOn", false, "supportStage", false, "hideOpenCredit", creditOpen(user),
                "userType", str(user, "userType"), "leaderStatus", 0, "fightGroupPeople", 0, "isGroupOrder", 0,
                "hasSeckillGoods", false);
    }

    private static JsonObject selectedAddress(JsonObject user) {
        JsonObject first = null;
        for (JsonObject address : objects(user.getAsJsonArray("addresses"))) {
            if (num(address, "isSelected") == 1) {
                return address;
            }
            first = first == null ? address : first;
        }
        return first;
    }

    /** order.submit: turns a preview into an order waiting for payment; takes stock and the coupon. */
    private JsonObject submit(Call call) {
        JsonObject user = user(call);
        JsonObject preview = store.previews.get(call.need("encode"));
        if (preview == null || !str(preview, "userId").equals(str(user, "userId"))) {
            throw new Call.Refusal(Call.REFUSED, "This order has changed, please confirm it again");
        }
        JsonObject shop = store.shop(str(preview, "shopId"));
        JsonObject address = null;
        if (num(shop, "supportWm") == 1) {
            if (str(preview, "addressId").isEmpty()) {
                throw new Call.Refusal(Call.REFUSED, "Please choose a delivery address");
            }
            address = BackendStore.find(user.getAsJsonArray("addresses"), "addressId", str(preview, "addressId"));
            if (address == null || !delivers(shop, address)) {
                throw new Call.Refusal(Call.REFUSED, str(shop, "shopName") + " does not deliver to this address");
            }
        }
        if (num(shop, "status") != 1) {
            throw new Call.Refusal(Call.REFUSED, str(shop, "shopName") + " is not taking orders now");
        }
        for (JsonObject line : objects(preview.getAsJsonArray("goods"))) {
            JsonObject goods = store.goods(str(line, "innerCode"));
            if (num(goods, "stock") < num(line, "buyNum")) {
                throw new Call.Refusal(Call.REFUSED, str(goods, "prodName") + " has only " + num(goods, "stock") + " left");
            }
        }
        JsonObject coupon = BackendStore.find(user.getAsJsonArray("coupons"), "couponNo", str(preview, "couponNo"));
        if (coupon != null && couponStatus(coupon, store.pool(str(coupon, "poolNo"))) != 1) {
            throw new Call.Refusal(Call.REFUSED, "This coupon has been used");
        }
        for (JsonObject line : objects(preview.getAsJsonArray("goods"))) {
            JsonObject goods = store.goods(str(line, "innerCode"));
            goods.addProperty("stock", num(goods, "stock") - num(line, "buyNum"));
            goods.addProperty("sales", num(goods, "sales") + num(line, "buyNum"));
        }
        if (coupon != null) {
            coupon.addProperty("status", 2);
        }
        store.previews.remove(call.need("encode"));
        String orderId = "O" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.nextId("");
        JsonObject order = obj("orderId", orderId, "shopId", num(shop, "shopId"), "status", 1, "createTime", now(), "payTime", "",
                "payChannel", "", "goods", preview.get("goods"), "numTotal", num(preview, "numTotal"),
                "numFreight", num(preview, "numFreight"), "numPromotion", num(preview, "numPromotion"),
                "numAmount", num(preview, "numAmount"), "couponNo", str(preview, "couponNo"), "remark", call.opt("remark"),
                "address", address);
        user.getAsJsonArray("orders").add(order);
        return obj("orderId", orderId, "grouponId", "");
    }

    JsonObject needOrder(JsonObject user, Call call) {
        String orderId = call.need("orderId");
        JsonObject order = BackendStore.find(user.getAsJsonArray("orders"), "orderId", orderId);
        if (order == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such order: " + orderId);
        }
        return order;
    }

    private static boolean unfinished(int status) {
        return status == 1 || status == 2 || status == 4 || status == 7 || status == 8;
    }

    /** order.query: status "0" all, "1" not yet finished; newest first, paged. */
    private JsonObject orders(Call call) {
        JsonObject user = user(call);
        String status = call.need("status");
        if (!status.equals("0") && !status.equals("1")) {
            throw new Call.Refusal(Call.BAD_REQUEST, "status is 0 (all) or 1 (unfinished): " + status);
        }
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> all = objects(user.getAsJsonArray("orders"));
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject order = all.get(i);
            if (status.equals("0") || unfinished((int) num(order, "status"))) {
                JsonObject out = orderOut(user, order);
                out.add("goods", orderGoods(order));
                out.addProperty("goodsCount", order.getAsJsonArray("goods").size());
                items.add(out);
            }
        }
        return page(items, call.page());
    }

    private JsonObject orderOut(JsonObject user, JsonObject order) {
        JsonObject shop = store.shop(str(order, "shopId"));
        int status = (int) num(order, "status");
        boolean delivery = order.has("address") && !order.get("address").isJsonNull();
        long paid = status == 1 || status == 0 || status == 5 ? 0 : num(order, "numAmount");
        return obj("orderId", str(order, "orderId"), "shopName", str(shop, "shopName"),
                "orderType", delivery ? "Delivery" : "Pick up in store", "numOrderType", delivery ? 1 : 2,
                "createTime", str(order, "createTime"), "status", status, "statusTip", STATUS_TIPS[status],
                "userId", str(user, "userId"), "amount", yuan(num(order, "numAmount")), "numAmount", num(order, "numAmount"),
                "balanceAmount", yuan(paid), "freightAmount", yuan(num(order, "numFreight")),
                "promotionAmount", yuan(num(order, "numPromotion")), "exchangeAmount", "0.00",
                "receiveAmount", yuan(paid), "payChannel", str(order, "payChannel"), "payTime", str(order, "payTime"),
                "totalPrice", yuan(num(order, "numTotal")), "refundFlag", status == 3 && paid > 0 ? 1 : 0);
    }

    private JsonArray orderGoods(JsonObject order) {
        JsonArray goods = new JsonArray();
        for (JsonObject line : objects(order.getAsJsonArray("goods"))) {
            JsonObject g = store.goods(str(line, "innerCode"));
            goods.add(obj("itemName", str(g, "prodName") + (str(g, "skuTitle").isEmpty() ? "" : " (" + str(g, "skuTitle") + ")"),
                    "picUrl", picture("goods-" + str(g, "innerCode")), "unitDesc", str(g, "unitDesc"),
                    "buyNumber", String.valueOf(num(line, "buyNum")), "finalPrice", yuan(num(line, "numPrice")),
                    "sumPrice", yuan(num(line, "numPrice") * num(line, "buyNum")), "memo", "", "goodsCdkeys", new JsonArray()));
        }
        return goods;
    }

    private JsonObject orderDetail(Call call) {
        JsonObject user = user(call);
        JsonObject order = needOrder(user, call);
        JsonObject shop = store.shop(str(order, "shopId"));
        JsonObject out = orderOut(user, order);
        long created = millis(str(order, "createTime"));
        long saved = 0;
        for (JsonObject line : objects(order.getAsJsonArray("goods"))) {
            saved += (num(store.goods(str(line, "innerCode")), "numRawPrice") - num(line, "numPrice")) * num(line, "buyNum");
        }
        saved += num(order, "numPromotion");
        out.add("goods", orderGoods(order));
        out.addProperty("statusDesc", STATUS_TIPS[(int) num(order, "status")]);
        out.addProperty("numLingAmount", num(order, "numAmount"));
        out.addProperty("lingAmount", yuan(num(order, "numAmount")));
        out.addProperty("buyComment", str(order, "remark"));
        out.addProperty("refundTime", "");
        out.addProperty("payEndTime", created + PAY_WINDOW_MS);
        out.addProperty("currentTime", System.currentTimeMillis());
        out.addProperty("numSaveMoney", saved);
        out.addProperty("saveMoney", yuan(saved));
        JsonObject address = order.get("address").isJsonNull() ? null : order.getAsJsonObject("address");
        JsonArray promotions = new JsonArray();
        if (num(order, "numPromotion") > 0) {
            JsonObject held = BackendStore.find(user.getAsJsonArray("coupons"), "couponNo", str(order, "couponNo"));
            promotions.add(obj("promotionAmount", yuan(num(order, "numPromotion")),
                    "promotionTitle", held == null ? "Coupon" : str(store.pool(str(held, "poolNo")), "couponTitle")));
        }
        return obj("order", out,
                "transInfo", address == null ? obj("orderId", str(order, "orderId"), "buyerAddress", str(shop, "shopAddress"),
                        "transportType", 2, "reciptTime", "") : obj("id", 1, "orderId", str(order, "orderId"), "buyerName", str(address, "name"),
                        "buyerMobile", str(address, "cell"), "buyerAddress", str(address, "locationAddress") + " " + str(address, "address"),
                        "courierMobile", "", "courierRealname", "", "transportType", 1, "transportExpressFee", 0,
                        "reciptTime", "", "gmtCreate", created, "gmtModified", created,
                        "addressLatitude", str(address, "latitude"), "addressLongitude", str(address, "longitude"),
                        "addressDistance", addressDistance(shop, address), "freightAmount", num(order, "numFreight")),
                "promotions", promotions,
                "shopInfo", obj("latitude", str(shop, "latitude"), "longitude", str(shop, "longitude"), "name", str(shop, "shopName"),
                        "phone", str(shop, "phone"), "address", str(shop, "shopAddress")));
    }

    private JsonObject changeStatus(Call call, int[] from, int to, String refusal) {
        JsonObject order = needOrder(user(call), call);
        for (int status : from) {
            if (num(order, "status") == status) {
                order.addProperty("status", to);
                return obj("orderId", str(order, "orderId"), "status", to);
            }
        }
        throw new Call.Refusal(Call.REFUSED, refusal);
    }

    /** order/cancel: stock and coupon go back; a paid order is refunded to where it was paid from. */
    private JsonObject cancel(Call call) {
        JsonObject user = user(call);
        JsonObject order = needOrder(user, call);
        long status = num(order, "status");
        if (status != 1 && status != 2) {
            throw new Call.Refusal(Call.REFUSED, "This order can't be cancelled any more");
        }
        for (JsonObject line : objects(order.getAsJsonArray("goods"))) {
            JsonObject goods = store.goods(str(line, "innerCode"));
            goods.addProperty("stock", num(goods, "stock") + num(line, "buyNum"));
        }
        JsonObject coupon = BackendStore.find(user.getAsJsonArray("coupons"), "couponNo", str(order, "couponNo"));
        if (coupon != null) {
            coupon.addProperty("status", 1);
        }
        if (status == 2) {
            JsonObject channel = BackendStore.find(store.list("payChannels"), "channelNo", str(order, "payChannel"));
            if (channel != null) {
                move(user, channel, -num(order, "numAmount"), "Refund: " + str(store.shop(str(order, "shopId")), "shopName"), str(order, "orderId"));
            }
        }
        order.addProperty("status", 3);
        return obj("orderId", str(order, "orderId"), "status", 3);
    }

    private JsonObject delete(Call call) {
        JsonObject user = user(call);
        JsonObject order = needOrder(user, call);
        long status = num(order, "status");
        if (unfinished((int) status)) {
            throw new Call.Refusal(Call.REFUSED, "Only cancelled or finished orders can be deleted");
        }
        user.getAsJsonArray("orders").remove(order);
        return obj("orderId", str(order, "orderId"));
    }

    // ---- payment ----

    /**
     * Takes amount fen (a negative amount gives it back) from the user's balance or credit, with
     * the trade or bill line that records it.
     */
    void move(JsonObject user, JsonObject channel, long amount, String title, String orderId) {
        long type = num(channel, "channelType");
        if (type == 3) {
            if (num(user, "numBalance") < amount) {
                throw new Call.Refusal(Call.REFUSED, "Not enough balance");
            }
            user.addProperty("numBalance", num(user, "numBalance") - amount);
            user.getAsJsonArray("trades").add(obj("tradeName", title, "tradeTime", now(), "amount", Math.abs(amount),
                    "direction", amount > 0 ? 2 : 1, "status", "1"));
        } else if (type == 5) {
            JsonObject credit = credit(user);
            if (!creditOpen(user) || flag(credit, "forbid")) {
                throw new Call.Refusal(Call.REFUSED, "Credit pay is not open");
            }
            if (num(credit, "balanceAmount") < amount) {
                throw new Call.Refusal(Call.REFUSED, "Not enough credit");
            }
            credit.addProperty("balanceAmount", num(credit, "balanceAmount") - amount);
            JsonArray bills = user.getAsJsonArray("bills");
            String month = new SimpleDateFormat("yyyyMM").format(new Date());
            JsonObject bill = BackendStore.find(bills, "billDate", month);
            if (bill == null) {
                bill = obj("billDate", month, "billId", "B" + month, "lastPaybackDate", "", "funds", new JsonArray());
                bills.add(bill);
            }
            bill.getAsJsonArray("funds").add(obj("serialNo", store.nextId("F"), "fundTile", title, "fundDate", now(),
                    "transType", amount > 0 ? "pay" : "refund", "direction", amount > 0 ? "out" : "in", "fundAmount", Math.abs(amount),
                    "status", 1, "orderId", orderId, "payChannel", 5, "posted", false));
        }
    }

    private JsonArray channels(JsonObject user, long amount) {
        JsonArray channels = new JsonArray();
        for (JsonObject channel : objects(store.list("payChannels"))) {
            boolean usable = num(channel, "channelType") != 5 || creditOpen(user) && num(credit(user), "balanceAmount") >= amount;
            channels.add(obj("amount", amount, "isSelect", channels.size() == 0, "channelType", num(channel, "channelType"),
                    "channelNo", str(channel, "channelNo"), "channelTitle", str(channel, "channelTitle"), "discountTip", "",
                    "iconUrl", picture("channel-" + str(channel, "channelNo")), "tags", new JsonArray(), "discount", 0,
                    "discountAmount", 0, "status", usable ? 1 : 0, "gmtModified", 0));
        }
        return channels;
    }

    private JsonObject payInit(Call call) {
        JsonObject user = user(call);
        JsonObject order = needOrder(user, call);
        JsonObject shop = store.shop(str(order, "shopId"));
        boolean waiting = num(order, "status") == 1;
        long left = (millis(str(order, "createTime")) + PAY_WINDOW_MS - System.currentTimeMillis()) / 1000;
        JsonArray channels = channels(user, num(order, "numAmount"));
        return obj("orderId", str(order, "orderId"), "payStatus", waiting ? 0 : 1, "timeDown", waiting ? Math.max(0, left) : 0,
                "payStatusTip", STATUS_TIPS[(int) num(order, "status")], "payTitle", str(shop, "shopName"), "shop", storeOut(shop),
                "amount", yuan(num(order, "numAmount")), "creditOpen", creditOpen(user),
                "needSetPwd", str(user, "payPassword").isEmpty(), "channels", channels, "currentSelect", channels.get(0));
    }

    /**
     * till/charge, what a shop's till sends when it scans a user's pay code (payCode, mchId, amount
     * in yuan): an order of that user at the shop, paid at once from the first of the balance and
     * credit that covers it, else left waiting for a third-party channel. The code is spent:
     * app/synPayCode answers with this order, then issues a new code.
     */
    private JsonObject tillCharge(Call call) {
        String payCode = call.need("payCode");
        JsonObject shop = needShop(call, "mchId");
        long amount = call.needYuan("amount");
        JsonObject user = null;
        for (JsonObject known : store.users.values()) {
            user = payCode.equals(str(known, "payCode")) ? known : user;
        }
        if (user == null) {
            throw new Call.Refusal(Call.REFUSED, "This pay code is not valid any more");
        }
        String orderId = "O" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + store.nextId("");
        JsonObject order = obj("orderId", orderId, "shopId", num(shop, "shopId"), "status", 1, "createTime", now(), "payTime", "",
                "payChannel", "", "goods", new JsonArray(), "numTotal", amount, "numFreight", 0, "numPromotion", 0,
                "numAmount", amount, "couponNo", "", "remark", "", "address", null);
        user.getAsJsonArray("orders").add(order);
        for (JsonObject channel : objects(store.list("payChannels"))) {
            long type = num(channel, "channelType");
            long left = type == 3 ? num(user, "numBalance")
                    : type == 5 && creditOpen(user) && !flag(credit(user), "forbid") ? num(credit(user), "balanceAmount") : -1;
            if (left >= amount) {
                move(user, channel, amount, str(shop, "shopName"), orderId);
                markPaid(order, str(channel, "channelNo"));
                break;
            }
        }
        boolean paid = num(order, "status") == 2;
        user.addProperty("payCode", "");
        user.add("codeCharge", obj("orderId", orderId, "paid", paid));
        return obj("orderId", orderId, "paid", paid, "payChannel", str(order, "payChannel"));
    }

    /** The order is paid, through channelNo, now. */
    static void markPaid(JsonObject order, String channelNo) {
        order.addProperty("status", 2);
        order.addProperty("payTime", now());
        order.addProperty("payChannel", channelNo);
    }

    /** app/pay and mch/pay: balance and credit pay at once; WeChat and Alipay stay submitted, paid when their notice arrives. */
    private JsonObject pay(Call call) {
        JsonObject user = user(call);
        JsonObject order = needOrder(user, call);
        String channelNo = call.need("channelNo");
        JsonObject channel = BackendStore.find(store.list("payChannels"), "channelNo", channelNo);
        if (channel == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such pay channel: " + channelNo);
        }
        if (num(order, "status") != 1) {
            throw new Call.Refusal(Call.REFUSED, "This order is not waiting for payment");
        }
        if (millis(str(order, "createTime")) + PAY_WINDOW_MS < System.currentTimeMillis()) {
            throw new Call.Refusal(Call.REFUSED, "The time to pay this order is over");
        }
        String outTradeId = store.nextId("T");
        long type = num(channel, "channelType");
        boolean paid = type == 3 || type == 5;
        String shopName = str(store.shop(str(order, "shopId")), "shopName");
        if (paid) {
            move(user, channel, num(order, "numAmount"), shopName, str(order, "orderId"));
            markPaid(order, channelNo);
        }
        order.addProperty("outTradeId", outTradeId);
        store.payments.put(outTradeId, obj("orderId", str(order, "orderId"), "userId", str(user, "userId"), "channelNo", channelNo,
                "paid", paid, "amount", num(order, "numAmount")));
        JsonObject answer = obj("submitSucc", true, "paySucc", paid, "resultMsg", paid ? "Paid" : "Waiting for " + str(channel, "channelTitle"),
                "outTradeId", outTradeId, "appId", "", "mchId", str(store.shop(str(order, "shopId")), "mchId"), "sign", "",
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                "payInfo", type == 2 ? alipayOrder(outTradeId, num(order, "numAmount"), shopName) : "", "prepayid", paid ? "" : outTradeId,
                "noncestr", outTradeId);
        return type == 1 ? weChatPay(answer) : answer;
    }

    private JsonObject payStatus(Call call) {
        JsonObject order = needOrder(user(call), call);
        boolean paid = num(order, "status") != 1 && !str(order, "payTime").isEmpty();
        return obj("outTradeId", str(order, "outTradeId"), "paySucc", paid, "submitSucc", !str(order, "outTradeId").isEmpty(),
                "resultMsg", STATUS_TIPS[(int) num(order, "status")]);
    }

    private JsonObject payResult(Call call) {
        JsonObject order = needOrder(user(call), call);
        JsonObject shop = store.shop(str(order, "shopId"));
        JsonObject channel = BackendStore.find(store.list("payChannels"), "channelNo", str(order, "payChannel"));
        JsonArray promotions = new JsonArray();
        if (num(order, "numPromotion") > 0) {
            promotions.add(obj("promotionTitle", "Coupon", "promotionAmount", yuan(num(order, "numPromotion"))));
        }
        return obj("statusTip", STATUS_TIPS[(int) num(order, "status")], "amount", yuan(num(order, "numAmount")),
                "orderId", str(order, "orderId"), "promotionAmount", yuan(num(order, "numPromotion")),
                "totalAmount", yuan(num(order, "numTotal") + num(order, "numFreight")), "shopName", str(shop, "shopName"),
                "shopIcon", str(shop, "iconUrl"), "payChannelTip", channel == null ? "" : str(channel, "channelTitle"),
                "promotions", promotions, "adBanner", ads("pay_result", 200));
    }

    private Object validatePassword(Call call) {
        JsonObject user = user(call);
        String password = call.need("password");
        if (str(user, "payPassword").isEmpty()) {
            throw new Call.Refusal(Call.REFUSED, "Please set a pay password first");
        }
        if (!password.equals(str(user, "payPassword"))) {
            throw new Call.Refusal(Call.REFUSED, "Wrong pay password");
        }
        return null;
    }

    // ---- coupons ----

    private JsonObject receiveCoupon(Call call) {
        JsonObject user = user(call);
        String poolNo = call.need("poolNo");
        JsonObject pool = store.pool(poolNo);
        if (pool == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such coupon: " + poolNo);
        }
        if (str(pool, "effectEndDate").compareTo(today()) < 0) {
            throw new Call.Refusal(Call.REFUSED, "This coupon has expired");
        }
        if (BackendStore.find(user.getAsJsonArray("coupons"), "poolNo", poolNo) != null) {
            throw new Call.Refusal(Call.REFUSED, "You have already received this coupon");
        }
        String couponNo = store.nextId("UC");
        user.getAsJsonArray("coupons").add(obj("couponNo", couponNo, "poolNo", poolNo, "status", 1));
        return obj("couponNo", couponNo);
    }

    private JsonObject couponOut(JsonObject held, JsonObject pool, boolean couldSelect) {
        int status = couponStatus(held, pool);
        JsonObject shop = store.shop(str(pool, "shopId"));
        return obj("shopIcon", shop == null ? "" : str(shop, "iconUrl"), "shopName", shop == null ? "" : str(shop, "shopName"),
                "couponTitle", str(pool, "couponTitle"), "couponPrice", yuan(num(pool, "numPrice")),
                "statusTip", status == 1 ? "Usable" : status == 2 ? "Used" : "Expired", "status", status,
                "effectStartDate", str(pool, "effectStartDate"), "effectEndDate", str(pool, "effectEndDate"),
                "couponNo", str(held, "couponNo"), "priceTip", "Over " + yuan(num(pool, "numFullAmount")),
                "limitTip", couponLimit(pool), "numPrice", num(pool, "numPrice"), "couldSelect", couldSelect, "isSelect", false);
    }

    private JsonObject couponList(List<JsonObject> items, int pageNum) {
        JsonObject page = page(items, pageNum);
        page.addProperty("couponCenterUrl", store.baseUrl + "couponcenter");
        page.addProperty("forbidTip", "");
        page.addProperty("forbid", false);
        return page;
    }

    /**
     * coupon.query, as the app's coupon tabs ask: status 1 usable common coupons, 2 usable shop
     * coupons, 3 not usable (used or expired).
     */
    private JsonObject coupons(Call call) {
        JsonObject user = user(call);
        int status = call.needNumber("status");
        if (status < 1 || status > 3) {
            throw new Call.Refusal(Call.BAD_REQUEST, "status is 1, 2 or 3: " + status);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject held : objects(user.getAsJsonArray("coupons"))) {
            JsonObject pool = store.pool(str(held, "poolNo"));
            int own = couponStatus(held, pool);
            if (status == 3 ? own != 1 : own == 1 && num(pool, "couponType") == status) {
                items.add(couponOut(held, pool, own == 1));
            }
        }
        return couponList(items, call.page());
    }

    /** coupon.enable: the usable coupons, selectable where they fit the order (items or totalAmount, mchId). */
    private JsonObject usableCoupons(Call call) {
        JsonObject user = user(call);
        JsonObject shop = call.opt("mchId").isEmpty() ? null : needShop(call, "mchId");
        long total = 0;
        if (!call.opt("items").isEmpty()) {
            for (JsonElement element : GoodsService.parseList(call, "items")) {
                JsonObject row = element.getAsJsonObject();
                JsonObject goods = needGoods(str(row, "itemId"));
                total += num(goods, "numPrice") * num(row, "count");
                shop = shop == null ? store.shop(str(goods, "shopId")) : shop;
            }
        } else {
            total = call.needYuan("totalAmount");
        }
        List<JsonObject> fit = new ArrayList<>();
        List<JsonObject> unfit = new ArrayList<>();
        for (JsonObject held : objects(user.getAsJsonArray("coupons"))) {
            JsonObject pool = store.pool(str(held, "poolNo"));
            if (couponStatus(held, pool) == 1) {
                boolean fits = couponFits(pool, shop, total);
                (fits ? fit : unfit).add(couponOut(held, pool, fits));
            }
        }
        fit.addAll(unfit);
        return couponList(fit, 1);
    }

    // ---- addresses ----

    private JsonObject addresses(Call call, JsonObject shop, boolean onlyDelivered) {
        JsonObject user = user(call);
        List<JsonObject> reach = new ArrayList<>();
        List<JsonObject> beyond = new ArrayList<>();
        for (JsonObject address : objects(user.getAsJsonArray("addresses"))) {
            boolean delivers = shop == null || delivers(shop, address);
            if (delivers || !onlyDelivered) {
                (delivers ? reach : beyond).add(addressOut(user, address, shop));
            }
        }
        reach.addAll(beyond);
        return page(reach, call.page());
    }

    /** address.sel: one address checked against the shop (mchId) that would deliver. */
    private JsonObject selectAddress(Call call) {
        JsonObject user = user(call);
        JsonObject shop = needShop(call, "mchId");
        JsonObject address = needAddress(user, call.need("addressId"));
        return addressOut(user, address, shop);
    }

    private JsonObject saveAddress(Call call, boolean add) {
        JsonObject user = user(call);
        JsonObject address = add ? new JsonObject() : needAddress(user, call.need("addressId"));
        String name = call.need("name");
        String cell = call.needPhone("cell");
        String location = call.need("locationAddress");
        double lat = call.needCoordinate("latitude");
        double lng = call.needCoordinate("longitude");
        if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
            throw new Call.Refusal(Call.BAD_REQUEST, "Not a place on earth: " + lat + "," + lng);
        }
        JsonArray addresses = user.getAsJsonArray("addresses");
        if (add) {
            long id = 0;
            for (JsonObject other : objects(addresses)) {
                id = Math.max(id, num(other, "addressId"));
            }
            address.addProperty("addressId", id + 1);
            address.addProperty("isSelected", addresses.size() == 0 ? 1 : 0);
            address.addProperty("idCard", "");
            addresses.add(address);
        }
        address.addProperty("name", name);
        address.addProperty("cell", cell);
        address.addProperty("tag", call.opt("tag"));
        address.addProperty("locationAddress", location);
        address.addProperty("locationName", call.opt("locationName").isEmpty() ? location : call.opt("locationName"));
        address.addProperty("address", call.opt("address"));
        address.addProperty("latitude", call.opt("latitude"));
        address.addProperty("longitude", call.opt("longitude"));
        address.addProperty("sex", call.opt("sex"));
        return obj("addressId", num(address, "addressId"));
    }

    private JsonObject deleteAddress(Call call) {
        JsonObject user = user(call);
        JsonObject address = needAddress(user, call.need("addressId"));
        JsonArray addresses = user.getAsJsonArray("addresses");
        addresses.remove(address);
        if (num(address, "isSelected") == 1 && addresses.size() > 0) {
            addresses.get(0).getAsJsonObject().addProperty("isSelected", 1);
        }
        return obj("addressId", num(address, "addressId"));
    }
}
