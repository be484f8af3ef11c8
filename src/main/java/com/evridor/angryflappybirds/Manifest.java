/*
 * Holds one permission name string as a constant for code lookups.
 */
package com.evridor.angryflappybirds;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.evridor.angryflappybirds.permission.C2D_MESSAGE";
    }
}
