package rensano.camera.model;

import android.net.Uri;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rensano.camera.R;

/**
 * A print shop: its name, the icon Glide loads and the URI that opens it in the Taobao app.
 */
public class ShopItem {
    private static final List<ShopItem> ALL = Collections.unmodifiableList(Arrays.asList(
            new ShopItem("证件照冲印", R.drawable.ic_shop, "证件照冲印"),
            new ShopItem("照片冲洗", R.drawable.ic_shop, "照片冲洗"),
            new ShopItem("签证照冲印", R.drawable.ic_shop, "签证照冲印"),
            new ShopItem("证件照打印", R.drawable.ic_shop, "证件照打印")));

    public String name;
    public int icon;
    public String path;

    private ShopItem(String name, int icon, String keyword) {
        this.name = name;
        this.icon = icon;
        this.path = "taobao://s.taobao.com/search?q=" + Uri.encode(keyword);
    }

    public static List<ShopItem> getAllItem() {
        return ALL;
    }
}
