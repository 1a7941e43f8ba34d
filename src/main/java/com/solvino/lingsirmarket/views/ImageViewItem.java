/*
 * Shows one detail picture at full device width, with its height scaled to keep the picture's
 * aspect ratio, then loads it through GlideUtil with a default image.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;

public class ImageViewItem extends RelativeLayout implements Populator<MallGoodsDO.DetailPicsBean>{
    private ImageView imageView;
    /**
     * Read once per instance, at construction.
     */
    private int screenW = DeviceUtils.deviceWidth();
    public ImageViewItem(Context context) {
        super(context);
        initView();
    }

    public ImageViewItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageViewItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_mallgoods_item, this);
        imageView = (ImageView) findViewById(R.id.iv_detail);
    }

    @Override
    public void populate(MallGoodsDO.DetailPicsBean detailPicsBean) {
        if (detailPicsBean != null) {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // Scales height by screen width over picture width: an 800x600 picture on a 1080-wide
            // screen gets 600*1080/800 = 810. The multiplication comes first so integer division
            // does not drop the result to zero; a width of 0 falls back to WRAP_CONTENT.
            int imgHeight = detailPicsBean.width != 0
                    ? detailPicsBean.height * screenW / detailPicsBean.width
                    : ViewGroup.LayoutParams.WRAP_CONTENT;

            params.height = imgHeight;
            params.width = screenW;

            imageView.setLayoutParams(params);
            GlideUtil.showWithDefaultImg(getContext(),imageView,detailPicsBean.mediaUrl,R.drawable.ls_default_img_100x100);
        }
    }
}
