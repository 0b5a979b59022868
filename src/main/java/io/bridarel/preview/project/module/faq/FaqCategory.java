/*
 * Describes one FAQ category: its name, a background color and a background image as strings, and
 * its questions; FaqQuestionsFragment shows one such category per page.
 */
package io.bridarel.preview.project.module.faq;

import java.util.ArrayList;

public class FaqCategory {

    protected String name;
    protected String bgColor;
    protected String bgImage;
    /**
     * Null until set; FaqQuestionsFragment passes this list straight to its adapter.
     */
    protected ArrayList<FaqQuestion> questions;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public ArrayList<FaqQuestion> getQuestions() {
        return questions;
    }

    public void setQuestions(ArrayList<FaqQuestion> questions) {
        this.questions = questions;
    }
}
