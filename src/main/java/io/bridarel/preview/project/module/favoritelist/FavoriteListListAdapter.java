/*
 * Shows the rows of a FavoriteListObject in a RecyclerView, reusing the custom-list row layout and
 * holder. Each row's display is done by CustomListModel.styleHolder, which gets the row, its
 * config data, the list object and the fragment's activity.
 */
package io.bridarel.preview.project.module.favoritelist;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.CustomListModel;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;

import java.util.Map;

public class FavoriteListListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    FavoriteListObject favoriteListObject;
    Fragment fragment;

    public FavoriteListListAdapter(FavoriteListObject favoriteListObject, Fragment fragment) {

        this.favoriteListObject = favoriteListObject;
        this.fragment = fragment;

    }

    /**
     * Every position returns view type 0, so one holder kind serves all rows.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        // The row count is read live from the list object, which must be non-null with a rows list
        // whenever the adapter is queried.
        return favoriteListObject.getRows().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_row_custom_list,
                parent, false);

        return new CustomListModel.ViewHolder(rootView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        CustomListRow customListRow = favoriteListObject.getRows().get(position);
        Map<String, String> configData = customListRow.getConfigData();

        // This cast holds because onCreateViewHolder only ever creates CustomListModel.ViewHolder.
        CustomListModel.ViewHolder viewHolder = (CustomListModel.ViewHolder) holder;

        CustomListModel.styleHolder(viewHolder, configData, customListRow, favoriteListObject, fragment.getActivity());

    }


}
