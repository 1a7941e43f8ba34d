/*
 * Holds a group-buy order's detail: the activity, the team members, timing, status codes and the
 * goods shown with it. hasFull compares the activity's required headcount with the members already
 * listed, so it needs both active and grouponTeamMemberList filled first.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class GBDetailDTO extends Entry {

    public ActiveBean active;

    public int userType;        //用户身份（1团长、2参团）
    public long remainTime;     //剩余时间
    public List<GrouponTeamMemberListBean> grouponTeamMemberList;
    public List<String> carouselList;
    public String orderId;      //订单号
    public int rondaId;         //团id
    /**
     * RondaStatusEnum defines codes 0 to 3 only; 4 has no constant.
     */
    public int rondaStatus;     //拼团状态(0拼团中、1拼团成功、2拼团失败、3过期、4不存在)
    public int orderStatus;     //订单状态
    public int restMemberNum;   //差多少人
    public GBMallShopItemDO mallShopGoodsItem;
    public List<MoreGrouponGoodsListBean> moreGrouponGoodsList;
    public ArrayList<ServicesListBean> servicesList;
    public ArrayList<SkuAttrNameListBean> skuAttrNameList;
    public boolean hasLogin;
    public boolean joinStatus;  //是否参团（true参团、false未参团）
    public boolean leaderStatus;
    public boolean isNew;   //是否新人团

    /**
     * 是否满团
     */
    public boolean hasFull() {
        // Missing data reads as not full rather than throwing.
        if (active == null || grouponTeamMemberList == null) {
            return false;
        }

        // An empty member list is never full, even if fightGroupPeople were 0.
        if (grouponTeamMemberList.size() == 0) {
            return false;
        }

        // Full once members reach the target: with fightGroupPeople 3, two members give false and
        // three or more give true.
        return active.fightGroupPeople <= grouponTeamMemberList.size();
    }

    /**
     * 咕噜拼团拼团信息
     */
    public static class ActiveBean extends Entry {
        public String thumbUrl;     //图片地址
        public String activeName;   //活动名称
        /**
         * activeId is a String here, while GBGoodsDetailDTO.ActiveBean and
         * MoreGrouponGoodsListBean hold it as an int.
         */
        public String activeId;     //活动id
        public int activeType;      //活动类型(0拼团)
        public String appId;        //拼团appid
        public String strRawPrice;  //商品原价
        public int fightGroupPeople;//参团人数
        public int fightGroupShot;  //拼团次数
        public String strPrice;     //拼团最低价
        public int status;          //1未开始、2拼团开始、3参团开始、4过期
        public int limitNum;        //最多购买x件
        public int limitStatus;     //1无限制、0限制购买
        public String startTime;    //拼团开始时间
        public String endTime;      //拼团结束时间
        public int huaKaUserStatus; //用户是否拥有华咔通（0未购买（不是华卡用户）、1已购买（是华卡用户）
        public int zeroBuyStatus;   //零元购（0不支持零元购、1已领取零元购、2未领取零元购）
        public int newUserStatus;   //1新人、0老用户
    }

    public static class GrouponTeamMemberListBean extends Entry {
        public String userId;
        public String userImgUrl;
        public String orderDate;
        public int orderStatus;
        public boolean isCommander;//是否是团长
    }
}
