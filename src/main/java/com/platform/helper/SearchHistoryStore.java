/*
 * Keeps a search history as comma-terminated words in one app-private file. Adding a word appends
 * it to the file. Loading reads the whole file, splits it on commas and drops repeats. Clearing
 * deletes the file. One shared instance is created lazily.
 */
package com.platform.helper;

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

public class SearchHistoryStore {

    private static SearchHistoryStore instance;

    public static SearchHistoryStore getInstance() {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        if (instance == null) {
            synchronized (SearchHistoryStore.class) {
                if (instance == null) {
                    instance = new SearchHistoryStore();
                }
            }
        }

        return instance;
    }

    /**
     * 从文件中获取搜索历史列表
     */
    public List<String> getHistoryList(Context context) {
        return loadHistoryList(context, "history_search_shop_list");
    }

    public void addHistory(Context context, String word) {
        saveHistoryList(context, word, "history_search_shop_list");
    }

    public void saveHistoryList(Context context, String word, String fileName) {
        // Each word is stored with a trailing comma and is never escaped, so a word that contains
        // a comma is read back as several entries.
        word += ",";
        FileOutputStream outputStream = null;
        try {
            // MODE_APPEND keeps earlier words, so the file only grows; repeats are removed when
            // the list is loaded, not here.
            outputStream = context.openFileOutput(fileName, Context.MODE_APPEND);
            outputStream.write(word.getBytes("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public List<String> loadHistoryList(Context context, String fileName) {
        List<String> copy = new ArrayList<String>();
        List<String> ids = new ArrayList<String>();
        byte[] buffer = new byte[1024];
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            FileInputStream inputStream = context.openFileInput(fileName);
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                stream.write(buffer, 0, len);
            }
            byte[] readBuffer = stream.toByteArray();
            // Example: adding tea, milk, tea writes "tea,milk,tea,". The split drops the trailing
            // empty piece and gives [tea, milk, tea], and the loop below keeps first occurrences,
            // returning [tea, milk] in oldest-first order.
            String[] strings = new String(readBuffer, "UTF-8").split(",");
            for (int i = 0; i < strings.length; i++) {
                copy.add(strings[i]);
            }
            ids = new ArrayList<String>();
            Iterator<String> iterator = copy.iterator();
            while (iterator.hasNext()) {
                String id = iterator.next();
                if (ids.contains(id)) {
                    iterator.remove();
                } else {
                    ids.add(id);
                }
            }
            inputStream.close();
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ids;
    }

    public void clearHistory(Context context) {
        deleteHistoryFile(context, "history_search_shop_list");
    }

    public void deleteHistoryFile(Context context, String fileName) {
        // getFilesDir is where openFileOutput and openFileInput keep their files, so this targets
        // the same file they use.
        File file = new File(context.getFilesDir(), fileName);
        if (file.exists()) {
            file.delete();
        }
    }

}
