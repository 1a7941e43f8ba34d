/*
 * Creates topic goods rows as TopicItemView instances that share the selection listener, the
 * parent layout and an image view passed as the cart indicator. The adapter also keeps an optional
 * topic bean whose head image, together with the data size, decides whether the topic counts as
 * empty.
 */
package com.solvino.lingsirmarket.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmevio.ui.adapter.BaseRecyclerAdapter;
import com.lanmevio.ui.adapter.HeaderRecyclerAdapter;
import com.solvino.lingsirmarket.data.model.TopicDTO;
import com.solvino.lingsirmarket.views.TopicItemView;
import com.solvino.market.appcommon.model.GoodsDO;

public class TopicAdapter extends HeaderRecyclerAdapter<GoodsDO> {

    /**
     * This is an ImageView, unlike the text views used by the other goods adapters, and rows
     * receive it through setTv_cartnum.
     */
    public ImageView cartNumView;
    public RelativeLayout parentView;

    public TopicDTO.TopicBean topicBean;

    public TopicAdapter(ImageView v, RelativeLayout lilayout) {
        this.cartNumView = v;
        this.parentView = lilayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup viewGroup, int i) {
        TopicItemView itemView = new TopicItemView(viewGroup.getContext());
        itemView.setSelectionListener(selectionListener);
        itemView.setParentView(parentView);
        itemView.setTv_cartnum(cartNumView);
        return new BaseRecyclerAdapter.BaseHolder(itemView);
    }

    /**
     * topicBean may be null. isEmptyWithoutHeadImage then looks only at the data size.
     */
    public void setTopicBean(TopicDTO.TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    // True when there is neither a head image nor any data.
    public boolean isEmptyWithoutHeadImage() {
        // A head image counts only when topicBean exists and its headUrl is non-empty. For
        // example, headUrl "" with zero data items gives true, while any non-empty headUrl gives
        // false even with no data.
        boolean hasHeadImage = !(topicBean == null || TextUtils.isEmpty(topicBean.headUrl));
        if (hasHeadImage) {
            return false;
        }
        return super.getDataSize() == 0;
    }
}
