/*
 * Keyboard-mode screen that lets keys be rearranged by dragging. On the first move, onDrag takes
 * the pressed key as the piece and repaints only keys of its index, plus those with index -2.
 * Later moves track the key under the finger as the target, and each move shifts the piece through
 * DragController.dragTo. onPause ends the drag. If both selections share an index, the two keys
 * swap grid slots, index, bounds and tint, and the swap is queued to KeyboardDao. Otherwise the
 * panel is locked while MoveAnimator brings the piece back. onReset handles backspace against the
 * composition and the word board, and canPass lets a key code pick a word from the board's first
 * row.
 */
package com.ixtato.game;

import android.content.Context;
import android.inputmethodservice.InputMethodService;
import android.widget.LinearLayout;

import com.renvirio.version3.MainService;
import com.ixtato.config.FrameCounter;
import com.ixtato.config.KeyFactory;
import com.ixtato.config.KeyTable;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.panel2.CustomLayout;
import com.ixtato.component.panel2.CustomPanel;
import com.ixtato.core.CacheManager;
import com.ixtato.core.CacheRegistry;
import com.ixtato.emoji.InputUtils;
import com.ixtato.emoji.KeyLayout;
import com.ixtato.dictionary.KeyboardDao;
import com.ixtato.model.BitmapCropper;
import com.ixtato.model.PhonemePair;
import com.ixtato.model.SpellState;
import com.ixtato.model.Word;

import java.util.Timer;

/**
 * <p>用于 <b>键盘模式</b> 的数据组</p>
 */
public final class GamePanel extends GameScreen
{
	private DragController dragController = null;

	public GamePanel(Context c)
	{
		super(c);
		setMode(0);
	}

	@Override
	public final void onDrag(float x , float y)
	{
		// The controller is created on the first move. Once busy, it ignores moves until onPause
		// discards it.
		if(dragController == null)
			dragController = new DragController(this);
		else if(dragController.busy)
			return;

		// When select fails, only dragTo runs below, and it returns at once if no piece has been
		// chosen yet.
		if(this.getStage().select(x , y))
		{
			if(this.getStage().getSelection() == null)
			{
				//点在空白处，就不响应
				return;
			}

			// First move of a drag: slot 0 is still empty, so the key under the finger becomes the
			// piece.
			if(dragController.selections[0] == null)
			{
				//1. 取得被按下的键
				BaseKey key = this.dragController.game.getStage().getSelectedPiece();
				if(key.index < 0)
				{
					//该键不允许拖动
					this.dragController.busy = true;
					return;
				}

				int index = key.index;

				//2. 清空并渲染图形
				this.dragController.game.clearCanvas();

				Stage stage = this.dragController.game.getStage();
				BaseKey[][] pieces = stage.getGrid();
				for (int n = 0; n < pieces.length; n++)
				{
					for (int p = 0; p < pieces[n].length; p++)
					{
						// Only keys sharing the piece's index, or having index -2, are repainted;
						// every other key stays cleared.
						if (pieces[n][p].index == index ||
									pieces[n][p].index == -2)
						{
							pieces[n][p].render(stage.screen);
						}
					}
				}

				this.dragController.game.panel.postInvalidate();
				//3. 计算位置
				key.setBoundsList(this.dragController.game);
				key.commitBounds(this.dragController.game);

				//4. 初始化选区
				this.dragController.setSelection(0 , new BitmapCropper());
				this.dragController.setSelectionCell(0 , this.getStage().getSelection());
				this.dragController.selectAt(0 , x , y);
			}
			else
			{
				// Later moves: slot 0 is the piece and slot 1 is the target from the previous
				// move, if any.
				BitmapCropper front = this.dragController.selections[0] , back = this.dragController.selections[1];

				// 刷新面板
				front.pixels.writePixels(this.dragController.game.panel.getBitmap());
				this.dragController.game.redrawRect(front.pixels.getRect());

				// 恢复上一个目标键的显示
				if(back != null)
				{
					if(DragController.sameKind(front , back))
					{
						back.key.drawPressed(this.dragController.game);
					}
					else
					{
						back.key.setBoundsList(this.dragController.game);
					}
					back.key.commitBounds(this.dragController.game);
				}
				else
				{
					// With no earlier target, an empty cropper is put in slot 1 for
					// setSelectionCell to fill.
					back = new BitmapCropper();
					this.dragController.setSelection(1 , back);
				}

				// 初始化第二个选区
				this.dragController.setSelectionCell(1 , this.getStage().getSelection());
				this.dragController.selectAt(1 , x , y);

				if(!this.dragController.bothSelectedMatch())
				{
					if(DragController.sameKind(front , back))
					{
						back.key.drawPressed(this.dragController.game);
					}
					else
					{
						// 确定按键位置
						back.key.setBoundsList(this.dragController.game);
					}
					front.key.setBoundsList(this.dragController.game);
				}
				else
				{
					// 两个选区匹配：目标键绘制到被拖动键的位置
					back.key.setBoundsList(this.dragController.game);
					front.key.setBoundsList(this.dragController.game);
					back.key.renderAt(this.dragController.game , front.key.computeBounds(this.dragController.game));
				}
				front.key.commitBounds(this.dragController.game);
				back.key.commitBounds(this.dragController.game);

				// Re-reading here makes the cropper hold the bitmap as it looks after the redraws
				// above.
				front.pixels.readPixels(this.dragController.game.panel.getBitmap());
			}
		}

		// 移动被拖动的键
		dragController.dragTo(x , y);
	}


