/*
 * Gathers an order's delivery details: courier, buyer contact and address, express carrier fields
 * and coordinates. OrderDetail.orderTransport holds it, and lng and lat are Strings, as in
 * OrderDetailDTO.TransInfoBean.
 */
package com.solvino.market.trade.model;

public class OrderAddressInfo {

    public String courierName;
    public String courierMobile;
    public String transPortInfo;
    public String transportExpress;
    public String transportExpressInfo;
    public String transportExpressNo;
    public String lng;
    public String lat;
    public String buyerMobile;
    public String buyerAddress;
    public String buyerName;
    public String transportTime;


}
