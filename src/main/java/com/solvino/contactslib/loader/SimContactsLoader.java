/*
 * Reads contacts from the SIM card's ADN provider with the shared projection and sort order, and
 * skips rows with no number. Each remaining row is reported as a ContactInfo with name and trimmed
 * number but no avatar. Once the cursor is done it notifies the listener, closes the cursor and
 * calls release.
 */
package com.solvino.contactslib.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.solvino.contactslib.callback.ContactsCallback;
import com.solvino.contactslib.callback.ContactsCallback.ContactInfo;

/**
 * SIM卡联系人加载器
 */
public class SimContactsLoader extends ContactsLoader {
    public SimContactsLoader(Context context, ContactsCallback callback, LoadListener listener) {
        super(context, callback, listener);
    }

    @Override
    public void load() {
        if (context == null) {
            return;
        }
        Cursor simCursor = null;
        String simName;
        String simNumber;
        simCursor = context.getContentResolver().query(Uri.parse("content://icc/adn"), PROJECTION, null, null, "sort_key");
        // With no cursor the method returns without calling the listener or release.
        if (simCursor == null) {
            return;
        }
        // Only columns 0 and 1 (name and number) are read; the photo and contact id columns are
        // ignored.
        while (simCursor.moveToNext()) {
            simNumber = simCursor.getString(1);
            if (TextUtils.isEmpty(simNumber)) {
                continue;
            }
            simName = simCursor.getString(0);
            ContactInfo info = new ContactInfo();
            info.setContactsPhone(simNumber.trim());
            info.setContactsName(simName);
            if (callback != null) {
                callback.onContactLoaded(info);
            }
        }
        if (listener != null) {
            listener.onLoadFinished();
        }
        simCursor.close();
        release();
    }
}
