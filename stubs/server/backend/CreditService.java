/*
 * Stand-in for the app's backend (see BackendServer): credit pay. Opening credit, the limit-raising
 * tasks (bank card by the user's SMS code; face check by the uploaded pictures, whose judging
 * face-licence service is not rebuilt), bills and their lines, repayment (by WeChat or Alipay, the
 * two the app's repayment screen completes: submitted here, and paid when the notice of the
 * payment arrives; the WeChat and Alipay servers are not rebuilt) and the payment code with the
 * order a till charged it for; Alipay's and WeChat Pay's notices of paid orders arrive here too.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers the credit-pay routes by reading and changing the user's JSON record in the store, and
 * gives back NOT_MINE for any other route. credit.opencard sets creditAmount to the store's
 * opening limit and balanceAmount to that limit less what is owed. Each finished task's authId is
 * kept in the credit's finished array, so its quota is added only once. A repayment takes two
 * calls: bill/repayment stores an unpaid record under a new outTradeId. A later notice with that
 * id and the same amount in fen marks it paid, adds deposit lines to the bills oldest first and
 * raises the balance.
 */
final class CreditService extends Service {

    CreditService(BackendStore store) {
        super(store);
    }

    @Override
    Object answer(String route, Call call) {
        switch (route) {
            case "credit/acc2":
                return creditInfo(call);
            case "credit/tranBalance":
                return balanceMessage(call);
            case "creditauth/taskList":
                return tasks(call);
            case "credit.init":
                return init(call);
            case "credit.opencard":
                return openCredit(call);
            case "creditauth/bankList":
                user(call);
                return store.list("banks");
            case "creditauth/initBankcardValidate":
                return cardHolder(call);
            case "creditauth/bankcardBaseInfoValidate":
                checkCard(call, user(call));
                return null;
            case "creditauth/bankcardValidate":
            case "creditauth/bankcardQuota":
                return bindCard(call, route.equals("creditauth/bankcardQuota"));
            case "creditauth/checkValidateFace":
                return faceAttemptsLeft(user(call));
            case "creditauth/validateFace":
            case "creditauth/faceQuota":
                return face(call, route.equals("creditauth/faceQuota"));
            case "bill/baseInfo":
                return billInfo(call);
            case "bill/listFund":
                return billLines(call);
            case "bill/outCount":
                return postedLines(call);
            case "bill/fundDetail":
                return lineDetail(call);
            case "bill/hisBill":
                return billHistory(call);
            case "bill/repaymentInit":
                return repaymentInit(call);
            case "bill/repayment":
                return repay(call);
            case "bill/getRepyStatus":
                return repayStatus(call);
            case "alipay/notify":
                return alipayNotice(call);
            case "wxpay/notify":
                return weChatNotice(call);
            case "app/synPayCode":
                return payCode(call);
            default:
                return NOT_MINE;
        }
    }

    private static JsonObject openedCredit(JsonObject user) {
        if (!creditOpen(user)) {
            throw new Call.Refusal(Call.REFUSED, "Credit pay is not open");
        }
        return credit(user);
    }

    private JsonObject creditInfo(Call call) {
        JsonObject user = user(call);
        JsonObject credit = credit(user);
        JsonObject bill = latestBill(user);
        return obj("forbid", flag(credit, "forbid"), "creditState", num(credit, "creditState"),
                "balanceAmount", num(credit, "balanceAmount"), "creditAmount", num(credit, "creditAmount"),
                "repaymentAmount", owedByUser(user, false), "billDate", bill == null ? "" : str(bill, "billDate"), "adBanner", ads("credit_banner", 240));
    }

    private Object balanceMessage(Call call) {
        JsonObject credit = openedCredit(user(call));
        call.message = "Available credit " + yuan(num(credit, "balanceAmount")) + " of " + yuan(num(credit, "creditAmount"));
        return null;
    }

