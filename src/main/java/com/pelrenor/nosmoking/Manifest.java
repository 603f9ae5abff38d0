/*
 * Holds the app's package-scoped permission name as a string constant.
 */
package com.pelrenor.nosmoking;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.pelrenor.nosmoking.permission.C2D_MESSAGE";
    }
}
