/*
 * Runs the sort bar of the life home page over one LifeInitDO.AppShopClassBean, which holds the
 * shop classes, the order types and the current picks, and supplies the label texts and ids.
 * Tapping a shop class that has sub-classes only stores it as temporary and shows it on the bar,
 * with the popup left open for a small-class pick. A class without sub-classes, a small class or
 * an order type is stored and reported through LifeSortSelectionListener, after which the labels
 * refresh and the popup closes. Tapping outside calls clean on the bean and restores the last
 * labels.
 */
package com.shop.lingsir.lingsirlife.controller;

import android.content.Context;

import com.solvino.market.appcommon.model.SelectorItemDO;
import com.solvino.market.appcommon.view.ExpandPopupWindow;
import com.shop.lingsir.lingsirlife.data.model.LifeInitDO;
import com.shop.lingsir.lingsirlife.data.model.OrderTypeDO;
import com.shop.lingsir.lingsirlife.data.model.ShopClassDO;
import com.shop.lingsir.lingsirlife.data.model.SmallClassDO;
import com.shop.lingsir.lingsirlife.views.GroupSortView;
import com.shop.lingsir.lingsirlife.views.SelectListView;

/**
 * 排序
 */

public class LifeSortController {

    /**
     * Labels cached from the bean's getSelectLeft and getSelectRight; outsideClick redraws the bar
     * with these after the bean is cleaned.
     */
    private String selectedLeftText;
    private String selectedRightText;
    private ExpandPopupWindow popupWindow;
    private SelectListView listView;
    private Context context;
    private GroupSortView sortView;
    private LifeSortSelectionListener listener;

    public LifeSortController(GroupSortView sortView, Context context) {
        this.sortView = sortView;
        this.context = context;
    }

    /**
     * Shows a pending class pick on the bar while the popup stays open.
     */
    private void refreshSortText(LifeInitDO.AppShopClassBean appShopClassBean) {
        readSelection(appShopClassBean);
        sortView.setSortText(selectedLeftText, selectedRightText);
    }

    private void readSelection(LifeInitDO.AppShopClassBean appShopClassBean) {
        selectedLeftText = appShopClassBean.getSelectLeft();
        selectedRightText = appShopClassBean.getSelectRight();
    }

    /**
     * The listener is told first, with the ids the bean reports, and then the labels are read back
     * from the bean.
     */
    private void notifySelection(LifeInitDO.AppShopClassBean appShopClassBean) {
        if (listener != null) {
            listener.onSortChanged(appShopClassBean.getSelectSmallClassId(), appShopClassBean.getSelectOrderTypeId());
        }

        readSelection(appShopClassBean);
        sortView.initLabelText(selectedLeftText, selectedRightText);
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

    public void setListener(LifeSortSelectionListener listener) {
        this.listener = listener;
    }

    public void bindData(final LifeInitDO.AppShopClassBean appShopClassBean) {
        listView = new SelectListView(context) {
            @Override
            public void itemClick(SelectorItemDO sido) {
                if (sido instanceof ShopClassDO) {
                    // A class whose smallClass list is null or empty counts as a final choice: the
                    // small class is cleared and the listener is notified at once.
                    if (((ShopClassDO) sido).smallClass == null || ((ShopClassDO) sido).smallClass.isEmpty()) {
                        appShopClassBean.setTempShopClass((ShopClassDO) sido);
                        appShopClassBean.setSelectSmallClassDO(null);
                        notifySelection(appShopClassBean);
                    } else {
                        // A class with sub-classes is only held as temporary until a small class
                        // is tapped.
                        appShopClassBean.setTempShopClass((ShopClassDO) sido);
                        refreshSortText(appShopClassBean);
                    }
                } else if (sido instanceof SmallClassDO) {
                    appShopClassBean.setSelectSmallClassDO((SmallClassDO) sido);
                    notifySelection(appShopClassBean);

                } else if (sido instanceof OrderTypeDO) {
                    appShopClassBean.setSelectOrderType((OrderTypeDO) sido);
                    notifySelection(appShopClassBean);
                }

            }

            @Override
            public void outsideClick() {
                dismissPopup();
                appShopClassBean.clean();
                sortView.initLabelText(selectedLeftText, selectedRightText);
            }
        };
        sortView.setClickListener(new GroupSortView.GroupSortClickListener() {
            @Override
            public void itemClick(int index, boolean isSelected) {
                // Here the popup is shown before its list is filled; index 0 lists shop classes
                // and any other index lists order types.
                if (isSelected) {
                    if (listener != null) {
                        listener.onPopupShown();
                    }
                    showPopup();
                    if (index == 0) {
                        listView.populate(appShopClassBean.shopClass);
                    } else {
                        listView.populate(appShopClassBean.orderType);
                    }
                } else {
                    dismissPopup();
                }

            }
        });
        // Reads the labels when binding, so the bar has them before any tap.
        readSelection(appShopClassBean);
        sortView.initLabelText(selectedLeftText, selectedRightText);
    }

    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public interface LifeSortSelectionListener {
        public void onSortChanged(String selectedSmallClassId, String selectedOrderTypeCode);

        public void onPopupShown();
    }
}
