/*
 * Activity that shows a preview of the keyboard panels outside the input method. It installs
 * dictionaries, loads metrics and colours, and starts GameScreen, then inflates the marginal
 * layout with the stored background. Next it binds the KeyPanel and FACPanel to new GamePanel and
 * BoardPanel controllers, starts them and prepares their stages. Last, it fills the GridView from
 * MarginalAdapter. Panels are sized and bound before onStart, and the content view is set only
 * after both stages are prepared.
 */
package com.renvirio.version3;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.common.ActivityHelper;
import com.renvirio.version3dto.R;
import com.ixtato.cache.BackgroundCache;
import com.ixtato.component.board.GameScreen;
import com.ixtato.component.panel.FACPanel;
import com.ixtato.component.panel.KeyPanel;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.dictionary.DictionaryInstaller;
import com.ixtato.game.BoardPanel;
import com.ixtato.game.GamePanel;

public class MarginalActivity extends Activity {
    /**
     * Only the GamePanel controller is kept as a field; the BoardPanel controller lives in a
     * local.
     */
    GamePanel keyController;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window features once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        DictionaryInstaller.installDictionaries(this);
        LayoutMetrics.initFromContext(this);
        ColorUtil.loadFromPreferences(this);
        GameScreen.start(this);
        LinearLayout layout = (LinearLayout)getLayoutInflater().inflate(R.layout.marginal, null);
        View layout_for_keyPanel = layout.findViewById(R.id.layout_for_keyPanel);
        layout_for_keyPanel.setBackgroundDrawable(BackgroundCache.getBackground(this));
        KeyPanel keyPanel = (KeyPanel)layout.findViewById(R.id.keyPanel0);
        FACPanel facPanel = (FACPanel)layout.findViewById(R.id.FACPanel0);
        keyController = new GamePanel(this);
        BoardPanel marginalComponent = new BoardPanel(this);
        facPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, facPanel.getBoardHeight()));
        // Here the key panel height is its own getBoardHeight, not LayoutMetrics.keyPanelHeight as
        // in MainService.
        keyPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, keyPanel.getBoardHeight()));
        keyController.panel = keyPanel;
        marginalComponent.panel = facPanel;
        // Each controller gets its panel before onStart. Both panels are initialised before
        // either is attached.
        keyController.onStart();
        marginalComponent.onStart();
        keyController.prepareStage();
        marginalComponent.prepareStage();
        GridView gridView = (GridView)layout.findViewById(R.id.gridview);
        // The adapter gets the activity itself, so it can reach the package-private keyController
        // field.
        gridView.setAdapter(new MarginalAdapter(this));
        setContentView(layout);
        ActivityHelper.attach(this);
    }
}
