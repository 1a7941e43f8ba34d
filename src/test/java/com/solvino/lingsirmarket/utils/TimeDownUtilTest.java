package com.solvino.lingsirmarket.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.views.groupbooking.GBGoodsTimeDownView;
import com.solvino.market.testing.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The group-buying count-down: its timer thread reports and the view shows hours, minutes and seconds. */
@RunWith(RobolectricTestRunner.class)
public class TimeDownUtilTest {

    private static String left(View view) {
        return text(view, R.id.tv_hour) + ":" + text(view, R.id.tv_minute) + ":" + text(view, R.id.tv_second);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void groupBuyingCountsDownToZeroAndSaysWhenTimeIsUp() throws Exception {
        final GBGoodsTimeDownView view = new GBGoodsTimeDownView(RuntimeEnvironment.getApplication());
        // shown on a screen: the view hands each tick to the main thread
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(view);
        final List<String> told = new ArrayList<>();
        view.setSelectionListener((item, selected, intent) -> told.add(intent.getAction()));
        view.populate(3_723_400L);
        MainLooper.idleUntil(() -> "01:02:03".equals(left(view)));

        MainLooper.idleFor(3_600_000);
        MainLooper.idleUntil(() -> "00:02:03".equals(left(view)));
        assertEquals(0, told.size());
        MainLooper.idleFor(123_400);
        MainLooper.idleUntil(() -> told.size() == 1);
        assertEquals("00:00:00", left(view));
        assertEquals("LS.ACTION_TIME_DOWN", told.get(0));
    }
}
