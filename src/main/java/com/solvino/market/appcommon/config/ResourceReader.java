/*
 * Reads text from raw resources or streams, decoding it as GBK and ending each line with a newline
 * character.
 */
package com.solvino.market.appcommon.config;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

/**
 * 读取资源文件
 */
public class ResourceReader {
    private static ResourceReader instance;

    public static synchronized ResourceReader getInstance() {

        if (instance == null) {
            instance = new ResourceReader();
        }
        return instance;
    }

    public ResourceReader() {
    }


    /**
     * Returns an empty string if opening or reading throws, so callers cannot tell a failure from
     * an empty resource.
     */
    public String readRawResource(Context ctx, int iid) {
        String str = ("");
        try {
            InputStream in = ctx.getResources().openRawResource(iid);
            str = (this.readStream(in));
        } catch (Exception e) {

        }
        return str;
    }

    public String readStream(InputStream inStream) {

        InputStreamReader inputreader = null;
        try {
            inputreader = new InputStreamReader(inStream, "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        BufferedReader buffreader = new BufferedReader(inputreader);
        String line;
        StringBuffer text = new StringBuffer("");
        try {
            // readLine strips each line ending, and every line gets a newline added back, so the
            // result always ends with one; input a, CRLF, b comes back as a, newline, b, newline.
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
                text.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
