package com.zalvatec.zalvatec.process;

/**
 * Ends the app's process, e.g. when the user declines the terms of service.
 */
public class ProcessKiller {

    public static void killApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
