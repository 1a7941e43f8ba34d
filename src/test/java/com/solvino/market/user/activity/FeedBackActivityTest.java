/*
 * Opens the feedback page through its route for a logged-in user and finds the submit button by
 * its text in the title view. An empty submit shows a prompt toast and leaves the page open. Typed
 * text updates the character counter, and a second submit closes the page with a closing toast.
 */
package com.solvino.market.user.activity;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.user.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void emptyFeedbackIsRefusedAndWrittenFeedbackIsSent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        Router.execute(app, "solvino://page/feedback", null);
        final FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ArrayList<View> submit = new ArrayList<>();
        // findViewsWithText collects every view under the title whose text contains the label, and
        // the test clicks the first match.
        activity.findViewById(R.id.title_view).findViewsWithText(submit, "提交", View.FIND_VIEWS_WITH_TEXT);

        submit.get(0).performClick();
        assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
        // With no content the page must stay open, so an empty submit is rejected before the page
        // goes any further.
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.edit_feedback_content)).setText("Delivery was late");
        // The counter shows the typed length: "Delivery was late" is 8 + 1 + 3 + 1 + 4 = 17
        // characters, spaces included.
        assertEquals("17", ((TextView) activity.findViewById(R.id.tv_total_word_num)).getText().toString());
        submit.get(0).performClick();
        // The page finishes only after the submit completes, so the test waits for it instead of
        // asserting at once.
        MainLooper.idleUntil(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
