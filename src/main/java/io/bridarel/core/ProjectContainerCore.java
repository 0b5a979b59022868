/*
 * Holds one container of projects: an id, a name, privacy and launch-type ints, the list of
 * ProjectCore entries, a ProfileSystem and a string config map. Every member is a plain accessor
 * except getProjectCoreByProjectId, which scans the project list in order.
 */
package io.bridarel.core;

import io.bridarel.core.profile.ProfileSystem;

import java.util.ArrayList;
import java.util.HashMap;

public class ProjectContainerCore {
	
	// How the container's projects are launched (see ProjectContainerLaunchModel)
	public static final int TYPE_AUTO = 1;
	public static final int TYPE_MULTIPLE = 2;
	public static final int TYPE_SINGLE = 3;
	
	protected int id;
	protected String name;
	protected int privacy;
	protected int type;
	/**
	 * The setter keeps the caller's list itself and the getter returns that same list, so a change
	 * made through either reference is seen through the other.
	 */
	protected ArrayList<ProjectCore> projectCores;
	protected ProfileSystem profileSystem;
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
	public int getPrivacy() {
		return privacy;
	}
	public void setPrivacy(int privacy) {
		this.privacy = privacy;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public ArrayList<ProjectCore> getProjectCores() {
		return projectCores;
	}
	public void setProjectCores(ArrayList<ProjectCore> projectCores) {
		this.projectCores = projectCores;
	}
	public ProfileSystem getProfileSystem() {
		return profileSystem;
	}
	public void setProfileSystem(ProfileSystem profileSystem) {
		this.profileSystem = profileSystem;
	}
	public HashMap<String, String> getConfigData() {
		return configData;
	}
	public void setConfigData(HashMap<String, String> configData) {
		this.configData = configData;
	}
	
	/**
	 * Returns the first ProjectCore whose id equals projectId, in list order, or null when none
	 * matches; with duplicate ids the later entries are never reached. projectCores must be set
	 * first, since iterating a null list throws NullPointerException.
	 */
	public ProjectCore getProjectCoreByProjectId(int projectId) {
		for(ProjectCore projectCore : projectCores) {
			if(projectCore.getId() == projectId) {
				return projectCore;
			}
		}
		return null;
	}
	
}
