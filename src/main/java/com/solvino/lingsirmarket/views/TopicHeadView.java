/*
 * Shows a topic page's header image, loaded through GlideUtil from headUrl once populate receives
 * a non-null topic.
 */
package com.solvino.lingsirmarket.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.data.model.TopicDTO;
import com.solvino.market.appcommon.utils.GlideUtil;

public class TopicHeadView extends LinearLayout implements Populator<TopicDTO.TopicBean> {

    public ImageView img;
    public TextView title;

    public TopicHeadView(Context context) {
        super(context);
        initView();
    }

    public TopicHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TopicHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the header layout into this view and keeps its image and title children. Every
     * constructor calls it, so both public fields are set before populate runs.
     */
    public void initView() {
        inflate(getContext(), R.layout.ls_view_topic_head, this);
        img = (ImageView) findViewById(R.id.topic_head_img);
        title = (TextView) findViewById(R.id.topic_head_title);
    }

    @Override
    public void populate(TopicDTO.TopicBean data) {
        // A null topic is skipped, so the header keeps its previous image.
        if (data != null) {
            GlideUtil.showImgWithScreenInfo(getContext(), img, data.headUrl);
        }
    }
}
