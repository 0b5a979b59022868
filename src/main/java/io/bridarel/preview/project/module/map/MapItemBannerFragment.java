/*
 * Shows a single image filling a banner page: newInstance stores the URL in the arguments bundle,
 * onCreate reads it back, and onCreateView loads it into the layout's image view.
 */
package io.bridarel.preview.project.module.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;

/**
 * One page of the banner of MapItemActivity: a single image (the item's banner or a static map).
 */
public class MapItemBannerFragment extends Fragment {

    private String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading from arguments rather than a constructor lets the URL survive the fragment being
        // recreated; getArguments is null unless the fragment was built through newInstance.
        imageUrl = getArguments().getString("imageUrl");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map_item_banner, container, false);

        ImageView iv_banner = (ImageView) rootView.findViewById(R.id.iv_banner);
        MyImageParser.urlToImageView(imageUrl, iv_banner);

        return rootView;
    }

    /**
     * Puts the URL under the same "imageUrl" key that onCreate reads, so the two keys have to stay
     * identical.
     */
    public static MapItemBannerFragment newInstance(String imageUrl) {
        MapItemBannerFragment fragment = new MapItemBannerFragment();
        Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }
}
