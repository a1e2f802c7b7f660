/*
 * An ImageButton showing a pack image that can be moved, rotated in fixed steps, zoomed through
 * levels 1 to 4, locked, selected and marked deleted. The image is loaded from an app-private
 * directory named by the part of mBitmapName before the slash. Each level above 1 scales the
 * current bitmap by 1.5 once more. cloneStatus captures position, rotation, zoom level, id and the
 * deleted flag, and the Status constructor or setStatus rebuilds the view by reloading the image
 * and replaying the zoom steps.
 */
package com.privinor.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privinor.managers.ImageManager;
import com.privinor.model.status.Status;

import java.io.File;

public class GraphicObject extends ImageButton implements GenericObject {
  /**
   * Per-step scale factors; 1.5 up and 0.6667 down are near inverses, and level 3 shows about 2.25
   * times the loaded size.
   */
  private static final float ZOOM_IN_FACTOR = 1.5f;
  private static final int ZOOM_MIN_FACTOR = 1;
  private static final int ZOOM_MAX_FACTOR = 4;
  private static final float ZOOM_OUT_FACTOR = 0.6667f;

  private Bitmap mBitmap;

  /**
   * Zoom level, where 1 means the image as loaded; it stays -1 until a constructor sets it.
   */
  private int mZoomFactor = -1;
  private Context mContext;
  private String mDatabaseId;
  private boolean mSelected;
  private String mBitmapName;
  private boolean mLocked;
  private boolean mDeleted;

  public GraphicObject(Context context, Status status) {
    super(context);

    mContext = context;
    mBitmapName = status.getBitmapName();

    setBackgroundColor(Color.TRANSPARENT);

    setX(status.getxPosition());
    setY(status.getyPosition());

    setRotation(status.getRotation());

    setVisibility(VISIBLE);

    mDatabaseId = status.getDatabaseId();
    mSelected = false;
    mDeleted = status.isDeleted();
    
    mBitmap = createBitmap();
    setImageBitmap(mBitmap);
    
    // The cast truncates a stored scale, so 2.0f gives level 2.
    setZoom((int) status.getScale());
    
    setScaleType(ScaleType.CENTER_CROP);

    mSelected = false;

  }

  /**
   * Starts at zoom level 1 and never reads scale; a caller that needs another level calls setZoom
   * afterwards, as duplicate does.
   */
  public GraphicObject(Context context, String bitmapName, String dbId,
      float xPosition, float yPosition, int scale, float rotation) {
    super(context);

    mContext = context;
    mBitmapName = bitmapName;

    setBackgroundColor(Color.TRANSPARENT);

    setX(xPosition);
    setY(yPosition);

    setRotation(rotation);

    setVisibility(VISIBLE);

    mDatabaseId = dbId;
    mSelected = false;
    mDeleted = false;
    
    mBitmap = createBitmap();
    setImageBitmap(mBitmap);
    
    setScaleType(ScaleType.CENTER_CROP);
    
    mZoomFactor = 1;
  }

  @Override
  public Status cloneStatus(){
    Status status = new Status(Status.GRAPHIC_STATUS);

    status.setBitmapName(mBitmapName);
    status.setDatabaseId(mDatabaseId);
    status.setDeleted(mDeleted);
    status.setRotation(getRotation());
    status.setScale(getZoomFactor());
    status.setxPosition(getX());
    status.setyPosition(getY());
    
    return status;
  }
  
  @Override
  public void setStatus(Status status) {

    mBitmapName = status.getBitmapName();

    setBackgroundColor(Color.TRANSPARENT);

    setX(status.getxPosition());
    setY(status.getyPosition());

    setRotation(status.getRotation());

    setVisibility(VISIBLE);

    mDatabaseId = status.getDatabaseId();
    mSelected = false;
    mDeleted = status.isDeleted();

    mBitmap = createBitmap();
    setImageBitmap(mBitmap);
    setZoom((int) status.getScale());
  }
  
  /**
   * Recurses down to level 1 and then applies scaleUp once per remaining level: setZoom(3) stores
   * 1, then steps to 2 and 3. Values above 4 stop at 4 because scaleUp refuses further steps, and
   * values of 1 or less are stored as given. It scales whatever bitmap is current, so it expects a
   * freshly loaded one, as the constructors and setStatus provide.
   */
  public void setZoom(int scale){
    if(scale>1){
      setZoom(scale - 1);
      scaleUp();
    }else{
      mZoomFactor = scale;
    }
  }

  @Override
  public String getDatabaseId() {
    return mDatabaseId;
  }

  @Override
  public void setDatabaseId(String databaseId) {
    this.mDatabaseId = databaseId;
  }

  /**
   * Moves the view by rewriting RelativeLayout margins and is ignored while locked. Going from
   * leftMargin 100 to 130 gives an offset of -30, so rightMargin shrinks by 30 and left plus right
   * stays constant; the same holds vertically. Other layout params types make the cast throw.
   */
  @Override
  public void changePosition(int x, int y) {
    if (!mLocked) {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this
          .getLayoutParams();
      int oldLeft = layoutParams.leftMargin;
      int oldTop = layoutParams.topMargin;
      int offSetX = oldLeft - x;
      int offsetY = oldTop - y;
      layoutParams.leftMargin = x;
      layoutParams.topMargin = y;
      layoutParams.rightMargin += offSetX;
      layoutParams.bottomMargin += offsetY;
      setLayoutParams(layoutParams);
    }
  }

