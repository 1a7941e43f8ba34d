/*
 * Shows a goods item's sale tags as small yellow-bordered labels in a wrapping flow layout.
 * populate splits the semicolon-separated saleTags into strings, and setData rebuilds one TextView
 * per tag, with 6dp gaps set at construction.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.MallGoodsDO;
import com.solvino.market.appcommon.utils.DeviceUtils;
import com.platform.ui.widget.custom.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MallGoodsTagFlow extends FlowLayout implements Populator<MallGoodsDO> {

    public MallGoodsTagFlow(Context context) {
        super(context);
        initView();
    }

    public MallGoodsTagFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Null or empty saleTags gives no tags. split drops trailing empty pieces but keeps leading or
     * doubled ones, e.g. new;hot; gives two tags while ;hot gives an empty first tag.
     */
    private List<String> createTags(MallGoodsDO mallGoodsDO){
        List<String> list = new ArrayList<>();
        if(!TextUtils.isEmpty(mallGoodsDO.saleTags)){
            String []tags= mallGoodsDO.saleTags.split(";");
            list.addAll(Arrays.asList(tags));
        }
        return list;
    }


    /**
     * Each label is a fixed 12dp tall with 5dp side padding and 9sp text, so longer text only
     * widens it.
     */
    private TextView createView(String text){
        TextView textView = new TextView(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,DeviceUtils.dp2px(12));
        textView.setBackgroundResource(R.drawable.ls_btn_border_yellow_radius);
        textView.setLayoutParams(params);
        textView.setText(text);
        textView.setTextSize(9);
        textView.setTextColor(getResources().getColor(R.color.ls_font_color_yellow));
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(DeviceUtils.dp2px(5),0,DeviceUtils.dp2px(5),0);
        return textView;
    }

    private void initView(){
        setHorizontalSpacing(DeviceUtils.dp2px(6));
        setVerticalSpacing(DeviceUtils.dp2px(6));
    }

    @Override
    public void populate(MallGoodsDO mallGoodsDO) {
        if(mallGoodsDO != null){
            setData(createTags(mallGoodsDO));
        }
    }

    /**
     * Clearing first makes repeated populate calls replace labels rather than append; an empty
     * list leaves the flow empty.
     */
    public void setData(List<String> tags){
        removeAllViews();
        for(String tag:tags){
           TextView textView = createView(tag);
            addView(textView);
        }

    }
}