	@Override
	public final boolean loadRecord(Word word)
	{
		InputController keyTable = this.getService().inputController;

		CacheManager.removeItem(word);
		word.deleteFromDb();

		//检查词语缓存
		if(CacheManager.listSize() == 0)
		{
			// Once the list is empty, all pending input is cleared.
			keyTable.clearAll();
		}
		else
		{
			if(CacheManager.hasIndices())
			{
				// The page is rebuilt from the last visible index, and the top index moves past
				// the keys now shown: offset 10 with 8 keys gives 18.
				int offset = CacheManager.lastVisibleIndex();
				this.getStage().setGrid(KeyLayout.buildPages(offset));
				this.refresh();
				int off = offset + KeyLayout.countKeys(this.getStage().getGrid());
				CacheManager.replaceTopIndex(off);
			}
		}
		return true;
	}

	@Override
	public final BaseKey[][] createGrid(int offset)
	{
		return KeyLayout.buildPages(offset);
	}

	@Override
	public final void submit(Word word)
	{
		super.submit(word);
		// The stage is reset only after the base class has submitted the word.
		this.resetStage();
	}

	@Override
	public final void onReset()
	{
		MainService service = this.getService();

		InputController keyTable = service.inputController;
		BoardPanel kpc = service.facController;
		boolean invalid = false;

		CacheRegistry.getInstance().refresh();

		SpellState currentBuffer = keyTable.composition;
		currentBuffer.setDirty(false);

		if(currentBuffer.pairs.size() > 0)
		{
			int pos = currentBuffer.cursor;

			// A cursor outside 0..size-1 falls back to the last pair; with 3 pairs and cursor 3,
			// pos becomes 2.
			if(pos >= 0 && pos < currentBuffer.pairs.size())
			{

			}
			else
				pos = currentBuffer.pairs.size() - 1;

			PhonemePair pair = (PhonemePair)currentBuffer.pairs.get(pos);

			// A pair missing its rhyme or its initial is removed whole and the cursor moves to the
			// end; a full pair only loses its rhyme.
			if(pair.rhyme.equals(KeyTable.EMPTY))
			{
				// 字串后面无韵母跟随，则直接删除
				currentBuffer.removeAt(pos);
				currentBuffer.cursor = currentBuffer.pairs.size();
			}
			else if(pair.initial.equals(KeyTable.EMPTY))
			{
				//直接删除
				currentBuffer.removeAt(pos);
				currentBuffer.cursor = currentBuffer.pairs.size();
			}
			else
			{
				// 仅删除韵母
				pair.rhyme = KeyTable.EMPTY;
			}

			invalid = true;
		}

		if(invalid)
		{
			// After an edit with no candidates left, the counter bump outdates any tagged request
			// before everything is cleared.
			if(!keyTable.hasCandidates())
			{
				FrameCounter.state++;
				keyTable.clearAll();
			}
			else
			{
				keyTable.scheduleCommit();
			}
		}
		else if(!keyTable.hasCandidates() && kpc.getStage() instanceof CustomPanel)
		{
			//词组删除键符处理
			kpc.clearStage();
		}
		else
		{
			//直接给输入法删除字符
			InputUtils.sendBackspace((InputMethodService)this.getService());
		}
		return;
	}

	@Override
	public final Context getContext()
	{
		return super.getContext();
	}

