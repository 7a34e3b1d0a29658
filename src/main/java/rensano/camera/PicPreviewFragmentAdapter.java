/*
 * getItem makes a new SinglePicFragment on each call from the shared path and size, adding one to
 * the zero-based position, so the two pages differ only in that number.
 */
package rensano.camera;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import rensano.camera.model.PicSize;

/**
 * SavePicActivity's two pages: page 0 a single copy (POS 1), page 1 the eight-up sheet (POS 2).
 */
public class PicPreviewFragmentAdapter extends FragmentPagerAdapter {
    private final PicSize picSize;
    private final String filePath;

    public PicPreviewFragmentAdapter(@NonNull FragmentManager fm, PicSize picSize, String filePath) {
        // Only the page on screen is resumed; the other stays at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.picSize = picSize;
        this.filePath = filePath;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return SinglePicFragment.newInstance(position + 1, filePath, picSize);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
