/*
 * Text file reading and writing, plus directory helpers that delegate to FileUtil. Every read goes
 * through readBytes, which loads the whole stream into memory, so file size is bounded by
 * available memory.
 */
package com.solvino.market.appcommon.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读写、目录创建与删除
 */
public class FileHelper {

    public static boolean isSdcardExisting() {
        return FileUtil.isExistSdcard();
    }

    /**
     * 目录不存在时创建（含父目录）
     */
    public static File createDir(String path) {
        // Returns the File for path whatever makeFolders did, so callers check exists() when it
        // matters.
        FileUtil.makeFolders(path);
        return new File(path);
    }

    /**
     * 删除文件或整个目录
     */
    public static void deleteFile(File file) {
        FileUtil.deleteFile(file.getPath());
    }

    public static String readFile(File file) throws IOException {
        return readFile(file, "UTF-8");
    }

    public static String readFile(File file, String charset) throws IOException {
        InputStream in = new FileInputStream(file);
        // The stream is closed in finally, so it is released even when reading or decoding fails.
        try {
            return new String(readBytes(in), charset);
        } finally {
            in.close();
        }
    }

    /**
     * 读出流的全部内容（UTF-8），不关闭流
     */
    public static String readFile(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }

    /**
     * 覆盖写入文本（UTF-8）
     */
    public static void writeFile(File file, String content) throws IOException {
        FileUtil.saveFileUTF8(file.getPath(), content, false);
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Reads 4096-byte chunks until read returns -1; a 10000-byte file takes at least three
        // chunks.
        byte[] buffer = new byte[4096];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        return bos.toByteArray();
    }
}
