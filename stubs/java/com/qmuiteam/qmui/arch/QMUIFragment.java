package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Stand-in for QMUI 1.x's arch fragment (not served for QMUI 2): the fragment gives its view from
 * onCreateView() and moves between screens through its QMUIFragmentActivity.
 */
public abstract class QMUIFragment extends Fragment {

    protected abstract View onCreateView();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        return onCreateView();
    }

    /**
     * Whether the drag-back gesture is on; this stand-in has no gesture.
     */
    protected boolean canDragBack() {
        return true;
    }

    /**
     * Offset of the view below while dragging back; this stand-in has no gesture.
     */
    protected int backViewInitOffset() {
        return 0;
    }

    public void startFragment(QMUIFragment fragment) {
        ((QMUIFragmentActivity) requireActivity()).startFragment(fragment);
    }

    protected void popBackStack() {
        ((QMUIFragmentActivity) requireActivity()).popBackStack();
    }
}
