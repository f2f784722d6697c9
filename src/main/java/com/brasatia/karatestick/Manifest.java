/*
 * Holds the package's custom messaging permission name as a constant.
 */
package com.brasatia.karatestick;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.brasatia.karatestick.permission.C2D_MESSAGE";
    }
}
