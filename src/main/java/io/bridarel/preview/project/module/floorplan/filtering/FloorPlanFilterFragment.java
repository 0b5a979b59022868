/*
 * Shows one filter category as a list of filters inside a page fragment. newInstance turns the
 * category into a Gson JSON string in the fragment's arguments and hands the activity over
 * directly. onCreate parses the category back from those arguments. onViewCreated then builds the
 * RecyclerView with a FloorPlanFilterAdapter that receives both the category and the activity.
 */
package io.bridarel.preview.project.module.floorplan.filtering;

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
import io.bridarel.preview.project.module.floorplan.FloorPlanActivity;
import io.bridarel.util.MyMiscUtil;

/**
 * One page of the floor plan filter sheet: the checkboxes of one filter category.
 */
public class FloorPlanFilterFragment extends Fragment {

    private FloorPlanFilterCategory floorPlanFilterCategory;
    private FloorPlanActivity floorPlanActivity;

    /**
     * Creates a FloorPlanFilterFragment for the given filter category.
     * @param floorPlanFilterCategory The category whose filters are shown.
     * @param floorPlanActivity The activity that holds the checked filters.
     * @return Returns a new FloorPlanFilterFragment.
     */
    public static FloorPlanFilterFragment newInstance(FloorPlanFilterCategory floorPlanFilterCategory, FloorPlanActivity floorPlanActivity) {

        FloorPlanFilterFragment fragment = new FloorPlanFilterFragment();
        Bundle args = new Bundle();

        Gson gson = new Gson();
        // The category travels as a JSON string in the Bundle, so the fragment works on its own
        // parsed copy, not on the caller's object.
        String floorPlanFilterCategoryString = gson.toJson(floorPlanFilterCategory, FloorPlanFilterCategory.class);
        args.putString("floorPlanFilterCategoryString", floorPlanFilterCategoryString);

        fragment.setArguments(args);

        // The activity is not put in the Bundle; it is only kept in a field and later passed on to
        // the adapter in onViewCreated.
        fragment.setFloorPlanActivity(floorPlanActivity);

        return fragment;
    }

    public void setFloorPlanActivity(FloorPlanActivity floorPlanActivity) {
        this.floorPlanActivity = floorPlanActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key is only written by newInstance, so the fragment must be created through it for
        // the arguments and this string to exist.
        String floorPlanFilterCategoryString = getArguments().getString("floorPlanFilterCategoryString");
        Gson gson = new Gson();
        floorPlanFilterCategory = gson.fromJson(floorPlanFilterCategoryString, FloorPlanFilterCategory.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_floor_plan_filter_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView rv_filters = (RecyclerView) view.findViewById(R.id.rv_filters);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_filters.setLayoutManager(layoutManager);
        // Fixed size tells RecyclerView that changes to the adapter's content do not change the
        // list's own size.
        rv_filters.setHasFixedSize(true);

        final FloorPlanFilterAdapter floorPlanFilterAdapter = new FloorPlanFilterAdapter(floorPlanFilterCategory, floorPlanActivity);
        rv_filters.setAdapter(floorPlanFilterAdapter);
        rv_filters.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Each onScrolled callback tells the adapter to stop assigning animations, so only
                // the rows laid out before scrolling can get them.
                floorPlanFilterAdapter.stopAssigningAnimations();
            }
        });

        // The list itself, not the fragment's root view, gets the white rounded-rectangle
        // background from MyMiscUtil.
        rv_filters.setBackgroundDrawable(MyMiscUtil.getRoundedRectangleWithColor(Color.WHITE));
    }
}
