package com.lanritia.android.hyt;

import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Prints one line per test and a closing "N passed, N failed" (surefire's summary is hidden by
 * mvn -q). Each test class runs in its own JVM, so the counts so far are kept in a file.
 */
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
    @Override public void testRunFinished(Result r) throws IOException {
        String file = System.getProperty("test.summary.file");
        if (file != null) {
            Path path = Paths.get(file);
            if (Files.exists(path)) {
                String[] counts = new String(Files.readAllBytes(path), StandardCharsets.UTF_8).trim().split(" ");
                passed += Integer.parseInt(counts[0]);
                failed += Integer.parseInt(counts[1]);
                skipped += Integer.parseInt(counts[2]);
            }
            Files.write(path, (passed + " " + failed + " " + skipped).getBytes(StandardCharsets.UTF_8));
        }
        System.out.println(passed + " passed, " + failed + " failed" + (skipped > 0 ? ", " + skipped + " skipped" : ""));
    }
}
