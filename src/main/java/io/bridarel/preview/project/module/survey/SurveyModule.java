/*
 * Extends Module to hold one SurveyContainerObject, stored by reference with no checks, so null is
 * accepted and returned as is.
 */
package io.bridarel.preview.project.module.survey;

import io.bridarel.core.Module;

public class SurveyModule extends Module {

    /**
     * Package-private, so code in this package can read or replace it without the accessors.
     */
    SurveyContainerObject surveyContainerObject;

    public SurveyContainerObject getSurveyContainerObject() {
        return surveyContainerObject;
    }

    public void setSurveyContainerObject(SurveyContainerObject surveyContainerObject) {
        this.surveyContainerObject = surveyContainerObject;
    }
}
