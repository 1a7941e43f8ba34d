/*
 * Lists three category kinds, each pairing a lowercase key with a display label held in public,
 * mutable fields.
 */
package com.solvino.lingsirmarket.data.model;

public enum CategoryEnum {
    CATEGORY("category", "分类"),//分类
    MODULE("module", "模板"),//模板
    HTML("html", "H5");  //h5

    public String category;
    public String name;

    CategoryEnum(String category, String name) {
        this.category = category;
        this.name = name;
    }
}
