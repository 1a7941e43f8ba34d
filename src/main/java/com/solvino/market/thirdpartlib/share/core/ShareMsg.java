/*
 * Carries what to share: the type is fixed when the object is built, uri and targetUrl are public
 * fields, and title, content and phone go through plain accessors.
 */
package com.solvino.market.thirdpartlib.share.core;

import java.io.Serializable;

/**
 * 分享内容。shareType 0 is a link share (title, content, targetUrl, uri as its picture), 1 an
 * image share (uri is the image). ShareActivity keeps it across a restart, so it is Serializable.
 */
public class ShareMsg implements Serializable {
    /**
     * Final, so an object cannot change from a link share to an image share.
     */
    public final int shareType;
    /**
     * Picture or image: a remote url or a local path; the prepare step replaces it with the local
     * copy it saved.
     */
    public String uri;
    public String targetUrl;
    private String title;
    private String content;
    /**
     * 短信邀请的手机号，空时打开通讯录
     */
    private String phone;

    /**
     * Every field but shareType starts null until it is set.
     */
    public ShareMsg(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
