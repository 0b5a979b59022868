/*
 * Binds the views of a CustomListRowActivity layout to that activity's fields through
 * ButterKnife's Finder, and can clear those fields again. inject must run after the layout exists
 * and before any bound field is read. reset undoes every assignment so the activity no longer
 * holds view references. The two methods touch the same twenty fields, so adding or removing a
 * binding means editing both.
 */
package io.bridarel.preview.project.module.customlist.row;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.astuetz.PagerSlidingTabStrip;

import io.bridarel.preview.R;

/**
 * The type bound lets inject and reset write the activity's package-visible view fields directly,
 * with no reflection.
 */
public class CustomListRowActivity$$ViewInjector<T extends CustomListRowActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * Looks up each id in source with findRequiredView, which stops injection with the quoted field
   * description if the id is missing. castView then checks that the view is the declared widget
   * type. The lookups run top to bottom, so the first missing or mistyped view ends the whole
   * call.
   */
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    target.tv_title_text = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_title_text, "field 'tv_title_text'"), R.id.tv_title_text, "field 'tv_title_text'"));
    target.tv_subtitle_text = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_subtitle_text, "field 'tv_subtitle_text'"), R.id.tv_subtitle_text, "field 'tv_subtitle_text'"));
    target.tv_supporting_text = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_supporting_text, "field 'tv_supporting_text'"), R.id.tv_supporting_text, "field 'tv_supporting_text'"));
    // The field and layout id names differ here. A rename of either must keep this pairing, or the
    // lookup fails at runtime.
    target.tv_supporting_text_header = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_supporting_header, "field 'tv_supporting_text_header'"), R.id.tv_supporting_header, "field 'tv_supporting_text_header'"));
    target.rl_supporting_text_container = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_supporting_text_container, "field 'rl_supporting_text_container'"), R.id.rl_supporting_text_container, "field 'rl_supporting_text_container'"));
    target.iv_top_image = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_top_image, "field 'iv_top_image'"), R.id.iv_top_image, "field 'iv_top_image'"));
    target.iv_icon_image = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_icon_image, "field 'iv_icon_image'"), R.id.iv_icon_image, "field 'iv_icon_image'"));
    target.ll_titles = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.ll_titles, "field 'll_titles'"), R.id.ll_titles, "field 'll_titles'"));
    target.rl_titles = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_titles, "field 'rl_titles'"), R.id.rl_titles, "field 'rl_titles'"));
    target.ll_links = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.ll_links, "field 'll_links'"), R.id.ll_links, "field 'll_links'"));
    target.rl_info_container = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_info_container, "field 'rl_info_container'"), R.id.rl_info_container, "field 'rl_info_container'"));
    target.rl_container = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_container, "field 'rl_container'"), R.id.rl_container, "field 'rl_container'"));
    target.sv_container = ((ScrollView)finder.castView(finder.findRequiredView(source, R.id.sv_container, "field 'sv_container'"), R.id.sv_container, "field 'sv_container'"));
    target.rl_article_container = ((RelativeLayout)finder.castView(finder.findRequiredView(source, R.id.rl_article_container, "field 'rl_article_container'"), R.id.rl_article_container, "field 'rl_article_container'"));
    // The layout element must be a ViewPager or a subclass of it, or castView rejects it.
    target.vp_article = ((ViewPager)finder.castView(finder.findRequiredView(source, R.id.vp_article, "field 'vp_article'"), R.id.vp_article, "field 'vp_article'"));
    // The tab strip comes from the com.astuetz library. The layout must declare that class at this
    // id for the cast to succeed.
    target.psts_article = ((PagerSlidingTabStrip)finder.castView(finder.findRequiredView(source, R.id.psts_article, "field 'psts_article'"), R.id.psts_article, "field 'psts_article'"));
    target.ll_swipe_indicator_container = ((LinearLayout)finder.castView(finder.findRequiredView(source, R.id.ll_swipe_indicator_container, "field 'll_swipe_indicator_container'"), R.id.ll_swipe_indicator_container, "field 'll_swipe_indicator_container'"));
    target.tv_swipe_indicator = ((TextView)finder.castView(finder.findRequiredView(source, R.id.tv_swipe_indicator, "field 'tv_swipe_indicator'"), R.id.tv_swipe_indicator, "field 'tv_swipe_indicator'"));
    target.iv_swipe_indicator = ((ImageView)finder.castView(finder.findRequiredView(source, R.id.iv_swipe_indicator, "field 'iv_swipe_indicator'"), R.id.iv_swipe_indicator, "field 'iv_swipe_indicator'"));
    // Looks up rl_titles and rl_info_container a second time and packs them in this order into one
    // array. Code that walks viewsToAnimate sees the titles block first. Both are required views,
    // so neither slot can be empty once injection returns.
    target.viewsToAnimate = ButterKnife.Finder.arrayOf(new View[] { (View)finder.findRequiredView(source, R.id.rl_titles, "field 'viewsToAnimate'"), (View)finder.findRequiredView(source, R.id.rl_info_container, "field 'viewsToAnimate'") });
  }
  
  /**
   * Sets every field that inject filled back to null. Any later read of these fields then yields
   * null until inject runs again.
   */
  public void reset(T target)
  {
    target.tv_title_text = null;
    target.tv_subtitle_text = null;
    target.tv_supporting_text = null;
    target.tv_supporting_text_header = null;
    target.rl_supporting_text_container = null;
    target.iv_top_image = null;
    target.iv_icon_image = null;
    target.ll_titles = null;
    target.rl_titles = null;
    target.ll_links = null;
    target.rl_info_container = null;
    target.rl_container = null;
    target.sv_container = null;
    target.rl_article_container = null;
    target.vp_article = null;
    target.psts_article = null;
    target.ll_swipe_indicator_container = null;
    target.tv_swipe_indicator = null;
    target.iv_swipe_indicator = null;
    // Clears the array reference but not its elements. rl_titles and rl_info_container are nulled
    // separately above.
    target.viewsToAnimate = null;
  }
}
