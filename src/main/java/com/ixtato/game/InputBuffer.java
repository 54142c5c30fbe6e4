/*
 * Keeps the characters the user commits while learning is enabled, and sends their joined text to
 * EnglishSearch each time. append commits text to the editor first. history keeps only the first
 * character of each appended value. reset also clears the word board through
 * BoardPanel.clearStage.
 */
package com.ixtato.game;

import com.renvirio.version3.MainService;
import com.ixtato.config.FrameCounter;
import com.ixtato.core.CacheManager;
import com.ixtato.emoji.InputUtils;
import com.ixtato.cache.CacheProvider;
import com.ixtato.cache.EnglishSearch;

import java.util.Iterator;
import java.util.Vector;

/**
 * 已输入字符的缓冲
 */
public final class InputBuffer
{
	public MainService service;
	public Vector history = new Vector();

	public InputBuffer(MainService service)
	{
		this.service = service;
	}

	public final void append(String value)
	{
		CacheManager.clearIndices();
		InputUtils.commitText(this.service, value);
		if(CacheProvider.enableLearn)
		{
			// Only the first character is kept, so "abc" adds 'a'. value must be non-empty here.
			this.history.add(Character.valueOf(value.charAt(0)));
			// The search is tagged with the incremented counter, so replies to earlier searches no
			// longer match.
			EnglishSearch.search(this.toString() , ++FrameCounter.state);
		}
		return;
	}

	public final void clear()
	{
		this.history.clear();
		CacheManager.clearIndices();
	}

	/**
	 * 内部重置 , 不提交文本
	 * */
	public final void reset()
	{
		this.clear();
		this.service.facController.clearStage();
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder();
		Iterator<Character> ite = ((Vector<Character>) history).iterator();
		while(ite.hasNext())
		{
			sb.append(ite.next());
		}
		return sb.toString();
	}
}
