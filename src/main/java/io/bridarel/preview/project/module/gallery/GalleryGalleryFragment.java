/*
 * Shows one gallery's images in a two-column asymmetric grid. newInstance stores the gallery
 * object as a JSON string in the fragment arguments, and onCreate decodes it back, so the fragment
 * must be built through newInstance or getArguments() will be null. onViewCreated then sets up the
 * grid and stacks three adapters: the gallery adapter, a scale-in animation wrapper around it, and
 * the asymmetric grid adapter on the outside.
 */
package io.bridarel.preview.project.module.gallery;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;
import com.google.gson.Gson;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.external.CustomScaleInAnimationAdapter;

import java.util.ArrayList;
import java.util.List;

public class GalleryGalleryFragment extends Fragment {

    // Class vars
    View rootView;
    private List<Object> mContentItems = new ArrayList<Object>();
    private GalleryObject galleryObject;

    public static GalleryGalleryFragment newInstance(GalleryObject galleryObject) {

        GalleryGalleryFragment fragment = new GalleryGalleryFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        // Encoding to JSON lets a plain object go into the Bundle, and the arguments are kept when
        // the system recreates the fragment.
        String galleryObjectString = gson.toJson(galleryObject, GalleryObject.class);
        args.putString("galleryObject", galleryObjectString);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init
        String galleryObjectString = getArguments().getString("galleryObject");
        Gson gson = new Gson();
        // The result is a new object decoded from the arguments, not the instance that was passed
        // to newInstance.
        galleryObject = gson.fromJson(galleryObjectString, GalleryObject.class);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_gallery_gallery, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unpack views
        AsymmetricGridView agv_gallery_images = (AsymmetricGridView) view.findViewById(R.id.agv_gallery_images);

        // Set parameters
        agv_gallery_images.setRequestedColumnCount(2);
        agv_gallery_images.setRequestedHorizontalSpacing(Utils.dpToPx(BaseApplication.getAppContext(), 3));
        agv_gallery_images.setClipToPadding(false);
        agv_gallery_images.setAllowReordering(true);

        // Scale in adapter wrapped in the asymmetric grid adapter
        GalleryGalleryAdapter galleryGalleryAdapter = new GalleryGalleryAdapter(BaseApplication.getAppContext(), galleryObject, this);
        CustomScaleInAnimationAdapter sba = new CustomScaleInAnimationAdapter(galleryGalleryAdapter);
        sba.setAbsListView(agv_gallery_images);
        // The asymmetric adapter wraps the animation adapter, so the grid gets the outermost
        // adapter.
        AsymmetricGridViewAdapter asymmetricAdapter = new AsymmetricGridViewAdapter<>(BaseApplication.getAppContext(), agv_gallery_images, sba);
        agv_gallery_images.setAdapter(asymmetricAdapter);

    }

}
