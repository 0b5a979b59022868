/*
 * Builds a portal hero row from the row's string config map. The row can show a brand image,
 * header and subheader text, an embedded module card parsed from JSON, and a background image or
 * colour. The constructor inflates the layout and stores the row, then init binds the views and
 * applies each config key in turn. Each optional element is shown only when its key holds text and
 * is hidden otherwise. getModuleView hands the embedded module view to callers.
 */
package io.bridarel.preview.project.module.portal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fasterxml.jackson.databind.ObjectMapper;

import io.bridarel.core.ModuleHeader;
import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyTheme;

import java.text.SimpleDateFormat;
import java.util.Map;

public class HeroRowView extends PortalRowView {

    @InjectView(R.id.rl_hero)
    RelativeLayout rl_hero;

    @InjectView(R.id.iv_hero_brand)
    ImageView iv_hero_brand;

    @InjectView(R.id.iv_hero_background)
    ImageView iv_hero_background;

    @InjectView(R.id.tv_hero_header)
    TextView tv_hero_header;

    @InjectView(R.id.tv_hero_subheader)
    TextView tv_hero_subheader;

    @InjectView(R.id.mv_hero_module)
    ModuleView mv_hero_module;

    @InjectView(R.id.ll_hero_content_container)
    LinearLayout ll_hero_content_container;

    /**
     * The row must be set before init because init reads its config map, and the layout is
     * inflated first so ButterKnife finds the child views it binds.
     */
    public HeroRowView(Context context, PortalRow portalRow) {
        super(context);

        inflate(context, R.layout.misc_portal_row_hero, this);
        this.setPortalRow(portalRow);

        init();
    }

    private void init() {
        ButterKnife.inject(this);

        Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
        Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

        tv_hero_header.setTypeface(tf_medium);
        tv_hero_subheader.setTypeface(tf_regular);

        Map<String, String> configData = portalRow.getConfigData();
        String brandImage = configData.get("brand_image");

        // A blank or whitespace-only value counts as empty, so a value of "  " hides the brand
        // image instead of loading it.
        if (!brandImage.trim().isEmpty()) {
            MyImageParser.urlToImageView(brandImage, iv_hero_brand);
            iv_hero_brand.setVisibility(VISIBLE);
        } else {
            iv_hero_brand.setVisibility(GONE);
        }

        String brandImageSize = configData.get("brand_image_size");

        if (brandImageSize.equals("big_wide_rec")) {

        }

        String headerText = configData.get("header_text");
        if (!headerText.trim().isEmpty()) {
            tv_hero_header.setVisibility(VISIBLE);
            tv_hero_header.setText(headerText);
        } else {
            tv_hero_header.setVisibility(GONE);
        }

        String subheaderText = configData.get("subheader_text");
        if (!subheaderText.trim().isEmpty()) {
            tv_hero_subheader.setVisibility(VISIBLE);
            tv_hero_subheader.setText(subheaderText);
        } else {
            tv_hero_subheader.setVisibility(GONE);
        }

        String module = configData.get("module");
        // The module value is a JSON object mapped onto ModuleHeader, and any date fields in it
        // are read with the pattern yyyy-MM-dd HH:mm:ss.
        if (!module.trim().isEmpty()) {
            mv_hero_module.setVisibility(VISIBLE);
            try {
                ObjectMapper mapper = new ObjectMapper();
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                mapper.setDateFormat(df);
                ModuleHeader moduleHeader = mapper.readValue(configData.get("module"), ModuleHeader.class);
                mv_hero_module.setModuleHeader(moduleHeader);
            } catch (Exception e) {
                Log.e("JSON Parsing Error 1", e.toString());
                mv_hero_module.setVisibility(GONE);
            }
        } else {
            mv_hero_module.setVisibility(GONE);
        }

        String bgImage = configData.get("background_image");
        // Unlike the text keys, this check does not trim, so only an exactly empty string skips
        // loading. The background is also not counted when container visibility is decided below.
        if (!bgImage.isEmpty()) {
            MyImageParser.urlToImageView(configData.get("background_image"), iv_hero_background);
        }

        String bgColor = configData.get("background_color");
        if (!bgColor.isEmpty()) {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot read. For example, "#336699" gives an
            // opaque colour with red 0x33, green 0x66 and blue 0x99.
            rl_hero.setBackgroundColor(Color.parseColor(bgColor));
        }

        // The container is only switched on here. It shows if at least one of brand, header,
        // subheader or module is visible, so a row with only a subheader still shows it.
        if ((iv_hero_brand.getVisibility() == VISIBLE) || (tv_hero_header.getVisibility() == VISIBLE) || (tv_hero_subheader.getVisibility() == VISIBLE) || (mv_hero_module.getVisibility() == VISIBLE)) {
            ll_hero_content_container.setVisibility(VISIBLE);
        }
    }

    public ModuleView getModuleView() {
        return mv_hero_module;
    }
}
