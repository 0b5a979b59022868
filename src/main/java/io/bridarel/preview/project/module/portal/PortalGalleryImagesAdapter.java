/*
 * Supplies list rows for GalleryImage items, each showing a name, an optional description and an
 * image loaded from the item's URL. getView either inflates misc_item_gallery for a new row or
 * reuses convertView, fills the row from the item at that position, and attaches a click handler
 * to the image. A click serializes the item to JSON with Jackson and launches GalleryImageActivity
 * with the JSON in the "galleryImageString" extra.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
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
import io.bridarel.preview.project.module.gallery.GalleryImage;
import io.bridarel.preview.project.module.gallery.GalleryImageActivity;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class PortalGalleryImagesAdapter extends ArrayAdapter<GalleryImage> {
    private ArrayList<GalleryImage> galleryImages;
    private final LayoutInflater layoutInflater;

    private Context context;

    public PortalGalleryImagesAdapter(Context context, ArrayList<GalleryImage> galleryImages){
        // Passes 0 as the layout resource because getView inflates and binds its own row layout.
        super(context, 0, galleryImages);

        this.context = context;
        this.galleryImages = galleryImages;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent){
        final GalleryImage galleryImage = getItem(position);

        final RelativeLayout rl_gallery_item;
        TextView tv_name, tv_description;
        ImageView iv_gallery_image;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // typefaces are set once. Reused rows keep the typefaces they already have.
        if(convertView == null){
            rl_gallery_item = (RelativeLayout)layoutInflater.inflate(R.layout.misc_item_gallery, parent, false);

            tv_name = (TextView)rl_gallery_item.findViewById(R.id.tv_name);
            tv_description = (TextView)rl_gallery_item.findViewById(R.id.tv_description);
            iv_gallery_image = (ImageView)rl_gallery_item.findViewById(R.id.iv_gallery_item);

            tv_name.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            tv_description.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT));

        } else {
            rl_gallery_item = (RelativeLayout)convertView;

            tv_name = (TextView)rl_gallery_item.findViewById(R.id.tv_name);
            tv_description = (TextView)rl_gallery_item.findViewById(R.id.tv_description);
            iv_gallery_image = (ImageView)rl_gallery_item.findViewById(R.id.iv_gallery_item);
        }

        tv_name.setText(galleryImage.getName());

        // getDescription must not return null here. An empty description hides the view with GONE,
        // so the row takes no space for it.
        if(!galleryImage.getDescription().isEmpty()){
            tv_description.setText(galleryImage.getDescription());
            tv_description.setVisibility(View.VISIBLE);
        } else {
            tv_description.setVisibility(View.GONE);
        }

        // This runs on every bind, so a recycled row's image is replaced by the current item's
        // image.
        MyImageParser.urlToImageView(galleryImage.getUrl(), iv_gallery_image);

        // The listener is replaced on each bind, so it captures the item now shown in this row,
        // not one from an earlier use of the view.
        iv_gallery_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BaseApplication.getAppContext(), GalleryImageActivity.class);
                // The NEW_TASK flag allows the launch to work when the context used to start it is
                // not an Activity.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    final ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
                    final String galleryImageString = ow.writeValueAsString(galleryImage);
                    i.putExtra("galleryImageString", galleryImageString);
                } catch (Exception e){
                    Log.e("JSON Parsing Error 1", e.toString());
                }

                context.startActivity(i);
            }
        });

        return rl_gallery_item;    }
}
