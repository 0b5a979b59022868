package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.felipecsl.asymmetricgridview.library.Utils;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridView;
import com.felipecsl.asymmetricgridview.library.widget.AsymmetricGridViewAdapter;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.preview.project.module.gallery.GalleryImage;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;
import io.bridarel.util.custom.MyAsymmetricGridView;
import io.bridarel.util.external.CustomScaleInAnimationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Map;

/**
 * Portal row with an optional header and subheader above a two-column grid of gallery images.
 * Every setting is read as a string from the row's config data.
 */
public class GalleryImagesRowView extends PortalRowView {

    ProjectActivity projectActivity;

    @InjectView(R.id.rl_gallery_images_header_container)
    RelativeLayout rl_gallery_images_header_container;

    @InjectView(R.id.tv_gallery_images_header)
    TextView tv_gallery_images_header;

    @InjectView(R.id.tv_gallery_images_subheader)
    TextView tv_gallery_images_subheader;

    @InjectView(R.id.iv_background_image)
    ImageView iv_background_image;

    @InjectView(R.id.agv_gallery_images)
    AsymmetricGridView agv_gallery_images;



    public GalleryImagesRowView(Context context, PortalRow portalRow, ProjectActivity projectActivity) {
        super(context);

        // The layout is inflated and the row and activity are stored before init(), because init()
        // injects views from this layout and reads both fields.
        inflate(context, R.layout.misc_portal_row_gallery_images, this);
        this.setPortalRow(portalRow);

        this.projectActivity = projectActivity;

        init();
    }

    private void init() {
        // Binds the fields to the views inflated in the constructor; they stay null until this
        // call.
        ButterKnife.inject(this);

        Map<String, String> configData = portalRow.getConfigData();

        String headerText = configData.get("header_text");
        String headerExists = configData.get("header_text_exists");
        String headerTextColor = configData.get("header_text_color");

        String subheaderText = configData.get("subheader_text");
        String subheaderExists = configData.get("subheader_text_exists");
        String subheaderTextColor = configData.get("subheader_text_color");

        String backgroundImage = configData.get("background_image");
        String backgroundColor = configData.get("background_color");

        String keepGalleryDimensions = configData.get("images_keep_gallery_dimensions");

        String images = configData.get("images");

        // Every key read above is used without a null check, so the config must supply each one.
        // The header shows when the flag is "true", or when it is "header_text" and the text is
        // non-empty; any other flag value hides it.
        if (headerExists.equals("true") || (headerExists.equals("header_text") && !headerText.isEmpty())) {
            tv_gallery_images_header.setVisibility(VISIBLE);

            Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
            tv_gallery_images_header.setTypeface(tf_bold);
            tv_gallery_images_header.setText(headerText);
            // The colour must be in a form Color.parseColor accepts, such as "#RRGGBB"; anything
            // else throws IllegalArgumentException.
            tv_gallery_images_header.setTextColor(Color.parseColor(headerTextColor));
        } else {
            tv_gallery_images_header.setVisibility(GONE);
        }

        if (subheaderExists.equals("true") || (subheaderExists.equals("subheader_text") && !subheaderText.isEmpty())) {
            tv_gallery_images_subheader.setVisibility(VISIBLE);

            Typeface tf_reg = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            tv_gallery_images_subheader.setTypeface(tf_reg);
            tv_gallery_images_subheader.setText(subheaderText);
            tv_gallery_images_subheader.setTextColor(Color.parseColor(subheaderTextColor));
        } else {
            tv_gallery_images_subheader.setVisibility(GONE);
        }

        // The container collapses only when both texts are hidden, so no empty header band is
        // left.
        if (tv_gallery_images_header.getVisibility() == VISIBLE || tv_gallery_images_subheader.getVisibility() == VISIBLE) {
            rl_gallery_images_header_container.setVisibility(VISIBLE);
        } else {
            rl_gallery_images_header_container.setVisibility(GONE);
        }

        // A background image takes precedence, and the colour is used only when no image is given.
        // The colour goes on the header container, not on the whole row.
        if (!backgroundImage.isEmpty()) {
            iv_background_image.setVisibility(VISIBLE);
            MyImageParser.urlToImageView(backgroundImage, iv_background_image);
        } else if (!backgroundColor.isEmpty()) {
            rl_gallery_images_header_container.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        if (!images.isEmpty()) {
            ArrayList<GalleryImage> galleryImages = new ArrayList<GalleryImage>();
            // If parsing fails, the list stays empty and the grid is still built, with no items.
            try {
                ObjectMapper mapper = new ObjectMapper();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mapper.setDateFormat(df);
                // Dates in the JSON must match the pattern above. Unknown fields are ignored
                // rather than failing the whole list.
                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
                galleryImages = mapper.readValue(images, mapper.getTypeFactory().constructCollectionType(ArrayList.class, GalleryImage.class));
            } catch (Exception e) {
                Log.e("JSON Parsing Error 1", e.toString());
            }

            // Every image takes exactly one cell, so the asymmetric grid lays them out as a
            // uniform grid.
            for (GalleryImage galleryImage : galleryImages) {
                galleryImage.setGridWidth(1);
                galleryImage.setGridHeight(1);
            }

            // AsymmetricGridView
            agv_gallery_images = (MyAsymmetricGridView) findViewById(R.id.agv_gallery_images);

            agv_gallery_images.setRequestedColumnCount(2);
            // 3dp is converted to pixels for the screen density, for example 9px at density 3.0.
            agv_gallery_images.setRequestedHorizontalSpacing(Utils.dpToPx(BaseApplication.getAppContext(), 3));

            agv_gallery_images.setClipToPadding(false);
            agv_gallery_images.setAllowReordering(true);

            PortalGalleryImagesAdapter portalGalleryImagesAdapter = new PortalGalleryImagesAdapter(projectActivity, galleryImages);
            CustomScaleInAnimationAdapter sba = new CustomScaleInAnimationAdapter(portalGalleryImagesAdapter);
            sba.setAbsListView(agv_gallery_images);

            // Adapter chain: the item adapter is wrapped by the scale-in animation adapter, which
            // is in turn wrapped by the asymmetric grid adapter set on the grid.
            final AsymmetricGridViewAdapter asymmetricAdapter = new AsymmetricGridViewAdapter<>(BaseApplication.getAppContext(),
                    agv_gallery_images, sba);
            agv_gallery_images.setAdapter(asymmetricAdapter);
        }
    }
}
