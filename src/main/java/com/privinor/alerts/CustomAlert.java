package com.privinor.alerts;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.privinor.R;
import com.privinor.fragments.BaseFragment;

/**
 * Dialog asking for a text and passing it back to the calling fragment.
 * 
 * 
 */
public class CustomAlert extends DialogFragment {
	BaseFragment currentFragment;
	String text;
	EditText eText;
	int type;
	View rootView;
	String TAG;

	/**
	 * Dialog values are held in the arguments, which the system hands back if it recreates the
	 * fragment; the calling fragment is kept as the id of its container.
	 */
	static public CustomAlert getInstance(BaseFragment current, String tag,
			String _text) {

		CustomAlert fragment = new CustomAlert();
		Bundle args = new Bundle();
		args.putInt("owner", current.getId());
		args.putString("tag", tag);
		args.putString("text", _text);
		fragment.setArguments(args);

		return fragment;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.alert_layout, container, false);
		TAG = getArguments().getString("tag");
		text = getArguments().getString("text");

		getDialog().setTitle("Insert text");
		eText = (EditText) rootView.findViewById(R.id.editText1);
		eText.setText(text);
		Button button = (Button) rootView.findViewById(R.id.button1);
		button.setText("OK");
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The fragment now in the caller's container, a new one if the screen was recreated.
				currentFragment = (BaseFragment) getFragmentManager().findFragmentById(
						getArguments().getInt("owner"));
				// The dialog is dismissed before the text is handed back, so the fragment receives
				// it with the dialog already closing.
				CustomAlert.this.dismiss();
				// TAG tells the receiving fragment which request this answer belongs to.
				currentFragment.setTextByDialog(eText.getText().toString(), TAG);

			}
		});

		return rootView;

	}

}
