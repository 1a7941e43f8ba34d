/*
 * Opens the account center for a logged-in user and checks the masked phone, the set-pay-password
 * label and the not-bound label. It then checks that the password row opens
 * SetOrModifyPayPswActivity in set mode, and that the avatar row opens the photo picker through
 * its dialog's album item. A small PNG is returned as the picker's result. The test then polls the
 * server's user info, fetched by loadUserInfo through the app's own AccountApi call, until the
 * avatar URL contains "upload/".
 */
package com.solvino.market.user.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.platform.data.Response;
import com.platform.helper.UserPrefs;
import com.solvino.market.appcommon.manager.LoginManager;
import com.solvino.market.appcommon.model.UserInfoIndexDO;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.user.R;
import com.solvino.market.user.activity.card.paypsw.SetOrModifyPayPswActivity;
import com.solvino.market.user.data.api.AccountApi;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import me.iwf.photopicker.PhotoPickerActivity;
import rx.Subscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** The user info the server now holds, through the app's own request. */
    static UserInfoIndexDO loadUserInfo() throws Exception {
        // The AtomicReference carries the result out of the subscriber callback, and the caller
        // polls it until onNext has set it.
        final AtomicReference<UserInfoIndexDO> info = new AtomicReference<>();
        AccountApi.AccountCalls.loadUserInfo(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // An error is rethrown as an AssertionError, so a failed request surfaces as a
                // failure rather than as a value that never arrives.
                throw new AssertionError(e);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(Object o) {
                // The subscriber is typed Object, so the emitted value is cast to a Response of
                // UserInfoIndexDO and only its data is kept.
                info.set(((Response<UserInfoIndexDO>) o).data);
            }
        });
        // A non-null data is the only signal the wait watches, so a response whose data is null
        // would keep it polling. onCompleted plays no part.
        MainLooper.idleUntil(() -> info.get() != null);
        return info.get();
    }

    @Test
    public void showsTheAccountAndUploadsThePickedPicture() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().setLoggedIn(true);
        UserPrefs.setUserId(app, "10001");
        final AccountCenterActivity activity = Robolectric.buildActivity(AccountCenterActivity.class,
                new Intent(app, AccountCenterActivity.class)).setup().get();
        final TextView phone = (TextView) activity.findViewById(R.id.tv_phone);
        MainLooper.idleUntil(() -> phone.getText().length() > 0);
        assertEquals("138****8000", phone.getText().toString());
        assertEquals(activity.getString(R.string.ls_user_set_pay_password),
                ((TextView) activity.findViewById(R.id.tv_psw_label)).getText().toString());
        assertEquals(activity.getString(R.string.ls_user_not_bind),
                ((TextView) activity.findViewById(R.id.tv_bind_wechat)).getText().toString());

        activity.findViewById(R.id.layout_set_or_modify_psw).performClick();
        Intent setPsw = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetOrModifyPayPswActivity.class.getName(), setPsw.getComponent().getClassName());
        // The extra defaults to false here, so the assertion fails both when the flag is false and
        // when it is absent.
        assertTrue("no pay password yet: set mode", setPsw.getBooleanExtra("isNeedSetPassword", false));

        // CAMERA is granted before the click, so the avatar row shows its picture-source dialog,
        // which the next line reads as the latest dialog.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        activity.findViewById(R.id.layout_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());

        // An 8x8 ARGB bitmap is written as a real PNG file in the cache dir. PNG is lossless, so
        // the quality argument of 100 has no effect.
        File photo = new File(app.getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // receiveResult delivers the result to the activity as if the picker had returned it. The
        // activity reads the picked paths from the SELECTED_PHOTOS list extra.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
        // Every poll issues a fresh loadUserInfo request, so the wait ends only once the server
        // holds an image URL containing "upload/".
        MainLooper.idleUntil(() -> loadUserInfo().userBaseInfo.imgUrl.contains("upload/"));
    }
}
