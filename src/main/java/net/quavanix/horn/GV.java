package net.quavanix.horn;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;

/**
 * Global values: the screen sizes every layout is computed from, the app's flags and its texts.
 * Layout is in screen pixels with y growing downward.
 */
public class GV {
    public static final String appName = "Air Horn Pro";
    public static final String supportEmail = "support@quavanix.net";
    public static final String fbURL = "https://www.facebook.com/quavanix";
    public static final String twitURL = "https://twitter.com/quavanix";

    public static float w, h, trueH, aspRatL, adH, bottomInset;
    public static long adTimer;
    public static boolean exit, firstMM, isAndroid;

    /**
     * Reads the window size. aspRatL scales the 1080-pixel-wide design to the screen; adH is the
     * strip kept free at the top for the banner (150 design pixels); bottomInset is the system bar
     * at the bottom, 0 where there is none.
     */
    public static void doSizes() {
        w = Gdx.graphics.getWidth();
        trueH = Gdx.graphics.getHeight();
        h = trueH;
        aspRatL = w / 1080f;
        adH = 150 * aspRatL;
        bottomInset = Gdx.graphics.getSafeInsetBottom();
    }

    /**
     * Stand-in for the cross-promotion ad feed. Ad services are not part of this build: it loads
     * nothing, so doneLoadingMoreApps stays false and the game shows no promotion.
     */
    public static class CrossPromote {
        public static boolean doneLoadingMoreApps, image_loaded, imageLoaded;
        public static Texture image;
        public static int type1;
        public static String text1 = "";
    }
}
