/*
 * Drives the Livestock screens from home's info point through categories, breeds and a breed's
 * tabs. Each test gets its own SeedServer from setUp. openLivestock builds MainActivity and clicks
 * the Livestock row; click waits for a laid-out row, clicks it and builds the activity that
 * started. Tab checks go through showTab and then wait on the list or text they expect, since
 * answers arrive on other threads. Stopping the server midway turns the same screens into offline
 * checks.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static com.zalbevan.NAROSeedAccessInformation.Host.row;
import static com.zalbevan.NAROSeedAccessInformation.Host.rows;
import static com.zalbevan.NAROSeedAccessInformation.Host.shownText;
import static com.zalbevan.NAROSeedAccessInformation.Host.showTab;
import static com.zalbevan.NAROSeedAccessInformation.Host.tabTitles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.SeedServer;

/** Livestock, its Cattle-only tab, and the offline replay of a Cattle breed's tabs. */
@RunWith(RobolectricTestRunner.class)
public class LivestockTest {

    /**
     * Reassigned in failedRequestsWithNothingCached to a second server, so tearDown stops
     * whichever one started last.
     */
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
    public void livestockCategoriesSearchBreedsAndCattleTabs() throws Exception {
        Activity categories = openLivestock();
        RecyclerView list = categories.findViewById(R.id.livestock_category_rv);
        // rows waits for the adapter and then binds every item, so this is the whole list, not
        // just the rows laid out.
        assertEquals(asList("Cattle", "Goats"), rows(categories, R.id.livestock_category_rv, R.id.category_name));
        EditText search = categories.findViewById(R.id.livestock_search_text);
        // The upper-case query is expected to leave Goats alone, so matching ignores case.
        search.setText("GOA");
        Host.waitFor(() -> Host.rowTexts(list, R.id.category_name).equals(asList("Goats")));
        search.setText("");
        Host.waitFor(() -> Host.rowTexts(list, R.id.category_name).size() == 2);

        Activity breeds = click(categories, R.id.livestock_category_rv, R.id.category_name, "Cattle");
        assertEquals(asList("Highland Red", "Lake Zebu"), rows(breeds, R.id.livestock_variety_rv, R.id.variety_name));
        Activity breed = click(breeds, R.id.livestock_variety_rv, R.id.variety_name, "Highland Red");
        // Cattle has five tabs, and the tick-borne disease list sits at index 1, which the steps
        // below rely on.
        assertEquals(asList("Attributes", "Tick born Disease(s)", "Fodder and Feed Management", "Source of Seed",
                "Labour Saving Machinery"), tabTitles(breed));
        assertEquals("Hardy red cattle that graze on hills.", shownText(breed, R.id.preview_livestock_attributes));
        assertCattleTabs(breed);

        showTab(breed, 1);
        // row, unlike rows, needs a laid-out child, since visibility and clicks act on real views.
        View disease = row(breed, R.id.tick_born_disease_rv, R.id.disease_name, "East Coast Fever");
        View content = disease.findViewById(R.id.disease_content);
        assertEquals(View.GONE, content.getVisibility());
        // Each click on disease_holder flips disease_content: it shows after the first click and
        // is gone after the second.
        disease.findViewById(R.id.disease_holder).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("Spray or dip against ticks every week.",
                ((TextView) disease.findViewById(R.id.disease_prevention)).getText().toString());
        disease.findViewById(R.id.disease_holder).performClick();
        assertEquals(View.GONE, content.getVisibility());
    }

    @Test
    public void onlyCattleBreedsHaveTheTickBorneDiseaseTab() throws Exception {
        Activity categories = openLivestock();
        Activity breeds = click(categories, R.id.livestock_category_rv, R.id.category_name, "Goats");
        Activity goat = click(breeds, R.id.livestock_variety_rv, R.id.variety_name, "Hill Boer Cross");
        // Without the tick tab the goat's indices shift, so index 2 is Source of Seed, as
        // failedRequestsWithNothingCached uses.
        assertEquals(asList("Attributes", "Fodder and Feed Management", "Source of Seed", "Labour Saving Machinery"),
                tabTitles(goat));
    }

