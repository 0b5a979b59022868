/*
 * Holds one survey module's colours, instruction text and surveys as plain fields with getters and
 * setters, and no logic. Each SurveyObject in the list carries its own questions.
 */
package io.bridarel.preview.project.module.survey;

import java.util.ArrayList;

/**
 * The content of a survey module: its colours, the instructions and the surveys.
 */
public class SurveyContainerObject {
	protected int pmId;
	protected String bgColor;
	protected String textColor;
	protected String instructionsText;
	/**
	 * This list is held by reference. setSurveys keeps the caller's list and getSurveys returns
	 * that same list, so a change made through either one is seen by both.
	 */
	protected ArrayList<SurveyObject> surveys;

	// GETTERS AND SETTERS ==================================================== \\

	public int getPmId() {
		return pmId;
	}

	public void setPmId(int pmId) {
		this.pmId = pmId;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getInstructionsText() {
		return instructionsText;
	}

	public void setInstructionsText(String instructionsText) {
		this.instructionsText = instructionsText;
	}

	public ArrayList<SurveyObject> getSurveys() {
		return surveys;
	}

	public void setSurveys(ArrayList<SurveyObject> surveys) {
		this.surveys = surveys;
	}
}
