/*
 * Lists the order items whose price changed since checkout, each showing its current and
 * struck-through previous price and an up or down arrow. show(...) optionally wraps the confirm
 * listener, caps the list height for long lists, installs a fresh adapter and displays the dialog.
 * tvSure and mListView come from initUI, which must have run first.
 */
package com.solvino.market.appcommon.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.model.OrderCheckoutVO;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * 提交订单时商品价格发生变化弹窗提示
 *
 */
public class PriceChangeDialog extends BaseDialog {

    private Context mContext;

    private String cancleBtnString;
    private ListView mListView;
    private TextView tvSure;


    private View.OnClickListener sureOnClickListener;
    private View.OnClickListener btnOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    private String sureBtnString;


    /**
     * All three constructors ignore the theme argument and use R.style.btn_dialog.
     */
    public PriceChangeDialog(Context context, int theme) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    public PriceChangeDialog(Activity context) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    public PriceChangeDialog(Activity context, int theme) {
        super(context, R.style.btn_dialog);
        mContext = context;
    }

    /**
     * goodsDOList must be non-null, since its size is read at once. With a null listener, tvSure
     * gets no handler here, and only a cancel closes the dialog.
     */
    public void show(List<OrderCheckoutVO> goodsDOList, View.OnClickListener sureOnClickListener) {
        if (sureOnClickListener != null) {
            tvSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the caller's listener runs.
                    dismiss();
                    sureOnClickListener.onClick(v);
                }
            });
        }

        // With more than three items, the list is fixed at 270dp converted to pixels, so for
        // example five items scroll within that height. Three or fewer keep the layout's own
        // height.
        if (goodsDOList.size() > 3) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, StringUtil.dip2px(mContext, 270));
            mListView.setLayoutParams(params);
        }
        // A new adapter is built on each show call and holds the caller's list itself, so entries
        // are read from that list as rows are drawn.
        MyAdapter adapter = new MyAdapter(goodsDOList);
        mListView.setAdapter(adapter);
        showOnly();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initUI(Context mContext) {
        setContentView(R.layout.ls_pricechange_layout);
        tvSure = (TextView) findViewById(R.id.tv_sure);
        mListView = (ListView) findViewById(R.id.lv_goods);
        // Tapping outside or pressing back closes the dialog without running the confirm listener.
        setCancelable(true);
        setDialogWidth(0.8);
    }

    @Override
    protected void initAnim(Context mContext) {

    }

    @Override
    protected void initListener(Context mContext) {

    }

    @Override
    protected void initData(Context mContext) {
    }

    /**
     * Adapter that renders one row per OrderCheckoutVO. getItem always returns null and getItemId
     * always returns 0, so only getCount and getView reflect the data.
     */
    private class MyAdapter extends BaseAdapter {
        private List<OrderCheckoutVO> goodsDOList;

        public MyAdapter(List<OrderCheckoutVO> goodsDOList) {

            this.goodsDOList = goodsDOList;
        }

        @Override
        public int getCount() {
            return goodsDOList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row, and convertView is not used.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ls_goods_item, null, false);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_goods);
            ImageView ivprice = (ImageView) view.findViewById(R.id.iv_price);
            TextView tvgoodname = (TextView) view.findViewById(R.id.tv_good_name);
            TextView tvnum = (TextView) view.findViewById(R.id.tv_num);
            TextView tvprice = (TextView) view.findViewById(R.id.tv_price);
            TextView tvoldprice = (TextView) view.findViewById(R.id.tv_oldprice);
            TextView tvtag = (TextView) view.findViewById(R.id.tv_tag);

            OrderCheckoutVO goodsDO = goodsDOList.get(position);

            GlideUtil.show(parent.getContext(), iv, goodsDO.thumbUrl);
            tvgoodname.setText(goodsDO.prodName);
            tvtag.setText("已选：" + goodsDO.skuTitle);
            tvnum.setText("x" + goodsDO.buyNum);
            // Both prices are divided by 100 and rounded half-up to two decimals. For example,
            // 12345 shows as ￥123.45 and 1999 as ￥19.99.
            BigDecimal b100 = new BigDecimal(100);
            BigDecimal b = new BigDecimal(goodsDO.specialPrice);
            BigDecimal c = new BigDecimal(goodsDO.lingPrice);
            tvprice.setText("￥" + b.divide(b100, 2, RoundingMode.HALF_UP));
            tvoldprice.setText("￥" + c.divide(b100, 2, RoundingMode.HALF_UP));
            // The previous price is drawn with strike-through so that it reads as replaced by the
            // current price.
            tvoldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // A status of 1 shows the price-up icon. Any other status value shows the price-down
            // icon.
            if (goodsDO.status == 1) {
                ivprice.setImageResource(R.drawable.icon_price_up);
            } else {
                ivprice.setImageResource(R.drawable.icon_price_down);
            }
            return view;
        }
    }
}
