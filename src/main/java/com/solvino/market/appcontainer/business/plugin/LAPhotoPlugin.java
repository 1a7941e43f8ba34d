/*
 * Starts a camera shot or a gallery pick for the web page and leaves the result to the activity.
 * Each handler builds a PickPhotoInfo from the command; pickPhoto stores it with setPhotoInfo and
 * opens the picker, while takePhoto also posts it on EventBus. On the camera path the permission
 * is checked first, and without it only a permission request is made.
 */
package com.solvino.market.appcontainer.business.plugin;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.solvino.market.appcommon.utils.PhotoHelper;
import com.solvino.market.appcontainer.annotation.PluginClassAnnotation;
import com.solvino.market.appcontainer.business.LABasePlugin;
import com.solvino.market.appcontainer.business.jsondata.LACommandInfo;
import com.solvino.market.appcontainer.business.jsondata.plugininfo.PickPhotoInfo;
import com.solvino.market.appcontainer.util.CommandParamUtil;
import com.solvino.market.appcontainer.util2.WebBridge;
import com.solvino.market.appcontainer.wrapper.PickPhotoWrapper;

import org.greenrobot.eventbus.EventBus;

import me.iwf.photopicker.PhotoPicker;

/***
 拍照、从相册选图。结果由 LABridgeActivity.onActivityResult 回调网页：
 拍照请求码 11，相册请求码 233（PhotoPicker 的默认请求码）。
 参数 maxWidth、quality 见 PickPhotoInfo.PhotoParamsInfo。
 */
@PluginClassAnnotation("photo")
public class LAPhotoPlugin extends LABasePlugin {

    public LAPhotoPlugin() {
    }

    @Override
    protected void onCommand(LACommandInfo info) {

    }

    @PluginAnnotation(handName = "takePhoto")
    public void takePhoto(LACommandInfo info) {
        // Built fresh for each command, carrying that command's callbackId and parsed parameters.
        PickPhotoInfo photoInfo = toPickPhotoInfo(info);
        // 交给页面，未授权时页面在 onRequestPermissionsResult 里用它拍照
        EventBus.getDefault().post(new PickPhotoWrapper(photoInfo));
        // When permission is granted, the camera starts now under request code 11, and the
        // returned file path is saved on the photo info before it is stored.
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            photoInfo.takePhotoPath = PhotoHelper.startTakePhotoActivity(mActivity, 11);
            mActivity.setPhotoInfo(photoInfo);
        } else {
            // When permission is missing, only the permission request goes out, also under code
            // 11; nothing is stored here, and the posted wrapper carries the photo info instead.
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, 11);
        }
    }

    /**
     * count 为最多可选张数，默认 1。
     */
    @PluginAnnotation(handName = "pickPhoto")
    public void pickPhoto(LACommandInfo info) {
        // Stored before the picker starts, so it is in place when the result comes back.
        mActivity.setPhotoInfo(toPickPhotoInfo(info));
        PhotoPicker.builder()
                .setPhotoCount(CommandParamUtil.getInt(info.responseData, "count", 1))
                .start(mActivity);
    }

    private PickPhotoInfo toPickPhotoInfo(LACommandInfo info) {
        PickPhotoInfo photoInfo = new PickPhotoInfo();
        photoInfo.callbackId = info.callbackId;
        // Gson maps maxWidth and quality; with no responseData, photoParamsInfo is null.
        photoInfo.photoParamsInfo = WebBridge.getGson().fromJson(info.responseData,
                PickPhotoInfo.PhotoParamsInfo.class);
        return photoInfo;
    }
}
