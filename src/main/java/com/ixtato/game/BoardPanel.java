/*
 * Drives the word-candidate board from the CacheManager word list. Deleting a word through
 * loadRecord removes it from the cache and the database. Then it either schedules a commit,
 * requests new suggestions tagged with a fresh FrameCounter.state, or pushes a new CustomPanel
 * holding the remaining words. setMode resets the stage when going from mode 2 to mode 0. Entering
 * mode 2 while a current item exists clears the input controller. getStage lazily builds a default
 * stage through KeyFactory with code 7.
 */
package com.ixtato.game;

import android.content.Context;

import com.ixtato.config.FrameCounter;
import com.ixtato.config.KeyFactory;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.panel2.CustomPanel;
import com.ixtato.component.panel2.ToolbarLayout;
import com.ixtato.core.CacheManager;
import com.ixtato.emoji.KeyLayout;
import com.ixtato.cache.WordCache;
import com.ixtato.model.Word;

public final class BoardPanel extends GameScreen
{
	public BoardPanel(Context c)
	{
		super(c);
	}

	@Override
	public final void setMode(int mode)
	{
		if(mode == 0)
		{
			if(this.mode == 2)
				this.resetStage();
		}
		else if(mode == 2)
		{
			if(CacheManager.hasCurrent())
				this.getService().inputController.clearAll();
		}
		super.setMode(mode);
	}

	@Override
	public final BaseKey[][] createGrid(int count)
	{
		return KeyLayout.buildLayoutAt(count);
	}

	@Override
	public final boolean loadRecord(Word word)
	{
		InputController keyTable = this.getService().inputController;

		// The word is removed before the checks below, so the list size they read already excludes
		// it.
		CacheManager.removeItem(word);
		word.deleteFromDb();

		//检查词语缓存
		if(!CacheManager.hasIndices() || CacheManager.listSize() == 0)
		{
			if(word.offset == 0) //提交
				keyTable.scheduleCommit();
			else
				WordCache.loadSuggestions(CacheManager.getCurrentItem().getText(), keyTable, ++FrameCounter.state);
		}
		else // 有可用的词
		{
			this.pushStage(new CustomPanel(this , KeyLayout.buildLayout()));
			this.refresh();
		}
		return true;
	}

	@Override
	public final Stage createStage()
	{
		int offset = 0;

		// A negative current index means there is no page left, and the caller receives null.
		if((offset = CacheManager.currentIndex()) >= 0)
			return new CustomPanel(this , KeyLayout.buildLayoutAt(offset));
		else
			return null; //说明没有了
	}

	public final void clearStage()
	{
		this.getService().inputController.reset();
		this.resetStage();
		// Message 8 hides the popup on the handler's thread.
		MessageHandler.sendWhat(8);
	}

	@Override
	public final Stage getStage()
	{
		// The stage is created the first time it is asked for; after that the stored one is
		// returned.
		if(super.getStage() == null)
		{
			this.setStage(KeyFactory.createHandler(7, this));
		}
		return super.getStage();
	}

	public final void cancelCurrent()
	{
		if(this.getStage() instanceof ToolbarLayout)
		{
			((ToolbarLayout)this.getStage()).updateSelection();
		}
		return;
	}
}
