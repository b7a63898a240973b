/*
 * A process-wide flag that any thread may set or read; volatile makes each write visible to later
 * reads on other threads.
 */
package com.garbemex.common.debug;

/**
 * App-wide debug switch. Off by default.
 */
public final class DebugMode {

    private static volatile boolean enabled;

    private DebugMode() {
    }

    public static void setEnabled(boolean enabled) {
        DebugMode.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
