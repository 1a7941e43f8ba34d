/*
 * Two-tab filter bar, with one tab for a category list and one for a sort order, both sharing one
 * dropdown of SelectorItemDO choices. populate stores the ClassicAndSortDO model and shows the
 * selected names. A tab click only records the index and reports it to the listener; the dropdown
 * opens through showPopupWindow, which highlights the tab and loads that tab's half of the model.
 * When the dropdown reports a selection, it is saved into the matching half, both labels are
 * refreshed, the listener receives both current selections and the dropdown closes. Any dismissal
 * resets both tabs to their plain look.
 */
package com.solvino.market.appcommon.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.R;
import com.solvino.market.appcommon.model.ClassicAndSortDO;
import com.solvino.market.appcommon.model.SelectorItemDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.view.selector.SelectorGroupView;

public class ClassicAndSortView extends LinearLayout implements Populator<ClassicAndSortDO>, SelectionListener<Entry> {
    private TextView mClassicTv;
    private TextView mSortTv;
    private ImageView mClassicArrowIv;
    private ImageView mSortArrowIv;
    private int mColorDef;
    private int mColorSelect;
    /**
     * Tab the dropdown currently serves, 0 for category and 1 for sort. It decides which half of
     * the model a selection is written to.
     */
    private int mClickPosition = 0;
    /**
     * Handed to the dropdown only when onSizeChanged builds it.
     */
    private int mDirectoryLevel = SelectorGroupView.DIRECTORY_ONE;//默认值只展示一级目录
    /**
     * Built by whichever of onSizeChanged or showPopWindow runs first, then reused for both tabs.
     */
    private ExpandPopupWindow mPopupWindow;
    private OnClassicAndSortViewClickListener mListener;
    private ClassicAndSortDO mClassicAndSortDO;

    /**
     * Runs on every dismissal, including the one after a selection, and clears the highlight on
     * both tabs.
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            changTitle(0, false);
        }
    };

    public ClassicAndSortView(Context context) {
        super(context);
        init();
    }

    public ClassicAndSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassicAndSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 切换tab颜色和箭头指向
     */
    private void changTitle(int position, boolean isUp) {
        // When isUp is true, the given tab gets the highlight colour and selected arrow and the
        // other tab is cleared; positions other than 0 and 1 change nothing. When isUp is false,
        // position is ignored and both tabs are cleared.
        if (isUp) {
            switch (position) {
                case 0:
                    mClassicTv.setTextColor(mColorSelect);
                    mSortTv.setTextColor(mColorDef);
                    mClassicArrowIv.setSelected(true);
                    mSortArrowIv.setSelected(false);
                    break;
                case 1:
                    mSortTv.setTextColor(mColorSelect);
                    mClassicTv.setTextColor(mColorDef);
                    mClassicArrowIv.setSelected(false);
                    mSortArrowIv.setSelected(true);
                    break;
                default:
                    break;
            }
        } else {
            mClassicTv.setTextColor(mColorDef);
            mSortTv.setTextColor(mColorDef);
            mClassicArrowIv.setSelected(false);
            mSortArrowIv.setSelected(false);
        }

    }

    /**
     * Both text colours are read once here, while the arrows' look follows their selected state.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_view_classic_and_sort, this);
        mClassicTv = (TextView) findViewById(R.id.tv_classic_name);
        mSortTv = (TextView) findViewById(R.id.tv_sort_name);

        mClassicArrowIv = (ImageView) findViewById(R.id.iv_classic_arrow);
        mSortArrowIv = (ImageView) findViewById(R.id.iv_sort_arrow);

        mColorDef = getResources().getColor(R.color.ls_color_dark);
        mColorSelect = getResources().getColor(R.color.ls_color_yellow);

        //点击事件
        findViewById(R.id.layout_classic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records the tab and notifies the listener; the dropdown is not opened here.
                mClickPosition = 0;
                if (mListener != null) {
                    mListener.onClickTitle(0);
                }
            }
        });

        findViewById(R.id.layout_sort).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mClickPosition = 1;
                if (mListener != null) {
                    mListener.onClickTitle(1);
                }
            }
        });
    }

    /**
     * Needs both classicDo and sortDo to be non-null, because their selected names are read
     * directly.
     */
    private void setData(ClassicAndSortDO data) {
        TextViewUtil.setTextOrEmpty(mClassicTv, data.classicDo.getSelected().name);
        TextViewUtil.setTextOrEmpty(mSortTv, data.sortDo.getSelected().name);
        changTitle(0, false);
    }

