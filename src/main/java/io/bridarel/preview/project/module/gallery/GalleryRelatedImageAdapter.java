/*
 * Fills each row of the related-images list on the gallery image screen with a gallery image's
 * name, description and picture. Tapping a row's picture opens another GalleryImageActivity. The
 * tapped image and the adapter's GalleryObject are serialized to JSON strings and passed as intent
 * extras. Rows are recycled through convertView, so every visible state is set again on each bind.
 */
package io.bridarel.preview.project.module.gallery;

import android.content.Intent;
import android.util.Log;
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

import java.util.ArrayList;

public class GalleryRelatedImageAdapter extends ArrayAdapter<GalleryImage> {
    private final LayoutInflater layoutInflater;
    private GalleryImageActivity galleryImageActivity;
    private ArrayList<GalleryImage> galleryImages;
    /**
     * The owning object is sent along with whichever image is tapped, so the opened screen gets
     * the same GalleryObject for every row.
     */
    private GalleryObject galleryObject;

    public GalleryRelatedImageAdapter(GalleryImageActivity galleryImageActivity, ArrayList<GalleryImage> galleryImages, GalleryObject galleryObject) {
        super(galleryImageActivity, 0, galleryImages);
        this.galleryImageActivity = galleryImageActivity;
        this.galleryImages = galleryImages;
        this.galleryObject = galleryObject;
        layoutInflater = LayoutInflater.from(galleryImageActivity);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final GalleryImage galleryImage = getItem(position);
        final RelativeLayout rl_gallery_item;
        TextView tv_name, tv_description;
        ImageView iv_gallery_image;

        // A fresh row is inflated without attaching to parent, and its typefaces are set only
        // here, because a recycled row keeps the typefaces it already has.
        if (convertView == null) {
            rl_gallery_item = (RelativeLayout) layoutInflater.inflate(R.layout.misc_item_gallery, parent, false);
            tv_name = (TextView) rl_gallery_item.findViewById(R.id.tv_name);
            tv_description = (TextView) rl_gallery_item.findViewById(R.id.tv_description);
            iv_gallery_image = (ImageView) rl_gallery_item.findViewById(R.id.iv_gallery_item);

            tv_name.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            tv_description.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT));
        } else {
            // A recycled row's child views are found again by id, since no holder caches them.
            rl_gallery_item = (RelativeLayout)convertView;
            tv_name = (TextView) rl_gallery_item.findViewById(R.id.tv_name);
            tv_description = (TextView) rl_gallery_item.findViewById(R.id.tv_description);
            iv_gallery_image = (ImageView) rl_gallery_item.findViewById(R.id.iv_gallery_item);
        }

        tv_name.setText(galleryImage.getName());

        // An empty description hides the text view with GONE, so it takes no space in the row.
        if(!galleryImage.getDescription().isEmpty()) {
            tv_description.setText(galleryImage.getDescription());
            // A recycled row may have had its description hidden
            tv_description.setVisibility(View.VISIBLE);
        } else {
            tv_description.setVisibility(View.GONE);
        }

        MyImageParser.urlToImageView(galleryImage.getUrl(), iv_gallery_image);

        // A new listener is set on every bind, so a recycled row opens the image now at this
        // position, not the one it showed before.
        iv_gallery_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(BaseApplication.getAppContext(), GalleryImageActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    // Both values are written with the same pretty-printing writer under the extra
                    // keys galleryImageString and galleryObjectString.
                    ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();

                    String galleryImageString = ow.writeValueAsString(galleryImage);
                    i.putExtra("galleryImageString", galleryImageString);

                    String galleryObjectString = ow.writeValueAsString(galleryObject);
                    i.putExtra("galleryObjectString", galleryObjectString);
                } catch (Exception e) {
                    Log.e("JSON Parsing Error 1", e.toString());
                }


                // The intent is built from the application context with FLAG_ACTIVITY_NEW_TASK
                // added, but it is started through the hosting activity.
                galleryImageActivity.startActivity(i);
            }
        });
        return rl_gallery_item;
    }

}
