/*
 * Shows a movable, rotatable, recolourable and resizable text item that can be selected, locked
 * and soft-deleted. Its position, rotation, text, colour and pixel size go out through cloneStatus
 * for saving and undo, and come back through setStatus or the Status constructor. The lock flag
 * blocks changePosition, setColor and rotate. The selected flag only changes the border that
 * onDraw paints.
 */
package com.privinor.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.privinor.model.status.Status;

/**
 * A text element drawn as a transparent Button. Sizes passed in or saved are in pixels, as
 * getTextSize() gives them.
 */
public class TextObject extends Button implements Parcelable, GenericObject {

	Context mContext;
	private String databaseId;
	/**
	 * Set by lock and unLock, which Page.lockAll and unLockAll call on each object.
	 */
	boolean mLocked;
	boolean mSelected;
	int mColor;
	/**
	 * deleteObject sets it but the object stays in its page's list; setStatus can clear it again.
	 */
	private boolean deleted;
	private final static float MINIMUM_TEXT_SIZE = 2;
	private final static float TEXT_SIZE_STEP = 2; 
	
	/**
	 * A background colour of 0 is fully transparent, so only the text and the border from onDraw
	 * show.
	 */
	public TextObject(Context cont, String txt, float size, int color, float x, float y, float rot, String iddb) {
		super(cont);
		mContext = cont;
		this.setText(txt);
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		mColor = color;
		this.setTextColor(color);
		this.setX(x);
		this.setY(y);
		this.setRotation(rot);
		mSelected = false;
		databaseId = iddb;
		this.setBackgroundColor(0);
		deleted = false;
		
	}
	
	/**
	 * Starts visible and unselected, whatever the saved state was.
	 */
	public TextObject(Context cont, Status status) {
		super(cont);
		mContext = cont;
		this.setBackgroundColor(0);
		this.setX(status.getxPosition());
		this.setY(status.getyPosition());
		this.setRotation(status.getRotation());
		this.setVisibility(VISIBLE);
		databaseId = status.getDatabaseId();
		mSelected = false;
		deleted = status.isDeleted();
		mColor = status.getColor();
		// The saved scale is in pixels, as setStatus reads it.
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, status.getScale());
		this.setTextColor(mColor);
		mSelected = false;
		this.setText(status.getText());
	}
	
	/**
	 * Records getTextSize(), which is in pixels, as the Status constructor and setStatus apply it.
	 */
	public Status cloneStatus() {
		Status status = new Status(Status.TEXT_STATUS);
		status.setDatabaseId(databaseId);
		status.setDeleted(deleted);
		status.setRotation(this.getRotation());
		status.setScale(this.getTextSize());
		status.setxPosition(this.getX());
		status.setyPosition(this.getY());
		status.setColor(mColor);
		status.setText(this.getText().toString());
		return status;
	}
	
	@Override
	public void setStatus(Status status) {
		this.setX(status.getxPosition());
		this.setY(status.getyPosition());
		this.setRotation(status.getRotation());
		this.setVisibility(VISIBLE);
		databaseId = status.getDatabaseId();
		mSelected = false;
		deleted = status.isDeleted();
		mColor = status.getColor();
		this.setTextSize(TypedValue.COMPLEX_UNIT_PX, status.getScale());
		this.setTextColor(mColor);
		this.setText(status.getText());
		mSelected = false;
	}
	
	@Override
	public void changePosition(int xD, int yD) {
		if (!mLocked){
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
			layoutParams.leftMargin = xD;
			layoutParams.topMargin = yD;
			this.setLayoutParams(layoutParams);
		}
	}
	
	public int getColor() {
		return mColor;
	}
	
	public void setColor(int c) {
		if(!mLocked) {
			mColor = c;
			this.setTextColor(c);
		}
	}
	
	public String getDatabaseId() {
		return databaseId;
	}
	
	public void setDatabaseId(String databaseId) {
		this.databaseId = databaseId;
	}
	
	public void select() {
		mSelected = true;
		invalidate();
	}
	
	public void deselect() {
		mSelected = false;
		invalidate();
	}
	
	
	/**
	 * Each call turns by 11.25 degrees, so 32 calls make a full circle; 22.5 becomes 33.75.
	 * Returns the new angle, or -1 when locked and nothing turned.
	 */
	public float rotate() {
		float alpha = -1;
		if (!mLocked) {
			alpha = this.getRotation() + 11.25f;
			this.setRotation(alpha);
		}
		return alpha;
		
	}
	
	public void lock() {
		mLocked = true;
	}
	
	public void unLock() {
		mLocked = false;
	}
	
	public boolean getLocked() {
		return mLocked;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint myPaint = new Paint();
		myPaint.setStyle(Paint.Style.STROKE);
		myPaint.setStrokeWidth(5);
		if (mSelected) {
			//Riquadro Rosso per le azioni
			myPaint.setColor(Color.RED);
		} else {
			//Riquadro invisibile		
			myPaint.setColor(4);
		}	
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
		int L = this.getLeft() - layoutParams.leftMargin;
		int T = this.getTop() - layoutParams.topMargin;
		int R = this.getRight() - layoutParams.leftMargin;
		int B = this.getBottom() - layoutParams.topMargin;
		canvas.drawRect(L+5, T+5, R-5, B-5, myPaint);
		super.onDraw(canvas);
	}
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	
	public void deleteObject() {
		deleted = true;
	}
	
	public boolean isDeleted() {
		return deleted;
	}
	
	/**
	 * The pixel size is turned into scaled units before the step is added. Example: 40 px on a
	 * screen of density 2 gives 20 + 2 = 22.
	 */
	public void zoomUp() {
		this.setTextSize(this.getTextSize()/getResources().getDisplayMetrics().scaledDensity + TEXT_SIZE_STEP);
	}
	
	/**
	 * Checks the pixel size against the minimum, then works in scaled units like zoomUp; 40 px at
	 * density 2 becomes 20 - 2 = 18.
	 */
	public void zoomDown() {
		if(this.getTextSize() > MINIMUM_TEXT_SIZE) {
			this.setTextSize(this.getTextSize()/getResources().getDisplayMetrics().scaledDensity - TEXT_SIZE_STEP);
		}
	}
	
	public TextObject duplicate() {
		// Passes the pixel text size, which the constructor applies as pixels, and uses database id
		// "-1" for the copy.
		TextObject textCopy = new TextObject(mContext, this.getText().toString(), this.getTextSize(), this.getColor(), this.getX(), this.getY(), this.getRotation(), "-1");
		return textCopy;
	}
}
