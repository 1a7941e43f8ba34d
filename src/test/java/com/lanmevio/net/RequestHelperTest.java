/*
 * Each test pushes one prepared Response through subscribeChecked using Observable.just. It then
 * runs the main looper until the subscriber reports completion or error, and checks what reached
 * onNext and which toast or activity followed. A real HelpActivity is opened first, so the
 * ResponseSubscriber has a live presenter. The subscriber writes the shared fields delivered and
 * done, and the tests read them.
 */
package com.lanmevio.net;

import android.app.Application;
import android.content.Intent;

import com.platform.data.Response;
import com.platform.mvp.BasePresenter;
import com.platform.mvp.ResponseSubscriber;
import com.solvino.market.activity.HelpActivity;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.config.ActionNames;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.update.AppVersionApi;
import com.solvino.market.testing.MainLooper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * RequestHelper.subscribeChecked with a page's presenter behind the ResponseSubscriber, as every
 * screen requests.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    private Application app;
    private BasePresenter presenter;
    /**
     * Kept across all requests of one test, so an empty check at the end covers every request made
     * in it.
     */
    private final List<Object> delivered = new ArrayList<>();
    /**
     * Reset before each request; the wait ends when onCompleted or onError sets it.
     */
    private boolean done;

    @Before
    public void openPage() {
        app = RuntimeEnvironment.getApplication();
        // The page is reached by routing, as the app reaches it, and is then built from the intent
        // the router started.
        Router.execute(app, "solvino://page/help", null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        HelpActivity page = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        presenter = (BasePresenter) page.presenter;
    }

    private ResponseSubscriber<Object> subscriber() {
        return new ResponseSubscriber<Object>(presenter) {
            @Override
            public void onNext(Object o) {
                delivered.add(o);
            }

            @Override
            public void onCompleted() {
                // super runs first, so ResponseSubscriber's own handling happens before done ends
                // the wait.
                super.onCompleted();
                done = true;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                done = true;
            }
        };
    }

    private static Response<String> answer(String stat, String msg) {
        // Every case wraps the same "data" payload; only stat and msg change between cases.
        Response<String> response = new Response<>("data");
        response.stat = stat;
        response.msg = msg;
        return response;
    }

    private void request(Response<String> response) throws Exception {
        done = false;
        RequestHelper.subscribeChecked(subscriber(), Observable.just(response));
        // The looper runs until done, so anything posted to the main thread has been delivered
        // before the asserts.
        MainLooper.idleUntil(() -> done);
    }

    @Test
    public void okStatReachesOnNext() throws Exception {
        Response<String> ok = answer("ok", null);
        request(ok);
        assertEquals(1, delivered.size());
        assertSame(ok, delivered.get(0));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedStatOrNoAnswerReachesOnResponseFailed() throws Exception {
        request(answer("fail", "库存不足"));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // A plain failure shows msg and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());

        // "-100": the app callback opens the login page
        request(answer("-100", "请先登录"));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(ActionNames.loginIndex, shadowOf(app).getNextStartedActivity().getAction());

        // A null answer falls back to the fixed 失败了 text. Like the failures above, it never
        // reaches onNext.
        request(null);
        assertEquals("失败了", ShadowToast.getTextOfLatestToast());
        assertTrue(delivered.isEmpty());
    }

    @Test
    public void networkFailureReachesOnError2() throws Exception {
        String saved = ApiClient.baseUrl;
        // The base URL is swapped for one the request cannot reach, and restored in finally so
        // later tests use the real one.
        ApiClient.baseUrl = "http://127.0.0.1:1/supfront/";
        try {
            done = false;
            // A real service call is used, so the failure comes from the network layer rather than
            // from a prepared Response.
            AppVersionApi.AppVersionRequest.requestVersion((ResponseSubscriber) subscriber(), "CAPP", "", "1");
            MainLooper.idleUntil(() -> done);
        } finally {
            ApiClient.baseUrl = saved;
        }
        assertTrue(delivered.isEmpty());
        // A network error shows the x_error_net_req string instead of a server message.
        assertEquals(app.getString(R.string.x_error_net_req), ShadowToast.getTextOfLatestToast());
    }
}
