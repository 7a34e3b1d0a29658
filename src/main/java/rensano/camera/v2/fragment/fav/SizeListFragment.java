/*
 * Presents a screen with a back button, two tabs and a ViewPager that holds the sign and ID size
 * lists. onCreateView binds the views and sets up the top bar. initTabAndPage then attaches a
 * SizeListFragmentAdapter, opens the page chosen by the newInstance argument and links the tab
 * segment to the pager.
 */
package rensano.camera.v2.fragment.fav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import rensano.camera.R;
import rensano.camera.v2.base.BaseFragment;

public class SizeListFragment extends BaseFragment {
    public static final int SIGN = 0;
    public static final int ID = 1;
    private static final String ARG_PARAMS = "arg_params";
    private int arg = SIGN;
    @BindView(R.id.size_list_topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.size_list_tab_segment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.size_list_view_pager)
    ViewPager viewPager;

    public static SizeListFragment newInstance(int arg) {
        Bundle args = new Bundle();
        args.putInt(ARG_PARAMS, arg);
        SizeListFragment fragment = new SizeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_size_list, null);
        ButterKnife.bind(this, root);
        initTopBar();
        initTabAndPage();
        return root;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
    }

    private void initTabAndPage() {
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to its activity.
        SizeListFragmentAdapter adapter = new SizeListFragmentAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            arg = bundle.getInt(ARG_PARAMS, SIGN);
        }
        // SIGN opens page 0 and any other value opens page 1, matching the order in which
        // SizeListFragmentAdapter creates pages; false switches pages without a scroll animation.
        if (arg == SIGN) {
            viewPager.setCurrentItem(0, false);
        } else {
            viewPager.setCurrentItem(1, false);
        }

        mTabSegment.setHasIndicator(true);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.home_tab_selected_color));
        // Tabs are added in page order, so the first tab maps to the sign page and the second to
        // the ID page.
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tabSegment_item_1_title)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.tabSegment_item_2_title)));
        // The false flag keeps the tabs added above instead of building tabs from adapter page
        // titles, which the adapter does not provide.
        mTabSegment.setupWithViewPager(viewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
    }
}
