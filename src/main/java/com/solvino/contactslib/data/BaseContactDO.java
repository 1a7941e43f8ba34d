/*
 * Plain contact holder. Name and phone have getters and setters; pinyin, sort and shopID are set
 * only through the five-argument constructor or by subclasses, which see the protected fields. The
 * no-argument constructor leaves every field null.
 */
package com.solvino.contactslib.data;

/**
 * 联系人基础信息
 */
public class BaseContactDO {
    /**
     * 姓名拼音、排序字母与所属店铺，用于按字母分组显示
     */
    protected String pinyin;
    protected String contactsName;
    protected String contactsPhone;
    protected String sort;
    protected String shopID;

    public BaseContactDO() {
    }

    public BaseContactDO(String pinyin, String name, String phone, String sort, String shopID) {
        this.pinyin = pinyin;
        this.contactsName = name;
        this.contactsPhone = phone;
        this.sort = sort;
        this.shopID = shopID;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }
}
