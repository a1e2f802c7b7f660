/*
 * Tests page and object rules with no screen. Several steps of history undo and redo in order, and
 * a new step clears redo. Locking stops both text and picture objects from moving or rotating. A
 * picture's zoom stays between 1 and 4. Each test sets a fresh project and page as current, since
 * history and objects read them from CurrentWorkSpace.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.privinor.model.GenericObject;
import com.privinor.model.GraphicObject;
import com.privinor.model.Page;
import com.privinor.model.Project;
import com.privinor.model.TextObject;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;

public class ModelRulesTest extends AppTest {
	private Page page;

	@Before
	public void openPage() {
		CurrentWorkSpace.setCurrentProject(new Project("1", "Album", "t", "t", "Ann"));
		page = new Page(1, 1, 1, -1);
		CurrentWorkSpace.setCurrentPage(page);
	}

	/**
	 * Writes an 8 by 8 PNG into the app's "shapes" directory and makes a picture object named
	 * "shapes/dot" from it.
	 */
	private GraphicObject picture() throws Exception {
		File dir = app.getDir("shapes", Context.MODE_PRIVATE);
		try (FileOutputStream out = new FileOutputStream(new File(dir, "dot.png"))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return new GraphicObject(app, "shapes/dot", "-1", 0, 0, 1, 0);
	}

	@Test
	public void historyUndoesAndRedoesSeveralStepsAndANewChangeDropsTheRedo() {
		TextObject text = new TextObject(app, "T", 40, Color.BLACK, 0, 0, 0, "-1");
		// Three steps, each recorded before its change: add, move to x 10, zoom up.
		page.addToStory();
		page.addObject(text);
		page.addToStory();
		text.setX(10);
		page.addToStory();
		text.zoomUp();
		// Recording history marks the project as modified.
		assertTrue(CurrentWorkSpace.getCurrentProject().isModified());

		page.undoCommand();
		// zoomUp took the text from 40 to 44; one undo gives back 40 and keeps x at 10.
		assertEquals(40f, text.getTextSize(), 0f);
		assertEquals(10f, text.getX(), 0f);
		page.undoCommand();
		assertEquals(0f, text.getX(), 0f);
		page.undoCommand();
		assertTrue(text.isDeleted());
		// An undo with no older step left changes nothing.
		page.undoCommand();
		assertTrue(text.isDeleted());

		page.redoCommand();
		assertFalse(text.isDeleted());
		page.redoCommand();
		assertEquals(10f, text.getX(), 0f);
		page.redoCommand();
		assertEquals(44f, text.getTextSize(), 0f);

		page.undoCommand();
		page.undoCommand();
		// Two undos bring x back to 0. The new step then clears redo, so the redo below does not
		// restore x 10, and undo takes back only the y change.
		page.addToStory();
		text.setY(5);
		page.redoCommand();
		assertEquals(0f, text.getX(), 0f);
		assertEquals(5f, text.getY(), 0f);
		page.undoCommand();
		assertEquals(0f, text.getY(), 0f);
	}

	@Test
	public void lockedObjectsNeitherMoveNorRotate() throws Exception {
		RelativeLayout parent = new RelativeLayout(app);
		GenericObject[] objects = { new TextObject(app, "T", 40, Color.BLACK, 0, 0, 0, "-1"), picture() };
		for (GenericObject object : objects) {
			parent.addView((View) object);
			page.addObject(object);
		}
		page.lockAll();
		for (GenericObject object : objects) {
			object.changePosition(50, 50);
			// rotate gives -1 for a locked object and an 11.25 degree step otherwise, as the
			// unlocked loop shows.
			assertEquals(-1f, object.rotate(), 0f);
			assertEquals(0, ((RelativeLayout.LayoutParams) ((View) object).getLayoutParams()).leftMargin);
			assertEquals(0f, ((View) object).getRotation(), 0f);
		}
		page.unLockAll();
		for (GenericObject object : objects) {
			object.changePosition(50, 50);
			assertEquals(11.25f, object.rotate(), 0f);
			assertEquals(50, ((RelativeLayout.LayoutParams) ((View) object).getLayoutParams()).leftMargin);
		}
	}

	@Test
	public void pictureZoomStaysBetweenOneAndFour() throws Exception {
		GraphicObject picture = picture();
		for (int i = 0; i < 5; i++) {
			picture.zoomUp();
		}
		// Five zoomUps stop at the cap of 4, where the 8 px bitmap is 27 px wide.
		assertEquals(4, picture.getZoomFactor());
		assertEquals(27, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
		for (int i = 0; i < 5; i++) {
			picture.zoomDown();
		}
		// Five zoomDowns stop at 1, back to the 8 px bitmap.
		assertEquals(1, picture.getZoomFactor());
		assertEquals(8, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}
}
