package com.codemonkeylabs.fpslibrary;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int fpsmeterring_bad = 2131165422;
        public static final int fpsmeterring_good = 2131165423;
        public static final int fpsmeterring_medium = 2131165424;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131558506;

        private string() {
        }
    }

    public static final class layout {
        public static final int meter_view = 2131427459;

        private layout() {
        }
    }

    public static final class dimen {
        public static final int metric_band_width = 2131099807;

        private dimen() {
        }
    }
}
