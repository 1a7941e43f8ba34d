/*
 * Invitation reward panel with a progress bar whose width follows an invitation count. populate()
 * and setData() only store the InviteInitDataDO. The bar animates when checkVisibility() finds the
 * account image on screen, and it runs only once until reset() clears the data and the flag. Each
 * animation step scales num and passes it to setProgress(), which turns it into a width on a
 * piecewise scale and shows the whole count as text.
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.AnimationUtils;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.InviteInitDataDO;

public class InviteAwardRuleView extends LinearLayout implements Populator<InviteInitDataDO> {

    @BindView(R.id.tv_progress)
    public TextView tv_progress;
    @BindView(R.id.iv_acount)
    public ImageView iv_acount;
    @BindView(R.id.tv_redbag_1)
    public TextView tv_redbag_1;
    @BindView(R.id.tv_redbag_2)
    public TextView tv_redbag_2;
    @BindView(R.id.tv_redbag_3)
    public TextView tv_redbag_3;
    @BindView(R.id.tv_redbag_4)
    public TextView tv_redbag_4;
    @BindView(R.id.tv_redbag_5)
    public TextView tv_redbag_5;

    private InviteInitDataDO inviteInitDataDO;
    private boolean progressShow = false;



    public InviteAwardRuleView(Context context) {
        super(context);
        initView();
    }

    public InviteAwardRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public InviteAwardRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        inflate(getContext(), R.layout.ls_pinmoney_view_invite_award,this);
        ButterKnife.bind(this);

        // The first red bag label is filled once, when the layout is inflated; populate does not
        // change it.
        TextViewUtil.setSpannableText(
                tv_redbag_1,
                StringUtil.priceString("10", getContext(), 10, 21, R.color.ls_white)
        );

    }

    private void setProgress(float num){
        float width = 0;

        // The widths below use a 692-unit scale, which is mapped onto the screen width minus 40dp.
        float totalMoneyWidth = 692;

        int screenWidth = DeviceUtils.deviceWidth()- DeviceUtils.dp2px(40);

        // Counts up to 5 share 123 units, and from 5 to 20 each further 5 adds 151 units; for
        // example, num 10 gives 123 + 151 = 274 units, which is 274/692 of the available width. A
        // count of 0 or less keeps width at 0.
        if(num <= 5 && num >0){
            width = 123f/5*num;
        }else if(num>5 && num <= 20){
            width = 123 + (151f/5*(num-5));
        }else if(num > 20 && num <25){
            width = 576f+(123f/5*(num-5));
        }

        // Any count of 20 or more ends at the full 692 units, which replaces the result of the
        // branches above.
        if(num>=20){
            width = 692;
        }

        int finalWidth = (int)(width/totalMoneyWidth*screenWidth);

        tv_progress.setWidth(finalWidth);
        TextViewUtil.setTextOrEmpty(tv_progress, "" + (int)num);

    }

    private void showProgress(){
        if(inviteInitDataDO != null){
            AnimationUtils.startValueAnimationFloat(
                    inviteInitDataDO.num,
                    400,
                    new AnimationUtils.ProgressListener() {
                        @Override
                        public void onProgress(int value, float percent) {
                            // Each step passes num scaled by the reported percent; for example,
                            // num 10 at percent 0.5 draws the bar for 5.
                            setProgress(inviteInitDataDO.num*percent);
                        }
                    }
            );
        }
    }

    public void checkVisibility(){
        // getGlobalVisibleRect is true only while part of the image is on screen, and the flag
        // stops later calls from starting the animation again.
        if(iv_acount.getGlobalVisibleRect(new Rect()) && !progressShow){
            progressShow = true;
            showProgress();
        }
    }

    @Override
    public void populate(InviteInitDataDO item) {
        if(item != null){
            setData(item);
        }
    }

    /**
     * After this, the next visible check animates again, but only once setData has given new data.
     */
    public void reset(){
        progressShow = false;
        inviteInitDataDO = null;
    }

    public void setData(InviteInitDataDO data){
        this.inviteInitDataDO = data;

    }

}
