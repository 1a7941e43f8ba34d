/*
 * Builds a title bar by inflating a shared header layout into this RelativeLayout and binding its
 * left icon, title text, right text and right icon. Each constructor runs initView, so the four
 * view fields are set before any other method can be called. The right side shows either the text
 * or the icon: setRightMenu and setRightIconMenuFrom each show one and hide the other, while
 * enableRightMenu switches both together.
 */
package com.solvino.market.appcontainer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.market.appcommon.Application;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.R;

public class ContainerTitleView extends RelativeLayout {

    private Context mContext;

    private ImageView leftImg;
    private TextView title;
    private ImageView rightImg;

    private TextView tv_right;

    public ContainerTitleView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public ContainerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public ContainerTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView(context);
    }

    /**
     * Has the same effect as setLeftImgVisibility.
     */
    public void enableLeftMenu(boolean enable) {
        if (enable) {
            leftImg.setVisibility(VISIBLE);
        } else {
            leftImg.setVisibility(GONE);
        }
    }

    /**
     * Shows or hides the text and the icon together, so enabling it after setRightMenu or
     * setRightIconMenuFrom makes both visible; call one of those setters afterwards to get a
     * single one back.
     */
    public void enableRightMenu(boolean enable) {
        if (enable) {
            tv_right.setVisibility(VISIBLE);
            rightImg.setVisibility(VISIBLE);
        } else {
            tv_right.setVisibility(GONE);
            rightImg.setVisibility(GONE);
        }
    }

    public ImageView getLeftImg() {
        return leftImg;
    }

    /**
     * Inflating with this as root attaches the layout as children, and the lookups then search
     * them; calling it again would add a second copy of the layout.
     */
    public void initView(Context c) {
        LayoutInflater inflater = LayoutInflater.from(c);
        inflater.inflate(R.layout.layout_common_header, this);
        leftImg = (ImageView) this.findViewById(R.id.img_left);
        title = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        rightImg = (ImageView) findViewById(R.id.img_right);
    }

    public void setLeftImgVisibility(boolean visible) {
        if (visible) {
            leftImg.setVisibility(View.VISIBLE);
        } else {
            leftImg.setVisibility(View.GONE);
        }
    }

    /**
     * Wraps l in a click listener that forwards the clicked view; l is only read at click time, so
     * a null l fails then rather than here.
     */
    public void setLeftMenuListener(final OnMultiClickListener l) {
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                l.doClick(v);
            }
        });
    }

    /**
     * Shows the icon and hides the text. Names starting with "http:" or "https:" load from the network;
     * anything else is resolved as a local image by name. iconName must not be null.
     */
    public void setRightIconMenuFrom(String iconName, View.OnClickListener l) {
        rightImg.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
        if (iconName.startsWith("http:") || iconName.startsWith("https:")) {
            GlideUtil.show(Application.getInstance(), rightImg, iconName);
        } else {
            GlideUtil.loadLocalImg(Application.getInstance(), rightImg, AppUtil.getInstance().generateImage(iconName));
        }
        rightImg.setOnClickListener(l);
    }

    /**
     * Hides the icon and shows menu as text, the inverse of setRightIconMenuFrom, and puts l on
     * the text view.
     */
    public void setRightMenu(String menu, View.OnClickListener l) {
        rightImg.setVisibility(View.GONE);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(menu);
        tv_right.setOnClickListener(l);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * Also makes the title clickable through l.
     */
    public void setTitle(String text, View.OnClickListener l) {
        title.setText(text);
        title.setOnClickListener(l);
    }

    /**
     * textId is a string resource id, resolved by TextView.setText(int).
     */
    public void setTitle(int textId) {
        title.setText(textId);
    }

    public interface OnMultiClickListener {
        void doClick(View view);
    }
}
