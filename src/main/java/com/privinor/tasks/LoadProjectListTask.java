/*
 * Fetches the project list through DataManager on a background thread, then gives it as returned
 * to the project menu fragment's refresh on the main thread.
 */
package com.privinor.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.privinor.fragments.ProjectMenuFragment;
import com.privinor.managers.DataManager;
import com.privinor.model.Project;

import java.util.ArrayList;

public class LoadProjectListTask extends AsyncTask<Object,Object,ArrayList<Project>>{
	
	ProjectMenuFragment mFragment;
	DataManager dataManager;
	Context context;
	
	public LoadProjectListTask(Context cont, ProjectMenuFragment fragment){
		
		this.context = cont;
		this.mFragment = fragment;
		// Each task builds its own DataManager from the context it receives.
		this.dataManager = new DataManager(context);
	}

	@Override
	protected ArrayList<Project> doInBackground(Object... params) {
		return dataManager.loadProjectsList();
	}
	
	@Override
	protected void onPostExecute(ArrayList<Project> result) {
		mFragment.refresh(result);
	}
}
