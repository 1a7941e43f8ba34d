package com.solvino.market.appcontainer.anno;

/**
 * 字段类型
 */
public class StyleValueType {
    /**
     * 1.字符
     * 2.字体
     */
    public static final String TYPE_STRING = "string";

    /**
     * 对齐方式
     */
    public static final String TYPE_TEXT_ALIGN = "textAlign";

    /**
     * 颜色
     */
    public static final String TYPE_COLOR = "color";

    /**
     * 尺寸
     */
    public static final String TYPE_DIMENSION = "dimension";

    /**
     * 布尔
     */
    public static final String TYPE_BOOLEAN = "boolean";

    /**
     * 整型
     */
    public static final String TYPE_INT = "int";

    /**
     * 浮点型
     */
    public static final String TYPE_FLOAT = "float";

    /**
     * 事件
     */
    public static final String TYPE_EVENT = "event";

    //补齐类型
    public static final String TYPE_GRAVITY = "gravity";

    //图片
    public static final String TYPE_URL = "url";

    /**
     * 引用另一个样式
     */
    public static final String TYPE_REFERENCE_STYLE = "referenceStyle";

    /**
     * 引用另一个子view
     */
    public static final String TYPE_REFERENCE_JSON = "referenceView";


    /*
    * 控件的大小
    */

    public static final String TYPE_VIEW_SIZE = "viewSize";

    //-----------------------------默认值
    /**
     * 整型没有赋值，默认值为此
     */
    public static final int DEFAULT_NOT_SET_INT = -34952;

    /**
     * 颜色没有赋值，默认值为此
     */
    public static final int DEFAULT_NOT_SET_COLOR = -34953;

    /**
     * 浮点型没有赋值，默认值为此
     */
    public static final int DEFAULT_NOT_SET_FLOAT = 0;

    // 补齐类型没有设置时，默认值为此
    public static final int DEFAULT_NOT_SET_GRAVITY = -1;

}
