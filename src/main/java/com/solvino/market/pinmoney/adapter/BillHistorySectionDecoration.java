/*
 * Supplies a year header band for a bill-history list: for each position it reads that item's
 * billDate, turns its first four characters into a year title, and paints that title on a light
 * grey strip 25 dp tall. getSectionTitle and drawSection both go through formatYear on the same
 * item, so the returned title and the painted text match.
 */
package com.solvino.market.pinmoney.adapter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.lanmevio.ui.adapter.BaseSectionDecoration;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BillHistoryDO;

import java.util.List;

public class BillHistorySectionDecoration implements BaseSectionDecoration.SectionCallback{
    private List<BillHistoryDO.BillHistoryItem> billHistories;

    public BillHistorySectionDecoration(List<BillHistoryDO.BillHistoryItem> billHistories){
        this.billHistories = billHistories;
    }

    /**
     * Takes the first four characters and appends 年, e.g. a date starting "2017" gives "2017年"; a
     * null or shorter string throws inside the try and yields the fixed error text instead.
     */
    private String formatYear(String time){
        String ret = "";
        try{
            ret = time.substring(0,4) + "年";
        }catch(Exception e){
            e.printStackTrace();
            ret = "时间格式不对";
        }
        return ret;
    }

    @Override
    public String getSectionTitle(int position) {
        return formatYear(billHistories.get(position).billDate);
    }

    @Override
    public void drawSection(Canvas c, View view, int position, int parentTop) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#f4f4f4"));
        // The band spans the view's full width, from parentTop down by the section height.
        c.drawRect(0,parentTop,view.getWidth(),parentTop + getSectionHeight(position),paint);
        float startX, startY, baseline;
        String label = formatYear(billHistories.get(position).billDate);
        startX = view.getResources().getDimension(R.dimen.ls_padding_17);
        float tsize = view.getResources().getDimension(R.dimen.ls_font_common);

        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(tsize);
        // Vertical middle of the band; the integer halving plus a third of the text size places
        // the baseline roughly centred, e.g. height 50 px and text 30 px give a baseline at
        // parentTop + 35.
        startY = parentTop + getSectionHeight(position)/2;
        baseline = startY + tsize/3;
        c.drawText(label, startX, baseline, paint);
    }

    @Override
    public int getSectionHeight(int position) {
        return DeviceUtils.dp2px(25);
    }
}