    private JsonArray tasks(Call call) {
        JsonArray finished = credit(user(call)).getAsJsonArray("finished");
        JsonArray list = new JsonArray();
        for (JsonObject task : objects(store.list("tasks"))) {
            JsonObject out = task.deepCopy();
            out.addProperty("finished", finished.toString().contains("\"" + str(task, "authId") + "\"") ? 1 : 0);
            list.add(out);
        }
        return list;
    }

    /** credit.init: who is asking, logged in or not. */
    private JsonObject init(Call call) {
        JsonObject user = userOrNull(call);
        return obj("voucherCode", "", "hasLogin", user != null, "recomm", "", "code", "",
                "accountNo", user == null ? "" : str(user, "accountNo"), "phone", user == null ? "" : str(user, "phone"),
                "userId", user == null ? "" : str(user, "userId"), "hasCreditCard", creditOpen(user));
    }

    private static JsonObject limits(JsonObject user) {
        JsonObject credit = credit(user);
        return obj("availableAmount", num(credit, "balanceAmount"), "creditAmount", num(credit, "creditAmount"));
    }

    private static String needIdCard(Call call) {
        String idCard = call.need("idCardNo").toUpperCase();
        if (!idCard.matches("\\d{17}[\\dX]")) {
            throw new Call.Refusal(Call.BAD_REQUEST, "Not an ID card number: " + idCard);
        }
        return idCard;
    }

    /** credit.opencard: opens credit pay with the opening limit, for the named person. */
    private JsonObject openCredit(Call call) {
        JsonObject user = user(call);
        String realName = call.need("realName");
        String idCard = needIdCard(call);
        call.needPhone("phone");
        if (creditOpen(user)) {
            throw new Call.Refusal(Call.REFUSED, "Credit pay is already open");
        }
        JsonObject credit = credit(user);
        long limit = num(store.data, "creditOpenAmount");
        credit.addProperty("creditState", 2);
        credit.addProperty("creditAmount", limit);
        credit.addProperty("balanceAmount", limit - owedByUser(user, false));
        user.addProperty("realName", realName);
        user.addProperty("idCardNo", idCard);
        user.addProperty("userType", 3);
        return limits(user);
    }

    private JsonObject cardHolder(Call call) {
        JsonObject user = user(call);
        return obj("recommand_id", "", "userId", str(user, "userId"), "idCardNo", str(user, "idCardNo"),
                "phone", str(user, "phone"), "realName", str(user, "realName"));
    }

    /** The card details: the holder must be the user, the bank known, the number 16 to 19 digits. */
    private JsonObject checkCard(Call call, JsonObject user) {
        String realName = call.need("realName");
        String idCard = needIdCard(call);
        call.needPhone("phone");
        if (!str(user, "realName").isEmpty() && (!realName.equals(str(user, "realName")) || !idCard.equals(str(user, "idCardNo")))) {
            throw new Call.Refusal(Call.REFUSED, "The card holder must be you");
        }
        String bankCode = call.need("bankCode");
        JsonObject bank = BackendStore.find(store.list("banks"), "bankCode", bankCode);
        if (bank == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such bank: " + bankCode);
        }
        if (!call.need("bankCardNo").matches("\\d{16,19}")) {
            throw new Call.Refusal(Call.BAD_REQUEST, "A bank card number has 16 to 19 digits");
        }
        return bank;
    }

    /** creditauth/bankcardValidate binds the card; bankcardQuota also raises the limit once. */
    private Object bindCard(Call call, boolean raise) {
        JsonObject user = user(call);
        checkCard(call, user);
        store.checkCode(call.need("phone"), call.need("code"), call.need("voucherCode"));
        JsonArray cards = user.getAsJsonArray("bankCards");
        if (BackendStore.find(cards, "bankCardNo", call.opt("bankCardNo")) == null) {
            cards.add(obj("bankCode", call.opt("bankCode"), "bankCardNo", call.opt("bankCardNo"), "phone", call.opt("phone")));
        }
        if (raise) {
            finishTask(user, "bankcard");
            return null;
        }
        return creditOpen(user) ? limits(user) : obj("availableAmount", 0, "creditAmount", 0);
    }

