/*
 * Turns buffered key presses into a list of initial and rhyme phoneme pairs and shows them as a
 * candidate row. addEvent or removeEventAt changes the key buffer, and resolveInput maps every key
 * to a character by mode and looks up a Phoneme in KeyTable. handleSymbol (initials) or
 * handleSymbolPair (rhymes) then edits the pairs in composition, either the pair at its cursor or
 * the tail. A successful lookup goes to scheduleCommit, which claims a new FrameCounter.state
 * token, hands a ScheduledCommit to a thread pool and redraws through updateDisplay. The flags
 * groupOpen, pairCommitted and mergePending carry state from key to key until clearBuffer resets
 * them.
 */
package com.ixtato.game;

import com.renvirio.version3.MainService;
import com.ixtato.core.CacheManager;
import com.ixtato.core.ThreadPools;
import com.ixtato.cache.WordCache;
import com.ixtato.component.panel2.KeyRefreshPanel;
import com.ixtato.component.board.Stage;
import com.ixtato.component.key.BaseKey;
import com.ixtato.component.key.EditKey;
import com.ixtato.config.FrameCounter;
import com.ixtato.config.KeyTable;
import com.ixtato.config.LayoutMetrics;
import com.ixtato.emoji.ErrorReporter;
import com.ixtato.model.Phoneme;
import com.ixtato.model.PhonemePair;
import com.ixtato.model.SpellState;

import java.util.Vector;

public final class InputController {
    public MainService service;
    /**
     * Holds at most four keys for the current syllable; addEvent drops any key beyond that.
     */
    public PieceList buffer;
    /**
     * Chosen once from the first buffered key's code in addEvent; it decides how resolveInput
     * reads every later key and which branches the two handlers take.
     */
    public int mode;
    public SpellState composition;
    /**
     * Set when a rhyme was attached to the pair before the tail, so the next mode-4 initial starts
     * a new pair instead of overwriting the tail.
     */
    public boolean mergePending;
    /**
     * True once the current key sequence has created or claimed a tail pair; later keys then
     * rewrite that pair rather than append a new one.
     */
    public boolean groupOpen;
    /**
     * Mode-4 flag set when a two-key rhyme has been placed; a further rhyme only replaces it, and
     * a following initial clears it.
     */
    public boolean pairCommitted;
    private boolean firstKey;

    public InputController(MainService mainService)
    {
        mergePending = false;
        groupOpen = false;
        pairCommitted = false;
        firstKey = true;
        composition = SpellState.obtain();
        mode = 0;
        buffer = new PieceList();
        service = mainService;
    }

    /**
     * The mode is chosen only when the buffer goes from empty to one key, so later keys and
     * removals keep it; every accepted key re-resolves the whole buffer.
     */
    public final void addEvent(BaseKey baseKey)
    {
        // A full buffer ignores the key without re-resolving or scheduling anything.
        if(buffer.count == 4)
            return;
        buffer.items[buffer.count++] = baseKey;
        if(buffer.count == 1)
        {
            switch(buffer.items[0].code)
            {
            case 1000:
                mode = 2;
                break;

            case 1001:
                mode = 3;
                break;

            case 2001:
                mode = 1;
                break;

            case 2101:
            case 2102:
                mode = 4;
                break;

            default:
                mode = 0;
                break;
            }
        }
        resolveInput();
    }

