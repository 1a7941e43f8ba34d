/*
 * Shows a summary card for one logistics package: a thumbnail of its first goods item, the item
 * count, the express company, the tracking number and the status. populate fills these views from
 * a LogisticsPackageDO, and the card keeps no copy of the data, so the copy button reads the
 * tracking number back from its TextView. Thumbnail taps are reported through the
 * SelectionListener with a null entry and an LS.ACTION_GOODS_DETAIL intent.
 */
package com.solvino.market.trade.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.ClipboardUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;
import com.solvino.market.trade.R;
import com.solvino.market.trade.data.model.LogisticsPackageDO;
import com.solvino.market.trade.model.OrderGoodItem;
import com.platform.helper.EntryIntent;

public class LogisticsPackageHeadView extends ConstraintLayout implements Populator<LogisticsPackageDO>,SelectionSource<Entry> {

    private ImageView mGoodsIv;
    private TextView mGoodNumTv;
    private TextView mLogisticsCompanyTv;
    private TextView mLogisticsIdTv;
    private TextView mStatusTv;

    /**
     * This listener is raw-typed and set by setSelectionListener. While it is null, thumbnail taps
     * do nothing.
     */
    private SelectionListener mListener;

    public LogisticsPackageHeadView(Context context) {
        super(context);
        init();
    }

    public LogisticsPackageHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogisticsPackageHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.ls_trade_view_logistics_package_head, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mGoodsIv = (ImageView) findViewById(R.id.iv_good);
        mGoodNumTv = (TextView) findViewById(R.id.tv_good_num);
        mLogisticsCompanyTv = (TextView) findViewById(R.id.tv_logistics_company);
        mLogisticsIdTv = (TextView) findViewById(R.id.tv_logistics_order_id);
        mStatusTv = (TextView) findViewById(R.id.tv_order_status);
        mGoodsIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.onSelectionChanged(null, true,
                            new EntryIntent("LS.ACTION_GOODS_DETAIL"));
                }
            }
        });
        // Copies whatever populate last put in the tracking-number view. When that text is empty
        // it shows a toast and leaves the clipboard alone; otherwise it copies the number and
        // shows a success toast.
        findViewById(R.id.tv_copy).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View view) {
                String id = mLogisticsIdTv.getText().toString();
                if(TextUtils.isEmpty(id)){
                    ToastUtil.showAppToast("物流单号为空");
                }
                else{
                    ClipboardUtil.copyToBoard(getContext(),id);
                    ToastUtil.show(getContext(),"复制成功");
                }
            }
        });
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> mListener) {
        this.mListener = mListener;
    }

    @Override
    public void populate(LogisticsPackageDO lpdo) {
        // A null package returns at once, so all previously shown text and images stay in place.
        if (lpdo == null) return;
        TextViewUtil.setTextOrEmpty(mLogisticsCompanyTv, lpdo.getExpressName());
        TextViewUtil.setTextOrEmpty(mLogisticsIdTv, lpdo.getExpressNo());
        TextViewUtil.setTextOrEmpty(mStatusTv, lpdo.getStatusText());
        // With no goods list, or an empty one, the three text fields are still updated, but the
        // thumbnail and count keep whatever an earlier populate set.
        if (lpdo.getSkuInfoList() == null || lpdo.getSkuInfoList().size() == 0) return;
        // Only the first goods item is shown. The list element is cast to OrderGoodItem to read
        // picUrl, with ls_img_default_100 as the default drawable.
        GlideUtil.showWithDefaultImg(getContext(), mGoodsIv, ((OrderGoodItem) lpdo.getSkuInfoList().get(0)).picUrl, R.drawable.ls_img_default_100);
        // The count is the list size formatted into ls_trade_good_num, so a list of three items
        // passes 3.
        mGoodNumTv.setText(getContext().getString(R.string.ls_trade_good_num, lpdo.getSkuInfoList().size()));
    }
}
