/*
 * RecyclerView adapter that draws one card per project in the given container, with text, colours
 * and images taken from each project's config map. Tapping a card stores that project's id as
 * current in MyMemory and opens ProjectActivity from the application context. Cards slide up the
 * first time their position is bound, tracked through lastPosition, until stopAssigningAnimations
 * turns this off. Detached views have any running animation cleared.
 */
package io.bridarel.preview.projectcontainer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.base.BaseApplication;
import io.bridarel.core.ProjectContainerCore;
import io.bridarel.core.ProjectCore;
import io.bridarel.preview.R;
import io.bridarel.preview.project.ProjectActivity;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyMemory;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

import java.util.Map;

public class ProjectSimpleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ProjectContainerCore projectContainerCore;
    /**
     * Checked on each bind. Once set false by stopAssigningAnimations, later binds start no
     * animation.
     */
    Boolean assignAnimations = true;
    /**
     * Highest position animated so far. The value -1 means none yet, so position 0 qualifies on
     * the first bind.
     */
    private int lastPosition = -1;

    ProjectSimpleListAdapter(ProjectContainerCore projectContainerCore) {
        this.projectContainerCore = projectContainerCore;
    }

    public static class ProjectCardViewHolder extends RecyclerView.ViewHolder {

        CardView cv_main;
        RelativeLayout rl_root;
        TextView tv_title;
        TextView tv_subtitle;
        LinearLayout ll_titles;
        TextView tv_description;
        ImageView iv_icon, iv_top_image;

        /**
         * The inflated root must itself be a RelativeLayout, or the cast throws. Typefaces are
         * applied once per holder here, not on every bind.
         */
        public ProjectCardViewHolder(View rootView) {
            super(rootView);
            rl_root = (RelativeLayout) rootView;
            cv_main = (CardView) rootView.findViewById(R.id.cv_main);
            tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            tv_subtitle = (TextView) rootView.findViewById(R.id.tv_subtitle);
            ll_titles = (LinearLayout) rootView.findViewById(R.id.ll_titles);
            tv_description = (TextView) rootView.findViewById(R.id.tv_description);
            iv_icon = (ImageView) rootView.findViewById(R.id.iv_icon);
            iv_top_image = (ImageView) rootView.findViewById(R.id.iv_top_image);

            // Fetch typefaces
            Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            //Apply typefaces
            tv_title.setTypeface(tf_bold);
            tv_subtitle.setTypeface(tf_medium);
            tv_description.setTypeface(tf_regular);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_row_project, parent, false);
        return new ProjectCardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ProjectCardViewHolder.
        ProjectCardViewHolder projectCardViewHolder = (ProjectCardViewHolder) holder;
        final ProjectCore projectCore = projectContainerCore.getProjectCores().get(position);

        Map<String, String> configData = projectCore.getConfigData();

        String simpleListCardTextColor = configData.get("simple_list_card_text_color");
        // Title, subtitle and description share one configured text colour. The subtitle gets the
        // lower alpha value (54 against 87).
        projectCardViewHolder.tv_title.setTextColor(MyMiscUtil.getColorWithAlpha(simpleListCardTextColor, 87));
        projectCardViewHolder.tv_subtitle.setTextColor(MyMiscUtil.getColorWithAlpha(simpleListCardTextColor, 54));
        projectCardViewHolder.tv_description.setTextColor(MyMiscUtil.getColorWithAlpha(simpleListCardTextColor, 87));

        String simpleListCardBgColor = configData.get("simple_list_card_bg_color");
        // Color.parseColor throws IllegalArgumentException for an unparseable string, so this key
        // must hold a valid colour such as "#RRGGBB".
        projectCardViewHolder.cv_main.setCardBackgroundColor(Color.parseColor(simpleListCardBgColor));

        String simpleListCardTitle = configData.get("simple_list_card_title");
        // Each field sets its visibility in both branches because holders are recycled. Without
        // that, a hidden or shown state would carry over from whichever row last used the holder.
        if (simpleListCardTitle != null && !simpleListCardTitle.isEmpty()) {
            projectCardViewHolder.tv_title.setVisibility(View.VISIBLE);
            // The placeholder "p_name" is replaced by the project's name. Any other value is shown
            // as literal text.
            if (simpleListCardTitle.equals("p_name")) {
                projectCardViewHolder.tv_title.setText(projectCore.getName());
            } else {
                projectCardViewHolder.tv_title.setText(simpleListCardTitle);
            }

        } else {
            projectCardViewHolder.tv_title.setVisibility(View.GONE);
        }

        String simpleListCardSubtitle = configData.get("simple_list_card_subtitle");
        if (simpleListCardSubtitle != null && !simpleListCardSubtitle.isEmpty()) {
            projectCardViewHolder.tv_subtitle.setVisibility(View.VISIBLE);
            projectCardViewHolder.tv_subtitle.setText(simpleListCardSubtitle);
        } else {
            projectCardViewHolder.tv_subtitle.setVisibility(View.GONE);
        }

        // If neither title nor subtitle is visible, we want to set the parent LinearLayout to gone
        if (projectCardViewHolder.tv_title.getVisibility() == View.GONE &&
                projectCardViewHolder.tv_subtitle.getVisibility() == View.GONE) {
            // The title row collapses only when both title and subtitle are GONE. If either is
            // visible, the container is shown again.
            projectCardViewHolder.ll_titles.setVisibility(View.GONE);
        } else {
            projectCardViewHolder.ll_titles.setVisibility(View.VISIBLE);
        }

        String simpleListCardDescription = configData.get("simple_list_card_description");
        if (simpleListCardDescription != null && !simpleListCardDescription.isEmpty()) {
            projectCardViewHolder.tv_description.setVisibility(View.VISIBLE);
            // Here "p_name" is replaced by the project's description. Any other value is shown
            // literally.
            if (simpleListCardDescription.equals("p_name")) {
                projectCardViewHolder.tv_description.setText(projectCore.getDescription());
            } else {
                projectCardViewHolder.tv_description.setText(simpleListCardDescription);
            }
        } else {
            projectCardViewHolder.tv_description.setVisibility(View.GONE);
        }

        String simpleListCardIconUrl = configData.get("simple_list_card_icon_url");
        if (simpleListCardIconUrl != null && !simpleListCardIconUrl.isEmpty()) {
            projectCardViewHolder.iv_icon.setVisibility(View.VISIBLE);
            // The icon is shown before loading starts, so a slow or failed load leaves an empty
            // but visible view.
            MyImageParser.urlToImageView(simpleListCardIconUrl, projectCardViewHolder.iv_icon);
        } else {
            projectCardViewHolder.iv_icon.setVisibility(View.GONE);
        }

        String simpleListCardImageUrl = configData.get("simple_list_card_top_image_url");
        if (simpleListCardImageUrl != null && !simpleListCardImageUrl.isEmpty()) {
            projectCardViewHolder.iv_top_image.setVisibility(View.VISIBLE);
            MyImageParser.urlToImageView(simpleListCardImageUrl, projectCardViewHolder.iv_top_image);
        } else {
            projectCardViewHolder.iv_top_image.setVisibility(View.GONE);
        }

        // A new listener is set on every bind. The final projectCore is captured, so each card
        // opens the project it was last bound to.
        projectCardViewHolder.rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MyMemory.setCurrentProjectId(projectCore.getId());
                Intent intent = new Intent(BaseApplication.getAppContext(), ProjectActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("recreate", true);
                // Starting an activity from the application context requires
                // FLAG_ACTIVITY_NEW_TASK, which is set above.
                BaseApplication.getAppContext().startActivity(intent);

            }
        });

        if (assignAnimations) {
            setAnimation(projectCardViewHolder.rl_root, position);
        }

    }

    @Override
    public int getItemCount() {
        // The item count is read live from the container, so changes to its project list show up
        // only after the adapter is notified.
        return projectContainerCore.getProjectCores().size();
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    /**
     * Only positions above lastPosition animate, so scrolling back to earlier rows does not replay
     * the slide. The delay grows with position: row 3 waits 300 ms and row 20 waits 2000 ms.
     */
    private void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(BaseApplication.getAppContext(), R.anim.anim_slide_up);
            animation.setStartOffset(position*100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder baseHolder) {
        super.onViewDetachedFromWindow(baseHolder);
        ProjectCardViewHolder projectCardViewHolder = (ProjectCardViewHolder) baseHolder;
        // Clearing here stops a recycled view from carrying a pending or running slide into its
        // next binding.
        projectCardViewHolder.rl_root.clearAnimation();
    }
}
