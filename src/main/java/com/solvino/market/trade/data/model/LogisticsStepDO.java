/*
 * Holds one step of a delivery trace: a description and a time string, plus two display flags. The
 * two-argument constructor takes the description first and the time second.
 */
package com.solvino.market.trade.data.model;

import com.lanmevio.entry.data.Entry;

public class LogisticsStepDO extends Entry {

	/**
	 * A new step starts unselected with its line shown; only the setters change either flag.
	 */
	private boolean select = false;
	private boolean showLine = true;

	// 配送时间
	private String infoTime;
	// 配送状态描述
	private String infoDesc;

	public LogisticsStepDO(){

	}

	public LogisticsStepDO(String desc,String time){
		infoTime = time;
		infoDesc = desc;
	}

	public String getInfoTime() {
		return infoTime;
	}

	public void setInfoTime(String infoTime) {
		this.infoTime = infoTime;
	}

	public String getInfoDesc() {
		return infoDesc;
	}

	public void setInfoDesc(String infoDesc) {
		this.infoDesc = infoDesc;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	public boolean isShowLine() {
		return showLine;
	}

	public void setShowLine(boolean showLine) {
		this.showLine = showLine;
	}
}
