/*
 * Wraps a mall goods detail with the user's context: login state, the hasOpenLhq flag, a credit
 * amount as a string and an int, and the coupons that apply. CouponItem is Parcelable, so coupon
 * objects can travel through an Android Parcel; the outer object does not implement Parcelable.
 */
package com.solvino.lingsirmarket.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;

public class MallGoodsDTO extends Entry {
    public String couponsStr;
    public ArrayList<CouponItem> coupons;
    public boolean hasOpenLhq;
    public boolean hasLogin;
    public String strCreditAmount;
    public int numCreditAmount;
    public MallGoodsDO mallGoodsDetail;

    public static class CouponItem extends Entry implements Parcelable {
        public String couponTitle;
        public String couponDesc;
        public String poolNo;
        public int numPrice;
        public int status;
        public int couponType;
        public String couponPrice;
        public String effectDateTip;
        public String statusTip;
        public String limitTip;
        public String iconUrl;
        public int shopId;
        public String shopName;

        /**
         * Reads fields in exactly the order writeToParcel writes them. shopId comes before
         * shopName, and iconUrl comes last even though it is declared earlier. Reordering either
         * side alone shifts every later value into the wrong field.
         */
        protected CouponItem(Parcel in) {
            couponTitle= in.readString();
            couponDesc = in.readString();
            poolNo = in.readString();
            numPrice = in.readInt();
            status = in.readInt();
            couponType = in.readInt();
            couponPrice = in.readString();
            effectDateTip = in.readString();
            statusTip = in.readString();
            limitTip = in.readString();
            shopId = in.readInt();
            shopName = in.readString();
            iconUrl = in.readString();
        }

        /**
         * Lets Android rebuild CouponItem objects and arrays from a Parcel by delegating to the
         * Parcel constructor.
         */
        public static final Creator<CouponItem> CREATOR = new Creator<CouponItem>() {
            @Override
            public CouponItem createFromParcel(Parcel in) {
                return new CouponItem(in);
            }

            @Override
            public CouponItem[] newArray(int size) {
                return new CouponItem[size];
            }
        };

        @Override
        public int describeContents() {
            // Zero, because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // The flags argument is ignored. Any new field must be appended here and read at the
            // same position in the constructor.
            parcel.writeString(couponTitle);
            parcel.writeString(couponDesc);
            parcel.writeString(poolNo);
            parcel.writeInt(numPrice);
            parcel.writeInt(status);
            parcel.writeInt(couponType);
            parcel.writeString(couponPrice);
            parcel.writeString(effectDateTip);
            parcel.writeString(statusTip);
            parcel.writeString(limitTip);
            parcel.writeInt(shopId);
            parcel.writeString(shopName);
            parcel.writeString(iconUrl);
        }
    }


}
