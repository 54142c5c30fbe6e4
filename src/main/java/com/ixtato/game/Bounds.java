/*
 * Mutable box of left, right, top and bottom edges, tied to the PanelLayout given at construction.
 */
package com.ixtato.game;

 public final class Bounds
    {
        public double left;
        public double right;
        public double top;
        public double bottom;
        public final PanelLayout owner;

        public Bounds(PanelLayout layout)
        {
            owner = layout;
        }

    }
