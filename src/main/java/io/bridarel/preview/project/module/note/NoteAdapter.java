/*
 * Shows the notes of a NoteContainer as cards in a RecyclerView, filling each row with a title, a
 * date and a content preview, and opening NoteActivity when a card is tapped. The tap sends the
 * note id and the NoteHeader, serialized to JSON with Gson, as Intent extras. Rows slide up with a
 * staggered delay the first time a higher position is bound, until stopAssigningAnimations turns
 * this off. Detaching a row clears any animation still running on it.
 */
package io.bridarel.preview.project.module.note;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import io.bridarel.base.BaseApplication;
import io.bridarel.preview.R;
import io.bridarel.util.MyMiscUtil;
import io.bridarel.util.MyTheme;
import io.bridarel.util.external.MaterialInterpolator;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    NoteContainer noteContainer;
    NoteHeader noteHeader;
    Fragment fragment;

    Boolean assignAnimations = true;

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind,
     * and scrolling back to lower positions never animates them again.
     */
    private int lastPosition = -1;

    public NoteAdapter(NoteContainer noteContainer, NoteHeader noteHeader, Fragment fragment) {
        this.noteContainer = noteContainer;
        this.noteHeader = noteHeader;
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return noteContainer.getNotes().size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.misc_note_row, parent, false);

        RecyclerView.ViewHolder viewHolder = new NoteCardViewHolder(rootView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

        // The cast holds because onCreateViewHolder creates only NoteCardViewHolder rows.
        NoteCardViewHolder noteCardViewHolder = (NoteCardViewHolder) baseHolder;

        final Note note = noteContainer.getNotes().get(position);

        String title;
        // An empty title or empty content is replaced by placeholder text so the card never shows
        // a blank line.
        if (note.getTitle().isEmpty()) {
            title = "Untitled";
        } else {
            title = note.getTitle();
        }

        String contentPreview;
        if (note.getContent().isEmpty()) {
            contentPreview = "Tap here to open this note.";
        } else {
            contentPreview = note.getContent();
        }

        noteCardViewHolder.tv_title.setText(title);
        // The date is shown through the timestamp's own toString, with no formatting applied here.
        noteCardViewHolder.tv_date.setText(note.getLastEditedTimestamp().toString());
        noteCardViewHolder.tv_content_preview.setText(contentPreview);

        // The listener is set again on every bind, so a recycled card opens the note now bound to
        // it rather than the one it showed before.
        noteCardViewHolder.cv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int noteId = note.getId();

                final Intent i = new Intent(BaseApplication.getAppContext(), NoteActivity.class);
                i.putExtra("noteId", noteId);

                // The header travels as a JSON string under the key noteHeaderString, next to the
                // int extra noteId.
                String noteHeaderString = new Gson().toJson(noteHeader, NoteHeader.class);
                i.putExtra("noteHeaderString", noteHeaderString);

                fragment.getActivity().startActivity(i);
            }
        });

        // Once stopAssigningAnimations has run, later binds only set text and the listener.
        if (assignAnimations) {
            setAnimation(noteCardViewHolder.rl_container, position);
        }
    }

    public void stopAssigningAnimations() {
        assignAnimations = false;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only positions past lastPosition animate, so each position slides in at most once for
        // the life of this adapter.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.anim_slide_up);
            // The delay grows with position: position 3 waits 300 ms, and position 20 waits 2000
            // ms.
            animation.setStartOffset(position * 100);
            animation.setInterpolator(new MaterialInterpolator());
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder baseHolder) {
        super.onViewDetachedFromWindow(baseHolder);
        NoteCardViewHolder viewHolder = (NoteCardViewHolder) baseHolder;
        // Clearing here stops a recycled row from carrying a half-finished slide into its next
        // bind.
        viewHolder.rl_container.clearAnimation();
    }

    /**
     * Looks up the row's views once and applies typefaces and text colors when the holder is
     * created, so binding only has to set text and the click listener.
     */
    public static class NoteCardViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rl_container;

        TextView tv_title;

        TextView tv_date;

        TextView tv_content_preview;

        CardView cv_main;

        public NoteCardViewHolder(View rootView) {
            super(rootView);

            rl_container = (RelativeLayout) rootView.findViewById(R.id.rl_container);

            tv_title = (TextView) rootView.findViewById(R.id.tv_title);

            tv_date = (TextView) rootView.findViewById(R.id.tv_date);

            tv_content_preview = (TextView) rootView.findViewById(R.id.tv_content_preview);

            cv_main = (CardView) rootView.findViewById(R.id.cv_main);

            Typeface tf_medium = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_MEDIUM);
            Typeface tf_regular = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE);
            Typeface tf_light = MyTheme.getTypefaceByKey(MyTheme.KEY_CONTENT_TYPEFACE_LIGHT);

            // type face
            tv_title.setTypeface(tf_medium);
            tv_content_preview.setTypeface(tf_regular);
            tv_date.setTypeface(tf_light);

            // color
            tv_title.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 54)));
            tv_content_preview.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 87)));
            tv_date.setTextColor(Color.parseColor(MyMiscUtil.getColorStringWithAlpha("#000000", 24)));

            tv_date.setTypeface(tf_light);

        }

    }

}
