/*
 * Start screen for choosing, creating and saving projects, with the open project shared through
 * CurrentWorkSpace. Each resume wires the new-project form and starts a LoadProjectListTask.
 * refresh(ArrayList) then shows the open panel with the list, or the new-project panel when the
 * list is empty. Picking a project either loads it, brings the WorkBench back for the open one, or
 * asks to save a modified one. Save prompts are YesOrNoAlert dialogs tagged SAVE_CURRENT_PROJECT.
 * Their answer comes back in setAnswerByDialog, which saves with the action that
 * saveCurrentProject left in currentAction.
 */
package com.privinor.fragments;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privinor.CurrentWorkSpace;
import com.privinor.R;
import com.privinor.WorkBench;
import com.privinor.adapters.ProjectsListAdapter;
import com.privinor.alerts.YesOrNoAlert;
import com.privinor.model.Page;
import com.privinor.model.Project;
import com.privinor.tasks.LoadProjectListTask;
import com.privinor.tasks.LoadProjectTask;
import com.privinor.tasks.SaveProjectTask;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ProjectMenuFragment extends BaseFragment {
	View rootView;

	/**
	 * Only one of newPanel and openPanel is visible at a time; every branch that shows one hides
	 * the other.
	 */
	RelativeLayout newPanel;
	LinearLayout openPanel;

	// open project panel
	ListView lView;
	ArrayList<Project> projectsList;
	/**
	 * Set when a save prompt was opened for EXIT_ACTION, so that answering "N" closes the activity.
	 */
	boolean exit;

	// new project panel

	private EditText newName;
	private EditText newAuthor;

	private Button newCreateButton;
	private Button newCancelButton;

	private boolean newProjectFlag = false;
	/**
	 * The SaveProjectTask action chosen by the latest saveCurrentProject call; it is passed to the
	 * save on a "Y" answer and set back to -1 afterwards.
	 */
	private int currentAction = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		rootView = inflater.inflate(R.layout.projectopen_layout, container,
				false);
		// Without this the system does not call onCreateOptionsMenu or onOptionsItemSelected on
		// this fragment.
		setHasOptionsMenu(true);
		newPanel = (RelativeLayout) rootView.findViewById(R.id.newProjectPanel);
		openPanel = (LinearLayout) rootView.findViewById(R.id.openProjectPanel);

		lView = (ListView) rootView.findViewById(R.id.listView1);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The form's views and listeners are looked up again on every resume, using the rootView
		// set in onCreateView.
		InitializeNewProjectPanel();
		refresh();
	}

	public void setList(ArrayList<Project> projects) {
		this.projectsList = projects;
		// A null or empty list leaves both panels as they are and only shows a toast.
		if (projectsList != null && projectsList.size() > 0) {
			openPanel.setVisibility(View.VISIBLE);
			newPanel.setVisibility(View.GONE);
			ArrayAdapter<Project> adapter = new ProjectsListAdapter(mActivity,
					projectsList, 0);
			lView.setAdapter(adapter);

			lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Project selected = (Project) lView.getAdapter().getItem(
							position);

					// The prompt or re-entry path runs only when a project is open and it is
					// either the one picked or has unsaved changes; otherwise the picked project
					// is loaded. For example, if project "3" is open and unmodified and "5" is
					// picked, the else branch loads "5".
					if (CurrentWorkSpace.getCurrentProject() != null
							&& (selected.getId().equals(
									CurrentWorkSpace.getCurrentProject().getId())
							|| CurrentWorkSpace.getCurrentProject()
									.isModified())) {

						if (selected.getId().equals(
								CurrentWorkSpace.getCurrentProject().getId())) {
							// Picking the open project starts the WorkBench on it again instead
							// of reloading it.
							mActivity.startActivity(new Intent(mActivity,
									WorkBench.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
						} else if (!selected
								.getId()
								.equals(CurrentWorkSpace.getCurrentProject()
										.getId())
								&& CurrentWorkSpace
										.getCurrentProject().isModified()) {
							 // Only the save prompt opens here, with NOTHING_ACTION; this branch
							 // does not load the picked project.
							 saveCurrentProject(SaveProjectTask.NOTHING_ACTION);
						}

					} else {
						new LoadProjectTask(mActivity, selected).execute();
					}
				}
			});
		} else {
			Toast t = Toast.makeText(mActivity, "NO PROJECTS",
					Toast.LENGTH_LONG);
			t.show();
		}
	}

	private void InitializeNewProjectPanel() {
		newName = (EditText) rootView.findViewById(R.id.new_editText1);
		newAuthor = (EditText) rootView.findViewById(R.id.new_editText2);

		newCreateButton = (Button) rootView.findViewById(R.id.new_button1);
		newCreateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				checkNewProject();
			}
		});

		newCancelButton = (Button) rootView.findViewById(R.id.new_button2);
		newCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				newPanel.setVisibility(View.GONE);
				openPanel.setVisibility(View.VISIBLE);
			}
		});
	}

	private void checkNewProject() {

		// Both fields must be non-empty; otherwise a toast is shown and nothing changes.
		if (newName.getText() == null || newName.getText().length() <= 0
				|| newAuthor.getText() == null
				|| newAuthor.getText().length() <= 0) {
			Toast.makeText(mActivity, "All fields", Toast.LENGTH_LONG).show();
			return;
		}

		// With a project open, only the save prompt for that project is shown here and
		// createNewProject is not called; with none open, the new project is created at once.
		if (CurrentWorkSpace.getCurrentProject() != null) {
			saveCurrentProject(SaveProjectTask.NOTHING_ACTION);
		} else {
			createNewProject();
		}

	}

	public void createNewProject() {
		SimpleDateFormat sdfDateTime = new SimpleDateFormat(
				"yyyy-MM-dd/HH:mm:ss", Locale.ITALY);
		// The java.sql.Date is formatted as a java.util.Date, and the same stamp fills both
		// timestamp arguments of the new project.
		String currentTimeStamp = sdfDateTime.format(new Date(System
				.currentTimeMillis()));

		CurrentWorkSpace.setCurrentProject(new Project("-1", newName.getText()
				.toString(), currentTimeStamp, currentTimeStamp, newAuthor
				.getText().toString()));

		CurrentWorkSpace.getCurrentProject().setNewProject(true);

		// The first page takes the project id parsed from "-1", which is -1, and order 1. It
		// becomes both the current page and a page of the new project.
		CurrentWorkSpace.setCurrentPage(new Page(-1, Integer
				.parseInt(CurrentWorkSpace.getCurrentProject().getId()), 1, -1));

		CurrentWorkSpace.getCurrentProject().addPage(
				CurrentWorkSpace.getCurrentPage());

		// Saves with GO_TO_PROJECT_ACTION, unlike the prompts, which pass NOTHING_ACTION or
		// EXIT_ACTION.
		new SaveProjectTask(mActivity, CurrentWorkSpace.getCurrentProject(),
				SaveProjectTask.GO_TO_PROJECT_ACTION).execute();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.project_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		boolean result = true;

		switch (id) {
		case R.id.action_new:
			newPanel.setVisibility(View.VISIBLE);
			openPanel.setVisibility(View.GONE);
			// The form fields are only looked up in onResume, so they can still be null if this
			// menu item runs first.
			if (newAuthor != null)
				newAuthor.setText("");
			if (newName != null)
				newName.setText("");
			
			break;

		case R.id.action_save:
			saveCurrentProject(SaveProjectTask.NOTHING_ACTION);
			break;
			
		case R.id.action_open:
			newPanel.setVisibility(View.GONE);
			openPanel.setVisibility(View.VISIBLE);
			
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		
		return result;

	}

	@Override
	public void setTextByDialog(String text, String tag) {
	}

	@Override
	public void setColorByDialog(int color, String tag) {
	}

	@Override
	public void refresh() {
		new LoadProjectListTask(mActivity, this).execute();
	}

	public void refresh(ArrayList<Project> result) {
		// result must not be null. A non-empty list goes through setList, which already sets the
		// panels, and they are set again here.
		if (result.size() > 0) {
			setList(result);
			newPanel.setVisibility(View.GONE);
			openPanel.setVisibility(View.VISIBLE);
		} else {
			newPanel.setVisibility(View.VISIBLE);
			openPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void setAnswerByDialog(String answer, String tag) {
		// Only answers to the save prompt are handled, and any answer other than "Y" or "N"
		// changes nothing.
		if (tag.equals(SAVE_CURRENT_PROJECT)) {
			if (answer.equals("Y")) {
				if (CurrentWorkSpace.getCurrentProject() != null) {
					new SaveProjectTask(mActivity,
							CurrentWorkSpace.getCurrentProject(), currentAction).execute();
				}
				currentAction = -1;
			}else if(answer.equals("N")){
				// "N" removes the open project from CurrentWorkSpace without saving it.
				CurrentWorkSpace.setCurrentProject(null);
				if(exit){
					mActivity.finish();
					exit=false;
				}
			}

		}
	}

	public void saveCurrentProject(int action) {
		// With no project open only a toast is shown, and exit and currentAction keep their old
		// values.
		if(CurrentWorkSpace.getCurrentProject() == null){
			Toast.makeText(mActivity, mActivity.getString(R.string.noProject),
					Toast.LENGTH_LONG).show();
		}else{
			YesOrNoAlert alert;
			// EXIT_ACTION also offers CANCEL and marks that a "N" answer should close the activity;
			// any other prompt clears that mark.
			exit = action == SaveProjectTask.EXIT_ACTION;
			if(action == SaveProjectTask.EXIT_ACTION){
				alert = YesOrNoAlert.getInstance(this, SAVE_CURRENT_PROJECT, mActivity.getString(R.string.save_question), "YES", "NO","CANCEL");
			}else{
				alert = YesOrNoAlert.getInstance(this, SAVE_CURRENT_PROJECT, mActivity.getString(R.string.save_question), "YES", "NO");
			}
			currentAction = action;
			alert.show(getFragmentManager(), SAVE_CURRENT_PROJECT);
		}
		
	}

}
