/*
 * Edits the keyboard's color palette. Ten checkboxes choose which palette slots a color goes to,
 * and a color picker and four 0–255 seek bars supply the color. applyColor writes that color into
 * each checked slot of the array from ColorUtil.getPalette(). The palette is saved through
 * KeyboardSettings in onPause and in onDestroy so the input method can read it. The position of
 * each checkbox id in colorCheckIds is the palette index it controls.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.analytics.Analytics;
import com.renvirio.version3dto.R;
import com.ixtato.callback.CursorListener;
import com.ixtato.config.ColorUtil;
import com.ixtato.component.ColorPickerView;
import com.ixtato.keyboard.storage.ImageCache;
import com.ixtato.keyboard.storage.KeyboardSettings;

public class ColorDefindeActivity extends Activity {
	/**
	 * Position i is the palette slot applyColor writes for that checkbox, so reordering this array
	 * changes which color each box edits; slot 8 is the foreColorCheck entry.
	 */
	private static final int[] colorCheckIds=new int[]{
		R.id.backColorCheck , R.id.yunColorCheck , R.id.shengColorCheck ,
		R.id.operateColorCheck , R.id.wordColorCheck , R.id.beClickColorCheck
		, R.id.symbolColorCheck , R.id.englishColorCheck , R.id.foreColorCheck
		,R.id.pyColorCheck
	};//颜色对应的复选框的ID数组
	/**
	 * Parallel to seekBarValueIds: the bar at index i shows its value in the text view at the same
	 * index.
	 */
	private static final int[] seekBarIds= new int[]{
		R.id.alphaSeekBar,R.id.redSeekBar,R.id.greenSeekBar,R.id.blueSeekBar
	};//seekBar的ID
	
	private static final int[] seekBarValueIds= new int[]{
		R.id.alphaSeekBarValue,R.id.redSeekBarValue,R.id.greenSeekBarValue,R.id.blueSeekBarValue
	};//seekBar数值文本的ID
	
	CheckBox[] colorChecks=new CheckBox[colorCheckIds.length];//颜色表中的颜色复选框
	ColorPickerView colorPicker;//颜色选择器
	SeekBar[] seekBars=new SeekBar[seekBarIds.length];//seekBar的数组
	TextView[] seekBarValues=new  TextView[seekBarValueIds.length];//seekBar对应的值
	EditText testText;//测试的文本
	KeyboardSettings colorSaver;//颜色的存取对象
	InputMethodManager inputMethodManager;
	
	private CompoundButton.OnCheckedChangeListener checkListener = new ColorCheckListener(this);
	private CursorListener pickerAdapter=new ColorPickerListener(this);
	private SeekBar.OnSeekBarChangeListener seekBarListener=new ColorSeekBarListener(this);
	
	/**
	 * 隐藏软键盘，并将颜色应用到所有选中的颜色项上
	 */
	void applyColor(int color){
		// The manager is looked up once on first use and kept for later calls.
		if(inputMethodManager==null){
			inputMethodManager=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Uses testText, so applyColor works only after onCreate has found that view.
		inputMethodManager.hideSoftInputFromWindow(testText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		for(int i=0;i<colorChecks.length;++i){
			if(colorChecks[i].isChecked()){
				// Writes slot i of the array returned by getPalette, so colorChecks must not be
				// longer than the palette.
				ColorUtil.getPalette()[i]=color;
				//前景色改变时需要刷新缓存
				if(i==8){
					ImageCache.clearCache();
				}
			}
		}
	}
	
	/**
	 * 本Activity的创建逻辑。
	 * 初始化显示的布局文件、配置各个监听器、设置显示的视图
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout=(LinearLayout) this.getLayoutInflater().inflate(R.layout.selfdefinded_style,null);
		LinearLayout colorPickerlayout = (LinearLayout) layout.findViewById(R.id.coler_picker);
		// Fills colorChecks in the same order as colorCheckIds, which keeps the checkbox-to-slot
		// mapping.
		for(int i=0;i<colorChecks.length;++i){
			colorChecks[i]=(CheckBox)layout.findViewById(colorCheckIds[i]);
		}
		((CheckBox)layout.findViewById(R.id.allCheck)).setOnCheckedChangeListener(checkListener);
		((CheckBox)layout.findViewById(R.id.reverseCheck)).setOnCheckedChangeListener(checkListener);
		for(int i=0;i<seekBarIds.length;++i){
			seekBars[i]=(SeekBar)layout.findViewById(seekBarIds[i]);
			seekBarValues[i]=(TextView)layout.findViewById(seekBarValueIds[i]);
			// A maximum of 255 gives each channel the range 0–255, one byte of an ARGB color.
			seekBars[i].setMax(255);
			seekBars[i].setOnSeekBarChangeListener(seekBarListener);
		}
		testText = (EditText)layout.findViewById(R.id.testText);
		WindowManager manager=(WindowManager)(this.getSystemService(Context.WINDOW_SERVICE));
		// The picker is half as tall as the display is wide; for example, a 1080-pixel-wide
		// display gives a 540×1080 picker. The constructor takes height first.
		int width = manager.getDefaultDisplay().getWidth();
		int height = (int)(width*0.5);
		colorPicker = new ColorPickerView(this,height,width);
		colorPickerlayout.addView(colorPicker);
		colorSaver = new KeyboardSettings(this);
		//将颜色选择的文本框与对应的颜色选择器绑定并初始化它的值
		colorPicker.setAdapter(pickerAdapter);
		setContentView(layout);
		Analytics.register(this);
	}

	/**
	 * 当Activity销毁时，保存Activity所设置的颜色，供输入法使用。
	 */
	@Override
	protected void onDestroy() {
		// onPause runs before onDestroy, so the palette is usually saved twice; saving in onPause
		// also covers a process killed without onDestroy.
		colorSaver.saveColors(ColorUtil.getPalette());
		super.onDestroy();
	}
	
	/**
	 * 当Activity暂停时，保存Activity所设置的颜色，供输入法使用。
	 */
	@Override
	protected void onPause() {
		colorSaver.saveColors(ColorUtil.getPalette());
		super.onPause();
	}
	
}
