/*
 * Turns a HomeInitDTO into one flat list of HomeItemBean rows, each tagged with a type constant so
 * a list can pick a layout per row. Active subjects and subjects each become a title row followed
 * by one row per item. Picture ads become one row each. The special and mound blocks each become a
 * single row that wraps the whole block. Every row carries its block's orderNum, and the combined
 * list is sorted stably by it so blocks keep their configured order and each title stays ahead of
 * its items.
 */
package com.solvino.market.data.model;

import android.net.Uri;

import com.lanmevio.entry.data.Entry;
import com.solvino.market.appcommon.model.GoodsDO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 将首页配置数据拆分为统一的列表项，并按orderNum排序。
 */
public class HomeListBO extends Entry{


    /**
     * Null after the no-argument constructor; otherwise the rows from one of the builders.
     */
    public ArrayList<HomeItemBean> datas;
    /**
     * Row type codes stored in HomeItemBean.type, one per kind of row the builders create.
     */
    public static final int TOPIC_HEADER =1;

    public static final int GOODS_INFO =2;

    public static final int ACTIVE_TITLE =3;

    public static final int ACTIVE_INFO = 4;

    public static final int SPECIAL_INFO = 5;

    public static final int MOUND_INFO = 6;

    public static final int PIC_AD = 7;


    public HomeListBO() {
    }

    /**
     * Produces rows from all five column kinds, sorted by orderNum; config itself must be
     * non-null.
     */
    public HomeListBO(HomeInitDTO config){
        this.datas = buildHomeItems(config);
    }

    /**
     * Builds only subject rows, in input order and without sorting. A null list throws
     * NullPointerException in the loop.
     */
    public HomeListBO(ArrayList<HomeInitDTO.AppSubjectBean> appSubjects){
        this.datas = buildSubjectItems(appSubjects);
    }

    /**
     * Copies the goods fields onto a new row and gives it the owning subject's orderNum, so it
     * sorts together with its title row.
     */
    private HomeItemBean createGoodsBean(GoodsDO goodDto, int orderNum){
        HomeItemBean goodBean = new HomeItemBean();
        goodBean.type = GOODS_INFO;
        goodBean.thumbUrl = goodDto.thumbUrl;
        goodBean .prodCode = goodDto.prodCode;
        goodBean.prodName = goodDto.prodName;
        goodBean.suggestTip=goodDto.suggestTip;
        goodBean.price = goodDto.price;
        goodBean.unit =goodDto.unit;
        goodBean.saleTags = goodDto.saleTags;
        goodBean.unitDesc = goodDto.unitDesc;
        goodBean.innerCode = goodDto.innerCode;
        goodBean.limitNum = goodDto.limitNum;
        goodBean.availableNum = goodDto.availableNum;
        goodBean.saleStatus = goodDto.saleStatus;
        goodBean.shopId =  goodDto.shopId;
        goodBean.rawPrice = goodDto.rawPrice;
        goodBean.numRawPrice = goodDto.numRawPrice;
        goodBean.orderNum = orderNum;

        return goodBean;

    }


    /**
     * 获取活动中的商品
     */
    private HomeItemBean createActiveItemBean(HomeInitDTO.AppSubjectActiveBean.ItemsBean goodDto, int orderNum){
        HomeItemBean goodBean = new HomeItemBean();
        goodBean.type = ACTIVE_INFO;
        // Only the link and picture carry over. The item's own orderNum is replaced by the
        // block's.
        goodBean. jumpUrl =goodDto.linkedUrl;
        goodBean.thumbUrl = goodDto.picUrl;
        goodBean.orderNum = orderNum;

        return goodBean;

    }

    /**
     * 创建活动专题标题的bean
     */
    private HomeItemBean createActiveTitleBean(HomeInitDTO.AppSubjectActiveBean activeSub){
        HomeItemBean td = new HomeItemBean();
        td.type = ACTIVE_TITLE;
        td.columnTitle = activeSub.columnTitle;
        td.jumpUrl =activeSub.jumpUrl;
        // topicId is the itemId query parameter of the jump URL, or an empty string when absent.
        td.topicId=getQueryParam(activeSub.jumpUrl,"itemId");
        td.thumbUrl = activeSub.headUrl;
        td.orderNum = activeSub.orderNum;
        return td;
    }

    /**
     * 创建title的bean
     */
    private HomeItemBean createSubjectTitleBean(HomeInitDTO.AppSubjectBean subject){
        HomeItemBean td = new HomeItemBean();
        td.type = TOPIC_HEADER;
        td.columnTitle = subject.columnTitle;
        td.jumpUrl = subject.jumpUrl;
        td.topicId=getQueryParam(subject.jumpUrl,"itemId");
        td.thumbUrl = subject.headUrl;
        td.orderNum = subject.orderNum;
        return td;

    }


    private String getQueryParam(String jumpUrl, String id) {
        Uri uri = Uri.parse(jumpUrl);
        String itemId=uri.getQueryParameter(id);
        if(itemId==null){
            itemId="";
        }
        return itemId;
    }



