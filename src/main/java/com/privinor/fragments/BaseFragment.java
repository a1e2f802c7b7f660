/*
 * Common base for the app's fragments. It keeps the attached activity in mActivity for subclasses
 * and declares the callbacks that dialogs use to hand results back, keyed by a tag string, plus a
 * refresh hook.
 */
package com.privinor.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {
	
	public final static String SAVE_CURRENT_PROJECT="save_project";
	
	protected Activity mActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	abstract public void setTextByDialog(String text,String tag);
	
	abstract public void setColorByDialog(int color,String tag);
	
	abstract public void refresh();
	
	abstract public void  setAnswerByDialog(String answer,String tag);
	
	public void setToastDescription(ImageButton button,final String description) {
		// Returning true consumes the long press, so the button's ordinary click listener does not
		// also fire.
		button.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Toast.makeText(mActivity,description, Toast.LENGTH_LONG).show();
				return true;
			}
		});
	}

}
