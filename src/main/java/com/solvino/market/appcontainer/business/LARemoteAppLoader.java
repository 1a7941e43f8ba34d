/*
 * Downloads a plugin zip into the plugin root directory, unpacks it, and reports each stage to the
 * caller's OnRemoteLoadListener. remoteLoadPlugin starts a FileDownloader and records it under the
 * plugin name so that cancelLoadPlugin can stop it. OnRLDownloadListener receives the finished
 * zip, clears any old folder of the same name and hands the file to ZipExtractor, whose callbacks
 * OnRLUnZipListener forwards. One loader per process is built from the first Context given to
 * getInstance and reused afterwards.
 */
package com.solvino.market.appcontainer.business;

import android.content.Context;

import com.solvino.market.appcommon.utils.FileHelper;
import com.solvino.market.appcommon.utils.LogUtil;
import com.solvino.market.appcontainer.util.FileDownloader;
import com.solvino.market.appcontainer.util.ZipExtractor;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 插件下载及加载器
 *
 */
public class LARemoteAppLoader
{

    /**
     * Plugin name to its latest FileDownloader. Entries are never removed here, so
     * cancelLoadPlugin can also reach a download that has already ended.
     */
    private Map<String ,Object> mMap ;
    private Context mContext;
    private File mDir;
    private static LARemoteAppLoader sRemoteAppLoader ;
    private LARemoteAppLoader(Context context)
    {
        mContext =  context ;

        mMap = new HashMap<String ,Object>() ;
        // Made once here; every zip file and unpacked folder path is built under this directory.
        mDir = FileHelper.createDir(LAConfig.getPluginRootPath(mContext));
    }

    public static LARemoteAppLoader getInstance(Context context){
        if(sRemoteAppLoader == null){
            sRemoteAppLoader = new LARemoteAppLoader(context);
        }
        return sRemoteAppLoader ;
    }
    /**
     * 取消插件加载
     */
    public void cancelLoadPlugin(String pluginName)
    {
        if(mMap.containsKey(pluginName)){
            FileDownloader downloader = (FileDownloader) mMap.get(pluginName) ;
            downloader.cancel();
        }
    }

    /**
     * 远程加载插件
     */
    public void remoteLoadPlugin(OnRemoteLoadListener options, String name,
                                 String version, String url)
    {
        // A repeated call for the same name writes to the same zip path and replaces the
        // downloader kept for cancelling.
        File outputFile = new File(mDir, name + ".zip");
        FileDownloader downloader = new FileDownloader();
        downloader.download(new OnRLDownloadListener(options), name, url,
                outputFile);
        mMap.put(name , downloader);
    }

    /**
     * 删除本地插件
     */
    public void removePlugin(String name)
    {
        FileHelper.deleteFile(new File(mDir, name));
        FileHelper.deleteFile(new File(mDir, name + ".zip"));
    }

    /**
     * 远程加载插件监听器
     */
    private class OnRLDownloadListener implements FileDownloader.DownloadListener
    {
        private OnRemoteLoadListener mRemoteLoadListener;
        private OnRLDownloadListener(OnRemoteLoadListener options)
        {
            mRemoteLoadListener = options;
        }
        /**
         * 下载成功
         */
        @Override
        public void onDownloadSucc(File file)
        {
            LogUtil.i("DOWNLOAD_SUCC!!!");
            // Strips the extension, so "news.zip" gives the folder "news" next to the zip. This is
            // the same folder that removePlugin deletes.
            String fileName = file.getName();
            int index = fileName.lastIndexOf('.');
            fileName = fileName.substring(0, index);
            File unzipFolder = new File(file.getParent() + "/" + fileName);
            // The old folder is deleted before extraction so that files from the previous contents
            // do not remain beside the new ones.
            if (unzipFolder.exists())
            {
                FileHelper.deleteFile(unzipFolder);
            }
            ZipExtractor extractor = new ZipExtractor();
            extractor.extractAsync(file, new OnRLUnZipListener(mRemoteLoadListener));
        }
        /**
         * 下载失败。
         */
        @Override
        public void onDownloadFail()
        {
            LogUtil.i("DOWNLOAD_FAIL!!!");
            mRemoteLoadListener.onDownloadFail();
        }
        /**
         * 下载进度改变。
         */
        @Override
        public void onDownloadProgress(long progress)
        {
            // Download progress is passed on unchanged as load progress; the unzip stage reports
            // no progress.
            mRemoteLoadListener.onLoadProgress(progress);
        }
        /**
         * 下载被取消。
         */
        @Override
        public void onDownloadCancel()
        {
            LogUtil.i("DOWNLOAD_CANCEL!!!");
            // Download cancellation and unzip cancellation both arrive at the caller as the same
            // onLoadCancel.
            mRemoteLoadListener.onLoadCancel();
        }
    }
    /**
     * 远程加载插件解压监听器
     */
    private class OnRLUnZipListener implements ZipExtractor.UnzipListener
    {
        private OnRemoteLoadListener mRemoteLoadListener;
        private OnRLUnZipListener(OnRemoteLoadListener options)
        {
            mRemoteLoadListener = options;
        }
        /**
         * 解压成功
         */
        @Override
        public void onUnZipSucc(String folder)
        {
            LogUtil.i("UNZIP_SUCC!!!");
            // The folder reported by ZipExtractor becomes the onLoadSucc argument.
            mRemoteLoadListener.onLoadSucc(folder);
        }
        /**
         * 解压失败。
         */
        @Override
        public void onUnZipFail()
        {
            LogUtil.i("UNZIP_FAIL!!!");
            mRemoteLoadListener.onUnZipFail();
        }
        /**
         * 解压取消
         */
        @Override
        public void onUnZipCancel()
        {
            LogUtil.i("UNZIP_CANCEL!!!");
            mRemoteLoadListener.onLoadCancel();
        }
    }
    /**
     * The four outcome callbacks stand for download failure, unzip failure, cancellation at either
     * stage, and success with the extracted folder. Any number of onLoadProgress calls may come
     * before them.
     */
    public interface OnRemoteLoadListener
    {
        /**
         * 加载成功
         */
        void onLoadSucc(String pluginconfig);
        /**
         * 下载进度改变
         */
        void onLoadProgress(long progress);
        /**
         * 下载失败
         */
        void onDownloadFail();
        /**
         * 解压失败。
         */
        void onUnZipFail();
        /**
         * 加载取消
         */
        void onLoadCancel();
    }
}
