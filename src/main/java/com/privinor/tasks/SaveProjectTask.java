package com.privinor.tasks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.privinor.CurrentWorkSpace;
import com.privinor.R;
import com.privinor.WorkBench;
import com.privinor.managers.DataManager;
import com.privinor.model.Project;

public class SaveProjectTask extends AsyncTask<Object,Object,Integer>{
	
	public static final int NOTHING_ACTION = 0;
	public static final int GO_TO_PROJECT_ACTION = 1;
	public static final int EXIT_ACTION = 2;
	public static final int ONLY_SAVE_ACTION = 3;
	
	Project currentProject;
	DataManager dataManager;
	Context context;
	boolean fromBack;
	private int currentAction;
	
	public SaveProjectTask(Context cont, Project project, int action){
		
		this.currentProject = project;
		this.context = cont;
		this.currentAction = action;
		this.dataManager = new DataManager(context);
	}

	@Override
    protected void onPreExecute() {
    }
	
	@Override
	protected Integer doInBackground(Object... params) {
		// 0 once saved, -1 if the project could not be stored.
		return dataManager.SaveProject(currentProject);
	}
	
	@Override
	protected void onPostExecute(final Integer result) {
		// A failed save says so and leaves the project open and modified, so no edit is dropped.
		if (result != 0) {
			Toast.makeText(context, R.string.generic_error, Toast.LENGTH_LONG).show();
			return;
		}
		// The modified flag is cleared on the workspace's current project, not on the one passed
		// in.
		CurrentWorkSpace.getCurrentProject().setModified(false);
		switch (currentAction) {
			case NOTHING_ACTION:
				// NOTHING_ACTION clears the workspace project; ONLY_SAVE_ACTION falls through to
				// default and leaves it set.
				CurrentWorkSpace.setCurrentProject(null);
				break;
			case GO_TO_PROJECT_ACTION:				
				context.startActivity(new Intent(context, WorkBench.class));
				break;
			case EXIT_ACTION:
				((Activity) context).finish();
				CurrentWorkSpace.setCurrentProject(null);
				break;
			default:
				break;
		}
	}
}
