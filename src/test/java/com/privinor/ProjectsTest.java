/*
 * Robolectric tests of the projects screen, driven through helpers inherited from AppTest. Each
 * test launches ProjectsActivity and acts on its form, list, menu and dialogs. It then checks the
 * stored data through a fresh DataManager and the open project and page through CurrentWorkSpace.
 * Several tests launch once before saved() so the database is in place, then launch again so the
 * list shows what was saved. In the prompts, button1 stores the open project and button2 drops it
 * without its edits; button3 appears only on the prompt that back brings up.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import com.privinor.managers.DataManager;
import com.privinor.model.Project;
import com.privinor.model.TextObject;
import com.privinor.services.DirectoriesCreatorService;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProjectsTest extends AppTest {

	@Test
	public void firstStartCopiesTheDatabaseAndShowsTheNewProjectForm() {
		// The file must be absent here, so the asserts after launch show that starting the app
		// puts it in place.
		assertFalse(app.getDatabasePath("mc_data.db").exists());
		ProjectsActivity projects = launch();

		assertTrue(app.getDatabasePath("mc_data.db").exists());
		// the prepared sets come from the asset: image_library is listed, 'default' is not
		assertEquals("image_library", new DataManager(app).loadSetList().get(0).getNome());
		// With no project stored, the new-project form is shown and the list panel is hidden.
		assertEquals(View.VISIBLE, projects.findViewById(R.id.newProjectPanel).getVisibility());
		assertEquals(View.GONE, projects.findViewById(R.id.openProjectPanel).getVisibility());
		// Launch also starts the directories service and passes the screen density under the key
		// currentDensity; under this test's configuration that value must be 320.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(DirectoriesCreatorService.class.getName(), service.getComponent().getClassName());
		assertEquals(320, service.getIntExtra("currentDensity", -1));
	}

	@Test
	public void anOlderDatabaseIsUpgradedToHoldTexts() {
		File file = app.getDatabasePath("mc_data.db");
		// openOrCreateDatabase cannot make a file in a folder that does not exist, so the
		// databases folder is made first.
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		// The older schema is built by hand: istances keeps coordinates, rotation and scale but
		// has no column for a text, and the file carries user version 7.
		old.execSQL("CREATE TABLE projects (_id INTEGER PRIMARY KEY AUTOINCREMENT, nome TEXT,"
				+ " timeStampCreazione TEXT, timeStampModifica TEXT, autore TEXT)");
		old.execSQL("CREATE TABLE pages (_id INTEGER PRIMARY KEY AUTOINCREMENT, project INTEGER, orderPage INTEGER)");
		old.execSQL("CREATE TABLE istances (_id INTEGER PRIMARY KEY AUTOINCREMENT, project INTEGER,"
				+ " page INTEGER, object TEXT, xcoord REAL, ycoord REAL, rotation REAL, scale REAL)");
		old.execSQL("CREATE TABLE objectsSet (_id INTEGER PRIMARY KEY, nome TEXT, type TEXT)");
		old.execSQL("CREATE TABLE objects (_id INTEGER PRIMARY KEY AUTOINCREMENT, objectsSet INTEGER,"
				+ " nome TEXT, image TEXT UNIQUE)");
		old.setVersion(7);
		// The file is closed before launch so the app opens it on its own connection.
		old.close();

		// The asserts below pass only if launch gives the existing file the prepared sets and lets
		// it store and return a text object.
		launch();
		assertEquals("image_library", new DataManager(app).loadSetList().get(0).getNome());
		Project project = saved("Album", 1, "Hello");
		TextObject text = (TextObject) reload(project.getId()).getPages().get(0).getObjects().get(0);
		assertEquals("Hello", text.getText().toString());
	}

	@Test
	public void newProjectNeedsNameAndAuthorThenOpensOnPageOne() {
		ProjectsActivity projects = launch();
		// Both fields are required: an empty name, or a name with no author, gives the All fields
		// toast and starts no activity.
		create(projects, "", "");
		assertEquals("All fields", ShadowToast.getTextOfLatestToast());
		create(projects, "Album", "");
		assertEquals("All fields", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(projects).getNextStartedActivity());

		create(projects, "Album", "Ann");
		// A valid form starts WorkBench. The stored project has one page with order 1, and that
		// page is the current one.
		WorkBench bench = next(projects, WorkBench.class);
		Project stored = reload(CurrentWorkSpace.getCurrentProject().getId());
		assertEquals("Album", stored.getNome());
		assertEquals("Ann", stored.getAutore());
		assertEquals(1, stored.getPagesNumber());
		assertEquals(1, stored.getPages().get(0).getOrder());
		assertEquals(stored.getPages().get(0).getId(), CurrentWorkSpace.getCurrentPage().getId());
		assertFalse(bench.isFinishing());
	}

	@Test
	public void projectsListOpensAProjectAndBringsBackTheOpenOne() {
		launch();
		// Saved in this order, First is expected at list row 0.
		Project first = saved("First", 1, null);
		saved("Second", 1, null);
		ProjectsActivity projects = launch();
		ListView list = projects.findViewById(R.id.listView1);
		assertEquals(View.VISIBLE, projects.findViewById(R.id.openProjectPanel).getVisibility());
		assertEquals(2, list.getAdapter().getCount());

		// Tapping row 0 opens First in WorkBench and makes its first page the current page.
		list.performItemClick(null, 0, 0);
		idle();
		Intent intent = shadowOf(projects).getNextStartedActivity();
		assertEquals(WorkBench.class.getName(), intent.getComponent().getClassName());
		assertEquals(first.getId(), CurrentWorkSpace.getCurrentProject().getId());
		assertEquals(first.getPages().get(0).getId(), CurrentWorkSpace.getCurrentPage().getId());

		// the open project's row is the selected one
		View row = list.getAdapter().getView(0, null, list);
		View other = list.getAdapter().getView(1, null, list);
		assertTrue(row.getBackground() instanceof ColorDrawable);
		assertNull(other.getBackground());

		// A second tap on the project already open gives an intent with
		// FLAG_ACTIVITY_REORDER_TO_FRONT, so the running bench is brought forward rather than
		// started again.
		list.performItemClick(null, 0, 0);
		idle();
		intent = shadowOf(projects).getNextStartedActivity();
		assertEquals(WorkBench.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
	}

	@Test
	public void saveAsksThenStoresOrDropsTheOpenProject() {
		ProjectsActivity projects = launch();
		menu(projects, R.id.action_save);
		assertEquals(projects.getString(R.string.noProject), ShadowToast.getTextOfLatestToast());

		create(projects, "Album", "Ann");
		Project open = CurrentWorkSpace.getCurrentProject();
		// The rename is made only in memory, so the stored name changes only if the prompt is
		// answered yes.
		open.setNome("Renamed");
		menu(projects, R.id.action_save);
		// The save prompt hides button3, which the back prompt shows.
		assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.button3).getVisibility());
		answer(R.id.button1);
		assertEquals("Renamed", reload(open.getId()).getNome());
		assertNull(CurrentWorkSpace.getCurrentProject());

		// The same project is set as open again and renamed; No closes it and leaves the stored
		// name Renamed.
		CurrentWorkSpace.setCurrentProject(open);
		open.setNome("Dropped");
		menu(projects, R.id.action_save);
		answer(R.id.button2);
		assertNull(CurrentWorkSpace.getCurrentProject());
		assertEquals("Renamed", reload(open.getId()).getNome());
	}

	@Test
	public void cancelOnTheNewProjectFormGoesBackToTheList() {
		launch();
		saved("First", 1, null);
		ProjectsActivity projects = launch();
		// action_new shows the form; new_button2 leaves it, and the list panel returns because a
		// project is stored.
		menu(projects, R.id.action_new);
		click(projects, R.id.new_button2);
		assertEquals(View.VISIBLE, projects.findViewById(R.id.openProjectPanel).getVisibility());
		assertEquals(View.GONE, projects.findViewById(R.id.newProjectPanel).getVisibility());
	}

	@Test
	public void saveNoAfterACancelledExitKeepsTheScreen() {
		ProjectsActivity projects = launch();
		create(projects, "Album", "Ann");
		projects.onBackPressed();
		idle();
		answer(R.id.button3);
		// A No to the save prompt after a cancelled back drops the project but must not finish the
		// screen, so the earlier back does not carry over.
		menu(projects, R.id.action_save);
		answer(R.id.button2);
		assertFalse(projects.isFinishing());
		assertNull(CurrentWorkSpace.getCurrentProject());
	}

	@Test
	public void backWithAProjectOpenAsksThreeWaysAndNoLeaves() {
		ProjectsActivity projects = launch();
		create(projects, "Album", "Ann");
		// Back with a project open does not finish at once; it shows the prompt with all three
		// buttons.
		projects.onBackPressed();
		idle();
		assertFalse(projects.isFinishing());
		assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.button3).getVisibility());
		answer(R.id.button2);
		assertTrue(projects.isFinishing());
		assertNull(CurrentWorkSpace.getCurrentProject());

		// The project stored when it was created is still listed, so No drops only the open copy.
		ArrayList<Project> none = new DataManager(app).loadProjectsList();
		assertEquals(1, none.size());
		// With no project open, back finishes the screen straight away without a prompt.
		ProjectsActivity again = launch();
		again.onBackPressed();
		assertTrue(again.isFinishing());
	}
}
