/*
 * Holds one page's ordered objects, its ids, order, orientation, lock and soft-delete flags, and a
 * per-page undo/redo history. getCurrentStatus takes a snapshot with one Status per object, and
 * addToStory stores it in mStory under an increasing integer key. undoCommand and redoCommand move
 * storyIndex and write a stored snapshot back onto the same objects through restoreObjects.
 * Snapshots are matched to objects by list position, so objects must keep their order between a
 * snapshot and its restore.
 */
package com.privinor.model;

import android.content.Context;
import android.view.View;

import com.privinor.CurrentWorkSpace;
import com.privinor.model.status.PageStatus;
import com.privinor.model.status.Status;

import java.util.ArrayList;
import java.util.HashMap;

public class Page {

	public final static int VERTICAL = 0;
	public final static int HORIZONTAL = 1;
	/**
	 * Snapshots keyed by history position; storyIndex is the key the next recorded change takes,
	 * and keys above it exist only after an undo.
	 */
	private HashMap<Integer,ArrayList<Status>> mStory;
	private int storyIndex = 0;
	
	private ArrayList<GenericObject> objects;
	int idPage, order;
	boolean locked, deleted;
	int idPrj;
	private int orientation;
	
	
	/**
	 * A negative orientation falls back to HORIZONTAL; the page starts empty, unlocked, not
	 * deleted and with no history.
	 */
	public Page(int idp, int idprj, int o, int orient) {
		idPage = idp;
		order = o;
		idPrj = idprj;
		deleted = false;
		if (orient < 0) {
			orientation = HORIZONTAL; //Default Horizontal Orientation
		} else {
			orientation = orient;
		}
		objects = new ArrayList<GenericObject>();
		mStory = new HashMap<Integer,ArrayList<Status>>();
	}
	
	/**
	 * Objects are rebuilt before lockAll so that a locked saved page locks each recreated object;
	 * history is not restored.
	 */
	public Page(PageStatus status, Context context) {
		idPage = status.getIdPage();
		idPrj = status.getIdPrj();
		order = status.getOrder();
		deleted = status.isDeleted();
		if (status.getOrientation() < 0) {
			orientation = HORIZONTAL; //Default Horizontal Orientation
		} else {
			orientation = status.getOrientation();
		}
		recreateObjects(status.getObjects(), context);
		if (status.isLocked()) {
			lockAll();
		}
		mStory = new HashMap<Integer,ArrayList<Status>>();
	}
	
	/**
	 * @return the orientation
	 */
	public int getOrientation() {
		return orientation;
	}


	/**
	 * @param orientation the orientation to set
	 */
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getOrder() {
		return order;
	}
	
	public void setOrder(int order) {
		this.order = order;
	}
	
	public void setObjects(ArrayList<GenericObject> list) {
		objects = list;
	}
	
	public void addObject(GenericObject object) {
		int n = objects.size();
		objects.add(n, object);
	}
	
	public boolean isDeleted() {
		return deleted;
	} 
	
	public void delete() {
		deleted = true;
	}
	
	public void removeObject(View v) {
		int index = objects.indexOf(v);
		objects.get(index).deleteObject();
	}
	
	public int getObjectsNumber() {
		return objects.size();
	}
	
	public int getId() {
		return idPage;
	}
	
	public void setId(int id) {
		idPage = id;
	}
	
	public ArrayList<GenericObject> getObjects() {
		return objects;
	}
	
	/**
	 * Locks only the objects in the list now; objects added later are not locked by this.
	 */
	public void lockAll() {
		locked = true;
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).lock();
		}
	}
	
	public void unLockAll() {
		locked = false;
		for (int i = 0; i < objects.size(); i++) {
			objects.get(i).unLock();
		}
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public int getIdProject() {
		return idPrj;
	}
	
	public Page duplicate() {
		// The new list holds the same object instances, so edits to an object show on both pages;
		// the copy starts unlocked with empty history.
		Page p = new Page(idPage, idPrj, order, orientation);
		ArrayList<GenericObject> tmp = new ArrayList<GenericObject>();
		tmp.addAll(getObjects());
		p.setObjects(tmp);
		p.setOrientation(getOrientation());
		return p;
	}
	
	public void addToStory() {
		addToStory(getCurrentStatus());
		CurrentWorkSpace.getCurrentProject().setModified(true);
	}
	
	public void addToStory(ArrayList<Status> lStatus) {
		CurrentWorkSpace.getCurrentProject().setModified(true);
		// The size is read before the loop removes keys. Example: keys 0..4 with storyIndex 2
		// after two undos; key 2 is replaced, keys 3 and 4 are removed, and storyIndex becomes 3.
		mStory.put(storyIndex, lStatus);
		// Drop every redo entry beyond the new state
		int storySize = mStory.size();
		for(int i = storyIndex + 1; i < storySize; i++) {
			mStory.remove(i);
		}
		storyIndex++;
	}
	
	/**
	 * Deleted objects are included, so entry i always belongs to object i for restoreObjects.
	 */
	public ArrayList<Status> getCurrentStatus() {
		ArrayList<Status> lStatus = new ArrayList<Status>();
		for(int i = 0; i < getObjects().size(); i++) {
			GenericObject gObj = getObjects().get(i);
			lStatus.add(gObj.cloneStatus());
		}
		return lStatus;
	}
	
	/**
	 * Keeps the current state at storyIndex for redo, then steps back and applies the snapshot
	 * now at storyIndex; at index 0 nothing happens.
	 */
	public void undoCommand() {
		if(storyIndex > 0) {
			mStory.put(storyIndex, getCurrentStatus());
			storyIndex--;
			ArrayList<Status> lStatus = mStory.get(storyIndex);
			restoreObjects(lStatus);
		}
	}
	
	/**
	 * A snapshot exists past storyIndex only after an undo, so redo does nothing once the history
	 * is at its end.
	 */
	public void redoCommand() {
		ArrayList<Status> lStatus = mStory.get(storyIndex + 1);
		if (lStatus != null) {
			restoreObjects(lStatus);
			storyIndex++;
		}
	}
	
	/**
	 * If the snapshot is shorter than the list, such as for objects appended after it was taken,
	 * the failing get marks those objects deleted. Extra snapshot entries are ignored.
	 */
	public void restoreObjects(ArrayList<Status> lStatus) {
		if (lStatus != null) {
			for(int i  = 0; i < this.getObjects().size(); i++) {
				try {
					this.objects.get(i).setStatus(lStatus.get(i));
				} catch( Exception e) {
					this.objects.get(i).deleteObject();
				}
			}
		}
	}
	
	/**
	 * Replaces the whole list; statuses tagged neither graphic nor text are skipped.
	 */
	public void recreateObjects(ArrayList<Status> lStatus, Context context) {
		
		if (lStatus != null) {
			this.objects = new ArrayList<GenericObject>();
			for (Status status: lStatus) {
				if (status.getTag().equals(Status.GRAPHIC_STATUS)) {
					objects.add(new GraphicObject(context, status));
				} else if (status.getTag().equals(Status.TEXT_STATUS)) {
					objects.add(new TextObject(context, status));
				}
			}
		}
	}
	
	public PageStatus getPageStatus() {
		return new PageStatus(this);
	}
}
