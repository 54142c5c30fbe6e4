/*
 * A single Handler moves work onto the Looper of the thread that called init, which must run
 * before any send. The static helpers build a Message from a what code and an optional Bundle.
 * handleMessage maps each code to a service action or a toast. Code 15 carries a threadID. Only a
 * request still matching FrameCounter.state builds and pushes the word board, then unlocks it.
 * Failures in sending or handling are logged, not thrown.
 */
package com.ixtato.game;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renvirio.version3.MainService;
import com.renvirio.version3dto.R;
import com.ixtato.config.FrameCounter;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.panel2.CustomPanel;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.emoji.KeyLayout;

public final class MessageHandler extends Handler
{
	private static MainService service;

	private static MessageHandler instance;

	public static void
	sendThreadCheck(int threadID)
	{
		// Stale IDs are dropped before sending, and handling checks again, since the counter can
		// change in between.
		if(threadID == FrameCounter.state) //校准
		{
			Bundle data = new Bundle();
			data.putInt("threadID" , threadID);
			MessageHandler.sendMessage(15 , data);
		}
		return;
	}

	public static void init(MainService service)
	{
		MessageHandler.instance = new MessageHandler();
		MessageHandler.service = service;
	}

	public static void sendWhat(int value)
	{
		MessageHandler.sendMessage(value , null);
	}

	public static void sendMessage(int what , Bundle data)
	{
		try
		{
			Message msg = Message.obtain();
			msg.what = what;
			if(data != null)
				msg.setData(data);
			// Sending before init fails on the null instance and is only logged.
			MessageHandler.instance.sendMessage(msg);
		}
		catch (Exception e)
		{
			ErrorReporter.logError(e);
		}
	}

	@Override
	public final void handleMessage(Message msg)
	{
		try
		{
			switch(msg.what)
			{
				case 8: //取消选择
					service.setPopupVisible(false);
					break;

				case 2:
					this.service.inputController.clearAll();
					break;

				case 1: //弹出选字窗
					this.service.facController.chainStage();
					this.service.facController.cancelCurrent();
					this.service.facController.panel.invalidate();
					break;

				case 0:
					this.service.keyController.playAnimation(R.anim.turn_down);
					break;

				case 7: //选字窗消失
					this.service.hideWindow();
					break;

				case 11:
					Toast.makeText(this.service , "这两个键位的位置不可相互置换" , Toast.LENGTH_SHORT).show();
					break;

				case 12:
					Toast.makeText(this.service , "该键位的位置不可移动" , Toast.LENGTH_SHORT).show();
					break;

				case 4: //删除词条成功提示
					// The deleted word is expected in the bundle under the key 词语.
					String word = msg.getData().getString("词语");
					Toast.makeText(this.service,
						 "成功将词语 " + word + " 从词库中删除" ,
						 Toast.LENGTH_SHORT).show();
					break;

				case 5: //词条不符合删除要求
					Toast.makeText(this.service,
						 "所选词语不满足删除条件" ,
						 Toast.LENGTH_SHORT).show();
					break;

				case 3: //词组过长提示
					Toast.makeText(this.service,
						 "词组过长，造词失败，请将词组长度控制在20以内。",
						 Toast.LENGTH_SHORT).show();
					break;

				case 15: //线程 ID 检查校准
					Bundle data = msg.getData();
					int local = data.getInt("threadID");
					// 忽略过期的请求
					if(local != FrameCounter.state)
						break;
					BaseKey[][] keyTable = KeyLayout.buildLayout();
					//根据键位数据创建 Stage
					if(keyTable != null)
					{
						BoardPanel count = this.service.facController;
						Stage prev = CustomPanel.getInstance(count , keyTable);
						// The stage is pushed only if it holds at least one key.
						int n = KeyLayout.countKeys(prev.getGrid());
						if(n > 0)
						{
							count.pushStage(prev);
							count.refresh();
						}
					}
					// Reached only for a current request; a stale one breaks out earlier and
					// leaves the lock as it was.
					this.service.facController.locked = false;
					break;
			}
		}
		catch (Exception e)
		{
			ErrorReporter.logError(e);
		}
	}
}
