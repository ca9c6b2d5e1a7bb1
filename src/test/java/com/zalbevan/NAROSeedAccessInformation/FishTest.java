package com.zalbevan.NAROSeedAccessInformation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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

import java.util.ArrayList;
import java.util.List;

import stubserver.SeedServer;

/** Job 5 (fish): categories with search, then a fish's six tabs, with the feed rows' empty fields. */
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
        Host.waitFor(() -> Host.rowTexts(list, R.id.category_name).equals(asList("Catfish")));
        row(categories, R.id.fish_category_rv, R.id.category_name, "Catfish").performClick();
        Activity fish = Host.openStarted();
        assertEquals(asList("Attributes", "Technologies", "Source of Seed", "Fish Feeds", "Production Systems",
                "Production Requirements"), tabTitles(fish));
        assertEquals("Hardy fish that breathes air; lives in muddy water.", text(fish, R.id.preview_fish_attributes));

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

        showTab(fish, 2);
        assertEquals(asList("Lakeside Hatchery", "Blue Pond Fingerlings"),
                rows(fish, R.id.fish_seed_source_rv, R.id.variety_seed_company_name));

        showTab(fish, 3);
        assertEquals(asList("Starter crumble", "Maize bran mash", "Grower pellets"),
                rows(fish, R.id.fish_feeds_rv, R.id.feed_name));
        RecyclerView feeds = fish.findViewById(R.id.fish_feeds_rv);
        // A feed without an image hides the image; one without a description hides the description.
        assertEquals(asList(View.VISIBLE, View.VISIBLE), visibilities(boundRow(feeds, 0)));
        assertEquals(asList(View.GONE, View.VISIBLE), visibilities(boundRow(feeds, 1)));
        assertEquals(asList(View.VISIBLE, View.GONE), visibilities(boundRow(feeds, 2)));

        showTab(fish, 4);
        assertEquals(asList("Tank culture"), rows(fish, R.id.fish_management_rv, R.id.fish_management_name));
        showTab(fish, 5);
        assertEquals(asList("A steady supply of clean water", "Good quality fingerlings", "Balanced fish feed"),
                rows(fish, R.id.fish_production_requirements_rv, R.id.production_requirement));
    }

    /** A feed row's image and description visibility. */
    private static List<Integer> visibilities(View feed) {
        return asList(feed.findViewById(R.id.feed_image).getVisibility(),
                feed.findViewById(R.id.feed_description).getVisibility());
    }

    /** The row the list's adapter binds at a position, laid out or not. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The laid-out row of list listId whose textId view shows text, once the list shows it. */
    private static View row(Activity screen, int listId, int textId, String text) throws Exception {
        View[] found = new View[1];
        Host.waitFor(() -> {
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
    private static List<String> rows(Activity screen, int listId, int textId) throws Exception {
        Host.waitFor(() -> {
            RecyclerView list = screen.findViewById(listId);
            return list != null && list.getAdapter() != null;
        });
        return Host.rowTexts(screen.findViewById(listId), textId);
    }

    private static String text(Activity screen, int id) throws Exception {
        Host.waitFor(() -> screen.findViewById(id) != null && ((TextView) screen.findViewById(id)).length() > 0);
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void showTab(Activity screen, int index) {
        ((ViewPager) screen.findViewById(R.id.fish_view_pager)).setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> tabTitles(Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.fish_tab_layout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }
}
