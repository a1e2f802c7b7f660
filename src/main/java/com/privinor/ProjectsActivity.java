/*
 * Starts the app. It asks DbManager to create the database, starts DirectoriesCreatorService with
 * the screen's density, then shows a ProjectMenuFragment. While a project is open, Back hands
 * saving to that fragment instead of leaving.
 */
package com.privinor;

import android.content.Intent;
import android.os.Bundle;

import com.privinor.fragments.ProjectMenuFragment;
import com.privinor.managers.DbManager;
import com.privinor.services.DirectoriesCreatorService;
import com.privinor.tasks.SaveProjectTask;

import java.io.IOException;

/**
 * The launcher: prepares the database and the object sets, then shows the projects screen.
 */
public class ProjectsActivity extends BaseActivity {
	/**
	 * Kept so onBackPressed can ask the same fragment instance to save.
	 */
	ProjectMenuFragment mProjectMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A failed database creation is only printed, and the screen still opens.
		try {
			new DbManager(this).createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		startService(new Intent(this, DirectoriesCreatorService.class).putExtra(
				"currentDensity", getResources().getDisplayMetrics().densityDpi));
		mProjectMenu = new ProjectMenuFragment();
		getFragmentManager().beginTransaction()
				.replace(android.R.id.content, mProjectMenu).commit();
	}

	@Override
	public void onBackPressed() {
		// With a project open, Back saves it with the exit action instead of finishing the
		// activity.
		if (CurrentWorkSpace.getCurrentProject() != null) {
			mProjectMenu.saveCurrentProject(SaveProjectTask.EXIT_ACTION);
		} else {
			super.onBackPressed();
		}
	}
}
