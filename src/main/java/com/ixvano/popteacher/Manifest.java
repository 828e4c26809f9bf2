/*
 * Declares one custom permission name as a nested static string constant.
 */
package com.ixvano.popteacher;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.ixvano.popteacher.permission.JPUSH_MESSAGE";
    }
}
