/*
 * Checks that tapping a picture in a product's banner starts the large-picture page with all of
 * the product's picture paths, and that the page's counter follows its pager. The product page is
 * built directly for innerCode I1008, whose detail from the Backend rule carries two pictures. The
 * test reads the start index from the intent and derives each expected counter text from it.
 */
package com.solvino.lingsirmarket.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvino.lingsirmarket.R;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import me.iwf.photopicker.fragment.ImagePagerFragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BigPicActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void tappingAProductPictureShowsThePicturesLargeCountingThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MallGoodsDetailActivity product = Robolectric.buildActivity(MallGoodsDetailActivity.class,
                new Intent(app, MallGoodsDetailActivity.class).putExtra("innerCode", "I1008")).setup().get();
        final TextView pageCount = product.findViewById(R.id.tv_img_page);
        // The counter reads 1/2 once the detail has arrived and the banner holds two pictures.
        MainLooper.idleUntil(() -> "1/2".equals(pageCount.getText().toString()));
        // The banner's first child is taken as its page container, and that container's first
        // child as a picture to tap.
        ViewGroup pages = (ViewGroup) ((ViewGroup) product.findViewById(R.id.banner)).getChildAt(0);
        pages.getChildAt(0).performClick();

        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BigPicActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getStringArrayListExtra("paths").size());
        BigPicActivity big = Robolectric.buildActivity(BigPicActivity.class, intent).setup().get();
        TextView index = big.findViewById(R.id.tv_index);
        // The start index is read from the intent rather than assumed; for index 0 the counter
        // must read 1/2.
        int first = intent.getIntExtra("index", -1);
        assertEquals((first + 1) + "/2", index.getText().toString());

        ViewPager pager = ((ImagePagerFragment) big.getSupportFragmentManager()
                .findFragmentById(R.id.photoPagerFragment)).getViewPager();
        assertEquals(2, pager.getAdapter().getCount());
        // 1 - first turns to the other of the two pages, so the counter must read 2 - first, for
        // example 2/2 when starting from 0.
        pager.setCurrentItem(1 - first);
        assertEquals((2 - first) + "/2", index.getText().toString());
    }
}
