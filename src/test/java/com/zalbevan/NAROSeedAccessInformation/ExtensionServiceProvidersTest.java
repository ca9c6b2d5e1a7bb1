/*
 * A Robolectric test that opens the extension service providers screen from the menu, against a
 * SeedServer started and stopped around it, then checks the listed names, the address search and
 * the call and e-mail buttons of the one row left.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SeedServer;

/** The extension service providers, the search by address and each row's buttons. */
@RunWith(RobolectricTestRunner.class)
public class ExtensionServiceProvidersTest {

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
    public void listSearchByAddressCallAndMail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_extension_providers);
        // Running the main looper lets the menu's fragment transaction commit before the list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView agents = main.findViewById(R.id.service_providerRv);
        Host.waitFor(() -> agents.getChildCount() > 0);
        assertEquals(asList("Grace Achieng", "Peter Okello", "Ruth Nakato"),
                Host.rowTexts(agents, R.id.agent_profile_name));

        EditText search = main.findViewById(R.id.agent_search_text);
        search.setText("mbale");
        // Both counts must reach 1, the adapter's after filtering and the laid-out rows', so
        // rowTexts reads only Peter Okello; "mbale" matches only his address.
        Host.waitFor(() -> agents.getAdapter().getItemCount() == 1 && agents.getChildCount() == 1);
        assertEquals(asList("Peter Okello"), Host.rowTexts(agents, R.id.agent_profile_name));

        View row = agents.findViewHolderForAdapterPosition(0).itemView;
        Host.waitForPicture(row.findViewById(R.id.agent_profile_img), 0xFF1565C0); // peter.png
        // without the call permission the button opens the dialer; with it, it calls
        row.findViewById(R.id.agent_profile_contactBtn).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        // The grant applies to the next click, so the same button now starts ACTION_CALL instead
        // of ACTION_DIAL.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.agent_profile_contactBtn).performClick();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The number goes into the tel: URI as given, space included.
        assertEquals("tel:+256 700 000052", call.getDataString());

        row.findViewById(R.id.agent_profile_emailBtn).performClick();
        // The started intent wraps the ACTION_SEND intent in EXTRA_INTENT, as a chooser does, so
        // the action and address list are checked on the inner intent.
        Intent email = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals(asList("peter@example.org"), asList(email.getStringArrayExtra(Intent.EXTRA_EMAIL)));
    }
}
