/*
 * ShopFragment is started only on first creation; when savedInstanceState is present,
 * startFragment is skipped.
 */
package rensano.camera.v2;

import android.os.Bundle;

import rensano.camera.v2.base.BaseFragmentActivity;
import rensano.camera.v2.fragment.ShopFragment;

/**
 * The print shop list, opened after a save.
 */
public class ShopListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startFragment(new ShopFragment());
        }
    }
}
