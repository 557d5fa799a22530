/*
 * Declares the string name of the app's custom C2D_MESSAGE permission.
 */
package com.lanvelix.android.cyber;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.lanvelix.android.cyber.permission.C2D_MESSAGE";
    }
}
