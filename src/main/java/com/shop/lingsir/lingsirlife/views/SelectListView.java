/*
 * Shows a drop-down picker: a background image that reports outside taps, with a list container
 * whose height is capped at two thirds of the view. populate builds the list according to the
 * first element's type. Shop classes get a two-level parent and child list; small classes and
 * order types get a single list. Every pick goes to the abstract itemClick. Subclasses supply
 * itemClick and outsideClick, and each non-empty populate replaces the list content.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.appcommon.model.SelectorItemDO;
import com.solvino.market.appcommon.view.selector.display.SelectorOneItemView;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.OrderTypeDO;
import com.shop.lingsir.lingsirlife.data.model.ShopClassDO;
import com.shop.lingsir.lingsirlife.data.model.SmallClassDO;

import java.util.List;

/**
 * @Description: 自定义选择列表
 */
public abstract class SelectListView<T extends SelectorItemDO> extends RelativeLayout implements Populator<List<T>> {
    private LinearLayout mDataView;
    private ImageView mBgIv;

    public SelectListView(Context context) {
        super(context);
        initView();
    }

    public SelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SelectListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * onMeasure expects the inflated children in the order background, then list, with the list as
     * child 1.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_view_selector_group, this);
        mBgIv = (ImageView) findViewById(R.id.v_outside);
        mDataView = (LinearLayout) findViewById(R.id.select_list);

        // Taps on the background, the area the list does not cover, go to outsideClick.
        mBgIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                outsideClick();
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * The list is first measured at WRAP_CONTENT to get its natural height, then capped. With 1200
     * px available, the cap is 800 px. A list measuring 950 px is fixed at 800 px, and one
     * measuring 500 px stays at WRAP_CONTENT.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        View listLayout = null;
        // If reading child 1 throws, the view falls back to default RelativeLayout measuring.
        try {
            //至少有两个视图，第一个背景视图，第二个数据视图
            listLayout = getChildAt(1);
        } catch (Exception e) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (listLayout.getVisibility() != GONE) {
            measureChild(listLayout, widthMeasureSpec, heightMeasureSpec);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
            // Resetting to WRAP_CONTENT before the comparison matters. Otherwise a cap left from
            // an earlier pass would be measured as the list's height, and the list would stay
            // capped after its content shrinks.
            if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                listLayout.setLayoutParams(layoutParams);
                measureChild(listLayout, widthMeasureSpec, heightMeasureSpec);
            }
            // A height of exactly two thirds also takes the capped branch, which writes the same
            // value.
            if (listLayout.getMeasuredHeight() >= height * 2 / 3f) {
                int maxHeight = (int) (height * 2 / 3f);
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
                if (layoutParams1.height != maxHeight) {
                    layoutParams1.height = maxHeight;
                    listLayout.setLayoutParams(layoutParams1);
                }
            } else {
                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) listLayout.getLayoutParams();
                if (layoutParams2.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    listLayout.setLayoutParams(layoutParams2);
                }
            }
            // Measured once more with the final params, before RelativeLayout measures all
            // children.
            measureChild(listLayout, widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void populate(List<T> data) {
        if (data != null && !data.isEmpty()) {
            // Any previous list is removed first. If the first element matches none of the three
            // types, the container stays empty.
            mDataView.removeAllViews();
            // The first element alone decides the mode for the whole list.
            if (data.get(0) instanceof ShopClassDO) { //有两级分类(店铺分类)
                DirectoryParentSelectDisplay parentSelectDisplay = new DirectoryParentSelectDisplay<ShopClassDO>(getContext(), ShopClassItemView.class) {
                    // The first selectItem call on this parent display is not passed to itemClick;
                    // it only builds the child list. Later selections also report the parent
                    // entry.
                    private boolean isInit = true;

                    @Override
                    public void selectItem(SelectorItemDO entry) {
                        if (entry instanceof ShopClassDO) {
                            if (!isInit) {
                                SelectListView.this.itemClick(entry);
                            }
                            isInit = false;

                            //清除下级数据
                            if (SelectListView.this.mDataView.getChildCount() > 1) {
                                SelectListView.this.mDataView.removeViewAt(1);
                            }

                            List<SmallClassDO> smallClassDOs = ((ShopClassDO) entry).smallClass;
                            // A parent with no small classes leaves only the parent list showing.
                            if (smallClassDOs != null && !smallClassDOs.isEmpty()) {
                                DirectorySonSelectDisplay sonSelectDisplay = new DirectorySonSelectDisplay(getContext(), SelectorOneItemView.class) {
                                    @Override
                                    public void smallItemClick(SelectorItemDO selectorItemDO) {
                                        SelectListView.this.itemClick(selectorItemDO);
                                    }
                                };
                                sonSelectDisplay.populate(smallClassDOs);
                                SelectListView.this.mDataView.addView(sonSelectDisplay);
                            }
                        }
                    }
                };
                // The parent display is added before it is populated. Any child list built from a
                // selectItem call during populate then goes after it, at index 1.
                mDataView.addView(parentSelectDisplay);
                parentSelectDisplay.populate(data);
            } else if (data.get(0) instanceof SmallClassDO || data.get(0) instanceof OrderTypeDO) { //只有一个商品分类 或则 排序类型
                // Single-level case: one list whose item taps go straight to itemClick.
                DirectorySonSelectDisplay sonSelectDisplay = new DirectorySonSelectDisplay(getContext(), SelectorOneItemView.class) {
                    @Override
                    public void smallItemClick(SelectorItemDO selectorItemDO) {
                        SelectListView.this.itemClick(selectorItemDO);
                    }
                };
                sonSelectDisplay.populate(data);
                mDataView.addView(sonSelectDisplay);
            }
        }
    }

    //列表以外点击
    public abstract void outsideClick();

    /**
     * Receives the picked SelectorItemDO, which can come from the parent list or from a child
     * list.
     */
    public abstract void itemClick(SelectorItemDO entry);
}
