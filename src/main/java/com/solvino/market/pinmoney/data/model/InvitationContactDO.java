/*
 * A contact entry that keeps a decoded Android Bitmap in imgBitmap alongside imgUrl. Both isOpen
 * and select start as false.
 */
package com.solvino.market.pinmoney.data.model;

import android.graphics.Bitmap;

import com.lanmevio.entry.data.Entry;

public class InvitationContactDO extends Entry {

	public String  nickname = "";
	public String  imgUrl = "";
	public String  phone = "";

	public boolean isOpen = false;
	public boolean select = false; //选择状态
	public Bitmap imgBitmap;
}
