/*
 * Shows a favorite list inside a MaterialViewPager as custom list cards. The FavoriteListObject
 * travels as a Gson string in the fragment arguments: newInstance writes it under
 * "favoriteListObject" and onCreate parses it back. onViewCreated then passes it to
 * FavoriteListListAdapter wrapped for the pager. onResume makes the adapter redraw every card, so
 * rows opened in the meantime show their new colour.
 */
package io.bridarel.preview.project.module.favoritelist;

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

/**
 * The favorite list page: the user's favorited rows as custom list cards.
 */
public class FavoriteListListFragment extends Fragment {

    public RecyclerView mRecyclerView;
    private FavoriteListObject favoriteListObject;
    /**
     * Kept so that onResume can notify it; it is assigned in onViewCreated, which runs before the
     * first onResume.
     */
    private RecyclerView.Adapter mAdapter;

    public static FavoriteListListFragment newInstance(FavoriteListObject favoriteListObject) {
        FavoriteListListFragment fragment = new FavoriteListListFragment();

        Bundle args = new Bundle();
        Gson gson = new Gson();
        String favoriteListObjectString = gson.toJson(favoriteListObject, FavoriteListObject.class);
        args.putString("favoriteListObject", favoriteListObjectString);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the key written by newInstance; the parsed object is a new copy, separate from the
        // one passed to newInstance.
        String favoriteListObjectString = getArguments().getString("favoriteListObject");
        Gson gson = new Gson();
        favoriteListObject = gson.fromJson(favoriteListObjectString, FavoriteListObject.class);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favorite_list_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Tells RecyclerView that changes to the items do not resize the list view itself, so it
        // can skip a layout pass on those changes.
        mRecyclerView.setHasFixedSize(true);

        // The adapter gets the whole object, not just its rows, along with this fragment.
        FavoriteListListAdapter favoriteListListAdapter = new FavoriteListListAdapter(favoriteListObject, this);
        mAdapter = new RecyclerViewMaterialAdapter(favoriteListListAdapter);
        mRecyclerView.setAdapter(mAdapter);

        // MaterialViewPager
        MaterialViewPagerHelper.registerRecyclerView(getActivity(), mRecyclerView, null);
    }

    @Override
    public void onResume() {
        // The cards are redrawn each time the page comes back to the foreground, including the
        // first time it is shown.
        super.onResume();
        // opened rows change their card colour
        mAdapter.notifyDataSetChanged();
    }
}
