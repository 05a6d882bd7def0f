package net.quavanix.horn;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

/**
 * Starts the game on Android and carries out its requests on the UI thread.
 */
public class AndroidLauncher extends AndroidApplication implements IActivityRequestHandler {
    private TextView banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GV.isAndroid = true;
        social.app_launched(this);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        initialize(new AirHorn(this), config);
    }

    @Override
    public void sendMsg(final String msg) {
        // GameScreen sends from the render thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (msg.equals("rateApp")) social.rate(AndroidLauncher.this);
                else if (msg.equals("shareApp")) social.shareApp(AndroidLauncher.this);
                else if (msg.equals("showToast")) social.generalToast(AndroidLauncher.this,
                        "Pick a horn at the top, then press and hold the big horn to blow it.", true);
                else if (msg.equals("showBanner")) showBanner();
            }
        });
    }

    /**
     * Stand-in for the ad banner: ad services are not part of this build, so a plain placeholder
     * fills the strip at the top that GV.adH keeps free.
     */
    private void showBanner() {
        if (banner == null) {
            banner = new TextView(this);
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.DKGRAY);
            addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) GV.adH, Gravity.TOP));
        }
    }
}
