/*
 * Side menu listing the objects that can be placed on the workbench. One button only shows a toast
 * saying themes are coming soon. Another opens the system image picker, and the third drops a
 * default text object straight into the WorkBench activity. Every onResume and every refresh start
 * a LoadObjectsTask with this fragment. setList shows a given list of sets in the expandable list
 * through a SetListAdapter. The dialog callbacks do nothing here.
 */
package com.privinor.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.Toast;

import com.privinor.R;
import com.privinor.WorkBench;
import com.privinor.adapters.SetListAdapter;
import com.privinor.model.Set;
import com.privinor.model.TextObject;
import com.privinor.tasks.LoadObjectsTask;

import java.util.ArrayList;

public class ObjectsMenuFragment extends BaseFragment {

	ExpandableListView lView;
	ArrayList<Set> lSet;

	ImageButton mThemesBtn;
	ImageButton mAddImageBtn;
	ImageButton mAddTextBtn;

	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.objects_layout, container, false);
		lView = (ExpandableListView) rootView
				.findViewById(R.id.expandableListView1);
		mThemesBtn = (ImageButton) rootView.findViewById(R.id.button1);
		mThemesBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(mActivity,
						"Create and import your theme - COMING SOON",
						Toast.LENGTH_LONG).show();
			}
		});
		mAddImageBtn = (ImageButton) rootView.findViewById(R.id.button2);
		// A long press explains the button in a toast; a short press runs the click listener set
		// below.
		this.setToastDescription(mAddImageBtn,
				"Import images from your device");

		mAddImageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				// The result goes to the activity, not to this fragment.
				getActivity().startActivityForResult(intent,
						WorkBench.ACTIVITY_RESULT_GET_IMAGE);
			}
		});

		mAddTextBtn = (ImageButton) rootView.findViewById(R.id.button3);
		this.setToastDescription(mAddTextBtn,
				"Insert text in your project page");

		mAddTextBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The object starts as the string "Text" in black at the text_size dimension, with
				// the zeros and "-1" passed to TextObject as given. getActivity() must be the
				// WorkBench activity, or the cast throws.
				TextObject tO = new TextObject(getActivity(), "Text",
						getResources()
								.getDimensionPixelSize(R.dimen.text_size),
						Color.BLACK, 0, 0, 0, "-1");
				((WorkBench) getActivity()).putObjectIntoWorkBenchArea(tO);

			}
		});
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// This runs on every resume, so the list is rebuilt each time the fragment comes back to
		// the foreground.
		new LoadObjectsTask(getActivity(), this).execute();
	}

	public void setList(ArrayList<Set> lSet) {
		this.lSet = lSet;
		// The list is stored in lSet and wrapped in a new adapter on each call.
		BaseExpandableListAdapter adapter = new SetListAdapter(getActivity(),
				lSet);
		lView.setAdapter(adapter);
	}

	@Override
	public void setTextByDialog(String text, String tag) {
	}

	@Override
	public void setColorByDialog(int color, String tag) {
	}

	@Override
	public void refresh() {
		new LoadObjectsTask(getActivity(), this).execute();
	}

	@Override
	public void setAnswerByDialog(String answer, String tag) {
	}

}
