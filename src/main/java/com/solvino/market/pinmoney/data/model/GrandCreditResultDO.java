/*
 * Describes a credit-grant step: a config id, type, route, memo and serial number, plus InitDO
 * parameters for the page shown at that step. InitDO nests three bean types: buttons, a shared
 * submit setting, and third-party project items, each of which carries its own grantConfig,
 * ordering and flags.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:
 * 授信接口返回结果 data 部分的实体
 */
public class GrandCreditResultDO extends Entry {

        public String grantConfig;
        public InitDO grantConfigParams;
        public String grantConfigType;
        public String grantConfigRoute;
        public String memo;
        public String serialNo;

        public static class InitDO extends Entry {
            public String title;
            public String status;
            public String remark;
            public String picUrl;
            public String appealCell;
            public String h5Url;
            /**
             * Each ButtonBean carries a type, label text and route.
             */
            public ArrayList<ButtonBean> buttons;
            public ThirdsCommonBean thirdsCommon;
            public List<ThirdsProjectsBean> thirdsProjects;

            public static class ButtonBean extends Entry {
                public String buttonType;
                public String button;
                public String buttonRoute;


            }

            public static class ThirdsProjectsBean extends Entry {
                public String grantConfig;
                public String grantConfigName;
                public String icon;
                public boolean must;
                public boolean route;
                public String remark;
                public String selectiveId;
                public int sorts;
                public int status;
               /**
                * This is the only field with an initializer, so it starts false on every new
                * instance; the other fields keep Java defaults (null, 0, false).
                */
               public boolean  showLabel=false;
            }

            public static class ThirdsCommonBean extends Entry {
                public boolean submit;
                public String submitUrl;



            }

        }


}
