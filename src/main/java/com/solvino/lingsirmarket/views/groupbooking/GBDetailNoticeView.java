/*
 * Shows the sales count and a rotating notice strip for a group detail model. populate ignores
 * null. setData writes the "已拼N件" count when goods data exists, hands the carousel list to
 * GBDNoticeScrollView, and starts flipping only when there are at least two entries. The view
 * hides itself when there is nothing to rotate.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBDetailDTO;

public class GBDetailNoticeView extends LinearLayout implements Populator<GBDetailDTO> {
    private TextView mSaleNum;
    private GBDNoticeScrollView gbdNoticeScrollView;

    public GBDetailNoticeView(Context context) {
        super(context);
        initView();
    }

    public GBDetailNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBDetailNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_gbd_notice, this);
        mSaleNum = (TextView) findViewById(R.id.tv_sale_num);
        gbdNoticeScrollView = (GBDNoticeScrollView) findViewById(R.id.gbd_notice);
    }

    @Override
    public void populate(GBDetailDTO model) {
        if (model != null) {
            setData(model);
        }
    }

    private void setData(GBDetailDTO model) {
        if (model.mallShopGoodsItem != null) {
            // For example, saleNum 12 gives 已拼12件. Without goods data the previous text stays.
            ViewUtil.setText(mSaleNum, "已拼" + model.mallShopGoodsItem.saleNum + "件");
        }

        // A missing or empty carousel hides this whole view, including the sales count set above.
        if (model != null && model.carouselList != null && !model.carouselList.isEmpty()) {
            setVisibility(View.VISIBLE);

            gbdNoticeScrollView.populate(model.carouselList);

            // A single entry is shown without flipping.
            if (model.carouselList.size() > 1) {
                gbdNoticeScrollView.startFlipping();
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
