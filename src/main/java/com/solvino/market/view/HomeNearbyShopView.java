/*
 * Renders a home-page block with a header (a title plus one content line) and four fixed shop
 * tiles, each showing an icon, a name, a discount tip and a formatted distance. Each of the three
 * constructors calls initView, which inflates the layout and caches every child view in fields.
 * populate drops a null entry and hands the rest to setData. setData fills the header from
 * App_Word and fills the tiles only when App_Shop_Dis holds exactly four items, so the tile fields
 * and items 0–3 pair up by index. Each tile's click listener captures the data object it was given
 * and reads that tile's mchId when tapped.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.solvino.market.data.model.HomeBottomDTO;

/**
 * The slots are separate numbered fields rather than a list, so the layout must define every id
 * from layout_1 to tv_distance_4 or the matching field stays null.
 */
public class HomeNearbyShopView extends LinearLayout implements Populator<HomeBottomDTO>
{
    private TextView tv_title;
    private TextView tv_content;
    /**
     * Slot fields ending in _1 to _4 always show items.get(0) to items.get(3) of App_Shop_Dis.
     */
    private RelativeLayout layout_1;
    private ImageView iv_icon_1;
    private TextView tv_name_1;
    private TextView tv_promotion_1;
    private TextView tv_distance_1;
    private RelativeLayout layout_2;
    private ImageView iv_icon_2;
    private TextView tv_name_2;
    private TextView tv_promotion_2;
    private TextView tv_distance_2;
    private RelativeLayout layout_3;
    private ImageView iv_icon_3;
    private TextView tv_name_3;
    private TextView tv_promotion_3;
    private TextView tv_distance_3;
    private RelativeLayout layout_4;
    private ImageView iv_icon_4;
    private TextView tv_name_4;
    private TextView tv_promotion_4;
    private TextView tv_distance_4;

    public HomeNearbyShopView(Context context)
    {
        super(context);
        initView();
    }

    public HomeNearbyShopView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public HomeNearbyShopView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Public, and run once by each constructor; calling it again would attach a second copy of the
     * layout beneath this view.
     */
    public void initView()
    {
        // Passing this as root attaches the inflated children directly, which lets the
        // findViewById calls below search them.
        inflate(getContext(), R.layout.ls_home_view_nearby_promotion, this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);

        layout_1 = (RelativeLayout) findViewById(R.id.layout_1);
        iv_icon_1 = (ImageView) findViewById(R.id.iv_icon_1);
        tv_name_1 = (TextView) findViewById(R.id.tv_name_1);
        tv_promotion_1 = (TextView) findViewById(R.id.tv_promotion_1);
        tv_distance_1 = (TextView) findViewById(R.id.tv_distance_1);

        layout_2 = (RelativeLayout) findViewById(R.id.layout_2);
        iv_icon_2 = (ImageView) findViewById(R.id.iv_icon_2);
        tv_name_2 = (TextView) findViewById(R.id.tv_name_2);
        tv_promotion_2 = (TextView) findViewById(R.id.tv_promotion_2);
        tv_distance_2 = (TextView) findViewById(R.id.tv_distance_2);

        layout_3 = (RelativeLayout) findViewById(R.id.layout_3);
        iv_icon_3 = (ImageView) findViewById(R.id.iv_icon_3);
        tv_name_3 = (TextView) findViewById(R.id.tv_name_3);
        tv_promotion_3 = (TextView) findViewById(R.id.tv_promotion_3);
        tv_distance_3 = (TextView) findViewById(R.id.tv_distance_3);

        layout_4 = (RelativeLayout) findViewById(R.id.layout_4);
        iv_icon_4 = (ImageView) findViewById(R.id.iv_icon_4);
        tv_name_4 = (TextView) findViewById(R.id.tv_name_4);
        tv_promotion_4 = (TextView) findViewById(R.id.tv_promotion_4);
        tv_distance_4 = (TextView) findViewById(R.id.tv_distance_4);


    }

    /**
     * A null entry changes nothing, so the view keeps whatever the previous call or the layout put
     * on screen.
     */
    @Override public void populate(HomeBottomDTO entry)
    {
        if(entry != null)
        {
            setData(entry);
        }
    }

