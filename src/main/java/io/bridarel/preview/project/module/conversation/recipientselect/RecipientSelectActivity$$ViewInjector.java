/*
 * Binds the views of the recipient-select screen to fields of a RecipientSelectActivity, or a
 * subclass of it, through ButterKnife's Injector contract. inject looks up each view id under the
 * given source and casts it to the type of its field. It then stores the view on the target. reset
 * sets those same fields back to null. The activity can only use the fields after inject has run,
 * and reset drops the view references again.
 */
package io.bridarel.preview.project.module.conversation.recipientselect;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.wefika.flowlayout.FlowLayout;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import io.bridarel.preview.R;

public class RecipientSelectActivity$$ViewInjector<T extends RecipientSelectActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these ids makes ButterKnife report
     * an error that uses the quoted field description, rather than leaving that field null.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // A single local is reused for each lookup, so each castView call must use the view found
        // just before it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
        // castView casts the found view to the declared type of the field being assigned, and a
        // type that does not match is reported with the same field description.
        target.tv_toolbar_title = finder.castView(view, R.id.tv_toolbar_title, "field 'tv_toolbar_title'");
        view = finder.findRequiredView(source, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
        target.iv_toolbar_logo = finder.castView(view, R.id.iv_toolbar_logo, "field 'iv_toolbar_logo'");
        view = finder.findRequiredView(source, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
        target.rl_toolbar_logo = finder.castView(view, R.id.rl_toolbar_logo, "field 'rl_toolbar_logo'");
        view = finder.findRequiredView(source, R.id.rl_toolbar_recipient_select, "field 'rl_toolbar_recipient_select'");
        target.rl_toolbar_recipient_select = finder.castView(view, R.id.rl_toolbar_recipient_select, "field 'rl_toolbar_recipient_select'");
        view = finder.findRequiredView(source, R.id.v_line_toolbar_bottom, "field 'v_line_toolbar_bottom'");
        // This field is assigned without castView, so it must be declared as a plain View (or a
        // supertype of View).
        target.v_line_toolbar_bottom = view;
        view = finder.findRequiredView(source, R.id.rl_root, "field 'rl_root'");
        target.rl_root = finder.castView(view, R.id.rl_root, "field 'rl_root'");
        view = finder.findRequiredView(source, R.id.met_search_recipients, "field 'met_search_recipients'");
        target.met_search_recipients = finder.castView(view, R.id.met_search_recipients, "field 'met_search_recipients'");
        view = finder.findRequiredView(source, R.id.rv_recipients, "field 'rv_recipients'");
        target.rv_recipients = finder.castView(view, R.id.rv_recipients, "field 'rv_recipients'");
        view = finder.findRequiredView(source, R.id.fl_recipient_chips, "field 'fl_recipient_chips'");
        target.fl_recipient_chips = finder.castView(view, R.id.fl_recipient_chips, "field 'fl_recipient_chips'");
        view = finder.findRequiredView(source, R.id.rl_loading_container, "field 'rl_loading_container'");
        target.rl_loading_container = finder.castView(view, R.id.rl_loading_container, "field 'rl_loading_container'");
        view = finder.findRequiredView(source, R.id.cpb_loading, "field 'cpb_loading'");
        target.cpb_loading = finder.castView(view, R.id.cpb_loading, "field 'cpb_loading'");
        view = finder.findRequiredView(source, R.id.rl_input_container, "field 'rl_input_container'");
        target.rl_input_container = finder.castView(view, R.id.rl_input_container, "field 'rl_input_container'");
        view = finder.findRequiredView(source, R.id.rl_loading_mask, "field 'rl_loading_mask'");
        target.rl_loading_mask = finder.castView(view, R.id.rl_loading_mask, "field 'rl_loading_mask'");
        view = finder.findRequiredView(source, R.id.cpb_loading_mask, "field 'cpb_loading_mask'");
        target.cpb_loading_mask = finder.castView(view, R.id.cpb_loading_mask, "field 'cpb_loading_mask'");
    }

    /**
     * Nulls the same fourteen fields that inject binds; a field added to inject needs its matching
     * line here, or its view reference stays alive after reset.
     */
    @Override public void reset(T target) {
        target.tv_toolbar_title = null;
        target.iv_toolbar_logo = null;
        target.rl_toolbar_logo = null;
        target.rl_toolbar_recipient_select = null;
        target.v_line_toolbar_bottom = null;
        target.rl_root = null;
        target.met_search_recipients = null;
        target.rv_recipients = null;
        target.fl_recipient_chips = null;
        target.rl_loading_container = null;
        target.cpb_loading = null;
        target.rl_input_container = null;
        target.rl_loading_mask = null;
        target.cpb_loading_mask = null;
    }
}
