/*
 * Lets data carry, and change, the name of the view that shows it.
 */
package com.lanmevio.entry.data;

/**
 * Data that names the view it is shown with.
 */
public interface Viewable {

	String getViewName();

	void setViewName(String viewName);
}
