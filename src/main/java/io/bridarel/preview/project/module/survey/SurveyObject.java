/*
 * Holds one survey as plain fields with getters and setters, and no logic. These are the texts for
 * its card and survey screens, the colour strings for the card, the survey pages and the end page,
 * and the ordered list of SurveyQuestion entries. Nothing is checked or given a default: any
 * string left unset stays null and id stays 0.
 */
package io.bridarel.preview.project.module.survey;

import java.util.ArrayList;

/**
 * One survey: its card, its colours, its questions and its end page.
 */
public class SurveyObject {
	/**
	 * id keeps the int default 0 until setId is called, so 0 cannot tell an unset survey from one
	 * whose id really is 0.
	 */
	protected int id;
	protected String name;
	protected String description;
	protected String shortDescription;
	/**
	 * The colours are plain strings. No format is checked here, so whatever the caller stores is
	 * passed on unchanged.
	 */
	protected String cardBgColor;
	protected String cardTextColor;
	protected String cardImageUrl;
	protected String bgColor;
	protected String darkBgColor;
	protected String textColor;
	protected String accentColor;
	/**
	 * The three end fields belong together as the end page's settings, apart from the survey-wide
	 * colours above.
	 */
	protected String endBgColor;
	protected String endTextColor;
	protected String endMessage;
	/**
	 * setQuestions keeps the given list itself and does not copy it. The list's order is the order
	 * held here, and later changes made to it show through getQuestions.
	 */
	protected ArrayList<SurveyQuestion> questions;

	// GETTERS AND SETTERS ==================================================== \\

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getCardBgColor() {
		return cardBgColor;
	}

	public void setCardBgColor(String cardBgColor) {
		this.cardBgColor = cardBgColor;
	}

	public String getCardTextColor() {
		return cardTextColor;
	}

	public void setCardTextColor(String cardTextColor) {
		this.cardTextColor = cardTextColor;
	}

	public String getCardImageUrl() {
		return cardImageUrl;
	}

	public void setCardImageUrl(String cardImageUrl) {
		this.cardImageUrl = cardImageUrl;
	}

	public String getBgColor() {
		return bgColor;
	}

	public void setBgColor(String bgColor) {
		this.bgColor = bgColor;
	}

	public String getDarkBgColor() {
		return darkBgColor;
	}

	public void setDarkBgColor(String darkBgColor) {
		this.darkBgColor = darkBgColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}

	public String getAccentColor() {
		return accentColor;
	}

	public void setAccentColor(String accentColor) {
		this.accentColor = accentColor;
	}

	public String getEndBgColor() {
		return endBgColor;
	}

	public void setEndBgColor(String endBgColor) {
		this.endBgColor = endBgColor;
	}

	public String getEndTextColor() {
		return endTextColor;
	}

	public void setEndTextColor(String endTextColor) {
		this.endTextColor = endTextColor;
	}

	public String getEndMessage() {
		return endMessage;
	}

	public void setEndMessage(String endMessage) {
		this.endMessage = endMessage;
	}

	public ArrayList<SurveyQuestion> getQuestions() {
		return questions;
	}

	public void setQuestions(ArrayList<SurveyQuestion> questions) {
		this.questions = questions;
	}
}
