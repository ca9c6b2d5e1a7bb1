/*
 * Robolectric tests of the feedback form: setUp starts a SeedServer, opens the form from the menu
 * and fills all five fields. One test sends with the server up and checks the toast, the single
 * recorded mail and the cleared form; the other sends after the server stops.
 */
package com.zalbevan.NAROSeedAccessInformation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import stubserver.SeedServer;

/** The feedback form posts to the back end, says so and clears; or says it failed. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private SeedServer server;
    /**
     * The feedback activity opened in setUp; each test gets a newly filled one.
     */
    private Activity feedback;

    @Before
    public void setUp() throws Exception {
        server = Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_feedback);
        feedback = Host.openStarted();
        field(R.id.feedback_name).setText("Jane Farmer");
        field(R.id.feedback_email).setText("jane@example.org");
        field(R.id.feedback_number).setText("0700000099");
        field(R.id.feedback_subject).setText("Bean seed");
        field(R.id.feedback_message).setText("Where can I buy it?");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendPostsTheFormSaysSentAndClears() throws Exception {
        feedback.findViewById(R.id.feedback_send).performClick();
        // The toast is waited for before the outbox is read, so the send has completed by the time
        // it is checked.
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Feedback Sent", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.outbox().size());
        Map<String, String> mail = server.outbox().get(0);
        assertEquals("jane@example.org", mail.get("email"));
        // The subject gets the fixed prefix "NARO Seed Information : " in front of the typed "Bean
        // seed".
        assertEquals("NARO Seed Information : Bean seed", mail.get("subject"));
        // The body is the message, a blank line, the name, then the number; the e-mail address
        // goes in its own field, not the body.
        assertEquals("Where can I buy it?\n\nJane Farmer\n0700000099", mail.get("message"));
        for (int id : new int[] {R.id.feedback_name, R.id.feedback_email, R.id.feedback_number,
                R.id.feedback_subject, R.id.feedback_message}) {
            assertEquals("", field(id).getText().toString());
        }
    }

    @Test
    public void serverDownSaysNotSentAndKeepsTheForm() throws Exception {
        server.stop();
        feedback.findViewById(R.id.feedback_send).performClick();
        Host.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Feedback not sent, Check internet connection", ShadowToast.getTextOfLatestToast());
        // The subject still holding its text shows that a failed send leaves the form filled.
        assertEquals("Bean seed", field(R.id.feedback_subject).getText().toString());
    }

    private TextView field(int id) {
        return feedback.findViewById(id);
    }
}
