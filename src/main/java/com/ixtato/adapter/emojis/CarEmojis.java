/*
 * Builds the vehicle and place emoji from one space-separated list, in order.
 */
package com.ixtato.adapter.emojis;

/**
 * Vehicles and places.
 */
public final class CarEmojis {
	public static final EmojiItem[] items = EmojiItem.of("🚗 🚕 🚌 🚓 🚑 🚒 🚲 🚄 🚇 ✈ 🚀 🚢 ⛵ 🚦 🏠 🏫 🏥 🏦 🏨 🏪 ⛪ 🗼 🗽 ⛰ 🌋 🏝");
}
