/*
 * Starts the app. It runs several bootstrap initializers, sets up CacheRegistry and installs the
 * dictionaries, then shows a menu whose fourteen buttons share one MainMenuListener. On every
 * resume, onResume checks that an input method from this package is enabled and is the default,
 * and prompts the user through a dialog or the system picker when it is not. createResetDialog
 * builds a confirm-reset dialog for any Context.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.Analytics;
import com.renvirio.version3.cache.CacheInitializer;
import com.renvirio.version3.dexloader.Bootstrap;
import com.renvirio.version3.dexstarter.Launcher;
import com.renvirio.version3.settings.SettingsBootstrap;
import com.renvirio.version3.startup.StartupBootstrap;
import com.renvirio.version3dto.R;
import com.ixtato.core.CacheRegistry;
import com.ixtato.dictionary.DictionaryInstaller;
import com.ixtato.emoji.InputMethodSettingsListener;
import com.ixtato.emoji.NoOpDialogListener;

import java.util.List;

public class MainActivity extends Activity {
	/**
	 * One instance is shared by all fourteen menu buttons.
	 */
	View.OnClickListener clickListener=new MainMenuListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These initializers run before requestWindowFeature; requestWindowFeature still comes
		// before setContentView, as Android requires.
		StartupBootstrap.init(this);
		SettingsBootstrap.init(this);
		CacheInitializer.init(this);
		Launcher.start(this);
		Bootstrap.init(this);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// CacheRegistry is initialized here; CikuManager later takes its database from
		// CacheRegistry.getDbHelper().
		CacheRegistry.initialize(this);
		DictionaryInstaller.installDictionaries(this);
		LinearLayout layout=(LinearLayout) this.getLayoutInflater().inflate(R.layout.activity_main,null);
		Button input_rule_set = (Button)layout.findViewById(R.id.input_rule_set);
		Button explainer=(Button)layout.findViewById(R.id.explainer);
		Button vote=(Button)layout.findViewById(R.id.vote);
		Button ciku=(Button)layout.findViewById(R.id.ciku);
		Button newinfor=(Button)layout.findViewById(R.id.newinfor);
		Button thanks=(Button)layout.findViewById(R.id.thanks);
		Button marginal=(Button)layout.findViewById(R.id.marginal);
		Button hanCryptolalia=(Button)layout.findViewById(R.id.hancryptolalia);
		Button someWord=(Button)layout.findViewById(R.id.some_word);
		Button toDefault=(Button)layout.findViewById(R.id.toDefault);
		Button cloudDict=(Button)layout.findViewById(R.id.baiduTip);
		Button report=(Button)layout.findViewById(R.id.report);
		Button inputStatistics = (Button)layout.findViewById(R.id.input_statistic);
		Button joinTeam=(Button)layout.findViewById(R.id.join);
		input_rule_set.setOnClickListener(clickListener);
		explainer.setOnClickListener(clickListener);
		vote.setOnClickListener(clickListener);
		ciku.setOnClickListener(clickListener);
		newinfor.setOnClickListener(clickListener);
		thanks.setOnClickListener(clickListener);
		marginal.setOnClickListener(clickListener);
		hanCryptolalia.setOnClickListener(clickListener);
		someWord.setOnClickListener(clickListener);
		toDefault.setOnClickListener(clickListener);
		cloudDict.setOnClickListener(clickListener);
		report.setOnClickListener(clickListener);
		inputStatistics.setOnClickListener(clickListener);
		joinTeam.setOnClickListener(clickListener);
		setContentView(layout);
		
		Analytics.register(this);
	}
	/**
	 * Static, so any screen can build the dialog from its own Context. The dialog is returned but
	 * not shown, so the caller must call show(). Only the neutral button carries
	 * ConfirmResetListener.
	 */
	public static Dialog  createResetDialog(Context context){
		AlertDialog.Builder diaBuilder		=	new AlertDialog.Builder(context);
		diaBuilder.setTitle("提示：");
		diaBuilder.setMessage("  是否删除当前词库和主题，恢复输入法默认词库和主题？");
		diaBuilder.setNeutralButton("确定",new ConfirmResetListener(context));
		diaBuilder.setNegativeButton("取消", new EmptyDialogListener());
		return diaBuilder.create();
	}
	/**
	 * 重载本函数，确认岁寒输入法是否是已启用的输入法，确定岁寒输入法已启用后，
	 * 检查岁寒输入法是否已经是默认输入法，如果不是默认输入法就提示用户切换
	 */
	@Override
	protected void onResume() {
		InputMethodManager ime	=	(InputMethodManager)this.getSystemService(
				Context.INPUT_METHOD_SERVICE);//获取输入法管理对象
        boolean enable=false;//确认当前输入法是否可用
        // Only enabled input methods are listed, so an installed but disabled one counts as
        // unavailable.
        List<InputMethodInfo> list=ime.getEnabledInputMethodList();//列出所有可用输入法
        for(int i=0;i<list.size();++i){
        	// Any enabled input method from this package counts, whatever its class.
        	if(list.get(i).getPackageName().equals(this.getPackageName())){
        		//如果包含岁寒输入法，就设为真
        		enable=true;
        		break;
        	}
        }
        if(!enable){
        	// The message is placed in a custom layout, so its text size can be set to 18.
        	LinearLayout layout=(LinearLayout)LayoutInflater.from(this).inflate(R.layout.showdialog,null);
        	TextView tv=(TextView)layout.findViewById(R.id.content);
        	AlertDialog.Builder diaBuilder		=	new AlertDialog.Builder(this);
		    diaBuilder.setTitle("提示：");
		    tv.setTextSize(18);
		    tv.setText("   岁寒输入法当前不可用，是否前往设置？");
		    diaBuilder.setView(layout);
		    diaBuilder.setPositiveButton("确定",new InputMethodSettingsListener(this));
		    diaBuilder.setNegativeButton("取消",new NoOpDialogListener());
		    diaBuilder.create().show();
        }else{
            // The setting stores the default input method as a "package/class" string, so contains
            // checks whether the package part is this app's.
            String dim = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            //获取默认输入法
            if(!dim.contains(this.getPackageName())){
            	Toast.makeText(this, "岁寒输入法不为默认输入法，请将其设置为默认输入法。",
            			Toast.LENGTH_LONG).show();
            	// The toast and the system picker are shown together so the user can switch at
            	// once.
            	ime.showInputMethodPicker();
            }
        }
        // super.onResume runs after the checks, so the dialog or toast is queued before the base
        // class resumes.
        super.onResume();
	}
}
