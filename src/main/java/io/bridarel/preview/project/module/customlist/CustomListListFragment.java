/*
 * Shows one custom list as a scrolling RecyclerView page inside a MaterialViewPager. The list
 * definition travels as a Gson JSON string in the fragment arguments, written by newInstance and
 * read back in onCreate, so the fragment must be built through newInstance. onCreateView picks a
 * layout from the list's scrollbar setting. onViewCreated then builds the list adapter, wraps it
 * in the material adapter and attaches it to the view. Search criteria set before the view exists
 * are handed to the adapter, and onResume refreshes that adapter while onPause and onResume toggle
 * a paused flag.
 */
package io.bridarel.preview.project.module.customlist;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.florent37.materialviewpager.MaterialViewPagerHelper;
import com.github.florent37.materialviewpager.adapter.RecyclerViewMaterialAdapter;
import com.google.gson.Gson;

import io.bridarel.preview.R;

import java.util.ArrayList;
import java.util.List;

public class CustomListListFragment extends Fragment {

    public RecyclerView mRecyclerView;
    private CustomListObject customListObject;
    private RecyclerView.Adapter mAdapter;
    private CustomListListAdapter clla;
    private CustomListSearchCriteria searchCriteria;
    private List<Object> mContentItems = new ArrayList<>();
    Boolean paused = false;

    /**
     * Serializes the list to JSON rather than storing the object, so the Bundle holds only a
     * string under the key that onCreate reads back.
     */
    public static CustomListListFragment newInstance(CustomListObject customListObject) {
        CustomListListFragment fragment = new CustomListListFragment();

        Bundle args = new Bundle();
        Gson gson = new Gson();
        String customListObjectString = gson.toJson(customListObject, CustomListObject.class);
        args.putString("customListObject", customListObjectString);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null when the fragment was not created through newInstance, so
        // this line then throws.
        String customListObjectString = getArguments().getString("customListObject");
        Gson gson = new Gson();
        customListObject = gson.fromJson(customListObjectString, CustomListObject.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = null;

        // Only the scrollbar values "true" and "alphabetical" select the scrollbar layout; any
        // other string gets the plain layout, and a null value throws here.
        if (customListObject.getScrollbar().equals("true") || customListObject.getScrollbar().equals("alphabetical")) {
           rootView = inflater.inflate(R.layout.fragment_custom_list_list_with_scrollbar, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_custom_list_list, container, false);
        }

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setHasFixedSize(true);

        clla = new CustomListListAdapter(customListObject, this);
        clla.setSearchCriteria(this.searchCriteria);
        mAdapter = new RecyclerViewMaterialAdapter(clla);
        mRecyclerView.setAdapter(mAdapter);
        // Each scroll callback tells the list adapter to stop assigning animations, so they stop
        // once the user starts scrolling.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                clla.stopAssigningAnimations();
            }
        });

        // MaterialViewPager
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView, null);
    }

    public CustomListSearchCriteria getSearchCriteria() {
        return searchCriteria;
    }

    /**
     * Only stores the criteria; onViewCreated copies them into a new adapter, so a call made after
     * that point does not reach the adapter already shown.
     */
    public void setSearchCriteria(CustomListSearchCriteria searchCriteria) {
        this.searchCriteria = searchCriteria;
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is set in onViewCreated, which runs before onResume, so it is non-null here;
        // every visible row is rebound on each resume.
        mAdapter.notifyDataSetChanged();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }
}
