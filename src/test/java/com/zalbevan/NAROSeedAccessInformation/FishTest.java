/*
 * Robolectric tests of the fish path from the home list through fish categories to a fish's
 * six-tab screen, with a SeedServer started and stopped around each test. One test checks search,
 * each tab's rows, the expanding technology row and feed rows whose image or description is
 * missing; one checks offline replay of production systems per fish; one leaves a fish after the
 * server stops. boundRow binds rows directly through the adapter to test what reusing a row leaves
 * behind.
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

import java.util.List;

import stubserver.SeedServer;

/**
 * Fish: categories with search, then a fish's six tabs, with the feed rows' empty fields,
 * and each fish's production systems replayed offline.
 */
@RunWith(RobolectricTestRunner.class)
public class FishTest {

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
    public void fishCategoriesSearchAndFishTabs() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(main, R.id.info_point_rv, R.id.info_point_name, "Fish").performClick();
        Activity categories = Host.openStarted();
        RecyclerView list = categories.findViewById(R.id.fish_category_rv);
        assertEquals(asList("Tilapia", "Catfish"), rows(categories, R.id.fish_category_rv, R.id.category_name));
        ((EditText) categories.findViewById(R.id.fish_search_text)).setText("CAT");
        // "CAT" keeps Catfish and drops Tilapia, so the category search ignores case.
        Host.waitFor(() -> Host.rowTexts(list, R.id.category_name).equals(asList("Catfish")));
        row(categories, R.id.fish_category_rv, R.id.category_name, "Catfish").performClick();
        Activity fish = Host.openStarted();
        assertEquals(asList("Attributes", "Technologies", "Source of Seed", "Fish Feeds", "Production Systems",
                "Production Requirements"), tabTitles(fish));
        assertEquals("Hardy fish that breathes air; lives in muddy water.", shownText(fish, R.id.preview_fish_attributes));

        // Index 1 is the Technologies tab; its row content starts GONE and each tap on
        // fish_tech_holder toggles it.
        showTab(fish, 1);
        assertEquals(asList("Induced spawning"), rows(fish, R.id.fish_tech_rv, R.id.fish_tech_name));
        View tech = row(fish, R.id.fish_tech_rv, R.id.fish_tech_name, "Induced spawning");
        View content = tech.findViewById(R.id.fish_tech_content);
        assertEquals(View.GONE, content.getVisibility());
        tech.findViewById(R.id.fish_tech_holder).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("Fingerlings all year round.",
                ((TextView) tech.findViewById(R.id.fish_tech_importance)).getText().toString());
        tech.findViewById(R.id.fish_tech_holder).performClick();
        assertEquals(View.GONE, content.getVisibility());

        // Source of Seed rows reuse the variety_seed_company_name id that the crop preview also
        // uses.
        showTab(fish, 2);
        assertEquals(asList("Lakeside Hatchery", "Blue Pond Fingerlings"),
                rows(fish, R.id.fish_seed_source_rv, R.id.variety_seed_company_name));

        showTab(fish, 3);
        assertEquals(asList("Starter crumble", "Maize bran mash", "Grower pellets"),
                rows(fish, R.id.fish_feeds_rv, R.id.feed_name));
        RecyclerView feeds = fish.findViewById(R.id.fish_feeds_rv);
        // A feed without an image hides the image; one without a description hides the description.
        assertEquals(asList(View.VISIBLE, View.VISIBLE), visibilities(boundRow(feeds, 0)));
        // Position 1, Maize bran mash, has no image; position 2, Grower pellets, has no
        // description.
        assertEquals(asList(View.GONE, View.VISIBLE), visibilities(boundRow(feeds, 1)));
        assertEquals(asList(View.VISIBLE, View.GONE), visibilities(boundRow(feeds, 2)));
        // a row recycled for a feed that has both shows both again
        assertEquals(asList(View.VISIBLE, View.VISIBLE), visibilities(boundRow(feeds, 1, 2, 0)));

        // Tabs 4 and 5 are Production Systems and Production Requirements, the last two titles
        // asserted above.
        showTab(fish, 4);
        assertEquals(asList("Tank culture"), rows(fish, R.id.fish_management_rv, R.id.fish_management_name));
        showTab(fish, 5);
        assertEquals(asList("A steady supply of clean water", "Good quality fingerlings", "Balanced fish feed"),
                rows(fish, R.id.fish_production_requirements_rv, R.id.production_requirement));
    }

    /** Offline, each fish's production systems tab replays that fish's own systems. */
    @Test
    public void productionSystemsReplayEachFishsOwnOffline() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(main, R.id.info_point_rv, R.id.info_point_name, "Fish").performClick();
        Activity categories = Host.openStarted();
        // Kept to compare the online and offline Tilapia lists.
        List<String> tilapiaSystems = asList("Earthen pond culture", "Cage culture");
        assertEquals(tilapiaSystems, productionSystems(categories, "Tilapia"));
        // Catfish is opened after Tilapia, so the last systems cached online belong to Catfish.
        assertEquals(asList("Tank culture"), productionSystems(categories, "Catfish"));
        server.stop();
        // With the server stopped, Tilapia still gets its own two systems, not Catfish's one.
        assertEquals(tilapiaSystems, productionSystems(categories, "Tilapia"));
    }

    /** Leaving a fish before its tabs' requests fail, with nothing cached, keeps the app up. */
    @Test
    public void leavingAFishBeforeItsRequestsFail() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        row(main, R.id.info_point_rv, R.id.info_point_name, "Fish").performClick();
        row(Host.openStarted(), R.id.fish_category_rv, R.id.category_name, "Tilapia").performClick();
        // Captured without opening, so the fish screen starts only after the server stops.
        Intent fish = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        server.stop();
        // 6 matches the six fish tabs.
        Host.leaveBeforeRequestsFail(fish, 6);
    }

    /** Opens the fish from the categories screen and reads its production systems tab. */
    private static List<String> productionSystems(Activity categories, String fish) throws Exception {
        row(categories, R.id.fish_category_rv, R.id.category_name, fish).performClick();
        Activity screen = Host.openStarted();
        showTab(screen, 4);
        return rows(screen, R.id.fish_management_rv, R.id.fish_management_name);
    }

    /** A feed row's image and description visibility. */
    private static List<Integer> visibilities(View feed) {
        // Image first, description second, matching the pairs asserted in the first test.
        return asList(feed.findViewById(R.id.feed_image).getVisibility(),
                feed.findViewById(R.id.feed_description).getVisibility());
    }

    /** The row the list's adapter binds at each position in turn, as a recycled row, laid out or not. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View boundRow(RecyclerView list, int... positions) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder is created, with the view type of the first position, and reused for every
        // bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(positions[0]));
        for (int position : positions) {
            // Binding in turn into one holder shows whether the adapter restores what earlier
            // binds changed: for 1, 2, 0 the earlier rows hide the image and then the description,
            // and Starter crumble bound last must show both.
            adapter.bindViewHolder(holder, position);
        }
        // The item view is never attached to the list, so no layout is needed before reading it.
        return holder.itemView;
    }
}