    /**
     * Applies an initial; with the cursor on an existing pair it replaces that pair's initial and
     * keeps its rhyme only while SpellState.compatible allows, otherwise it edits or appends the
     * tail pair.
     */
    private void handleSymbol(Phoneme phoneme)
    {
        if(composition.cursor < composition.pairs.size())
        {
            SpellState state = composition;
            state.setDirty(false);
            PhonemePair pair = (PhonemePair)state.pairs.get(state.cursor);
            if(mode == 4)
            {
                // The first mode-4 edit stores the pair's original rhyme and initial, so each
                // later replacement can bring that rhyme back whenever it fits the new initial.
                if(state.currentPhoneme == KeyTable.EMPTY && state.previousPhoneme == KeyTable.EMPTY)
                {
                    state.previousPhoneme = pair.rhyme;
                    state.currentPhoneme = pair.initial;
                }
                if(!SpellState.compatible(phoneme, state.previousPhoneme))
                    pair.rhyme = KeyTable.EMPTY;
                else
                    pair.rhyme = state.previousPhoneme;
                pair.initial = phoneme;
            } else
            {
                // A rhyme set aside earlier returns once the slot is empty and an initial that
                // fits it is chosen; e.g. an incompatible initial moves rhyme R into
                // previousPhoneme, and a later compatible one puts R back and clears the store.
                if(state.previousPhoneme != KeyTable.EMPTY)
                {
                    if(pair.rhyme == KeyTable.EMPTY && SpellState.compatible(phoneme, state.previousPhoneme))
                    {
                        pair.rhyme = state.previousPhoneme;
                        state.previousPhoneme = KeyTable.EMPTY;
                    }
                } else
                if(!SpellState.compatible(phoneme, pair.rhyme))
                {
                    // With nothing stored, an incompatible rhyme is moved into previousPhoneme
                    // instead of being lost.
                    state.previousPhoneme = pair.rhyme;
                    pair.rhyme = KeyTable.EMPTY;
                }
                pair.initial = phoneme;
            }
        } else
        {
            SpellState state = composition;
            state.setDirty(false);
            // Within one key sequence the tail pair is rewritten; a fresh sequence appends an
            // initial-only pair and opens the group.
            if(groupOpen)
            {
                PhonemePair last = (PhonemePair)state.pairs.get(state.pairs.size() - 1);
                if(mode == 4)
                {
                    // In mode 4 a placed two-key rhyme is dropped when another initial follows,
                    // and a pending merge means the tail already belongs to the earlier syllable,
                    // so a new pair is started.
                    if(pairCommitted)
                    {
                        last.rhyme = KeyTable.EMPTY;
                        pairCommitted = false;
                    }
                    if(mergePending)
                    {
                        state.addPair(PhonemePair.create(phoneme, KeyTable.EMPTY));
                        mergePending = false;
                    } else
                    {
                        last.initial = phoneme;
                    }
                } else
                {
                    last.initial = phoneme;
                }
            } else
            {
                state.addPair(PhonemePair.create(phoneme, KeyTable.EMPTY));
                groupOpen = true;
            }
        }
    }

    /**
     * Applies a rhyme, mirroring handleSymbol with currentPhoneme as the store for a displaced
     * initial, then on the tail either splits or merges pairs so each pair's initial and rhyme
     * stay compatible.
     */
    private void handleSymbolPair(Phoneme phoneme)
    {
        if(composition.cursor < composition.pairs.size())
        {
            SpellState state = composition;
            state.setDirty(false);
            PhonemePair pair = (PhonemePair)state.pairs.get(state.cursor);
            // Mode 4 restores the stored initial when it fits the new rhyme and clears the initial
            // otherwise.
            if(mode == 4)
            {
                if(!SpellState.compatible(state.currentPhoneme, phoneme))
                    pair.initial = KeyTable.EMPTY;
                else
                    pair.initial = state.currentPhoneme;
                pair.rhyme = phoneme;
            } else
            {
                // Same store-and-restore as in handleSymbol, with the roles of initial and rhyme
                // swapped.
                if(state.currentPhoneme != KeyTable.EMPTY)
                {
                    if(SpellState.compatible(state.currentPhoneme, phoneme) && pair.initial == KeyTable.EMPTY)
                    {
                        pair.initial = state.currentPhoneme;
                        state.currentPhoneme = KeyTable.EMPTY;
                    }
                } else
                if(!SpellState.compatible(pair.initial, phoneme))
                {
                    state.currentPhoneme = pair.initial;
                    pair.initial = KeyTable.EMPTY;
                }
                pair.rhyme = phoneme;
            }
        } else
        {
            SpellState state = composition;
            state.setDirty(false);
            PhonemePair last=null;
            if(state.pairs.size() > 0)
                last = (PhonemePair)state.pairs.get(state.pairs.size() - 1);
            // In mode 4 the first key (2101 or 2102) was applied alone as an initial, but with two
            // keys resolveInput reads it as 'i' or 'u' starting a rhyme, so the pair built from it
            // is reworked here.
            if(mode == 4 && buffer.count == 2)
            {
                // Once placed, further two-key results in this sequence only swap the rhyme.
                if(pairCommitted)
                {
                    last.rhyme = phoneme;
                } else
                {
                    // If the pair before the tail has a rhyme, the tail becomes rhyme-only;
                    // otherwise the tail is dropped and the rhyme is attached to the pair before,
                    // marking mergePending, or a rhyme-only pair is added when no pair is left.
                    if(state.pairs.size() > 1 && !((PhonemePair)state.pairs.get(state.pairs.size() - 2)).rhyme.equals(KeyTable.EMPTY))
                    {
                        last.initial = KeyTable.EMPTY;
                        last.rhyme = phoneme;
                    } else
                    {
                        state.removeLast();
                        last = null;
                        if(state.pairs.size() > 0)
                            last = (PhonemePair)state.pairs.get(state.pairs.size() - 1);
                        if(last != null)
                        {
                            mergePending = true;
                            last.rhyme = phoneme;
                        } else
                        {
                            last = PhonemePair.create(KeyTable.EMPTY, phoneme);
                            state.addPair(last);
                        }
                    }
                    pairCommitted = true;
                    groupOpen = true;
                }
            } else
            if(groupOpen)
            {
                last.rhyme = phoneme;
            } else
            {
                // A new group reuses a tail pair that still lacks a rhyme, and appends a
                // rhyme-only pair otherwise.
                if(last != null && last.rhyme.equals(KeyTable.EMPTY))
                {
                    last.rhyme = phoneme;
                } else
                {
                    last = PhonemePair.create(KeyTable.EMPTY, phoneme);
                    state.addPair(last);
                }
                groupOpen = true;
            }
            // An incompatible result is split: the rhyme moves to a new rhyme-only pair after the
            // tail, and the tail keeps only its initial.
            if(!SpellState.compatible(last.initial, last.rhyme))
            {
                state.addPair(PhonemePair.create(KeyTable.EMPTY, last.rhyme));
                last.rhyme = KeyTable.EMPTY;
                mergePending = false;
            } else
            if(state.pairs.size() > 1 && state.pairs.size() < 20)
            {
                // With 2 to 19 pairs, a rhyme-only tail is folded into a preceding initial-only
                // pair when they fit, so [I, empty] followed by [empty, R] becomes [I, R];
                // mergePending records that the tail was absorbed.
                PhonemePair previous = (PhonemePair)state.pairs.get(state.pairs.size() - 2);
                if(previous.rhyme.equals(KeyTable.EMPTY) && last.initial.equals(KeyTable.EMPTY) && SpellState.compatible(previous.initial, last.rhyme))
                {
                    previous.rhyme = last.rhyme;
                    state.removeLast();
                    mergePending = true;
                }
            }
        }
    }

