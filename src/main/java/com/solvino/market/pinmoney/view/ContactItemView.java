/*
 * Row view for one contact in an invitation list, filled from an InvitationContactDO through
 * populate(). It inflates its layout once at construction and caches the child views. On each
 * populate it shows the name, the phone number and a round avatar, and it shows either an "opened"
 * label or a selectable checkmark. For a selectable row, a click flips the item's select flag and
 * reports the change through the SelectionListener given to setSelectionListener().
 */
package com.solvino.market.pinmoney.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmevio.entry.selection.Populator;
import com.lanmevio.entry.selection.SelectionListener;
import com.lanmevio.entry.selection.SelectionSource;
import com.lanmevio.util.TextViewUtil;
import com.solvino.market.appcommon.utils.GlideUtil;
import com.solvino.market.pinmoney.R;
import com.solvino.market.pinmoney.data.model.InvitationContactDO;

public class ContactItemView extends RelativeLayout implements Populator<InvitationContactDO>, SelectionSource {

    private TextView mNicknameTv;
    private TextView mPhoneTv;
    private TextView mRightTv;
    private ImageView mAvatarIv;
    private ImageView mSelectOneIv;

    private int position = -1;
    private SelectionListener mListener;

    public ContactItemView(Context context) {
        super(context);
        init();
    }

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContactItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors share this method; the layout is inflated into this view first, so
     * the child lookups below find their views.
     */
    private void init() {
        inflate(getContext(), R.layout.ls_pinmoney_contact_item, this);
        mNicknameTv = (TextView) findViewById(R.id.tv_nickname);
        mAvatarIv = (ImageView) findViewById(R.id.iv_avatar);
        mPhoneTv = (TextView) findViewById(R.id.tv_phone);
        mRightTv = (TextView) findViewById(R.id.tv_invite_again);
        mSelectOneIv = (ImageView) findViewById(R.id.iv_select_one);
    }

    @Override
    public void populate(final InvitationContactDO data) {
        // A null item leaves the row showing whatever the previous populate put there.
        if (data != null) {
            TextViewUtil.setTextOrEmpty(mNicknameTv, data.nickname);
            TextViewUtil.setTextOrEmpty(mPhoneTv, data.phone);

            // A bitmap already held on the item is used before the URL; it is wrapped in a
            // circular drawable so it matches the round images that GlideUtil loads in the else
            // branch, which passes the default contact icon.
            if (data.imgBitmap != null) {
                RoundedBitmapDrawable mDrawble = RoundedBitmapDrawableFactory.create(getResources(), data.imgBitmap);
                mDrawble.setCircular(true);
                mAvatarIv.setImageDrawable(mDrawble);
            } else {
                GlideUtil.showWithDefaultImgWidthCircle(getContext(), mAvatarIv,
                         data.imgUrl, R.drawable.ls_pinmoney_icon_defcontact);
            }
            // A row with isOpen cannot be selected: the label replaces the checkmark and the click
            // listener is removed, so a reused view does not keep a listener from an earlier item.
            if (data.isOpen) {
                mRightTv.setVisibility(VISIBLE);
                mSelectOneIv.setVisibility(GONE);
                TextViewUtil.setTextOrEmpty(mRightTv,
                        getContext().getString(R.string.ls_pinmoney_opened_card));
                setOnClickListener(null);
            } else {
                mRightTv.setVisibility(GONE);
                mSelectOneIv.setVisibility(VISIBLE);
                // The checkmark shows select only as of this call; a later click changes
                // data.select but does not change this icon until populate runs again.
                mSelectOneIv.setSelected(data.select);
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the new value; for example, an unselected item
                        // becomes selected and onSelectionChanged gets true.
                        data.select = !data.select;
                        if (mListener != null) {
                            mListener.onSelectionChanged(data, data.select, new Intent());
                        }
                    }
                });
            }
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void setSelectionListener(SelectionListener listener) {
        mListener = listener;
    }
}