	@Override
	public final boolean canPass(int key_code)
	{
		// Keys are handled here only while no characters are buffered.
		if(this.getService().inputBuffer.history.isEmpty())
		{
			int code = key_code;
			BoardPanel count = this.getService().facController;

			// key_code serves as a zero-based column in the board's first row, so 2 picks the
			// third word; listSize must exceed it.
			if(!this.getService().inputController.hasCandidates() && (count.getStage() instanceof CustomPanel))
			{
				//处理词组列表
				count.clearStage();
			}
			else if(CacheManager.hasCurrent() && CacheManager.listSize() > code && (count.getStage() instanceof CustomPanel))
			{
				//处理词组页面：选择首行对应的键
				BaseKey[] row = count.getStage().grid[0];
				if(row.length > key_code)
					row[key_code].handleSwipe(count); //提交
			}
			else
				return false;

			return true;
		}
		else
		{
			// 有未提交的字符时先重置
			this.getService().inputBuffer.reset();
			return false;
		}
	}

	@Override
	public final void setMode(int mode)
	{
		// Setting the current mode again does nothing, not even a redraw.
		if(mode != this.mode )
		{
			if(mode == 0)
			{
				if(this.mode == 1)
				{
					// Going from mode 1 back to mode 0 rebuilds the stage through chainStage.
					this.chainStage();
				}
			}
			else if(mode == 1)
			{
				if(this.mode == 0)
				{
					if(dragController == null)
						dragController = new DragController(this);
					dragController.refreshBoard();
				}
			}

			super.setMode(mode);

			this.redraw();
		}
	}

	@Override
	public final void onPause()
	{
		boolean matchResult;
		// A drag must have started, since the controller's selections are read directly.
		BitmapCropper front = this.dragController.selections[0], back = this.dragController.selections[1];

		if(dragController.bothSelectedMatch())
		{
			matchResult = true;

			KeyboardDao.queueSwapUpdate(this.dragController);

			//匹配成功 , 交换两个键
			BaseKey firstKey = this.dragController.game.getStage()
				.getKey(front.position) , secondKey = this.dragController.game.getStage().getKey(back.position);

			// Index, bounds, tint and grid slot are all swapped so each key fully takes the
			// other's place.
			int temp = firstKey.index;
			firstKey.index = secondKey.index;
			secondKey.index = temp;

			float[] bounds = firstKey.bounds;
			firstKey.bounds = secondKey.bounds;
			secondKey.bounds = bounds;

			int tint = firstKey.tint;
			firstKey.tint = secondKey.tint;
			secondKey.tint = tint;

			Stage keys = this.dragController.game.getStage();

			// Positions are read as [row][column] when the two grid slots are exchanged.
			BaseKey s = keys.grid[front.position[0]][front.position[1]];
			keys.grid[front.position[0]][front.position[1]] = keys.grid[back.position[0]][back.position[1]];
			keys.grid[back.position[0]][back.position[1]] = s;
		}
		else
		{
			matchResult = false; //不匹配
		}

		if(!matchResult)
		{
			//不匹配回弹
			if(back != null)
			{
				this.dragController.game.getStage().getKey(back.position).drawPressed(this.dragController.game);
				this.dragController.game.getStage().getKey(back.position).commitBounds(this.dragController.game);
			}
			if(front != null)
			{
				// 禁锁所有响应
				this.dragController.game.locked = true;
				int[] oldRect = front.key.computeBounds(this.dragController.game);
				int[] newRect = new int[] {(oldRect[0] + oldRect[2]) / 2 , (oldRect[1] + oldRect[3]) / 2};

				Timer timer = new Timer();
				// The task runs at once and then every 30 ms on the Timer's own thread.
				timer.schedule(new MoveAnimator(dragController , front , newRect) , 0 , 30);
			}
		}
		else
		{
			this.dragController.refreshBoard();
		}

		//释放持有的 DragController 对象
		this.dragController = null;
		//清除选择
		this.getStage().clearSelection();
	}

	@Override
	public final void onStart()
	{
		// Layout, height, bitmap and mode must be in place before chainStage and redraw use the
		// panel.
		this.panel.loadBoardLayout();
		this.panel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)LayoutMetrics.keyPanelHeight));

		this.panel.ensureNormalBitmap();
		this.setMode(0);
		this.chainStage();
		this.redraw();
	}

	@Override
	public final Stage createStage()
	{
		Stage keys0 = new CustomLayout(this , KeyLayout.buildPages(0));
		return keys0;
	}

	@Override
	public final Stage getStage()
	{
		if(super.getStage() == null)
		{
			// The default stage is created on first use with KeyFactory code 7's counterpart, code
			// 0.
			this.setStage(KeyFactory.createHandler(0 , this));
		}
		return super.getStage();
	}
}
