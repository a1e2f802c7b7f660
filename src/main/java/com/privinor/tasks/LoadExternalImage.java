/*
 * Imports an image from a content Uri in the background and, if that works, adds it to the work
 * area. doInBackground asks DataManager to load the image and create an object for its
 * "image_library/" path. onPostExecute builds a GraphicObject from the same path, hands it to the
 * WorkBench the context is cast to, and refreshes its objects menu.
 */
package com.privinor.tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.privinor.WorkBench;
import com.privinor.fragments.WorkAreaFragment;
import com.privinor.managers.DataManager;
import com.privinor.model.GenericObject;
import com.privinor.model.GraphicObject;

public class LoadExternalImage extends AsyncTask<Object,Object,Boolean>{
	
	WorkAreaFragment mFragment;
	DataManager dataManager;
	Context context;
	String imageName;
	Uri targetUri;
	
	public LoadExternalImage(Context cont, WorkAreaFragment fragment, Uri tUri){
		
		this.context = cont;
		this.mFragment = fragment;
		this.dataManager = new DataManager(context);
		this.targetUri = tUri;
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		boolean result = false;
		imageName = dataManager.loadExternalImage(context,targetUri);
		if(imageName != null){
			int obInsert = dataManager.createObject("image_library/"+imageName);
			// Only a positive result from createObject counts as success.
			if(obInsert > 0)
				result = true;
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		if(result){
			GenericObject object = new GraphicObject(context,"image_library/"+imageName,"-1",0.0f,0.0f,0,0.0f);
			((WorkBench) context).putObjectIntoWorkBenchArea(object);
			((WorkBench) context).refreshFragment(WorkBench.OBJECTS_ID, WorkBench.FRAGMENT_TYPE_MENU);
		}
	}
}
