/*
 * Holds one advertising image from a reply: its URL, width and height, order number, placement and
 * jump link.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class ADImageDO extends Entry {

	public String adDesc;
	public String adPlace;
	public double gmtCreate;
	public String adUrl;
	public double gmtModified;
	public int height;
	public int id;
	public int orderNum;
	public int width;
	public String jumpUrl;
}
