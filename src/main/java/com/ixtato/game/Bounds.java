package com.ixtato.game;

 public final class Bounds
    {
        public double left;
        public double right;
        public double top;
        public double bottom;
        public final PanelLayout owner;

        private Bounds(PanelLayout layout)
        {
            owner = layout;
        }

        /**
         * The byte argument is ignored. It only forwards to the private constructor.
         */
        public Bounds(PanelLayout layout, byte unused)
        {
            this(layout);
        }

    }
