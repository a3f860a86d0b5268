/*
 * Checks the first screen's links and its way into the app. nextImplicit takes the next activity
 * the app started and asserts its action, for intents that carry an action instead of a class. The
 * tests cover the app grid, whose rows arrive after setup, the share, more, rate and policy rows,
 * the path from start through the second screen to home, and the exit screen's Yes and No buttons.
 */
package com.raltavik.cameradslr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FirstScreenTest extends ScreenTesting {

    static Intent nextImplicit(String action) {
        // Each call consumes one entry from Robolectric's queue of started activities, so checks
        // must follow the order of the clicks.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(action, intent.getAction());
        return intent;
    }

    @Test
    public void appGridFromServerOpensAppLink() throws Exception {
        First_screen first = Robolectric.buildActivity(First_screen.class).setup().get();
        final RecyclerView grid = first.findViewById(R.id.recycler);
        // The rows are bound later than setup, so the test idles until both exist instead of
        // checking once.
        idleUntil(() -> grid.getChildCount() == 2);
        assertEquals("Sample Notes", ((TextView) grid.getChildAt(0).findViewById(R.id.app_name)).getText().toString());
        assertEquals("Sample Weather", ((TextView) grid.getChildAt(1).findViewById(R.id.app_name)).getText().toString());

        // Tapping the second row opens that app's store page through a VIEW intent.
        click(grid.getChildAt(1));
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.weather"),
                nextImplicit(Intent.ACTION_VIEW).getData());
    }

    @Test
    public void rowsShareMoreRateAndPolicy() {
        First_screen first = Robolectric.buildActivity(First_screen.class).setup().get();
        click(first.findViewById(R.id.share));
        // Share wraps its SEND intent in a chooser; the inner intent sits in EXTRA_INTENT.
        Intent send = nextImplicit(Intent.ACTION_CHOOSER).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a MediaStore content URI; the message argument prints the actual URI
        // when it is not.
        assertTrue(stream.toString(), stream.toString().startsWith("content://media/"));

        click(first.findViewById(R.id.more));
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"),
                nextImplicit(Intent.ACTION_VIEW).getData());
        click(first.findViewById(R.id.rate_us));
        assertEquals(Uri.parse("market://details?id=com.raltavik.cameradslr"),
                nextImplicit(Intent.ACTION_VIEW).getData());
        click(first.findViewById(R.id.policy));
        nextStarted(PrivacyPolicyActivity.class);
    }

    @Test
    public void startLeadsHomeAndBackAsksToExit() {
        First_screen first = Robolectric.buildActivity(First_screen.class).setup().get();
        click(first.findViewById(R.id.start));
        Second_screen second = Robolectric.buildActivity(Second_screen.class, nextStarted(Second_screen.class)).setup().get();
        click(second.findViewById(R.id.start));
        nextStarted(HomeActivity.class);
        // Back from the second screen starts the first screen again.
        second.onBackPressed();
        nextStarted(First_screen.class);

        first.onBackPressed();
        Intent exit = nextStarted(exit_screen.class);
        exit_screen no = Robolectric.buildActivity(exit_screen.class, exit).setup().get();
        click(no.findViewById(R.id.no));
        assertTrue(no.isFinishing());
        // No finishes only the exit screen, not the first screen beneath it.
        assertFalse(first.isFinishing());
        // A second exit screen is built from the same intent so Yes is tried on a fresh instance.
        exit_screen yes = Robolectric.buildActivity(exit_screen.class, exit).setup().get();
        click(yes.findViewById(R.id.yes));
        assertTrue(yes.isFinishing());
    }
}
