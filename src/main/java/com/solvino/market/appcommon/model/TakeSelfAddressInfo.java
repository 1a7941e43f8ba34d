/*
 * Serializable pickup-point record for a shop, so it can travel in Intent extras; coordinates are
 * Strings and distance a long.
 */
package com.solvino.market.appcommon.model;

import java.io.Serializable;

public class TakeSelfAddressInfo  implements Serializable {
    public String shopId;         //店铺ID
    public String addressId;           //自提点ID
    public String name;            //自提点名称
    public String address;         //自提点地址
    public String lng;   //经度
    public String lat;             //纬度
    public long distance;   //距离我多远
    public boolean recommend; //是否推荐
}
