/*
 * Captures a project as a parcelable snapshot: its name, creation and modification timestamps,
 * author, id, and new and modified flags, plus one PageStatus per page taken from each page's
 * getPageStatus. Writing it to a Parcel also writes every page snapshot, and each of those writes
 * its own Status list, so one parcel carries the whole tree of project, pages and objects. CREATOR
 * rebuilds it through the Parcel constructor, which follows the write order field by field.
 */
package com.privinor.model.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinor.model.Page;
import com.privinor.model.Project;

import java.util.ArrayList;

/**
 * Struttura di salvataggio di ogni stato del progetto
 * 
 * Questa classe mantiene lo stato del progetto sfruttando una lista di stato delle pagine
 * 
 */
public class ProjectStatus implements Parcelable {

	private String nome, timeStampCreazione, timeStampModifica, autore, projectId;
	
	private boolean newProject;
	private boolean modified;
	
	/**
	 * Page snapshots in the order getPages returned them; the list is built at declaration so both
	 * constructors can fill it.
	 */
	private ArrayList<PageStatus> pages = new ArrayList<PageStatus>();

	
	public ProjectStatus(Project pr){
		nome = pr.getNome();
		timeStampCreazione = pr.getTimeStampCreazione();
		timeStampModifica = pr.getTimeStampModifica();
		autore = pr.getAutore();
		projectId = pr.getId();
		newProject = pr.isNewProject();
		modified = pr.isModified();
		
		ArrayList<Page> projectPages = pr.getPages();

		for(Page p : projectPages)
			pages.add(p.getPageStatus());
	}
	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getTimeStampCreazione() {
		return timeStampCreazione;
	}

	public void setTimeStampCreazione(String timeStampCreazione) {
		this.timeStampCreazione = timeStampCreazione;
	}

	public String getTimeStampModifica() {
		return timeStampModifica;
	}

	public void setTimeStampModifica(String timeStampModifica) {
		this.timeStampModifica = timeStampModifica;
	}

	public String getAutore() {
		return autore;
	}

	public void setAutore(String autore) {
		this.autore = autore;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	public boolean isNewProject() {
		return newProject;
	}

	public void setNewProject(boolean newProject) {
		this.newProject = newProject;
	}

	/**
	 * Returns the live list, not a copy, so edits reach this snapshot.
	 */
	public ArrayList<PageStatus> getPages() {
		return pages;
	}

	public void setPages(ArrayList<PageStatus> pages) {
		this.pages = pages;
	}

	public boolean isModified() {
		return modified;
	}

	public void setModified(boolean m) {
		this.modified = m;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(nome);
		dest.writeString(timeStampCreazione);
		dest.writeString(timeStampModifica);
		dest.writeString(autore);
		dest.writeString(projectId);
		// The two flags are written as "true" or "false" strings and parsed back with
		// Boolean.valueOf, which yields false for anything else.
		dest.writeString(String.valueOf(newProject));
		dest.writeString(String.valueOf(modified));
		// Calls PageStatus.writeToParcel for every page, and that call in turn writes each page's
		// Status list.
		dest.writeTypedList(pages);
	}
	
	public static final Parcelable.Creator<ProjectStatus> CREATOR = new Parcelable.Creator<ProjectStatus>() {
		public ProjectStatus createFromParcel(Parcel in) {
			return new ProjectStatus(in);
		}

		public ProjectStatus[] newArray(int size) {
			return new ProjectStatus[size];
		}
	};
	
	/**
	 * Must read in the same order as writeToParcel: five strings, then the two flag strings, then
	 * the page list.
	 */
	public ProjectStatus(Parcel in) { 
		nome = in.readString();
		timeStampCreazione = in.readString();
		timeStampModifica = in.readString();
		autore = in.readString();
		projectId = in.readString();
		newProject = Boolean.valueOf(in.readString());
		modified = Boolean.valueOf(in.readString());
		in.readTypedList(pages, PageStatus.CREATOR);
	}
}