    /**
     * Starts a fresh composition and clears CacheManager's list, indices and history; the key
     * buffer and flags are left to clearBuffer.
     */
    public final void reset()
    {
        composition = SpellState.obtain();
        CacheManager.nextList();
        CacheManager.clearIndices();
        CacheManager.clearHistory();
    }

    /**
     * Each call claims a new FrameCounter.state value as its token, and a pooled task only
     * collects candidates if no later call has claimed another by the time it runs, so queued
     * tasks from earlier keys do nothing; the row is redrawn at once on the calling thread.
     */
    public final void scheduleCommit()
    {
        try
        {
            boolean flag = hasCandidates();
            if(flag)
            {
                int i = ++FrameCounter.state;
                ThreadPools.cachedThreadPool.execute(new ScheduledCommit(this, i));
                updateDisplay();
            }
        }
        catch(Exception exception)
        {
            // Any exception from scheduling or redrawing is logged and dropped, so key handling
            // goes on.
            ErrorReporter.logError(exception);
        }
    }

    /**
     * Synchronous counterpart of scheduleCommit: it locks facController and collects candidates on
     * the calling thread, and its new token also makes any queued ScheduledCommit skip its work.
     */
    public final void flush()
    {
        boolean flag = hasCandidates();
        if(flag)
        {
            service.facController.locked = true;
            int i = ++FrameCounter.state;
            WordCache.collectCandidates(this, i);
            updateDisplay();
        }
    }

    public final void clearAll()
    {
        clearBuffer();
        reset();
        service.facController.clearStage();
    }

    /**
     * Flags are reset only when keys were buffered, but the composition's phoneme stores are
     * cleared on every call.
     */
    public final void clearBuffer()
    {
        if(buffer.count > 0)
        {
            buffer.count = 0;
            groupOpen = false;
            pairCommitted = false;
            mergePending = false;
            firstKey = true;
        }
        composition.resetPhonemes();
    }

    /**
     * The mode chosen by the first key in addEvent is kept even if that key is removed; the
     * remaining keys are resolved again from scratch.
     */
    public final void removeEventAt(int index)
    {
        buffer.removeAt(index);
        resolveInput();
    }

    /**
     * Hands callers a new SpellState object built from composition, as a snapshot of the current
     * pairs.
     */
    public final SpellState snapshotComposition()
    {
        return new SpellState(composition);
    }

    /**
     * A single pair is enough; scheduleCommit and flush skip all work when the list is empty.
     */
    public final boolean hasCandidates()
    {
        return this.composition.pairs.size() > 0;
    }

