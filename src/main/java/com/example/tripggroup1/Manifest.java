/*
 * Holds custom permission names as string constants in a nested class, so code can refer to them
 * by field instead of repeating the literals.
 */
package com.example.tripggroup1;

public final class Manifest {
    /**
     * All five values share one prefix and differ only in their last segment.
     */
    public static final class permission {
        public static final String PROCESS_PUSH_MSG = "com.torderix.enterprise.permission.PROCESS_PUSH_MSG";
        public static final String JPUSH_MESSAGE = "com.torderix.enterprise.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.torderix.enterprise.permission.MIPUSH_RECEIVE";
        public static final String PUSH_PROVIDER = "com.torderix.enterprise.permission.PUSH_PROVIDER";
        public static final String PUSH_WRITE_PROVIDER = "com.torderix.enterprise.permission.PUSH_WRITE_PROVIDER";
    }
}
