package io.bridarel.preview.project.module.customlist.row.article.page;

import java.util.Map;

/**
 * A tag of an article: its HTML (outer HTML of the tag) and its data-* attributes (without the "data-" prefix).
 */
public class ArticleTag {

    protected String content;
    protected Map<String, String> properties;

    public ArticleTag() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }
}
