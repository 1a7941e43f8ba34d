/*
 * Rebuilds a vertical stack of module views from a HomeMallTabDTO. ModelViewEngine decodes the
 * module list into data items, builds a model view for each item's type, and adds the views in
 * order. When a module cannot be decoded, an empty View is added in its place. The first
 * qualifying banner gets a credit tag and is kept for updateCredit. A category module is linked to
 * the tab layout and listener given earlier, so setAttachActiveTab and setTopTabListener must come
 * before populate to take effect.
 */
package com.solvino.lingsirmarket.modelView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.credit.CreditHelper;
import com.solvino.lingsirmarket.data.model.HomeMallTabDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcontainer.modelview.ModelViewEngine;
import com.solvino.market.appcontainer.modelview.model.BaseModelData;
import com.solvino.market.appcontainer.modelview.views.BannerModelView;
import com.solvino.market.appcontainer.modelview.views.BaseModelView;

import java.util.List;

/**
 * Description:顶部tab中的每个tab布局管理view
 */

public class HomeTopModelView extends LinearLayout implements Populator<HomeMallTabDTO> {
    public static final String TAG = "HOME_";

    /**
     * Cleared once a banner receives the credit tag; only reset sets it back, so later populate
     * calls tag no banner until reset is called.
     */
    private boolean isFristTopBanner = true;//是否是第一个banner
    private boolean canShowCredit = true;
    //    banner
    private BannerModelView mBannerModelView;
    /**
     * Kept across populate calls, so a DTO without creditStateDO still uses the earlier credit
     * data.
     */
    private HomeMallTabDTO.CreditDO creditDO;
    private ActiveTabLayout mAttachTab;
    private ActiveTopTabChangeListener activeTopTabChangeListener;
    private ActiveCategoryView mActiveCategoryView;

    public HomeTopModelView(Context context) {
        super(context);
        initView();
    }

    public HomeTopModelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HomeTopModelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void populate(HomeMallTabDTO data) {
        if (data != null)
            setData(data);
    }

    /**
     * 设置分区信息
     *
     * @param home
     */
    private void setData(HomeMallTabDTO home) {
        // Returns before clearing, so the previous children stay on screen.
        if (home.modules == null)
            return;
        if (home.creditStateDO != null) {
            this.creditDO = home.creditStateDO;
        }
        if (getChildCount() > 0) {
            removeAllViews();
        }
        if (mAttachTab != null) {
            // Hidden on every rebuild; only a decoded category module gets the tab attached again
            // below.
            mAttachTab.setVisibility(GONE);
        }
        // Cleared so that hasActiveCategory and getActiveCategoryTop report false and 0 when the
        // new module list has no category module.
        mActiveCategoryView = null;
        List<BaseModelData> datas = ModelViewEngine.getInstanse().decodeDatas(home.modules, getContext());
        for (BaseModelData actiivyData : datas) {
            BaseModelView modeView = null;
            View view = null;
            if (actiivyData != null) {
                modeView = ModelViewEngine.getInstanse().decodeJson(actiivyData.type, getContext());
                if (modeView != null) {
                    view = modeView.getView();
                    //标记
                    modeView.setTagetName(TAG);
                    modeView.updateView(actiivyData, DeviceUtils.deviceWidth());
                    // A banner only gets the credit tag when a credit object has been stored and
                    // no banner has taken it since the last reset.
                    if (modeView instanceof BannerModelView && isFristTopBanner && canShowCredit && creditDO != null) {
                        isFristTopBanner = false;
                        mBannerModelView = (BannerModelView) modeView;
                        mBannerModelView.setCreditTag(creditDO.title, creditDO.subTitle, creditDO.menuContent, creditDO.hasButton, creditDO.jumpUrl, CreditHelper.getCreditTagParam());
                    } else if (modeView instanceof ActiveCategoryModelView) {
                        mActiveCategoryView = ((ActiveCategoryModelView) modeView).getView();
                        // mAttachTab is whatever setAttachActiveTab stored, which is null if it
                        // was never called.
                        mActiveCategoryView.attachTab(mAttachTab);
                        if (activeTopTabChangeListener != null) {
                            mActiveCategoryView.setmTopChangeListener(activeTopTabChangeListener);
                        }
                    }
                }
            }
            // The placeholder is added so the child order still follows the decoded module list.
            if (view == null) {//数据有异常
                view = new View(getContext());
            }
            addView(view);

        }

    }

    public void reset() {
        isFristTopBanner = true;
    }

    /**
     * Has an effect only on the banner picked by an earlier setData; with no such banner, or with
     * null credit data, nothing changes.
     */
    public void updateCredit(HomeMallTabDTO.CreditDO creditDO) {
        if (mBannerModelView != null && creditDO != null) {
            mBannerModelView.setCreditTag(creditDO.title, creditDO.subTitle, creditDO.menuContent, creditDO.hasButton, creditDO.jumpUrl, CreditHelper.getCreditTagParam());
        }
    }

    public void setAttachActiveTab(ActiveTabLayout mAttachTab) {
        this.mAttachTab = mAttachTab;
    }

    public void setTopTabListener(ActiveTopTabChangeListener changeListener) {
        activeTopTabChangeListener = changeListener;
    }

    public int getActiveCategoryTop() {
        // getTop gives the category view's offset within its parent, in pixels.
        if (mActiveCategoryView != null)
            return mActiveCategoryView.getTop();
        return 0;
    }

    public boolean hasActiveCategory() {
        return mActiveCategoryView != null;
    }

    public void isShowCategiryTab(boolean isTop) {
        if (mActiveCategoryView != null) {
            mActiveCategoryView.isShowCategoryTab(isTop);
        }
    }

    public interface ActiveTopTabChangeListener {
        void onTabChange(int index);
    }

}
