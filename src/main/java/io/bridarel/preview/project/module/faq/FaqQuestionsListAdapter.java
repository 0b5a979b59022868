/*
 * Binds a list of FaqQuestion items into RecyclerView rows of a single view type, showing each
 * question with its concise answer and full answer. Rows are inflated in onCreateViewHolder, where
 * the ViewHolder resolves its views and applies the theme typefaces once per row view.
 * onBindViewHolder then only fills in the text and visibility for the row at each position.
 */
package io.bridarel.preview.project.module.faq;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.bridarel.preview.R;
import io.bridarel.util.MyTheme;

import java.util.ArrayList;

public class FaqQuestionsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<FaqQuestion> faqQuestions = new ArrayList<>();
    Fragment fragment;

    public FaqQuestionsListAdapter(ArrayList<FaqQuestion> faqQuestions, Fragment fragment) {

        // The list is kept by reference, so the row count and contents follow whatever this list
        // holds when the RecyclerView next asks.
        this.faqQuestions = faqQuestions;
        this.fragment = fragment;

    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so every position reports type 0 and all holders are
        // interchangeable.
        return 0;
    }

    @Override
    public int getItemCount() {
        return faqQuestions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.misc_row_faq_question,
                parent, false);

        return new ViewHolder(rootView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FaqQuestion faqQuestion = faqQuestions.get(position);

        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.tv_question.setText(faqQuestion.getQuestion());
        // Visibility is set explicitly because holders are reused and must not keep a state left
        // behind by another row.
        viewHolder.tv_question.setVisibility(View.VISIBLE);

        String conciseAnswer = faqQuestion.getConciseAnswer();

        // Both branches set visibility because a recycled row may have hidden this view for an
        // earlier empty answer. GONE collapses an empty concise answer so it takes no space.
        if (!conciseAnswer.isEmpty()) {

            viewHolder.tv_concise_answer.setText(conciseAnswer);
            viewHolder.tv_concise_answer.setVisibility(View.VISIBLE);

        } else {

            viewHolder.tv_concise_answer.setVisibility(View.GONE);

        }

        String answer = faqQuestion.getAnswer();

        // The full answer follows the same rule: empty text removes the view, otherwise the view
        // is shown with the text.
        if (!answer.isEmpty()) {

            viewHolder.tv_answer.setText(answer);
            viewHolder.tv_answer.setVisibility(View.VISIBLE);

        } else {

            viewHolder.tv_answer.setVisibility(View.GONE);

        }


    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_row_faq_question_row_container;
        public TextView tv_question, tv_question_subtitle, tv_concise_answer, tv_answer;
        public ImageView iv_top_image;
        public LinearLayout ll_titles;

        public ViewHolder(View rootView) {
            super(rootView);

            rl_row_faq_question_row_container = (RelativeLayout) rootView.findViewById(R.id.rl_row_faq_question_row_container);
            tv_question = (TextView) rootView.findViewById(R.id.tv_question);
            tv_question_subtitle = (TextView) rootView.findViewById(R.id.tv_question_subtitle);
            tv_concise_answer = (TextView) rootView.findViewById(R.id.tv_concise_answer);
            tv_answer = (TextView) rootView.findViewById(R.id.tv_answer);
            iv_top_image = (ImageView) rootView.findViewById(R.id.iv_top_image);
            ll_titles = (LinearLayout) rootView.findViewById(R.id.ll_titles);

            // Typefaces come from MyTheme keys and are applied once per inflated row, not on every
            // bind. The question and concise answer get the regular face, the subtitle the medium
            // face, and the full answer the light face.
            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

            tv_question.setTypeface(tf_regular);
            tv_question_subtitle.setTypeface(tf_medium);
            tv_concise_answer.setTypeface(tf_regular);
            tv_answer.setTypeface(tf_light);

        }
    }

}
