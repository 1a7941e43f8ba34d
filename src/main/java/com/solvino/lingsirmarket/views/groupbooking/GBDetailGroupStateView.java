/*
 * Renders the group-buying status panel of a group detail page. Each populate call reads the round
 * status and the login, join and payment flags of a GBDetailDTO, then switches the panel into one
 * of six layouts by setting visibilities, texts, the background image and the action button. The
 * button handlers and the countdown act only by sending an EntryIntent action string to the
 * SelectionListener given through setSelectionListener, so the owner decides what paying, joining,
 * inviting or starting a group does. One TimeDownUtil is shared by the two in-progress layouts; it
 * is cancelled for every other status and by onDestroy.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.data.Entry;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBDetailDTO;
import com.solvino.lingsirmarket.data.model.RondaStatusEnum;
import com.solvino.lingsirmarket.utils.TimeDownUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.view.listener.OnSingleClickListener;
import com.platform.helper.EntryIntent;

public class GBDetailGroupStateView extends LinearLayout implements Populator<GBDetailDTO>, SelectionSource {
    private TextView mTvStateTitle;
    private TextView mTvStateSubTitle;
    private TextView mTvEndTime;
    /**
     * Target of the pulse animation in playAnimation, which drives it through the "curentScale"
     * property name, so this type needs a matching setter.
     */
    private GBAnimatorTextView mTvBtnJoinGroup;
    private FrameLayout mFramJoin;
    private TextView mTvStateTips;
    private ImageView mBgImage;
    private GBDGroupMemberView mLLGroupMember;
    private TextView mTvEnd;

    public GBDetailGroupStateView(Context context) {
        super(context);
        initView();
    }

    public GBDetailGroupStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GBDetailGroupStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor routes here, so the layout is inflated and all child references are found
     * before any populate call. The timer is also created here because setData uses it on every
     * call.
     */
    private void initView() {
        inflate(getContext(), R.layout.ls_view_gbdetail_state, this);
        mBgImage = (ImageView) findViewById(R.id.iv_bg);
        mTvStateTitle = (TextView) findViewById(R.id.tv_state_title);
        mTvStateSubTitle = (TextView) findViewById(R.id.tv_state_subtitle);
        mTvEndTime = (TextView) findViewById(R.id.tv_state_endtime);
        mTvBtnJoinGroup = (GBAnimatorTextView) findViewById(R.id.tv_btn_join_group);
        mFramJoin = (FrameLayout) findViewById(R.id.fl_join);
        mTvStateTips = (TextView) findViewById(R.id.tv_group_tips);
        mTvEnd = (TextView) findViewById(R.id.tv_end_text);
        mLLGroupMember = (GBDGroupMemberView) findViewById(R.id.ll_group_member);
        timeDownUtil = new TimeDownUtil();
        // The pulse starts at construction and keeps running even in states that hide the button.
        playAnimation();
    }

    @Override
    public void populate(GBDetailDTO model) {
        // A null model leaves the panel exactly as the previous call left it.
        if (model != null) {
            setData(model);
        }
    }

    private void setData(GBDetailDTO model) {
        // The member list is refreshed for every status, before the branch below picks a layout.
        mLLGroupMember.populate(model);
        // Stops any countdown from an earlier in-progress populate, so its later ticks cannot
        // overwrite the texts that the success, failure or ended layouts set.
        if (model.rondaStatus != RondaStatusEnum.ING.getCode()) {
            timeDownUtil.cancel();
        }

        if (model.rondaStatus == RondaStatusEnum.ING.getCode()) {//进行中

            // Only orderStatus 2 counts as paid here. A logged-in member with any other order
            // status falls to stateB, which offers payment when orderStatus is 1.
            if (model.hasLogin && model.joinStatus && model.orderStatus == 2) {//登陆,参团,已支付
                stateA(model);
            } else {
                stateB(model);
            }
        } else if (model.rondaStatus == RondaStatusEnum.FAIL.getCode()) {//已失败
            stateEF(model);
        } else if (model.rondaStatus == RondaStatusEnum.SUCCESS.getCode()) {//成功
            if (model.joinStatus) {//参加了
                stateC(model);
            } else {//未参加
                stateD(model);
            }
        } else {//活动结束/已下架
            // Any status code other than ING, FAIL and SUCCESS, including an unknown code, ends in
            // this layout.
            stateG();
        }
    }

    /**
     * Created once in initView and reused. stateA and stateB restart it with the model's remaining
     * time; setData and onDestroy cancel it.
     */
    private TimeDownUtil timeDownUtil;

    /***
     * 当登录
     * 且参团
     * 且支付状态
     * 且未拼团成功
     * @param model
     */
    private void stateA(final GBDetailDTO model) {
        mTvStateTitle.setVisibility(View.VISIBLE);
        mTvStateSubTitle.setVisibility(View.GONE);
        mTvEndTime.setVisibility(View.VISIBLE);
        mFramJoin.setVisibility(View.VISIBLE);
        mTvStateTips.setVisibility(View.VISIBLE);
        mLLGroupMember.setVisibility(View.VISIBLE);
        mTvEnd.setVisibility(View.GONE);

        mBgImage.setVisibility(View.GONE);
        String title = "";
        // Leaders get one of four titles chosen by the two activity flags. The four branches cover
        // every combination, so a leader's title is never left empty. Every format receives
        // restMemberNum as its argument.
        if (model.leaderStatus) {//团长
            if (model.active.newUserStatus == 1 && model.active.zeroBuyStatus == 1) {
                title = getResources().getString(R.string.ls_market_groupbooking_title1, model.restMemberNum);
            } else if (model.active.newUserStatus == 1 && model.active.zeroBuyStatus != 1) {
                title = getResources().getString(R.string.ls_market_groupbooking_title2, model.restMemberNum);
            } else if (model.active.newUserStatus != 1 && model.active.zeroBuyStatus == 1) {
                title = getResources().getString(R.string.ls_market_groupbooking_title3, model.restMemberNum);
            } else if (model.active.newUserStatus != 1 && model.active.zeroBuyStatus != 1) {
                title = getResources().getString(R.string.ls_market_groupbooking_title4, model.restMemberNum);
            }
        } else {
            title = getResources().getString(R.string.ls_market_groupbooking_title5, model.restMemberNum);
        }

        // Colors the characters at index 2 and 3 red. setSpan throws IndexOutOfBoundsException if
        // the formatted title is shorter than four characters.
        ViewUtil.setSpannedText(mTvStateTitle, titleFormat(title, 2, 4, getResources().getColor(R.color.ls_font_color_red)));

        ViewUtil.setText(mTvBtnJoinGroup, "邀请好友拼团");
        // Replaces the handler left by an earlier state, so a click here always sends the invite
        // action.
        mTvBtnJoinGroup.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (mlistener != null) {
                    mlistener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBD_INVITE"));
                }
            }
        });

        // The new-user tips line appears only when the activity's newUserStatus is 1.
        if (model.active.newUserStatus == 1) {
            mTvStateTips.setVisibility(View.VISIBLE);
            ViewUtil.setText(mTvStateTips, "邀新团 | 本商品仅限新人参团");
        } else {
            mTvStateTips.setVisibility(View.GONE);
        }

        // On each tick the end-time line is rewritten. A tick with isEnd true also reports
        // LS.ACTION_TIME_DOWN, so the owner can react to the round running out.
        timeDownUtil.start(model.remainTime, new TimeDownUtil.TimeDownListener() {
            @Override
            public void onprocess(String remainTimeFormat, final String hours, final String minutes, final String seconds, final String ms, boolean isEnd) {
                if (isEnd && mlistener != null) {
                    mlistener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_TIME_DOWN"));
                }
                // post queues the text update on this view's UI thread, so the label is set on the
                // main thread whichever thread delivers the tick.
                post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, hours "01", minutes "05", seconds "09" and ms "3" give
                        // 剩01:05:09.3结束.
                        String tips = "剩" + hours + ":" + minutes + ":" + seconds + "." + ms + "结束";
                        ViewUtil.setText(mTvEndTime, tips);
                    }
                });

            }
        });
    }

    /***
     * 当登陆：
     * 未参团 请参团
     * 可用零首购金额的用户
     * 自己是团长且未支付（可支付）
     * 当未登录
     *
     * @param data
     */
    private void stateB(final GBDetailDTO data) {
        mTvStateTitle.setVisibility(View.VISIBLE);
        mTvStateSubTitle.setVisibility(View.VISIBLE);
        mTvEndTime.setVisibility(View.GONE);
        mFramJoin.setVisibility(View.VISIBLE);
        mTvStateTips.setVisibility(View.VISIBLE);
        mLLGroupMember.setVisibility(View.VISIBLE);
        mTvEnd.setVisibility(View.GONE);
        mBgImage.setVisibility(View.GONE);

        String title = "";
        // Unlike stateA, leaderStatus is ignored here: every viewer gets title5 with the remaining
        // member count.
        title = getResources().getString(R.string.ls_market_groupbooking_title5, data.restMemberNum);

        ViewUtil.setSpannedText(mTvStateTitle, titleFormat(title, 2, 4, getResources().getColor(R.color.ls_font_color_red)));
        String payTips = "";
        // orderStatus 1 gives the enabled pay label. Otherwise a positive restMemberNum gives the
        // enabled join label, and zero or less disables the button. For example, orderStatus 0
        // with restMemberNum 0 gives the disabled 我要参团 label.
        if (data.orderStatus == 1) {//当前用户未支付
            payTips = "立即支付";
            mTvBtnJoinGroup.setEnabled(true);
        } else {
            if (data.restMemberNum > 0) {
                payTips = "立即参团";
                mTvBtnJoinGroup.setEnabled(true);
            } else {
                payTips = "我要参团";
                mTvBtnJoinGroup.setEnabled(false);
            }
        }
        // The handler captures this call's data and repeats the same checks, so in the full-group
        // case a click sends no action.
        mTvBtnJoinGroup.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (data.orderStatus == 1) {
                    if (mlistener != null) {
                        mlistener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBD_PAY"));
                    }
                } else {
                    if (data.restMemberNum > 0) {
                        if (mlistener != null) {
                            mlistener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBD_JOIN_GROUP"));
                        }
                    }
                }
            }
        });
        ViewUtil.setText(mTvBtnJoinGroup, payTips);

        if (data.active.newUserStatus == 1) {
            mTvStateTips.setVisibility(View.VISIBLE);
            ViewUtil.setText(mTvStateTips, "邀新团 | 本商品仅限新人参团");
        }else{
            mTvStateTips.setVisibility(View.GONE);
        }
        // Same countdown as stateA, but the remaining time goes into the subtitle because this
        // layout hides the end-time line.
        timeDownUtil.start(data.remainTime, new TimeDownUtil.TimeDownListener() {
            @Override
            public void onprocess(String remainTimeFormat, final String hours, final String minutes, final String seconds, final String ms, boolean isEnd) {
                if (isEnd && mlistener != null) {
                    mlistener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_TIME_DOWN"));
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        String tips = "剩" + hours + ":" + minutes + ":" + seconds + "." + ms + "结束";
                        ViewUtil.setText(mTvStateSubTitle, tips);
                    }
                });

            }
        });
    }

    /**
     * Stops the countdown started by stateA or stateB. GBDetailHeaderView.onDestroy calls this.
     */
    public void onDestroy() {
        if (timeDownUtil != null) {
            timeDownUtil.cancel();
        }
    }

    /***
     * 拼团成功且已参团
     *
     * @param data
     */
    private void stateC(GBDetailDTO data) {
        mTvStateTitle.setVisibility(View.VISIBLE);
        mTvStateSubTitle.setVisibility(View.GONE);
        mTvEndTime.setVisibility(View.GONE);
        mFramJoin.setVisibility(View.GONE);
        mBgImage.setVisibility(View.VISIBLE);
        // The tips line is visible only for new-user activities, so the tips text set below shows
        // only then.
        if (data.active.newUserStatus == 1) {
            mTvStateTips.setVisibility(View.VISIBLE);
        } else {
            mTvStateTips.setVisibility(View.GONE);
        }
        mLLGroupMember.setVisibility(View.VISIBLE);
        mTvEnd.setVisibility(View.GONE);

        // Success background, shared with stateD.
        GlideUtil.loadLocalImg(getContext(), mBgImage, R.drawable.ls_market_bg_groupbooking_success);
        ViewUtil.setText(mTvStateTitle, "拼团成功");
        ViewUtil.setText(mTvStateTips, "邀新团 | 本商品仅限新人参团");
    }

    /***
     * 拼团成功，但我没有参加（普通团不提示、新团提示）
     *
     * @param data
     */
    private void stateD(GBDetailDTO data) {
        mTvStateTitle.setVisibility(View.VISIBLE);
        mTvStateSubTitle.setVisibility(View.VISIBLE);
        mTvEndTime.setVisibility(View.GONE);
        mFramJoin.setVisibility(View.VISIBLE);
        mBgImage.setVisibility(View.VISIBLE);
        if (data.active.newUserStatus == 1) {
            mTvStateTips.setVisibility(View.VISIBLE);
        } else {
            mTvStateTips.setVisibility(View.GONE);
        }
        mLLGroupMember.setVisibility(View.VISIBLE);
        mTvEnd.setVisibility(View.GONE);
        // Re-enables the button, which stateB may have disabled for a full group, and rebinds it
        // to the start-group action.
        mTvBtnJoinGroup.setEnabled(true);
        mTvBtnJoinGroup.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (mlistener != null) {
                    mlistener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBD_START_GROUP"));
                }
            }
        });
        GlideUtil.loadLocalImg(getContext(), mBgImage, R.drawable.ls_market_bg_groupbooking_success);
        ViewUtil.setText(mTvStateTitle, "此团已经拼成功了");
        ViewUtil.setText(mTvBtnJoinGroup, "我要开团");
        ViewUtil.setText(mTvStateSubTitle, "不如自己来开一团");
        ViewUtil.setText(mTvStateTips, "邀新团 | 本商品仅限新人参团");
    }

    /***
     * 拼团失败
     *
     * @param data
     */
    private void stateEF(GBDetailDTO data) {
        mTvStateTitle.setVisibility(View.VISIBLE);
        mTvEndTime.setVisibility(View.GONE);
        mFramJoin.setVisibility(View.VISIBLE);
        mTvStateTips.setVisibility(View.VISIBLE);
        mLLGroupMember.setVisibility(View.VISIBLE);
        mBgImage.setVisibility(View.VISIBLE);
        mTvEnd.setVisibility(View.GONE);
        // A member who joined gets the retry label and no subtitle. Anyone else gets the
        // start-group label plus a subtitle inviting them to try.
        if (data.joinStatus) {//参加者
            mTvStateSubTitle.setVisibility(View.GONE);
            ViewUtil.setText(mTvBtnJoinGroup, "再开一团");
        } else {
            mTvStateSubTitle.setVisibility(View.VISIBLE);
            ViewUtil.setText(mTvBtnJoinGroup, "我要开团");
            ViewUtil.setText(mTvStateSubTitle, "再开一团试试");
        }
        // This overrides the VISIBLE set above, so tips show only for new-user activities. This
        // method leaves the tips text unchanged.
        if (data.active.newUserStatus == 1) {
            mTvStateTips.setVisibility(View.VISIBLE);
        } else {
            mTvStateTips.setVisibility(View.GONE);
        }


        mTvBtnJoinGroup.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doClick(View v) {
                if (mlistener != null) {
                    mlistener.onSelectionChanged(new Entry(), true, new EntryIntent("LS.ACTION_GBD_START_GROUP"));
                }
            }
        });
        // Enabled whatever an earlier state left, so starting a new group is always possible after
        // a failure.
        mTvBtnJoinGroup.setEnabled(true);
        GlideUtil.loadLocalImg(getContext(), mBgImage, R.drawable.ls_market_bg_groupbooking_fail);
        ViewUtil.setText(mTvStateTitle, "拼团未成功");
    }


    /***
     * 都不符合 则显示：活动结束/已下架
     */
    private void stateG() {
        // Hides every other part and shows only the end text. That text comes from the layout,
        // because this method sets none.
        mTvStateTitle.setVisibility(View.GONE);
        mTvStateSubTitle.setVisibility(View.GONE);
        mTvEndTime.setVisibility(View.GONE);
        mFramJoin.setVisibility(View.GONE);
        mTvStateTips.setVisibility(View.GONE);
        mLLGroupMember.setVisibility(View.GONE);
        mBgImage.setVisibility(View.GONE);
        mTvEnd.setVisibility(View.VISIBLE);
    }

    private void playAnimation() {
        // ObjectAnimator calls the setter for "curentScale" by name. The six values make five 300
        // ms steps per 1500 ms cycle: two pulses up to 1.1 and back, then a 300 ms hold at 1,
        // restarting forever.
        ObjectAnimator hpr = ObjectAnimator.ofFloat(mTvBtnJoinGroup, "curentScale",
                1f, 1.1f, 1f, 1.1f, 1f, 1f);
        hpr.setDuration(1500).setRepeatCount(ValueAnimator.INFINITE);
        hpr.setRepeatMode(ObjectAnimator.RESTART);
        hpr.start();
    }

    /**
     * Wraps the text and colors the half-open range from start to end with one span.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge. For
     * example, start 2 and end 4 on a six-character title color the third and fourth characters.
     */
    public static SpannableString titleFormat(String llText, int start, int end, int color) {
        SpannableString mSpannableString = new SpannableString(llText);
        ForegroundColorSpan mColorSpan = new ForegroundColorSpan(color);
        mSpannableString.setSpan(mColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return mSpannableString;
    }

    /**
     * Stays null until setSelectionListener is called. Every send site checks for null, so any
     * action before then is dropped.
     */
    private SelectionListener mlistener;

    @Override
    public void setSelectionListener(SelectionListener listener) {
        // GBDetailHeaderView forwards its own listener here.
        this.mlistener = listener;
    }
}
