/*
 * Drives the two-part sort bar of the category page: one list of small classes and one of order
 * types, both shown in a single ExpandPopupWindow anchored to the GroupSortView. bindData has to
 * run before showPopup, because it creates the list view that the popup wraps, and it marks a
 * default selection in each list. Picking a small class or an order type reads the selected id and
 * code, reports them through SortSelectionListener, refreshes the bar labels and closes the popup.
 * The selection state lives in the isSelected flags of the list items passed in, which this class
 * changes.
 */
package com.shop.lingsir.lingsirlife.controller;

import android.content.Context;
import android.text.TextUtils;

import com.solvino.market.appcommon.model.SelectorItemDO;
import com.solvino.market.appcommon.view.ExpandPopupWindow;
import com.shop.lingsir.lingsirlife.data.model.OrderTypeDO;
import com.shop.lingsir.lingsirlife.data.model.ShopClassDO;
import com.shop.lingsir.lingsirlife.data.model.SmallClassDO;
import com.shop.lingsir.lingsirlife.views.GroupSortView;
import com.shop.lingsir.lingsirlife.views.SelectListView;

import java.util.List;

/**
 * 分类页 排序
 */

public class ClassifySortController {

    /**
     * Label texts for the bar; selectDefaults only ever overwrites them, so when nothing is
     * flagged the previous label stays.
     */
    private String selectedClassName;
    private String selectedOrderName;
    private ExpandPopupWindow popupWindow;
    private SelectListView listView;
    private Context context;
    private GroupSortView sortView;
    private SortSelectionListener listener;

    public ClassifySortController(GroupSortView sortView, Context context) {
        this.sortView = sortView;
        this.context = context;
    }

    private void refreshSortText(List<SmallClassDO> smallClasses, List<OrderTypeDO> orderTypes) {
        selectDefaults(smallClasses, orderTypes);
        sortView.setSortText(selectedClassName, selectedOrderName);
    }

    /**
     * When several items are flagged, the last one wins. If no label has been set, the first item
     * is chosen and its flag set, so later reads see it as selected. Both lists must be non-null.
     */
    private void selectDefaults(List<SmallClassDO> smallClasses, List<OrderTypeDO> orderTypes) {
        for (SelectorItemDO sido1 : smallClasses) {
            if (sido1.isSelected && sido1 instanceof SmallClassDO) {
                selectedClassName = sido1.name;
            }
        }
        //  没有选中添加两个默认值
        if (TextUtils.isEmpty(selectedClassName) && !smallClasses.isEmpty()) {
            selectedClassName = smallClasses.get(0).name;
            smallClasses.get(0).isSelected = true;
        }
        for (OrderTypeDO otdo : orderTypes) {
            if (otdo.isSelected) {
                selectedOrderName = otdo.name;
            }
        }
        if (TextUtils.isEmpty(selectedOrderName) && !orderTypes.isEmpty()) {
            selectedOrderName = orderTypes.get(0).name;
            orderTypes.get(0).isSelected = true;
        }
    }

    /**
     * Reads the id and code from the flags before defaults are applied, so the listener gets ""
     * when nothing is flagged; e.g. a flagged small class with classId 12 gives "12".
     */
    private void notifySelection(List<SmallClassDO> smallClasses, List<OrderTypeDO> orderTypes) {
        String selectedSmallClassId = "";
        String selectedOrderTypeCode = "";
        for (SelectorItemDO sido1 : smallClasses) {
            if (sido1 instanceof SmallClassDO) {
                SmallClassDO scdo = (SmallClassDO) sido1;
                if (scdo.isSelected) {
                    selectedSmallClassId = "" + scdo.classId;
                }
            }

        }
        for (OrderTypeDO otdo : orderTypes) {
            // Keeps the last flagged code across the loop.
            selectedOrderTypeCode = otdo.isSelected ? otdo.code : selectedOrderTypeCode;
        }
        if (listener != null) {
            listener.onSortChanged(selectedSmallClassId, selectedOrderTypeCode);
        }
        // Defaults and labels are refreshed after the listener has run, so the bar shows the new
        // choice.
        selectDefaults(smallClasses, orderTypes);
        sortView.initLabelText(selectedClassName, selectedOrderName);
        //  只会有两个可能，小类和排序。
        dismissPopup();
    }

    /**
     * The window is created on the first show and then reused with the list view it was built
     * with.
     */
    public void showPopup() {
        if (popupWindow == null) {
            popupWindow = new ExpandPopupWindow(context, -1, -1, listView);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.show(sortView);
        }
    }

    public void setListener(SortSelectionListener listener) {
        this.listener = listener;
    }

    public void bindData(final List<SmallClassDO> smallClasses, final List<OrderTypeDO> orderTypes) {
        listView = new SelectListView(context) {
            @Override
            public void itemClick(SelectorItemDO sido) {
                // Tapping a top-level class only refreshes the bar text; it neither notifies the
                // listener nor closes the popup.
                if (sido instanceof ShopClassDO) {
                    refreshSortText(smallClasses, orderTypes);
                } else if (sido instanceof SmallClassDO) {
                    notifySelection(smallClasses, orderTypes);
                } else if (sido instanceof OrderTypeDO) {
                    notifySelection(smallClasses, orderTypes);
                }

            }

            // Closes the popup and redraws the labels without reporting a change.
            @Override
            public void outsideClick() {
                dismissPopup();
                sortView.initLabelText(selectedClassName, selectedOrderName);
            }
        };
        sortView.setClickListener(new GroupSortView.GroupSortClickListener() {
            @Override
            public void itemClick(int index, boolean isSelected) {
                // Index 0 is the small-class tab and any other index the order tab; the list is
                // filled before the popup opens.
                if (isSelected) {
                    if (index == 0) {
                        listView.populate(smallClasses);
                    } else {
                        listView.populate(orderTypes);
                    }
                    if (listener != null) {
                        listener.onPopupShown();
                    }
                    showPopup();
                } else {
                    dismissPopup();
                }

            }
        });
        // Defaults are applied when binding, so the bar has labels before any tap.
        selectDefaults(smallClasses, orderTypes);
        sortView.initLabelText(selectedClassName, selectedOrderName);
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface SortSelectionListener {
        public void onSortChanged(String selectedSmallClassId, String selectedOrderTypeCode);

        public void onPopupShown();
    }
}
