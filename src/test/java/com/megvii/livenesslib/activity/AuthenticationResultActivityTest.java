package com.megvii.livenesslib.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.megvii.livenesslib.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthenticationResultActivityTest {

    /**
     * A failed liveness check shows the action failure without uploading, and "again" starts the
     * check over for the same purpose.
     */
    @Test
    public void failedCheckOffersAnotherTry() {
        Application app = RuntimeEnvironment.getApplication();
        // As LivenessActivity hands over a failed detection.
        Intent intent = new Intent(app, AuthenticationResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("result", "{}");
        bundle.putBoolean("liveness", false);
        bundle.putString("action", "ACTION.RAISE");
        intent.putExtras(bundle);
        AuthenticationResultActivity activity = Robolectric.buildActivity(AuthenticationResultActivity.class, intent).setup().get();

        assertEquals(activity.getString(R.string.authentication_fail_title_action),
                ((TextView) activity.findViewById(R.id.tv_authentication_fail_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_loading).getVisibility());
        View again = activity.findViewById(R.id.btn_rephoto);
        assertEquals(View.VISIBLE, again.getVisibility());

        again.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACTION.RAISE", next.getStringExtra("action"));
    }
}