    /**
     * Every key becomes one character, and that character string selects a Phoneme from KeyTable:
     * a single-key initial, a two-key initial in mode 1, or a rhyme from the group named by the
     * first character.
     */
    private void resolveInput()
    {
        char[] charInterpretations = new char[buffer.count];
        int count = buffer.count;
        // Some key codes stand for different letters by mode: in mode 1 codes 1001, 2003, 2101 and
        // 2102 read as 'h', and in modes 2 to 4 codes 2004 and 2005 read as 'n' and 'g'; other
        // keys use the first character of their text.
        for(int i = 0; i < count; i++)
        {
            switch(buffer.items[i].code)
            {
            case 1001:
            case 2003:
                if(mode == 1)
                {
                    charInterpretations[i] = 'h';
                    break;
                }
                charInterpretations[i] = buffer.items[i].getText().charAt(0);
                break;

            case 2004:
                if(mode == 2 || mode == 3 || mode == 4)
                {
                    charInterpretations[i] = 'n';
                    continue;
                }
                charInterpretations[i] = buffer.items[i].getText().charAt(0);
                break;
            case 2005:
                if(mode == 2 || mode == 3 || mode == 4)
                {
                    charInterpretations[i] = 'g';
                    continue;
                }
                charInterpretations[i] = buffer.items[i].getText().charAt(0);
                break;
            // Codes 2101 and 2102 read as 'i' and 'u' only in mode 4 with more than one key, so
            // pressed alone they keep their text.
            case 2101:
                if(mode == 1)
                {
                    charInterpretations[i] = 'h';
                } else
                if(mode == 4 && count > 1)
                    charInterpretations[i] = 'i';
                else
                    charInterpretations[i] = buffer.items[i].getText().charAt(0);
                break;

            case 2102:
                if(mode == 1)
                {
                    charInterpretations[i] = 'h';
                } else
                if(mode == 4 && count > 1)
                    charInterpretations[i] = 'u';
                else
                    charInterpretations[i] = buffer.items[i].getText().charAt(0);
                break;

            case 1000:
            default:
                charInterpretations[i] = buffer.items[i].getText().charAt(0);
                break;
            }
        }

        // Cleared when a two-key or longer lookup finds nothing; then no commit is scheduled and
        // the display is not redrawn.
        boolean matched = true;
        if(buffer.count == 1)
        {
            // One key in mode 2 or 3 is taken as a rhyme, the first member of the group whose
            // first member's first key matches; in other modes it is looked up among the
            // single-key initials.
            if(mode == 2 || mode == 3)
            {
                Phoneme[][] groups = KeyTable.keyGroups;
                int length = groups.length;
                Phoneme phoneme = null;
                int i = 0;
                do
                {
                    if(i >= length)
                        break;
                    if(charInterpretations[0] == groups[i][0].keys[0])
                    {
                        phoneme = groups[i][0];
                        break;
                    }
                    i++;
                } while(true);
                handleSymbolPair(phoneme);
            } else
            {
                Phoneme initial = null;
                Phoneme initials[] = KeyTable.singleKeys[0];
                int length = initials.length;
                int i = 0;
                do
                {
                    if(i >= length)
                        break;
                    Phoneme candidate = initials[i];
                    if(charInterpretations[0] == candidate.keys[0])
                    {
                        initial = candidate;
                        break;
                    }
                    i++;
                } while(true);
                handleSymbol(initial);
            }
        } else
        if(buffer.count == 2 && mode == 1)
        {
            // Two keys in mode 1 must match both keys of an entry in the two-key initial table.
            Phoneme initials[] = KeyTable.singleKeys[1];
            int length = initials.length;
            Phoneme initial = null;
            int i = 0;
            do
            {
                if(i >= length)
                    break;
                Phoneme candidate = initials[i];
                if(charInterpretations[0] == candidate.keys[0] && charInterpretations[1] == candidate.keys[1])
                {
                    initial = candidate;
                    break;
                }
                i++;
            } while(true);
            if(initial == null)
                matched = false;
            else
                handleSymbol(initial);
        } else
        {
            // Any other buffer (two keys outside mode 1, or three or four keys) is read as a
            // rhyme; the group is chosen by its first member's first key, and stays empty if none
            // matches.
            Phoneme groups[][] = KeyTable.keyGroups;
            int length = groups.length;
            Phoneme group[] = new Phoneme[0];
            int i = 0;
            do
            {
                if(i >= length)
                    break;
                if(charInterpretations[0] == groups[i][0].keys[0])
                {
                    group = groups[i];
                    break;
                }
                i++;
            } while(true);
            // An exact key match wins; otherwise the last longer entry starting with the typed keys is used
            Phoneme rhyme = null;
            int memberCount = group.length;
            int member = 0;
            do
            {
                if(member >= memberCount)
                    break;
                Phoneme candidate = group[member];
                // Members shorter than the typed keys cannot match; e.g. typed keys x, y against
                // members xyz then xy: xyz is kept as a prefix match, then xy replaces it and
                // stops the scan.
                if(candidate.keys.length >= charInterpretations.length)
                {
                    boolean prefixMatches = true;
                    for(int k = 0; k < charInterpretations.length; k++)
                    {
                        if(candidate.keys[k] == charInterpretations[k])
                            continue;
                        prefixMatches = false;
                        break;
                    }

                    if(prefixMatches)
                    {
                        rhyme = candidate;
                        if(candidate.keys.length == charInterpretations.length)
                            break;
                    }
                }
                member++;
            } while(true);
            if(rhyme == null)
                matched = false;
            else
                handleSymbolPair(rhyme);
        }
        if(matched)
            scheduleCommit();
    }

