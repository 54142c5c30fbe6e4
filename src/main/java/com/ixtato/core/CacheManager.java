package com.ixtato.core;

import com.ixtato.model.Word;

import java.util.Vector;

/**
 * The candidate list, the stack of page ends over it, the last committed word and the words
 * committed so far in one phrase.
 */
public final class CacheManager {
	private static final Vector[] lists = { new Vector(), new Vector() };
	private static int nextIndex = 0;
	private static Vector list = lists[0];

	/** Each entry is where a page shown after the first one ends; the top is the page on screen. */
	private static final Vector indices = new Vector();
	private static Word currentItem = null;
	private static final Vector history = new Vector();

	public static Vector getList() {
		return list;
	}

	/** Empties the other list and makes it the current one, for a search to fill. */
	public static synchronized Vector nextList() {
		Vector next = lists[nextIndex];
		nextIndex = (nextIndex + 1) % lists.length;
		next.clear();
		list = next;
		return next;
	}

	public static int listSize() {
		return list.size();
	}

	public static boolean hasCurrent() {
		return !list.isEmpty();
	}

	public static Word firstItem() {
		return list.isEmpty() ? null : (Word) list.firstElement();
	}

	public static void removeItem(Word word) {
		list.remove(word);
	}

	public static void moveToFront(Word word) {
		list.remove(word);
		list.add(0, word);
	}

	public static void setCurrentItem(Word word) {
		currentItem = word;
	}

	public static Word getCurrentItem() {
		return currentItem;
	}

	/** A page of count keys is now shown after the last one. */
	public static void pushPage(int count) {
		indices.add(Integer.valueOf(topIndex() + count));
	}

	private static int topIndex() {
		return indices.isEmpty() ? 0 : ((Integer) indices.lastElement()).intValue();
	}

	public static boolean hasIndices() {
		return !indices.isEmpty();
	}

	public static void clearIndices() {
		indices.clear();
	}

	/** Where the next page starts, or -1 when no word is left for it. */
	public static int currentIndex() {
		int top = topIndex();
		return indices.isEmpty() || top >= list.size() ? -1 : top;
	}

	/** Where the page before the one on screen starts, or -1 when that is the first. */
	public static int previousIndex() {
		int size = indices.size();
		if (size < 2)
			return -1;
		return size == 2 ? 0 : ((Integer) indices.get(size - 3)).intValue();
	}

	/** Where the page on screen starts. */
	public static int lastVisibleIndex() {
		int size = indices.size();
		return size < 2 ? 0 : ((Integer) indices.get(size - 2)).intValue();
	}

	public static void popIndex() {
		if (!indices.isEmpty())
			indices.remove(indices.size() - 1);
	}

	public static void replaceTopIndex(int index) {
		popIndex();
		indices.add(Integer.valueOf(index));
	}

	public static void pushHistory(Word word) {
		history.add(word);
	}

	public static void popHistory() {
		if (!history.isEmpty())
			history.remove(history.size() - 1);
	}

	public static boolean hasHistory() {
		return !history.isEmpty();
	}

	public static Vector copyHistory() {
		return new Vector(history);
	}

	public static void clearHistory() {
		history.clear();
	}

	/** Drops the candidates and their pages when the keyboard hides. */
	public static void trimCache() {
		nextList();
		indices.clear();
	}
}
