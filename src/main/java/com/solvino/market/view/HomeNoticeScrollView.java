/*
 * Supplies the ScrollNoticeView base with a view for each notice and the animations that switch
 * between them. createItemView turns each entry into a populated HomeNoticeItemView. setConfig
 * installs a 200 ms accelerating slide-in and slide-out pair and a 3000 ms flip interval.
 * HomeNoticeView passes in the item list and decides whether flipping starts.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lanmevio.entry.data.Entry;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.solvino.market.appcommon.view.scrollnotice.ScrollNoticeView;
import com.solvino.market.data.model.NoticeDO;

/**
 * 首页轮播公告
 */
public class HomeNoticeScrollView extends ScrollNoticeView<NoticeDO.NoticeItemDO> implements SelectionSource<Entry>
{
    private SelectionListener listener;

    public HomeNoticeScrollView(Context context)
    {
        super(context);
    }

    public HomeNoticeScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public HomeNoticeItemView createItemView(Entry entry)
    {
        HomeNoticeItemView homeNoticeItemView = new HomeNoticeItemView(getContext());
        homeNoticeItemView.populate((NoticeDO.NoticeItemDO) entry);
        return homeNoticeItemView;
    }

    protected Animation inToBottomAnimation()
    {
        // The Y delta runs from 1.0 to 0.0 of the parent's height, so the incoming row starts one
        // full height below its place and rises into view.
        Animation inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inAnimation.setDuration(200);
        inAnimation.setInterpolator(new AccelerateInterpolator());
        return inAnimation;
    }

    protected Animation outToTopAnimation()
    {
        // The Y delta runs from 0.0 to -1.0, so the outgoing row rises out of view. It shares the
        // 200 ms duration with the incoming animation so the two move as one.
        Animation outAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, -1.0f);
        outAnimation.setDuration(200);
        outAnimation.setInterpolator(new AccelerateInterpolator());
        return outAnimation;
    }

    @Override
    public void setConfig()
    {
        // With a 3000 ms interval and 200 ms transitions, each notice sits still for about 2.8 s
        // of every cycle.
        setInAnimation(inToBottomAnimation());
        setOutAnimation(outToTopAnimation());
        setFlipInterval(3000);
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener)
    {
        this.listener = listener;
    }
}
