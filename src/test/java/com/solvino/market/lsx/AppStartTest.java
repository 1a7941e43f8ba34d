/*
 * A Robolectric test that the application class declared in the manifest is the one created, and
 * that its Router knows the registered pages. A known path starts the page and returns result code
 * 1. An unknown path returns code 2 with the message "page not found" and starts nothing.
 */
package com.solvino.market.lsx;

import android.app.Application;
import android.content.Intent;

import com.solvino.lingsirmarket.activity.TopicActivity;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.router.RouterResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromManifestKnowsTheRegisteredPages() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof LSXApplication);

        // The query parameter actionName=a1 reaches TopicActivity as the extra "action".
        RouterResult known = Router.execute(app, "solvino://page/subject?actionName=a1&title=T", null);
        assertEquals(1, known.resultCode);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(TopicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1", started.getStringExtra("action"));

        RouterResult unknown = Router.execute(app, "solvino://page/nosuchpage", null);
        assertEquals(2, unknown.resultCode);
        assertEquals("page not found", unknown.message);
        // A failed route starts no activity, so the queue of started activities stays empty.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
