/*
 * A fixed array of up to four keys with a count of the slots in use; removeAt shifts later entries
 * left.
 */
package com.ixtato.game;

import com.ixtato.component.key.BaseKey;

public final class PieceList
{
	private final int capacity = 4; //最多四个键值
	public final BaseKey[] items = new BaseKey[this.capacity];
	public int count = 0;

	public final void removeAt(int offset)
	{
		// With count 3, removeAt(0) moves items 1 and 2 to slots 0 and 1 and leaves count at 2.
		this.count--;
		for(int n = offset ; n < this.count ; n++)
		{
			this.items[n] = this.items[n + 1];
		}
		return;
	}
}
