package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.privinor.managers.DataManager;
import com.privinor.model.Page;
import com.privinor.model.Project;
import com.privinor.model.TextObject;
import com.privinor.services.DirectoriesCreatorService;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Drives the app as a user does: the launcher, its forms and buttons, the activities it starts.
 * AsyncTasks run their background part at once, but for a project's load; the main looper is
 * idled after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
	protected Application app;

	@Before
	public void setUpApp() {
		app = RuntimeEnvironment.getApplication();
		// AsyncTask background work runs inline on the calling thread, so its result is there
		// after the next idle.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The workspace is static, so a project left open by one test would leak into the next.
		CurrentWorkSpace.setCurrentProject(null);
		CurrentWorkSpace.setCurrentPage(null);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected ProjectsActivity launch() {
		ProjectsActivity activity = Robolectric.buildActivity(ProjectsActivity.class).setup().get();
		idle();
		return activity;
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps the button with the given id in the drawer's menu. */
	protected static void clickInMenu(Activity activity, int id) {
		activity.findViewById(R.id.content_frame_sx).findViewById(id).performClick();
		idle();
	}

	/** Starts the app and runs the service it started, as the host would. */
	protected void firstStart() {
		launch();
		// Robolectric does not run started services. The service is built and handed the very
		// intent the launcher sent, so the density extra reaches it.
		Intent service = shadowOf(app).getNextStartedService();
		Robolectric.buildIntentService(DirectoriesCreatorService.class, service).create().handleIntent();
	}

	protected static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected static void tap(View view) {
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		touch(view, MotionEvent.ACTION_UP, 1, 1);
		idle();
	}

	protected static void drag(View view, float dx, float dy) {
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		// Example: dx 49 moves the finger from (1, 1) to (50, 50).
		touch(view, MotionEvent.ACTION_MOVE, 1 + dx, 1 + dy);
		touch(view, MotionEvent.ACTION_UP, 1 + dx, 1 + dy);
		idle();
	}

	/** Taps the button with the given id in the work area's bottom bar. */
	protected static void tool(Activity activity, int id) {
		activity.findViewById(R.id.bottomPanel).findViewById(id).performClick();
		idle();
	}

	/** Opens the drawer on the pages menu and returns its grid. */
	protected static GridView pages(WorkBench bench) {
		menu(bench, android.R.id.home);
		click(bench, R.id.button_pages);
		return bench.findViewById(R.id.gridView1);
	}

	protected static void tapPage(GridView grid, int number) {
		// Page numbers start at 1, grid children at 0.
		grid.getChildAt(number - 1).performClick();
		idle();
	}

	/** Types name and author in the new-project form and taps Create. */
	protected static void create(ProjectsActivity projects, String name, String author) {
		((EditText) projects.findViewById(R.id.new_editText1)).setText(name);
		((EditText) projects.findViewById(R.id.new_editText2)).setText(author);
		click(projects, R.id.new_button1);
	}

	/** The activity the given one started last, run to resumed. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) {
		// The class is checked before building, and the same intent is reused, so the activity
		// gets the extras it was started with.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	/** A new project made on the projects screen, open on the work bench. */
	protected WorkBench newProject(String name) {
		ProjectsActivity projects = launch();
		create(projects, name, "Ann");
		return next(projects, WorkBench.class);
	}

	protected static void menu(Activity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	/** Taps the button of the dialog on top. */
	protected static void answer(int buttonId) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(buttonId).performClick();
		idle();
	}

	/** A project stored with the given number of pages, the last holding the text, if any. */
	protected Project saved(String name, int pages, String text) {
		Project project = new Project("-1", name, "2024-01-01/10:00:00", "2024-01-01/10:00:00", "Ann");
		project.setNewProject(true);
		// Pages get orders 1 to pages. With 3 pages, the text goes on page 3.
		for (int order = 1; order <= pages; order++) {
			project.addPage(new Page(-1, -1, order, -1));
		}
		if (text != null) {
			project.getPages().get(pages - 1).addObject(new TextObject(app, text, 40, Color.BLACK, 0, 0, 0, "-1"));
		}
		new DataManager(app).SaveProject(project);
		return project;
	}

	/**
	 * Taps the first project of the projects screen, which opens it on the work bench; its load
	 * runs on the AsyncTask's own thread, as on a device.
	 */
	protected WorkBench openFirst() throws InterruptedException {
		ProjectsActivity projects = launch();
		// Null gives AsyncTask its own background thread back for the load.
		ShadowPausedAsyncTask.overrideExecutor(null);
		((ListView) projects.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		// Polls for up to 500 × 10 ms, about 5 s, idling the main looper so the finished load can
		// start the work bench.
		for (int wait = 0; wait < 500 && shadowOf(projects).peekNextStartedActivity() == null; wait++) {
			Thread.sleep(10);
			idle();
		}
		// Later steps run inline again.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return next(projects, WorkBench.class);
	}

	protected Project reload(String id) {
		DataManager data = new DataManager(app);
		// Reads the project back from the database rather than the copy in memory. Returns null
		// when no stored project has the id.
		for (Project p : data.loadProjectsList()) {
			if (p.getId().equals(id)) {
				return data.loadProject(p);
			}
		}
		return null;
	}
}
