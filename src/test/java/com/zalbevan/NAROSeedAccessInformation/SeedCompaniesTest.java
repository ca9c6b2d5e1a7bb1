/*
 * Opens home, switches to the seed companies menu and checks that screen's four tabs. On the Crops
 * tab it checks the names, then drives one row's call, email and location buttons through the
 * intents the app starts. It then moves the pager through the other tabs and checks the first
 * company in each list. The private list helper waits for laid-out rows, because
 * findViewHolderForAdapterPosition finds only those.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import stubserver.SeedServer;

/** The registered seed companies, their tabs and each row's buttons. */
@RunWith(RobolectricTestRunner.class)
public class SeedCompaniesTest {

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
    public void tabsListCompaniesAndRowsCallMailAndLocate() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_seed_companies);
        // The menu click's fragment change runs only when the main looper idles, so the tab layout
        // exists after this.
        shadowOf(Looper.getMainLooper()).idle();

        TabLayout tabs = main.findViewById(R.id.seed_company_tab_layout);
        assertEquals(asList("Crops", "Livestock", "Fish", "Trees"), asList(tabs.getTabAt(0).getText(),
                tabs.getTabAt(1).getText(), tabs.getTabAt(2).getText(), tabs.getTabAt(3).getText()));

        RecyclerView crops = list(main, R.id.crop_seed_companyRv);
        assertEquals(asList("Greenfield Seeds Ltd", "Harvest Gate Seed Co", "Riverbank Agro Supplies",
                "Hilltop Seed Growers"), Host.rowTexts(crops, R.id.company_name));

        // Position 1 is Harvest Gate Seed Co, whose phone the call intent below must carry.
        View row = crops.findViewHolderForAdapterPosition(1).itemView;
        // without the call permission the button opens the dialer; with it, it calls
        row.findViewById(R.id.call_company_Btn).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once.
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.call_company_Btn).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:+256 700 000002", call.getDataString());

        row.findViewById(R.id.send_email_Btn).performClick();
        // The started intent wraps the email in EXTRA_INTENT, as a chooser does.
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(asList("harvest@example.org"), asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));

        row.findViewById(R.id.location_Btn).performClick();
        // The location screen must show the row's own name, address, phone and email.
        Activity location = Host.openStarted();
        assertEquals(asList("Harvest Gate Seed Co", "Jinja", "+256 700 000002", "harvest@example.org"),
                asList(text(location, R.id.preview_company_name), text(location, R.id.preview_company_address),
                        text(location, R.id.preview_company_phone), text(location, R.id.preview_company_email)));

        // each other tab lists its own companies
        ViewPager pager = main.findViewById(R.id.seed_company_view_pager);
        // Parallel with firsts: lists[i] is on pager page i + 1, so i = 0 checks the Livestock
        // page for Savanna Breeders Ltd.
        int[] lists = {R.id.all_livestock_seed_companies_rv, R.id.fish_seed_company_rv, R.id.tree_seed_companyRv};
        String[] firsts = {"Savanna Breeders Ltd", "Lakeside Hatchery", "Forest Gate Nursery"};
        for (int i = 0; i < lists.length; i++) {
            // list then waits, running the main looper, until that page's list has rows.
            pager.setCurrentItem(i + 1);
            assertEquals(firsts[i], Host.rowTexts(list(main, lists[i]), R.id.company_name).get(0));
        }
    }

    /**
     * The lookup is repeated after the wait because the lambda's list is local to it.
     */
    private static RecyclerView list(Activity activity, int id) throws InterruptedException {
        Host.waitFor(() -> {
            RecyclerView list = activity.findViewById(id);
            return list != null && list.getChildCount() > 0;
        });
        return activity.findViewById(id);
    }

    /**
     * Unlike Host.text, a missing view throws here rather than giving an empty string.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
