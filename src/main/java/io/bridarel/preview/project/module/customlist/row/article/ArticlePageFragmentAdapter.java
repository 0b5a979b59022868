/*
 * Feeds a pager one ArticlePageFragment per ArticlePage, in list order. The pager reads getCount
 * for the number of pages and calls getItem to build the fragment for a position, while the
 * state-saving base class keeps and restores fragments it has already made.
 */
package io.bridarel.preview.project.module.customlist.row.article;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import io.bridarel.preview.project.module.customlist.row.article.page.ArticlePage;
import io.bridarel.preview.project.module.customlist.row.article.page.ArticlePageFragment;

import java.util.ArrayList;

public class ArticlePageFragmentAdapter extends FragmentStatePagerAdapter {

    ArrayList<ArticlePage> articlePages = new ArrayList<ArticlePage>();

    public ArticlePageFragmentAdapter(FragmentManager fm, ArrayList<ArticlePage> articlePages) {
        super(fm);

        this.articlePages = articlePages;
    }

    @Override
    public ArticlePageFragment getItem(int position) {
        // Builds a new fragment from the page at this index; position must be between 0 and
        // getCount() minus 1.
        return ArticlePageFragment.newInstance(this.articlePages.get(position));
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getCount() {
        return this.articlePages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every page gets the same fixed title, whatever its position.
        return "_____";
    }

}
