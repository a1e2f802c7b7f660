/*
 * Keeps a project's name, author, creation and modification timestamps, id and ordered page list,
 * and can be rebuilt from a saved ProjectStatus or wrapped into one. Pages are never taken out of
 * the list: deletePage only sets a page's deleted flag. The modified flag is set by Page whenever
 * it records history.
 */
package com.privinor.model;

import android.content.Context;

import com.privinor.model.status.PageStatus;
import com.privinor.model.status.ProjectStatus;

import java.util.ArrayList;

public class Project {

	private ArrayList<Page> pages;
	private String nome;
	private String timeStampCreazione;
	private String timeStampModifica;
	private String autore;
	private String projectId;
	private boolean modified, newProject;
	
	public boolean isNewProject() {
		return newProject;
	}

	public void setNewProject(boolean newProject) {
		this.newProject = newProject;
	}
	
	public Project(String id, String name, String tsC, String tsM, String author) {
		nome = name;
		timeStampCreazione = tsC;
		timeStampModifica = tsM;
		autore = author;
		projectId = id;
		pages = new ArrayList<Page>();
	}
	
	/**
	 * Unlike the other constructor, this restores newProject and modified; pages come from
	 * recreatePages.
	 */
	public Project(ProjectStatus status, Context context) {
		nome = status.getNome();
		timeStampCreazione = status.getTimeStampCreazione();
		timeStampModifica = status.getTimeStampModifica();
		autore = status.getAutore();
		projectId = status.getProjectId();
		newProject = status.isNewProject();
		modified = status.isModified();
		recreatePages(status.getPages(), context);
		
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
	
	public int getPagesNumber() {
		return pages.size();
	}
	
	public ArrayList<Page> getPages() {
		return pages;
	}
	
	public void addPage(Page p) {
		int n = pages.size();
		pages.add(n, p);
	}
	
	public void setId(String id) {
		projectId = id;
	}
	
	public String getId() {
		return projectId;
	}
	
	/**
	 * Deleted pages still count; orders 3, 7, 5 give 7, and an empty project or one with no order
	 * above 0 gives 0.
	 */
	public int getMaxOrder() {
		int maxOrder = 0;
		for (int i = 0; i < pages.size(); i++) {
			int order;
			order = pages.get(i).getOrder();
			if(order > maxOrder) {
				maxOrder = order;
			}
		}
		return maxOrder;
	}
	
	/**
	 * One decimal string per page in list order, deleted pages included; orders 1, 2 give "1",
	 * "2".
	 */
	public ArrayList<String> getOrders() {
		ArrayList<String> orders = new ArrayList<String>();
		
		for(int i = 0; i < pages.size(); i++) {
			int order = pages.get(i).getOrder();
			String s = String.format("%d", order);
			orders.add(s);
		}
		return orders;
	}
	
	/**
	 * pos is a list index, not a page order value.
	 */
	public void deletePage(int pos) {
		pages.get(pos).delete();
	}
	
	public void deletePage(Page p) {
		p.delete();
	}
	
	public boolean isModified()  {
		return modified;
	}
	
	public void setModified(boolean m) {
		modified = m;
	}
	
	public ProjectStatus getStatus() {
		return new ProjectStatus(this);
	}
	
	/**
	 * Only a non-null list replaces the pages; each Page rebuilds its own objects with the given
	 * context.
	 */
	public void recreatePages(ArrayList<PageStatus> lStatus, Context context) {
		
		if (lStatus != null) {
			this.pages = new ArrayList<Page>();
			for (PageStatus status: lStatus) {
				this.pages.add(new Page(status, context));
				
			}
		}
	}
}
