/*
 * Robolectric tests showing that work in WorkBench and ProjectsActivity survives three things:
 * storing to the database, a turned screen and a recreated activity. Objects are placed, moved,
 * rotated, zoomed, edited and locked through the bar buttons. Then either the save prompt on the
 * projects screen stores the work, or the activity's instance state is written and read back. Each
 * test compares what the new bench shows. CurrentWorkSpace holds the open project and page across
 * these steps, so each test reads it after the rebuild.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.privinor.managers.DataManager;
import com.privinor.model.GraphicObject;
import com.privinor.model.Project;
import com.privinor.model.TextObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class StateTest extends AppTest {

	/** Goes to the projects screen and saves the open project there. */
	private static void save(WorkBench bench) {
		// Saving is done from the projects screen, reached through button_open, and button1
		// answers the prompt with yes.
		click(bench, R.id.button_open);
		ProjectsActivity projects = next(bench, ProjectsActivity.class);
		menu(projects, R.id.action_save);
		answer(R.id.button1);
	}

	@Test
	public void savedProjectReopensWithItsObjectsAsTheyWere() throws Exception {
		firstStart();
		WorkBench bench = newProject("Album");
		ViewGroup area = bench.findViewById(R.id.workArea);
		GraphicObject picture = new GraphicObject(bench, "shapes/red_circle", "-1", 0, 0, 1, 0);
		bench.putObjectIntoWorkBenchArea(picture);
		idle();
		drag(picture, 50, 30);
		// The drag left the picture selected, so one rotation and two zooms act on it; after
		// reopening it must show 11.25 degrees and zoom factor 3.
		tool(bench, R.id.button3);
		tool(bench, R.id.button1);
		tool(bench, R.id.button1);

		// The text becomes child 1. Its drag selects it for two rotations (22.5 degrees) and one
		// zoom (size 44), then the edit and colour dialogs set Hello and white.
		clickInMenu(bench, R.id.button3);
		TextObject text = (TextObject) area.getChildAt(1);
		drag(text, 20, 200);
		tool(bench, R.id.button3);
		tool(bench, R.id.button3);
		tool(bench, R.id.button1);
		tool(bench, R.id.button7);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editText1)).setText("Hello");
		answer(R.id.button1);
		tool(bench, R.id.button8);
		ShadowDialog.getLatestDialog().findViewById(R.id.white_tale).performClick();
		answer(R.id.button1);
		// button4 copies the selected text, so three objects are stored.
		tool(bench, R.id.button4);
		save(bench);

		bench = openFirst();
		area = bench.findViewById(R.id.workArea);
		assertEquals(3, area.getChildCount());
		picture = (GraphicObject) area.getChildAt(0);
		assertEquals("shapes/red_circle", picture.getBitmapName());
		assertEquals(50f, picture.getX(), 0.5f);
		assertEquals(30f, picture.getY(), 0.5f);
		assertEquals(11.25f, picture.getRotation(), 0f);
		assertEquals(3, picture.getZoomFactor());
		// Zoom 3 must draw 216 wide. WorkAreaTest expects 96 at zoom 1 and 144 at zoom 2, so each
		// step adds half the width: 96, 144, 216.
		assertEquals(216, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		text = (TextObject) area.getChildAt(1);
		assertEquals("Hello", text.getText().toString());
		assertEquals(44f, text.getTextSize(), 0f);
		assertEquals(Color.WHITE, text.getCurrentTextColor());
		assertEquals(20f, text.getX(), 0.5f);
		assertEquals(200f, text.getY(), 0.5f);
		assertEquals(22.5f, text.getRotation(), 0f);

		// the copy, stored by the first save, is deleted and does not come back
		tap(area.getChildAt(2));
		// button5 deletes the tapped copy; after the second save only the picture and the text
		// remain stored.
		tool(bench, R.id.button5);
		save(bench);
		Project project = new DataManager(app).loadProjectsList().get(0);
		assertEquals(2, new DataManager(app).loadProject(project).getPages().get(0).getObjects().size());
	}

	@Test
	public void recreatedBenchShowsTheSamePageAndObjects() {
		launch();
		Project stored = saved("Album", 3, "Three");
		// The page at index 1 is dropped and the project stored before it is opened from the list.
		stored.deletePage(1);
		new DataManager(app).SaveProject(stored);
		ProjectsActivity projects = launch();
		((ListView) projects.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
		idle();
		// The controller is kept so this same activity can later save its state and be destroyed.
		ActivityController<WorkBench> controller = Robolectric.buildActivity(WorkBench.class,
				shadowOf(projects).getNextStartedActivity()).setup();
		WorkBench bench = controller.get();
		// This page must come back after the rebuild: the bench is checked to be on order 3.
		tapPage(pages(bench), 2);
		TextObject text = (TextObject) ((ViewGroup) bench.findViewById(R.id.workArea)).getChildAt(0);
		tap(text);
		tool(bench, R.id.button3);
		// One rotation gives 11.25 degrees and button6 locks the page; both must survive the
		// rebuild.
		tool(bench, R.id.button6);

		// the screen turns: the state goes through a parcel into a new WorkBench
		Bundle state = new Bundle();
		controller.saveInstanceState(state).pause().stop().destroy();
		// Writing the bundle into a Parcel and reading it back passes every saved value through
		// real parcelling instead of handing the same objects over; setDataPosition(0) rewinds so
		// the read starts at the beginning.
		Parcel parcel = Parcel.obtain();
		state.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle restored = parcel.readBundle(getClass().getClassLoader());
		bench = Robolectric.buildActivity(WorkBench.class, bench.getIntent()).setup(restored).get();
		idle();

		assertEquals(3, CurrentWorkSpace.getCurrentPage().getOrder());
		assertTrue(CurrentWorkSpace.getCurrentProject().isModified());
		ViewGroup area = bench.findViewById(R.id.workArea);
		assertEquals(1, area.getChildCount());
		TextObject shown = (TextObject) area.getChildAt(0);
		// The text shown must be a new view built for the new bench, not the old view carried
		// over.
		assertNotSame(text, shown);
		assertSame(bench, shown.getContext());
		assertEquals("Three", shown.getText().toString());
		assertEquals(11.25f, shown.getRotation(), 0f);
		assertTrue(CurrentWorkSpace.getCurrentPage().isLocked());
		assertTrue(shown.getLocked());
	}

	/** A new project made on the projects screen, its work bench run to resumed. */
	private ActivityController<WorkBench> newProjectBench() {
		ProjectsActivity projects = launch();
		create(projects, "Album", "Ann");
		return Robolectric.buildActivity(WorkBench.class,
				shadowOf(projects).getNextStartedActivity()).setup();
	}

	@Test
	public void benchLeftOpenOnAClosedProjectResumesAndSavesItsState() {
		ActivityController<WorkBench> controller = newProjectBench();
		WorkBench bench = controller.get();
		pages(bench);
		click(bench, R.id.button_open);
		// The bench is stopped but not destroyed, as when another activity covers it.
		controller.pause().stop();
		ProjectsActivity projects = next(bench, ProjectsActivity.class);
		menu(projects, R.id.action_save);
		// No drops the project and back finishes the projects screen, so the stopped bench comes
		// back with no project open.
		answer(R.id.button2);
		projects.onBackPressed();
		assertTrue(projects.isFinishing());

		// Resuming and saving state with no current project must not fail, and the saved state
		// must hold no currentProject entry.
		controller.restart().resume();
		idle();
		Bundle state = new Bundle();
		controller.pause().stop().saveInstanceState(state);
		assertNull(CurrentWorkSpace.getCurrentProject());
		assertFalse(state.containsKey("currentProject"));
	}

	@Test
	public void dialogsOpenWhenTheScreenIsRecreatedStillAnswer() {
		ActivityController<WorkBench> controller = newProjectBench();
		clickInMenu(controller.get(), R.id.button3);
		// For the edit dialog and then the colour dialog, each dialog is opened on the tapped text
		// and the bench is recreated while it shows. The dialog shown after recreation is answered
		// with button1 and must then close.
		for (int tool : new int[] { R.id.button7, R.id.button8 }) {
			WorkBench bench = controller.get();
			tap(((ViewGroup) bench.findViewById(R.id.workArea)).getChildAt(0));
			tool(bench, tool);
			controller.recreate();
			idle();
			answer(R.id.button1);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}

		click(controller.get(), R.id.button_open);
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		// The projects screen is built from the intent that button_open started, so it can be
		// recreated while its save prompt is showing.
		ActivityController<ProjectsActivity> projects = Robolectric.buildActivity(
				ProjectsActivity.class, intent).setup();
		idle();
		menu(projects.get(), R.id.action_save);
		projects.recreate();
		idle();
		Dialog prompt = ShadowDialog.getLatestDialog();
		// The prompt shown after recreation still has its YES label, and answering it stores the
		// project, which clears its modified flag.
		assertEquals("YES", ((Button) prompt.findViewById(R.id.button1)).getText().toString());
		answer(R.id.button1);
		assertFalse(CurrentWorkSpace.getCurrentProject().isModified());
	}
}
