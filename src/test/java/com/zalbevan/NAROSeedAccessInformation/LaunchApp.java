/*
 * Runs the app end to end as one test and prints what the home screen loaded. Host.start brings up
 * the SeedServer and resets Picasso. The test builds the activity the launch intent names, then
 * runs the main looper until that activity starts another one, which it builds from that intent in
 * turn. It takes the HomeFragment from frame_layout and reads it once slides and companies have
 * arrived. The finally block stops the server even when a wait times out.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SeedServer;

/**
 * The start: `mvn -q test -Dtest=LaunchApp`. Launches the manifest's launcher activity with the
 * back-end stand-in serving, lets it hand over to MainActivity and prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        SeedServer server = Host.start();
        try {
            android.content.Context context = RuntimeEnvironment.getApplication();
            // Comes from the manifest's launcher entry, so the test follows whichever activity
            // that entry names.
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
            System.out.println("Launched " + launcher.getSimpleName());

            // peek leaves the intent queued for the next line to take; the hand-over only shows
            // once waitFor has run the main looper.
            Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent next = shadowOf(splash).getNextStartedActivity();
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            System.out.println("Opened " + main.getClass().getSimpleName());

            HomeFragment home = (HomeFragment) ((FragmentActivity) main).getSupportFragmentManager()
                    .findFragmentById(R.id.frame_layout);
            // Only slides and companies are waited on, so the info points print as whatever that
            // list holds at this moment, possibly none.
            Host.waitFor(() -> home.imageList.size() > 0 && home.companyList.size() > 0);

            System.out.println("Slides:");
            for (Slide slide : home.imageList) {
                System.out.println("  " + slide.getImageDescription());
            }
            System.out.println("Info points:");
            for (InfoPoint infoPoint : home.infoPointList) {
                System.out.println("  " + infoPoint.getInfoTitle());
            }
            System.out.println("Seed companies:");
            for (Company company : home.companyList) {
                System.out.println("  " + company.getCompanyName());
            }
        } finally {
            server.stop();
        }
    }
}
