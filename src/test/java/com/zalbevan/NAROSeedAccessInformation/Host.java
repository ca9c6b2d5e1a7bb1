package com.zalbevan.NAROSeedAccessInformation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedDrawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.SeedServer;

/** The host's part under Robolectric, shared by the start and the tests. */
public final class Host {

    private Host() {
    }

    /** Starts the back-end stand-in and sets up the manifest's Picasso provider. */
    public static SeedServer start() throws Exception {
        SeedServer server = SeedServer.start();
        // Each test has an application of its own, as each run of the app has: so does Picasso's
        // singleton, lest one test's pending deliveries and caches reach the next.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        return server;
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.nanoTime() + Duration.ofSeconds(30).toNanos();
        while (System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("timed out waiting for the app");
    }

    /** The activity the app started last, built and set up with that same intent. */
    public static Activity openStarted() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError("the app started no activity");
        }
        return open(intent);
    }

    /** Builds and sets up the activity that the intent names. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return build(intent).setup().get();
    }

    private static ActivityController<? extends Activity> build(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent);
    }

    /**
     * With the server stopped, opens the screen and shows each of its tabs while port 80 takes the
     * requests and answers none, leaves the screen, and only then lets the requests fail.
     */
    public static void leaveBeforeRequestsFail(Intent intent, int tabs) throws Exception {
        try (ServerSocket silent = new ServerSocket(SeedServer.PORT, 50, InetAddress.getLoopbackAddress())) {
            ActivityController<? extends Activity> screen = build(intent).setup();
            for (int i = 1; i < tabs; i++) {
                showTab(screen.get(), i);
            }
            screen.pause().stop().destroy();
        }
        // closing the port drops the held requests: their callbacks now run for fragments that are gone
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(100);
        }
    }

    /** The text of view textId in every row the list's adapter holds, laid out or not. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static List<String> rowTexts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Binds the row that shows text, as the list would, and clicks it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void clickRow(RecyclerView list, int textId, String text) {
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (((TextView) holder.itemView.findViewById(textId)).getText().toString().equals(text)) {
                holder.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Clicks the row that shows text and opens the activity it started. */
    public static Activity openRow(RecyclerView list, int textId, String text) throws Exception {
        clickRow(list, textId, text);
        return openStarted();
    }

    /** The laid-out row of list listId whose textId view shows text, once the list shows it. */
    public static View row(Activity screen, int listId, int textId, String text) throws Exception {
        View[] found = new View[1];
        waitFor(() -> {
            RecyclerView list = screen.findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The rows' texts once the list has its adapter (set when the answer is read). */
    public static List<String> rows(Activity screen, int listId, int textId) throws Exception {
        waitFor(() -> {
            RecyclerView list = screen.findViewById(listId);
            return list != null && list.getAdapter() != null;
        });
        return rowTexts(screen.findViewById(listId), textId);
    }

    /** The text of view id, "" while the screen has no such view. */
    public static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** The text of view id once it shows one. */
    public static String shownText(Activity screen, int id) throws Exception {
        waitFor(() -> text(screen, id).length() > 0);
        return text(screen, id);
    }

    /** The titles of the screen's tabs. */
    public static List<String> tabTitles(Activity screen) {
        TabLayout tabs = find(screen.getWindow().getDecorView(), TabLayout.class);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** Shows the screen's tab at index. */
    public static void showTab(Activity screen, int index) {
        find(screen.getWindow().getDecorView(), ViewPager.class).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the image view shows a picture whose centre is colour (ARGB), as served. */
    public static void waitForPicture(ImageView image, int colour) throws InterruptedException {
        waitFor(() -> {
            Bitmap bitmap = bitmapOf(image.getDrawable());
            return bitmap != null && bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == colour;
        });
    }

    /** The bitmap a drawable shows, or null if it shows none. */
    public static Bitmap bitmapOf(Drawable drawable) {
        // RoundedImageView wraps the bitmap Picasso delivers in a RoundedDrawable.
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap()
                : drawable instanceof RoundedDrawable ? ((RoundedDrawable) drawable).getSourceBitmap() : null;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
