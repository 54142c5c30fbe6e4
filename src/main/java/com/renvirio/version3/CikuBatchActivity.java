/*
 * Manages dictionaries in bulk, grouped by type. Three type checkboxes and select-all and invert
 * boxes drive the selection, and export and commit buttons act on it. modes, checkBoxIds and
 * checked are parallel arrays indexed by dictionary type. showWordCount lets the listeners report
 * the size of the current selection in wordCountText.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.analytics.Analytics;
import com.renvirio.version3dto.R;
import com.ixtato.dictionary.DictionaryInstaller;
import com.ixtato.emoji.ErrorReporter;

public class CikuBatchActivity extends Activity {//码表批量管理的Activity
	/**
	 * Index i of modes, checkBoxIds and checked refers to the same dictionary type, so the three
	 * arrays must stay the same length, currently 3.
	 */
	public static final int[] modes=new int[]{2
		,1,3};//码表类型的数组，对应自建、自动和导入码表
	static final int[] checkBoxIds=new int[]{
		R.id.self_create,R.id.auto_create,R.id.import_word};//CheckBox的ID数组
	
	GridView gridView;//显示码表的GridView
	TextView wordCountText;//词条数量的文本
	/**
	 * Sized from modes.length, with every entry starting false.
	 */
	boolean[] checked=new boolean[modes.length];//码表是否选中的状态数组
	CikuListAdapter adapter;//码表列表的适配器
	
	//显示当前选中的词数
	void showWordCount(int count){
		// wordCountText is assigned only in onCreate, so calls before the layout is inflated would
		// hit a null field.
		wordCountText.setText("词数为：" + count);
	}
	
	//Activity的创建逻辑
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
		try{
			DictionaryInstaller.installDictionaries(this);//初始化码表
			LinearLayout layout=(LinearLayout) this.getLayoutInflater().inflate(R.layout.ciku_batch,null);
			gridView=(GridView)layout.findViewById(R.id.gridview);//码表的GridView
			
			wordCountText=(TextView)layout.findViewById(R.id.text);//词数的文本
			adapter=new CikuListAdapter();
			gridView.setAdapter(adapter);
			//给CheckBox绑定监听器
			for(int id:checkBoxIds){
				((CheckBox)layout.findViewById(id))
				.setOnCheckedChangeListener(new BatchItemCheckListener(this));
			}
			
			CheckBox allCheckBox=(CheckBox)layout.findViewById(R.id.allCheck);
			CheckBox reverseCheckBox=(CheckBox)layout.findViewById(R.id.reverseCheck);
			allCheckBox.setOnClickListener(new CikuSelectAllListener(this));
			// Like the theme batch screen, the invert listener also receives allCheckBox.
			reverseCheckBox.setOnClickListener(new CikuInvertSelectListener(this,allCheckBox));
			Button backupButton = (Button)layout.findViewById(R.id.output);
			Button delButton=(Button)layout.findViewById(R.id.delete);
			backupButton.setOnClickListener(new CikuExportSelectedListener(this));
			delButton.setOnClickListener(new CommitSelectedListener(this));
			setContentView(layout);
			Analytics.register(this);
		}catch(Exception e){
			ErrorReporter.logError(e);
		}
	}
}
