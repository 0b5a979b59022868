/*
 * A Module subclass that holds one FaqObject through a getter and setter, null until setFaqObject
 * is called.
 */
package io.bridarel.preview.project.module.faq;

import io.bridarel.core.Module;

public class FaqModule extends Module {

    private FaqObject faqObject = null;

    public FaqModule() {


    }

    public FaqObject getFaqObject() {
        return faqObject;
    }

    public void setFaqObject(FaqObject faqObject) {
        this.faqObject = faqObject;
    }
}
