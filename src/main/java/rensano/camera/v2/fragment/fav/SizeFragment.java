/*
 * Shows one of the two size lists in a vertical RecyclerView. newInstance stores the list kind in
 * the arguments. onCreateView inflates the layout, binds mList and then calls initList, which
 * reads the kind back and fills a SizeAdapter from Data.
 */
package rensano.camera.v2.fragment.fav;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import rensano.camera.R;
import rensano.camera.v2.base.BaseFragment;

public class SizeFragment extends BaseFragment {
    public static final int SIGN = 0;
    public static final int ID = 1;
    private static final String ARG_PARAMS = "arg_params";
    private int arg = SIGN;
    @BindView(R.id.size_recycler_view)
    RecyclerView mList;

    private SizeAdapter adapter;

    public static SizeFragment newInstance(int arg) {
        Bundle args = new Bundle();
        args.putInt(ARG_PARAMS, arg);
        SizeFragment fragment = new SizeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreateView() {
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_size, null);
        // Binding must come before initList, because initList uses mList.
        ButterKnife.bind(this, root);
        initList();
        return root;
    }

    private void initList() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            arg = bundle.getInt(ARG_PARAMS, SIGN);
        }
        List<SizeItem> list = new ArrayList<>();
        // Only SIGN (0) selects the sign list; ID or any other value, say 5, falls through to the
        // ID list. SizeListFragmentAdapter passes SizeListFragment's constants here, so the SIGN
        // values in the two classes must stay equal.
        if (arg == SIGN) {
            list.addAll(Data.genSigns());
        } else {
            list.addAll(Data.genIDs());
        }
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SizeAdapter(list);
        mList.setAdapter(adapter);
    }
}
