/*
 * Keeps shopping-cart rows in a local SQLite table, one row per item, shop and user, with selected
 * and edit flags, a count and an order time. open() must run before any other data method, because
 * it sets mDb, which all of them use; close() releases the helper. The per-user methods resolve
 * the user through getUserId, which falls back to "default" when no user id is stored. Items added
 * before a user id exists are therefore kept under that id. updateShopCartUserId can later move
 * them to the real user, or deleteDefaultShopCartItem can discard them.
 */
package com.solvino.market.appcommon.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.platform.helper.UserPrefs;

public class DataBaseUtil {

    private static final String TAG = "DatabaseUtil";

    public static final String USER_ID = "userId";
    public static final String SHOP_ID = "shopId";
    public static final String ITEM_ID = "itemId";
    public static final String SELECT = "pickStatus";
    public static final String COUNT = "count";
    public static final String EDIT = "edit";
    public static final String ORDER = "ordertime";
    private static final String DEFAULT_USERID = "default";

    private static final String DATABASE_NAME = "shopcart_database";
    private static final String DATABASE_TABLE = "tb_shopcart";
    private static final int DATABASE_VERSION = 3;

    /**
     * pickStatus and edit are declared boolean, but the booleans put through ContentValues are
     * stored as 1 or 0. That is why the selected-item query matches the string "1".
     */
    private static final String CREATE_SHOPCART_TABLE =
            "create table tb_shopcart (itemId text  not null, userId text  not null, "
                    + "shopId text not null, pickStatus boolean not null,"
                    + " edit boolean , ordertime integer not null,"
                    + " count integer not null);";

    private static final String DROP_SHOPCART_TABLE = "drop table tb_shopcart";

