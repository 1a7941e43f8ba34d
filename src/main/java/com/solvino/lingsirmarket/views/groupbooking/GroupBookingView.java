/*
 * Rotates through a list of captions in one text view, fading the whole view out between them.
 * populate hides the view unless there are captions and a positive sale count, then shows the
 * first caption. showView binds the text at full opacity and posts message 0 two seconds later;
 * the handler picks the next caption, and showNext fades the view out over one second before
 * calling showView again. currentIndex and textList are shared by these steps, and the
 * needIntercept flag lets populate cut off a fade still running from earlier data. stopShow ends
 * the cycle by removing pending messages and dropping the handler.
 */
package com.solvino.lingsirmarket.views.groupbooking;

import android.animation.Animator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.ViewUtil;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.GBGoodsDetailDTO;
import com.solvino.market.appcommon.utils.AnimationUtils;

import java.util.List;

/**
 * ClassName: GroupBookingView
 * Describe: 团购会UI
 *
 */

public class GroupBookingView extends LinearLayout implements Populator<GBGoodsDetailDTO> {
    /**
     * Created without a looper argument, so it delivers messages on the thread that builds the
     * view, normally the UI thread. stopShow sets it to null, and after that showView no longer
     * schedules the next caption.
     */
    private Handler mHandler;
    private List<String> textList;
    /**
     * Index of the caption to show next; showView advances it after each caption is bound.
     */
    private int currentIndex = 0;

    private TextView mGroupName;

    public GroupBookingView(Context context) {
        super(context);
        initView();
    }

    public GroupBookingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupBookingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.ls_market_view_groupbooking, this);
        mGroupName = (TextView) findViewById(R.id.tv_member_name);

        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        // Wraps the index. With three captions the order is 0, 1, 2, then index 3
                        // becomes 0 and the cycle restarts; with a single caption, index 1 wraps
                        // straight back to 0.
                        if (currentIndex >= textList.size()) {
                            currentIndex = 0;
                        }
                        String text = textList.get(currentIndex);
                        showNext(text);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void showView(String text) {
        this.setAlpha(1f);

        ViewUtil.bindText(mGroupName, text);

        Message message = new Message();
        message.what = 0;
        if (mHandler != null) {
            mHandler.sendMessageDelayed(message, 2000);
        }
        // Incremented after binding, so the handler reads the following caption two seconds later.
        currentIndex++;
    }

    public void stopShow() {
        if (mHandler != null) {
            mHandler.removeMessages(0);
            mHandler = null;
        }
    }

    /**
     * Set false when a fade starts and true by populate. A fade that was already running when new
     * data arrived therefore ends without calling showView, so the old chain stops.
     */
    private boolean needIntercept;

    private void showNext(final String nextStr) {
        AnimationUtils.startValueAnimationFloat(1, 1000, new AnimationUtils.ProgressListener() {
            @Override
            public void onProgress(int animId, float progress) {
                // Alpha falls from 1 as the animation progresses, hiding the view before the next
                // caption appears.
                setAlpha(1f - progress);
            }
        }, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                needIntercept = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!needIntercept) {
                    showView(nextStr);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public void populate(GBGoodsDetailDTO gbGoodsDetailDTO) {
        if (gbGoodsDetailDTO == null || gbGoodsDetailDTO.carouselList == null || gbGoodsDetailDTO.carouselList.size() <= 0
                || gbGoodsDetailDTO.mallShopGoodsItem == null || gbGoodsDetailDTO.mallShopGoodsItem.saleNum <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        textList = gbGoodsDetailDTO.carouselList;

        // Restarts from the first caption and drops any queued switch, so only one timer chain
        // runs for the new list.
        currentIndex = 0;
        if (mHandler != null) {
            mHandler.removeMessages(0);
        }
        needIntercept = true;
        showView(gbGoodsDetailDTO.carouselList.get(currentIndex));
    }
}
