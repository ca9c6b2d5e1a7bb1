/*
 * Robolectric tests of the app's start and main screens against a SeedServer started and stopped
 * around each test: the splash hand-off to Home, Home's slides, companies and info points, the
 * slide timer, the links from Home to companies and providers, the About screens' web links, the
 * partnership screen and the social menu links. Fragment swaps are committed by running the main
 * looper through idle, and each started intent is taken once with getNextStartedActivity.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zalbevan.NAROSeedAccessInformation.crop.CropInfoActivity;
import com.zalbevan.NAROSeedAccessInformation.fish.FishInfoActivity;
import com.zalbevan.NAROSeedAccessInformation.livestock.LivestockInfoActivity;
import com.zalbevan.NAROSeedAccessInformation.tree.TreeInfoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.SeedServer;

/** The start, Home, About NARO/AATF, the partnership screen and the social links. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private SeedServer server;
    /**
     * Set by openHome; each test that uses it calls openHome first.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void splashHandsOverToMainShowingHome() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent resolves to the app's launcher activity, which the test
        // requires to be SplashActivity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Host.open(launch);
        assertTrue(splash instanceof SplashActivity);

        // peekNextStartedActivity leaves the intent in place, so it is still there for
        // Host.openStarted below.
        Host.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity next = Host.openStarted();
        assertTrue(next instanceof MainActivity);
        // The new MainActivity must show HomeFragment in frame_layout, the fragment placed in
        // onCreate.
        assertTrue(screen((MainActivity) next) instanceof HomeFragment);
    }

    @Test
    public void homeShowsSlidesCompaniesAndOpensInfoPoints() throws Exception {
        openHome();
        RecyclerView companies = main.findViewById(R.id.home_seed_companyRv);
        // Both adapters are waited for, since either may still be unset right after setup.
        Host.waitFor(() -> companies.getAdapter() != null && ((ViewPager) main.findViewById(R.id.image_slide_pager)).getAdapter() != null);

        assertEquals(3, ((LinearLayout) main.findViewById(R.id.dot_layout)).getChildCount());
        ViewGroup slides = main.findViewById(R.id.image_slide_pager);
        // shown collects every description seen, so a failure at assertTrue reports which slides
        // were present.
        String shown = "";
        ImageView fieldDay = null;
        // Only the pager's current child views are searched, so the field day slide must be among
        // the pages it has created.
        for (int i = 0; i < slides.getChildCount(); i++) {
            CharSequence description = ((TextView) slides.getChildAt(i).findViewById(R.id.image_description)).getText();
            shown += description + ";";
            if (description.toString().equals("Farmers' field day at the research station")) {
                fieldDay = slides.getChildAt(i).findViewById(R.id.single_slide_image);
            }
        }
        assertTrue(shown, fieldDay != null);
        Host.waitForPicture(fieldDay, 0xFFC62828); // slide_field_day.png
        assertEquals(Arrays.asList("Greenfield Seeds Ltd", "Harvest Gate Seed Co", "Riverbank Agro Supplies"),
                Host.rowTexts(companies, R.id.company_name));

        RecyclerView infoPoints = main.findViewById(R.id.info_point_rv);
        // screens and titles are parallel: index i is the class and title expected from the row at
        // adapter position i.
        Class<?>[] screens = {CropInfoActivity.class, LivestockInfoActivity.class, FishInfoActivity.class, TreeInfoActivity.class};
        String[] titles = {"Crops", "Livestock", "Fish", "Trees"};
        for (int i = 0; i < 4; i++) {
            infoPoints.findViewHolderForAdapterPosition(i).itemView.performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // intent its own click started.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            assertEquals(titles[i], started.getStringExtra("title"));
        }
    }

    @Test
    public void homeSlidesAdvanceByThemselves() throws Exception {
        openHome();
        HomeFragment home = (HomeFragment) screen(main);
        ViewPager slides = main.findViewById(R.id.image_slide_pager);
        Host.waitFor(() -> slides.getAdapter() != null);
        // Before any tick the pager is on the first slide.
        assertEquals(0, slides.getCurrentItem());

        // The timer ticks every 4 s of real time: the first tick shows slide 0, the second slide 1.
        Host.waitFor(() -> home.currentPage == 1);
        // currentPage and the pager's item are separate values, so the pager is waited on too
        // before the dots are checked.
        Host.waitFor(() -> slides.getCurrentItem() == 1);
        LinearLayout dots = main.findViewById(R.id.dot_layout);
        // Dot 1 now uses active_dot and dot 0 has gone back to nonactive_dot.
        assertEquals(R.drawable.active_dot, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.nonactive_dot, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void viewMoreAndExtensionLayoutOpenTheirScreens() throws Exception {
        openHome();
        main.findViewById(R.id.view_more_companies).performClick();
        // idle runs the queued fragment transaction so the new screen is in frame_layout before it
        // is checked.
        idle();
        assertTrue(screen(main) instanceof RegisteredSeedCompaniesFragment);
        TabLayout tabs = main.findViewById(R.id.seed_company_tab_layout);
        // The four tab labels are joined with spaces so one comparison checks all four in order.
        assertEquals("Crops Livestock Fish Trees", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText() + " " + tabs.getTabAt(3).getText());

        // Popping returns to the Home screen, where extension_layout is clicked next.
        main.getSupportFragmentManager().popBackStackImmediate();
        idle();
        main.findViewById(R.id.extension_layout).performClick();
        idle();
        assertTrue(screen(main) instanceof ExtensionServiceProvidersFragment);
        RecyclerView agents = main.findViewById(R.id.service_providerRv);
        Host.waitFor(() -> agents.getAdapter() != null && agents.getAdapter().getItemCount() > 0);
        assertEquals(Arrays.asList("Grace Achieng", "Peter Okello", "Ruth Nakato"), Host.rowTexts(agents, R.id.agent_profile_name));
    }

    @Test
    public void aboutScreensOpenTheirWebSites() throws Exception {
        openHome();
        shadowOf(main).clickMenuItem(R.id.menu_about_naro);
        // idle commits the About NARO swap so about_naro_website can be found.
        idle();
        main.findViewById(R.id.about_naro_website).performClick();
        assertViewStarted(Constants.NARO_WEB_LINK);

        shadowOf(main).clickMenuItem(R.id.menu_about_aatf);
        idle();
        main.findViewById(R.id.about_aatf_website).performClick();
        assertViewStarted(Constants.AATF_WEB_LINK);
    }

    @Test
    public void partnershipScreenOpensFromMenu() throws Exception {
        openHome();
        shadowOf(main).clickMenuItem(R.id.menu_partnership);
        Activity partnership = Host.openStarted();
        assertTrue(partnership instanceof NaroAatfPartnershipActivity);
        // The first child of android.R.id.content is the layout root; its first two children are
        // the title and the partnership text.
        ViewGroup content = (ViewGroup) ((ViewGroup) partnership.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("NARO and AATF", ((TextView) content.getChildAt(0)).getText().toString());
        // The body is compared with the string resource, not a literal.
        assertEquals(partnership.getString(R.string.partnership_text), ((TextView) content.getChildAt(1)).getText().toString());
    }

    @Test
    public void socialLinksOpenInBrowser() throws Exception {
        openHome();
        // No idle is needed: openLink starts the view intent inside the menu handler.
        shadowOf(main).clickMenuItem(R.id.menu_facebook);
        assertViewStarted(Constants.FACEBOOK_LINK);
        shadowOf(main).clickMenuItem(R.id.menu_twitter);
        assertViewStarted(Constants.TWITTER_LINK);
        shadowOf(main).clickMenuItem(R.id.menu_linkedin);
        assertViewStarted(Constants.LINKEDIN_LINK);
    }

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * The fragment currently in frame_layout, or null if there is none.
     */
    private static Fragment screen(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    /**
     * Runs every task queued on the main looper, such as committed fragment transactions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes the next started intent, so consecutive calls each check the intent of their own
     * click.
     */
    private static void assertViewStarted(String link) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse(link), started.getData());
    }
}
