/*
 * A mutable bean holding two int ids, pmsqhId and pmsqdId, and a String arg1, each with its own
 * getter and setter; they default to 0, 0 and null.
 */
package io.bridarel.preview.project.module.survey;

public class SurveyAnswer {
	private int pmsqhId;
	private int pmsqdId;
	private String arg1;
	

	public int getPmsqhId() {
		return pmsqhId;
	}
	public void setPmsqhId(int pmsqhId) {
		this.pmsqhId = pmsqhId;
	}
	public int getPmsqdId() {
		return pmsqdId;
	}
	public void setPmsqdId(int pmsqdId) {
		this.pmsqdId = pmsqdId;
	}
	public String getArg1() {
		return arg1;
	}
	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}
	
}
