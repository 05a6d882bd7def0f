/*
 * Covers social's rate prompt, driven by a launch counter in the "preferences" store, and what
 * social does when no installed activity takes its intents.
 */
package net.quavanix.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rate prompt and social's fall-backs, on the launcher as the app hands it in. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    private final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();
    private final SharedPreferences prefs = launcher.getSharedPreferences("preferences", Context.MODE_PRIVATE);

    @Test
    public void ratePromptOnFifthLaunchAndItsButtons() {
        // One column per dialog button b: the data of the started intent, launch_count after the
        // click, and the dontshowagain flag.
        String[] intents = {"market://details?id=net.quavanix.horn", "mailto:" + GV.supportEmail, null, null};
        long[] counts = {5, -20, -10, 5};
        boolean[] dontShowAgain = {true, false, false, true};
        for (int b = 0; b < 4; b++) {
            // Clearing and committing restarts the counter at zero for each round.
            prefs.edit().clear().commit();
            // Shown dialogs pile up across rounds, so counts are compared with the number before
            // this round.
            int shown = ShadowDialog.getShownDialogs().size();
            for (int launch = 1; launch <= 4; launch++) social.app_launched(launcher);
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
            social.app_launched(launcher);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

            ViewGroup content = dialog.findViewById(android.R.id.content);
            ((Button) ((LinearLayout) content.getChildAt(0)).getChildAt(b + 1)).performClick();
            assertFalse(dialog.isShowing());
            // The first and last buttons leave the count at 5, the middle two move it to -20 and
            // -10.
            assertEquals(counts[b], prefs.getLong("launch_count", 0));
            assertEquals(dontShowAgain[b], prefs.getBoolean("dontshowagain", false));
            // getNextStartedActivity consumes the intent and gives null when none was started.
            Intent started = shadowOf(launcher).getNextStartedActivity();
            assertEquals(intents[b], started == null ? null : started.getDataString());
        }
    }

    @Test
    public void fallsBackWhenNothingHandlesTheIntent() {
        // With checks on, starting an intent that no activity resolves fails; one activity is
        // added that only takes https views, so rate and showGames must fall back to https
        // addresses.
        shadowOf(launcher.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(launcher.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(launcher.getPackageManager()).addIntentFilterForActivity(browser, web);

        social.rate(launcher);
        assertEquals("https://play.google.com/store/apps/details?id=net.quavanix.horn",
                shadowOf(launcher).getNextStartedActivity().getDataString());
        social.showGames(launcher);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer",
                shadowOf(launcher).getNextStartedActivity().getDataString());

        // Nothing takes a mailto intent here, so a toast is expected instead.
        social.emailUs(launcher);
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());

        social.shareImage(launcher, null);
        assertNull(shadowOf(launcher).getNextStartedActivity());
    }
}
