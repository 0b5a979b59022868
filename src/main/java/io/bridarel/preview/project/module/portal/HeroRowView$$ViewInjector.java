/*
 * Wires seven child views of a HeroRowView into its fields by resource ID and later releases them.
 * inject looks up each ID in source and casts the view it finds to the type of the matching field.
 * reset sets those same seven fields back to null.
 */
package io.bridarel.preview.project.module.portal;

import android.view.View;

import butterknife.ButterKnife;

import io.bridarel.preview.R;

public class HeroRowView$$ViewInjector<T extends io.bridarel.preview.project.module.portal.HeroRowView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required: a missing ID stops injection with an exception whose message uses
    // the quoted field text, and the fields after it stay unset.
    view = finder.findRequiredView(source, R.id.rl_hero, "field 'rl_hero'");
    // castView also throws, naming the field, if the view it finds is not of the field's declared
    // type.
    target.rl_hero = finder.castView(view, R.id.rl_hero, "field 'rl_hero'");
    view = finder.findRequiredView(source, R.id.iv_hero_brand, "field 'iv_hero_brand'");
    target.iv_hero_brand = finder.castView(view, R.id.iv_hero_brand, "field 'iv_hero_brand'");
    view = finder.findRequiredView(source, R.id.iv_hero_background, "field 'iv_hero_background'");
    target.iv_hero_background = finder.castView(view, R.id.iv_hero_background, "field 'iv_hero_background'");
    view = finder.findRequiredView(source, R.id.tv_hero_header, "field 'tv_hero_header'");
    target.tv_hero_header = finder.castView(view, R.id.tv_hero_header, "field 'tv_hero_header'");
    view = finder.findRequiredView(source, R.id.tv_hero_subheader, "field 'tv_hero_subheader'");
    target.tv_hero_subheader = finder.castView(view, R.id.tv_hero_subheader, "field 'tv_hero_subheader'");
    view = finder.findRequiredView(source, R.id.mv_hero_module, "field 'mv_hero_module'");
    target.mv_hero_module = finder.castView(view, R.id.mv_hero_module, "field 'mv_hero_module'");
    view = finder.findRequiredView(source, R.id.ll_hero_content_container, "field 'll_hero_content_container'");
    target.ll_hero_content_container = finder.castView(view, R.id.ll_hero_content_container, "field 'll_hero_content_container'");
  }

  /**
   * This mirrors inject field for field, so none of the seven views stays referenced after reset.
   */
  @Override public void reset(T target) {
    target.rl_hero = null;
    target.iv_hero_brand = null;
    target.iv_hero_background = null;
    target.tv_hero_header = null;
    target.tv_hero_subheader = null;
    target.mv_hero_module = null;
    target.ll_hero_content_container = null;
  }
}
