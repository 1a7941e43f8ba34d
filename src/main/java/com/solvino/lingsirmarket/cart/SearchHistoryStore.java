/*
 * Keeps search keywords in a private app file named history_search_list as comma-terminated
 * entries. saveHistory appends one entry, loadHistory reads the whole file back and drops repeats,
 * and clearHistory deletes it. openFileOutput stores the file under getFilesDir, which is where
 * clearHistory looks for it. getInstance hands out one shared instance.
 */
package com.solvino.lingsirmarket.cart;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 搜索历史持久化存储
 */
public class SearchHistoryStore {

    private static SearchHistoryStore instance;

    /**
     * Created lazily; synchronized so concurrent first calls get the same instance.
     */
    public static synchronized SearchHistoryStore getInstance() {
        if (instance == null) {
            instance = new SearchHistoryStore();
        }
        return instance;
    }

    /**
     * 加载搜索历史
     * @param context 上下文
     * @return 去重后的搜索历史列表
     */
    public List<String> loadHistory(Context context) {
        // Starts empty, so a missing file or a read error returns an empty list rather than null.
        List<String> historyList = new ArrayList<>();
        List<String> history = new ArrayList<>();
        byte[] readBytes = new byte[1024];
        int len = 0;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FileInputStream is = null;
        try {
            is = context.openFileInput("history_search_list");
            while ((len = is.read(readBytes)) != -1) {
                baos.write(readBytes, 0, len);
            }
            byte[] historyByte = baos.toByteArray();
            String history_list = new String(historyByte, "UTF-8");
            // Entries end with a comma, so "a,b,a," splits into a, b, a (String.split drops
            // trailing empties), and an empty file gives one empty string. A keyword that itself
            // contains a comma comes back as separate pieces.
            String[] his = history_list.split(",");
            for (int i = 0; i < his.length; i++) {
                history.add(his[i]);
            }
            historyList = new ArrayList<>();
            Iterator<String> iterator = history.iterator();
            // Keeps the first occurrence of each word in file order, so a, b, a becomes a, b.
            while (iterator.hasNext()) {
                String word = iterator.next();
                if (historyList.contains(word)) {
                    iterator.remove();
                } else {
                    historyList.add(word);
                }
            }
            is.close();
            baos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return historyList;
    }

    /**
     * 保存一条搜索记录
     * @param context 上下文
     * @param keyword 搜索关键词
     */
    public void saveHistory(Context context, String keyword) {
        FileOutputStream fileOutputStream = null;
        // The trailing comma is the separator that loadHistory splits on.
        String content = keyword + ",";
        try {
            // MODE_APPEND adds to the file, so repeated keywords are stored and only filtered out
            // on load.
            fileOutputStream = context.openFileOutput("history_search_list", Context.MODE_APPEND);
            fileOutputStream.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 清除所有搜索历史
     * @param context 上下文
     */
    public void clearHistory(Context context) {
        File file = new File(context.getFilesDir(), "history_search_list");
        if (file.exists()) {
            file.delete();
        }
    }
}
