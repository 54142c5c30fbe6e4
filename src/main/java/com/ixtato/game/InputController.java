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

/**
 * Turns key presses into a spelling of initial/rhyme pairs. It holds at most four pending keys,
 * and the first key picks the mode used to read the rest.
 */
public final class InputController {
    public MainService service;
    public PieceList buffer;
    /**
     * 0 is the default. 1 starts with code 2001, 2 with 1000, 3 with 1001, and 4 with 2101 or
     * 2102.
     */
    public int mode;
    public SpellState composition;
    public boolean mergePending;
    public boolean groupOpen;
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
     * Keys past the fourth are dropped. The mode is set only when the first key arrives, so later
     * keys never change it.
     */
    public final void addEvent(BaseKey baseKey)
    {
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
     * Applies a single-key result as the initial. If the cursor is inside the pairs, it edits the
     * pair under the cursor; otherwise it extends or opens the last pair.
     */
    private void handleSymbol(Phoneme phoneme)
    {
        if(composition.cursor < composition.pairs.size())
        {
            SpellState spellState = composition;
            spellState.setDirty(false);
            PhonemePair phonemepair = (PhonemePair)spellState.pairs.get(spellState.cursor);
            if(mode == 4)
            {
                // On the first edit in mode 4, the pair's original rhyme and initial are
                // remembered. Later replacements can then restore that rhyme whenever it fits the
                // new initial.
                if(spellState.currentPhoneme == KeyTable.EMPTY && spellState.previousPhoneme == KeyTable.EMPTY)
                {
                    spellState.previousPhoneme = phonemepair.rhyme;
                    spellState.currentPhoneme = phonemepair.initial;
                }
                if(!SpellState.compatible(phoneme, spellState.previousPhoneme))
                    phonemepair.rhyme = KeyTable.EMPTY;
                else
                    phonemepair.rhyme = spellState.previousPhoneme;
                phonemepair.initial = phoneme;
            } else
            {
                // A rhyme detached by an earlier edit is put back once the pair's rhyme slot is
                // empty and the rhyme fits the new initial.
                if(spellState.previousPhoneme != KeyTable.EMPTY)
                {
                    if(phonemepair.rhyme == KeyTable.EMPTY && SpellState.compatible(phoneme, spellState.previousPhoneme))
                    {
                        phonemepair.rhyme = spellState.previousPhoneme;
                        spellState.previousPhoneme = KeyTable.EMPTY;
                    }
                } else
                if(!SpellState.compatible(phoneme, phonemepair.rhyme))
                {
                    spellState.previousPhoneme = phonemepair.rhyme;
                    phonemepair.rhyme = KeyTable.EMPTY;
                }
                phonemepair.initial = phoneme;
            }
        } else
        {
            SpellState spellState1 = composition;
            spellState1.setDirty(false);
            if(groupOpen)
            {
                PhonemePair phonemepair1 = (PhonemePair)spellState1.pairs.get(spellState1.pairs.size() - 1);
                if(mode == 4)
                {
                    if(pairCommitted)
                    {
                        phonemepair1.rhyme = KeyTable.EMPTY;
                        pairCommitted = false;
                    }
                    // A rhyme merged into the previous pair left no pair for this initial, so a
                    // new pair is started for it.
                    if(mergePending)
                    {
                        spellState1.addPair(PhonemePair.create(phoneme, KeyTable.EMPTY));
                        mergePending = false;
                    } else
                    {
                        phonemepair1.initial = phoneme;
                    }
                } else
                {
                    phonemepair1.initial = phoneme;
                }
            } else
            {
                spellState1.addPair(PhonemePair.create(phoneme, KeyTable.EMPTY));
                groupOpen = true;
            }
        }
    }

    /**
     * Applies a multi-key result as the rhyme. It mirrors handleSymbol, with currentPhoneme
     * holding a detached initial.
     */
    private void handleSymbolPair(Phoneme phoneme)
    {
        if(composition.cursor < composition.pairs.size())
        {
            SpellState spellState = composition;
            spellState.setDirty(false);
            PhonemePair phonemepair = (PhonemePair)spellState.pairs.get(spellState.cursor);
            if(mode == 4)
            {
                if(!SpellState.compatible(spellState.currentPhoneme, phoneme))
                    phonemepair.initial = KeyTable.EMPTY;
                else
                    phonemepair.initial = spellState.currentPhoneme;
                phonemepair.rhyme = phoneme;
            } else
            {
                if(spellState.currentPhoneme != KeyTable.EMPTY)
                {
                    if(SpellState.compatible(spellState.currentPhoneme, phoneme) && phonemepair.initial == KeyTable.EMPTY)
                    {
                        phonemepair.initial = spellState.currentPhoneme;
                        spellState.currentPhoneme = KeyTable.EMPTY;
                    }
                } else
                if(!SpellState.compatible(phonemepair.initial, phoneme))
                {
                    spellState.currentPhoneme = phonemepair.initial;
                    phonemepair.initial = KeyTable.EMPTY;
                }
                phonemepair.rhyme = phoneme;
            }
        } else
        {
            SpellState spellState1 = composition;
            spellState1.setDirty(false);
            PhonemePair phonemepair1=null;
            if(spellState1.pairs.size() > 0)
                phonemepair1 = (PhonemePair)spellState1.pairs.get(spellState1.pairs.size() - 1);
            // Second key in mode 4. The first key's pair is dropped and the rhyme is attached to
            // the preceding pair when that pair has no rhyme yet; otherwise it replaces the
            // current pair's content.
            if(mode == 4 && buffer.count == 2)
            {
                if(pairCommitted)
                {
                    phonemepair1.rhyme = phoneme;
                } else
                {
                    if(spellState1.pairs.size() > 1 && !((PhonemePair)spellState1.pairs.get(spellState1.pairs.size() - 2)).rhyme.equals(KeyTable.EMPTY))
                    {
                        phonemepair1.initial = KeyTable.EMPTY;
                        phonemepair1.rhyme = phoneme;
                    } else
                    {
                        spellState1.removeLast();
                        phonemepair1 = null;
                        if(spellState1.pairs.size() > 0)
                            phonemepair1 = (PhonemePair)spellState1.pairs.get(spellState1.pairs.size() - 1);
                        if(phonemepair1 != null)
                        {
                            mergePending = true;
                            phonemepair1.rhyme = phoneme;
                        } else
                        {
                            phonemepair1 = PhonemePair.create(KeyTable.EMPTY, phoneme);
                            spellState1.addPair(phonemepair1);
                        }
                    }
                    pairCommitted = true;
                    groupOpen = true;
                }
            } else
            if(groupOpen)
            {
                phonemepair1.rhyme = phoneme;
            } else
            {
                if(phonemepair1 != null && phonemepair1.rhyme.equals(KeyTable.EMPTY))
                {
                    phonemepair1.rhyme = phoneme;
                } else
                {
                    phonemepair1 = PhonemePair.create(KeyTable.EMPTY, phoneme);
                    spellState1.addPair(phonemepair1);
                }
                groupOpen = true;
            }
            // An initial and rhyme that cannot combine are split, and the rhyme moves into a new
            // pair of its own.
            if(!SpellState.compatible(phonemepair1.initial, phonemepair1.rhyme))
            {
                spellState1.addPair(PhonemePair.create(KeyTable.EMPTY, phonemepair1.rhyme));
                phonemepair1.rhyme = KeyTable.EMPTY;
                mergePending = false;
            } else
            if(spellState1.pairs.size() > 1 && spellState1.pairs.size() < 20)
            {
                PhonemePair phonemepair2 = (PhonemePair)spellState1.pairs.get(spellState1.pairs.size() - 2);
                if(phonemepair2.rhyme.equals(KeyTable.EMPTY) && phonemepair1.initial.equals(KeyTable.EMPTY) && SpellState.compatible(phonemepair2.initial, phonemepair1.rhyme))
                {
                    phonemepair2.rhyme = phonemepair1.rhyme;
                    spellState1.removeLast();
                    mergePending = true;
                }
            }
        }
    }

    /**
     * Starts a fresh composition and clears the shared cache lists, indices and history.
     */
    public final void reset()
    {
        composition = SpellState.obtain();
        CacheManager.nextList();
        CacheManager.clearIndices();
        CacheManager.clearHistory();
    }

    /**
     * Each call bumps FrameCounter.state and hands its value to the background task. Only the
     * newest request still matches when it runs, so older ones do nothing.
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
            ErrorReporter.logError(exception);
        }
    }

    /**
     * Same as scheduleCommit, but collects candidates on the calling thread.
     */
    public final void flush()
    {
        boolean flag = hasCandidates();
        if(flag)
        {
            service.keyPanelController.locked = true;
            int i = ++FrameCounter.state;
            WordCache.collectCandidates(this, i);
            updateDisplay();
        }
    }

    public final void clearAll()
    {
        clearBuffer();
        reset();
        service.keyPanelController.clearStage();
    }

    /**
     * The flags are cleared only if keys were pending. The held phonemes are reset in every case.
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

    public final void removeEventAt(int index)
    {
        buffer.removeAt(index);
        resolveInput();
    }

    public final SpellState snapshotComposition()
    {
        return new SpellState(composition);
    }

    public final boolean hasCandidates()
    {
        return this.composition.pairs.size() > 0;
    }

    /**
     * Maps pending key codes to characters according to the mode, looks up the matching phoneme in
     * KeyTable and applies it. If a multi-key sequence matches nothing, no commit is scheduled.
     */
    private void resolveInput()
    {
        char[] charInterpretations = new char[buffer.count];
        int count = buffer.count;
        for(int i = 0; i < count; i++)
        {
            switch(buffer.items[i].code)
            {
            case 1001:
            case 2003:
                // In mode 1 these keys read as 'h'.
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

        boolean flag5 = true;
        // A single key in mode 2 or 3 is taken as a rhyme: the first entry of the group whose
        // first key matches.
        if(buffer.count == 1)
        {
            if(mode == 2 || mode == 3)
            {
                Phoneme[][] aphonemepair1 = KeyTable.keyGroups;
                int j = aphonemepair1.length;
                Phoneme phoneme = null;
                int l = 0;
                do
                {
                    if(l >= j)
                        break;
                    if(charInterpretations[0] == aphonemepair1[l][0].keys[0])
                    {
                        phoneme = aphonemepair1[l][0];
                        break;
                    }
                    l++;
                } while(true);
                handleSymbolPair(phoneme);
            } else
            {
                Phoneme phoneme1 = null;
                Phoneme aphoneme1[] = KeyTable.singleKeys[0];
                int k = aphoneme1.length;
                int i1 = 0;
                do
                {
                    if(i1 >= k)
                        break;
                    Phoneme phoneme3 = aphoneme1[i1];
                    if(charInterpretations[0] == phoneme3.keys[0])
                    {
                        phoneme1 = phoneme3;
                        break;
                    }
                    i1++;
                } while(true);
                handleSymbol(phoneme1);
            }
        } else
        if(buffer.count == 2 && mode == 1)
        {
            Phoneme aphoneme2[] = KeyTable.singleKeys[1];
            int j1 = aphoneme2.length;
            Phoneme phoneme2 = null;
            int k1 = 0;
            do
            {
                if(k1 >= j1)
                    break;
                Phoneme phoneme4 = aphoneme2[k1];
                if(charInterpretations[0] == phoneme4.keys[0] && charInterpretations[1] == phoneme4.keys[1])
                {
                    phoneme2 = phoneme4;
                    break;
                }
                k1++;
            } while(true);
            if(phoneme2 == null)
                flag5 = false;
            else
                handleSymbol(phoneme2);
        } else
        {
            Phoneme aphonemepair[][] = KeyTable.keyGroups;
            int l1 = aphonemepair.length;
            Phoneme aphoneme3[] = new Phoneme[0];
            int i2 = 0;
            do
            {
                if(i2 >= l1)
                    break;
                if(charInterpretations[0] == aphonemepair[i2][0].keys[0])
                {
                    aphoneme3 = aphonemepair[i2];
                    break;
                }
                i2++;
            } while(true);
            // An exact key match wins; otherwise the last longer entry starting with the typed keys is used
            Phoneme phoneme5 = null;
            Phoneme aphoneme4[] = aphoneme3;
            int j2 = aphoneme4.length;
            int k2 = 0;
            do
            {
                if(k2 >= j2)
                    break;
                Phoneme phoneme6 = aphoneme4[k2];
                if(phoneme6.keys.length >= charInterpretations.length)
                {
                    boolean flag2 = true;
                    for(int l2 = 0; l2 < charInterpretations.length; l2++)
                    {
                        if(phoneme6.keys[l2] == charInterpretations[l2])
                            continue;
                        flag2 = false;
                        break;
                    }

                    if(flag2)
                    {
                        phoneme5 = phoneme6;
                        if(phoneme6.keys.length == charInterpretations.length)
                            break;
                    }
                }
                k2++;
            } while(true);
            if(phoneme5 == null)
                flag5 = false;
            else
                handleSymbolPair(phoneme5);
        }
        if(flag5)
            scheduleCommit();
    }

    /**
     * Rebuilds the row of pair keys. Each key's width is proportional to its text, and the row is
     * scaled so it spans 0 to 3.6288E06.
     */
    private void updateDisplay()
    {
        BlankPanel pyPanel = service.pyController;
        if((KeyRefreshPanel)pyPanel.getStage() == null)
        {
            pyPanel.setStage(new KeyRefreshPanel(pyPanel));
        }
        Stage stage = pyPanel.getStage();
        BaseKey abasekey[][] = new BaseKey[1][];
        SpellState status = composition;
        Vector vector = (Vector)status.pairs.clone();
        int size = vector.size();
        float[] afloat = new float[size];
        float f0 = 0.0F;
        String[] as = new String[size];
        float f = 0.0F;
        for(int i = 0; i < size; i++)
        {
            StringBuffer stringbuffer = new StringBuffer();
            PhonemePair pyPair = (PhonemePair)vector.get(i);
            as[i] = stringbuffer.append(pyPair.initial.text).append(pyPair.rhyme.text).toString();
            int j = as[i].length();
            // Short texts get a minimum of 6 letter widths; longer ones get two letters of
            // padding. For example, "ba" takes 6 and "zhuang" takes 8.
            if(j > 3)
                j += 2;
            else
               j= 6;
            afloat[i] = (float)j * LayoutMetrics.letterWidth;
            f0 += afloat[i];
        }

        float f1 = LayoutMetrics.keyPaddingX;
        BaseKey[] obj;
        // When the pairs are narrower than keyPaddingX, a blank key fills the rest. The total then
        // becomes 3 letter widths plus keyPaddingX.
        if((double)f0 < (double)f1)
        {
            BaseKey[] aobj = new BaseKey[size + 1];
            float f2 = LayoutMetrics.keyPaddingX;
            float f3 = LayoutMetrics.letterWidth;
            f = f3 * 3F + f2;
            obj = aobj;
        } else
        {
            BaseKey[] aobj1 = new BaseKey[size];
            f = f0;
            obj = aobj1;
        }
        float f7 = 0.0F;
        for(int k = 0; k < size; k++)
        {
            float f8 = f7 * 3.6288E06F / f;
            float f9 = (afloat[k] * 3.6288E06F) / f;
            obj[k] = EditKey.obtain();
            ((BaseKey)obj[k]).setText(as[k]);
            ((BaseKey)obj[k]).setBounds(f8, 0F, f8 + f9, 3.6288E06F);
            f7 += afloat[k];
        }

        boolean flag = false;
        // The cursor key is selected when the cursor is inside the pairs.
        if(status.cursor >= 0 && status.cursor < status.pairs.size())
        {
            obj[status.cursor].changed = true;
            flag = true;
        }
        if(obj.length > size)
        {
            float f10 = (f7 * 3.6288E06F) / f;
            obj[size] = EditKey.obtain();
            ((BaseKey) (obj[size])).setText("");
            ((BaseKey) (obj[size])).setBounds(f10, 0F, ((f - f0) * 3.6288E06F) / f + f10, 3.6288E06F);
            // The blank key is selected only when no pair key is.
            if(flag)
                obj[size].changed = false;
            else
                obj[size].changed = true;
        }
        abasekey[0] = obj;
        stage.setGrid(abasekey);
        pyPanel.refresh();
        service.setPopupVisible(true);
    }
}
