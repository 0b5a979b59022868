package io.bridarel.preview.project.module.gallery;

import java.util.Map;

/**
 * One of the (up to 3) links of a gallery image, read from the image's configValues:
 * link_text_N, link_text_color_N (default|#hex), link_image_url_N, link_url_N.
 */
public class GalleryLink {

    private String text;
    private String textColor;
    private String imageUrl;
    private String url;

    public GalleryLink(int number, Map<String, String> configValues) {
        this.text = configValues.get("link_text_" + number);
        this.textColor = configValues.get("link_text_color_" + number);
        this.imageUrl = configValues.get("link_image_url_" + number);
        this.url = configValues.get("link_url_" + number);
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
