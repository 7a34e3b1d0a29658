package rensano.camera.ad;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Stand-in for the ad service (not rebuilt): ads are off, and nothing is shown.
 */
public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public boolean isAdOpen() {
        return false;
    }

    public void showInterAd(Activity activity) {
    }

    public void showReward(Activity activity) {
    }

    public void showBanner(Activity activity, FrameLayout container) {
    }
}
