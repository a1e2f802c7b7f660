/*
 * Shows a dialog titled with a question and two or three answer buttons, then passes "Y", "N" or
 * "C" along with the caller's tag to the calling fragment's setAnswerByDialog. getInstance stores
 * every value in the arguments bundle and onCreateView reads them back, so the dialog has to be
 * created through getInstance. Each button looks up the caller by its stored id at click time,
 * dismisses the dialog, then delivers its answer.
 */
package com.privinor.alerts;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.privinor.R;
import com.privinor.fragments.BaseFragment;

/**
 * Dialog with two or three answers; the chosen one ("Y", "N" or "C") is passed back to the calling fragment.
 * 
 *
 */
public class YesOrNoAlert extends DialogFragment {
	BaseFragment currentFragment;
	String question,answer1,answer2,answer3;
	TextView text;
	int type;
	View rootView;
	String TAG;
	
	/**
	 * The two-answer form passes null as the third answer, which makes onCreateView hide the third
	 * button.
	 */
	static public YesOrNoAlert getInstance(BaseFragment current,String tag,String _question,String _answer1,String _answer2){
		
		return getInstance(current, tag, _question, _answer1, _answer2, null);
		
	}
	
	/**
	 * Values go into the arguments, which the system hands back if it recreates the dialog; the
	 * calling fragment is kept as the id of its container.
	 */
	static public YesOrNoAlert getInstance(BaseFragment current,String tag,String _question,String _answer1,String _answer2,String _answer3){
		
		// Values are kept only in the arguments here, since the fields are filled from them in
		// onCreateView.
		YesOrNoAlert fragment = new YesOrNoAlert();
		Bundle args = new Bundle();
		args.putInt("owner", current.getId());
		args.putString("tag", tag);
		args.putString("question", _question);
		args.putString("answer1", _answer1);
		args.putString("answer2", _answer2);
		args.putString("answer3", _answer3);
		fragment.setArguments(args);
		
		return fragment;
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		   rootView = inflater.inflate(R.layout.alert_yon_layout, container, false);
		   TAG = getArguments().getString("tag");
		   question = getArguments().getString("question");
		   answer1 = getArguments().getString("answer1");
		   answer2 = getArguments().getString("answer2");
		   answer3 = getArguments().getString("answer3");
		   // The question is shown as the dialog title.
		   getDialog().setTitle(question);
		   Button button1=(Button) rootView.findViewById(R.id.button1); 
		   button1.setText(answer1);
		   button1.setOnClickListener(new View.OnClickListener() { 
			   @Override
		       public void onClick(View v) { 
		           // The fragment now in the caller's container, a new one if the screen was
		           // recreated.
		           currentFragment = (BaseFragment) getFragmentManager().findFragmentById(getArguments().getInt("owner"));
		           YesOrNoAlert.this.dismiss();
		           currentFragment.setAnswerByDialog("Y",TAG);
		       } 
		   });
		   
		   Button button2=(Button) rootView.findViewById(R.id.button2); 
		   button2.setText(answer2);
		   button2.setOnClickListener(new View.OnClickListener() { 
		      @Override
			  public void onClick(View v) { 
		           // Same steps as the first button: find the caller, dismiss, then answer "N".
		           currentFragment = (BaseFragment) getFragmentManager().findFragmentById(getArguments().getInt("owner"));
		           YesOrNoAlert.this.dismiss();
		           currentFragment.setAnswerByDialog("N",TAG);
		      } 
		   });
		   
		   Button button3=(Button) rootView.findViewById(R.id.button3); 
		   // The third button is shown only when answer3 is neither null nor empty; otherwise it
		   // is GONE, taking no space and getting no listener, so "C" can only come from a visible
		   // third button.
		   if(answer3 != null && !answer3.equals("")) {
			   button3.setVisibility(View.VISIBLE);
			   button3.setText(answer3);
			   button3.setOnClickListener(new View.OnClickListener() { 
			      @Override
				  public void onClick(View v) { 
			           currentFragment = (BaseFragment) getFragmentManager().findFragmentById(getArguments().getInt("owner"));
			           YesOrNoAlert.this.dismiss();
			           currentFragment.setAnswerByDialog("C",TAG);
			      } 
			   });
				   
		   } else {
			   button3.setVisibility(View.GONE);
		   }
		   
		   return rootView;

	}
	
}
