/*
 * Captures a page as a parcelable snapshot: the constructor copies the page's order, ids, deleted
 * and locked flags and orientation, and turns each page object into a Status through its
 * cloneStatus. writeToParcel flattens the snapshot, object list included. CREATOR rebuilds it
 * through the Parcel constructor, which reads the fields back in the order they were written.
 */
package com.privinor.model.status;

import android.os.Parcel;
import android.os.Parcelable;

import com.privinor.model.GenericObject;
import com.privinor.model.Page;

import java.util.ArrayList;

/**
 * Struttura di salvataggio di ogni stato della pagina
 * 
 * Questa classe mantiene lo stato di oggetti semplificati contenuti nella pagina
 * 
 */
public class PageStatus implements Parcelable {

	/**
	 * One Status per page object, in the order the page listed them; it is created at declaration
	 * so both constructors can append to it.
	 */
	ArrayList<Status> objects = new ArrayList<Status>();
	
	int order, idPage, idPrj;
	
	boolean deleted, locked;
	
	int orientation;
	
	public PageStatus(Page p){
		order = p.getOrder();
		idPage = p.getId();
		idPrj = p.getIdProject();
		deleted = p.isDeleted();
		locked = p.isLocked();
		orientation = p.getOrientation();
		
		ArrayList<GenericObject> pageObjects = p.getObjects();
		
		for(GenericObject object : pageObjects)
			objects.add(object.cloneStatus());
	}

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public int getIdPage() {
		return idPage;
	}

	public void setIdPage(int idPage) {
		this.idPage = idPage;
	}

	public int getIdPrj() {
		return idPrj;
	}

	public void setIdPrj(int idPrj) {
		this.idPrj = idPrj;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Returns the live list, so a caller's changes alter this snapshot.
	 */
	public ArrayList<Status> getObjects() {
		return objects;
	}

	public void setObjects(ArrayList<Status> objects) {
		this.objects = objects;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(order);
		dest.writeInt(idPage);
		dest.writeInt(idPrj);
		// Booleans travel as the strings "true" or "false"; Boolean.valueOf reads them back and
		// gives false for any other string.
		dest.writeString(String.valueOf(deleted));
		dest.writeString(String.valueOf(locked));
		dest.writeInt(orientation);
		dest.writeTypedList(objects);
	}
	
	public static final Parcelable.Creator<PageStatus> CREATOR = new Parcelable.Creator<PageStatus>() {
		public PageStatus createFromParcel(Parcel in) {
			return new PageStatus(in);
		}

		public PageStatus[] newArray(int size) {
			return new PageStatus[size];
		}
	};
	
	/**
	 * Reads in exactly the sequence writeToParcel writes, so a new field must go at the same
	 * position in both.
	 */
	public PageStatus(Parcel in) { 
		order = in.readInt();
		idPage = in.readInt();
		idPrj = in.readInt();
		deleted = Boolean.valueOf(in.readString());
		locked = Boolean.valueOf(in.readString());
		orientation = in.readInt();
		in.readTypedList(objects, Status.CREATOR);	
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
