package com.lanritia.android.hyt;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

/** Prints one line per test and a closing "N passed, N failed" (surefire's summary is hidden by mvn -q). */
public class SummaryListener extends RunListener {
    private int passed, failed, skipped;
    private boolean currentFailed;

    @Override public void testStarted(Description d) { currentFailed = false; }
    @Override public void testFailure(Failure f) {
        currentFailed = true;
        failed++;
        System.out.println("FAIL " + f.getDescription().getDisplayName() + ": " + f.getMessage());
    }
    @Override public void testIgnored(Description d) { skipped++; }
    @Override public void testFinished(Description d) {
        if (!currentFailed) { passed++; System.out.println("ok   " + d.getDisplayName()); }
    }
    @Override public void testRunFinished(Result r) {
        System.out.println(passed + " passed, " + failed + " failed" + (skipped > 0 ? ", " + skipped + " skipped" : ""));
    }
}
