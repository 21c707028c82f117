package com.lanritia.android.hyt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritia.android.hyt.login.activities.WelcomeActivity;
import com.lanritia.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app as its launcher does, with Robolectric as the host: the stand-in server on this
 * machine, then the manifest's launcher activity, following the screens it opens, and prints what
 * the last screen shows. Run: mvn -q test-compile exec:java (or mvn -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        org.junit.runner.Result result = JUnitCore.runClasses(StartApp.class);
        for (org.junit.runner.notification.Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        try {
            StubServer.startDefault(); // on 127.0.0.1:18080, where the app's host settings point
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().visible().get();
        // Follows the screens the start opens (splash -> login), waiting for its background work.
        for (int i = 0; i < 3; i++) {
            final Activity from = activity;
            final Intent[] next = new Intent[1];
            AppTestSupport.idleUntil(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivity()) != null, 5000);
            if (next[0] == null) {
                break;
            }
            try {
                Class<? extends Activity> cls = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
                activity = AppTestSupport.launch(cls, next[0]);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + " (hint): " + hint);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
