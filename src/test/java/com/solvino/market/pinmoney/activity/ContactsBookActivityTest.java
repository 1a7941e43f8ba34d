/*
 * A Robolectric test of sending SMS invitations chosen from the phone's contact book. A test
 * ContentProvider under ContactsContract.AUTHORITY supplies three contacts, and the READ_CONTACTS
 * permission is granted. Opening the share sheet without a phone number and tapping its SMS item
 * leads to ContactsBookActivity. That page marks contacts that already opened their card, using
 * the Backend server. After two contacts are picked and sent, both pages finish, and the test
 * reads the server's invitation list back through the same InvitationApi the app uses.
 */
package com.solvino.market.pinmoney.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.lanmevio.net.ApiClient;
import com.lanmevio.net.RequestHelper;
import com.platform.helper.UserPrefs;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.api.InvitationApi;
import com.solvino.market.pinmoney.data.model.InvitationContactInitItemDO;
import com.solvino.market.testing.Backend;
import com.solvino.market.testing.MainLooper;
import com.solvino.market.testing.ShownText;
import com.solvino.market.thirdpartlib.share.ShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsBookActivityTest {

    @Rule
    public Backend backend = new Backend();

    /** The phone's contacts provider: one row a number, in the columns the loader asks for. */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The query ignores the uri, selection and order and returns the same three rows every
         * time. The row values are placed by position, and MatrixCursor.addRow throws unless the
         * loader asks for exactly four columns.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(columns);
            rows.addRow(new Object[]{"Wang", "13900139001", 0, 1});
            rows.addRow(new Object[]{"Li", "13700137001", 0, 2});
            rows.addRow(new Object[]{"Zhao", "13700137002", 0, 3});
            return rows;
        }
        /**
         * The write methods are required by ContentProvider and do nothing here.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Invite sheet's SMS without a phone → contact book; Wang, invited before, has opened his card;
     * the other two are chosen and sent, the server keeps them and the sheet closes.
     */
    @Test
    public void smsInviteChoosesContactsFromTheBook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserPrefs.setUserId(app, "10001");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering the provider makes the page's contact queries land in Contacts instead of a
        // real address book.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new Contacts());
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ShareActivity.startInviteNoPhone(page, "http://img.example/invite.png", "来领额度", "邀请",
                "http://web.example/invite", "", "");
        final ShareActivity sheet = Robolectric.buildActivity(ShareActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        sheet.findViewById(com.solvino.market.thirdpartlib.R.id.v_message).performClick();
        // peekNextStartedActivity waits for the start without consuming it, so the book page can
        // still be built from that intent.
        MainLooper.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null);

        ContactsBookActivity book = Robolectric.buildActivity(ContactsBookActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        MainLooper.idleUntil(() -> ShownText.of(book).contains("已开通"));
        // Wang is marked "已开通" from the server's data, and the two others have no status line.
        assertTrue(ShownText.of(book).contains("Wang\n13900139001\n已开通\nLi\n13700137001\nZhao\n13700137002\n"));
        // Li and Zhao are tapped by their shown text, which selects them.
        ShownText.tap(book.getWindow().getDecorView(), "Li");
        ShownText.tap(book.getWindow().getDecorView(), "Zhao");
        book.findViewById(R.id.tv_send).performClick();
        // Sending closes the book page and the share sheet together.
        MainLooper.idleUntil(() -> sheet.isFinishing() && book.isFinishing());

        List<String> kept = new ArrayList<>();
        for (InvitationContactInitItemDO contact : ApiClient.createService(InvitationApi.class)
                .contactsStatus(new RequestHelper.ParamsBuilder().putString("u", "10001").getParams())
                .toBlocking().first().data) {
            kept.add(contact.phone + ":" + contact.status);
        }
        // Wang keeps status 1 and the two sent numbers are added with 0. The number 13900139002
        // was never chosen here, so it comes from the server's own data.
        assertEquals("[13900139001:1, 13900139002:0, 13700137001:0, 13700137002:0]", kept.toString());
    }
}
