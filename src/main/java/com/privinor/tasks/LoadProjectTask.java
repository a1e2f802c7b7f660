/*
 * Loads the full project through DataManager in the background, makes it and its first page
 * current in CurrentWorkSpace, then opens WorkBench.
 */
package com.privinor.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.privinor.CurrentWorkSpace;
import com.privinor.WorkBench;
import com.privinor.managers.DataManager;
import com.privinor.model.Project;

public class LoadProjectTask extends AsyncTask<Object,Object,Project>{
	
	Project mProject;
	DataManager dataManager;
	Context context;
	
	public LoadProjectTask(Context cont, Project project){
		
		this.mProject = project;
		this.context = cont;
		this.dataManager = new DataManager(context);
	}

	@Override
    protected void onPreExecute() {
    }
	
	@Override
	protected Project doInBackground(Object... params) {
		return dataManager.loadProject(mProject);
	}
	
	@Override
	protected void onPostExecute(final Project result) {
		CurrentWorkSpace.setCurrentProject(result);
		// Needs a non-null project with at least one page; an empty page list makes get(0) throw
		// IndexOutOfBoundsException.
		CurrentWorkSpace.setCurrentPage(result.getPages().get(0));
		// The workspace is filled before the activity is started.
		context.startActivity(new Intent(context, WorkBench.class));
	}
}