    private final Context mCtx;

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            LogUtil.i(TAG, "Creating DataBase: " + CREATE_SHOPCART_TABLE);
            db.execSQL(CREATE_SHOPCART_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            LogUtil.w(TAG, "Upgrading database from version " + oldVersion
                    + " to " + newVersion);
            // Switches on the target version only. Any upgrade ending at 3 drops and recreates the
            // table whatever the old version was. Other targets leave the schema as it is.
            switch (newVersion) {
                case 3:
                    // Schema changed: recreate the table, discarding stored items
                    db.execSQL(DROP_SHOPCART_TABLE);
                    db.execSQL(CREATE_SHOPCART_TABLE);
                default:
                    break;
            }
        }
    }

    private DatabaseHelper mDbHelper;
    private SQLiteDatabase mDb;

    public DataBaseUtil(Context ctx) {
        mCtx = ctx;
    }

    /**
     * getWritableDatabase creates the database on first use, running onCreate, or runs onUpgrade
     * when the stored version is lower than 3.
     */
    public DataBaseUtil open() {
        mDbHelper = new DatabaseHelper(mCtx);
        mDb = mDbHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDbHelper.close();
    }

    /**
     * Dropping the table does not reset the database version, so onCreate will not recreate it on
     * the next open, and later queries fail until the table exists again.
     */
    public void deleteTable() {
        mDb.execSQL("DROP TABLE tb_shopcart");
    }

    public void deleteAllData() {
        mDb.execSQL("DELETE FROM tb_shopcart");
    }

    /**
     * Returns the new row id, or -1 if the insert fails. Nothing checks for an existing row, so
     * inserting the same item and shop twice for a user yields two rows.
     */
    public long createShopCartItem(String shopId, String itemId, int count,
                                   boolean isSelect, boolean isEdit, long order) {
        ContentValues initialValues = new ContentValues();
        String userId = getUserId();
        initialValues.put(USER_ID, userId);
        initialValues.put(SHOP_ID, shopId);
        initialValues.put(ITEM_ID, itemId);
        initialValues.put(COUNT, count);
        initialValues.put(SELECT, isSelect);
        initialValues.put(EDIT, isEdit);
        initialValues.put(ORDER, order);
        return mDb.insert(DATABASE_TABLE, null, initialValues);

    }

    /**
     * Returns true when at least one matching row was removed, false when none matched.
     */
    public boolean deleteShopCartItem(String itemId, String shopId) {
        String userId = getUserId();
        return mDb.delete(DATABASE_TABLE, ITEM_ID + "=? and " + USER_ID + "=? and "
                + SHOP_ID + "=?", new String[]{itemId, userId, shopId}) > 0;
    }

    public boolean deleteDefaultShopCartItem() {
        return mDb.delete(DATABASE_TABLE, USER_ID + "=? ",
                new String[]{DEFAULT_USERID}) > 0;
    }

    public boolean deleteUserShopCartItem(String shopId) {
        String userId = getUserId();
        return mDb.delete(DATABASE_TABLE, USER_ID + "=? and " + SHOP_ID + "=?",
                new String[]{userId, shopId}) > 0;
    }

    public boolean deleteUserShopCartItem() {
        String userId = getUserId();
        return mDb.delete(DATABASE_TABLE, USER_ID + "=? ",
                new String[]{userId}) > 0;
    }


    /**
     * Returns only rows whose pickStatus is stored as 1 for the current user and the given shop.
     */
    public Cursor fetchSelectShopCartItem(String shopId) {
        String userId = getUserId();
        return mDb.query(DATABASE_TABLE, new String[]{USER_ID, ITEM_ID, SHOP_ID, SELECT,
                        EDIT, ORDER, COUNT}, SELECT + "=? and " + USER_ID + "=? and " + SHOP_ID + "=?",
                new String[]{"1", userId, shopId}, null, null, null);
    }

    public Cursor fetchDefaultShopCartItem() {
        return mDb.query(DATABASE_TABLE, new String[]{USER_ID, ITEM_ID, SHOP_ID, SELECT,
                EDIT, ORDER, COUNT}, USER_ID + "=? " , new String[]{DEFAULT_USERID}, null, null, null);
    }

    /**
     * Uses a distinct query and moves the cursor to its first row. When nothing matches, the
     * cursor is empty and callers should check its count before reading columns.
     */
    public Cursor fetchShopCartItem(String itemId, String shopId) {
        String userId = getUserId();
        Cursor mCursor = mDb.query(true, DATABASE_TABLE, new String[]{USER_ID, ITEM_ID, SHOP_ID, SELECT,
                EDIT, ORDER, COUNT}, ITEM_ID + "=? and " + USER_ID + "=? and " + SHOP_ID + "=?",
                new String[]{itemId, userId, shopId}, null, null, null, null);
        if (mCursor != null) {
            mCursor.moveToFirst();
        }
        return mCursor;
    }

    public Cursor fetchAllShopCartItem() {
        String userId = getUserId();
        return mDb.query(DATABASE_TABLE, new String[]{USER_ID, ITEM_ID, SHOP_ID, SELECT,
                        EDIT, ORDER, COUNT}, USER_ID + "=?",
                new String[]{userId}, null, null, null);
    }

    /**
     * Takes itemId before shopId, while the count overload takes shopId first; swapping them
     * matches no row and returns false. ITEM_ID is rewritten to the same value the where clause
     * matched, so the key does not change.
     */
    public boolean updateShopCartItem(String itemId, String shopId, boolean isSelect) {
        ContentValues args = new ContentValues();
        args.put(ITEM_ID, itemId);
        args.put(SELECT, isSelect);
        String userId = getUserId();
        return mDb.update(DATABASE_TABLE, args, ITEM_ID + "=? and " + USER_ID + "=? and "
                + SHOP_ID + "=?", new String[]{itemId, userId, shopId}) > 0;
    }

    /**
     * Shop and item ids are written back with the values the where clause matched, so only the
     * count actually changes.
     */
    public boolean updateShopCartItem(String shopId, String itemId, int count) {
        ContentValues args = new ContentValues();
        String userId = getUserId();
        args.put(SHOP_ID, shopId);
        args.put(ITEM_ID, itemId);
        args.put(COUNT, count);
        return mDb.update(DATABASE_TABLE, args, ITEM_ID + "=? and " + USER_ID + "=? and "
                + SHOP_ID + "=?", new String[]{itemId, userId, shopId}) > 0;
    }

    // Moves items stored under the default user id to the current user
    public boolean updateShopCartUserId() {
        String userId = getUserId();
        // With no stored user id, the target would be "default" itself, so the method returns
        // false without touching the table. Rows are moved without merging, so an item already in
        // the user's cart ends up in two rows.
        if (userId.equals(DEFAULT_USERID)) {
            return false;
        }
        ContentValues args = new ContentValues();
        args.put(USER_ID, userId);
        return mDb.update(DATABASE_TABLE, args, USER_ID + "=?"
                , new String[]{DEFAULT_USERID}) > 0;

    }

    /**
     * Treats both null and empty ids from UserPrefs as no user and returns "default" in that case.
     */
    public String getUserId() {
        String userId = UserPrefs.getUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = DEFAULT_USERID;
        }
        return userId;
    }
}
