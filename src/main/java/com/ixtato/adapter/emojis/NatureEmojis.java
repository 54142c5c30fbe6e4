/*
 * Builds the animal, plant and weather emoji from one space-separated list, in order.
 */
package com.ixtato.adapter.emojis;

/**
 * Animals, plants and weather.
 */
public final class NatureEmojis {
	public static final EmojiItem[] items = EmojiItem.of("🐶 🐱 🐭 🐹 🐰 🐻 🐼 🐨 🐯 🐮 🐷 🐸 🐵 🐔 🐧 🐦 🐟 🐬 🐳 🌸 🌹 🌻 🌲 🌵 🍀 🍁 🌞 🌙 ⭐ ☁ ⚡ ❄ 🌈 🌊");
}
