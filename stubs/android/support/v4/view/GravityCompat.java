/*
 * Stand-in for the support library's GravityCompat, which no registry here serves: the one
 * constant the app uses.
 */
package android.support.v4.view;

import android.view.Gravity;

public class GravityCompat {
	public static final int START = Gravity.START;
}
