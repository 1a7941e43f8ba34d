/*
 * A dialog that offers two map apps for navigation. It is sized from the device width, and both
 * choice rows share one click listener. That listener must tell the rows apart by view id, either
 * layout_amap or layout_baidumap.
 */
package com.solvino.market.location.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.dialog.BaseDialog;
import com.solvino.market.location.R;

public class NavigationChooserDialog extends BaseDialog {

    private View.OnClickListener clickListener;

    /**
     * The listener is attached after showOnly, and each call replaces the listener given before on
     * both rows.
     */
    public void showChooser(View.OnClickListener listener){
        this.clickListener = listener;
        this.showOnly();
        findViewById(R.id.layout_amap).setOnClickListener(clickListener);
        findViewById(R.id.layout_baidumap).setOnClickListener(clickListener);
    }

    @Override
    protected void initUI(Context context) {

        setContentView(R.layout.ls_location_dialog_choose_mapsoft);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Both sides derive from the width, so the dialog keeps a 7:4 shape. For example, a 1080
        // px wide device gives 756 by 432 px, with the fractions truncated by the int cast.
        attributes.width = (int)(DeviceUtils.deviceWidth()*0.7);
        attributes.height = (int)(DeviceUtils.deviceWidth()*0.4);
        window.setAttributes(attributes);
    }
    @Override
    protected void initListener(Context context) {

    }
    @Override
    protected void initAnim(Context context) {

    }
    @Override
    protected void initData(Context context) {

    }

    public NavigationChooserDialog(Activity activity) {
        super(activity, 0);
    }
}
