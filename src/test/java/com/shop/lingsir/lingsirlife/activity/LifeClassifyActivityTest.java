package com.shop.lingsir.lingsirlife.activity;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.lanmevio.net.ApiClient;
import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import static com.solvino.market.testing.ShownText.tap;
import static com.solvino.market.testing.ShownText.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LifeClassifyActivityTest {

    @Rule
    public Backend backend = new Backend();

    private LifeClassifyActivity open(String link) {
        Application app = RuntimeEnvironment.getApplication();
        Router.execute(app, link, null);
        return Robolectric.buildActivity(LifeClassifyActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static BaseRecyclerAdapter<EnterShopInfoDO> shops(LifeClassifyActivity activity) {
        return (BaseRecyclerAdapter<EnterShopInfoDO>) ((RecyclerView) activity.findViewById(R.id.rv_shops)).getAdapter();
    }

    @Test
    public void classifyRouteListsTheShopsOfTheClassAndASmallClassPickNarrowsThem() throws Exception {
        final LifeClassifyActivity activity = open("solvino://page/classify?classId=1");
        MainLooper.idleUntil(() -> shops(activity).getDataSize() == 2);
        MainLooper.idleFor(100);
        List<String> names = texts(activity.findViewById(R.id.rv_shops), R.id.tv_shop_name);
        Collections.sort(names);
        assertEquals(Arrays.asList("Corner Bakery", "Lakeside Cafe"), names);
        assertEquals(Arrays.asList("Bakery"), texts(activity.findViewById(R.id.classic_and_sort_view), R.id.tv_classic_name));

        activity.findViewById(R.id.layout_classic).performClick();
        MainLooper.idleFor(1000);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Cafe");
        MainLooper.idleUntil(() -> shops(activity).getDataSize() == 1);
        MainLooper.idleFor(100);
        assertEquals(Arrays.asList("Lakeside Cafe"), texts(activity.findViewById(R.id.rv_shops), R.id.tv_shop_name));
    }

    /**
     * Three pages of ten shops, each shop named by the order and page asked for ("hot 2.10"): the
     * backend stand-in's four shops fill one page.
     */
    private static HttpServer pager() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = new HashMap<>();
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("&");
                while (body.hasNext()) {
                    String[] pair = body.next().split("=", 2);
                    form.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
                }
                String page = form.containsKey("pageNum") ? form.get("pageNum") : "1";
                String order = form.containsKey("orderType") && !form.get("orderType").isEmpty() ? form.get("orderType") : "any";
                StringBuilder items = new StringBuilder();
                for (int i = 1; i <= 10; i++) {
                    items.append(i > 1 ? "," : "").append("{\"mchId\":\"M").append(i).append("\",\"status\":1,\"coupons\":[],\"shopName\":\"")
                            .append(order).append(' ').append(page).append('.').append(i).append("\"}");
                }
                byte[] answer = ("{\"stat\":\"ok\",\"data\":{\"hasNextPage\":" + (Integer.parseInt(page) < 3) + ",\"items\":[" + items
                        + "],\"smallClassList\":[{\"classId\":11,\"name\":\"Bakery\"}],\"orderTypeList\":[{\"code\":\"distance\",\"name\":\"Nearest\"},"
                        + "{\"code\":\"hot\",\"name\":\"Most popular\"}]}}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
        server.start();
        return server;
    }

    /** Scrolls the list to its end as a user does, and waits for the shop at index to arrive. */
    private static String scrollToEndFor(final LifeClassifyActivity activity, final int index) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_shops);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        MainLooper.idleUntil(() -> shops(activity).getDataSize() > index);
        return shops(activity).getItem(index).shopName;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollingToTheEndLoadsPageAfterPageAndASortChangeStartsAgainAtPageOne() throws Exception {
        HttpServer pager = pager();
        ApiClient.baseUrl = "http://127.0.0.1:" + pager.getAddress().getPort() + "/supfront/";
        try {
            final LifeClassifyActivity activity = open("solvino://page/classify?classId=1");
            MainLooper.idleUntil(() -> shops(activity).getDataSize() == 10);
            assertEquals("any 2.1", scrollToEndFor(activity, 10));
            assertEquals("any 3.1", scrollToEndFor(activity, 20));

            activity.findViewById(R.id.layout_sort).performClick();
            MainLooper.idleFor(1000);
            tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Most popular");
            MainLooper.idleUntil(() -> "hot 1.1".equals(shops(activity).getItem(0).shopName));
            assertEquals(10, shops(activity).getDataSize());
            MainLooper.idleFor(1000);
            assertEquals("hot 2.1", scrollToEndFor(activity, 10));
        } finally {
            pager.stop(0);
        }
    }
}
