/*
 * Event carrying either an EdiInfoDO or a text string, with type telling which is meant; whichever
 * constructor is used leaves the other field null.
 */
package com.solvino.market.appcommon.event;

import com.solvino.market.appcommon.model.EdiInfoDO;

public class EdiEvent {
    public static int TYPE_INFO = 0;
    public static int TYPE_TEXT = 1;

    public int type;
    public EdiInfoDO info;
    public String text;

    public EdiEvent(int type, EdiInfoDO info) {
        this.type = type;
        this.info = info;
    }

    public EdiEvent(int type, String text) {
        this.type = type;
        this.text = text;
    }
}
