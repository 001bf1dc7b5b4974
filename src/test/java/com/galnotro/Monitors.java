package com.galnotro;

/** Test helper: tells whether a monitor thread has ended. */
public final class Monitors {
    private Monitors() {
    }

    /** Waits up to five seconds until no live thread waits in a native waitFor... of the class. */
    public static boolean gone(String className) throws InterruptedException {
        // 250 rounds of 20 ms make up the five seconds.
        for (int i = 0; i < 250; i++) {
            boolean running = false;
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement frame : stack) {
                    // Any frame of any thread counts if its class matches and its method name
                    // begins with waitFor.
                    running |= frame.getClassName().equals(className) && frame.getMethodName().startsWith("waitFor");
                }
            }
            if (!running) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
