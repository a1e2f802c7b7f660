/*
 * Keeps the open project, its current page and a new-project flag in static fields, so any screen
 * can read or replace them directly; being static, the values last only as long as the process.
 */
package com.privinor;

import com.privinor.model.Page;
import com.privinor.model.Project;

public class CurrentWorkSpace {
	
	private static CurrentWorkSpace cws;
	
	

	private static Project currentProject;
	private static Page currentPage;
	private static boolean newProject;
	
	
	
	
	public static Project getCurrentProject() {
		return currentProject;
	}
	public static void setCurrentProject(Project cp) {
		currentProject = cp;
	}
	public static Page getCurrentPage() {
		return currentPage;
	}
	public static void setCurrentPage(Page cp) {
		currentPage = cp;
	}
	
	public static void setAsNewProject(boolean value){
		newProject=value;
	}
	public static boolean IsANewProject(){
		return newProject;
	}

}
