/*
 * Builds one list row for each image in a gallery, showing its name, an optional HTML description
 * and the picture loaded from its URL. Rows are recycled through convertView. Tapping a picture
 * opens GalleryImageActivity and passes the image and its whole gallery as JSON extras. On
 * Lollipop and later, the tapped view is a shared element and its centre point is passed along
 * with it.
 */
package io.bridarel.preview.project.module.gallery;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;

/**
 * Adapter to display the images for a particular gallery.
 */
public class GalleryGalleryAdapter extends ArrayAdapter<GalleryImage> {

    // Class vars
    private final LayoutInflater layoutInflater;
    /**
     * The whole gallery is serialized into every click's intent. The fragment supplies the
     * Activity that starts the image screen.
     */
    private GalleryObject galleryObject;
    private GalleryGalleryFragment galleryGalleryFragment;

    /**
     * Constructor.
     * @param context
     */
    public GalleryGalleryAdapter(Context context, GalleryObject galleryObject, GalleryGalleryFragment galleryGalleryFragment) {
        // The resource id is 0 because getView inflates its own layout. The image list is the
        // backing data that getItem(position) reads from.
        super(context, 0, galleryObject.getImages());

        // Init
        this.galleryObject = galleryObject;
        this.galleryGalleryFragment = galleryGalleryFragment;

        // Layout inflator
        layoutInflater = LayoutInflater.from(context);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Instance vars
        final GalleryImage galleryImage = getItem(position);
        final RelativeLayout rl_gallery_item;
        TextView tv_name;
        TextView tv_description;
        ImageView iv_gallery_image;

        // A null convertView means a new row must be inflated. Typefaces are set only then,
        // because a recycled row keeps the ones it already has.
        if (convertView == null) {

            // Map to xml layout
            rl_gallery_item = (RelativeLayout) layoutInflater.inflate(R.layout.misc_item_gallery, parent, false);

            // Get views
            tv_name = (TextView) rl_gallery_item.findViewById(R.id.tv_name);
            tv_description = (TextView) rl_gallery_item.findViewById(R.id.tv_description);
            iv_gallery_image = (ImageView) rl_gallery_item.findViewById(R.id.iv_gallery_item);

            // Typefaces
            tv_name.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            tv_description.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT));

        } else {

            // Map
            rl_gallery_item = (RelativeLayout) convertView;

            // Get views
            tv_name = (TextView) rl_gallery_item.findViewById(R.id.tv_name);
            tv_description = (TextView) rl_gallery_item.findViewById(R.id.tv_description);
            iv_gallery_image = (ImageView) rl_gallery_item.findViewById(R.id.iv_gallery_item);

        }

        // Name
        tv_name.setText(galleryImage.getName());

        // Description
        if (!galleryImage.getDescription().isEmpty()) {
            // getDescription must not return null, since isEmpty is called on it first.
            // Html.fromHtml turns its markup into styled text.
            tv_description.setText(Html.fromHtml(galleryImage.getDescription()));
            tv_description.setVisibility(View.VISIBLE);
        } else {
            // GONE hides a description left over from a recycled row and also frees its space.
            tv_description.setVisibility(View.GONE);
        }

        // Set image
        MyImageParser.urlToImageView(galleryImage.getUrl(), iv_gallery_image);

        // Click for the gallery image
        iv_gallery_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Start the new activity
                Intent i = new Intent(BaseApplication.getAppContext(), GalleryImageActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // Convert the gallery image and gallery object to strings
                try {

                    ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
                    String galleryImageString = ow.writeValueAsString(galleryImage);
                    // If serialization fails, the error is logged and the activity still starts,
                    // with one or both extras missing.
                    i.putExtra("galleryImageString", galleryImageString);
                    String galleryObjectString = ow.writeValueAsString(galleryObject);
                    i.putExtra("galleryObjectString", galleryObjectString);

                } catch (Exception e) {
                    Log.e("JSON Parsing Error 1", e.toString());
                }

                // Scene transition animations need API 21, so older devices get a plain start.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){

                    int[] location = new int[2];
                    v.getLocationInWindow(location);

                    // The epicenter is the tapped view's centre in window coordinates. For
                    // example, a view at (100, 300) that measures 200 × 150 gives the point (200,
                    // 375).
                    Point epicenter = new Point(location[0] + (v.getMeasuredWidth()/2), location[1] + (v.getMeasuredHeight()/2));
                    i.putExtra(GalleryImageActivity.EXTRA_EPICENTER, epicenter);

                    // The tapped view becomes the shared element under the transition name
                    // "iv_gallery_image".
                    Pair<View, String> pair1 = Pair.<View, String>create(v, "iv_gallery_image");

                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(galleryGalleryFragment.getActivity(), pair1);
                    galleryGalleryFragment.getActivity().startActivity(i, options.toBundle());

                } else {

                    // Fallback to existing animation
                    galleryGalleryFragment.getActivity().startActivity(i);

                }

            }
        });

        // The row is returned whether it was newly inflated or recycled.
        return rl_gallery_item;

    }

}
