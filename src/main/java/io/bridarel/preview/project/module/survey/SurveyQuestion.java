/*
 * Holds one survey question as flat fields: an id, a type code and fifteen string slots. Each has
 * its own getter and setter, and there is no logic. Which slots a given type fills, and whether an
 * unused slot holds an empty string or null, depends on whoever fills the object, since a slot
 * that is never set stays null.
 */
package io.bridarel.preview.project.module.survey;

/**
 * One survey question. pmsqhId is its type (1 radio, 2 checkbox, 3 open response),
 * arg1 the question text, arg2 to arg15 the answers ("" when unused).
 */
public class SurveyQuestion {
	/**
	 * id defaults to 0 when it is never set.
	 */
	protected int id;
	/**
	 * The type is a bare int with no range check, so a value outside the listed types is stored as
	 * given.
	 */
	protected int pmsqhId;
	protected String arg1;
	protected String arg2;
	protected String arg3;
	protected String arg4;
	protected String arg5;
	protected String arg6;
	protected String arg7;
	protected String arg8;
	protected String arg9;
	protected String arg10;
	protected String arg11;
	protected String arg12;
	protected String arg13;
	protected String arg14;
	/**
	 * arg15 is the last slot, so a question can hold at most fourteen answers. Room for more would
	 * need another field with its own accessors.
	 */
	protected String arg15;

	// GETTERS AND SETTERS ==================================================== \\

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPmsqhId() {
		return pmsqhId;
	}

	public void setPmsqhId(int pmsqhId) {
		this.pmsqhId = pmsqhId;
	}

	public String getArg1() {
		return arg1;
	}

	public void setArg1(String arg1) {
		this.arg1 = arg1;
	}

	public String getArg2() {
		return arg2;
	}

	public void setArg2(String arg2) {
		this.arg2 = arg2;
	}

	public String getArg3() {
		return arg3;
	}

	public void setArg3(String arg3) {
		this.arg3 = arg3;
	}

	public String getArg4() {
		return arg4;
	}

	public void setArg4(String arg4) {
		this.arg4 = arg4;
	}

	public String getArg5() {
		return arg5;
	}

	public void setArg5(String arg5) {
		this.arg5 = arg5;
	}

	public String getArg6() {
		return arg6;
	}

	public void setArg6(String arg6) {
		this.arg6 = arg6;
	}

	public String getArg7() {
		return arg7;
	}

	public void setArg7(String arg7) {
		this.arg7 = arg7;
	}

	public String getArg8() {
		return arg8;
	}

	public void setArg8(String arg8) {
		this.arg8 = arg8;
	}

	public String getArg9() {
		return arg9;
	}

	public void setArg9(String arg9) {
		this.arg9 = arg9;
	}

	public String getArg10() {
		return arg10;
	}

	public void setArg10(String arg10) {
		this.arg10 = arg10;
	}

	public String getArg11() {
		return arg11;
	}

	public void setArg11(String arg11) {
		this.arg11 = arg11;
	}

	public String getArg12() {
		return arg12;
	}

	public void setArg12(String arg12) {
		this.arg12 = arg12;
	}

	public String getArg13() {
		return arg13;
	}

	public void setArg13(String arg13) {
		this.arg13 = arg13;
	}

	public String getArg14() {
		return arg14;
	}

	public void setArg14(String arg14) {
		this.arg14 = arg14;
	}

	public String getArg15() {
		return arg15;
	}

	public void setArg15(String arg15) {
		this.arg15 = arg15;
	}
}
