/*
 * Plain data holder for one module of a project: two int ids and seven strings, each with a getter
 * and a setter and no logic or checks. ProjectCore keeps a list of these, NavigationItem keeps one
 * per drawer entry, and DeadEndFragment.newInstance takes one to build its arguments.
 */
package io.bridarel.core;

/**
 * Header of one module of a project: id is the module type (see ModuleModel.ID_MODULE_*),
 * pmId the module's instance in the project.
 */
public class ModuleHeader {
	
	/**
	 * Both ints stay 0 and every string stays null until its setter is called; nothing here checks
	 * the values given.
	 */
	protected int id;
	protected int pmId;
	protected String name;
	protected String shortName;
	protected String icon;
	protected String onBgIcon;
	protected String bgColor;
	protected String textColor;
	protected String baseNameForCustomModule;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getPmId() {
		return pmId;
	}
	public void setPmId(int pmId) {
		this.pmId = pmId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getShortName() {
		return shortName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getOnBgIcon() {
		return onBgIcon;
	}
	public void setOnBgIcon(String onBgIcon) {
		this.onBgIcon = onBgIcon;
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
	public String getBaseNameForCustomModule() {
		return baseNameForCustomModule;
	}
	public void setBaseNameForCustomModule(String baseNameForCustomModule) {
		this.baseNameForCustomModule = baseNameForCustomModule;
	}
	
}
