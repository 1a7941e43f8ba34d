/*
 * A single notice row: it shows the item's title and routes to the item's linkedUrl on tap. Each
 * constructor calls initView, which inflates the row, gives it full-width, content-height layout
 * params and installs a click listener that reads the stored noticeItemDO at click time. populate
 * supplies both the item and the text.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.data.model.NoticeDO;

public class HomeNoticeItemView extends RelativeLayout implements Populator<NoticeDO.NoticeItemDO>
{
    private TextView tv_content;

    /**
     * Read by the click listener; it stays null, and taps stay ignored, until populate gets a
     * non-null item.
     */
    private NoticeDO.NoticeItemDO noticeItemDO;

    public HomeNoticeItemView(Context context)
    {
        super(context);
        initView();
    }

    public HomeNoticeItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public HomeNoticeItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView()
    {
        inflate(getContext(), R.layout.ls_view_home_notice_item,this);
        // HomeNoticeScrollView.createItemView creates rows in code with only a Context, so the
        // params are set here rather than from XML attributes.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tv_content = (TextView) findViewById(R.id.tv_content);

        setOnClickListener(new OnClickListener()
        {
            @Override public void onClick(View v)
            {
                if(noticeItemDO != null)
                {
                    // linkedUrl is passed to the router exactly as received, together with a fresh
                    // RouterUrlHandler.
                    Router.execute(getContext(), noticeItemDO.linkedUrl, new RouterUrlHandler());
                }
            }
        });
    }

    @Override public void populate(NoticeDO.NoticeItemDO entry)
    {
        // A null entry keeps the previous text and click target.
        if(entry != null)
        {
            noticeItemDO = entry;
            TextViewUtil.setTextOrEmpty(tv_content, entry.itemTitle);
        }
    }
}
