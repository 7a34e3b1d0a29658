/*
 * Supplies the two pages of the size list pager: a SizeFragment for signs at position 0 and one
 * for IDs at position 1.
 */
package rensano.camera.v2.fragment.fav;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class SizeListFragmentAdapter extends FragmentPagerAdapter {
    public SizeListFragmentAdapter(@NonNull FragmentManager fm) {
        // Only the visible page is resumed; pages kept alive off screen are held at the started
        // state at most.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return SizeFragment.newInstance(SizeListFragment.SIGN);
        } else {
            return SizeFragment.newInstance(SizeListFragment.ID);
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
