/*
 * Stand-in for the app's backend (see BackendServer): home, mall, market shop, topic, search,
 * cart pricing, life (local shops) and location endpoints, answered from the data file: lists
 * filtered, sorted and paged by the request's parameters.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class GoodsService extends Service {

    GoodsService(BackendStore store) {
        super(store);
    }

    @Override
    Object answer(String route, Call call) {
        switch (route) {
            case "home.top":
                return homeTop();
            case "home.bottom":
                return homeBottom(call);
            case "home.newShop":
            case "life.query":
                return queryShops(call, route.equals("home.newShop"));
            case "life.index":
                return lifeIndex(call);
            case "life.indexByClass":
                return lifeByClass(call);
            case "shop.detail":
                return shopDetail(call);
            case "mall.index":
                return mallIndex(call);
            case "mall.query":
                return mallGoods(call, call.opt("groupCode"));
            case "mall.prodDetail":
                return mallGoodsDetail(call);
            case "prod.goods":
                return goodsDetail(call);
            case "prod/searchGoodsItem":
                return searchGoods(call);
            case "shop.index":
                return shopIndex(call);
            case "shop.query":
                return shopGoods(call, needShop(call, "shopId"), call.opt("groupCode"), call.opt("orderType"), call.page());
            case "prod.goodsByTopic":
            case "prod/goodsBySpecial":
                return topicGoods(call);
            case "shopcart.query":
                return cart(call);
            case "cart/checkShop":
                return checkShop(call);
            case "address/queryRoundShop":
                return roundShops(call);
            case "location.upload":
                return uploadLocation(call);
            case "ad/queryClient":
                return ad(call.need("adPlace"));
            default:
                return NOT_MINE;
        }
    }

    // ---- home ----

    private JsonObject homeTop() {
        List<JsonElement> roll = new ArrayList<>();
        for (JsonObject banner : objects(store.data.getAsJsonObject("banners").getAsJsonArray("home"))) {
            roll.add(obj("picUrl", str(banner, "picUrl"), "mediaUrl", str(banner, "picUrl"),
                    "jumpUrl", str(banner, "linkedUrl"), "linkedUrl", str(banner, "linkedUrl")));
        }
        List<JsonElement> shortcuts = new ArrayList<>();
        for (JsonObject topic : objects(store.list("topics"))) {
            shortcuts.add(column("App_Banner", shortcuts.size(), str(topic, "title"), str(topic, "headUrl"), topicLink(topic)));
        }
        List<JsonElement> notices = new ArrayList<>();
        for (JsonObject notice : objects(store.list("notices"))) {
            notices.add(column("App_Headlines", notices.size(), str(notice, "itemTitle"), "", str(notice, "linkedUrl")));
        }
        return obj("App_Banner", section("App_Banner", "Topics", shortcuts),
                "App_Navigation", section("App_Navigation", "", navigation()),
                "App_Ad_Roll", obj("items", array(roll)),
                "App_Headlines", section("App_Headlines", "Headlines", notices),
                "App_Ad_Bl", section("App_Ad_Bl", "", adColumns("home_block")),
                "App_Ad_Lhq", section("App_Ad_Lhq", "Credit pay", adColumns("home_credit")));
    }

    private JsonObject homeBottom(Call call) {
        double lat = call.coordinate("lat");
        double lng = call.coordinate("lng");
        List<JsonObject> near = shops(null, lat, lng, "distance", "");
        List<JsonObject> fresh = new ArrayList<>();
        int withinReach = 0;
        for (JsonObject shop : near) {
            if (shop.get("distance").getAsLong() <= num(store.data, "deliveryRadius")) {
                withinReach++;
            }
            if (flag(store.shop(str(shop, "shopId")), "newShop")) {
                fresh.add(shop);
            }
        }
        JsonArray words = new JsonArray();
        words.add(column("App_Word", 0, withinReach + " shops deliver to you", "", "solvino://page/newshop"));
        return obj("App_Shop_Dis", section("App_Shop_Dis", "Nearby shops", near.subList(0, Math.min(4, near.size()))),
                "App_Shop_New", section("App_Shop_New", "New shops", fresh),
                "App_Word", obj("columnCode", "App_Word", "columnTitle", "Nearby", "items", words));
    }

    private static JsonObject section(String code, String title, List<? extends JsonElement> items) {
        return obj("columnCode", code, "columnTitle", title, "columnType", code, "headUrl", "", "jumpUrl", "",
                "width", 750, "height", 300, "marginBottom", 0, "orderNum", 0, "items", array(items));
    }

    /** One item of a home column (ShortcutItemDO and the column item beans shaped like it). */
    private static JsonObject column(String code, int index, String title, String picUrl, String link) {
        return obj("columnCode", code, "id", index + 1, "itemId", String.valueOf(index + 1), "itemTitle", title,
                "itemType", 1, "linkedUrl", link, "picUrl", picUrl, "orderNum", index, "status", 1,
                "width", 750, "height", 300, "gmtCreate", 0, "gmtModified", 0);
    }

    private List<JsonElement> adColumns(String place) {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject ad : objects(store.list("ads"))) {
            if (place.equals(str(ad, "adPlace"))) {
                items.add(column(place, items.size(), str(ad, "adDesc"), str(ad, "adUrl"), str(ad, "jumpUrl")));
            }
        }
        return items;
    }

    private List<JsonElement> navigation() {
        List<JsonElement> items = new ArrayList<>();
        for (JsonObject item : objects(store.list("navigation"))) {
            items.add(obj("itemTitle", str(item, "itemTitle"), "picUrl", str(item, "picUrl"), "linkedUrl", str(item, "linkedUrl")));
        }
        return items;
    }

    private static String topicLink(JsonObject topic) {
        return "solvino://page/" + (flag(topic, "special") ? "special" : "subject") + "?itemId=" + str(topic, "code")
                + "&title=" + str(topic, "title").replace(" ", "%20") + "&shopId=" + num(topic, "shopId");
    }

    private JsonObject ad(String place) {
        for (JsonObject ad : objects(store.list("ads"))) {
            if (place.equals(str(ad, "adPlace"))) {
                return ad;
            }
        }
        throw new Call.Refusal(Call.REFUSED, "No ad for " + place);
    }

    // ---- shops (life) ----

    /**
     * Shops as EnterShopInfoDO, in a class (top or small class id; all when null), matching a
     * keyword, sorted by orderType: distance (default), hot or score.
     */
    private List<JsonObject> shops(String classId, double lat, double lng, String orderType, String keyword) {
        final String order = orderType.isEmpty() ? "distance" : orderType;
        if (BackendStore.find(store.list("shopOrderTypes"), "code", order) == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such order type: " + orderType);
        }
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject shop : objects(store.list("shops"))) {
            boolean inClass = classId == null || classId.equals(str(shop, "classId")) || classId.equals(str(shop, "smallClassId"));
            if (inClass && (keyword.isEmpty() || shopMatches(shop, keyword))) {
                shops.add(shopOut(shop, lat, lng));
            }
        }
        Collections.sort(shops, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return order.equals("distance") ? Long.compare(num(a, "distance"), num(b, "distance"))
                        : Long.compare(num(b, order), num(a, order));
            }
        });
        return shops;
    }

    private boolean shopMatches(JsonObject shop, String keyword) {
        String k = keyword.toLowerCase(Locale.ROOT);
        if (str(shop, "shopName").toLowerCase(Locale.ROOT).contains(k) || shop.get("features").toString().toLowerCase(Locale.ROOT).contains(k)) {
            return true;
        }
        for (JsonObject goods : objects(store.list("goods"))) {
            if (num(goods, "shopId") == num(shop, "shopId") && str(goods, "prodName").toLowerCase(Locale.ROOT).contains(k)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject shopClass(String classId) {
        for (JsonObject shopClass : objects(store.list("shopClasses"))) {
            if (classId.equals(str(shopClass, "classId"))) {
                return shopClass;
            }
            if (BackendStore.find(shopClass.getAsJsonArray("smallClass"), "classId", classId) != null) {
                return shopClass;
            }
        }
        throw new Call.Refusal(Call.BAD_REQUEST, "No such class: " + classId);
    }

    /** life.query (classId, orderType, keyWord) and home.newShop, paged. */
    private JsonObject queryShops(Call call, boolean onlyNew) {
        String classId = call.opt("classId");
        if (!classId.isEmpty()) {
            shopClass(classId);
        }
        List<JsonObject> shops = shops(classId.isEmpty() ? null : classId, call.coordinate("lat"), call.coordinate("lng"),
                call.opt("orderType"), call.opt("keyWord"));
        if (onlyNew) {
            for (int i = shops.size() - 1; i >= 0; i--) {
                if (!flag(store.shop(str(shops.get(i), "shopId")), "newShop")) {
                    shops.remove(i);
                }
            }
        }
        return page(shops, call.page());
    }

    private JsonObject lifeIndex(Call call) {
        List<JsonElement> banners = new ArrayList<>();
        for (JsonObject banner : objects(store.data.getAsJsonObject("banners").getAsJsonArray("life"))) {
            banners.add(obj("picUrl", str(banner, "picUrl"), "jumpUrl", str(banner, "linkedUrl"), "linkedUrl", str(banner, "linkedUrl")));
        }
        List<JsonElement> classes = new ArrayList<>();
        for (JsonObject shopClass : objects(store.list("shopClasses"))) {
            classes.add(obj("itemTitle", str(shopClass, "name"), "picUrl", str(shopClass, "icon"),
                    "linkedUrl", "solvino://page/classify?classId=" + str(shopClass, "classId")));
        }
        JsonObject list = page(shops(null, call.coordinate("lat"), call.coordinate("lng"), "distance", ""), call.page());
        JsonObject navigation = obj("columnCode", "App_Navigation", "columnTitle", "", "columnType", "navigation",
                "headUrl", "", "jumpUrl", "", "width", 750, "height", 160, "orderNum", 0, "marginBottom", 0, "items", array(classes));
        return obj("App_Banner", obj("items", array(banners)), "App_Navigation", navigation,
                "App_Shop_Class", obj("orderType", store.list("shopOrderTypes"), "shopClass", store.list("shopClasses")),
                "App_Shop_List", list);
    }

    private JsonObject lifeByClass(Call call) {
        String classId = call.need("classId");
        JsonObject shopClass = shopClass(classId);
        JsonObject list = page(shops(classId, call.coordinate("lat"), call.coordinate("lng"), "distance", ""), 1);
        list.add("orderTypeList", store.list("shopOrderTypes"));
        list.add("smallClassList", shopClass.get("smallClass"));
        return list;
    }

    private JsonObject shopDetail(Call call) {
        JsonObject shop = needShop(call, "mchId");
        List<JsonElement> services = new ArrayList<>();
        for (JsonObject goods : objects(store.list("goods"))) {
            if (num(goods, "shopId") == num(shop, "shopId")) {
                JsonObject g = goodsOut(goods);
                services.add(obj("prodCode", str(g, "innerCode"), "rawPrice", str(g, "rawPrice"), "price", str(g, "price"),
                        "prodName", str(g, "prodName"), "thumbUrl", str(g, "thumbUrl")));
            }
        }
        JsonArray pics = new JsonArray();
        pics.add(obj("picUrl", str(shop, "iconUrl"), "mediaUrl", str(shop, "iconUrl"), "jumpUrl", "", "linkedUrl", ""));
        return obj("pics", pics, "items", array(services),
                "mch", shopOut(shop, call.coordinate("lat"), call.coordinate("lng")));
    }

    // ---- goods ----

    private List<JsonObject> goodsWhere(String shopId, String groupCode, String keyword, boolean mallOnly) {
        List<JsonObject> list = new ArrayList<>();
        String k = keyword.toLowerCase(Locale.ROOT);
        for (JsonObject goods : objects(store.list("goods"))) {
            JsonObject group = BackendStore.find(store.list("groups"), "groupCode", str(goods, "groupCode"));
            String text = (str(goods, "prodName") + " " + str(goods, "skuTitle") + " " + str(goods, "memo") + " "
                    + str(group, "groupName")).toLowerCase(Locale.ROOT);
            if ((shopId.isEmpty() || shopId.equals(str(goods, "shopId")))
                    && (groupCode.isEmpty() || groupCode.equals(str(goods, "groupCode")))
                    && (k.isEmpty() || text.contains(k)) && (!mallOnly || flag(goods, "mall"))) {
                list.add(goods);
            }
        }
        return list;
    }

    private void checkGroup(String groupCode) {
        if (!groupCode.isEmpty() && BackendStore.find(store.list("groups"), "groupCode", groupCode) == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such category: " + groupCode);
        }
    }

    /** Sorts raw goods by sales (default), price (asc or desc) or newest. */
    private static void sortGoods(List<JsonObject> goods, String orderCode, String direction) {
        final String code = orderCode.isEmpty() ? "sales" : orderCode;
        final boolean ascending = !"desc".equalsIgnoreCase(direction);
        if (!code.equals("sales") && !code.equals("price") && !code.equals("new")) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such order: " + orderCode);
        }
        if (!direction.isEmpty() && !direction.equalsIgnoreCase("asc") && !direction.equalsIgnoreCase("desc")) {
            throw new Call.Refusal(Call.BAD_REQUEST, "Order direction is asc or desc: " + direction);
        }
        Collections.sort(goods, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                if (code.equals("price")) {
                    return ascending ? Long.compare(num(a, "numPrice"), num(b, "numPrice")) : Long.compare(num(b, "numPrice"), num(a, "numPrice"));
                } else if (code.equals("new")) {
                    return str(b, "innerCode").compareTo(str(a, "innerCode"));
                }
                return Long.compare(num(b, "sales"), num(a, "sales"));
            }
        });
    }

    /** One entry per style family (spuId): the first style in stock, with the family's stock. */
    private List<JsonObject> bySpu(List<JsonObject> goods) {
        Map<String, JsonObject> families = new LinkedHashMap<>();
        Map<String, Long> stocks = new LinkedHashMap<>();
        for (JsonObject g : goods) {
            String spu = str(g, "spuId");
            JsonObject first = families.get(spu);
            if (first == null || num(first, "stock") == 0 && num(g, "stock") > 0) {
                families.put(spu, g);
            }
            stocks.put(spu, (stocks.containsKey(spu) ? stocks.get(spu) : 0) + num(g, "stock"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonObject> family : families.entrySet()) {
            JsonObject out = mallGoodsOut(family.getValue());
            out.addProperty("availableNum", stocks.get(family.getKey()));
            out.addProperty("saleStatus", stocks.get(family.getKey()) > 0 ? 1 : 2);
            list.add(out);
        }
        return list;
    }

    private JsonObject mallGoodsOut(JsonObject goods) {
        JsonObject out = goodsOut(goods);
        JsonArray pics = new JsonArray();
        JsonArray banners = new JsonArray();
        for (int i = 1; i <= 2; i++) {
            String url = picture("goods-" + str(goods, "innerCode") + "-" + i);
            pics.add(obj("mediaUrl", url, "width", 750, "height", 750, "mediaType", 1, "orderNum", i));
            banners.add(obj("picUrl", url, "mediaUrl", url, "jumpUrl", "", "linkedUrl", ""));
        }
        out.add("detailPics", pics);
        out.add("banners", banners);
        return out;
    }

    private List<JsonObject> out(List<JsonObject> goods) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods) {
            list.add(goodsOut(g));
        }
        return list;
    }

    private JsonArray mallTabs() {
        JsonArray tabs = new JsonArray();
        tabs.add(obj("groupCode", "", "groupName", "Recommended", "orderNum", 0, "tabType", 1, "selected", true));
        for (JsonObject group : objects(store.list("groups"))) {
            if (flag(group, "mall")) {
                tabs.add(obj("groupCode", str(group, "groupCode"), "groupName", str(group, "groupName"),
                        "orderNum", tabs.size(), "tabType", 2, "selected", false));
            }
        }
        return tabs;
    }

    private JsonObject mallIndex(Call call) {
        String groupCode = call.opt("groupCode");
        List<JsonElement> banners = new ArrayList<>();
        for (JsonObject banner : objects(store.data.getAsJsonObject("banners").getAsJsonArray("mall"))) {
            banners.add(obj("picUrl", str(banner, "picUrl"), "jumpUrl", str(banner, "linkedUrl"), "linkedUrl", str(banner, "linkedUrl")));
        }
        List<JsonElement> navigation = new ArrayList<>();
        for (JsonElement tab : mallTabs()) {
            JsonObject t = tab.getAsJsonObject();
            if (num(t, "tabType") == 2) {
                List<JsonObject> inGroup = goodsWhere("", str(t, "groupCode"), "", true);
                // the category's goods, in the market page of the shop that sells them
                String link = inGroup.isEmpty() ? "" : "solvino://page/solvinoMarket?shopId=" + str(inGroup.get(0), "shopId")
                        + "&classId=" + str(t, "groupCode");
                navigation.add(obj("picUrl", picture("group-" + str(t, "groupCode")), "title", str(t, "groupName"), "desc", "",
                        "jumpUrl", link, "width", 160, "height", 160, "orderNum", num(t, "orderNum")));
            }
        }
        List<JsonObject> top = goodsWhere("", "", "", true);
        sortGoods(top, "sales", "");
        List<JsonElement> recommend = new ArrayList<>();
        for (JsonObject g : bySpu(top)) {
            recommend.add(obj("new", false, "name", str(g, "prodName"), "desc", str(g, "memo"), "picUrl", str(g, "thumbUrl"),
                    "jumpUrl", "solvino://page/mallproduct?itemId=" + str(g, "spuId"), "width", 750, "height", 400,
                    "numRawPrice", num(g, "numRawPrice"), "numLingPrice", num(g, "numLingPrice"), "numRealPrice", num(g, "numPrice"),
                    "strRawPrice", str(g, "rawPrice"), "strLingPrice", str(g, "lingPrice"), "strRealPrice", str(g, "price"),
                    "saleLimit", num(g, "limitNum"), "goodType", recommend.isEmpty() ? 1001 : 1002));
        }
        return obj("Mall_Banner", obj("columnCode", "Mall_Banner", "title", "", "desc", "", "items", array(banners)),
                "Mall_Navigation", obj("columnCode", "Mall_Navigation", "title", "Categories", "desc", "", "items", array(navigation)),
                "Mall_Recommend", obj("columnCode", "Mall_Recommend", "title", "Best sellers", "desc", "", "items", array(recommend)),
                "Mall_Goods_List", mallGoods(call, groupCode), "Mall_Head_Tab", mallTabs());
    }

    /**
     * mall.query: mall goods of a category (all when empty), by keyword, sorted by one of the
     * mall's order types (orderCode, with orderType asc or desc where it has an order) and paged.
     */
    private JsonObject mallGoods(Call call, String groupCode) {
        checkGroup(groupCode);
        List<JsonObject> goods = goodsWhere("", groupCode, call.opt("keyword"), true);
        String orderCode = call.opt("orderCode");
        JsonObject order = BackendStore.find(store.list("mallOrderTypes"), "code", orderCode);
        if (!orderCode.isEmpty() && order == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such order: " + orderCode);
        }
        sortGoods(goods, order == null ? "" : str(order, "sortBy"), call.opt("orderType"));
        JsonObject page = page(bySpu(goods), call.page());
        JsonArray conditions = new JsonArray();
        for (JsonObject type : objects(store.list("mallOrderTypes"))) {
            JsonArray orders = new JsonArray();
            if (flag(type, "hasOrder")) {
                orders.add(obj("orderType", "asc", "desc", "Low to high"));
                orders.add(obj("orderType", "desc", "desc", "High to low"));
            }
            conditions.add(obj("name", str(type, "name"), "code", str(type, "code"), "hasOrder", flag(type, "hasOrder"), "orderType", orders));
        }
        page.add("selectCondition", conditions);
        return page;
    }

    private JsonObject mallGoodsDetail(Call call) {
        JsonObject goods = needGoods(call.need("innerCode"));
        JsonObject user = userOrNull(call);
        JsonArray coupons = new JsonArray();
        StringBuilder titles = new StringBuilder();
        for (JsonObject pool : objects(store.list("couponPools"))) {
            boolean forShop = num(pool, "shopId") == 0 || num(pool, "shopId") == num(goods, "shopId");
            if (!forShop || str(pool, "effectEndDate").compareTo(today()) < 0) {
                continue;
            }
            boolean received = user != null && BackendStore.find(user.getAsJsonArray("coupons"), "poolNo", str(pool, "poolNo")) != null;
            JsonObject poolShop = store.shop(str(pool, "shopId"));
            coupons.add(obj("couponTitle", str(pool, "couponTitle"), "couponDesc", str(pool, "couponDesc"), "poolNo", str(pool, "poolNo"),
                    "numPrice", num(pool, "numPrice"), "status", received ? 2 : 1, "couponType", num(pool, "couponType"),
                    "couponPrice", yuan(num(pool, "numPrice")), "effectDateTip", str(pool, "effectStartDate") + " - " + str(pool, "effectEndDate"),
                    "statusTip", received ? "Received" : "Get", "limitTip", couponLimit(pool),
                    "iconUrl", poolShop == null ? "" : str(poolShop, "iconUrl"), "shopId", num(pool, "shopId"),
                    "shopName", poolShop == null ? "" : str(poolShop, "shopName")));
            titles.append(titles.length() == 0 ? "" : ", ").append(str(pool, "couponTitle"));
        }
        long creditBalance = creditOpen(user) ? num(credit(user), "balanceAmount") : 0;
        return obj("couponsStr", titles.toString(), "coupons", coupons, "hasOpenLhq", creditOpen(user), "hasLogin", user != null,
                "userType", user == null ? "" : str(user, "userType"),
                "strCreditAmount", yuan(creditBalance), "numCreditAmount", creditBalance,
                "mallGoodsDetail", mallGoodsOut(goods));
    }

    private JsonObject goodsDetail(Call call) {
        JsonObject goods = needGoods(call.need("prodCode"));
        JsonArray actives = new JsonArray();
        for (JsonObject topic : objects(store.list("topics"))) {
            if (topic.get("goods").toString().contains("\"" + str(goods, "innerCode") + "\"")) {
                actives.add(obj("activeType", flag(topic, "special") ? 2 : 1, "activeName", str(topic, "title"),
                        "iconUrl", str(topic, "headUrl"), "endTime", "", "activeCode", num(topic, "id")));
            }
        }
        JsonObject mall = mallGoodsOut(goods);
        JsonArray detailPics = new JsonArray();
        for (JsonElement pic : mall.getAsJsonArray("detailPics")) {
            detailPics.add(obj("mediaUrl", str(pic.getAsJsonObject(), "mediaUrl")));
        }
        return obj("info", goodsOut(goods), "storeInfo", storeOut(store.shop(str(goods, "shopId"))),
                "banners", mall.get("banners"), "actives", actives, "detailPic", detailPics);
    }

    private JsonObject searchGoods(Call call) {
        String keyword = call.need("keyword");
        String shopId = call.opt("shopId");
        if (!shopId.isEmpty()) {
            needShop(call, "shopId");
        }
        List<JsonObject> goods = goodsWhere(shopId, "", keyword, false);
        sortGoods(goods, "sales", "");
        return page(out(goods), call.page());
    }

    private JsonObject shopIndex(Call call) {
        JsonObject shop = needShop(call, "shopId");
        List<JsonElement> banners = new ArrayList<>();
        for (JsonObject banner : objects(store.data.getAsJsonObject("banners").getAsJsonArray("shop"))) {
            banners.add(obj("picUrl", str(banner, "picUrl"), "jumpUrl", str(banner, "linkedUrl"), "linkedUrl", str(banner, "linkedUrl")));
        }
        JsonObject special = null;
        for (JsonObject topic : objects(store.list("topics"))) {
            if (flag(topic, "special") && num(topic, "shopId") == num(shop, "shopId")) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonElement code : topic.getAsJsonArray("goods")) {
                    items.add(goodsOut(store.goods(code.getAsString())));
                }
                special = obj("columnTitle", str(topic, "title"), "jumpUrl", topicLink(topic), "items", array(items));
            }
        }
        JsonObject products = shopGoods(call, shop, "", "", 1);
        JsonArray orderTypes = new JsonArray();
        for (JsonObject type : objects(store.list("goodsOrderTypes"))) {
            orderTypes.add(obj("code", str(type, "code"), "name", str(type, "name"), "isSelected", orderTypes.size() == 0));
        }
        JsonArray groups = new JsonArray();
        groups.add(obj("code", "", "name", "All", "isSelected", true));
        for (JsonObject group : objects(store.list("groups"))) {
            if (!goodsWhere(str(shop, "shopId"), str(group, "groupCode"), "", false).isEmpty()) {
                groups.add(obj("code", str(group, "groupCode"), "name", str(group, "groupName"), "isSelected", false));
            }
        }
        products.add("orderTypeMap", orderTypes);
        products.add("goodsTypeMap", groups);
        return obj("App_Banner", obj("items", array(banners)),
                "App_Location", obj("shopId", num(shop, "shopId"), "shopName", str(shop, "shopName")),
                "App_Special", special, "App_Prod_List", products);
    }

    /** shop.query: a shop's goods of a category, sorted by orderType (sales, price, new), paged. */
    private JsonObject shopGoods(Call call, JsonObject shop, String groupCode, String orderType, int pageNum) {
        checkGroup(groupCode);
        List<JsonObject> goods = goodsWhere(str(shop, "shopId"), groupCode, "", false);
        sortGoods(goods, orderType, "");
        return page(out(goods), pageNum);
    }

    private JsonObject topicGoods(Call call) {
        String code = call.need("topicCode");
        JsonObject topic = BackendStore.find(store.list("topics"), "code", code);
        if (topic == null) {
            throw new Call.Refusal(Call.BAD_REQUEST, "No such topic: " + code);
        }
        String shopId = call.opt("shopId");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonElement innerCode : topic.getAsJsonArray("goods")) {
            JsonObject g = store.goods(innerCode.getAsString());
            if (shopId.isEmpty() || shopId.equals(str(g, "shopId"))) {
                goods.add(goodsOut(g));
            }
        }
        JsonObject page = page(goods, call.page());
        page.add("topic", obj("id", num(topic, "id"), "code", code, "title", str(topic, "title"), "headUrl", str(topic, "headUrl"),
                "width", num(topic, "width"), "height", num(topic, "height"), "status", 1, "shopId", num(topic, "shopId"),
                "gmtCreate", 0, "gmtModified", 0));
        return page;
    }

    // ---- cart and checkout checks ----

    static JsonArray parseList(Call call, String name) {
        try {
            JsonElement list = JsonParser.parseString(call.need(name));
            if (list.isJsonArray()) {
                return list.getAsJsonArray();
            }
        } catch (JsonParseException | IllegalStateException e) {
            // answered below
        }
        throw new Call.Refusal(Call.BAD_REQUEST, "Not a JSON list: " + name);
    }

    /** shopcart.query: the app's cart rows (itemId = innerCode, shopId, count, select) priced and grouped by shop. */
    private JsonArray cart(Call call) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement element : parseList(call, "items")) {
            JsonObject row = element.getAsJsonObject();
            JsonObject goods = store.goods(str(row, "itemId"));
            if (goods == null || num(row, "count") <= 0) {
                continue;
            }
            String shopId = str(goods, "shopId");
            JsonObject group = groups.get(shopId);
            if (group == null) {
                group = obj("shop", storeOut(store.shop(shopId)), "items", new JsonArray());
                groups.put(shopId, group);
            }
            JsonObject item = goodsOut(goods);
            item.addProperty("buyNum", num(row, "count"));
            item.addProperty("isSelect", !row.has("select") || flag(row, "select"));
            group.getAsJsonArray("items").add(item);
        }
        return array(new ArrayList<>(groups.values()));
    }

    private JsonObject checkShop(Call call) {
        JsonObject shop = needShop(call, "shopId");
        JsonObject out = shopOut(shop, Double.NaN, Double.NaN);
        return obj("status", num(shop, "status"), "statusTitle", str(out, "statusTitle"), "saleStopTip", str(out, "saleStopTip"),
                "shopId", num(shop, "shopId"), "mchId", str(shop, "mchId"));
    }

    // ---- location ----

    private JsonObject roundShops(Call call) {
        double lat = call.needCoordinate("latitude");
        double lng = call.needCoordinate("longitude");
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject shop : shops(null, lat, lng, "distance", "")) {
            if (num(shop, "distance") <= num(store.data, "deliveryRadius")) {
                near.add(shop);
            }
        }
        return obj("hasNextPage", false, "items", array(near));
    }

    private JsonObject uploadLocation(Call call) {
        double lat = call.needCoordinate("lat");
        double lng = call.needCoordinate("lng");
        String city = call.opt("city");
        boolean listed = false;
        for (JsonElement name : store.list("cities")) {
            listed |= !city.isEmpty() && city.toLowerCase(Locale.ROOT).contains(name.getAsString().toLowerCase(Locale.ROOT));
        }
        JsonObject nearest = null;
        for (JsonObject shop : shops(null, lat, lng, "distance", "")) {
            if (num(shop, "status") == 1) {
                nearest = shop;
                break;
            }
        }
        boolean supported = listed || nearest != null && num(nearest, "distance") <= num(store.data, "deliveryRadius");
        return obj("supportCity", supported, "supportTip", supported ? "" : "We do not deliver to " + (city.isEmpty() ? "this place" : city) + " yet",
                "shopData", supported ? nearest : null);
    }
}
