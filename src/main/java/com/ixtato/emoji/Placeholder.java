/*
 * Final class with no members; it defines no behavior.
 */
package com.ixtato.emoji;

public final class Placeholder {
}
