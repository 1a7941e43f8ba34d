/*
 * One shortcut tile with an icon and a title that routes to the item's linkedUrl on tap. Each
 * constructor calls initView, which inflates the tile and installs a single click listener that
 * reads shortcutItemDO at click time, so taps are ignored until populate stores a non-null item.
 * populate also loads the icon and sets the title.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.data.model.ShortcutItemDO;

public class HomeShortcutItemView extends RelativeLayout implements  Populator<ShortcutItemDO>
{
    private ImageView ivicon;
    private TextView tvName;

    /**
     * Set only by populate; the click listener reads it.
     */
    private ShortcutItemDO shortcutItemDO;

    public HomeShortcutItemView(Context context)
    {
        super(context);
        initView();
    }

    public HomeShortcutItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public HomeShortcutItemView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        inflate(getContext(), R.layout.ls_home_view_shortcutitem, this);
        ivicon = (ImageView) findViewById(R.id.iv_icon);
        tvName = (TextView) findViewById(R.id.tv_name);

        setOnClickListener(new OnClickListener()
        {
            @Override public void onClick(View v)
            {
                if(shortcutItemDO != null)
                {
                    // The URL is routed as given, with a fresh RouterUrlHandler for each tap.
                    Router.execute(getContext(), shortcutItemDO.linkedUrl, new RouterUrlHandler());
                }
            }
        });
    }


    @Override public void populate(ShortcutItemDO entry)
    {
        // A null entry leaves the icon, the title and the click target from the previous call in
        // place.
        if(entry != null)
        {
            shortcutItemDO = entry;
            // The image is loaded through GlideUtil.show, with no default drawable passed.
            GlideUtil.show(getContext(), ivicon,entry.picUrl);
            TextViewUtil.setTextOrEmpty(tvName, entry.itemTitle);
        }
    }
}
