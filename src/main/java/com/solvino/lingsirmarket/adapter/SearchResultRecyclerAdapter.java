/*
 * Shows search results as good rows, each filled from a RecordDO and wired to its own
 * CartController, followed by optional footer rows. On bind, each row's position is stored in its
 * view tag. onClick reads that tag back and forwards it to the OnItemClickListener. Several
 * RecordDO fields carry goods data here: recordEndTime and recordStartTime hold the prices,
 * recordStatus the sale status and recordId the tag layout. Row count follows the referenced item
 * list plus headerCount.
 */
package com.solvino.lingsirmarket.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvino.lingsirmarket.R;
import com.solvino.lingsirmarket.cart.CartController;
import com.solvino.lingsirmarket.data.model.RecordDO;
import com.solvino.lingsirmarket.views.TagFlow;
import com.solvino.market.appcommon.model.ShopCartItem;
import com.solvino.market.appcommon.utils.AppUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.appcommon.utils.StringUtil;

import java.util.List;

public class SearchResultRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private List<RecordDO> items;
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private View footerView;
    /**
     * Number of footer rows appended after the data; getItemViewType and getItemCount both depend
     * on it.
     */
    private int headerCount;
    /**
     * Set to each holder as it is bound, so it refers only to the most recently bound row.
     */
    private GoodViewHolder currentHolder;
    /**
     * Fly-to-cart animation views. Each row's CartController receives them only when both this
     * view and cartAnimLayout are non-null.
     */
    private ImageView cartAnimImage;
    private RelativeLayout cartAnimLayout;

    public SearchResultRecyclerAdapter(Context context, List<RecordDO> items, OnItemClickListener itemClickListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position set in onBindViewHolder; clicks are ignored when no listener
        // was given.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    /**
     * Looks up a good row's child views once per holder and sizes the good image through
     * AppUtil.setImgHeightHalfWidth at creation.
     */
    class GoodViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodImage;
        private TextView nameText;
        private TextView priceText;
        private TextView offlinePriceText;
        private ImageView addToCartImage;
        private TagFlow tagFlow;
        private ImageView statusImage;

        public GoodViewHolder(View itemView) {
            super(itemView);
            goodImage = (ImageView) itemView.findViewById(R.id.img_relative_good);
            AppUtil.setImgHeightHalfWidth(goodImage, context);
            nameText = (TextView) itemView.findViewById(R.id.tv_good_name);
            tagFlow = (TagFlow) itemView.findViewById(R.id.tag);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);
            offlinePriceText = (TextView) itemView.findViewById(R.id.tv_offline_price);
            addToCartImage = (ImageView) itemView.findViewById(R.id.img_add_to_cart);
            statusImage = (ImageView) itemView.findViewById(R.id.img_good_status);
        }
    }

    /**
     * Holds the load-more footer; nothing is bound into it.
     */
    public class BottomViewHolder extends RecyclerView.ViewHolder {

        public BottomViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        int dataCount = getDataCount();
        // Positions at or past the data count become footer type 2 only when headerCount is
        // nonzero. For example, with 10 items and headerCount 1, position 10 is the footer and
        // positions 0 to 9 are good rows of type 1.
        if (headerCount != 0 && position >= dataCount) {//底部view
            return 2;
        } else {
            return 1;
        }
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int postion);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == 1) {
            // Every good row's clicks go to this adapter's onClick, which relies on the position
            // tag set at bind time.
            View view = inflater.inflate(R.layout.ls_solvino_market_good_relative_item, null);
            holder = new GoodViewHolder(view);
            view.setOnClickListener(this);
        } else if (viewType == 2) {
            // footerView keeps the most recently inflated footer.
            footerView = inflater.inflate(R.layout.layout_special_load_more, null);
            holder = new BottomViewHolder(footerView);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GoodViewHolder) {
            this.currentHolder = ((GoodViewHolder) holder);
            ((GoodViewHolder) holder).itemView.setTag(position);

            // Positions beyond the list size are left unbound.
            if (items != null && items.size() > position) {
                GlideUtil.show(context, currentHolder.goodImage, items.get(position).recordIconUrl);
                // A present tag is prefixed to the description with no separator, so tag "New" and
                // description "Tea" show "NewTea".
                if (!StringUtil.isEmpty(items.get(position).recordTag)) {
                    currentHolder.nameText.setText(items.get(position).recordTag + items.get(position).recordDesc);
                }else{
                    currentHolder.nameText.setText(items.get(position).recordDesc);
                }
                // A fresh ShopCartItem and CartController are built on every bind. The item's
                // order is the current time in milliseconds, and the controller gets the row's
                // add-to-cart image together with its type, status and count.
                ShopCartItem shopCartItem = new ShopCartItem();
                shopCartItem.shopId = items.get(position).recordUrl;//店铺code
                shopCartItem.count = items.get(position).recordOrder;//添加数量
                shopCartItem.itemId = items.get(position).recordName;
                shopCartItem.order = System.currentTimeMillis();

                CartController cartController = new CartController(context,
                        shopCartItem,
                        null,
                        null,
                        currentHolder.addToCartImage,
                        items.get(position).recordType,
                        items.get(position).recordStatus,
                        items.get(position).recordCount);

                // Animation views are attached only when both have been set, and this happens
                // before bindClickListeners runs.
                if (cartAnimLayout != null && cartAnimImage != null) {
                    cartController.setAnimViews(cartAnimLayout, cartAnimImage, currentHolder.goodImage);
                }
                cartController.bindClickListeners();

                // recordEndTime is shown as the price and recordStartTime as the struck-through
                // offline price. Any exception here is printed and the remaining steps of this
                // block are skipped.
                try {
                    currentHolder.priceText.setText("￥" + StringUtil.changeF2Y(Long.valueOf(items.get(position).recordEndTime)));
                    currentHolder.offlinePriceText.setText("￥" + StringUtil.changeF2Y(Long.valueOf(items.get(position).recordStartTime)));
                    // setFlags replaces all paint flags with strike-through, which is why
                    // anti-aliasing is switched back on right after.
                    currentHolder.offlinePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    currentHolder.offlinePriceText.getPaint().setAntiAlias(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                currentHolder.tagFlow.setTagLayout(items.get(position).recordId);
                // recordStatus 2 shows the sold-out badge, 0 shows the stop-sale badge, and any
                // other value hides the badge. The hide branch matters because a reused row may
                // still display a badge from an earlier item.
                if (items.get(position).recordStatus == 2) {
                    currentHolder.statusImage.setVisibility(View.VISIBLE);
                    currentHolder.statusImage.setImageResource(R.drawable.sell_out_icon);
                } else if (items.get(position).recordStatus == 0) {
                    currentHolder.statusImage.setVisibility(View.VISIBLE);
                    currentHolder.statusImage.setImageResource(R.drawable.stop_sale_icon);
                } else {
                    currentHolder.statusImage.setVisibility(View.GONE);
                }

            }
        } else if (holder instanceof BottomViewHolder) {

        }
    }

    public int getDataCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemCount() {
        // Data rows plus headerCount footer rows; this matches the split made in getItemViewType.
        return getDataCount() + headerCount;
    }


}