    /**
     * Draws the pairs as one row of EditKeys on pyController's stage, creating a KeyRefreshPanel
     * stage the first time, then shows the popup.
     */
    private void updateDisplay()
    {
        BlankPanel pyPanel = service.pyController;
        if(pyPanel.getStage() == null)
        {
            pyPanel.setStage(new KeyRefreshPanel(pyPanel));
        }
        Stage stage = pyPanel.getStage();
        BaseKey rows[][] = new BaseKey[1][];
        SpellState status = composition;
        // Works on a clone of the pair list, so the loop size stays fixed while the keys are
        // built.
        Vector vector = (Vector)status.pairs.clone();
        int size = vector.size();
        float[] widths = new float[size];
        float pairsWidth = 0.0F;
        String[] texts = new String[size];
        float rowWidth = 0.0F;
        for(int i = 0; i < size; i++)
        {
            PhonemePair pyPair = (PhonemePair)vector.get(i);
            texts[i] = pyPair.initial.text + pyPair.rhyme.text;
            int j = texts[i].length();
            // Width in letters: text longer than 3 gets 2 extra, anything else a flat 6; e.g. a
            // 5-letter text is 7 letters wide and a 2-letter text 6.
            if(j > 3)
                j += 2;
            else
               j= 6;
            widths[i] = (float)j * LayoutMetrics.letterWidth;
            pairsWidth += widths[i];
        }

        BaseKey[] keys;
        // When the pairs are narrower than candidateRowWidth, a blank key fills the rest. The total
        // then becomes 3 letter widths plus candidateRowWidth.
        if(pairsWidth < LayoutMetrics.candidateRowWidth)
        {
            rowWidth = LayoutMetrics.letterWidth * 3F + LayoutMetrics.candidateRowWidth;
            keys = new BaseKey[size + 1];
        } else
        {
            rowWidth = pairsWidth;
            keys = new BaseKey[size];
        }
        float left = 0.0F;
        for(int k = 0; k < size; k++)
        {
            // Positions are rescaled so rowWidth spans 0 to 3.6288E06 units; e.g. with letterWidth
            // 10 and candidateRowWidth 200, pairs of 6 and 8 letters sum to 140, rowWidth becomes
            // 230, and the first key covers 0 to 60/230 of that span.
            float scaledLeft = left * 3.6288E06F / rowWidth;
            float scaledWidth = (widths[k] * 3.6288E06F) / rowWidth;
            keys[k] = EditKey.obtain();
            keys[k].setText(texts[k]);
            keys[k].setBounds(scaledLeft, 0F, scaledLeft + scaledWidth, 3.6288E06F);
            left += widths[k];
        }

        boolean flag = false;
        // The pair under the cursor is marked changed; the blank key gets the mark only when no
        // pair has it.
        if(status.cursor >= 0 && status.cursor < status.pairs.size())
        {
            keys[status.cursor].changed = true;
            flag = true;
        }
        if(keys.length > size)
        {
            float scaledLeft = (left * 3.6288E06F) / rowWidth;
            keys[size] = EditKey.obtain();
            keys[size].setText("");
            // The blank key starts where the pairs end and covers rowWidth minus pairsWidth, so it
            // ends exactly at the full span.
            keys[size].setBounds(scaledLeft, 0F, ((rowWidth - pairsWidth) * 3.6288E06F) / rowWidth + scaledLeft, 3.6288E06F);
            if(flag)
                keys[size].changed = false;
            else
                keys[size].changed = true;
        }
        rows[0] = keys;
        stage.setGrid(rows);
        pyPanel.refresh();
        service.setPopupVisible(true);
    }
}
