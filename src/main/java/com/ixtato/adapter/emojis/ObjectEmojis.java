/*
 * Builds the object, food and celebration emoji from one space-separated list, in order.
 */
package com.ixtato.adapter.emojis;

/**
 * Things, food and celebrations.
 */
public final class ObjectEmojis {
	public static final EmojiItem[] items = EmojiItem.of("🎁 🎈 🎉 🎂 🍎 🍊 🍉 🍇 🍓 🍚 🍜 🍞 ☕ 🍺 📱 💻 📷 📚 ✏ ✂ 🔑 💡 ⏰ ⚽ 🏀 🎵 🎸 💰 💊 👓");
}
