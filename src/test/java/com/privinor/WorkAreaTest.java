/*
 * Robolectric tests of the page's work area in WorkBench: tap to select, drag to move, locking,
 * the bar buttons, and undo and redo. Before each test a new project's bench is opened. Texts are
 * added through the objects menu's text button and pictures are put in directly. Checks read
 * position, size and rotation from the views, selection from the drawn frame, and the page from
 * CurrentWorkSpace or a reloaded project.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.privinor.managers.DataManager;
import com.privinor.model.GraphicObject;
import com.privinor.model.Page;
import com.privinor.model.TextObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class WorkAreaTest extends AppTest {
	private WorkBench bench;
	private ViewGroup area;

	@Before
	public void openBench() {
		bench = newProject("Album");
		area = bench.findViewById(R.id.workArea);
	}

	private TextObject putText() {
		// The new text is expected as the last child of the area.
		clickInMenu(bench, R.id.button3);
		return (TextObject) area.getChildAt(area.getChildCount() - 1);
	}

	/** Whether the object shows the red frame of the selected one. */
	private static boolean framed(View view) {
		// The view must already be laid out: createBitmap throws for a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// Samples the pixel five in from the left edge at half height, where a selected object's
		// frame is expected.
		return bitmap.getPixel(5, view.getHeight() / 2) == Color.RED;
	}

	private void tool(int id) {
		tool(bench, id);
	}

	@Test
	public void tapSelectsOneObjectAndDragMovesItUnlessLocked() {
		TextObject first = putText();
		// A drag both moves the text and selects it.
		drag(first, 60, 40);
		assertEquals(60f, first.getX(), 0.5f);
		assertEquals(40f, first.getY(), 0.5f);
		assertTrue(framed(first));

		TextObject second = putText();
		tap(second);
		assertTrue(framed(second));
		assertFalse(framed(first));

		// button6 locks the whole page, so a drag leaves the object at x 0; pressing it again
		// unlocks the page.
		tool(R.id.button6);
		assertTrue(CurrentWorkSpace.getCurrentPage().isLocked());
		drag(second, 30, 30);
		assertEquals(0f, second.getX(), 0.5f);
		tool(R.id.button6);
		drag(second, 30, 30);
		assertEquals(30f, second.getX(), 0.5f);
	}

	@Test
	public void barButtonsActOnTheSelectedObjectAndMarkTheProjectModified() {
		TextObject text = putText();
		assertTrue(CurrentWorkSpace.getCurrentProject().isModified());
		// A freshly placed text is not selected, so none of these buttons acts on it: it keeps
		// rotation 0 and size 40, and no copy appears.
		for (int id : new int[] { R.id.button1, R.id.button2, R.id.button3, R.id.button4,
				R.id.button5, R.id.button7, R.id.button8 }) {
			tool(id);
		}
		assertEquals(1, area.getChildCount());
		assertEquals(0f, text.getRotation(), 0f);
		assertEquals(40f, text.getTextSize(), 0f);

		tap(text);
		// Once the text is tapped, zoom in adds 4 to the size, zoom out takes the 4 away, and one
		// rotation step is 11.25 degrees.
		tool(R.id.button1);
		assertEquals(44f, text.getTextSize(), 0f);
		tool(R.id.button2);
		assertEquals(40f, text.getTextSize(), 0f);
		tool(R.id.button3);
		assertEquals(11.25f, text.getRotation(), 0f);

		// A copy goes both into the area and into the page's objects. Delete then marks the
		// original as deleted and takes it off the area, leaving the copy at index 0.
		tool(R.id.button4);
		assertEquals(2, area.getChildCount());
		assertEquals(2, CurrentWorkSpace.getCurrentPage().getObjects().size());
		tool(R.id.button5);
		assertTrue(text.isDeleted());
		assertEquals(1, area.getChildCount());

		TextObject copy = (TextObject) area.getChildAt(0);
		tap(copy);
		// The edit dialog opens holding the current text.
		tool(R.id.button7);
		Dialog edit = ShadowDialog.getLatestDialog();
		assertEquals("Text", ((EditText) edit.findViewById(R.id.editText1)).getText().toString());
		((EditText) edit.findViewById(R.id.editText1)).setText("Hello");
		answer(R.id.button1);
		assertEquals("Hello", copy.getText().toString());

		tool(R.id.button8);
		Dialog colour = ShadowDialog.getLatestDialog();
		colour.findViewById(R.id.white_tale).performClick();
		answer(R.id.button1);
		assertEquals(Color.WHITE, copy.getColor());

		// edit and colour leave a picture alone
		GraphicObject picture = new GraphicObject(bench, "shapes/none", "-1", 0, 0, 1, 0);
		bench.putObjectIntoWorkBenchArea(picture);
		idle();
		tap(picture);
		// For a picture neither edit nor colour opens a dialog, so the latest dialog is still the
		// colour one.
		tool(R.id.button7);
		tool(R.id.button8);
		assertSame(colour, ShadowDialog.getLatestDialog());
	}

	@Test
	public void zoomOutLeavesADraggedTextWhereItIs() {
		TextObject text = putText();
		drag(text, 60, 220);
		tool(R.id.button1);
		tool(R.id.button2);
		assertEquals(40f, text.getTextSize(), 0f);
		assertEquals(60f, text.getX(), 0.5f);
		assertEquals(220f, text.getY(), 0.5f);
	}

	@Test
	@Config(qualifiers = "420dpi")
	public void textKeepsItsPixelSizeThroughZoomUndoCopyAndSaveOnADenserScreen() {
		TextObject text = putText();
		// At 420dpi a new text starts at 53, not 40. A zoom step adds 5.25 instead of 4, that is 4
		// × 420 / 320. Undo, a copy, and a stored and reloaded page all keep 58.25.
		assertEquals(53f, text.getTextSize(), 0.01f);
		tap(text);
		tool(R.id.button1);
		assertEquals(58.25f, text.getTextSize(), 0.01f);
		tool(R.id.button2);
		assertEquals(53f, text.getTextSize(), 0.01f);
		// Undo steps back past the zoom out, to the zoomed size.
		menu(bench, R.id.action_undo);
		assertEquals(58.25f, text.getTextSize(), 0.01f);
		tap(text);
		tool(R.id.button4);
		assertEquals(58.25f, ((TextObject) area.getChildAt(1)).getTextSize(), 0.01f);

		new DataManager(app).SaveProject(CurrentWorkSpace.getCurrentProject());
		Page stored = reload(CurrentWorkSpace.getCurrentProject().getId()).getPages().get(0);
		assertEquals(58.25f, ((TextObject) stored.getObjects().get(1)).getTextSize(), 0.01f);
	}

	@Test
	public void undoAndRedoTakeAPictureBackToEachZoomAndACopyKeepsIt() {
		firstStart();
		GraphicObject picture = new GraphicObject(bench, "shapes/red_circle", "-1", 0, 0, 1, 0);
		bench.putObjectIntoWorkBenchArea(picture);
		idle();
		tap(picture);
		// After one zoom, undo returns to factor 1 and a 96-wide bitmap, and redo to factor 2 and
		// 144 wide, so the bitmap is remade along with the factor.
		tool(R.id.button1);
		menu(bench, R.id.action_undo);
		assertEquals(1, picture.getZoomFactor());
		assertEquals(96, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		menu(bench, R.id.action_redo);
		assertEquals(2, picture.getZoomFactor());
		assertEquals(144, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		// a copy keeps the zoom
		tap(picture);
		tool(R.id.button4);
		GraphicObject copy = (GraphicObject) area.getChildAt(1);
		assertEquals(2, copy.getZoomFactor());
		assertEquals(144, ((BitmapDrawable) copy.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void undoAndRedoWalkThroughTheRecordedStates() {
		TextObject text = putText();
		drag(text, 60, 40);

		// Three states are recorded: empty, text placed at x 0, text dragged. Each undo steps back
		// one and each redo forward one; a redo at the newest state changes nothing.
		menu(bench, R.id.action_undo);
		assertEquals(0f, text.getX(), 0.5f);
		assertEquals(1, area.getChildCount());
		menu(bench, R.id.action_undo);
		assertEquals(0, area.getChildCount());

		menu(bench, R.id.action_redo);
		assertEquals(1, area.getChildCount());
		assertEquals(0f, text.getX(), 0.5f);
		menu(bench, R.id.action_redo);
		assertEquals(60f, text.getX(), 0.5f);
		assertEquals(40f, text.getY(), 0.5f);
		menu(bench, R.id.action_redo);
		assertEquals(60f, text.getX(), 0.5f);
	}
}
