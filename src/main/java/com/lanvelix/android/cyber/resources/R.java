package com.lanvelix.android.cyber.resources;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int app_name = 2131558506;

        private string() {
        }
    }
}
