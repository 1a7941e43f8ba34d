package com.platform.data;

import com.lanmevio.entry.data.Entry;

public class AddressItemDTO extends Entry{
    public String userId;//	用户ID
    public int addressId;//	收货地址id(新增地址的时候不填)
    public int id;//	收货地址id(新增地址的时候不填)
    public int status;//	状态 1启用0删除
    /**
     * Defaults to an empty string rather than null, so tag stays non-null until data replaces it.
     */
    public String tag ="";//	标签：如爸爸公司
    public String name;//	收货人
    public String sex;//	性别
    public String cell;//	手机号码
    public String address;//	真实地址
    public String locationName;//	定位出来的位置
    public String locationAddress;//	定位出来的位置（用户可以选择）
    public String longitude;//	经度
    public String latitude;//	纬度
    public String idCard;//	收货人身份证号(海关清关)
    public int isSelected;//是否被选中
    public String freightMchId;//运费模板
    public String saleTime;//配送时间":"09:00~18:00
    public long distance = 0; //距离商家
    public boolean couldDelivery = false ;//是否能送达
    public float gmtCreate; // 创建时间
    public float gmtModified; // 修改时间
    /**
     * -1 is the default before any type is set; only 1 and 2 have a meaning.
     */
    public int transType = -1 ;//type = 1, 超区配送，type = 2, 门店自提

    //内部业务,电子发票抬头数据起始标志位
    public boolean hasOutOfRangeTitle = false ;

    public AddressItemDTO() {

    }
}
