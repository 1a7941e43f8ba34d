/*
 * One recommended goods card with prices as ints and strings, a picture with its size, and a link.
 * initType picks the card's layout from the picture size.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.google.gson.annotations.SerializedName;

public class RecommendGoodDO extends Entry {
    /**
     * Gson maps the JSON key "new" to this field, because new is a Java keyword.
     */
    @SerializedName("new")
    public boolean newX;
    public int numRawPrice;
    public int numLingPrice;
    public int numRealPrice;
    public String desc;
    public String jumpUrl;
    public int width;
    public int height;
    public String picUrl;
    public String strRealPrice;
    public String name;
    public String strLingPrice;  //灵售价
    public String strRawPrice;
    public int saleLimit;

    /**
     * 是商品类型，横向还是竖向的
     */
    public static int HORIZON = 1001;
    public static int VERTICAL = 1002;
    public static int SQUARE = 1003;
    public int goodType = HORIZON;
    /**
     * Only three sizes set a type: 750x280, 370x280 and 370x570. For example, 370x570 gives
     * VERTICAL. Any other size leaves goodType as it was, which is HORIZON by default.
     */
    public void initType(){
        if(width == 750&&height == 280){
            goodType = HORIZON;
        }
        if(width == 370&&height == 280){
            goodType = SQUARE;
        }
        if(width == 370&&height == 570){
            goodType = VERTICAL;
        }
    }
}
