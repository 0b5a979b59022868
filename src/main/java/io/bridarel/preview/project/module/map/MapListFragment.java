/*
 * Lists a map module's locations in a vertical RecyclerView. newInstance turns the MapObject into
 * a Gson JSON string in the arguments, onCreate parses it back into a private copy, and once the
 * view exists onViewCreated attaches a MapListAdapter over that copy. Scrolling tells the adapter
 * to stop assigning animations.
 */
package io.bridarel.preview.project.module.map;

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

/**
 * The locations page of the map module: one row per MapItem (MapListAdapter).
 */
public class MapListFragment extends Fragment {

    private MapObject mapObject;
    View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Get the map object that was passed to this fragment
        String mapObjectString = getArguments().getString("mapObject");
        Gson gson = new Gson();
        // The fragment works on its own deserialized copy, so changes to the caller's MapObject
        // after newInstance do not show here.
        mapObject = gson.fromJson(mapObjectString, MapObject.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_map_list, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looks the list up through the stored rootView, which onCreateView set just before this
        // callback; it is the same view as the parameter.
        RecyclerView rv_list = (RecyclerView) rootView.findViewById(R.id.rv_list);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rv_list.setLayoutManager(layoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when rows change.
        rv_list.setHasFixedSize(true);

        final MapListAdapter mapListAdapter = new MapListAdapter(mapObject, this);
        rv_list.setAdapter(mapListAdapter);

        //Turn off animations on scrolling
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Runs on every scroll step and also after a layout change with dx and dy of zero,
                // so animations can stop even before the user scrolls.
                mapListAdapter.stopAssigningAnimations();
            }
        });
    }

    public static MapListFragment newInstance(MapObject mapObject) {
        MapListFragment fragment = new MapListFragment();
        Bundle args = new Bundle();

        //Serialize the map object
        Gson gson = new Gson();
        String mapObjectString = gson.toJson(mapObject, MapObject.class);
        args.putString("mapObject", mapObjectString);

        fragment.setArguments(args);
        return fragment;
    }
}
