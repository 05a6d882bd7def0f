/*
 * Sends each of the four messages sendMsg accepts and checks what the launcher does with them.
 */
package net.quavanix.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launcher's answers to the game's requests (the activity is attached, not created: no GL). */
@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * Built but never created, so onCreate does not run and no GL context is made.
     */
    private final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).get();

    private void send(String msg) {
        launcher.sendMsg(msg);
        // sendMsg only posts its work to the UI thread, so the main looper is idled to run it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void carriesOutEachRequest() {
        send("rateApp");
        assertEquals("Please share this app with your friends, thanks!", ShadowToast.getTextOfLatestToast());
        assertEquals("market://details?id=net.quavanix.horn", shadowOf(launcher).getNextStartedActivity().getDataString());

        send("shareApp");
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=net.quavanix.horn"));

        send("showToast");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Pick a horn"));

        // GV.adH is set by hand, since doSizes never runs without a created app; the banner height
        // follows it.
        GV.adH = 150;
        send("showBanner");
        ViewGroup content = launcher.findViewById(android.R.id.content);
        // addContentView appends, so the banner is the last child of the content view.
        TextView banner = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Ad", banner.getText().toString());
        assertEquals(150, banner.getLayoutParams().height);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
