/*
 * One task from creditauth/taskList.do. finished is an int flag that defaults to 0, and quota is a
 * long that also defaults to 0.
 */
package com.solvino.market.pinmoney.data.model;

import com.lanmevio.entry.data.Entry;

public class RaiseMissionDO extends Entry {

	public String memo = "";
	public String authId = "";
	public String authName = "";
	public String authDesc = "";
	public String authIcon = "";
	public int finished = 0;
	public long quota = 0;
}
