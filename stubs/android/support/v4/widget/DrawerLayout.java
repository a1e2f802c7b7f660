/*
 * Stand-in for the support library's DrawerLayout, which no registry here serves: a small working
 * replacement with the members the app calls. The child whose layout_gravity is start (or left) is
 * the drawer: it is hidden until opened and drawn over the content, with the shadow at its edge.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

	public interface DrawerListener {
		void onDrawerOpened(View drawerView);

		void onDrawerClosed(View drawerView);
	}

	private DrawerListener mListener;
	private Drawable mShadow;

	public DrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		View drawer = findDrawer(Gravity.START);
		if (drawer != null)
			drawer.setVisibility(GONE);
	}

	/**
	 * The gravity argument is ignored in this stub: the shadow is drawn only beside the open start
	 * drawer, whereas the support library uses the side given.
	 */
	public void setDrawerShadow(int resId, int gravity) {
		mShadow = getContext().getResources().getDrawable(resId);
		invalidate();
	}

	public void setDrawerListener(DrawerListener listener) {
		mListener = listener;
	}

	public boolean isDrawerOpen(View drawer) {
		return drawer != null && drawer.getVisibility() == VISIBLE;
	}

	public boolean isDrawerOpen(int gravity) {
		return isDrawerOpen(findDrawer(gravity));
	}

	public void openDrawer(View drawer) {
		if (drawer != null && !isDrawerOpen(drawer)) {
			drawer.setVisibility(VISIBLE);
			if (mListener != null)
				mListener.onDrawerOpened(drawer);
		}
	}

	/**
	 * A side with no drawer does nothing here and in closeDrawer(int); the support library throws
	 * IllegalArgumentException.
	 */
	public void openDrawer(int gravity) {
		openDrawer(findDrawer(gravity));
	}

	public void closeDrawer(View drawer) {
		if (isDrawerOpen(drawer)) {
			drawer.setVisibility(GONE);
			if (mListener != null)
				mListener.onDrawerClosed(drawer);
		}
	}

	public void closeDrawer(int gravity) {
		closeDrawer(findDrawer(gravity));
	}

	private View findDrawer(int gravity) {
		int side = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
				& Gravity.HORIZONTAL_GRAVITY_MASK;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childGravity = ((LayoutParams) child.getLayoutParams()).gravity;
			if (childGravity != LayoutParams.UNSPECIFIED_GRAVITY
					&& (Gravity.getAbsoluteGravity(childGravity, getLayoutDirection())
							& Gravity.HORIZONTAL_GRAVITY_MASK) == side)
				return child;
		}
		return null;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View drawer = findDrawer(Gravity.START);
		if (mShadow != null && isDrawerOpen(drawer)) {
			mShadow.setBounds(drawer.getRight(), drawer.getTop(),
					drawer.getRight() + mShadow.getIntrinsicWidth(), drawer.getBottom());
			mShadow.draw(canvas);
		}
	}
}
