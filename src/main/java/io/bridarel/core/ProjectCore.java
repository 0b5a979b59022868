/*
 * Data holder for one project of a container: an id, a name, a description, the ModuleHeader list
 * of its modules and a string config map, with plain accessors only. ProjectContainerCore finds
 * entries of this type by comparing getId with a requested project id.
 */
package io.bridarel.core;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectCore {
	
	protected int id;
	protected String name;
	protected String description;
	protected ArrayList<ModuleHeader> moduleHeaders;
	protected HashMap<String, String> configData;
	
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
	public ArrayList<ModuleHeader> getModuleHeaders() {
		return moduleHeaders;
	}
	public void setModuleHeaders(ArrayList<ModuleHeader> moduleHeaders) {
		this.moduleHeaders = moduleHeaders;
	}
	public HashMap<String, String> getConfigData() {
		return configData;
	}
	public void setConfigData(HashMap<String, String> configData) {
		this.configData = configData;
	}
	
}
