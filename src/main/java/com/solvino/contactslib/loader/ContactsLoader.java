/*
 * Base for contact loaders that holds the context, the per-contact callback and the finish
 * listener, plus a shared projection. Subclasses read that projection by index: 0 name, 1 number,
 * 2 photo id, 3 contact id. Subclasses call release at the end of load, which nulls all three
 * references, so a second load on the same instance returns at once because context is null.
 */
package com.solvino.contactslib.loader;

import android.content.Context;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.solvino.contactslib.callback.ContactsCallback;

/**
 * 联系人抽象加载类
 */
public abstract class ContactsLoader {
    /**
     * 依次是姓名、电话、照片id、联系人id
     */
    protected static final String[] PROJECTION = new String[]{Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID, Phone.CONTACT_ID};

    /**
     * 上下文引用
     */
    protected Context context;

    /**
     * 联系人回调
     */
    protected ContactsCallback callback;

    /**
     * 总的加载回调
     */
    protected LoadListener listener;

    public ContactsLoader(Context context, ContactsCallback callback, LoadListener listener) {
        this.callback = callback;
        this.context = context;
        this.listener = listener;
    }

    /**
     * 加载方法
     */
    public abstract void load();

    /**
     * 释放所有引用
     */
    public void release() {
        context = null;
        callback = null;
        listener = null;
    }

    /**
     * 加载完成的回调
     */
    public interface LoadListener {
        void onLoadFinished();
    }
}
