/*
 * Hosts a ViewPager whose pages FragmentAdapterPager builds from the group and child positions,
 * two colors and the subMenu string array. It links the pager to a title indicator taken from the
 * activity's layout. FragmentPager's refresh creates a new instance of it.
 */
package com.welvonix.mainFragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvonix.mobile.R;

public class FragmentsListEvent extends Fragment {
    private static final String ARG_TYPE = "type";
    private static final String ARG_CATEGORY = "category";
    private static final String ARG_COLOR = "color";
    private static final String ARG_COLORTABLE = "colorTable";
    private int groupPositionSplit, childPositionSplit, colorLoading, colorTable;
    protected FragmentAdapterPager mAdapter;
    protected ViewPager mPager;
    protected PageIndicator mIndicator;

    public static FragmentsListEvent newInstance(int groupPositionSplit, int childPositionSplit, int colorPrimaryDark, int colorTable) {


        Bundle b = new Bundle();

        b.putInt(ARG_TYPE, groupPositionSplit);
        b.putInt(ARG_CATEGORY, childPositionSplit);
        b.putInt(ARG_COLORTABLE, colorTable);
        b.putInt(ARG_COLOR, colorPrimaryDark);

        FragmentsListEvent fragment = new FragmentsListEvent();
        fragment.setArguments(b);
        return fragment;

    }

    /**
     * Unlike FragmentPager, it stores only the positions and colors; the pages receive them
     * through the adapter.
     */
    private void readBundle(Bundle bundle) {
        if (bundle != null) {
            colorTable = getArguments().getInt(ARG_COLORTABLE);
            colorLoading = getArguments().getInt(ARG_COLOR);
            groupPositionSplit = getArguments().getInt(ARG_TYPE);
            childPositionSplit = getArguments().getInt(ARG_CATEGORY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.main_frame_layout, container, false);
        String[] subMenu = getResources().getStringArray(R.array.subMenu);
        // Must run before the adapter is built, since the adapter's constructor takes these
        // fields.
        readBundle(getArguments());
        // The child fragment manager ties the page fragments to this fragment's lifecycle rather
        // than to the activity.
        mAdapter = new FragmentAdapterPager(getChildFragmentManager(), inflater.getContext(), groupPositionSplit, childPositionSplit, colorLoading, colorTable, subMenu);
        mAdapter.notifyDataSetChanged();
        mPager = (ViewPager) rootView.findViewById(R.id.pager);
        mPager.setAdapter(mAdapter);
        // The indicator is looked up in the activity's view and not in rootView, so the activity's
        // layout must contain R.id.indicator as a TitlePageIndicator.
        mIndicator = (TitlePageIndicator)
                getActivity().findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager, colorTable);
        return rootView;
    }
}
