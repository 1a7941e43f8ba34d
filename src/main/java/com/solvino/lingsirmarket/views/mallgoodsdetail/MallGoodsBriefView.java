/*
 * Brief block of a goods detail page that shows the product name, a short description and a tag
 * flow, all taken from one goods bean. A long press on the name opens a small layer dialog
 * anchored to the name. Tapping that dialog copies the name text to the clipboard, shows a toast
 * and closes the dialog.
 */
package com.solvino.lingsirmarket.views.mallgoodsdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDetailDTO;
import com.solvino.lingsirmarket.views.MallGoodsTagFlow;
import com.solvino.market.appcommon.utils.ClipboardUtil;
import com.solvino.market.appcommon.view.LayerDialog;
import com.solvino.market.appcommon.view.ToastUtil;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;

/**
 * 外卖商品详情 商品简介布局
 */
public class MallGoodsBriefView extends RelativeLayout implements Populator<MallGoodsDetailDTO.MallShopGoodsBean>, SelectionSource {
    private TextView mGoodsName;//商品简介的名称
    private TextView mGoodsContent;//商品简介的内容

    private MallGoodsTagFlow mTagFlow;
    /**
     * Stored through setSelectionListener, but this class does not call it.
     */
    private SelectionListener mSelectionListener;
    private TextView mOpenlhqaward;

    public MallGoodsBriefView(Context context) {
        super(context);
        initView();
    }

    public MallGoodsBriefView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public MallGoodsBriefView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        inflate(getContext(), R.layout.ls_view_mallgoods_brief, this);
        setBackgroundResource(R.color.ls_white);
        mGoodsName = findViewById(R.id.tv_goods_name);
        mGoodsContent = findViewById(R.id.tv_goods_content);
        mTagFlow = findViewById(R.id.tag_flow);
        mOpenlhqaward = findViewById(R.id.tv_tip_open);
        //长按复制
        mGoodsName.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showCopy();
                return true;
            }
        });
    }

    private void showCopy() {
        View copyView = LayoutInflater.from(getContext()).inflate(R.layout.ls_market_view_copy, null);
        // The dialog is anchored to mGoodsName and is declared final so the click callback below
        // can dismiss it.
        final LayerDialog layerDialog = new LayerDialog(getContext(),copyView, mGoodsName, R.style.copy_text_style);
        copyView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                // Copies whatever text the name view shows at the time of the tap, so an update
                // after the dialog opened is still picked up.
                ClipboardUtil.copyToBoard(getContext(), mGoodsName.getText().toString());
                ToastUtil.show(getContext(), "复制成功");
                layerDialog.dismiss();
            }
        });
        layerDialog.setCanceledOnTouchOutside(true);
        layerDialog.show();
    }

    @Override
    public void populate(MallGoodsDetailDTO.MallShopGoodsBean data) {
        // A null bean is ignored and the previous name, description and tags stay on screen.
        if (data != null) {
            setData(data);
        }
    }

    /**
     * Expects a non-null bean, because its fields are read directly. The tag flow receives the
     * whole bean, not just a tag list.
     */
    public void setData(MallGoodsDetailDTO.MallShopGoodsBean mallShopGoodsBean) {
        TextViewUtil.setText(mGoodsName, mallShopGoodsBean.prodName);
        TextViewUtil.setText(mGoodsContent, mallShopGoodsBean.simpleDesc);
        //设置标签数据
        mTagFlow.populate(mallShopGoodsBean);
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        this.mSelectionListener = listener;
    }
}
