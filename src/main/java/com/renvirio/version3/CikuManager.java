/*
 * Runs the dictionary manager screen. onCreate inflates the layout, installs dictionaries and
 * attaches listeners built at construction. When a chosen file comes back through
 * onActivityResult, its stream is parsed according to importType into SQL statements. Those
 * statements run on the shared writable database on ThreadPools.executor while a progress dialog
 * spins, and ResultNotifier reports success or failure. importType starts null and must be set
 * before a file result arrives, because the import reads it.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.analytics.Analytics;
import com.renvirio.version3dto.R;
import com.ixtato.callback.ToastHandlerProvider;
import com.ixtato.core.CacheRegistry;
import com.ixtato.core.ThreadPools;
import com.ixtato.dictionary.DictionaryInstaller;
import com.ixtato.dictionary.ImportType;
import com.ixtato.dictionary.SqlBatch;
import com.ixtato.cache.CacheProvider;
import com.ixtato.cache.WordLineParser;
import com.ixtato.model.DictEntry;
import com.ixtato.game.ToastHandler;
import com.ixtato.emoji.ResultNotifier;

import java.io.InputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * Dictionary manager screen: imports words or entries from a chosen file, handles backup and
 * restore, and exposes its ToastHandler through ToastHandlerProvider.
 */
public class CikuManager extends Activity  implements ToastHandlerProvider{
	EditText importEditText;
	/**
	 * Field initializers run at construction, before onCreate, so this listener is ready when the
	 * two associate checkboxes attach it.
	 */
	private CompoundButton.OnCheckedChangeListener checkListener=new AssociateToggleListener(this);
	
	/**
	 * 将用户选择的文件导入到词库中
	 * @param intent
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only a null Intent is skipped; neither requestCode nor resultCode is checked, so any
		// returned Intent starts an import.
		super.onActivityResult(requestCode, resultCode, intent);
		 if(intent!=null){
			Uri uri = intent.getData(); //获取用户选择文件的URI
			// The dialog is created and shown on the UI thread before the work is handed to the
			// executor.
			ProgressDialog diag = new ProgressDialog(this);
			diag.setMessage("正在导入...");
			diag.setIndeterminate(true);
			diag.show();
			// The import runs in order with the other database writes, off the UI thread, so the
			// dialog shows while it works; the stream is closed on every path.
			ThreadPools.executor.execute(() -> {
				try (InputStream file = getContentResolver().openInputStream(uri)) {
					SQLiteDatabase db=CacheRegistry.getDbHelper().getWritableDatabase();
					Vector<String> sqls=null;
					// Word-type imports use a WordLineParser built with a space string and a
					// single-quote string; every other type goes through
					// DictEntry.importFromStream with the type's name.
					if(importType==ImportType.ciType){
						sqls = new WordLineParser(" ","'").parseStream(file);
						//导入后删除重复的词条
						sqls.add("delete  from ci where rowid not in (select min(rowid) from ci group by str,sheng ,yun);");
					}
					else sqls= DictEntry.importFromStream(importType.name,file);
					// The whole statement list, including the appended cleanup for word imports,
					// runs through SqlBatch.execAll on the database from CacheRegistry.
					SqlBatch.execAll(db, sqls);
				} catch (IOException e) {
					// The return skips the success message, and the finally block still closes the
					// dialog.
					ResultNotifier.showResult(this, importType.failureMessageId);
					e.printStackTrace();
					return;
				}finally{
					// Runs on every path, including exceptions other than IOException, which
					// propagate after this.
					diag.dismiss();
				}
				// Reached only when parsing and execution finished without any exception.
				ResultNotifier.showResult(this, importType.successMessageId);
			});
		 }
	}

	/**
	 *Activity入口,初始化界面，绑定具体的监听器
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Dictionaries are installed before the layout is built, as the other activities here do.
        DictionaryInstaller.installDictionaries(this);
        LinearLayout layout=(LinearLayout)getLayoutInflater().inflate(R.layout.ciku_manager,null);
        
        importEditText=(EditText)layout.findViewById(R.id.importEditText);
        
        Button back=(Button)layout.findViewById(R.id.backup);
        back.setOnClickListener(new BackupWarningListener(this));
        Button resotre=(Button)layout.findViewById(R.id.restore);
        resotre.setOnClickListener(new OverwriteWarningListener(this));
        
        CacheProvider provider=new CacheProvider(this);
        //以下逻辑是确定当前自我联想的状态
        CheckBox cb=(CheckBox)layout.findViewById(R.id.associate);
        CheckBox eb=(CheckBox)layout.findViewById(R.id.english_associate);
        // Each checkbox gets its initial state from CacheProvider before checkListener is
        // attached, so restoring that state does not fire the listener.
        provider.applyCheckState(cb,1);
        provider.applyCheckState(eb,10);
        cb.setOnCheckedChangeListener(checkListener);
        eb.setOnCheckedChangeListener(checkListener);
        //以下对三个单选按钮绑定监听器
        RadioButton rbCiku=(RadioButton)layout.findViewById(R.id.ciku);
        RadioButton rbSymbol=(RadioButton)layout.findViewById(R.id.symbol);
        RadioButton rbEmotion=(RadioButton)layout.findViewById(R.id.emotion);

        // All three radio buttons share one TypeSelectListener.
        rbCiku.setOnClickListener(modeListener);
        rbSymbol.setOnClickListener(modeListener);
        rbEmotion.setOnClickListener(modeListener);
        
        Button laf=(Button)layout.findViewById(R.id.from_edit);
        Button laf_f=(Button)layout.findViewById(R.id.from_file);
        Button batch=(Button)layout.findViewById(R.id.batch);
        laf.setOnClickListener(fromEditListener);
        laf_f.setOnClickListener(fromFileListener);
        batch.setOnClickListener(batchListener);
        setContentView(layout);
        Analytics.register(this);
        // Assigned last, so getToastHandler() returns null until onCreate has finished.
        dbHelper=new ToastHandler(this);
	}

	/**
	 * Although declared after onCreate, these initializers run at construction, so the fields are
	 * set before onCreate uses them.
	 */
	private View.OnClickListener fromFileListener=new ChooseFileClickListener(this);
	private View.OnClickListener fromEditListener=new AddWordClickListener(this);
	private View.OnClickListener modeListener=new TypeSelectListener(this);
	private View.OnClickListener batchListener=new OpenEditorListener(this);
	/**
	 * 当前导入的导入方式
	 */
	ImportType importType=null;
	/**
	 * Holds the ToastHandler that getToastHandler returns, despite its name.
	 */
	private ToastHandler dbHelper;

	@Override
	public final ToastHandler getToastHandler() {
		return dbHelper;
	}
}
