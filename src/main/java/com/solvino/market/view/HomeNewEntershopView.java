/*
 * Shows a single shop entry (icon, name, discount tip) and opens that shop's detail route when
 * tapped. Each constructor calls initView, which installs a single click listener that reads
 * enterShopInfoDO at click time, so taps do nothing until populate has stored a non-null entry.
 */
package com.solvino.market.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.R;
import com.solvino.market.appcommon.router.Router;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcontainer.util.RouterUrlHandler;
import com.shop.lingsir.lingsirlife.data.model.EnterShopInfoDO;

public class HomeNewEntershopView extends LinearLayout implements Populator<EnterShopInfoDO>
{
    private ImageView imageView;
    private TextView tv_name;
    private TextView tv_promote;

    /**
     * The last entry passed to populate; the click listener reads it to build the mchId route.
     */
    private EnterShopInfoDO enterShopInfoDO;

    private SelectionListener selectionListener;

    public HomeNewEntershopView(Context context)
    {
        super(context);
        initView();
    }

    public HomeNewEntershopView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public HomeNewEntershopView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView()
    {
        inflate(getContext(),R.layout.ls_home_view_new_entershop,this);
        imageView = (ImageView) findViewById(R.id.iv_shop_icon);
        tv_name = (TextView) findViewById(R.id.tv_shop_name);
        tv_promote = (TextView) findViewById(R.id.tv_shop_promote);

        setOnClickListener(new OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // This guard covers taps that come before the first populate call or after
                // populate calls that only received null.
                if(enterShopInfoDO != null)
                {
                    Router.execute(getContext(), "solvino://page/shopdetail?mchId="+enterShopInfoDO.mchId,
                            new RouterUrlHandler());
                }
            }
        });

    }

    @Override public void populate(EnterShopInfoDO entry)
    {
        if(entry != null)
        {
            setData(entry);
            // The field is set only for a non-null entry, so a null populate keeps both the old
            // display and the old click target.
            enterShopInfoDO = entry;
        }
    }

    /**
     * esido must be non-null; populate checks this, but direct callers bypass that check and do
     * not update the click target.
     */
    public void setData(EnterShopInfoDO esido)
    {
        GlideUtil.showWithDefaultImg(getContext(), imageView,esido.iconUrl, R.drawable.ls_img_default);
        TextViewUtil.setTextOrEmpty(tv_name, esido.shopName);
        TextViewUtil.setTextOrEmpty(tv_promote, esido.disCountTip);
    }

}
