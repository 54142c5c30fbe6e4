/*
 * Builds the symbol and sign emoji from one space-separated list, in order.
 */
package com.ixtato.adapter.emojis;

/**
 * Symbols and signs.
 */
public final class PunctuationEmojis {
	public static final EmojiItem[] items = EmojiItem.of("❤ 💔 💕 💯 ✅ ❌ ❓ ❗ ⭕ ➕ ➖ ✖ ➗ ♻ ⚠ 🔴 🔵 ⬆ ⬇ ⬅ ➡ 🆗 🆕 🆒 ©️ ®️ ™️");
}
