package com.solvino.lingsirmarket.utils;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.modelView.TimeLimitModelView;
import com.solvino.market.testing.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The count-down of the time-limited buy module, as the module engine builds and fills it. */
@RunWith(RobolectricTestRunner.class)
public class TimeLimitUtilTest {

    private static String left(View view) {
        return text(view, R.id.tv_day) + " " + text(view, R.id.tv_hour) + ":" + text(view, R.id.tv_minute) + ":" + text(view, R.id.tv_second);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void timeLimitedBuyCountsDownEachSecondAndSaysWhenTimeIsUp() {
        TimeLimitModelView module = new TimeLimitModelView(RuntimeEnvironment.getApplication());
        module.createView();
        View view = module.getView();
        final List<String> told = new ArrayList<>();
        module.getView().setSelectionListener((item, selected, intent) -> told.add(intent.getAction()));
        module.updateView(module.decodeData(new JsonParser().parse("{\"type\":\"TimeLimit\",\"bindData\":{\"time\":90061500,\"status\":1},"
                + "\"dataModule\":[{\"innerCode\":\"I1005\",\"prodName\":\"Sea salt crisps\",\"price\":\"8.50\",\"lingPrice\":\"8.00\",\"netPrice\":\"9.90\"}]}")), 750);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("01 01:01:02", left(view));

        MainLooper.idleFor(500);
        assertEquals("01 01:01:01", left(view));
        MainLooper.idleFor(61_000);
        assertEquals("01 01:00:00", left(view));
        assertEquals(0, told.size());
        MainLooper.idleFor(90_000_000L);
        assertEquals("00 00:00:00", left(view));
        assertEquals(1, told.size());
        assertEquals("LS.ACTION_TIME_DOWN", told.get(0));
    }
}
