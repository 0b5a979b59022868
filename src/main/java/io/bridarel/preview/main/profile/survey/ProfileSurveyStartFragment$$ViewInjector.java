/*
 * Binds the start fragment's header, subheader, list and continue-button fields to views found by
 * id in a given source, and clears them again. Each field is looked up as a required view and then
 * cast to the field's declared type. The description string names the field in any error. inject
 * fills all four fields, and reset nulls the same four.
 */
package io.bridarel.preview.main.profile.survey;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnykov.fab.FloatingActionButton;

import io.bridarel.preview.R;

public class ProfileSurveyStartFragment$$ViewInjector<T extends ProfileSurveyStartFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup fails with the given description when the id is absent, rather than
        // leaving the field null.
        view = finder.findRequiredView(source, R.id.fab_continue, "field 'fab_continue'");
        target.fab_continue = finder.castView(view, R.id.fab_continue, "field 'fab_continue'");
        view = finder.findRequiredView(source, R.id.tv_header, "field 'tv_header'");
        target.tv_header = finder.castView(view, R.id.tv_header, "field 'tv_header'");
        view = finder.findRequiredView(source, R.id.tv_subheader, "field 'tv_subheader'");
        target.tv_subheader = finder.castView(view, R.id.tv_subheader, "field 'tv_subheader'");
        view = finder.findRequiredView(source, R.id.rv_list_profile_items, "field 'rv_list_profile_items'");
        target.rv_list_profile_items = finder.castView(view, R.id.rv_list_profile_items, "field 'rv_list_profile_items'");
    }

    /**
     * Drops every view reference, so the fragment no longer holds views after unbinding.
     */
    @Override public void reset(T target) {
        target.fab_continue = null;
        target.tv_header = null;
        target.tv_subheader = null;
        target.rv_list_profile_items = null;
    }
}
