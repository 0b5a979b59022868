/*
 * Renders a survey list in which position 0 is an instructions row and each later position p shows
 * survey p-1 of the container. Every card's colors and description depend on whether UserInputRead
 * reports that survey finished. Unfinished cards use the survey's own colors; finished cards swap
 * background and text colors and show a fixed completion message. Tapping an unfinished card
 * starts SurveyActivity with the survey and the whole container serialized to JSON extras, while
 * tapping a finished one only shows a toast. Rows slide up once, staggered by position, until
 * stopAssigningAnimations is called from the owning fragment's scroll listener.
 */
package io.bridarel.preview.project.module.survey;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;

import io.bridarel.preview.R;
import io.bridarel.util.MyImageParser;
import io.bridarel.util.MyLog;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;
import io.bridarel.util.userinput.UserInputRead;

public class SurveySurveyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static int VIEWTYPE_INSTRUCTIONS = 0;
    private static int VIEWTYPE_SURVEYCARD = 1;
    /**
     * Provides the surveys and instructions text. Its survey list is indexed with an offset of one
     * throughout.
     */
    SurveyContainerObject surveyContainerObject;
    /**
     * Used as the context for loading animations and as the starter of SurveyActivity.
     */
    Fragment fragment;
    /**
     * Checked on each bind. Once set to false it is never set back to true here, so animations
     * stay off for this adapter.
     */
    Boolean assignAnimations = true;
    /**
     * Highest position animated so far. It starts at -1 so that position 0 qualifies on its first
     * bind.
     */
    private int lastPosition = -1;

    public SurveySurveyAdapter(SurveyContainerObject surveyContainerObject, Fragment fragment) {
        this.surveyContainerObject = surveyContainerObject;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // The extra one is the instructions row, e.g. 3 surveys give 4 rows; an empty survey list
        // still shows the instructions.
        return surveyContainerObject.getSurveys().size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? VIEWTYPE_INSTRUCTIONS : VIEWTYPE_SURVEYCARD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == VIEWTYPE_INSTRUCTIONS) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.misc_survey_instructions_row, parent, false);
            holder = new SurveyInstructionsViewHolder(rootView);
        } else if (viewType == VIEWTYPE_SURVEYCARD) {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.misc_survey_survey_row, parent, false);
            holder = new SurveySurveyCardViewHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.misc_survey_survey_row, parent, false);
            holder = new SurveySurveyCardViewHolder(rootView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        if (baseHolder instanceof SurveyInstructionsViewHolder) {
            SurveyInstructionsViewHolder viewHolder = (SurveyInstructionsViewHolder) baseHolder;
            viewHolder.tv_instructions.setText(surveyContainerObject.getInstructionsText());
            if(assignAnimations){
                setAnimation(viewHolder.rl_container, position);
            }
        } else if (baseHolder instanceof SurveySurveyCardViewHolder) {
            // Shifts past the instructions row, e.g. position 1 reads survey index 0.
            final SurveyObject surveyObject = surveyContainerObject.getSurveys().get(position - 1);
            SurveySurveyCardViewHolder viewHolder = (SurveySurveyCardViewHolder) baseHolder;

            // An empty card color selects the default. A non-empty one must parse, or
            // Color.parseColor throws. Name and description share the base color and differ only
            // in the alpha argument passed.
            if(!UserInputRead.hasSurveyBeenFinished(surveyObject.getId())) {
                if (!surveyObject.getCardBgColor().isEmpty()) {
                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor(surveyObject.getCardBgColor()));
                } else {
                    viewHolder.cv_main.setCardBackgroundColor(Color.WHITE);
                }

                if (!surveyObject.getCardTextColor().isEmpty()) {
                    viewHolder.tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getCardTextColor(), 87)));
                    viewHolder.tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getCardTextColor(), 54)));
                } else {
                    viewHolder.tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
                    viewHolder.tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
                }
            } else {
                // Finished cards invert the scheme: the survey's text color becomes the card
                // background and its card color becomes the text, with defaults flipping to a
                // black card and white text.
                if (!surveyObject.getCardTextColor().isEmpty()) {
                    viewHolder.cv_main.setCardBackgroundColor(Color.parseColor(surveyObject.getCardTextColor()));
                } else {
                    viewHolder.cv_main.setCardBackgroundColor(Color.BLACK);
                }

                if (!surveyObject.getCardBgColor().isEmpty()) {
                    viewHolder.tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getCardBgColor(), 87)));
                    viewHolder.tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha(surveyObject.getCardBgColor(), 54)));
                } else {
                    viewHolder.tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#FFFFFF", 87)));
                    viewHolder.tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#FFFFFF", 54)));
                }
            }

            viewHolder.tv_name.setText(surveyObject.getName());

            // Visibility is set in every branch because holders are recycled and may still carry
            // the previous card's state.
            if(!UserInputRead.hasSurveyBeenFinished(surveyObject.getId())) {
                if (!surveyObject.getShortDescription().isEmpty()) {
                    viewHolder.tv_short_description.setVisibility(View.VISIBLE);
                    viewHolder.tv_short_description.setText(surveyObject.getShortDescription());
                } else {
                    viewHolder.tv_short_description.setVisibility(View.GONE);
                }
            } else {
                viewHolder.tv_short_description.setVisibility(View.VISIBLE);
                viewHolder.tv_short_description.setText("You have completed this survey.");
            }

            // An empty URL hides the image; otherwise the image is made visible again and loaded
            // from the URL.
            if (!surveyObject.getCardImageUrl().isEmpty()) {
                viewHolder.iv_image.setVisibility(View.VISIBLE);
                MyImageParser.urlToImageView(surveyObject.getCardImageUrl(), viewHolder.iv_image);
            } else {
                viewHolder.iv_image.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, capturing this position's survey. The finished
            // state is checked again at click time rather than taken from bind time.
            viewHolder.cv_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(UserInputRead.hasSurveyBeenFinished(surveyObject.getId())){
                        MyLog.quickToast("You've already completed this survey!");
                    } else {
                        Intent i = new Intent(fragment.getActivity(), SurveyActivity.class);
                        // If serialization throws, a toast shows the exception and the activity is
                        // still started with whatever extras were put before the failure.
                        try {
                            ObjectWriter ow = new ObjectMapper().writer().withDefaultPrettyPrinter();
                            String surveyObjectString = ow.writeValueAsString(surveyObject);
                            i.putExtra("surveyObjectString", surveyObjectString);

                            String surveyContainerObjectString = ow.writeValueAsString(surveyContainerObject);
                            i.putExtra("surveyContainerObjectString", surveyContainerObjectString);
                        } catch (Exception e){
                            MyLog.quickToast(e.toString());
                        }
                        fragment.startActivity(i);
                    }
                }
            });
            if(assignAnimations){
                setAnimation(viewHolder.rl_container, position);
            }
        }
    }

    public void stopAssigningAnimations(){
        assignAnimations = false;
    }

    /**
     * Animates a row only the first time a higher position is bound, so scrolling back to earlier
     * rows does not replay the slide. The start offset grows by 100 ms per position, e.g. position
     * 3 waits 300 ms.
     */
    private void setAnimation(View viewToAnimate, int position)
    {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition)
        {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);
            animation.setStartOffset(position*100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    /**
     * Only the instructions row has its running animation cleared when it leaves the window; card
     * rows take no action here.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder baseHolder) {
        super.onViewDetachedFromWindow(baseHolder);
        if (baseHolder instanceof SurveyInstructionsViewHolder) {
            SurveyInstructionsViewHolder viewHolder = (SurveyInstructionsViewHolder) baseHolder;
            viewHolder.rl_container.clearAnimation();
        } else if (baseHolder instanceof SurveySurveyCardViewHolder) {
        }
    }


    /**
     * The header typeface and the translucent black text color are set once at creation, since
     * bind only changes the text.
     */
    public static class SurveyInstructionsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        TextView tv_instructions;

        public SurveyInstructionsViewHolder(View rootView) {
            super(rootView);
            this.rl_container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
            this.tv_instructions = (TextView) rootView.findViewById(R.id.tv_instructions);
            Typeface tf_bold = MyTheme.getTypefaceByKey(MyTheme.KEY_PRIMARY_HEADER_TYPEFACE);

            this.tv_instructions.setTypeface(tf_bold);
            this.tv_instructions.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 24)));
        }
    }

    /**
     * The typefaces and default black text colors are applied once here. onBindViewHolder then
     * overrides the colors on every bind according to the survey and its finished state.
     */
    public static class SurveySurveyCardViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_container;
        CardView cv_main;
        ImageView iv_image;
        TextView tv_name;
        TextView tv_short_description;

        public SurveySurveyCardViewHolder(View rootView) {
            super(rootView);
            this.rl_container = (RelativeLayout) rootView.findViewById(R.id.rl_container);
            this.iv_image = (ImageView) rootView.findViewById(R.id.iv_image);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.tv_short_description = (TextView) rootView.findViewById(R.id.tv_short_description);
            this.cv_main = (CardView) rootView.findViewById(R.id.cv_main);
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);

            this.tv_name.setTypeface(tf_medium);
            this.tv_short_description.setTypeface(tf_regular);
            this.tv_name.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
            this.tv_short_description.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));

        }
    }
}
