package com.zalbevan.NAROSeedAccessInformation;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.SeedServer;

/** The host's part under Robolectric, shared by the start and the tests. */
public final class Host {

    private Host() {
    }

    /** Starts the back-end stand-in and sets up the manifest's Picasso provider. */
    public static SeedServer start() throws Exception {
        SeedServer server = SeedServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for the app");
    }
}
