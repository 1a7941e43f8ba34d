/*
 * Checks the two sort-bar controllers on a bare GroupSortView: which popup items they show, when
 * they report a pick, and what the bar's labels read afterward. Test data is parsed with Gson from
 * short JSON strings. Each onSortChanged call is recorded as smallClassId/orderCode in the picks
 * list, so the tests can assert both when a report happens and what it carries. Popups are reached
 * through the application's latest popup window after idling the looper, so each open-and-tap step
 * waits for animations to finish.
 */
package com.shop.lingsir.lingsirlife.controller;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solvino.market.testing.MainLooper;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.LifeInitDO;
import com.shop.lingsir.lingsirlife.data.model.OrderTypeDO;
import com.shop.lingsir.lingsirlife.data.model.SmallClassDO;
import com.shop.lingsir.lingsirlife.views.GroupSortView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.solvino.market.testing.ShownText.tap;
import static com.solvino.market.testing.ShownText.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sort bar's two selectors: the life tab's (shop class, then small class) and the classify
 * page's (small class), each with the order types beside it.
 */
@RunWith(RobolectricTestRunner.class)
public class SortControllerTest {

    /**
     * Gson parses leniently, so unquoted names and values are accepted; the two small classes get
     * ids 11 and 12.
     */
    private static final String SMALL = "[{classId: 11, name: Bakery}, {classId: 12, name: Cafe}]";
    /**
     * Most popular is quoted because of its space; the codes distance and hot are the values
     * reported in picks.
     */
    private static final String ORDERS = "[{code: distance, name: Nearest}, {code: hot, name: 'Most popular'}]";

    private final Gson gson = new Gson();
    /**
     * A new test instance per JUnit test gives each test an empty list of reports.
     */
    private final List<String> picks = new ArrayList<>();
    private GroupSortView sortView;

    @Before
    public void setUp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        sortView = new GroupSortView(host);
        // The sort view is made the activity's content so it is attached to a window, which the
        // popups need to be shown.
        host.setContentView(sortView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Opens a tab of the sort bar, once the last pick's popup has closed, and gives the popup. */
    private View open(boolean classify) {
        MainLooper.idleFor(1000);
        if (classify) {
            sortView.clickClassify();
        } else {
            sortView.clickOrderType();
        }
        return popup();
    }

    /** The popup once its animation has run, or null when it has closed. */
    private View popup() {
        MainLooper.idleFor(1000);
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The shadow keeps returning the last popup after it is dismissed, so isShowing is what
        // tells an open popup from a closed one.
        return window.isShowing() ? window.getContentView() : null;
    }

    private List<String> labels() {
        // Class label first, then the order label, so each assertion reads as class, order.
        List<String> labels = texts(sortView, R.id.tv_classic_name);
        labels.addAll(texts(sortView, R.id.tv_sort_name));
        return labels;
    }

    @Test
    public void lifeSortCommitsAClassWithoutSmallClassesAtOnceAndWaitsForASmallClassOfOneThatHasThem() {
        // Food has two small classes and Other has none, so both kinds of class pick can be tried.
        LifeInitDO.AppShopClassBean classes = gson.fromJson("{shopClass: [{classId: 1, name: Food, smallClass: " + SMALL
                + "}, {classId: 9, name: Other}], orderType: " + ORDERS + "}", LifeInitDO.AppShopClassBean.class);
        classes.init();
        LifeSortController controller = new LifeSortController(sortView, sortView.getContext());
        controller.bindData(classes);
        controller.setListener(new LifeSortController.LifeSortSelectionListener() {
            @Override
            public void onSortChanged(String selectedSmallClassId, String selectedOrderTypeCode) {
                picks.add(selectedSmallClassId + "/" + selectedOrderTypeCode);
            }

            @Override
            public void onPopupShown() {
            }
        });
        // Before any pick the labels show Food's first small class and the first order type.
        assertEquals(Arrays.asList("Bakery", "Nearest"), labels());

        // The class tab lists the small classes of the current class, Food.
        assertEquals(Arrays.asList("Bakery", "Cafe"), texts(open(true), R.id.tv_title));
        tap(popup(), "Other");
        // Other has no small classes, so picking it reports at once, with its own classId 9 in the
        // small-class place and the kept order code.
        assertEquals(Arrays.asList("9/distance"), picks);
        assertEquals(Arrays.asList("Other", "Nearest"), labels());
        // A committed pick closes the popup.
        assertEquals(null, popup());

        tap(open(true), "Food");
        // Picking Food only browses it: there is still one report, and the popup now lists Food's
        // small classes.
        assertEquals(1, picks.size());
        assertEquals(Arrays.asList("Bakery", "Cafe"), texts(popup(), R.id.tv_title));
        // An outside tap drops the browsed class: reopened, the list shows Other's (no) small classes.
        popup().findViewById(R.id.v_outside).performClick();
        assertEquals(Arrays.asList("Other", "Nearest"), labels());
        assertEquals(null, popup());
        // Reopened, the list is empty because Other is still the committed class.
        assertEquals(Arrays.asList(), texts(open(true), R.id.tv_title));

        tap(popup(), "Food");
        tap(popup(), "Cafe");
        tap(open(false), "Most popular");
        // Food then Cafe reports 12 with the kept order distance; the order tab's Most popular
        // then reports 12/hot, keeping the small class.
        assertEquals(Arrays.asList("9/distance", "12/distance", "12/hot"), picks);
        assertEquals(Arrays.asList("Cafe", "Most popular"), labels());
    }

    @Test
    public void classifySortPicksTheFirstItemsAndReportsEachPickWithTheOtherKept() {
        // The TypeToken subclasses carry the generic list types that Gson needs to build typed
        // lists.
        List<SmallClassDO> small = gson.fromJson(SMALL, new TypeToken<List<SmallClassDO>>() { }.getType());
        List<OrderTypeDO> orders = gson.fromJson(ORDERS, new TypeToken<List<OrderTypeDO>>() { }.getType());
        ClassifySortController controller = new ClassifySortController(sortView, sortView.getContext());
        controller.bindData(small, orders);
        controller.setListener(new ClassifySortController.SortSelectionListener() {
            @Override
            public void onSortChanged(String selectedSmallClassId, String selectedOrderTypeCode) {
                picks.add(selectedSmallClassId + "/" + selectedOrderTypeCode);
            }

            @Override
            public void onPopupShown() {
            }
        });
        // bindData leaves the bar on the first small class and the first order type.
        assertEquals(Arrays.asList("Bakery", "Nearest"), labels());

        tap(open(false), "Most popular");
        // An order pick reports at once, keeping the preselected small class 11.
        assertEquals(Arrays.asList("11/hot"), picks);
        assertEquals(Arrays.asList("Bakery", "Most popular"), labels());

        View popup = open(true);
        // The class arrow is selected while its popup is open; an outside tap deselects it and
        // closes the popup without a report.
        assertTrue(sortView.findViewById(R.id.iv_classic_arrow).isSelected());
        popup.findViewById(R.id.v_outside).performClick();
        assertFalse(sortView.findViewById(R.id.iv_classic_arrow).isSelected());
        assertEquals(null, popup());

        tap(open(true), "Cafe");
        // The small-class pick reports 12 and keeps the order code hot chosen earlier.
        assertEquals(Arrays.asList("11/hot", "12/hot"), picks);
        assertEquals(Arrays.asList("Cafe", "Most popular"), labels());
    }
}
