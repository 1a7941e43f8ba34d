/*
 * A fixed-width tile for a horizontal goods row. It shows a thumbnail, the name, at most one sale
 * tag and a yuan price, and routes to the goods' jumpUrl when tapped. The list sets the row index
 * through setPosition, and setData reads that index to choose the left padding, so setPosition
 * must come before populate. Tag views are cleared on each bind because one tile can show several
 * goods in turn.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.PositionAware;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.market.appcommon.model.ModelGoodsDO;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.view.BorderRadiusTextView;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.platform.ui.widget.custom.FlowLayout;

public class HoriGoodsItemView extends RelativeLayout implements PositionAware, Populator<ModelGoodsDO> {
    private ImageView mThumb;
    private TextView mGoodsName;
    private FlowLayout mTagFlow;
    private TextView mPrice;

    private ModelGoodsDO modelGoodsDO;
    /**
     * Starts at -1, meaning no index has been set yet; any value other than 0 gets the narrower
     * left padding.
     */
    private int mPosition = -1;


    public HoriGoodsItemView(Context context) {
        super(context);
        initView();
    }

    public HoriGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HoriGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_view_horizontal_goods_item, this);
        // 105dp wide and as tall as its parent; HorizontalGoodsModelView's list is 200dp tall.
        setLayoutParams(new ViewGroup.LayoutParams(DeviceUtils.dp2px(105), ViewGroup.LayoutParams.MATCH_PARENT));
        mThumb = findViewById(R.id.iv_good_thum);
        mGoodsName = findViewById(R.id.tv_goods_name);
        mTagFlow = findViewById(R.id.fl_tag);
        mTagFlow.setHorizontalSpacing(DeviceUtils.dp2px(3));
        mTagFlow.setVerticalSpacing(DeviceUtils.dp2px(5));
        setBackgroundResource(R.color.ls_white);
        mPrice = findViewById(R.id.tv_price);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null until the first non-null populate, so taps before then do nothing.
                if (modelGoodsDO != null) {
                    Router.execute(getContext(), modelGoodsDO.jumpUrl, new RouterUrlHandler());
                }
            }
        });
    }

    @Override
    public void populate(ModelGoodsDO data) {
        // A null item leaves the previous goods and display in place.
        if (data != null) {
            modelGoodsDO = data;
            setData(data);
        }
    }

    public void setData(ModelGoodsDO data) {
        int paddingTo = DeviceUtils.dp2px(10);
        int paddingFrom = DeviceUtils.dp2px(15);
        // The first tile gets 15dp of left padding and the others 10dp. Every tile gets 10dp at
        // the top and bottom and none on the right.
        if (mPosition == 0) {
            setPadding(paddingFrom, paddingTo, 0, paddingTo);
        } else {
            setPadding(paddingTo, paddingTo, 0, paddingTo);
        }
        // Removes the tag from the previous bind; without this, tags would pile up when the tile
        // is rebound.
        if (mTagFlow.getChildCount() > 0)
            mTagFlow.removeAllViews();
        GlideUtil.showWithDefaultImg(getContext(), mThumb, data.thumbUrl, R.drawable.ls_default_img_400);
        TextViewUtil.setText(mGoodsName, data.prodName);
        initTag(data.saleTags);
        try {
            TextViewUtil.setText(mPrice, "¥" + data.price);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first comma-separated entry is shown. It must be "title#hex", for example
     * "Sale#FF5500" gives the text "Sale" in #FF5500. An entry without exactly one '#', or with a
     * colour Color.parseColor rejects, shows no tag.
     */
    private void initTag(String saleTags) {
        if (TextUtils.isEmpty(saleTags)) {
            return;
        }

        // With "Sale#FF5500,New#00AA00", only "Sale#FF5500" is used.
        String[] tags = saleTags.split(",");
        if (tags == null || tags.length == 0) {
            return;
        }
        if (tags.length > 0) {
            String item = tags[0];
            if (TextUtils.isEmpty(item)) {
                return;
            }
            String[] itemTag = item.split("#");
            // "Sale" has one part and "Sale#FF#00" has three, so both show no tag.
            if (itemTag == null || itemTag.length != 2) {
                return;
            }
            String tagTitle = itemTag[0];
            // The '#' is added back because split removed it.
            String tagColor = "#" + itemTag[1];
            BorderRadiusTextView textView;
            try {
                textView = createView(tagColor, tagTitle);
            } catch (IllegalArgumentException e) {
                return;
            }
            mTagFlow.addView(textView);
        }
    }

    private BorderRadiusTextView createView(String tagColor, String tagTitle) {
        BorderRadiusTextView textView = new BorderRadiusTextView(getContext());
        textView.setTextSize(9);
        textView.setGravity(13);
        textView.setPadding(DeviceUtils.dp2px(8), 2, DeviceUtils.dp2px(8), 2);
        // The one colour is used for both the text and the border.
        textView.setTextColor(Color.parseColor(tagColor));
        textView.setBorderTextColor(Color.parseColor(tagColor));
        TextViewUtil.setText(textView, tagTitle);
        return textView;
    }

    @Override
    public void setPosition(int position) {
        mPosition = position;
    }
}
