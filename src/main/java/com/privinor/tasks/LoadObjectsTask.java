/*
 * Loads the list of sets through DataManager off the main thread, then passes the result unchanged
 * to the objects menu fragment's setList on the main thread.
 */
package com.privinor.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.privinor.fragments.ObjectsMenuFragment;
import com.privinor.managers.DataManager;
import com.privinor.model.Set;

import java.util.ArrayList;

public class LoadObjectsTask extends AsyncTask<Object,Object,ArrayList<Set>>{
	
	ObjectsMenuFragment mFragment;
	DataManager dataManager;
	Context context;
	
	public LoadObjectsTask(Context cont, ObjectsMenuFragment fragment){
		
		this.context = cont;
		this.mFragment = fragment;
		// Each task builds its own DataManager from the given context.
		this.dataManager = new DataManager(context);
	}

	@Override
	protected ArrayList<Set> doInBackground(Object... params) {
		return dataManager.loadSetList();
	}
	
	@Override
	protected void onPostExecute(ArrayList<Set> result) {
		mFragment.setList(result);
	}
}
