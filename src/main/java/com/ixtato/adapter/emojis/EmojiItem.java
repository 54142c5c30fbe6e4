package com.ixtato.adapter.emojis;

/**
 * One emoji of the emoji panel: the text that shows and is committed.
 */
public final class EmojiItem {
	public final String emoji;

	public EmojiItem(String emoji) {
		this.emoji = emoji;
	}

	/** The emoji of a space-separated list, in order. */
	static EmojiItem[] of(String list) {
		String[] texts = list.split(" ");
		EmojiItem[] items = new EmojiItem[texts.length];
		for (int i = 0; i < texts.length; i++)
			items[i] = new EmojiItem(texts[i]);
		return items;
	}
}