    /** Marks a limit-raising task done and raises the limit by its quota; each task counts once. */
    private void finishTask(JsonObject user, String authId) {
        JsonObject credit = openedCredit(user);
        JsonArray finished = credit.getAsJsonArray("finished");
        if (finished.toString().contains("\"" + authId + "\"")) {
            throw new Call.Refusal(Call.REFUSED, "This task is already done");
        }
        long quota = num(BackendStore.find(store.list("tasks"), "authId", authId), "quota");
        finished.add(authId);
        credit.addProperty("creditAmount", num(credit, "creditAmount") + quota);
        credit.addProperty("balanceAmount", num(credit, "balanceAmount") + quota);
    }

    private JsonObject faceAttemptsLeft(JsonObject user) {
        long left = num(store.data, "faceChecksPerUser") - num(user, "faceChecks");
        if (left <= 0) {
            throw new Call.Refusal("1863", "No face checks left");
        }
        return obj("left", left);
    }

    /** creditauth/validateFace and faceQuota: the two pictures and the delta; faceQuota raises the limit once. */
    private JsonObject face(Call call, boolean raise) {
        JsonObject user = user(call);
        faceAttemptsLeft(user);
        call.need("delta");
        if (!call.files.containsKey("image_best")) {
            throw new Call.Refusal(Call.BAD_REQUEST, "Missing the face picture");
        }
        user.addProperty("faceChecks", num(user, "faceChecks") + 1);
        if (raise) {
            finishTask(user, "face");
        }
        return creditOpen(user) ? limits(user) : obj("availableAmount", 0, "creditAmount", 0);
    }

    // ---- bills ----

    private JsonObject bill(Call call, JsonObject user) {
        String billDate = call.opt("billDate");
        if (billDate.isEmpty()) {
            JsonObject latest = latestBill(user);
            if (latest == null) {
                throw new Call.Refusal(Call.REFUSED, "No bills yet");
            }
            return latest;
        }
        if (!billDate.matches("\\d{4}(0[1-9]|1[0-2])")) {
            throw new Call.Refusal(Call.BAD_REQUEST, "billDate is yyyyMM: " + billDate);
        }
        JsonObject bill = BackendStore.find(user.getAsJsonArray("bills"), "billDate", billDate);
        return bill != null ? bill : obj("billDate", billDate, "billId", "", "lastPaybackDate", "", "funds", new JsonArray());
    }

    private static long sum(JsonObject bill, String transType, boolean postedOnly) {
        long sum = 0;
        for (JsonObject fund : objects(bill.getAsJsonArray("funds"))) {
            if (str(fund, "transType").equals(transType) && (!postedOnly || flag(fund, "posted"))) {
                sum += num(fund, "fundAmount");
            }
        }
        return sum;
    }

    private JsonObject billInfo(Call call) {
        JsonObject user = user(call);
        JsonObject bill = bill(call, user);
        long total = sum(bill, "pay", true) + sum(bill, "loanfee", true);
        long owed = owed(bill, true);
        int count = 0;
        for (JsonObject fund : objects(bill.getAsJsonArray("funds"))) {
            count += flag(fund, "posted") && str(fund, "direction").equals("out") ? 1 : 0;
        }
        boolean overdue = owed > 0 && !str(bill, "lastPaybackDate").isEmpty() && str(bill, "lastPaybackDate").compareTo(today()) < 0;
        return obj("billDate", str(bill, "billDate"), "billId", str(bill, "billId"), "billNum", String.valueOf(count),
                "totalAmount", yuan(total), "repaymentAmount", yuan(owed), "canPayback", yuan(owed),
                "hasPayback", yuan(sum(bill, "deposit", false)), "isOverdue", overdue ? "1" : "0",
                "lastPaybackDate", str(bill, "lastPaybackDate"), "userId", str(user, "userId"));
    }

    private static JsonObject lineOut(JsonObject fund) {
        return obj("fundTile", str(fund, "fundTile"), "fundDate", str(fund, "fundDate"), "diretion", str(fund, "direction"),
                "fundAmount", yuan(num(fund, "fundAmount")), "status", num(fund, "status"), "serialNo", str(fund, "serialNo"),
                "label", flag(fund, "posted") ? "" : "Not posted yet", "transType", str(fund, "transType"));
    }

