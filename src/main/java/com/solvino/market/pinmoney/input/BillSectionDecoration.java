/*
 * Section headers for a bill list whose positions run one ahead of the item list. Position 0 gets
 * no header (zero height, empty title, nothing drawn), and every other position p shows the label
 * of items[p - 1] on a grey band 32 dp tall, with the text centred across the screen width.
 */
package com.solvino.market.pinmoney.input;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.lanmevio.ui.adapter.BaseSectionDecoration;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.BillItemDO;

import java.util.ArrayList;

public class BillSectionDecoration implements BaseSectionDecoration.SectionCallback {
    ArrayList<BillItemDO> items;
    public BillSectionDecoration(ArrayList<BillItemDO> items){
        this.items = items;
    }

    @Override
    public String getSectionTitle(int position) {
        if (position == 0){
            return "";
        }
        // Reads the item before the position, so positions must run from 1 to items.size().
        return items.get(position - 1).label;
    }

    @Override
    public void drawSection(Canvas c, View view, int position, int parentTop) {
        if (position == 0){
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#f4f4f4"));
        c.drawRect(0,parentTop,view.getWidth(),parentTop + getSectionHeight(position),paint);
        float startX, startY, baseline;
        String label = items.get(position - 1).label;
        startX = view.getResources().getDimension(R.dimen.ls_padding_17);
        float tsize = view.getResources().getDimension(R.dimen.ls_font_common);

        paint.setColor(Color.parseColor("#999999"));
        paint.setTextSize(tsize);
        float width = DeviceUtils.deviceWidth();
        // Estimates text width as one text size per character, e.g. a 4-character label at 40 px
        // gives 160 px, and on a 1080 px wide screen the text starts at (1080 - 160) / 2 = 460.
        float textWidth = label.length()*tsize;
        startX = (width-textWidth)/2;
        startY = parentTop + getSectionHeight(position)/2;
        // Places the baseline a third of the text size below the band's middle so the text sits
        // roughly centred vertically.
        baseline = startY + tsize/3;

        c.drawText(label, startX, baseline, paint);
    }

    @Override
    public int getSectionHeight(int position) {
        return (position == 0)?0:DeviceUtils.dp2px(32);
    }
}
