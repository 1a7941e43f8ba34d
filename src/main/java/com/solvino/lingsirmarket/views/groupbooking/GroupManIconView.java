/*
 * Round member avatar for a group-buy team that paints status badges over the loaded image.
 * populate either loads the member's picture with a circular crop and records whether the member
 * is the team leader and whether the order status is 1, or, for a null member, loads a placeholder
 * and clears both flags. onDraw reads those two flags. Leaders get a full red ring, a filled red
 * segment along the bottom and a centred leader label. Members with status 1 get a translucent
 * dark disc with a centred paying label.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBDetailDTO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.appcommon.utils.GlideUtil;

public class GroupManIconView extends AppCompatImageView implements Populator<GBDetailDTO.GrouponTeamMemberListBean> {

    private Paint mCyclePaint;
    private Paint mBottomPaint;
    private Paint mLayerPaint;
    private Paint mTextPaint;

    private boolean isCommander;
    private boolean isWaitPay;

    /**
     * Ring stroke width. The drawing rectangle is inset by half of it because a stroke is centred
     * on its path, so a 6px ring needs a 3px inset to stay inside the view.
     */
    private int arcW = DeviceUtils.dp2px(2);
    private int bottomPadding = DeviceUtils.dp2px(5);
    private int mTextSize = DeviceUtils.dp2px(10);
    private float mTextWidth;

    /**
     * Side length of the square size given to the view in initView.
     */
    private int width = DeviceUtils.dp2px(43);

    public GroupManIconView(Context context) {
        super(context);
        initView();
    }

    public GroupManIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupManIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView() {
        mCyclePaint = new Paint();
        mCyclePaint.setColor(Color.parseColor("#FF0B3D"));
        mCyclePaint.setStyle(Paint.Style.STROKE);
        mCyclePaint.setStrokeWidth(arcW);

        mBottomPaint = new Paint();
        mBottomPaint.setColor(Color.parseColor("#FF0B3D"));

        mLayerPaint = new Paint();
        mLayerPaint.setColor(Color.parseColor("#50111111"));

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.parseColor("#ffffff"));
        mTextPaint.setTextSize(mTextSize);
        // Measured once because the leader label never changes; onDraw subtracts half of it from
        // the centre x to centre the text.
        mTextWidth = mTextPaint.measureText("团长");

        // Gives the view a fixed square size until a parent assigns other layout params.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, width);
        setLayoutParams(layoutParams);

        setBackgroundResource(R.color.ls_trans);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isCommander) {
            RectF rect = new RectF(arcW / 2, arcW / 2, getWidth() - arcW / 2, getHeight() - arcW / 2);
            canvas.drawArc(rect, 0, 360, false, mCyclePaint);
            // Angles run clockwise from the 3 o'clock position, so 15 to 165 degrees is the lower
            // arc. With the default fill style and no centre point, this fills the segment under
            // that chord, forming the red band behind the leader label.
            canvas.drawArc(rect, 15, 150, false, mBottomPaint);

            canvas.drawText("团长", getWidth() / 2 - mTextWidth / 2, getHeight() - bottomPadding, mTextPaint);
        }

        if (isWaitPay) {
            float payTextWidth = mTextPaint.measureText("支付中");
            // Centre and radius both use the width, which assumes the view is square as set in
            // initView.
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, getWidth() / 2, mLayerPaint);
            // The baseline sits half a text size below the centre, which roughly centres the label
            // vertically.
            canvas.drawText("支付中", getWidth() / 2 - payTextWidth / 2, getHeight() / 2 + mTextSize / 2, mTextPaint);
        }

    }

    @Override
    public void populate(GBDetailDTO.GrouponTeamMemberListBean grouponTeamMemberListBean) {
        if (grouponTeamMemberListBean != null) {
            setData(grouponTeamMemberListBean);
        } else {
            setNoMember();
        }
    }

    private void setNoMember() {
        // Both flags are cleared so a reused view does not keep badges from a previous member.
        isCommander = false;
        isWaitPay = false;

        GlideUtil.loadLocalImg(getContext(), this, R.drawable.ls_market_groupbooking_icon_no_member);
    }

    private void setData(GBDetailDTO.GrouponTeamMemberListBean grouponTeamMemberListBean) {
        isCommander = grouponTeamMemberListBean.isCommander;
        // Status 1 draws the paying overlay; any other value leaves it off.
        isWaitPay = grouponTeamMemberListBean.orderStatus == 1;

        GlideUtil.showWithDefaultImgWidthCircle(getContext(), this, grouponTeamMemberListBean.userImgUrl, R.drawable.ls_avater_unlogin);
    }
}
