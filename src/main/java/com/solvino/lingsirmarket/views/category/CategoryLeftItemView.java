/*
 * One row of the left category column: it shows a category name and reports taps as selection
 * changes. populate stores the item and styles the row from its selected flag. A tap marks the
 * stored item selected and passes it to the listener set through setSelectionListener, together
 * with an EntryIntent for "LS.ACTION_LIST_ITEM". The tap does not restyle the row itself; the
 * selected look appears only when the row is populated again.
 */
package com.solvino.lingsirmarket.views.category;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.CategoryLeftDO;
import com.platform.helper.EntryIntent;

public class CategoryLeftItemView extends RelativeLayout
                implements Populator<CategoryLeftDO>, SelectionSource {
    private TextView mSubTitle;
    private View mState;

    private CategoryLeftDO mData;
    private SelectionListener mSelectionListener;

    public CategoryLeftItemView(Context context) {
        super(context);
        initView();
    }

    public CategoryLeftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CategoryLeftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.ls_view_category_left_item, this);
        mSubTitle = (TextView)findViewById(R.id.tv_sub_title);
        mState = findViewById(R.id.iv_left_statue);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set, and they are also ignored while the
                // subtitle view reports itself as selected.
                if(null != mSelectionListener && !mSubTitle.isSelected()) {
                    mData.selected = true;
                    mSelectionListener.onSelectionChanged(mData, true, new EntryIntent("LS.ACTION_LIST_ITEM"));
                }
            }
        });
    }

    @Override
    public void populate(CategoryLeftDO goodItem) {
        if(null != goodItem) {
            mData = goodItem;
            setData(goodItem);
        }
    }

    private void setData(CategoryLeftDO data){
        TextViewUtil.setText(mSubTitle, data.categoryName);
        setItemState(data.selected);
    }

    /**
     * Both branches set every attribute: the indicator, the text size in sp, the bold flag and the
     * background. A reused row therefore never keeps the previous item's style.
     */
    private void setItemState(boolean isSelect){
        if(isSelect){
            mState.setVisibility(VISIBLE);
            mSubTitle.setTextSize(14);
            mSubTitle.getPaint().setFakeBoldText(true);
            setBackgroundColor(getResources().getColor(R.color.ls_color_white));
        }else{
            mState.setVisibility(GONE);
            mSubTitle.setTextSize(12);
            mSubTitle.getPaint().setFakeBoldText(false);
            setBackgroundColor(getResources().getColor(R.color.trans));
        }
    }

    @Override
    public void setSelectionListener(SelectionListener selectionListener) {
        mSelectionListener = selectionListener;
    }
}
