/*
 * Binds one card of a configurable list to a RecyclerView holder, using a map of string settings
 * for the row. styleHolder reads colors, show/hide modes, up to three links, a favorite toggle,
 * the row tap behaviour and compact spacing from the map, and writes them into the views that
 * ViewHolder looked up once in its constructor. Steps that depend on earlier ones have to stay in
 * order: the titles container and the links container are shown or hidden only after their
 * children are set, and the compact block reads the links container's visibility. The
 * FavoriteListObject overload copies the pm id and two colors into a new CustomListObject and then
 * delegates to the main overload.
 */
package io.bridarel.preview.project.module.customlist;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.felipecsl.asymmetricgridview.library.Utils;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.preview.project.module.customlist.row.CustomListRow;
import io.bridarel.preview.project.module.customlist.row.CustomListRowActivity;
import io.bridarel.preview.project.module.customlist.row.CustomListRowLink;
import io.bridarel.preview.project.module.favoritelist.FavoriteListObject;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.link.MyLinkHelper;
import io.bridarel.util.userinput.UserInputRead;
import io.bridarel.util.userinput.UserInputWrite;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds no state of its own; the two static styleHolder overloads are its only methods, and the
 * nested ViewHolder caches the row's views.
 */
public class CustomListModel {

    /**
     * Every key read here must map to a non-null string, because values are trimmed, compared or
     * switched on with no null check; a missing key throws NullPointerException. Color values must
     * be strings Color.parseColor accepts, or it throws IllegalArgumentException. The passed
     * customListObject is changed in place: its rows are set to null further down.
     */
    public static void styleHolder(final ViewHolder holder, Map<String, String> configData, final CustomListRow customListRow, final CustomListObject customListObject, final Activity activity) {

        // card color
        String backgroundColor = configData.get("background_color");
        // The base color is set on every bind before the opened check, so a recycled holder does
        // not keep the opened color of the row it showed before.
        holder.card_view.setCardBackgroundColor(Color.parseColor(backgroundColor));

        // if the row has been previously opened, change background color
        if (MyMemory.getCustomListRowOpenedCount(customListRow.getId()) >= 1) {
            String backgroundColorOpened = configData.get("background_color_opened");
            // An empty opened color keeps the base background even for rows opened before;
            // background_color_opened is read only when the opened count is at least 1.
            if (!backgroundColorOpened.isEmpty()) {
                holder.card_view.setCardBackgroundColor(Color.parseColor(backgroundColorOpened));
            }
        }

        // get text color to help set other colors
        String textColorString = configData.get("text_color");
        // This parsed color is reused for supporting text, for links whose color is "default" and
        // for the favorite button's "default" inactive color.
        int textColor = Color.parseColor(textColorString);

        // text colors
        holder.tv_title_text.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColorString, 87)));
        // Title and subtitle get the same base color passed through MyMiscUtil with different
        // second arguments (87 and 54), while supporting text gets the color unchanged.
        holder.tv_subtitle_text.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(textColorString,54)));
        holder.tv_supporting_text.setTextColor(textColor);

        String topImageExistsString;
        String topImageUrl;
        String iconImageExistsString;
        String iconImageUrl;
        String titleTextExistsString;
        String titleText;
        String subtitleTextExistsString;
        String subtitleText;
        String supportingTextExistsString;
        String supportingText;

        // top image
        topImageExistsString = configData.get("top_image_exists");
        topImageUrl = configData.get("top_image_url");
        // The image is loaded even if the mode below hides the view; visibility is decided only by
        // the mode string and, in the fallback case, by the URL.
        MyImageParser.urlToImageView(topImageUrl, holder.iv_top_image);
        // determine if image exists
        switch(topImageExistsString) {
            // The mode is not trimmed, unlike the text modes, so " true" falls to the default
            // branch. "false" and "expanded" both hide; "true" shows even with an empty URL; any
            // other value, including the key name itself, shows the image only if the URL is
            // non-empty. For example, mode "auto" with URL "" gives GONE.
            case "false":
                holder.iv_top_image.setVisibility(View.GONE);
                break;
            case "true":
                holder.iv_top_image.setVisibility(View.VISIBLE);
                break;
            case "expanded":
                holder.iv_top_image.setVisibility(View.GONE);
                break;
            case "top_image_url":
            default:
                if (topImageUrl.isEmpty()) {
                    holder.iv_top_image.setVisibility(View.GONE);
                }
                else {
                    holder.iv_top_image.setVisibility(View.VISIBLE);
                }
                break;
        }

        // icon image
        iconImageExistsString = configData.get("icon_image_exists");
        iconImageUrl = configData.get("icon_image_url");
        MyImageParser.urlToImageView(iconImageUrl, holder.iv_icon_image);
        // determine if image exists
        switch(iconImageExistsString) {
            // Same rules as the top image, with one extra mode: "preview" shows the icon like
            // "true" does.
            case "false":
                holder.iv_icon_image.setVisibility(View.GONE);
                break;
            case "true":
                holder.iv_icon_image.setVisibility(View.VISIBLE);
                break;
            case "expanded":
                holder.iv_icon_image.setVisibility(View.GONE);
                break;
            case "preview":
                holder.iv_icon_image.setVisibility(View.VISIBLE);
                break;
            case "icon_image_url":
            default:
                if (iconImageUrl.isEmpty()) {
                    holder.iv_icon_image.setVisibility(View.GONE);
                }
                else {
                    holder.iv_icon_image.setVisibility(View.VISIBLE);
                }
                break;
        }

        // title text
        titleTextExistsString = configData.get("title_text_exists").trim();
        // Both the mode and the text are trimmed, so a title of only spaces counts as empty in the
        // fallback mode. Html.fromHtml renders any markup in the text.
        titleText = configData.get("title_text").trim();
        holder.tv_title_text.setText(Html.fromHtml(titleText));
        // determine if text exists
        switch(titleTextExistsString) {
            // The title has no "expanded" case, so "expanded" falls to the default branch and the
            // title shows whenever its text is non-empty.
            case "false":
                holder.tv_title_text.setVisibility(View.GONE);
                break;
            case "true":
                holder.tv_title_text.setVisibility(View.VISIBLE);
                break;
            case "title_text":
            default:
                if (titleText.isEmpty()) {
                    holder.tv_title_text.setVisibility(View.GONE);
                }
                else {
                    holder.tv_title_text.setVisibility(View.VISIBLE);
                }
                break;
        }

        // subtitle text
        subtitleTextExistsString = configData.get("subtitle_text_exists").trim();
        subtitleText = configData.get("subtitle_text").trim();
        holder.tv_subtitle_text.setText(Html.fromHtml(subtitleText));
        // determine if text exists
        switch(subtitleTextExistsString) {
            case "false":
                holder.tv_subtitle_text.setVisibility(View.GONE);
                break;
            case "true":
                holder.tv_subtitle_text.setVisibility(View.VISIBLE);
                break;
            case "subtitle_text":
            default:
                if (subtitleText.isEmpty()) {
                    holder.tv_subtitle_text.setVisibility(View.GONE);
                }
                else {
                    holder.tv_subtitle_text.setVisibility(View.VISIBLE);
                }
                break;
        }

        // hide if both title and subtitle are not visible
        if ( !(holder.tv_subtitle_text.getVisibility() == View.GONE) || !(holder.tv_title_text.getVisibility() == View.GONE) ) {
            holder.ll_titles.setVisibility(View.VISIBLE);
        }
        else {
            holder.ll_titles.setVisibility(View.GONE);
        }

        // supporting text
        supportingTextExistsString = configData.get("supporting_text_exists").trim();
        supportingText = configData.get("supporting_text").trim();
        holder.tv_supporting_text.setText(Html.fromHtml(supportingText));
        // determine if text exists
        switch(supportingTextExistsString) {
            // Like the image modes, "false" and "expanded" hide the text. "expanded_with_preview"
            // shows at most 2 lines and ends the cut text with an ellipsis.
            case "false":
                holder.tv_supporting_text.setVisibility(View.GONE);
                break;
            case "true":
                holder.tv_supporting_text.setVisibility(View.VISIBLE);
                break;
            case "expanded":
                holder.tv_supporting_text.setVisibility(View.GONE);
                break;
            case "expanded_with_preview":
                holder.tv_supporting_text.setEllipsize(TextUtils.TruncateAt.END);
                holder.tv_supporting_text.setMaxLines(2);
                holder.tv_supporting_text.setVisibility(View.VISIBLE);
                break;
            case "supporting_text":
            default:
                if (supportingText.isEmpty()) {
                    holder.tv_supporting_text.setVisibility(View.GONE);
                }
                else {
                    holder.tv_supporting_text.setVisibility(View.VISIBLE);
                }
                break;
        }


        // populate links
        ArrayList<CustomListRowLink> customListRowLinks = new ArrayList<>();
        // Links are kept in index order 1, 2, 3, and only when their flag is exactly "true"; each
        // CustomListRowLink builds itself from its index and the same map.
        if (configData.get("link_exists_1").equals("true")) {
            customListRowLinks.add(new CustomListRowLink(1, configData));
        }
        if (configData.get("link_exists_2").equals("true")) {
            customListRowLinks.add(new CustomListRowLink(2, configData));
        }
        if (configData.get("link_exists_3").equals("true")) {
            customListRowLinks.add(new CustomListRowLink(3, configData));
        }
        // Holders are recycled, so without this the links and favorite button from earlier binds
        // would pile up in the container.
        holder.ll_links.removeAllViews(); // remove any pre-existing views
        // loop through and populate links
        for (final CustomListRowLink customListRowLink : customListRowLinks) {
            // inflate link view
            View customRowLinkView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);
            TextView tv_link_text = (TextView) customRowLinkView.findViewById(R.id.tv_link_text);
            ImageView iv_link_img = (ImageView) customRowLinkView.findViewById(R.id.iv_link_img);
            tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
            tv_link_text.setAllCaps(true);
            // set text color
            if (customListRowLink.getTextColor().equals("parent")) {
                tv_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
            }
            else if (customListRowLink.getTextColor().equals("default")) {
                tv_link_text.setTextColor(textColor);
            }
            else {
                tv_link_text.setTextColor(Color.parseColor(customListRowLink.getTextColor()));
            }
            // set link text
            tv_link_text.setText(Html.fromHtml(customListRowLink.getText()));
            // set link image
            if (!customListRowLink.getImageUrl().isEmpty()) {
                iv_link_img.setVisibility(View.VISIBLE);
                MyImageParser.urlToImageView(customListRowLink.getImageUrl(), iv_link_img);
            }
            else {
                iv_link_img.setVisibility(View.GONE);
            }
            // set on click to open url
            customRowLinkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this loop's link object, so the URL is fixed at bind
                    // time.
                    MyLinkHelper.goToLink(customListRowLink.getUrl());
                }
            });
            // add link view to holder
            holder.ll_links.addView(customRowLinkView);
        }

        // favorite button
        String favoriteButtonExistsString = configData.get("favorite_button_exists");
        String favoriteButtonText = configData.get("favorite_button_text");
        String favoriteButtonTextColorInactive = configData.get("favorite_button_text_color_inactive");
        String favoriteButtonTextColorActive = configData.get("favorite_button_text_color_active");
        String favoriteButtonImageUrlActive = configData.get("favorite_button_image_url_active");
        String favoriteButtonImageUrlInactive = configData.get("favorite_button_image_url_inactive");
        // inflate favorite view
        View favoriteButtonView = LayoutInflater.from(BaseApplication.getAppContext()).inflate(R.layout.misc_custom_list_row_link, null, false);
        final TextView tv_link_text = (TextView) favoriteButtonView.findViewById(R.id.tv_link_text);
        final ImageView iv_link_img = (ImageView) favoriteButtonView.findViewById(R.id.iv_link_img);
        tv_link_text.setTypeface(MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM));
        tv_link_text.setAllCaps(true);
        tv_link_text.setText(favoriteButtonText);
        // set text color
        if (favoriteButtonTextColorInactive.equals("parent")) {
            tv_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
        }
        else if (favoriteButtonTextColorInactive.equals("default")) {
            tv_link_text.setTextColor(textColor);
        }
        else {
            tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorInactive));
        }
        // set favorite image (inactive)
        if (!favoriteButtonImageUrlInactive.isEmpty()) {
            // Whether the image view is shown depends only on the inactive image URL; the active
            // image is loaded into the same view later.
            iv_link_img.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(favoriteButtonImageUrlInactive, iv_link_img);
        }
        else {
            iv_link_img.setVisibility(View.GONE);
        }
        // check user input to determine favorite status and update favorite status on layout
        final int initialCustomListRowFavoriteStatus = UserInputRead.customListRowFavoriteStatus(customListRow.getId());
        if (initialCustomListRowFavoriteStatus == 1) {
            // active text color
            tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorActive));
            // update image
            MyImageParser.urlToImageView(favoriteButtonImageUrlActive, iv_link_img);
        }
        // add onclick function
        favoriteButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // update favorite status as a toggle
                final int onclickCustomListRowFavoriteStatus = UserInputRead.customListRowFavoriteStatus(customListRow.getId());
                // toggle & update status
                int newCustomListRowFavoriteStatus = 0;
                if (onclickCustomListRowFavoriteStatus == 0) {
                    newCustomListRowFavoriteStatus = 1;
                }
                // The new status is saved under the parent's pm id and the row id before the views
                // are updated.
                UserInputWrite.customListFavorite(customListObject.getPmId(), customListRow.getId(), newCustomListRowFavoriteStatus); // save new status
                // update favorite button
                if (onclickCustomListRowFavoriteStatus == 0) {
                    // update colors
                    tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorActive));
                    // update image
                    MyImageParser.urlToImageView(favoriteButtonImageUrlActive, iv_link_img);
                }
                else {
                    // The inactive branch repeats the bind-time color rule so that "parent" and
                    // "default" still resolve after a toggle.
                    if (favoriteButtonTextColorInactive.equals("parent")) {
                        tv_link_text.setTextColor(Color.parseColor(customListObject.getBgColor()));
                    }
                    else if (favoriteButtonTextColorInactive.equals("default")) {
                        tv_link_text.setTextColor(textColor);
                    }
                    else {
                        tv_link_text.setTextColor(Color.parseColor(favoriteButtonTextColorInactive));
                    }
                    MyImageParser.urlToImageView(favoriteButtonImageUrlInactive, iv_link_img);
                }
            }
        });
        // add favorite view to holder
        if (favoriteButtonExistsString.equals("true")) {
            holder.ll_links.addView(favoriteButtonView);
        }

        // hide if there are no views in the links container
        if (holder.ll_links.getChildCount() > 0) {
            holder.ll_links.setVisibility(View.VISIBLE);
        }
        else {
            holder.ll_links.setVisibility(View.GONE);
        }

        // row onclick
        String onclick = configData.get("onclick");
        // The rows are cleared on the passed object itself before the listener is made, so the
        // JSON written on tap holds the parent without its rows. In the FavoriteListObject
        // overload this object is a new copy.
        customListObject.setRows(null); // don't send entire parent object with all rows over the Intent
        // After clearing, only "expand" sets a listener; "false" and any other value leave the
        // container with no click listener.
        holder.rl_row_custom_list_container.setOnClickListener(null); // a recycled holder may still hold another row's
        if (onclick.equals("expand")) {
            holder.rl_row_custom_list_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new-task flag is needed because on some paths the intent is started from
                    // the application context rather than an activity.
                    Intent i = new Intent(BaseApplication.getAppContext(), CustomListRowActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // pass objects
                    try {
                        // Both objects go into the intent as Jackson JSON strings. If
                        // serialization fails, the error is only logged and the activity still
                        // starts, with whichever extras were added before the failure.
                        ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
                        // json string
                        String customListRowString = ow.writeValueAsString(customListRow);
                        i.putExtra("customListRowString", customListRowString);
                        String customListObjectString = ow.writeValueAsString(customListObject);
                        i.putExtra("customListObjectString", customListObjectString);
                    }
                    catch (Exception e) {
                        Log.e("JSON Parsing Error 1", e.toString());
                    }
                    // start activity
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // top image
                        if (holder.iv_top_image.getVisibility() == View.VISIBLE) {
                            // pass view information
                            int location[] = new int[2];
                            // The shared element is picked in priority order: top image, then
                            // title, then supporting text, using visibility as styleHolder last
                            // set it. The string given to Pair.create is the transition name the
                            // target screen must match.
                            holder.iv_top_image.getLocationInWindow(location);
                            // The epicenter is the view's centre in window pixels, with integer
                            // division. For example, location (100, 400) with size 301×200 gives
                            // (100+150, 400+100) = (250, 500).
                            Point epicenter = new Point(location[0] + (holder.iv_top_image.getMeasuredWidth() / 2), location[1] + (holder.iv_top_image.getMeasuredHeight() / 2));
                            i.putExtra("EXTRA_EPICENTER", epicenter);
                            Pair<View, String> pair1 = Pair.create((View) holder.iv_top_image, "iv_top_image");
                            // A scene transition needs an Activity, so this path starts from the
                            // passed activity rather than the application context.
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, pair1);
                            activity.startActivity(i, options.toBundle());
                        }
                        // title text
                        else if (holder.tv_title_text.getVisibility() == View.VISIBLE) {
                            // pass view information
                            int location[] = new int[2];
                            holder.tv_title_text.getLocationInWindow(location);
                            Point epicenter = new Point(location[0] + (holder.tv_title_text.getMeasuredWidth() / 2), location[1] + (holder.tv_title_text.getMeasuredHeight() / 2));
                            i.putExtra("EXTRA_EPICENTER", epicenter);
                            Pair<View, String> pair1 = Pair.create((View) holder.tv_title_text, "tv_title_text");
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, pair1);
                            activity.startActivity(i, options.toBundle());
                        }
                        // supporting text
                        else if (holder.tv_supporting_text.getVisibility() == View.VISIBLE) {
                            // pass view information
                            int location[] = new int[2];
                            holder.tv_supporting_text.getLocationInWindow(location);
                            Point epicenter = new Point(location[0] + (holder.tv_supporting_text.getMeasuredWidth() / 2), location[1] + (holder.tv_supporting_text.getMeasuredHeight() / 2));
                            i.putExtra("EXTRA_EPICENTER", epicenter);
                            Pair<View, String> pair1 = Pair.create((View) holder.tv_supporting_text, "tv_supporting_text");
                            ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity, pair1);
                            activity.startActivity(i, options.toBundle());
                        }
                        // empty card
                        else {
                            // pass view information
                            int location[] = new int[2];
                            // When no text or image is visible, only the epicenter of the whole
                            // container is passed, and the activity starts from the application
                            // context with no shared element.
                            holder.rl_row_custom_list_container.getLocationInWindow(location);
                            Point epicenter = new Point(location[0] + (holder.rl_row_custom_list_container.getMeasuredWidth() / 2), location[1] + (holder.rl_row_custom_list_container.getMeasuredHeight() / 2));
                            i.putExtra("EXTRA_EPICENTER", epicenter);
                            BaseApplication.getAppContext().startActivity(i);
                        }
                    }
                    // if it's a version < Lollipop, don't use animation options
                    else {
                        // Before Lollipop no EXTRA_EPICENTER is added; the target gets only the
                        // JSON extras.
                        BaseApplication.getAppContext().startActivity(i);
                    }
                }
            });
        }
        else if (onclick.equals("false")) {
            // do nothing
        }

        // compact
        String compact = configData.get("compact");
        // Only the exact value "true" selects compact spacing: 12dp vertical text padding, an 8dp
        // bottom margin under the titles and a 20sp title. Any other value gives 24dp, 16dp and
        // 24sp.
        if (compact.equals("true")) {
            // text margins
            holder.ll_text.setPadding(holder.ll_text.getPaddingLeft(), Utils.dpToPx(BaseApplication.getAppContext(), 12), holder.ll_text.getPaddingRight(), Utils.dpToPx(BaseApplication.getAppContext(), 12));
            // titles container
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.ll_titles.getLayoutParams();
            // Only the bottom margin changes; the other three margins are read back from the
            // current params so they are kept.
            rlp.setMargins(rlp.leftMargin, rlp.topMargin, rlp.rightMargin, Utils.dpToPx(BaseApplication.getAppContext(), 8));
            holder.ll_titles.setLayoutParams(rlp);
            // icon image
            rlp = (RelativeLayout.LayoutParams) holder.iv_icon_image.getLayoutParams();
            // The icon's right margin is set to the text container's left padding, which
            // setPadding above kept unchanged.
            rlp.setMargins(rlp.leftMargin, rlp.topMargin, holder.ll_text.getPaddingLeft(), rlp.bottomMargin);
            holder.iv_icon_image.setLayoutParams(rlp);
            // title text size
            holder.tv_title_text.setTextSize(20);
        }
        else {
            // text margins
            holder.ll_text.setPadding(holder.ll_text.getPaddingLeft(), Utils.dpToPx(BaseApplication.getAppContext(), 24), holder.ll_text.getPaddingRight(), Utils.dpToPx(BaseApplication.getAppContext(), 24));
            // titles container
            RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) holder.ll_titles.getLayoutParams();
            rlp.setMargins(rlp.leftMargin, rlp.topMargin, rlp.rightMargin, Utils.dpToPx(BaseApplication.getAppContext(), 16));
            holder.ll_titles.setLayoutParams(rlp);
            // icon image
            rlp = (RelativeLayout.LayoutParams) holder.iv_icon_image.getLayoutParams();
            rlp.setMargins(rlp.leftMargin, rlp.topMargin, holder.ll_text.getPaddingLeft(), rlp.bottomMargin);
            holder.iv_icon_image.setLayoutParams(rlp);
            // title text size
            holder.tv_title_text.setTextSize(24);

            // remove bottom padding if there are link(s) in the bottom container
            if (holder.ll_links.getVisibility() == View.VISIBLE) {
                // This depends on ll_links visibility already being set above, so the links step
                // must stay before this block. It applies only outside compact mode: with links
                // shown, the links row supplies the space at the bottom.
                holder.ll_text.setPadding(holder.ll_text.getPaddingLeft(), holder.ll_text.getPaddingTop(), holder.ll_text.getPaddingRight(), 0);
            }
        }


    }

    /**
     * Lets favorite-list screens reuse the same binding. Only the pm id, background color and icon
     * background color are copied, so anything else the main overload reads from the object stays
     * at the new object's defaults.
     */
    public static void styleHolder(final ViewHolder holder, Map<String, String> configData, final CustomListRow customListRow, final FavoriteListObject favoriteListObject, final Activity activity) {

        // convert favoriteListObject to customListObject for compatibility
        CustomListObject customListObject = new CustomListObject();
        customListObject.setPmId(favoriteListObject.getPmId());
        customListObject.setBgColor(favoriteListObject.getBgColor());
        customListObject.setIconBgColor(favoriteListObject.getIconBgColor());

        // style holder
        styleHolder(holder, configData, customListRow, customListObject, activity);

    }

    /**
     * Looks up each row view once per holder, so styleHolder can rebind recycled rows without
     * calling findViewById again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_row_custom_list_container;
        public TextView tv_title_text;
        public TextView tv_subtitle_text;
        public TextView tv_supporting_text;
        public ImageView iv_top_image;
        public ImageView iv_icon_image;
        public LinearLayout ll_links;
        public LinearLayout ll_titles;
        public LinearLayout ll_text;
        public CardView card_view;

        public ViewHolder(View rootView) {
            super(rootView);
            this.rl_row_custom_list_container = (RelativeLayout) rootView.findViewById(R.id.rl_row_custom_list_container);
            this.tv_title_text = (TextView) rootView.findViewById(R.id.tv_title_text);
            this.tv_subtitle_text = (TextView) rootView.findViewById(R.id.tv_subtitle_text);
            this.tv_supporting_text = (TextView) rootView.findViewById(R.id.tv_supporting_text);
            this.iv_top_image = (ImageView) rootView.findViewById(R.id.iv_top_image);
            this.iv_icon_image = (ImageView) rootView.findViewById(R.id.iv_icon_image);
            this.ll_links = (LinearLayout) rootView.findViewById(R.id.ll_links);
            this.ll_titles = (LinearLayout) rootView.findViewById(R.id.ll_titles);
            this.ll_text = (LinearLayout) rootView.findViewById(R.id.ll_text);
            this.card_view = (CardView) rootView.findViewById(R.id.card_view);

            // The typefaces are set here once per holder rather than on each bind: regular for the
            // title, medium for the subtitle and light for the supporting text.
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

            tv_title_text.setTypeface(tf_regular);
            tv_subtitle_text.setTypeface(tf_medium);
            tv_supporting_text.setTypeface(tf_light);
        }
    }
}
