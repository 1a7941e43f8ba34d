/*
 * The outer class has no fields of its own. Each entry of the my-services list is a
 * MeServiceItemDO.
 */
package com.solvino.market.user.data.model;

import com.lanmevio.entry.data.Entry;

/**
 * 我的服务
 */
public class MeServiceDO extends Entry {

    public static class MeServiceItemDO extends Entry {
        public String picUrl;//	图标
        public String itemTitle;//	名称
        public String itemDesc;//	描述
        public int checkStatus;//	1 显示状态标记
        public String linkedUrl;//	跳转链接
    }
}