    /**
     * data must be non-null; populate checks this, but a direct caller must check it too. A null
     * App_Word leaves both header texts as they were.
     */
    public void setData(final HomeBottomDTO data)
    {
        if(data.App_Word != null)
        {
            TextViewUtil.setTextOrEmpty(tv_title, data.App_Word.columnTitle);

            if(data.App_Word.items != null && !data.App_Word.items.isEmpty())
            {
                // Only the first item's itemTitle is shown and any further items are ignored; an
                // empty or null list leaves tv_content unchanged.
                TextViewUtil.setTextOrEmpty(tv_content, data.App_Word.items.get(0).itemTitle);
            }
        }

        // The size check is strict: a list of 3 or 5 items skips this whole block, so every tile,
        // image and click listener keeps its earlier state.
        if(data.App_Shop_Dis != null && data.App_Shop_Dis.items != null && data.App_Shop_Dis.items.size() == 4)
        {
            // Each icon load passes R.drawable.ls_img_default as the fallback image for that slot.
            GlideUtil.showWithDefaultImg(getContext(), iv_icon_1, data.App_Shop_Dis.items.get(0).iconUrl,
                    R.drawable.ls_img_default);
            GlideUtil.showWithDefaultImg(getContext(), iv_icon_2, data.App_Shop_Dis.items.get(1).iconUrl,
                    R.drawable.ls_img_default);
            GlideUtil.showWithDefaultImg(getContext(), iv_icon_3, data.App_Shop_Dis.items.get(2).iconUrl,
                    R.drawable.ls_img_default);
            GlideUtil.showWithDefaultImg(getContext(), iv_icon_4, data.App_Shop_Dis.items.get(3).iconUrl,
                    R.drawable.ls_img_default);

            TextViewUtil.setTextOrEmpty(tv_name_1, data.App_Shop_Dis.items.get(0).shopName);
            TextViewUtil.setTextOrEmpty(tv_name_2, data.App_Shop_Dis.items.get(1).shopName);
            TextViewUtil.setTextOrEmpty(tv_name_3, data.App_Shop_Dis.items.get(2).shopName);
            TextViewUtil.setTextOrEmpty(tv_name_4, data.App_Shop_Dis.items.get(3).shopName);

            TextViewUtil.setTextOrEmpty(tv_promotion_1, data.App_Shop_Dis.items.get(0).disCountTip);
            TextViewUtil.setTextOrEmpty(tv_promotion_2, data.App_Shop_Dis.items.get(1).disCountTip);
            TextViewUtil.setTextOrEmpty(tv_promotion_3, data.App_Shop_Dis.items.get(2).disCountTip);
            TextViewUtil.setTextOrEmpty(tv_promotion_4, data.App_Shop_Dis.items.get(3).disCountTip);

            // Distances go through StringUtil.distanceFormat before display, so any change to the
            // unit or rounding belongs there.
            TextViewUtil.setTextOrEmpty(tv_distance_1,
                    StringUtil.distanceFormat(data.App_Shop_Dis.items.get(0).distance));
            TextViewUtil.setTextOrEmpty(tv_distance_2,
                    StringUtil.distanceFormat(data.App_Shop_Dis.items.get(1).distance));
            TextViewUtil.setTextOrEmpty(tv_distance_3,
                    StringUtil.distanceFormat(data.App_Shop_Dis.items.get(2).distance));
            TextViewUtil.setTextOrEmpty(tv_distance_4,
                    StringUtil.distanceFormat(data.App_Shop_Dis.items.get(3).distance));

            // Each setData call replaces the previous listener. The listener closes over the final
            // data parameter, so a tap opens the shop from the most recent setData call, with
            // mchId appended to the route unencoded.
            layout_1.setOnClickListener(new OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    Router.execute(getContext(),
                            "solvino://page/shopdetail?mchId="+data.App_Shop_Dis.items.get(0).mchId,
                            new RouterUrlHandler());
                }
            });

            layout_2.setOnClickListener(new OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    Router.execute(getContext(),
                            "solvino://page/shopdetail?mchId="+data.App_Shop_Dis.items.get(1).mchId,
                            new RouterUrlHandler());
                }
            });

            layout_3.setOnClickListener(new OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    Router.execute(getContext(),
                            "solvino://page/shopdetail?mchId="+data.App_Shop_Dis.items.get(2).mchId,
                            new RouterUrlHandler());
                }
            });

            layout_4.setOnClickListener(new OnClickListener()
            {
                @Override public void onClick(View v)
                {
                    Router.execute(getContext(),
                            "solvino://page/shopdetail?mchId="+data.App_Shop_Dis.items.get(3).mchId,
                            new RouterUrlHandler());
                }
            });



        }
    }
}
