/*
 * Holds resource ids for an empty-state view: an image, a text and, when commit is true, a button
 * label. Each constructor fills more of these fields and leaves the rest at zero or false.
 */
package com.platform.data;

import com.lanmevio.entry.data.Entry;

public class EmptyDO extends Entry {
    /**
     * 图片
     */
    public int imgResId;
    /**
     * 文案
     */
    public int textResId;
    /**
     * 点击事件
     */
    public boolean commit;

    /**
     * Stays zero unless the four-argument constructor is used.
     */
    public int commitTextResId;

    /**
     * 默认不需要点击
     * @param imgResId
     * @param textResId
     */
    public EmptyDO(int imgResId, int textResId) {
        this.imgResId = imgResId;
        this.textResId = textResId;
    }

    public EmptyDO(int imgResId, int textResId, boolean commit) {
        this.imgResId = imgResId;
        this.textResId = textResId;
        this.commit = commit;
    }

    public EmptyDO(int imgResId, int textResId, boolean commit, int commitTextResId) {
        this.imgResId = imgResId;
        this.textResId = textResId;
        this.commit = commit;
        this.commitTextResId = commitTextResId;
    }
}
