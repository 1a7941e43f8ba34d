/*
 * Holds the fields shared by every floor, and each subclass fixes T to the content type that Gson
 * fills into dataModule.
 */
package com.solvino.market.appcontainer.modelview.model;

/**
 * 楼层数据基类，由 Gson 从一个楼层 JSON 解析而来。
 * type 选择模板（见 ModelViewEngine），width、height、topMargin 为设计稿尺寸（宽 750），
 * dataModule 为模板的内容。
 */
public class BaseModelData<T> {

    public String type;

    public int width;

    public int height;

    public int topMargin;

    public T dataModule;
}
