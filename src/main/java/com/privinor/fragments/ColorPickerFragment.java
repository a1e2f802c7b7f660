/*
 * Dialog that lets the user pick a color and passes it back to the fragment that opened it.
 * getInstance stores that fragment's id and a tag in the arguments. onCreateView builds the color
 * wheel, two shortcut buttons for black and white, and OK and Cancel buttons. OK looks the caller
 * up again by id and calls its setColorByDialog with the color and the tag, so the caller can tell
 * which of its colors is being set.
 */
package com.privinor.fragments;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.privinor.R;

public class ColorPickerFragment extends DialogFragment
{
	ColorPicker picker;

	ImageButton blackTale;
	ImageButton whiteTale;
	View rootView;

	Button okButton;
	Button cancelButton;

	String TAG;

	BaseFragment currentFragment;

	public static ColorPickerFragment getInstance(BaseFragment current,
			String tag)
	{
		// The tag and the container of the calling fragment go into the arguments, which the
		// system hands back if it recreates this dialog.
		ColorPickerFragment picker = new ColorPickerFragment();
		Bundle args = new Bundle();
		args.putInt("owner", current.getId());
		args.putString("tag", tag);
		picker.setArguments(args);
		return picker;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.alert_picker_layout, container,
				false);
		// getArguments() must hold the bundle from getInstance; a dialog built with the plain
		// constructor has none and fails here.
		TAG = getArguments().getString("tag");
		picker = (ColorPicker) rootView.findViewById(R.id.picker);

		blackTale = (ImageButton) rootView.findViewById(R.id.black_tale);
		blackTale.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The shortcuts only move the wheel's new center color; nothing is sent back until
				// OK is pressed.
				picker.setNewCenterColor(getResources().getColor(
						R.color.black_color));
			}
		});

		whiteTale = (ImageButton) rootView.findViewById(R.id.white_tale);
		whiteTale.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				picker.setNewCenterColor(getResources().getColor(
						R.color.white_color));
			}
		});

		getDialog().setTitle(getActivity().getString(R.string.color_picker_title));

		picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener()
		{

			@Override
			public void onColorChanged(int color)
			{
				// Every change also copies the current color into the old center, so the old
				// center color follows the wheel.
				picker.setOldCenterColor(picker.getColor());
			}
		});

		okButton = (Button) rootView.findViewById(R.id.button1);
		okButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int selectedColor = picker.getColor();
				// The fragment now in the caller's container, a new one if the screen was recreated.
				currentFragment = (BaseFragment) getFragmentManager().findFragmentById(
						getArguments().getInt("owner"));
				currentFragment.setColorByDialog(selectedColor, TAG);
				ColorPickerFragment.this.dismiss();
			}
		});

		cancelButton = (Button) rootView.findViewById(R.id.button2);
		cancelButton.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				ColorPickerFragment.this.dismiss();
			}
		});

		return rootView;
	}

}
