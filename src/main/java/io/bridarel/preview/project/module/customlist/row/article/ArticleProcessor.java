/*
 * Splits an HTML string into ArticlePage objects, one per apage element jsoup finds, in document
 * order; input with no apage elements gives an empty list.
 */
package io.bridarel.preview.project.module.customlist.row.article;

import io.bridarel.preview.project.module.customlist.row.article.page.ArticlePage;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class ArticleProcessor {

    public static ArrayList<ArticlePage> getArticlePages(String content) {

        ArrayList<ArticlePage> articlePages = new ArrayList<ArticlePage>();
        org.jsoup.nodes.Document doc = Jsoup.parse(content);
        Elements apages = doc.getElementsByTag("apage");
        for(Element apage : apages) {
            // toString yields the element's outer HTML, so the stored content still includes the
            // apage tag itself.
            String pageContent = apage.toString();
            ArticlePage articlePage = new ArticlePage();
            articlePage.setContent(pageContent);
            // dataset maps data- attributes without their prefix, so data-title="x" becomes title
            // -> x.
            articlePage.setProperties(apage.dataset());
            articlePages.add(articlePage);
        }

        return articlePages;
    }
}
