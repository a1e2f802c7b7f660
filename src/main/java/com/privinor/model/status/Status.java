/*
 * Holds the saved state of one page object, either a text or a graphic, marked by the tag
 * TEXT_STATUS or GRAPHIC_STATUS. The text constructor and the graphic constructor fill the same
 * fields differently. writeToParcel and the Parcel constructor move every field through a Parcel
 * in one fixed order, and PageStatus relies on this to nest its object list.
 */
package com.privinor.model.status;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

/**
 * Struttura di salvataggio di ogni stato dell'oggetto
 * 
 * Questa classe mantiene lo stato degli oggetti all'interno della struttura di salvataggio
 * 
 */
public class Status implements Parcelable{


	public final static String TEXT_STATUS = "text";
	public final static String GRAPHIC_STATUS = "graphic";
	
	private String mTag;
	private String mDatabaseId;
	private float xPosition;
	private float yPosition;
	/**
	 * Holds the text size for a text status, or the integer format widened to float for a graphic
	 * one; format 2, for example, is stored as 2.0f.
	 */
	private float scale;
	private float mRotation;
	private boolean mDeleted;
	private String mBitmapName;
	/**
	 * Starts as the literal string "null" rather than a Java null, and the graphic constructor
	 * sets it the same way.
	 */
	private String mText = "null";
	private int color;
	
	public Status(Parcel in) { 
		mTag = in.readString();
		mDatabaseId = in.readString();
		xPosition = in.readFloat();
		yPosition = in.readFloat();
		scale = in.readFloat();
		mRotation = in.readFloat();
		// The deleted flag travels as a string; Boolean.valueOf turns "true" back into true and
		// anything else into false.
		mDeleted = Boolean.valueOf(in.readString());
		mBitmapName = in.readString();
		// Color is read before text because writeToParcel writes it before text; swapping either
		// side shifts every later field.
		color = in.readInt();
		mText = in.readString();
		
		Log.d("MOCKUP-CREATOR_PARCEL_STATUS", mTag + " - " + mDatabaseId);
	}
	
	/**
	 * Sets only the tag: the id and bitmap name stay null, numbers stay zero, deleted stays false
	 * and the text keeps its "null" string.
	 */
	public Status(String tag){
		mTag = tag;
	}
	
	public Status(String text, float textsize, int color, float x, float y, float rot, String iddb, boolean deleted){
		mTag = TEXT_STATUS;
		mDatabaseId = iddb;
		xPosition = x;
		yPosition = y;
		scale = textsize;
		mRotation = rot;
		mDeleted = deleted;
		this.color = color;
		mText = text;
		// A text status marks its bitmap name with the string "null".
		mBitmapName = "null";
	}
	
	public Status(String bn, String iddb, float x, float y, int format, float rot, boolean deleted){
		mTag = GRAPHIC_STATUS;
		mBitmapName = bn;
		mDatabaseId = iddb;
		xPosition = x;
		yPosition = y;
		scale = format;
		mRotation = rot;
		mDeleted = deleted;
		// Every graphic status stores -1 as its color.
		this.color = -1;
		mText = "null";
	}	
	
	public String getTag() {
		return mTag;
	}

	public String getDatabaseId() {
		return mDatabaseId;
	}

	public void setDatabaseId(String mDatabaseId) {
		this.mDatabaseId = mDatabaseId;
	}

	public float getxPosition() {
		return xPosition;
	}

	public void setxPosition(float xPosition) {
		this.xPosition = xPosition;
	}

	public float getyPosition() {
		return yPosition;
	}

	public void setyPosition(float yPosition) {
		this.yPosition = yPosition;
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float mRotation) {
		this.mRotation = mRotation;
	}

	public boolean isDeleted() {
		return mDeleted;
	}

	public void setDeleted(boolean mDeleted) {
		this.mDeleted = mDeleted;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getBitmapName() {
		return mBitmapName;
	}

	public void setBitmapName(String mBitmapName) {
		this.mBitmapName = mBitmapName;
	}
	
	public void setText(String text){
		mText = text;
	}
	
	public String getText(){
		return mText;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mTag);
		dest.writeString(mDatabaseId);
		dest.writeFloat(xPosition);
		dest.writeFloat(yPosition);
		dest.writeFloat(scale);
		dest.writeFloat(mRotation);
		dest.writeString(String.valueOf(mDeleted));
		dest.writeString(mBitmapName);
		dest.writeInt(color);		
		dest.writeString(mText);
	}
	
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public Status createFromParcel(Parcel in) {
			return new Status(in);
		}

		public Status[] newArray(int size) {
			return new Status[size];
		}
	};
}