    private ArrayList<HomeItemBean> buildHomeItems(HomeInitDTO config) {
        ArrayList<HomeItemBean> elements = new ArrayList<>();
        // Each null column is skipped, and the order of these blocks decides how rows with equal
        // orderNum end up after the sort.
        if (config.App_Subject_Active != null) {
            elements.addAll(buildActiveItems(config.App_Subject_Active));
        }

        if(config.App_Subject!=null){
            elements.addAll(buildSubjectItems(config.App_Subject));
        }

        if (config.App_PicAd != null) {
            elements.addAll(buildPicAdItems(config.App_PicAd));
        }

        if (config.App_Special != null) {
            elements.add(createSpecialBean(config.App_Special));
        }

        if (config.App_Mound != null) {
            elements.add(creareMoundBean(config.App_Mound));
        }

        // Collections.sort is stable, so rows with equal orderNum keep their insertion order.
        // Example: a subject with orderNum 3 and two goods adds three rows, all 3. A picture ad
        // with orderNum 2 moves ahead of all of them, and the title stays first among the three.
        Collections.sort(elements, new Comparator<HomeItemBean>() {
            @Override
            public int compare(HomeItemBean lhs, HomeItemBean rhs) {
                // Comparing instead of subtracting keeps the sign right even for extreme orderNum
                // values.
                int val = 0;
                if (lhs.orderNum > rhs.orderNum) {
                    val = 1;
                } else if (lhs.orderNum == rhs.orderNum) {
                    val = 0;
                } else {
                    val = -1;
                }
                return val;
            }
        });
        return  elements;
    }

    /**
     * 获取活动专题的item
     */
    private ArrayList<HomeItemBean> buildActiveItems(ArrayList<HomeInitDTO.AppSubjectActiveBean> dtos){
        ArrayList<HomeItemBean> activeElems = new ArrayList<>();
        for (HomeInitDTO.AppSubjectActiveBean activeSub : dtos) {
            activeElems.add(createActiveTitleBean(activeSub));
            // A null items list throws NullPointerException here. An empty one adds the title row
            // alone.
            for (HomeInitDTO.AppSubjectActiveBean.ItemsBean goodDto : activeSub.items) {
                activeElems.add(createActiveItemBean(goodDto, activeSub.orderNum));
            }
            //add marginBottom
            if (activeSub.marginBottom != 0) {
                activeElems.get(activeElems.size() - 1).marginBottom = activeSub.marginBottom;
            }
        }
        return activeElems;
    }

    /**
     * 获取专题的item
     */
    private ArrayList<HomeItemBean> buildSubjectItems(ArrayList<HomeInitDTO.AppSubjectBean> dtos){
        ArrayList<HomeItemBean> subjectElems = new ArrayList<>();
        for (HomeInitDTO.AppSubjectBean subject : dtos) {
            subjectElems.add(createSubjectTitleBean(subject));
            for (GoodsDO goodDto : subject.items) {
                subjectElems.add(createGoodsBean(goodDto, subject.orderNum));
            }
            //add marginBottom
            if (subject.marginBottom != 0) {
                subjectElems.get(subjectElems.size() - 1).marginBottom = subject.marginBottom;
            }
        }
        return subjectElems;
    }


    /**
     * 添加图片广告
     */
    private ArrayList<HomeItemBean> buildPicAdItems(ArrayList<HomeInitDTO.AppPicAdBean> dtos) {
        ArrayList<HomeItemBean> picAdElems = new ArrayList<>();
        // One row per ad with no item rows. Unlike the subject blocks, the margin is copied even
        // when it is zero.
        for (HomeInitDTO.AppPicAdBean picAd : dtos){
            HomeItemBean td = new HomeItemBean();
            td.type = PIC_AD;
            td.columnTitle = picAd.columnTitle;
            td.jumpUrl = picAd.jumpUrl;
            td.topicId=getQueryParam(picAd.jumpUrl,"itemId");
            td.thumbUrl = picAd.headUrl;
            td.marginBottom = picAd.marginBottom;
            td.orderNum = picAd.orderNum;
            picAdElems .add(td);
        }

        return picAdElems;
    }

    /**
     * Keeps the whole mound block on the row, so its items are read later through moundBean rather
     * than expanded here.
     */
    public HomeItemBean creareMoundBean(HomeInitDTO.AppMoundBean mound) {
        HomeItemBean mBean = new HomeItemBean();
        mBean.type = MOUND_INFO;
        mBean.moundBean = mound;
        mBean.orderNum =  mound.orderNum;

        return mBean;
    }

    /**
     * Like the mound row, it keeps the whole special block for later reading through specialBean.
     */
    public HomeItemBean createSpecialBean(HomeInitDTO.AppSpecialBean special) {
        HomeItemBean specialBean = new HomeItemBean();
        specialBean.type = SPECIAL_INFO;
        specialBean.specialBean= special;
        specialBean.orderNum =  special.orderNum;
        return specialBean;
    }

    /**
     * 目的是为了统一bean，所以进行了capsulation操作
     */
    public static class HomeItemBean extends GoodsDO {
        public String columnTitle;
        public String title;//列表显示的标题
        public String topicId;
        public int type;//分类，活动商品， 活动title，专题标题，专题商品
        public int orderNum;
        /**
         * Float so it can hold AppSubjectActiveBean's float margin; int margins from other blocks
         * widen into it.
         */
        public float marginBottom;
        public String jumpUrl;
        public HomeInitDTO.AppSpecialBean specialBean;
        public HomeInitDTO.AppMoundBean moundBean;
    }



}
