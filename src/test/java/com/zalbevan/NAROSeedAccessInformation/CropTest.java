/*
 * Robolectric tests of the crop path from the home list through crop categories and their
 * varieties to a variety's tabbed preview, against a SeedServer that setUp starts and tearDown
 * stops around each test. One test walks the path online with searches, one checks the variety
 * image choice and offline replay from cached responses, and one leaves a variety after the server
 * stops. Loaded content is checked through Host.waitFor because it arrives after the screens open.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static com.zalbevan.NAROSeedAccessInformation.Host.openRow;
import static com.zalbevan.NAROSeedAccessInformation.Host.clickRow;
import static com.zalbevan.NAROSeedAccessInformation.Host.tabTitles;
import static com.zalbevan.NAROSeedAccessInformation.Host.showTab;
import static com.zalbevan.NAROSeedAccessInformation.Host.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import stubserver.SeedServer;

@RunWith(RobolectricTestRunner.class)
public class CropTest {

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
    public void cropsFromHomeToAVarietysTabs() throws Exception {
        Activity categories = openCropsFromHome();
        RecyclerView categoryRv = categories.findViewById(R.id.crop_category_rv);
        Host.waitFor(() -> Host.rowTexts(categoryRv, R.id.category_name).equals(List.of("Maize", "Beans")));
        // Filtering ignores case: "bea" keeps Beans even though it starts with a capital B, and
        // drops Maize.
        search(categories, R.id.crop_search_text, "bea", categoryRv, R.id.category_name, List.of("Beans"));

        Activity varieties = openRow(categoryRv, R.id.category_name, "Beans");
        RecyclerView varietyRv = varieties.findViewById(R.id.crop_variety_rv);
        List<String> all = List.of("Red Pearl Bean", "Climbing Star Bean");
        Host.waitFor(() -> Host.rowTexts(varietyRv, R.id.variety_name).equals(all));
        // "2019" appears in neither variety name, yet it keeps Climbing Star Bean, so the variety
        // search also matches a value that is not part of the shown name.
        search(varieties, R.id.crop_variety_search_text, "2019", varietyRv, R.id.variety_name, List.of("Climbing Star Bean"));
        search(varieties, R.id.crop_variety_search_text, "", varietyRv, R.id.variety_name, all);

        Activity preview = openRow(varietyRv, R.id.variety_name, "Red Pearl Bean");
        assertEquals(List.of("Attributes", "Seed Source", "Production Requirements", "Labour Saving Machinery"), tabTitles(preview));
        // Only the contact is waited on; the attributes, institute and email lines below are
        // asserted at once, so they must be filled no later than the contact.
        Host.waitFor(() -> text(preview, R.id.preview_institute_contact).equals("+256 700 000102"));
        assertEquals("Bush bean with small red seeds.", text(preview, R.id.preview_variety_attributes));
        assertEquals("NARL - National Agricultural Research Laboratory", text(preview, R.id.preview_variety_institute));
        assertEquals("lab@example.org", text(preview, R.id.preview_institute_email));
        RecyclerView companies = preview.findViewById(R.id.variety_seed_company_rv);
        Host.waitFor(() -> Host.rowTexts(companies, R.id.variety_seed_company_name).equals(List.of("Riverbank Agro Supplies")));

        // Index 3 is the fourth tab, Labour Saving Machinery; after showing it the test also reads
        // the harvesting, soil, propagation and planting fields from the same activity.
        showTab(preview, 3);
        Host.waitFor(() -> text(preview, R.id.labour_machinery).equals("Pedal bean thresher and winnowing fan."));
        Host.waitFor(() -> text(preview, R.id.crop_harvesting_requirements).equals("Harvest beans when fully mature and dry."));
        assertEquals(Arrays.asList("Well drained loam soils for beans.", "Propagate beans from certified seed.",
                        "Plant beans at the start of the rains."),
                Arrays.asList(text(preview, R.id.crop_soil_requirements), text(preview, R.id.crop_propagation_requirements),
                        text(preview, R.id.crop_planting_requirements)));
    }

    /**
     * A variety without an image shows the sample image, one with an image the served picture;
     * offline, the varieties list and the category tabs replay their own cached responses,
     * and a variety tapped in a replayed list carries that list's category.
     */
    @Test
    public void sampleImageAndOfflineReplayOfAVariety() throws Exception {
        Activity categories = openCropsFromHome();
        RecyclerView categoryRv = categories.findViewById(R.id.crop_category_rv);
        Host.waitFor(() -> Host.rowTexts(categoryRv, R.id.category_name).size() == 2);
        Activity maize = openRow(categoryRv, R.id.category_name, "Maize");
        // Maize's intent is kept so the same variety list can be reopened after the server stops.
        Intent maizeIntent = maize.getIntent();
        RecyclerView maizeRv = maize.findViewById(R.id.crop_variety_rv);
        Host.waitFor(() -> Host.rowTexts(maizeRv, R.id.variety_name).size() == 2);

        Activity imaged = openRow(maizeRv, R.id.variety_name, "Sunrise Maize");
        // Waiting for Sunrise Maize's contact before opening Golden Cob lets its preview finish
        // loading first.
        Host.waitFor(() -> !text(imaged, R.id.preview_institute_contact).isEmpty());
        Activity imageless = openRow(maizeRv, R.id.variety_name, "Golden Cob");
        Host.waitFor(() -> image(imageless) != null);
        // The imageless variety shows the drawable built from sample_naro_image; resIdOf gives 0
        // when no bitmap is found, which never equals a resource id.
        assertEquals(R.drawable.sample_naro_image, resIdOf(image(imageless)));
        // The variety with an image must end up showing the served picture, checked by
        // Host.waitForPicture.
        Host.waitForPicture((ImageView) imaged.findViewById(R.id.preview_variety_image), 0xFFC62828); // sunrise_maize.png
        showTab(imageless, 3); // caches the production requirements and machinery of Maize
        Host.waitFor(() -> text(imageless, R.id.labour_machinery).startsWith("Ox-drawn"));
        Host.waitFor(() -> text(imageless, R.id.crop_soil_requirements).endsWith("maize."));

        // Beans is opened after Maize so the latest cached variety list is Beans'; the offline
        // Maize list then shows that each category keeps its own cached response.
        Activity beans = openRow(categoryRv, R.id.category_name, "Beans"); // loaded last online
        Host.waitFor(() -> Host.rowTexts(beans.findViewById(R.id.crop_variety_rv), R.id.variety_name).size() == 2);
        // From here on nothing can come from the server, so every text below comes from cached
        // responses.
        server.stop();

        Activity offline = Host.open(maizeIntent);
        RecyclerView offlineRv = offline.findViewById(R.id.crop_variety_rv);
        Host.waitFor(() -> Host.rowTexts(offlineRv, R.id.variety_name).equals(List.of("Sunrise Maize", "Golden Cob")));
        clickRow(offlineRv, R.id.variety_name, "Golden Cob");
        // The started intent is read without opening it, so its extras can be checked first.
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // "11" is the category id that the replayed Maize list passes on as category_crop_id.
        assertEquals("11", tapped.getStringExtra("category_crop_id"));
        Activity replayed = Host.open(tapped);
        showTab(replayed, 3);
        // Maize's machinery and soil texts, cached when Golden Cob's tab 3 was shown online, come
        // back offline.
        Host.waitFor(() -> text(replayed, R.id.labour_machinery).equals("Ox-drawn planter and a hand-held maize sheller."));
        Host.waitFor(() -> text(replayed, R.id.crop_soil_requirements).equals("Well drained loam soils for maize."));
    }

    /** Leaving a variety before its tabs' requests fail, with nothing cached, keeps the app up. */
    @Test
    public void leavingAVarietyBeforeItsRequestsFail() throws Exception {
        RecyclerView categoryRv = openCropsFromHome().findViewById(R.id.crop_category_rv);
        Host.waitFor(() -> Host.rowTexts(categoryRv, R.id.category_name).size() == 2);
        RecyclerView varietyRv = openRow(categoryRv, R.id.category_name, "Beans").findViewById(R.id.crop_variety_rv);
        Host.waitFor(() -> Host.rowTexts(varietyRv, R.id.variety_name).size() == 2);
        clickRow(varietyRv, R.id.variety_name, "Red Pearl Bean");
        // The intent is captured before the server stops, so the variety screen starts its
        // requests with nothing left to answer them.
        Intent variety = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        server.stop();
        // 4 matches the four preview tabs asserted in the first test.
        Host.leaveBeforeRequestsFail(variety, 4);
    }

    /**
     * setup() takes MainActivity through create, start and resume, so Home's info point list is in
     * place before Crops is tapped.
     */
    private static Activity openCropsFromHome() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return openRow(main.findViewById(R.id.info_point_rv), R.id.info_point_name, "Crops");
    }

    /**
     * Setting the text starts the filtering; the filtered rows are then waited for, not asserted
     * at once.
     */
    private static void search(Activity activity, int searchId, String query, RecyclerView list, int textId,
            List<String> expected) throws InterruptedException {
        ((EditText) activity.findViewById(searchId)).setText(query);
        Host.waitFor(() -> Host.rowTexts(list, textId).equals(expected));
    }

    /**
     * May be null before the preview sets an image, which is why the second test waits for a
     * non-null drawable.
     */
    private static Drawable image(Activity activity) {
        return ((ImageView) activity.findViewById(R.id.preview_variety_image)).getDrawable();
    }

    private static int resIdOf(Drawable drawable) {
        Bitmap bitmap = Host.bitmapOf(drawable);
        return bitmap == null ? 0 : shadowOf(bitmap).getCreatedFromResId();
    }
}
