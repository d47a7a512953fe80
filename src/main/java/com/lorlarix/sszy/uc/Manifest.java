/*
 * Holds the custom permission name string used by this application package.
 */
package com.lorlarix.sszy.uc;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.lorlarix.sszy.uc.permission.JPUSH_MESSAGE";
    }
}
