package rensano.camera.v2;

import android.os.Bundle;

import rensano.camera.v2.base.BaseFragmentActivity;
import rensano.camera.v2.fragment.HomeFragment;

/**
 * The start: hosts HomeFragment, the home screen with its tabs.
 */
public class MainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startFragment(new HomeFragment());
        }
    }
}
