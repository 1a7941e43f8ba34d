/*
 * Builds a license request from registered items, posts it over HTTPS and maps the reply back to
 * each item. Items live in one static list that every instance shares, and addItem adds at most
 * one item per key. check chains serialize, postData and parseResponse: each item's request text
 * is joined with '$', and the reply is split on '$' and matched to items by position. The reply
 * must therefore hold exactly one part per item, in the order the items were added.
 */
package com.megvii.license;

import android.content.Context;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LicenseVerifier {
    /**
     * Static, so every verifier in the process reads and extends the same list. Insertion order is
     * the order used to pair request parts with reply parts.
     */
    private static List<LicenseItem> items = new ArrayList();
    private Context context;

    public LicenseVerifier(Context context) {
        if (context == null) {
            throw new InvalidParameterException("context can not be null");
        }
        // Keeps the application context instead of the one passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Sends the text body with 5-second connect and read timeouts and returns the reply lines
     * joined without line breaks. Any IOException is printed and turns into null, which
     * parseResponse passes on as null.
     */
    private static String postData(String data) {
        HttpURLConnection conn;
        StringBuilder res;
        try {
            conn = (HttpURLConnection) new URL("https://api.faceid.com/faceid/v1/sdk/authm").openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "text/plain");
            BufferedOutputStream os = new BufferedOutputStream(conn.getOutputStream());
            os.write(data.getBytes());
            os.close();
            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            res = new StringBuilder();
            while (true) {
                String line = in.readLine();
                if (line == null) {
                    break;
                } else {
                    res.append(line);
                }
            }
            in.close();
            conn.disconnect();
            return res.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public String serialize(String uuid) {
        if (this.context == null || items.size() == 0) {
            return null;
        }
        this.context = this.context.getApplicationContext();
        StringBuilder sb = new StringBuilder();
        for (LicenseItem item : items) {
            sb.append(item.buildRequest(uuid));
            sb.append('$');
        }
        String msg = sb.toString();
        // Drops the trailing '$', so items A and B give 'reqA$reqB'. The empty list already
        // returned null, so msg holds at least one character here.
        return msg.substring(0, msg.length() - 1);
    }

    /**
     * Returns true only when no item with an equal key exists and the new item was added. A
     * duplicate key leaves the list unchanged and gives false.
     */
    public synchronized boolean addItem(LicenseItem item) {
        boolean exist = false;
        for (LicenseItem it : items) {
            if (it.getKey().equals(item.getKey())) {
                exist = true;
            }
        }
        if (!exist) {
            items.add(item);
        }
        return !exist;
    }

    public Map<String, Long> parseResponse(String res) {
        if (res == null || this.context == null) {
            return null;
        }
        String[] messages = res.split("\\$");
        // A count mismatch, such as two items but a reply with three '$'-separated parts, returns
        // null instead of pairing parts wrongly.
        if (messages.length != items.size()) {
            return null;
        }
        this.context = this.context.getApplicationContext();
        Map<String, Long> result = new HashMap(messages.length);
        for (int i = 0; i < items.size(); i++) {
            // Part i is parsed by item i and stored under that item's key. Keys are unique because
            // addItem refuses duplicates.
            result.put(items.get(i).getKey(), items.get(i).parseResult(messages[i]));
        }
        return result;
    }

    public synchronized Map<String, Long> check(String uuid) {
        // Synchronized, so concurrent checks on one verifier run one at a time.
        return parseResponse(postData(serialize(uuid)));
    }
}
