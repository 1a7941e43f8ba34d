/*
 * Defines the callback that the contact loaders report through. Each contact row is reported in
 * its own onContactLoaded call with a ContactInfo, which adds a decoded avatar Bitmap to the base
 * contact record.
 */
package com.solvino.contactslib.callback;

import android.graphics.Bitmap;

import com.solvino.contactslib.data.BaseContactDO;

/**
 * 联系人加载的回调
 */
public interface ContactsCallback {

    /**
     * 开始加载前
     */
    void onStart();

    /**
     * 每加载一个联系人回调一次
     *
     * @param info 联系人信息
     */
    void onContactLoaded(ContactInfo info);

    /**
     * 每个联系人的信息
     */
    class ContactInfo extends BaseContactDO {
        /**
         * Null when no photo was decoded; the SIM loader never sets it.
         */
        public Bitmap avatar;

        public ContactInfo() {
            super();
        }

        public ContactInfo(String pinyin, String name, String phone, String sort, String shopID) {
            super(pinyin, name, phone, sort, shopID);
        }

        @Override
        public String toString() {
            // Reports the avatar only as present ("有") or "null", never its contents.
            return "name:" + getContactsName() + "--phone:" + getContactsPhone()
                    + "--avatar:" + (avatar == null ? "null" : "有");
        }
    }
}
