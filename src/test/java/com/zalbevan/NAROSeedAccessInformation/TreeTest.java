/*
 * Drives the app under Robolectric from the home list through the Trees screens, against a
 * SeedServer started before each test and stopped after it. The first test opens the Trees row and
 * waits for the categories. It filters them with a search text, opens a category and then a
 * variety, and checks the variety's three tabs and the rows and texts loaded into them. The second
 * test captures the intent for a variety's screen and stops the server before that screen is
 * built, so none of its requests can be answered.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static com.zalbevan.NAROSeedAccessInformation.Host.openRow;
import static com.zalbevan.NAROSeedAccessInformation.Host.text;
import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

import java.util.List;

import stubserver.SeedServer;

@RunWith(RobolectricTestRunner.class)
public class TreeTest {

    private SeedServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh server for each test is needed because the second test stops it partway through;
        // the names and texts expected below must match the server's data file.
        server = Host.start();
    }

    @After
    public void tearDown() {
        // Frees port 80, so the next test's start() can bind it again.
        server.stop();
    }

    @Test
    public void treesFromHomeToAVarietysTabs() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity categories = openRow(main.findViewById(R.id.info_point_rv), R.id.info_point_name, "Trees");
        RecyclerView categoryRv = categories.findViewById(R.id.tree_category_rv);
        // The list fills from an asynchronous POST, so the test polls instead of asserting at
        // once; the order Pine, Mahogany is part of the check.
        Host.waitFor(() -> Host.rowTexts(categoryRv, R.id.category_name).equals(List.of("Pine", "Mahogany")));
        ((EditText) categories.findViewById(R.id.tree_search_text)).setText("MAHOG");
        // The upper-case query "MAHOG" must still keep Mahogany and drop Pine, so this check also
        // proves that the filter ignores case.
        Host.waitFor(() -> Host.rowTexts(categoryRv, R.id.category_name).equals(List.of("Mahogany")));

        Activity varieties = openRow(categoryRv, R.id.category_name, "Mahogany");
        RecyclerView varietyRv = varieties.findViewById(R.id.tree_variety_rv);
        Host.waitFor(() -> Host.rowTexts(varietyRv, R.id.variety_name).equals(List.of("Red Mahogany", "River Mahogany")));

        Activity preview = openRow(varietyRv, R.id.variety_name, "River Mahogany");
        TabLayout tabs = preview.findViewById(R.id.tree_tab_layout);
        // The count and titles are read straight away, without waiting, so the tabs must exist as
        // soon as the preview activity is set up.
        assertEquals(3, tabs.getTabCount());
        assertEquals(List.of("Attributes", "Source of Seed", "Production Requirements"), List.of(
                tabs.getTabAt(0).getText().toString(), tabs.getTabAt(1).getText().toString(), tabs.getTabAt(2).getText().toString()));
        RecyclerView companies = preview.findViewById(R.id.tree_seed_sourceRv);
        // Only this company list and the two attribute texts are checked before the pager moves,
        // which places them on the first two tabs.
        Host.waitFor(() -> Host.rowTexts(companies, R.id.variety_seed_company_name).equals(List.of("Forest Gate Nursery", "Timberline Seeds")));
        assertEquals("Grows along river banks.", text(preview, R.id.preview_tree_attributes));
        assertEquals("Shade and hardwood.", text(preview, R.id.preview_tree_benefits));

        ((ViewPager) preview.findViewById(R.id.tree_view_pager)).setCurrentItem(2);
        // Only the soil text is awaited after moving to index 2; the other four are then read at
        // once, on the expectation that they arrive with it.
        Host.waitFor(() -> text(preview, R.id.tree_soil_requirements).equals("Well drained loam soils for mahogany."));
        assertEquals(List.of("Production guide for mahogany.", "Propagate mahogany from certified seed.",
                        "Plant mahogany at the start of the rains.", "Harvest mahogany when fully mature and dry."),
                List.of(text(preview, R.id.tree_production_requirements), text(preview, R.id.tree_propagation_requirements),
                        text(preview, R.id.tree_planting_requirements), text(preview, R.id.tree_harvesting_requirements)));
    }

    /** Leaving a variety before its tabs' requests fail, with nothing cached, keeps the app up. */
    @Test
    public void leavingAVarietyBeforeItsRequestsFail() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView categoryRv = openRow(main.findViewById(R.id.info_point_rv), R.id.info_point_name, "Trees")
                .findViewById(R.id.tree_category_rv);
        // Only the row counts are checked here, since the first test already checks the names.
        Host.waitFor(() -> Host.rowTexts(categoryRv, R.id.category_name).size() == 2);
        RecyclerView varietyRv = openRow(categoryRv, R.id.category_name, "Mahogany").findViewById(R.id.tree_variety_rv);
        Host.waitFor(() -> Host.rowTexts(varietyRv, R.id.variety_name).size() == 2);
        // clickRow is used instead of openRow so that the variety's activity is not yet built; its
        // intent is taken from the shadow application and built only after the server is down.
        Host.clickRow(varietyRv, R.id.variety_name, "River Mahogany");
        Intent variety = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Any request made from the variety's screen after this point can get no answer.
        server.stop();
        Host.leaveBeforeRequestsFail(variety, 3);
    }
}
