/*
 * Tests the object sets. The service run at first start installs the bundled shapes pack only
 * once, with images for the screen's density or the nearest one. Tapping a pack image in the
 * drawer places it on the page. A gallery pick is copied into image_library, shown, and listed
 * once however often it is picked. Gallery answers the media query the import makes, and AppTest's
 * helpers drive the screens.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;

import com.privinor.managers.DataManager;
import com.privinor.model.GraphicObject;
import com.privinor.model.ObjectType;
import com.privinor.model.Set;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class ObjectSetsTest extends AppTest {

	/** The device's gallery: a picked picture's row names its file in the _data column. */
	public static class Gallery extends ContentProvider {
		/**
		 * The path every query returns; null gives an empty cursor.
		 */
		static String picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A single _data column, the one the import reads the file path from.
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			if (picture != null)
				cursor.addRow(new Object[] { picture });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Returns the objects of the first stored set with that name, or null.
	 */
	private ArrayList<ObjectType> objectsOf(String setName) {
		for (Set set : new DataManager(app).loadSetList()) {
			if (set.getNome().equals(setName)) {
				return set.getObjects();
			}
		}
		return null;
	}

	@Test
	public void firstStartInstallsTheBundledPackOnce() {
		firstStart();
		ArrayList<ObjectType> shapes = objectsOf("shapes");
		// At the default density the pack holds three images, each 96 px wide.
		assertEquals(3, shapes.size());
		for (ObjectType object : shapes) {
			assertNotNull(object.getImageBitmap());
			assertEquals(96, object.getImageBitmap().getWidth());
		}
		// The pack's images are copied into the app's private "shapes" directory.
		assertTrue(new File(app.getDir("shapes", Context.MODE_PRIVATE), "red_circle.png").exists());

		firstStart();
		// A second start adds nothing: still two sets, the shapes pack and the image library, and
		// still three shapes.
		assertEquals(2, new DataManager(app).loadSetList().size());
		assertEquals(3, objectsOf("shapes").size());
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void packInstallsTheImagesOfTheScreensDensityOnly() {
		firstStart();
		for (ObjectType object : objectsOf("shapes")) {
			// At hdpi the images are 72 px wide.
			assertEquals(72, object.getImageBitmap().getWidth());
		}
	}

	@Test
	@Config(qualifiers = "xxhdpi")
	public void packOnADensityWithoutAFolderInstallsTheNearestOne() {
		firstStart();
		for (ObjectType object : objectsOf("shapes")) {
			// xxhdpi has no folder of its own, so the nearest density's 96 px images are
			// installed.
			assertEquals(96, object.getImageBitmap().getWidth());
		}
	}

	@Test
	public void objectsMenuListsTheSetAndPutsATappedImageOnThePage() {
		firstStart();
		WorkBench bench = newProject("Album");
		menu(bench, android.R.id.home);
		clickInMenu(bench, R.id.button1);
		// The first drawer button answers with a coming-soon toast; the sets list is in the drawer
		// anyway.
		assertTrue(ShadowToast.getTextOfLatestToast().contains("COMING SOON"));
		ExpandableListView sets = bench.findViewById(R.id.expandableListView1);
		assertEquals(2, sets.getExpandableListAdapter().getGroupCount());
		assertEquals("shapes", ((Set) sets.getExpandableListAdapter().getGroup(1)).getNome());

		sets.expandGroup(1);
		idle();
		// Child 2 is expanded group 1's content row, after the two group headers; group 0 stays
		// collapsed.
		GridView grid = (GridView) ((ViewGroup) sets.getChildAt(2)).findViewById(R.id.gridView1);
		assertEquals(3, grid.getAdapter().getCount());
		// Tapping the second image places a picture named "shapes/green_square".
		grid.performItemClick(grid.getChildAt(1), 1, grid.getAdapter().getItemId(1));
		idle();

		GraphicObject placed = (GraphicObject) ((ViewGroup) bench.findViewById(R.id.workArea)).getChildAt(0);
		assertEquals("shapes/green_square", placed.getBitmapName());
		assertEquals(1, CurrentWorkSpace.getCurrentPage().getObjects().size());
	}

	@Test
	public void importedPictureIsCopiedShownAndListedOnce() throws Exception {
		firstStart();
		File picture = new File(app.getCacheDir(), "holiday.png");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.picture = picture.getAbsolutePath();
		Robolectric.setupContentProvider(Gallery.class, "media");
		WorkBench bench = newProject("Album");
		ViewGroup area = bench.findViewById(R.id.workArea);

		// The same picture is picked twice; each pick adds an object, and both point to one copied
		// file.
		for (int i = 1; i <= 2; i++) {
			clickInMenu(bench, R.id.button2);
			ShadowActivity.IntentForResult pick = shadowOf(bench).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			shadowOf(bench).receiveResult(pick.intent, Activity.RESULT_OK,
					new Intent().setData(Uri.parse("content://media/external/images/media/7")));
			idle();
			assertEquals(i, area.getChildCount());
			assertEquals("image_library/holiday.png", ((GraphicObject) area.getChildAt(i - 1)).getBitmapName());
		}
		assertTrue(new File(app.getDir("image_library", Context.MODE_PRIVATE), "holiday.png").exists());
		// Both the stored set and the drawer's set list hold one entry for the twice-picked
		// picture.
		assertEquals(1, objectsOf("image_library").size());
		ExpandableListView sets = bench.findViewById(R.id.expandableListView1);
		Set library = (Set) sets.getExpandableListAdapter().getGroup(0);
		assertEquals(1, library.getObjects().size());
		// The listed image keeps the picture's 20 px width.
		assertEquals(20, library.getObjects().get(0).getImageBitmap().getWidth());

		// a pick the gallery has no row for adds nothing
		Gallery.picture = null;
		clickInMenu(bench, R.id.button2);
		shadowOf(bench).receiveResult(shadowOf(bench).getNextStartedActivityForResult().intent,
				Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		idle();
		// Still two objects after a pick the gallery has no row for.
		assertEquals(2, area.getChildCount());
	}
}
