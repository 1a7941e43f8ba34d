/*
 * An Entry that owns a mutable EntryList of child entries. add(entry, index) and insert(index,
 * entry) both insert at a position, and getEntries returns the live list rather than a copy.
 */
package com.lanmevio.entry.data;

public class ListEntry extends Entry {

	private static final long serialVersionUID = 8369729682149235659L;

	private EntryList mEntries = new EntryList();

	public void add(Entry entry) {
		mEntries.add(entry);
	}

	public void add(Entry entry, int index) {
		mEntries.add(index, entry);
	}

	public void clear() {
		mEntries.clear();
	}

	public EntryList getEntries() {
		return mEntries;
	}

	public void insert(int index, Entry entry) {
		mEntries.add(index, entry);
	}

	public void remove(Entry entry) {
		mEntries.remove(entry);
	}

}
