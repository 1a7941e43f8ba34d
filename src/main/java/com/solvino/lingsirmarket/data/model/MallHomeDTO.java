/*
 * Wraps the mall home payload as a list of raw JsonElement module trees.
 */
package com.solvino.lingsirmarket.data.model;

import com.lanmevio.entry.data.Entry;
import com.google.gson.JsonElement;

import java.util.ArrayList;

public class MallHomeDTO extends Entry{
	public ArrayList<JsonElement> modules;
}