  @Override
  public void zoomUp() {
    if (scaleUp()) {
      Toast.makeText(mContext, "Factor: " + mZoomFactor, Toast.LENGTH_SHORT)
          .show();
    }
  }

  /** One zoom step up without the toast, so that a load off the main thread can use it. */
  private boolean scaleUp() {
    // Only levels 1 to 3 can step up; a level of 0 or -1 never zooms.
    if (mZoomFactor > 0 && mZoomFactor < ZOOM_MAX_FACTOR) {
      mBitmap = scaleBitmap(mBitmap, ZOOM_IN_FACTOR, ZOOM_IN_FACTOR);

      setImageBitmap(mBitmap);
      mZoomFactor++;
      return true;
    }
    return false;
  }

  @Override
  public void zoomDown() {
    if (mZoomFactor > ZOOM_MIN_FACTOR) {
      mBitmap = scaleBitmap(mBitmap, ZOOM_OUT_FACTOR, ZOOM_OUT_FACTOR);
      setImageBitmap(mBitmap);
      mZoomFactor--;
      Toast.makeText(mContext, "Factor: " + mZoomFactor, Toast.LENGTH_SHORT)
          .show();
    } else if (mZoomFactor == ZOOM_MIN_FACTOR) {
      // At level 1 the image is reloaded instead of shrunk, so zooming out never goes below the
      // loaded size and drops any size drift left by the 1.5 and 0.6667 steps.
      mBitmap = createBitmap();
      setImageBitmap(mBitmap);
    }
  }
  
  public int getZoomFactor(){
    return mZoomFactor;
  }

  @Override
  public void deleteObject() {
    mDeleted = true;
  }

  @Override
  public boolean isDeleted() {
    return mDeleted;
  }

  /**
   * Adds 11.25 degrees per call, so 32 calls make a full turn, and returns the new angle; the
   * angle is not wrapped and keeps growing past 360. Returns -1 while locked.
   */
  @Override
  public float rotate() {
    float alpha = -1;
    if (!mLocked) {
      alpha = getRotation() + 11.25f;
      setRotation(alpha); 
    }
    return alpha;
  }

  @Override
  public void lock() {
    mLocked = true;
  }

  @Override
  public void unLock() {
    mLocked = false;
  }

  @Override
  public boolean getLocked() {
    return mLocked;
  }

  public String getBitmapName() {
    return mBitmapName;
  }

  /**
   * The copy is offset by 10 px on both axes, shares the bitmap name, gets id "-1" and starts
   * unlocked and not deleted.
   */
  @Override
  public GraphicObject duplicate() {
    GraphicObject go = new GraphicObject(mContext, mBitmapName, "-1", getX()
        + 10, getY() + 10, getZoomFactor(), getRotation());
    // the constructor starts unzoomed, so the copy takes this zoom as a load does
    go.setZoom(getZoomFactor());
    return go;
  }
  
  @Override
  public void select(){
    mSelected = true;
    this.invalidate();
  }
  
  @Override
  public void deselect(){
    mSelected = false;
    this.invalidate();
  }

  /**
   * The 5 px stroke is drawn before super.onDraw, so the bitmap is painted over it; the rectangle
   * is the view's bounds minus its margins, inset by 5 px on every side. Red marks selection;
   * otherwise the paint uses color value 4.
   */
  @Override
  protected void onDraw(Canvas canvas) {
    Paint myPaint = new Paint();
    myPaint.setStyle(Paint.Style.STROKE);
    myPaint.setStrokeWidth(5);
    if(mSelected){
      myPaint.setColor(Color.RED);
    }else{
      myPaint.setColor(4);
    }
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.getLayoutParams();
    int L = getLeft() - layoutParams.leftMargin;
    int T = getTop() - layoutParams.topMargin;
    int R = getRight() - layoutParams.leftMargin;
    int B = getBottom() - layoutParams.topMargin;
    canvas.drawRect(L+5, T+5, R-5, B-5, myPaint);
    super.onDraw(canvas);
  }

  /**
   * mBitmapName must look like "dir/image": "animals/cat" loads cat.png from the private directory
   * "animals", and a name that already holds a dot is used as is. Without a slash substring
   * throws; a failed load is printed and yields null.
   */
  private Bitmap createBitmap() {
    Bitmap bmap = null;
    String dir = mBitmapName.substring(0, mBitmapName.indexOf("/"));
    String imageName = mBitmapName.substring(mBitmapName.indexOf("/") + 1);

    if (imageName != null) {
      String src;
      if (imageName.contains("."))
        src = imageName;
      else
        src = imageName + ".png";

      File filePath = mContext.getDir(dir, Context.MODE_PRIVATE);
      File file = new File(filePath.getAbsolutePath(), src);
      try {
        bmap = new ImageManager().getImage(file.getAbsolutePath());
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return bmap;
  }

  /**
   * Builds a filtered copy scaled by the given factors through a Matrix; scaleUp and zoomDown both
   * pass mBitmap as src.
   */
  private Bitmap scaleBitmap(Bitmap src, float xScale, float yScale) {
    Matrix matrix = new Matrix();
    matrix.postScale(xScale, yScale);
    // resize the bit map
    Bitmap scaledBitmap = Bitmap.createBitmap(mBitmap, 0, 0, src.getWidth(),
        src.getHeight(), matrix, true);

    return scaledBitmap;
  }
}
