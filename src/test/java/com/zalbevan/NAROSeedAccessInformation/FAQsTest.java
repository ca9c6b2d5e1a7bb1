/*
 * A Robolectric test that opens the FAQs activity from the main menu and checks the three
 * questions in served order, then that tapping the first row shows its answer and a second tap
 * hides it again.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import stubserver.SeedServer;

/** The FAQs list; a row expands and collapses its answer. */
@RunWith(RobolectricTestRunner.class)
public class FAQsTest {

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
    public void listRowExpandsAndCollapsesItsAnswer() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_faqs);
        // clickMenuItem only starts FAQsActivity; the started activity is obtained through
        // Host.openStarted.
        Activity faqs = Host.openStarted();

        RecyclerView list = faqs.findViewById(R.id.faqs_rv);
        Host.waitFor(() -> list.getChildCount() > 0);
        assertEquals(asList("Where can I buy certified seed?", "How do I join a seed multiplication group?",
                "Who can advise me on my farm?"), Host.rowTexts(list, R.id.faq_question));

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        TextView answer = row.findViewById(R.id.faq_answer);
        // The whole row is the tap target; the first tap must make the answer VISIBLE and fill it
        // from the first FAQ.
        row.performClick();
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals("From the registered seed companies listed in the app.", answer.getText().toString());
        row.performClick();
        // GONE rather than INVISIBLE, so the collapsed answer takes no space in the row.
        assertEquals(View.GONE, answer.getVisibility());
    }
}
