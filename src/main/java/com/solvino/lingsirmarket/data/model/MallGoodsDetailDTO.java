/*
 * Holds one product's detail page data: shop, two product beans, media, services, specification
 * lists, coupons and the user's credit and login state. getSelectType and
 * MallShopGoodsBean.getSelectedAttrs both join the specValue of each attribute's selectedAttr, so
 * they reflect whatever choices are stored there. CouponItem can cross Android parcels, StageBean
 * copies itself by clone, and MedicalGoodsInfo starts with preset defaults.
 */
package com.solvino.lingsirmarket.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.GoodsDO;

import java.util.ArrayList;
import java.util.List;

public class MallGoodsDetailDTO extends Entry {
    //显示开通信用卡支付入口（0 显示，1 不显示）
    public boolean hideOpenCredit;
    // 用户信用卡等级, 0-2, 默认2信用额度
    public String  userType;
    // 用户现有信用卡额度（人民币元）
    public String  strCreditAmount;
    public int     numCreditAmount;
    // 用户是否登录
    public boolean hasLogin;
    // 用户是否已收藏本商品
    public boolean hasCollection;
    public boolean isMedicalGoods;
    public MallShopDO                   shopInfo;       // 店铺详情
    public MallShopGoodsBean            mallShopGoods;  // 商品详情-配置推荐商品
    public MallShopGoodsBean            mallShopGoodsItem;  //单品信息-非配置推荐商品
    public ArrayList<MediaListBean>     mediaList;      // 图片展示
    public ArrayList<ServicesListBean>  servicesList;   // 商品服务
    public ArrayList<SkuAttrNameListBean> skuAttrNameList;   // 商品规格
    public ArrayList<GoodsSpecificationBean> goodsAttrList; // 商品的规格
    public String             linkUrl;        // 获取优惠券的H5链接
    public String             authPageUrl;       // 授权页H5链接
    public ArrayList<CouponItem> coupons;
    /**
     * 信用卡还款已提交花沙等支付前端判断用字段，有value就隐藏优惠券
     */
    public String couponsStr;

    public String getSelectType() {

        StringBuffer sb = new StringBuffer();

        if(skuAttrNameList != null){
            // Attributes without a selection are skipped. With selections "Red" and "L" and one
            // unselected attribute, the result is "Red L " with a trailing space; a null list
            // gives an empty string.
            for(SkuAttrNameListBean attr : skuAttrNameList){
                if(attr.selectedAttr != null){
                    sb.append(attr.selectedAttr.specValue).append(" ");
                }
            }
        }


        return  sb.toString();
    }

    /**
     * Created with the object, so a freshly constructed instance always has a MedicalGoodsInfo to
     * read defaults from.
     */
    public MedicalGoodsInfo medicalGoodsInfo = new MedicalGoodsInfo();


    /**
     * CouponItem implements Parcelable by hand; writeToParcel and the Parcel constructor must
     * write and read fields in the same order and types.
     */
    public static class CouponItem extends Entry implements Parcelable{
        public String couponTitle;
        public String couponDesc;
        public String poolNo;
        public String couponTag;
        public int numPrice;// 优惠券金额
        public int status;// 状态（0:可领取，1:已领取，2:已抢完，3:不可领
        public int    couponType;     //(1,"1:直减,2:折扣,3:满减"
        public String couponPrice;  //优惠券显示用
        public String effectDateTip;//有效期提示
        public String statusTip;    //:状态表述（继续领取,   去使用,   已抢完
        public String limitTip;   //:使用门槛，可用范围描述
        public boolean isCreditCardPayment;//是否需要信用卡支付，华卡用前端展示跳转用
        public String iconUrl;//图标
        public String shopName;//店铺名称
        public int shopId;
        public String couponUnableUserReason; // 兑礼卡的不能兑换原因
        public boolean userCouponAble;//兑礼卡是否可用

        /**
         * Reads in exactly the order writeToParcel writes: three strings, three ints, four
         * strings, shopId as an int, then shopName and iconUrl.
         */
        protected CouponItem(Parcel in) {
            couponTitle = in.readString();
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
         * CREATOR is the static field Android looks up to rebuild CouponItem objects and arrays
         * from a Parcel.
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
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

            // couponTag, isCreditCardPayment, couponUnableUserReason and userCouponAble are not
            // written, so after unparcelling they hold null or false.
            dest.writeString(couponTitle);
            dest.writeString(couponDesc);
            dest.writeString(poolNo);
            dest.writeInt(numPrice);
            dest.writeInt(status);
            dest.writeInt(couponType);
            dest.writeString(couponPrice);
            dest.writeString(effectDateTip);
            dest.writeString(statusTip);
            dest.writeString(limitTip);
            dest.writeInt(shopId);
            dest.writeString(shopName);
            dest.writeString(iconUrl);
        }
    }

    /**
     * status and spuId are Strings here; only id and viewOrder are ints.
     */
    public static class GoodsSpecificationBean extends Entry {

