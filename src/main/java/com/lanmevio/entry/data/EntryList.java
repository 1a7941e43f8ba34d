/*
 * Holds Entry objects as an ArrayList that also carries a settable view name for Viewable, and is
 * Serializable with a fixed serialVersionUID.
 */
package com.lanmevio.entry.data;

import java.io.Serializable;
import java.util.ArrayList;

public class EntryList extends ArrayList<Entry> implements Viewable, Serializable {

	private static final long serialVersionUID = -1797215192050958113L;

	private String mViewName;

	@Override
	public String getViewName() {
		return mViewName;
	}

	@Override
	public void setViewName(String viewName) {
		mViewName = viewName;
	}
}
