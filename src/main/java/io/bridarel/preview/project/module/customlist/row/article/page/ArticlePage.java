/*
 * Names an article page; its whole state and behavior come from ArticleTag.
 */
package io.bridarel.preview.project.module.customlist.row.article.page;

public class ArticlePage extends ArticleTag {

}
