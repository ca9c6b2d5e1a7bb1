/*
 * Checks the seed multiplication groups screen. setUp starts the server, builds home and switches
 * to the groups menu, so both tests begin on that screen's Crop tab. One test checks the tab
 * titles, the crop groups and the call button, which dials first and calls once permission is
 * granted. The other checks a group with no contact and the Tree tab's empty view.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.SeedServer;

/** The seed multiplication groups, their tabs, dialling and the empty cases. */
@RunWith(RobolectricTestRunner.class)
public class SeedGroupsTest {

    private SeedServer server;
    /**
     * Built anew in setUp for each test; list reads it, which is why list is an instance method.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_seed_groups);
        // Runs the fragment switch that the menu click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void tabsListGroupsAndCallDials() throws Exception {
        TabLayout tabs = main.findViewById(R.id.seed_group_tab_layout);
        assertEquals(asList("Crop", "Livestock", "Fish", "Tree"), asList(tabs.getTabAt(0).getText(),
                tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText(), tabs.getTabAt(3).getText()));

        // list waits for laid-out rows, which findViewHolderForAdapterPosition below needs.
        RecyclerView crops = list(R.id.crop_seed_group_rv);
        assertEquals(asList("Unity Bean Growers", "Hope Maize Farmers"),
                Host.rowTexts(crops, R.id.seed_group_name));

        // without the call permission the button opens the dialer; with it, it calls
        View callButton = crops.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.seed_group_call_btn);
        callButton.performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant changes what the same button does, so the permission check happens at click
        // time.
        callButton.performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+256 700 000041", call.getDataString());
    }

    @Test
    public void groupWithoutContactAndAccessPointWithoutGroups() throws Exception {
        RecyclerView crops = list(R.id.crop_seed_group_rv);
        // Position 1 is Hope Maize Farmers, which is expected to have no contact.
        crops.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.seed_group_call_btn).performClick();
        assertEquals("No contact found", ShadowToast.getTextOfLatestToast());
        // Null shows the click started nothing, not even the dialer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((ViewPager) main.findViewById(R.id.seed_group_view_pager)).setCurrentItem(3);
        // Index 3 is the Tree tab; the wait runs the looper until its empty view exists and shows.
        Host.waitFor(() -> {
            View empty = main.findViewById(R.id.tree_group_empty);
            return empty != null && empty.getVisibility() == View.VISIBLE;
        });
    }

    private RecyclerView list(int id) throws InterruptedException {
        Host.waitFor(() -> {
            RecyclerView list = main.findViewById(id);
            return list != null && list.getChildCount() > 0;
        });
        return main.findViewById(id);
    }
}
