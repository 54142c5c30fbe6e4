/*
 * Builds the face, hand and person emoji from one space-separated list, in order.
 */
package com.ixtato.adapter.emojis;

/**
 * Faces and people.
 */
public final class PeopleEmojis {
	public static final EmojiItem[] items = EmojiItem.of("😀 😁 😂 😃 😄 😅 😆 😉 😊 😋 😎 😍 😘 😐 😑 😶 😏 😒 😞 😔 😟 😢 😭 😱 😡 😴 😷 👍 👎 👌 👏 🙏 💪 👶 👦 👧 👨 👩");
}
