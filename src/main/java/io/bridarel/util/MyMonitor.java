/*
 * Times named tasks in milliseconds: start stores a start time in one lazily created shared
 * instance, and end stamps the end time and logs the difference; start must come first for each
 * name.
 */
package io.bridarel.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Use a static class to monitor speed of certain objects
 */
public class MyMonitor {

    private static MyMonitor instance=null;

    /**
     * Keyed by task name; a repeated start replaces that name's earlier pair.
     */
    Map<String, MyMonitorPair> tasks = new HashMap<String, MyMonitorPair>();

    public static void start(String taskName) {
        if (instance==null)
            instance=new MyMonitor();
        MyMonitorPair mmp = new MyMonitorPair();
        mmp.setStartTime(System.currentTimeMillis());
        instance.tasks.put(taskName, mmp);
    }

    public static void end(String taskName) {
        long endTime = System.currentTimeMillis();
        instance.tasks.get(taskName).setEndTime(endTime);
        instance.logResult(taskName);
    }

    public void logResult(String taskName) {
        long timeElapsed = instance.tasks.get(taskName).getEndTime() - instance.tasks.get(taskName).getStartTime();
        MyLog.quickLog(taskName + ": " + timeElapsed);
    }

}
