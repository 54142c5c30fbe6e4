/*
 * Decides on each tap whether a spelling key may extend the InputController's buffer. Codes split
 * by thousands: 1xxx keys are checked against the phoneme groups in KeyTable, and 2xxx keys
 * against a fixed table of allowed code pairs that depends on the controller's mode. A key
 * matching the item before the last removes the last item instead. Each tap that does not throw
 * ends by drawing the face and committing bounds; exceptions are logged, not thrown.
 */
package com.ixtato.component.key;

import com.ixtato.component.board.GameScreen;
import com.ixtato.config.ColorUtil;
import com.ixtato.config.KeyTable;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.game.InputController;
import com.ixtato.game.PieceList;
import com.ixtato.keyboard.storage.KeyImage;
import com.ixtato.model.Phoneme;

public final class SpellKey extends LetterKey {
    public SpellKey(String key, String imagePath, int code, int labelType) {
        super(key, imagePath, code, labelType);
    }

    @Override
    public final String getImageName() {
        return super.getImageName().toUpperCase();
    }

    @Override
    public final int getColor() {
        // Example: 2004 divides to 2 and gets alpha scale 2; 1001 and every other code get scale
        // 1.
        switch (this.code / 1000) {
            case 2:
                return ColorUtil.applyAlphaScale(2);
            default:
                return ColorUtil.applyAlphaScale(1);
        }
    }