        /**
         * id : 7377
         * spuId : 2880000330
         * attrName : 颜色
         * attrValue : 深灰色
         * viewOrder : 10
         * status : 1
         */

        public int     id;
        public String  spuId;
        public String  attrName;
        public String  attrValue;
        public int viewOrder;
        public String  status;

    }

    public static class MediaListBean extends Entry{

        /**
         * prodCode	否	String	商品编码
         * id	否	String	图片标识
         * height	否	String	图片高,单位px
         * placeType	否	Integer	目标平台:1手机壳,2Pad壳
         * width	否	String	图片宽,单位px，注意：单位像素
         * mediaType	否	Integer	1图片2视频3文档4音频
         * orderNum	否	String	序号
         * mediaUrl	否	String	多媒体链接
         */
        public int  id;
        /**
         * height, width and orderNum are ints in code, whatever types the field table above lists.
         */
        public int height;
        public int width;
        public String prodCode;
        public int    placeType;
        public int    mediaType;
        public int    orderNum;
        public String mediaUrl;
        public String  spuId;

    }

    /**
     * One specification dimension with its candidate values. selectedAttr holds the value chosen
     * for it, which the two attribute-joining methods read.
     */
    public static class SkuAttrNameListBean extends Entry{

        public int     id;
        public String nameId;
        /**
         * viewOrder is private so that setting it also updates every value in itemAttrValueList.
         */
        private int viewOrder;
        //规格对象
        public List<ItemAttrValueListBean> itemAttrValueList;
    	//规格类别编码
        public String categoryCode;
        //父规格编码编码
    	public int parentId;
        //规格类别名称
        public String specName;
        //规格类别状态
        public String status;
        public String type;
        //初始化选中的属性
        public ItemAttrValueListBean selectedAttr;

        public static class ItemAttrValueListBean extends Entry{
            public int id;
            public String skuId;
            public String specValue;
            public int    status;
            public String nameId;
            public int viewOrder;
            public String valueId;

            //是否可点击
            public boolean canSelected = false;
            //是否选中
            public boolean selected = false;
        }

        /**
         * Copies the order onto every value. itemAttrValueList must be non-null first, and an
         * empty list changes only this bean.
         */
        public void setViewOrder(int viewOrder) {
            this.viewOrder = viewOrder;
            for (ItemAttrValueListBean item : itemAttrValueList)
                item.viewOrder = viewOrder;
        }

        public int getViewOrder() {
            return viewOrder;
        }
    }

    public static class MedicalGoodsInfo extends Entry{

        // 0 按件计算  1 按人头计算
        public int pricingMethod;
        /**
         * These defaults stay until replaced, including isCanPay starting true and convertedRmb
         * held as text rather than a number.
         */
        public String currencyName = "韩元";
        public boolean isCanPay = true;
        //韩元转灵币汇率
        public String convertedRmb = "1000000";
    }

    public static class StageBean extends Entry implements Cloneable {
        public long capitalAmount;
        public String discountNum;
        public boolean select;
        public int serviceAmount;
        public int stageNum;
        public double stageRate;
        public String subTitle;
        public long totalCapitalAmount;
        public long totalServiceAmount;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Object.clone gives a field-by-field copy. Every field is a primitive or an immutable
            // String, so the copy shares nothing that can change. The declared exception cannot
            // occur because the class is Cloneable.
            return super.clone();
        }
    }


    /**
     * Extends GoodsDO with instalment, limited-time and source fields and its own skuAttrNameList.
     */
    public static class MallShopGoodsBean extends GoodsDO {


        public String detailInfo;
        //可售性说明
        public String deliveryTip;
        //飞机标
        public String flagUrl;
        //支持的分期数量
        public int supportStage;

        //分期
        public ArrayList<StageBean> stageList;

        //是否有分期有就有
        public int status;
        public String simpleDesc;
        public String availableTitle;
        public ArrayList<SkuAttrNameListBean> skuAttrNameList;
        //存取分期标签
        public String stageStr = "";
        //最大分期数
        public int stageMaxNum = 0;
        //月供金额
        public String stageAmount = "0";
        //选择的分期
        public int stageNum;
        //限时购: 1 抢购中
        public int secStatus;
        //限时价 单位分
        public long specialPrice;
        public String remainTimeStr;
        public String saleStatusStr;
        //商品来源
        public int prodSource;
        public String prodSourceTitle;

        /**
         * Same join as the outer getSelectType but over this bean's own list, so the two can
         * differ when the lists hold different selections.
         */
        public String getSelectedAttrs() {
            StringBuffer sb = new StringBuffer();

            if(skuAttrNameList != null){
                for(SkuAttrNameListBean attr : skuAttrNameList){
                    if(attr.selectedAttr != null){
                        sb.append(attr.selectedAttr.specValue).append(" ");
                    }
                }
            }
            return  sb.toString();
        }

    }
}
