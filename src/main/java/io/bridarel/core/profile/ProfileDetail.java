/*
 * Data holder for one profile detail: two int ids, two int flags, display strings, a value and
 * eight generic string arguments arg1 to arg8, each with a getter and setter and no logic.
 * ProfileSystem keeps a list of these. The fields are private, unlike the protected fields of the
 * core package classes, so even a subclass must go through the accessors.
 */
package io.bridarel.core.profile;

public class ProfileDetail {
	private int id;
	private int pvhId;
	/**
	 * mandatory and editable are ints rather than booleans; nothing here limits them to 0 and 1,
	 * so any other value is stored as given.
	 */
	private int mandatory;
	private int editable;
	private String name;
	private String shortDescription;
	private String icon;
	/**
	 * value and the eight args are independent strings, each null until set; this class gives no
	 * arg a fixed meaning and never reads one to fill another.
	 */
	private String value;
	private String arg1;
	private String arg2;
	private String arg3;
	private String arg4;
	private String arg5;
	private String arg6;
	private String arg7;
	private String arg8;
	
	//Getters and Setters
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPvhId() {
		return pvhId;
	}
	public void setPvhId(int pvhId) {
		this.pvhId = pvhId;
	}
	public int getMandatory() {
		return mandatory;
	}
	public void setMandatory(int mandatory) {
		this.mandatory = mandatory;
	}
	public int getEditable() {
		return editable;
	}
	public void setEditable(int editable) {
		this.editable = editable;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShortDescription() {
		return shortDescription;
	}
	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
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
	
}
