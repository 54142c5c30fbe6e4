/*
 * Shows a grid of theme sample images for the dictionary named in the launching Intent, with
 * select-all, invert-selection and three action buttons. All setup happens once in onCreate, and
 * each listener is handed this activity. gridView and adapter are package-visible fields, so
 * classes in the same package can reach them through that activity reference.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.analytics.Analytics;
import com.renvirio.version3dto.R;
import com.ixtato.dictionary.DictionaryInstaller;
import com.ixtato.emoji.ErrorReporter;

public class BatchActivity extends Activity {
	GridView gridView;//示例图列表视图
	ThemeListAdapter adapter;//列表视图的适配器
	
	/**
	 * Activity开始初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature to be called before setContentView, so it comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//设置窗口特征：无标题
		// Any exception during setup is logged through ErrorReporter and swallowed; if it happens
		// before setContentView, the activity shows no layout.
		try{
			//初始化码表
			DictionaryInstaller.installDictionaries(this);
			LinearLayout layout=(LinearLayout) this.getLayoutInflater().inflate(R.layout.batch,null);
			gridView=(GridView)layout.findViewById(R.id.gridview);//找到示例图列表视图，用来展示示例图
			CheckBox allCheckBox=(CheckBox)layout.findViewById(R.id.allCheck);//全选复选框
			CheckBox reverseCheckBox=(CheckBox)layout.findViewById(R.id.reverseCheck);//反向选择的复选框
			Button backupButton = (Button)layout.findViewById(R.id.output);//导出按钮
			Button restoreButton=(Button)layout.findViewById(R.id.put_ahead);//置前按钮
			Button delButton=(Button)layout.findViewById(R.id.delete);//删除按钮
			// getExtras() returns null when the Intent has no extras, so a launch without
			// "cikuName" throws here and ends in the catch below.
			String cikuName=getIntent().getExtras().getString("cikuName");//从Intent中获取关联码表的名称
			adapter=new ThemeListAdapter(cikuName);//初始化列表适配器，传入关联码表名
			gridView.setAdapter(adapter);//给列表视图绑定适配器
			allCheckBox.setOnClickListener(new SelectAllListener(this));//给全选绑定全选点击事件监听器
			// The invert listener also receives allCheckBox, so it can work on the select-all box
			// as well as on the grid.
			reverseCheckBox.setOnClickListener(new InvertSelectListener(this,allCheckBox));//给反选绑定反选点击事件监听器
			backupButton.setOnClickListener(new ExportSelectedListener(this));//给导出按钮绑定点击事件监听器
			restoreButton.setOnClickListener(new DeleteSelectedListener(this));//给置前按钮绑定点击事件监听器
			delButton.setOnClickListener(new ApplySelectedListener(this));//给删除按钮绑定点击事件监听器
			setContentView(layout);//设置Activity视图
			Analytics.register(this);
		}catch(Exception e){
			ErrorReporter.logError(e);
		}
	}
}
