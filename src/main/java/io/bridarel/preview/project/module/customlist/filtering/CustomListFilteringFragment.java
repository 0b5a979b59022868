/*
 * One page of the filter pager, showing a single filter category's filters in a vertical list.
 * newInstance writes the category as Gson JSON into the fragment arguments, and onCreate reads it
 * back, so the category can be rebuilt when the fragment is recreated. The CustomListFragment
 * reference does not go into the Bundle; it is passed through setCustomListFragment instead.
 * onViewCreated connects the list to a CustomListFilterAdapter and turns its entry animations off
 * at the first scroll.
 */
package io.bridarel.preview.project.module.customlist.filtering;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.CustomListFragment;
import io.bridarel.util.MyMiscUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomListFilteringFragment extends Fragment {

    /**
     * Deserialized in onCreate, so it is a fresh copy and not the object given to newInstance;
     * this is why the adapter compares filters by id.
     */
    private CustomListFilterCategory customListFilterCategory;
    /**
     * Not stored in the arguments; after the fragment is recreated it stays null until the pager
     * adapter calls setCustomListFragment again.
     */
    private CustomListFragment customListFragment;

    View rootView;

    private List<Object> mContentItems = new ArrayList<>();

    /**
     * Creates a CustomListFilteringFragment for the given filter category.
     * @param customListFilterCategory The category whose filters are shown.
     * @param customListFragment The list fragment that holds the checked filters.
     * @return Returns a new CustomListFilteringFragment.
     */
    public static CustomListFilteringFragment newInstance(CustomListFilterCategory customListFilterCategory, CustomListFragment customListFragment) {

        CustomListFilteringFragment fragment = new CustomListFilteringFragment();
        Bundle args = new Bundle();

        Gson gson = new Gson();
        String customListFilterCategoryString = gson.toJson(customListFilterCategory, CustomListFilterCategory.class);
        args.putString("customListFilterCategoryString", customListFilterCategoryString);

        fragment.setArguments(args);

        fragment.setCustomListFragment(customListFragment);

        return fragment;
    }

    public void setCustomListFragment(CustomListFragment customListFragment) {
        this.customListFragment = customListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires an instance built through newInstance; otherwise getArguments returns null and
        // this line fails.
        String customListFilterCategoryString = getArguments().getString("customListFilterCategoryString");
        Gson gson = new Gson();
        customListFilterCategory = gson.fromJson(customListFilterCategoryString, CustomListFilterCategory.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_custom_list_filter_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rv_filters = (RecyclerView) view.findViewById(R.id.rv_filters);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_filters.setLayoutManager(layoutManager);
        // Tells the RecyclerView that changes to its rows do not change its own size, so it can
        // skip re-measuring itself.
        rv_filters.setHasFixedSize(true);

        final CustomListFilterAdapter customListFilterAdapter = new CustomListFilterAdapter(customListFilterCategory, customListFragment);
        rv_filters.setAdapter(customListFilterAdapter);
        rv_filters.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // After the first scroll, rows bound later skip the staggered fade; at 100 ms per
                // position, row 20 would otherwise wait 2 s before appearing.
                customListFilterAdapter.stopAssigningAnimations();
            }
        });

        // Gives the list a white rounded-rectangle background.
        rv_filters.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.WHITE));
    }
}
