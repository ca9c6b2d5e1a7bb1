/*
 * Checks what screens do with the server stopped. One test loads home while the server runs, stops
 * the server and opens home again, expecting the same slides and companies from what was stored.
 * The other stops the server first and expects the tree screen to show its toast and set no
 * adapter. setUp and tearDown give each test its own server.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zalbevan.NAROSeedAccessInformation.tree.TreeInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.SeedServer;

/** With the back end unreachable, a screen replays its last good response or says so. */
@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

    private SeedServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void homeReplaysLastGoodResponseOffline() throws Exception {
        // Waits for both adapters, so both answers were stored before the stop.
        openLoadedHome();
        server.stop();

        // The same wait now has to be met from stored answers alone.
        MainActivity offline = openLoadedHome();
        assertEquals(3, ((LinearLayout) offline.findViewById(R.id.dot_layout)).getChildCount());
        // rowTexts binds every item, so all three names must come back, not just the visible ones.
        assertEquals(Arrays.asList("Greenfield Seeds Ltd", "Harvest Gate Seed Co", "Riverbank Agro Supplies"),
                Host.rowTexts(offline.findViewById(R.id.home_seed_companyRv), R.id.company_name));
    }

    @Test
    public void failedRequestWithNothingCachedSaysSo() throws Exception {
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView infoPoints = main.findViewById(R.id.info_point_rv);
        // Looked up right after setup with no wait, so row 3 must already be laid out; clicking it
        // opens the tree screen.
        infoPoints.findViewHolderForAdapterPosition(3).itemView.performClick();

        Activity trees = Host.openStarted();
        assertTrue(trees instanceof TreeInfoActivity);
        // The toast comes after the request fails, so any toast ends the wait and the text is
        // checked next.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("No Data Stored, Connect to the Internet", ShadowToast.getTextOfLatestToast());
        assertNull(((RecyclerView) trees.findViewById(R.id.tree_category_rv)).getAdapter());
    }

    private static MainActivity openLoadedHome() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.waitFor(() -> ((RecyclerView) main.findViewById(R.id.home_seed_companyRv)).getAdapter() != null
                && ((ViewPager) main.findViewById(R.id.image_slide_pager)).getAdapter() != null);
        return main;
    }
}
