/*
 * Wraps the notice carousel. populate hides the whole block when the NoticeDO or its item list is
 * null or empty. Otherwise it shows the block and passes the items to the HomeNoticeScrollView
 * inflated from the layout, starting the flipping only when there is more than one notice.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmevio.entry.selection.Populator;
import com.solvino.market.R;
import com.solvino.market.data.model.NoticeDO;

public class HomeNoticeView extends LinearLayout implements Populator<NoticeDO>
{
    private HomeNoticeScrollView scroll_notice;

    public HomeNoticeView(Context context)
    {
        super(context);
        initView();
    }

    public HomeNoticeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public HomeNoticeView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.ls_home_view_noticeview,this);

        // The layout must declare scroll_notice as a HomeNoticeScrollView, or this cast throws.
        scroll_notice = (HomeNoticeScrollView) findViewById(R.id.scroll_notice);
    }

    @Override public void populate(NoticeDO entry)
    {
        if(entry != null && entry.items != null && !entry.items.isEmpty())
        {
            setVisibility(VISIBLE);
            scroll_notice.populate(entry.items);
            // A single notice (size 1) stays static, since rotating one item would only replay the
            // same row.
            if(entry.items.size() > 1)
            {
                scroll_notice.startFlipping();
            }
        }
        else
        {
            setVisibility(GONE);
        }
    }
}