    @Override
    public final void onTap(GameScreen view) {
        try {
            boolean accepted = true;
            switch (this.code / 1000) {
                case 1: {
                    InputController inputController = view.getService().inputController;
                    // An empty buffer takes any key as its first item.
                    if (inputController.buffer.count == 0) {
                        inputController.addEvent(this);
                        break;
                    }
                    int num = inputController.buffer.count - 1;
                    boolean removed;
                    // Only with more than two items: if this key matches the item before the last,
                    // the last item is removed and this key is not added. Example: buffer a, b, c
                    // and tapping b leaves a, b.
                    if (inputController.buffer.count > 2) {
                        PieceList buffer = inputController.buffer;
                        int previous = inputController.buffer.count - 2;
                        // Tapping the same key twice in a row undoes the last one
                        if (buffer.items[previous].getText().equals(getText())) {
                            inputController.removeEventAt(num);
                            removed = true;
                        } else {
                            removed = false;
                        }
                    } else {
                        removed = false;
                    }
                    if (!removed) {
                        // The last item's code decides: after 1000 or 1001 the phoneme groups
                        // rule, after 2001 only code 1001 is accepted, and after anything else the
                        // key is rejected.
                        switch (inputController.buffer.items[num].code) {
                            case 1000:
                            case 1001: {
                                boolean matched;
                                // Modes 0 and 1 reject outright; otherwise the group is the one
                                // whose first phoneme's first key equals the buffer's first
                                // character.
                                if (inputController.mode != 1 && inputController.mode != 0) {
                                    int i3 = 0;
                                    Phoneme[] group;
                                    while (true) {
                                        if (i3 >= KeyTable.phonemeGroups.length) {
                                            group = null;
                                            break;
                                        }
                                        if (KeyTable.phonemeGroups[i3][0].keys[0] == inputController.buffer.items[0].getText().charAt(0)) {
                                            group = KeyTable.phonemeGroups[i3];
                                            break;
                                        }
                                        i3++;
                                    }
                                    int length = group.length;
                                    char c = getText().charAt(0);
                                    search: {
                                        // With one item, the key must be the second key of some
                                        // phoneme in the group, starting from index 1. Example: a
                                        // group holding a phoneme with keys "ab" accepts b after
                                        // a.
                                        if (inputController.buffer.count == 1) {
                                            for (int i4 = 1; i4 < length; i4++) {
                                                char[] keys = group[i4].keys;
                                                if (keys.length > 1 && keys[1] == c) {
                                                    matched = true;
                                                    break search;
                                                }
                                            }
                                            matched = false;
                                        } else if (inputController.buffer.count == 2) {
                                            for (int i4 = 1; i4 < length; i4++) {
                                                char[] keys = group[i4].keys;
                                                if (keys.length > 2 && keys[1] == inputController.buffer.items[1].getText().charAt(0)
                                                        && keys[2] == c) {
                                                    matched = true;
                                                    break search;
                                                }
                                            }
                                            for (int i4 = 1; i4 < length; i4++) {
                                                char[] keys = group[i4].keys;
                                                if (keys.length > 1 && keys[1] == c) {
                                                    inputController.buffer.removeAt(1);
                                                    matched = true;
                                                    break search;
                                                }
                                            }
                                            matched = false;
                                        } else {
                                            matched = false;
                                        }
                                    }
                                } else {
                                    matched = false;
                                }
                                if (!matched) {
                                    accepted = false;
                                }
                                break;
                            }
                            case 2001:
                                if (this.code == 1001) {
                                    break;
                                }
                                accepted = false;
                                break;
                            default:
                                accepted = false;
                                break;
                        }
                        // A rejected key leaves the buffer as it was, though the face is still
                        // redrawn below.
                        if (accepted) {
                            inputController.addEvent(this);
                        }
                    }
                    break;
                }
                case 2: {
                    InputController inputController = view.getService().inputController;
                    if (inputController.buffer.count == 0) {
                        inputController.addEvent(this);
                        break;
                    }
                    // Mode 0 ignores 2xxx keys once the buffer holds anything.
                    if (inputController.mode != 0) {
                        int num = inputController.buffer.count - 1;
                        boolean removed;
                        // Unlike 1xxx keys, two items are enough for the same-as-previous removal.
                        if (inputController.buffer.count > 1) {
                            PieceList buffer = inputController.buffer;
                            int previous = inputController.buffer.count - 2;
                            if (buffer.items[previous].getText().equals(getText())) {
                                inputController.removeEventAt(num);
                                removed = true;
                            } else {
                                removed = false;
                            }
                        } else {
                            removed = false;
                        }
                        if (!removed) {
                            int lastCode = inputController.buffer.items[num].code;
                            // Repeating the last item's code adds nothing. Each last code then
                            // allows only a few next codes, some only in certain modes, and any
                            // other last code rejects.
                            if (lastCode != this.code) {
                                int keyCode = this.code;
                                switch (lastCode) {
                                    case 1000:
                                        // After 1000 only 2004 may follow, in any mode.
                                        if (keyCode == 2004) {
                                            break;
                                        }
                                        accepted = false;
                                        break;
                                    case 1001:
                                        // After 1001, 2101 needs mode 3 and a single-item buffer,
                                        // and 2004 needs mode 2 or 3. Example: mode 2 with buffer
                                        // [1001] accepts 2004 but rejects 2101.
                                        if (keyCode == 2101 && inputController.mode == 3 && inputController.buffer.count == 1
                                                || keyCode == 2004 && (inputController.mode == 2 || inputController.mode == 3)) {
                                            break;
                                        }
                                        accepted = false;
                                        break;
                                    case 2001:
                                        // After 2001, the codes 2003, 2101 and 2102 are allowed in
                                        // any mode.
                                        if (keyCode != 2003 && keyCode != 2101 && keyCode != 2102 && keyCode != 1001) {
                                            accepted = false;
                                        }
                                        break;
                                    case 2004:
                                        // 2005 may follow 2004 in modes 2, 3 and 4.
                                        if (keyCode == 2005 && (inputController.mode == 2 || inputController.mode == 3 || inputController.mode == 4)) {
                                            break;
                                        }
                                        accepted = false;
                                        break;
                                    case 2101:
                                    case 2102:
                                        // 2004 may follow 2101 or 2102 only in modes 3 and 4.
                                        if (keyCode == 2004 && (inputController.mode == 3 || inputController.mode == 4)) {
                                            break;
                                        }
                                        accepted = false;
                                        break;
                                    default:
                                        accepted = false;
                                        break;
                                }
                                if (accepted) {
                                    inputController.addEvent(this);
                                }
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
            // Runs for every code, accepted or not, so the face and bounds refresh even when the
            // buffer did not change.
            drawFace(view);
            commitBounds(view);
        } catch (Exception e) {
            // An exception from any step above is logged, and drawing is skipped for that tap.
            ErrorReporter.logError(e);
        }
    }

    @Override
    public final boolean isRepeatable() {
        return false;
    }

    @Override
    public final KeyImage getIcon() {
        return KeyImage.chineseButtonBackground;
    }
}
