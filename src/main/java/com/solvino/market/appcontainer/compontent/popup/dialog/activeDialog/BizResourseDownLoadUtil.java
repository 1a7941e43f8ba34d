/*
 * Finds the popup's zip in the temp cache directory, reusing it if present and downloading it
 * there otherwise. It then extracts the zip asynchronously and passes the path of the extracted
 * index.html to the caller's listener. Download, extraction and cancel outcomes are only logged,
 * so on any failure the listener is never called.
 */
package com.solvino.market.appcontainer.compontent.popup.dialog.activeDialog;

import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.util.FileDownloader;
import com.solvino.market.appcontainer.util.ZipExtractor;
import com.platform.helper.CacheDirs;

import java.io.File;

/**
 * 页面激活弹窗资源下载工具类
 * <p>
 * 1. 判断zip是否下载:如果下载了，直接展示,如果没有就下载
 * 2. 解压zip文件
 * 3. 如果解压失败记录日志
 * 4. 加载解压出来的html
 */
public class BizResourseDownLoadUtil {

    private String resoures_path = "cache";


    /**
     * 下载文件,后缀为zip
     *
     * @param href 下载的文件的地址
     * @param loadHtmlListener
     */
    public static void downLoadFile(String href, final LoadHtmlListener loadHtmlListener) {
        // A file name is taken only when href ends in ".zip"; otherwise fileName stays empty and
        // filePath is just the temp directory path.
        String fileName = "";
        if (href.endsWith(".zip")) {
            // Keeps the last path segment, so an href ending in "/promo/pack.zip" gives
            // "pack.zip".
            fileName = href.substring(href.lastIndexOf(File.separator) + 1, href.length());
        }
        String filePath = CacheDirs.getTempDir() + fileName;
        CacheDirs.getImgCacheDir();
        final File file = new File(filePath);
        // A zip left by an earlier download is extracted again without being fetched, so a changed
        // file at the same href is not picked up.
        if (file.exists()) { //判断zip文件是否存在
            showFile(file,loadHtmlListener);
        } else {
            FileDownloader downLoadTask = new FileDownloader();
            downLoadTask.download(new FileDownloader.DownloadListener() {
                @Override
                public void onDownloadProgress(long currentSize) {


                }
                @Override
                public void onDownloadSucc(File file) {
                    // The downloaded file goes through the same extraction path as a cached one.
                    showFile(file,loadHtmlListener);
                }

                @Override
                public void onDownloadFail() {
                    // Only logged; loadHtmlListener gets no callback.
                    LogUtil.e("Download  :", "下载弹窗资源失败");
                }

                @Override
                public void onDownloadCancel() {

                }
            }, "", href, file);
        }
    }
    /**
     * 解压并显示文件
     * @param file
     */
    private static void showFile(File file, final LoadHtmlListener loadHtmlListener) {
        new ZipExtractor().extractAsync(file, new ZipExtractor.UnzipListener() {
            @Override
            public void onUnZipSucc(String path) { //解压成功
                String indexPath = path + "/index.html";
                LogUtil.d("zip_path:" + path);

                File indexFile = new File(indexPath);
                // The listener fires only when the extracted folder contains index.html at its top
                // level; otherwise nothing further happens.
                if (indexFile.exists()) {
                    loadHtmlListener.loadhtml(indexPath);
                }
            }

            @Override
            public void onUnZipFail() {//解压失败
                LogUtil.d("zip_uncode:解压文件失败");
            }

            @Override
            public void onUnZipCancel() {//解压取消
                LogUtil.d("zip_uncode:解压文件取消");
            }
        });
    }


    /**
     * Receives the path of the extracted index.html.
     */
    public interface LoadHtmlListener{
        void loadhtml(String path);
    }

}
