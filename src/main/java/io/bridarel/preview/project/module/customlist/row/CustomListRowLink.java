package io.bridarel.preview.project.module.customlist.row;

import java.util.Map;

/**
 * One of the (up to 3) links of a custom list row, read from the row's configData:
 * link_text_N, link_text_color_N (parent|default|#hex), link_image_url_N, link_url_N.
 */
public class CustomListRowLink {

    private String text;
    private String textColor;
    private String imageUrl;
    private String url;

    public CustomListRowLink(int number, Map<String, String> configData) {
        this.text = configData.get("link_text_" + number);
        this.textColor = configData.get("link_text_color_" + number);
        this.imageUrl = configData.get("link_image_url_" + number);
        this.url = configData.get("link_url_" + number);
    }

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