    private void showPopWindow(int position) {
        mClickPosition = position;
        if (mPopupWindow == null) {
            SelectorGroupView popupView = new SelectorGroupView(getContext());
            popupView.setSelectionListener(this);
            // Screen height minus the status bar, 50 dp and this view's height. For example, a
            // 1920 px screen, 60 px status bar, 150 px for 50 dp at 3x density and a 120 px bar
            // leave 1590 px.
            int height = DeviceUtils.deviceHeight() - DeviceUtils.getStatusBarHeight(getResources()) - DeviceUtils.dp2px(50) - getHeight();
            mPopupWindow = new ExpandPopupWindow(getContext(), DeviceUtils.deviceWidth(), height, popupView);
            mPopupWindow.setSelectionListener(this);
        }
        // The dropdown opens only when the model and both of its halves are present; otherwise
        // nothing is shown.
        boolean canShow = mClassicAndSortDO != null && mClassicAndSortDO.classicDo != null && mClassicAndSortDO.sortDo != null;
        if (canShow) {
            mPopupWindow.setData(mClickPosition == 0 ? mClassicAndSortDO.classicDo : mClassicAndSortDO.sortDo);
            mPopupWindow.show(this);
            mPopupWindow.setOnDismissListener(dismissListener);
        }
    }

    /**
     * 判断弹出窗口是否显示
     */
    public boolean isShowingPopupWindow() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 显示弹出窗口
     */
    public void showPopupWindow(int position) {
        mClickPosition = position;
        changTitle(mClickPosition, true);
        showPopWindow(mClickPosition);
    }

    /**
     * 显示弹出窗口
     */
    public void showPopupWindow() {
        // Reopens for the tab last clicked or shown, or tab 0 if there was none.
        changTitle(mClickPosition, true);
        showPopWindow(mClickPosition);
    }

    /**
     * 隐藏弹出窗口
     */
    public void dismissPopupWindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public int getDirectoryLevel() {
        return mDirectoryLevel;
    }

    /**
     * Returns the selected item's code, or an empty string when the category half is absent. Needs
     * populate to have received a non-null model.
     */
    public String getSelectedClassic() {
        return mClassicAndSortDO.classicDo == null ? "" : mClassicAndSortDO.classicDo.getSelected().code;
    }

    /**
     * Same as getSelectedClassic, but for the sort half.
     */
    public String getSelectedSort() {
        return mClassicAndSortDO.sortDo == null ? "" : mClassicAndSortDO.sortDo.getSelected().code;
    }

    /**
     * Only SelectorItemDO selections are stored and reported, but any selection closes the
     * dropdown.
     */
    @Override
    public void onSelectionChanged(Entry data, boolean added, Intent metadata) {//热点选择改变状态
        if (data instanceof SelectorItemDO) {//调用子控件回调方法
            //保存当前选择的数据
            if (mClickPosition == 0) {
                mClassicAndSortDO.classicDo.setSelect((SelectorItemDO) data);
            } else {
                mClassicAndSortDO.sortDo.setSelect((SelectorItemDO) data);
            }

            // Both labels are rewritten because the text and the listener always show both halves,
            // even though only one changed.
            changTitle(0, false);

            TextViewUtil.setTextOrEmpty(mClassicTv, mClassicAndSortDO.classicDo.getSelected().name);
            TextViewUtil.setTextOrEmpty(mSortTv, mClassicAndSortDO.sortDo.getSelected().name);

            if (mListener != null) {
                mListener.onSelected(mClassicAndSortDO.classicDo.getSelected(), mClassicAndSortDO.sortDo.getSelected());
            }
        }

        mPopupWindow.dismiss();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs once the new height is known, so getHeight in the height formula is the laid-out
        // height. Unlike showPopWindow, this path applies mDirectoryLevel and registers the
        // selection listener only on the content view.
        if (mPopupWindow == null) {
            SelectorGroupView popupView = new SelectorGroupView(getContext());
            popupView.setDirectoryLevel(mDirectoryLevel);
            popupView.setSelectionListener(this);
            int height = DeviceUtils.deviceHeight() - DeviceUtils.getStatusBarHeight(getResources()) - DeviceUtils.dp2px(50) - getHeight();
            mPopupWindow = new ExpandPopupWindow(getContext(), w, height, popupView);
        }
    }

    @Override
    public void populate(ClassicAndSortDO data) {
        mClassicAndSortDO = data;
        if (data != null) {
            setData(data);
        }
    }

    /**
     * Read only when onSizeChanged builds the dropdown, so it has to be set before the first size
     * change.
     */
    public void setDirectoryLevel(int direct) {
        mDirectoryLevel = direct;
    }

    public void setOnClassicAndSortViewClickListener(OnClassicAndSortViewClickListener listener) {
        mListener = listener;
    }

    /**
     * 类目切换事件
     */
    public interface OnClassicAndSortViewClickListener {
        void onSelected(SelectorItemDO classicDO, SelectorItemDO sortDO);

        /**
         * Receives 0 for the category tab and 1 for sort.
         */
        void onClickTitle(int sortType);
    }

}
