/*
 * Top-level FAQ content: the ordered list of categories, each shown on its own page.
 */
package io.bridarel.preview.project.module.faq;

import java.util.ArrayList;

public class FaqObject {

    protected ArrayList<FaqCategory> categories;

    public ArrayList<FaqCategory> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<FaqCategory> categories) {
        this.categories = categories;
    }
}
