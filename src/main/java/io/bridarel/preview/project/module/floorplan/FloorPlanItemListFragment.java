/*
 * Deserializes a floor plan from the fragment's arguments, lists its items in a vertical
 * RecyclerView through FloorPlanItemListAdapter, and, when an item is chosen, slides the host
 * FloorPlanActivity to its floor plan page and selects that item there. newInstance is the
 * intended constructor, because onCreate expects its JSON argument, and onCreate must run before
 * onViewCreated builds the adapter from the parsed object.
 */
package io.bridarel.preview.project.module.floorplan;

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

public class FloorPlanItemListFragment extends Fragment {

    /**
     * Null until onCreate parses the arguments; the adapter is built from this value, not from the
     * object given to newInstance.
     */
    private FloorPlanObject floorPlanObject;
    public RecyclerView mRecyclerView;
    View rootView;

    private FloorPlanActivity floorPlanActivity;
    private FloorPlanFragment floorPlanFragment;

    public void setFloorPlanActivity(FloorPlanActivity floorPlanActivity) {
        this.floorPlanActivity = floorPlanActivity;
    }

    public void setFloorPlanFragment(FloorPlanFragment floorPlanFragment) {
        this.floorPlanFragment = floorPlanFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get variables that were passed to this fragment
        String floorPlanObjectString = getArguments().getString("floorPlanObjectString");
        Gson gson = new Gson();
        floorPlanObject = gson.fromJson(floorPlanObjectString, FloorPlanObject.class);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_floor_plan_item_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // rootView is the view returned by onCreateView, so this is the same as searching the view
        // parameter.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes never alter its own size, so it can skip a full
        // relayout on item updates.
        mRecyclerView.setHasFixedSize(true);

        //Create Adapter
        final FloorPlanItemListAdapter floorPlanItemListAdapter = new FloorPlanItemListAdapter(floorPlanObject, this);
        floorPlanItemListAdapter.setFloorPlanItemListFragment(this);
        mRecyclerView.setAdapter(floorPlanItemListAdapter);

        //Turn off animations on scrolling
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll callback, so the adapter is told again and again once any
                // scrolling has happened.
                floorPlanItemListAdapter.stopAssigningAnimations();
            }
        });


    }


    //On click of item
    public void floorPlanItemSelected(FloorPlanItem floorPlanItem) {
        // the pages now held (a restored or rebuilt list is not given them again)
        floorPlanActivity = (FloorPlanActivity) getActivity();
        floorPlanFragment = floorPlanActivity.getFloorPlanFragment();
        // Slides first and then selects, so the floor plan page is brought in before the item is
        // highlighted on it.
        floorPlanActivity.slideToFloorPlanFragment();
        floorPlanFragment.selectFloorPlanItem(floorPlanItem);
    }


    public static FloorPlanItemListFragment newInstance(FloorPlanObject floorPlanObject) {

        FloorPlanItemListFragment fragment = new FloorPlanItemListFragment();
        Bundle args = new Bundle();

        //Serialize floor plan object
        Gson gson = new Gson();
        // Stored as JSON text so it fits in the Bundle; onCreate builds a separate copy, so later
        // changes to the passed object never reach the fragment.
        String floorPlanObjectString = gson.toJson(floorPlanObject, FloorPlanObject.class);
        args.putString("floorPlanObjectString", floorPlanObjectString);

        //Add arguments to fragment
        fragment.setArguments(args);

        return fragment;

    }


}
