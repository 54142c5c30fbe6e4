/*
 * A Word with a selection flag; the flag is false until a row checkbox sets it.
 */
package com.renvirio.version3;

import com.ixtato.model.Word;

final class SelectableCikuItem extends Word {
	boolean selected = false;
}
