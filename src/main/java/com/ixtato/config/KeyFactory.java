/*
 * Maps small integer codes to objects. createHandler builds a new Stage for the given owner, and
 * keyCodeOf returns a two-letter string. Both return null for codes they do not list. The two code
 * sets differ, so a code accepted by one method can give null from the other.
 */
package com.ixtato.config;

import com.ixtato.component.board.GameScreen;
import com.ixtato.component.board.Stage;
import com.ixtato.component.panel2.ChineseLayout;
import com.ixtato.component.panel2.EmotionPanel;
import com.ixtato.component.panel2.LetterLayout;
import com.ixtato.component.panel2.NavPanel;
import com.ixtato.component.panel2.PagedPanel;
import com.ixtato.component.panel2.ToolbarLayout;

public abstract class KeyFactory {

    public static Stage createHandler(int keyCode, GameScreen owner) {

        Stage handler = null;

        // Codes 0–3, 7 and 8 each give a fresh instance on every call. Codes 4, 5, 6 and any other
        // value leave handler null.
        switch (keyCode) {

            case 0:
                handler = new ChineseLayout(owner);
                break;

            case 1:
                handler = new LetterLayout(owner);
                break;

            case 2:
                handler = new PagedPanel(owner);
                break;

            case 3:
                handler = new EmotionPanel(owner);
                break;

            case 7:
                handler = new ToolbarLayout(owner);
                break;

            case 8:
                handler = new NavPanel(owner);
                break;
        }

        return handler;
    }

    public static String keyCodeOf(int key) {
        String value = null;

        // Covers codes 0–7. For example, 3 gives "fa" and 8 gives null.
        switch (key) {

            case 0:
                value = "aa";
                break;

            case 1:
                value = "ba";
                break;

            case 2:
                value = "ca";
                break;

            case 3:
                value = "fa";
                break;

            case 4:
                value = "da";
                break;

            case 5:
                value = "bb";
                break;

            case 6:
                value = "ea";
                break;

            case 7:
                value = "ga";
                break;
        }

        return value;
    }
}
