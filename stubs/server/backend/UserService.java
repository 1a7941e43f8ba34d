/*
 * Stand-in for the app's backend (see BackendServer): login by an SMS code the server issues
 * (kept, not texted: tests read it through BackendServer.lastSmsCode), WeChat login and binding
 * by the WeChat id the app sends (a new WeChat id is bound through the SMS login; WeChat's own
 * servers are not rebuilt), the user's page, avatar
 * upload, pay password, feedback, account trades, the version check, sharing and invitations.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class UserService extends Service {

    static final int FEEDBACK_MAX = 500;
    static final String[] INVITE_TIPS = {"Not registered yet", "Registered, credit not open", "Credit open, no purchase yet", "Done"};

    UserService(BackendStore store) {
        super(store);
    }

    @Override
    Object answer(String route, Call call) {
        switch (route) {
            case "login/sendCode":
                return obj("voucherCode", store.sendCode(call.needPhone("phone")));
            case "login/verifyCode":
                return login(call);
            case "login/thirdLogin":
                return thirdLogin(call);
            case "user/binding":
                return bind(call);
            case "user/getWxInfo":
                return wxInfo(call);
            case "me.index":
                return me(call);
            case "me.upload":
                return upload(call);
            case "secure/sendPwdEditCode":
                return passwordCode(call);
            case "secure/setPwd":
                return setPassword(call);
            case "user/feedback":
                return feedback(call);
            case "account/tradeList":
                return trades(call);
            case "version/update":
                return version(call);
            case "shareActive/log":
                return logShare(call);
            case "appfission/hasFissionActive":
                return fission(call);
            case "appshare/selectShare":
                return share(call);
            case "invite/msgInvite":
                return invite(call, "phones", "invitations");
            case "invite/addContacts":
                return invite(call, "contacts", "contacts");
            case "invite/init":
                return inviteInit(call);
            case "invite/listLog":
            case "invite/listSuccLog":
                return invitations(call, route.equals("invite/listSuccLog"));
            case "invite/listRewardLog":
                return rewards(call);
            case "invite/contactsStatus":
                return contacts(call);
            default:
                return NOT_MINE;
        }
    }

    static JsonObject account(JsonObject user) {
        return obj("userId", str(user, "userId"), "cell", str(user, "phone"), "hasCreditCard", creditOpen(user));
    }

    /**
     * login/verifyCode: the code sent to phone under voucherCode; a phone seen for the first time gets
     * a new user. A WeChat id sent under thirdId (from the bind-phone screen) is bound to that user.
     */
    private JsonObject login(Call call) {
        String phone = call.needPhone("phone");
        store.checkCode(phone, call.need("code"), call.need("voucherCode"));
        JsonObject user = store.userByPhone(phone);
        String thirdId = call.opt("thirdId");
        if (!thirdId.isEmpty()) {
            checkUnbound(thirdId, user);
        }
        if (user == null) {
            user = store.newUser(phone);
        }
        if (!thirdId.isEmpty()) {
            user.addProperty("thirdId", thirdId);
        }
        return account(user);
    }

    /** login/thirdLogin: the user holding the WeChat id; an id no user holds answers an empty userId (bind a phone first). */
    private JsonObject thirdLogin(Call call) {
        String thirdId = call.need("thirdId");
        for (JsonObject known : store.users.values()) {
            if (thirdId.equals(str(known, "thirdId"))) {
                return account(known);
            }
        }
        return obj("userId", "", "cell", "", "hasCreditCard", false);
    }

    private void checkUnbound(String thirdId, JsonObject user) {
        for (JsonObject known : store.users.values()) {
            if (known != user && thirdId.equals(str(known, "thirdId"))) {
                throw new Call.Refusal(Call.REFUSED, "This WeChat account is bound to another user");
            }
        }
    }

    private Object bind(Call call) {
        JsonObject user = user(call);
        String thirdId = call.need("thirdId");
        checkUnbound(thirdId, user);
        user.addProperty("thirdId", thirdId);
        user.addProperty("wxNickname", call.opt("nickname"));
        user.addProperty("wxHeadImg", call.opt("headimgurl"));
        return null;
    }

    private JsonObject wxInfo(Call call) {
        JsonObject user = user(call);
        if (str(user, "thirdId").isEmpty()) {
            throw new Call.Refusal(Call.REFUSED, "No WeChat account is bound");
        }
        return obj("id", str(user, "userId"), "userId", str(user, "userId"), "nickname", str(user, "wxNickname"), "sex", "",
                "type", "weixin", "thirdId", str(user, "thirdId"), "memo", "", "headingurl", str(user, "wxHeadImg"),
                "gmtCreate", "", "gmtModified", "");
    }

    private JsonObject me(Call call) {
        JsonObject user = user(call);
        int usable = 0;
        for (JsonObject held : objects(user.getAsJsonArray("coupons"))) {
            usable += couponStatus(held, store.pool(str(held, "poolNo"))) == 1 ? 1 : 0;
        }
        JsonObject credit = credit(user);
        JsonObject bill = latestBill(user);
        long owed = owedByUser(user, false);
        int tasksLeft = store.list("tasks").size() - credit.getAsJsonArray("finished").size();
        JsonObject base = obj("userId", str(user, "userId"), "phone", str(user, "phone"), "accountNo", str(user, "accountNo"),
                "nickname", str(user, "nickname"), "balance", yuan(num(user, "numBalance")), "numBalance", num(user, "numBalance"),
                "couponNum", usable, "imgUrl", str(user, "imgUrl"), "hasSetPayPwd", !str(user, "payPassword").isEmpty(),
                "bdWx", !str(user, "thirdId").isEmpty(), "hasOpenLhq", creditOpen(user), "realName", str(user, "realName"),
                "userType", num(user, "userType"));
        JsonObject creditInfo = obj("forbid", flag(credit, "forbid"), "creditState", num(credit, "creditState"),
                "balanceAmount", num(credit, "balanceAmount"), "strBalanceAmount", yuan(num(credit, "balanceAmount")),
                "creditAmount", num(credit, "creditAmount"), "feeAmount", 0, "strFeeAmount", "0.00",
                "repaymentAmount", owed, "strRepaymentAmount", yuan(owed), "billDate", bill == null ? "" : str(bill, "billDate"),
                "leftStr", "Available " + yuan(num(credit, "balanceAmount")), "rightStr", "To repay " + yuan(owed),
                "surplus", tasksLeft, "canQuota", creditOpen(user) && tasksLeft > 0);
        return obj("userBaseInfo", base, "creditInfo", creditInfo);
    }

    /** me.upload: the picture becomes the user's avatar, served back under upload/. */
    private JsonObject upload(Call call) {
        JsonObject user = user(call);
        if (call.files.isEmpty()) {
            throw new Call.Refusal(Call.BAD_REQUEST, "Missing the picture");
        }
        String id = store.nextId("P");
        store.uploads.put(id, call.files.values().iterator().next());
        String url = store.baseUrl + "upload/" + id;
        user.addProperty("imgUrl", url);
        return obj("imgUrl", url);
    }

    private JsonObject passwordCode(Call call) {
        JsonObject user = user(call);
        String phone = call.needPhone("phone");
        if (!phone.equals(str(user, "phone"))) {
            throw new Call.Refusal(Call.REFUSED, "This is not your phone number");
        }
        return obj("voucherCode", store.sendCode(phone));
    }

    private Object setPassword(Call call) {
        JsonObject user = user(call);
        String password = call.need("password");
        if (!password.matches("\\d{6}")) {
            throw new Call.Refusal(Call.BAD_REQUEST, "The pay password is 6 digits");
        }
        if (!password.equals(call.need("repassword"))) {
            throw new Call.Refusal(Call.REFUSED, "The two passwords differ");
        }
        store.checkCode(str(user, "phone"), call.need("verifyCode"), call.need("smsDownCacheCode"));
        user.addProperty("payPassword", password);
        return null;
    }

    private JsonObject feedback(Call call) {
        JsonObject user = user(call);
        String content = call.need("content");
        if (content.length() > FEEDBACK_MAX) {
            throw new Call.Refusal(Call.BAD_REQUEST, "Feedback is at most " + FEEDBACK_MAX + " characters");
        }
        JsonArray feedback = user.getAsJsonArray("feedback");
        feedback.add(obj("content", content, "time", now()));
        return obj("count", feedback.size());
    }

    private JsonObject trades(Call call) {
        JsonObject user = user(call);
        String accountNo = call.opt("accountNo");
        if (!accountNo.isEmpty() && !accountNo.equals(str(user, "accountNo"))) {
            throw new Call.Refusal(Call.REFUSED, "Not your account: " + accountNo);
        }
        List<JsonObject> items = new ArrayList<>();
        List<JsonObject> trades = objects(user.getAsJsonArray("trades"));
        for (int i = trades.size() - 1; i >= 0; i--) {
            JsonObject trade = trades.get(i);
            // Stored 1 in, 2 out; the app reads direction 1 as in and 0 as out.
            items.add(obj("tradeName", str(trade, "tradeName"), "tradeTime", str(trade, "tradeTime"),
                    "amount", yuan(num(trade, "amount")), "direction", num(trade, "direction") == 1 ? 1 : 0,
                    "accountNo", str(user, "accountNo"), "status", str(trade, "status")));
        }
        return page(items, call.page());
    }

    /** version/update: an update when appCode is below the latest version code. */
    private JsonObject version(Call call) {
        call.need("appType");
        int appCode = call.needNumber("appCode");
        JsonObject latest = store.data.getAsJsonObject("version");
        return obj("update", appCode < num(latest, "versionCode"), "updateForce", appCode < num(latest, "forceBelow"),
                "appVersion", str(latest, "appVersion"), "updateDesc", str(latest, "updateDesc"), "updateUrl", str(latest, "updateUrl"));
    }

    private JsonObject logShare(Call call) {
        store.shareLogs.add(obj("userId", call.userId(), "activeUrl", call.need("activeUrl"), "shareUrl", call.need("shareUrl"), "time", now()));
        return obj("count", store.shareLogs.size());
    }

    /** One of the caller's orders. */
    private JsonObject order(Call call) {
        String orderId = call.need("orderId");
        JsonObject order = BackendStore.find(user(call).getAsJsonArray("orders"), "orderId", orderId);
        if (order == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such order: " + orderId);
        }
        return order;
    }

    /** appfission/hasFissionActive: "1" when a paid order is big enough for the share-a-coupon activity. */
    private String fission(Call call) {
        JsonObject order = order(call);
        JsonObject fission = store.data.getAsJsonObject("fission");
        long status = num(order, "status");
        boolean paid = status == 2 || status == 4 || status >= 7 && status <= 10;
        return flag(fission, "active") && paid && num(order, "numAmount") >= num(fission, "minAmount") ? "1" : "0";
    }

    private JsonObject share(Call call) {
        int type = call.needNumber("type");
        JsonObject share = BackendStore.find(store.list("shares"), "type", String.valueOf(type));
        if (share == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such share: " + type);
        }
        String orderId = call.opt("orderId");
        if (!orderId.isEmpty()) {
            order(call);
        }
        return obj("fissionNo", orderId.isEmpty() ? "" : "FS" + orderId, "appShare", share);
    }

    /** Phones from a comma list or a JSON list (of phones or of objects with a phone). */
    private static Set<String> phones(Call call, String name) {
        String text = call.need(name);
        Set<String> phones = new LinkedHashSet<>();
        if (text.startsWith("[")) {
            try {
                for (JsonElement element : JsonParser.parseString(text).getAsJsonArray()) {
                    phones.add(element.isJsonObject() ? str(element.getAsJsonObject(), "phone") : element.getAsString());
                }
            } catch (JsonParseException | IllegalStateException e) {
                throw new Call.Refusal(Call.BAD_REQUEST, "Not a JSON list: " + name);
            }
        } else {
            for (String phone : text.split(",")) {
                phones.add(phone.trim());
            }
        }
        for (String phone : phones) {
            if (!phone.replace(" ", "").matches("1\\d{10}")) {
                throw new Call.Refusal(Call.BAD_REQUEST, "Not a mobile number: " + phone);
            }
        }
        return phones;
    }

    /** invite/msgInvite (invitations) and invite/addContacts (contacts): new phones are added once. */
    private JsonObject invite(Call call, String param, String list) {
        JsonObject user = user(call);
        JsonArray entries = user.getAsJsonArray(list);
        int added = 0;
        for (String phone : phones(call, param)) {
            String plain = phone.replace(" ", "");
            if (BackendStore.find(entries, "phone", plain) == null && !plain.equals(str(user, "phone"))) {
                entries.add(obj("userId", "", "nickname", "", "phone", plain, "status", 0, "inviteTime", now(), "reward", 0));
                added++;
            }
        }
        return obj("count", added);
    }

    /** An invitation's progress: from the invited phone's user where there is one. */
    private int inviteStatus(JsonObject invitation) {
        JsonObject invited = store.userByPhone(str(invitation, "phone"));
        if (invited == null) {
            return (int) num(invitation, "status");
        }
        return !creditOpen(invited) ? 1 : invited.getAsJsonArray("orders").size() == 0 ? 2 : 3;
    }

    private JsonObject inviteInit(Call call) {
        JsonObject user = user(call);
        JsonObject invite = store.data.getAsJsonObject("invite");
        int done = 0;
        long reward = 0;
        for (JsonObject invitation : objects(user.getAsJsonArray("invitations"))) {
            done += inviteStatus(invitation) == 3 ? 1 : 0;
            reward += num(invitation, "reward");
        }
        boolean running = str(invite, "activeEndDate").compareTo(today()) >= 0;
        return obj("userId", str(user, "userId"), "num", done, "numAmount", reward, "amount", yuan(reward),
                "activeStartDate", str(invite, "activeStartDate"), "activeEndDate", str(invite, "activeEndDate"),
                "activeCode", str(invite, "activeCode"), "activeStatus", running ? 1 : 0, "activeStatusTip", running ? "Running" : "Ended",
                "share", inviteShare());
    }

    /** The share that invites a friend, as invite/init and the invitation logs send it. */
    private JsonObject inviteShare() {
        return BackendStore.find(store.list("shares"), "type", str(store.data.getAsJsonObject("invite"), "shareType"));
    }

    private JsonObject invitations(Call call, boolean onlyDone) {
        JsonObject user = user(call);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject invitation : objects(user.getAsJsonArray("invitations"))) {
            int status = inviteStatus(invitation);
            if (!onlyDone || status == 3) {
                JsonObject invited = store.userByPhone(str(invitation, "phone"));
                items.add(obj("userId", invited == null ? str(invitation, "userId") : str(invited, "userId"),
                        "nickname", invited == null ? str(invitation, "nickname") : str(invited, "nickname"),
                        "imgUrl", invited == null ? "" : str(invited, "imgUrl"), "phone", str(invitation, "phone"),
                        "status", status, "statusTip", INVITE_TIPS[status], "thirdId", "", "inviteTime", str(invitation, "inviteTime")));
            }
        }
        JsonObject page = page(items, call.page());
        page.addProperty("num", items.size());
        page.add("share", inviteShare());
        return page;
    }

    private JsonObject rewards(Call call) {
        JsonObject user = user(call);
        List<JsonObject> items = new ArrayList<>();
        long total = 0;
        for (JsonObject invitation : objects(user.getAsJsonArray("invitations"))) {
            if (num(invitation, "reward") > 0) {
                total += num(invitation, "reward");
                items.add(obj("userId", str(invitation, "userId"), "nickName", str(invitation, "nickname"),
                        "amount", yuan(num(invitation, "reward")), "numAmount", num(invitation, "reward"),
                        "createTime", str(invitation, "inviteTime")));
            }
        }
        JsonObject page = page(items, call.page());
        page.addProperty("amount", yuan(total));
        return page;
    }

    /** invite/contactsStatus: each phone the user has invited (by SMS or from the contact book), status 1 once its card is open. */
    private JsonArray contacts(Call call) {
        JsonObject user = user(call);
        JsonArray list = new JsonArray();
        for (String invited : new String[]{"invitations", "contacts"}) {
            for (JsonObject invitation : objects(user.getAsJsonArray(invited))) {
                list.add(obj("phone", str(invitation, "phone"), "status", inviteStatus(invitation) >= 2 ? 1 : 0));
            }
        }
        return list;
    }
}