    /** bill/listFund: a bill's lines of one kind (transType; all when empty), newest first, paged. */
    private JsonObject billLines(Call call) {
        JsonObject bill = bill(call, user(call));
        String transType = call.opt("transType");
        JsonObject types = store.data.getAsJsonObject("transTypes");
        if (!types.has(transType)) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such kind of bill line: " + transType);
        }
        List<JsonObject> funds = objects(bill.getAsJsonArray("funds"));
        Collections.sort(funds, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(b, "fundDate").compareTo(str(a, "fundDate"));
            }
        });
        List<JsonObject> lines = new ArrayList<>();
        long amount = 0;
        for (JsonObject fund : funds) {
            if (transType.isEmpty() || transType.equals(str(fund, "transType"))) {
                lines.add(lineOut(fund));
                amount += num(fund, "fundAmount");
            }
        }
        JsonObject page = page(lines, call.page());
        page.addProperty("billAmount", yuan(amount));
        page.addProperty("billDate", str(bill, "billDate"));
        page.addProperty("billNum", String.valueOf(lines.size()));
        page.add("transTypeMap", types);
        page.addProperty("transType", transType);
        return page;
    }

    /** bill/outCount: a bill's spending, posted and not yet posted. */
    private JsonObject postedLines(Call call) {
        JsonObject bill = bill(call, user(call));
        JsonArray posted = new JsonArray();
        JsonArray pending = new JsonArray();
        long postedAmount = 0;
        for (JsonObject fund : objects(bill.getAsJsonArray("funds"))) {
            if (str(fund, "direction").equals("out")) {
                (flag(fund, "posted") ? posted : pending).add(lineOut(fund));
                postedAmount += flag(fund, "posted") ? num(fund, "fundAmount") : 0;
            }
        }
        return obj("title", "Bill " + str(bill, "billDate"), "billDate", str(bill, "billDate"), "accountNum", posted.size(),
                "accountAmount", yuan(postedAmount), "accountList", posted, "noAccountNum", pending.size(), "noAccountList", pending);
    }

    private JsonObject lineDetail(Call call) {
        JsonObject user = user(call);
        String serialNo = call.need("serialNo");
        for (JsonObject bill : objects(user.getAsJsonArray("bills"))) {
            JsonObject fund = BackendStore.find(bill.getAsJsonArray("funds"), "serialNo", serialNo);
            if (fund != null) {
                JsonObject channel = BackendStore.find(store.list("payChannels"), "id", str(fund, "payChannel"));
                String transType = str(fund, "transType");
                return obj("transType", transType, "transTypeName", str(store.data.getAsJsonObject("transTypes"), transType),
                        "status", num(fund, "status"), "bAvatar", "", "transBodyName", str(fund, "fundTile"),
                        "payChannel", num(fund, "payChannel"), "payChannelName", channel == null ? "" : str(channel, "channelTitle"),
                        "payTime", str(fund, "fundDate"), "checkTime", flag(fund, "posted") ? str(fund, "fundDate") : "",
                        "goodsList", new JsonArray(), "orderId", str(fund, "orderId"), "memo", str(fund, "memo"),
                        "serialNo", serialNo, "refundDirection", "", "direction", str(fund, "direction").equals("out") ? 0 : 1,
                        "amount", yuan(num(fund, "fundAmount")));
            }
        }
        throw new Call.Refusal(Call.BAD_REQUEST, "No such bill line: " + serialNo);
    }

    private JsonObject billHistory(Call call) {
        JsonObject user = user(call);
        List<JsonObject> bills = objects(user.getAsJsonArray("bills"));
        List<JsonObject> items = new ArrayList<>();
        for (int i = bills.size() - 1; i >= 0; i--) {
            JsonObject bill = bills.get(i);
            String date = str(bill, "billDate");
            items.add(obj("name", date.substring(0, 4) + "-" + date.substring(4), "billDate", date,
                    "amount", yuan(sum(bill, "pay", true) + sum(bill, "loanfee", true))));
        }
        return page(items, call.page());
    }

    // ---- repayment ----

    /** WeChat (channelType 1) and Alipay (2): the third-party channels, which repayments and a pay code's waiting order go through. */
    private static boolean thirdParty(JsonObject channel) {
        return channel != null && (num(channel, "channelType") == 1 || num(channel, "channelType") == 2);
    }

    /** A pay channel as PayChannelDO, for a scene (1 repayment, 2 the pay code). */
    private static JsonObject channelOut(JsonObject channel, int scene, boolean selected) {
        JsonObject out = channel.deepCopy();
        out.addProperty("channelScene", scene);
        out.addProperty("companyNo", "");
        out.addProperty("status", 1);
        out.addProperty("gmtCreate", 0);
        out.addProperty("gmtModified", 0);
        out.addProperty("isSelect", selected);
        return out;
    }

    private JsonArray repayChannels() {
        JsonArray channels = new JsonArray();
        for (JsonObject channel : objects(store.list("payChannels"))) {
            if (thirdParty(channel)) {
                channels.add(channelOut(channel, 1, channels.size() == 0));
            }
        }
        return channels;
    }

    /** bill/repaymentInit: type "1" what is payable now (posted lines), otherwise all that is owed. */
    private JsonObject repaymentInit(Call call) {
        JsonObject user = user(call);
        openedCredit(user);
        String type = call.need("type");
        if (!type.equals("0") && !type.equals("1")) {
            throw new Call.Refusal(Call.BAD_REQUEST, "type is 0 (all) or 1 (payable now): " + type);
        }
        long fee = 0;
        for (JsonObject bill : objects(user.getAsJsonArray("bills"))) {
            fee += sum(bill, "loanfee", type.equals("1"));
        }
        return obj("repaymentAmount", owedByUser(user, type.equals("1")), "overdueFee", fee, "payChannels", repayChannels());
    }

    /**
     * bill/repayment: submits a repayment by WeChat or Alipay; it is paid when Alipay's notice
     * arrives (alipay/notify, at the notify_url of the Alipay order string in payInfo).
     */
    private JsonObject repay(Call call) {
        JsonObject user = user(call);
        openedCredit(user);
        String channelNo = call.need("channelNo");
        long amount = call.needYuan("amount");
        JsonObject channel = BackendStore.find(store.list("payChannels"), "channelNo", channelNo);
        if (!thirdParty(channel)) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such repayment channel: " + channelNo);
        }
        if (amount > owedByUser(user, false)) {
            throw new Call.Refusal(Call.REFUSED, "That is more than you owe (" + yuan(owedByUser(user, false)) + ")");
        }
        String outTradeId = store.nextId("R");
        store.payments.put(outTradeId, obj("userId", str(user, "userId"), "paid", false, "amount", amount, "channelId", num(channel, "id")));
        String payInfo = num(channel, "channelType") == 2 ? alipayOrder(outTradeId, amount, "Repayment") : "";
        JsonObject answer = obj("submitSucc", true, "paySucc", false, "resultMsg", "Waiting for " + str(channel, "channelTitle"),
                "outTradeId", outTradeId, "appId", "", "mchId", "", "sign", "", "payInfo", payInfo, "prepayid", outTradeId,
                "noncestr", outTradeId, "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        return num(channel, "channelType") == 1 ? weChatPay(answer) : answer;
    }

    /**
     * alipay/notify: Alipay's notice that an order or a repayment was paid (out_trade_no,
     * total_amount, trade_status). A waiting order is then paid; a repayment is taken by the bills
     * oldest first and the available credit grows by it. A repeated notice changes nothing.
     */
    private Object alipayNotice(Call call) {
        return paidNotice(call.need("out_trade_no"), call.needYuan("total_amount"), call.need("trade_status").equals("TRADE_SUCCESS"));
    }

    /** wxpay/notify: WeChat Pay's notice (out_trade_no, total_fee in fen, result_code), taken as Alipay's is. */
    private Object weChatNotice(Call call) {
        return paidNotice(call.need("out_trade_no"), call.needNumber("total_fee"), call.need("result_code").equals("SUCCESS"));
    }

    private Object paidNotice(String outTradeId, long amount, boolean success) {
        JsonObject payment = store.payments.get(outTradeId);
        if (payment == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such payment: " + outTradeId);
        }
        if (amount != num(payment, "amount")) {
            throw new Call.Refusal(Call.REFUSED, "The amount paid is not the amount of the payment");
        }
        if (!success || flag(payment, "paid")) {
            return null;
        }
        JsonObject user = store.users.get(str(payment, "userId"));
        payment.addProperty("paid", true);
        if (payment.has("orderId")) {
            JsonObject order = BackendStore.find(user.getAsJsonArray("orders"), "orderId", str(payment, "orderId"));
            if (order != null && num(order, "status") == 1) {
                TradeService.markPaid(order, str(payment, "channelNo"));
            }
            return null;
        }
        List<JsonObject> bills = objects(user.getAsJsonArray("bills"));
        Collections.sort(bills, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return str(a, "billDate").compareTo(str(b, "billDate"));
            }
        });
        long left = amount;
        for (JsonObject bill : bills) {
            long part = Math.min(left, owed(bill, false));
            if (part > 0) {
                bill.getAsJsonArray("funds").add(obj("serialNo", store.nextId("F"), "fundTile", "Repayment", "fundDate", now(),
                        "transType", "deposit", "direction", "in", "fundAmount", part, "status", 1, "orderId", "",
                        "payChannel", num(payment, "channelId"), "posted", true));
                left -= part;
            }
        }
        JsonObject credit = credit(user);
        credit.addProperty("balanceAmount", num(credit, "balanceAmount") + amount);
        return null;
    }

    private JsonObject repayStatus(Call call) {
        JsonObject user = user(call);
        String outTradeId = call.need("outTradeId");
        JsonObject payment = store.payments.get(outTradeId);
        if (payment == null || payment.has("orderId") || !str(payment, "userId").equals(str(user, "userId"))) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such repayment: " + outTradeId);
        }
        boolean paid = flag(payment, "paid");
        return obj("payStatus", paid ? "1" : "0", "payStatusTip", paid ? "Repaid " + yuan(num(payment, "amount")) : "Waiting for payment");
    }

    /**
     * app/synPayCode: the user's code for a till to scan, with the channels it charges (payStatus
     * 0). Once a till charged it (till/charge): the order, paid from the balance or credit (1), or,
     * while it waits for payment, with the third-party channels to pay it through (2).
     */
    private JsonObject payCode(Call call) {
        JsonObject user = user(call);
        if (str(user, "payCode").isEmpty()) {
            user.addProperty("payCode", "28" + String.format("%08d", store.random.nextInt(100000000)) + str(user, "userId"));
        }
        JsonObject charge = user.getAsJsonObject("codeCharge");
        JsonObject order = charge == null ? null : BackendStore.find(user.getAsJsonArray("orders"), "orderId", str(charge, "orderId"));
        boolean waiting = order != null && num(order, "status") == 1
                && millis(str(order, "createTime")) + TradeService.PAY_WINDOW_MS > System.currentTimeMillis();
        int status = waiting ? 2 : order != null && flag(charge, "paid") ? 1 : 0;
        if (!waiting) {
            user.remove("codeCharge");
        }
        JsonArray channels = new JsonArray();
        for (JsonObject channel : objects(store.list("payChannels"))) {
            long type = num(channel, "channelType");
            if (waiting ? thirdParty(channel) : type == 3 || type == 5 && creditOpen(user)) {
                channels.add(channelOut(channel, 2, channels.size() == 0));
            }
        }
        return obj("payStatus", status, "payCode", str(user, "payCode"), "channels", channels,
                "orderItem", status == 0 ? null : obj("orderId", str(order, "orderId"), "amount", yuan(num(order, "numAmount"))));
    }
}
