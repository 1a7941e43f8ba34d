/*
 * Top section of the business detail screen: a banner carousel, shop name, hours, distance and
 * address, heat value and an at-rest marker. populate() fills these from BusinessDetailDO. Taps on
 * the location text or icon and on the call icon reach the SelectionListener as an Intent whose
 * action names the request, with the populated data as payload. Views are bound through
 * ButterKnife in initView, so populate and the click handlers depend on that step having run.
 */
package com.shop.lingsir.lingsirlife.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.model.BannerItemDO;
import com.solvino.market.appcommon.utils.ConvenientBannerUtil;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.StringUtil;
import com.shop.lingsir.lingsirlife.R;
import com.shop.lingsir.lingsirlife.data.model.BusinessDetailDO;

import java.util.ArrayList;

public class BusinessDetailHeadView extends LinearLayout implements Populator<BusinessDetailDO>, SelectionSource<Entry> {
    /**
     * Action strings set on the Intent handed to the listener, so the host can tell which control
     * was tapped.
     */
    public static final String INTENT_CALL = "lsToCall";//打电话
    public static final String INTENT_NAVIGATION = "lsToNavigation";//导航
    public static final String INTENT_BACK = "lsBack";
    public static final String INTENT_SHARE = "lsShare";

    @BindView(R.id.banner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_location)
    TextView mLocationTv;
    @BindView(R.id.tv_distance)
    TextView mDistanceTv;
    @BindView(R.id.iv_call)
    ImageView mCallIv;
    @BindView(R.id.iv_location)
    ImageView mlocationIv;
    @BindView(R.id.tv_name)
    TextView mNameTv;
    @BindView(R.id.tv_business_time)
    TextView mBusinessTimeTv;
    @BindView(R.id.tv_at_rest)
    TextView mAtRestTv;
    @BindView(R.id.tv_hot_value)
    TextView tv_hot_value;
    /**
     * Set by populate; a tap before any populate passes null to the listener.
     */
    private BusinessDetailDO detailDO;
    private ArrayList<BannerItemDO> mBannerDOList;
    public SelectionListener selectionListener;

    public BusinessDetailHeadView(Context context) {
        super(context);
        initView();
    }

    public BusinessDetailHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BusinessDetailHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_pinmoney_business_detail_head, this);
        ButterKnife.bind(this);
        //轮播图高度设为屏幕宽度的2/3
        ViewGroup.LayoutParams params = convenientBanner.getLayoutParams();
        // Example: a 1080 px wide screen gives a 720 px banner; multiplying before dividing avoids
        // losing precision in integer division.
        params.height = DeviceUtils.deviceWidth() * 2 / 3;
        convenientBanner.setLayoutParams(params);
    }

    @Override
    public void populate(BusinessDetailDO data) {
        if (data != null) {
            detailDO = data;
            TextViewUtil.setTextOrEmpty(tv_hot_value, data.mch.hot + "");
            mNameTv.setText(data.mch.shopName);
            TextViewUtil.setTextOrEmpty(mBusinessTimeTv, "营业时间: " + data.mch.saleTime);
            // Distance goes through StringUtil.distanceFormat and is joined to the address with "
            // | ".
            mLocationTv.setText(StringUtil.distanceFormat(data.mch.distance) + " | " + data.mch.shopAddress);
            mBannerDOList = data.pics;
            showTags();
            // Any status other than 1 shows the at-rest marker.
            if (data.mch.status != 1) {
                mAtRestTv.setVisibility(VISIBLE);
            } else {
                mAtRestTv.setVisibility(GONE);
            }
            // The ratio 0.6666667f matches the 2/3 height set in initView.
            ConvenientBannerUtil.showWithBottomDot(convenientBanner, mBannerDOList, 0.6666667f, null, ImageView.ScaleType.FIT_XY);
        }
    }

    private void showTags() {
        showBrandTag();
    }

    /**
     * Builds a 15 dp high tag label with a right margin of the common padding, the small font and
     * the given background. Padding is 3 dp sideways and half that vertically, so at 3 px per dp
     * it is 9 px sideways and 4 px vertically after integer division.
     */
    private TextView createTagTextView(String text, int drawableId, int color) {
        TextView tv = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, DeviceUtils.dp2px(15f));
        lp.setMargins(0, 0, (int) getResources().getDimension(R.dimen.ls_padding_common), 0);
        tv.setLayoutParams(lp);
        int leftAndRightPdg = DeviceUtils.dp2px(3f);
        tv.setPadding(leftAndRightPdg, leftAndRightPdg / 2, leftAndRightPdg, leftAndRightPdg / 2);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ls_font_litter));
        tv.setText(text);
        tv.setTextColor(color);
        tv.setBackgroundResource(drawableId);
        return tv;
    }

    private void showBrandTag() {
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        this.selectionListener = listener;
    }

    /**
     * Both the location text and the location icon route here; nothing is sent without a listener.
     */
    @OnClick({R.id.tv_location, R.id.iv_location})
    void toNavigationActivity(){
        if (selectionListener != null) {
            Intent intent = new Intent();
            intent.setAction(INTENT_NAVIGATION);
            selectionListener.onSelectionChanged(detailDO, true, intent);
        }
    }

    /**
     * Same pattern as navigation, with INTENT_CALL as the action.
     */
    @OnClick(R.id.iv_call)
    void toCall(){
        if (selectionListener != null) {
            Intent intent = new Intent();
            intent.setAction(INTENT_CALL);
            selectionListener.onSelectionChanged(detailDO, true, intent);
        }
    }
}