    @Test
    public void cattleBreedTabsReplayTheirOwnDataOffline() throws Exception {
        Activity categories = openLivestock();
        Activity breeds = click(categories, R.id.livestock_category_rv, R.id.category_name, "Cattle");
        Activity breed = click(breeds, R.id.livestock_variety_rv, R.id.variety_name, "Lake Zebu");
        assertCattleTabs(breed);

        // After the stop, a new activity built from the same intent must show the same values, so
        // each tab replays what it stored in the first pass.
        server.stop();
        assertCattleTabs(Host.open(breed.getIntent()));
    }

    /**
     * With the back end unreachable and nothing cached, the categories say so and a breed's source of
     * seed stops its spinner; leaving a breed before its requests fail keeps the app up.
     */
    @Test
    public void failedRequestsWithNothingCached() throws Exception {
        server.stop();
        Activity offline = openLivestock();
        // Nothing was ever fetched, so the categories fall back to this toast, and the progress
        // bar must also be hidden.
        Host.waitFor(() -> "No Data Stored, Connect to the Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, offline.findViewById(R.id.livestock_progress_bar).getVisibility());

        // A fresh server lets the categories and the Goats breeds load; it is kept in the field so
        // tearDown stops it.
        server = SeedServer.start();
        Activity breeds = click(openLivestock(), R.id.livestock_category_rv, R.id.category_name, "Goats");
        // Clicked directly, not through click, because the intent is kept to open the breed twice.
        row(breeds, R.id.livestock_variety_rv, R.id.variety_name, "Hill Boer Cross").performClick();
        Intent goat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Stopped before the breed screen exists, so none of its tabs has anything stored.
        server.stop();
        Activity breed = Host.open(goat);
        showTab(breed, 2);
        // Index 2 is Source of Seed for a goat, and its spinner must hide once the request fails.
        Host.waitFor(() -> breed.findViewById(R.id.livestock_seed_source_pb).getVisibility() == View.GONE);
        // With tabs 4, Host shows tabs 1 to 3 of a second instance while the port hangs, then lets
        // the requests fail after that instance is destroyed.
        Host.leaveBeforeRequestsFail(goat, 4);
    }

    /** Visits the four Cattle tabs that ask the back end and checks each shows Cattle's data. */
    private static void assertCattleTabs(Activity breed) throws Exception {
        // Indices 1 to 4 follow the five Cattle titles, so this check fits Cattle breeds only.
        showTab(breed, 1);
        assertEquals(asList("East Coast Fever", "Anaplasmosis"), rows(breed, R.id.tick_born_disease_rv, R.id.disease_name));
        showTab(breed, 2);
        assertEquals("Feed cattle chopped napier grass with a mineral lick.", shownText(breed, R.id.livestock_fodder_content));
        showTab(breed, 3);
        assertEquals(asList("Savanna Breeders Ltd", "Dairy Link Farm"),
                rows(breed, R.id.livestock_seed_source_rv, R.id.variety_seed_company_name));
        showTab(breed, 4);
        assertEquals("Hand-operated milking machine and chaff cutter.", shownText(breed, R.id.livestock_machinery_description));
    }

    /** Home's "Livestock" info point, clicked, and the screen it starts. */
    private static Activity openLivestock() throws Exception {
        // Built directly, skipping the launcher's hand-over.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return click(main, R.id.info_point_rv, R.id.info_point_name, "Livestock");
    }

    private static Activity click(Activity screen, int listId, int textId, String text) throws Exception {
        // openStarted takes the intent this click started and builds it.
        row(screen, listId, textId, text).performClick();
        return Host.openStarted();
    }
}
