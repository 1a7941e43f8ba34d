/*
 * A serializable root type with no state, so every entry can be Java-serialized.
 */
package com.lanmevio.entry.data;

import java.io.Serializable;

/**
 * Base of every list and view entry.
 */
public class Entry implements Serializable {

	private static final long serialVersionUID = 1L;
}
