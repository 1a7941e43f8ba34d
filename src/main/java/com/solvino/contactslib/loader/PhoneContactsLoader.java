/*
 * Reads phone-number rows from the device contacts provider in sort_key order and skips rows
 * without a number. For every remaining row it decodes the contact's photo and hands name, trimmed
 * number and avatar to the callback as a ContactInfo. When the cursor is exhausted it notifies the
 * listener, closes the cursor and calls release, so the instance is spent. All of this runs
 * synchronously on the calling thread, with one photo decode per row.
 */
package com.solvino.contactslib.loader;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;

import com.solvino.contactslib.callback.ContactsCallback;
import com.solvino.contactslib.callback.ContactsCallback.ContactInfo;

import java.io.InputStream;

/**
 * 手机本地联系人加载器
 */
public class PhoneContactsLoader extends ContactsLoader {

    public PhoneContactsLoader(Context context, ContactsCallback callback, LoadListener listener) {
        super(context, callback, listener);
    }

    @Override
    public void load() {
        if (context == null) {
            return;
        }
        ContentResolver cr = context.getContentResolver();
        // Each row of the phone data table is one number, so a contact with two numbers is
        // reported twice.
        Cursor cursor = cr.query(Phone.CONTENT_URI, PROJECTION, null, null, "sort_key");
        // With no cursor the method returns without calling the listener or release.
        if (cursor == null) {
            return;
        }

        String contactName;
        String contactNumber;
        Long photoId;
        Long contactID;
        Bitmap contactPhoto;

        while (cursor.moveToNext()) {
            contactNumber = cursor.getString(1);
            // Rows with a null or empty number are skipped entirely, so they are never reported.
            if (TextUtils.isEmpty(contactNumber)) {
                // 没有手机号
                continue;
            }
            contactName = cursor.getString(0);
            contactID = cursor.getLong(3);
            //获取联系人头像
            photoId = cursor.getLong(2);
            // The photo id only decides whether to try a photo; the stream itself is opened
            // through the contact id.
            if (photoId > 0) {
                Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactID);
                InputStream input = Contacts.openContactPhotoInputStream(cr, uri);
                contactPhoto = BitmapFactory.decodeStream(input);
            } else {
                contactPhoto = BitmapFactory.decodeResource(context.getResources(), 0);
            }
            ContactInfo info = new ContactInfo();
            info.setContactsName(contactName);
            // The number is trimmed of surrounding whitespace before it is stored; the name is
            // stored as read.
            info.setContactsPhone(contactNumber.trim());
            info.avatar = contactPhoto;
            if (callback != null) {
                callback.onContactLoaded(info);
            }
        }

        if (listener != null) {
            listener.onLoadFinished();
        }
        cursor.close();
        release();
    }
}
