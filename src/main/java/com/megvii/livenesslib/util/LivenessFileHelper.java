/*
 * Two separate helpers for the liveness detector. One loads the model bytes from a raw resource
 * looked up by name. The other keeps a per-install UUID in the private "meglive" preferences.
 */
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

public class LivenessFileHelper {

    private static final String PREFS = "meglive";
    private static final String KEY_UUID = "uuid";

    /**
     * The detector's model, shipped with the detector as raw resource "livenessmodel"; null when
     * the app has none.
     */
    public static byte[] readModel(Context context) {
        // getIdentifier returns 0 when no resource has that name, and that case returns null.
        int id = context.getResources().getIdentifier("livenessmodel", "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(id);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Copies in 4096-byte chunks until read returns -1, so a model of any length is read
            // whole.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure also returns null, the same as a missing resource.
            return null;
        } finally {
            // The stream is closed on every path; a failed close is only logged and leaves the
            // result as it is.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * This install's id for the licence request: made once, then kept.
     */
    public static String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        // Only the first call generates an id; apply saves it asynchronously, and later calls read
        // the same value back.
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
