package rensano.camera;

/**
 * Addresses of the user agreement and privacy pages, shipped in the app's assets.
 */
public class UrlConst {
    public static String getAg() {
        return "file:///android_asset/agreement.html";
    }

    public static String getAppPrivacy() {
        return "file:///android_asset/privacy.html";
    }
}
