package com.privinor.managers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.privinor.model.GenericObject;
import com.privinor.model.GraphicObject;
import com.privinor.model.Page;
import com.privinor.model.Project;
import com.privinor.model.Set;
import com.privinor.model.TextObject;

import java.io.IOException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DataManager {
	Context context;

	public DataManager(Context c) {
		context = c;
	}

	/**
	 * Save a Project into the database
	 */
	public int SaveProject(Project currentProject) {
		int result = 0;
		DbManager db = new DbManager(context);
		db.open();

		int conta = 0;
		if (currentProject.isNewProject()) {
			conta = db.insertProject(currentProject.getNome(),
					currentProject.getTimeStampCreazione(),
					currentProject.getTimeStampModifica(),
					currentProject.getAutore());
			currentProject.setId(String.valueOf(conta));
			// a failed insert keeps the project new, so that the next save inserts it again
			currentProject.setNewProject(conta <= 0);
		} else {
			SimpleDateFormat sdfDateTime = new SimpleDateFormat(
					"yyyy-MM-dd/HH:mm:ss", Locale.ITALY);
			String currentTimeStamp = sdfDateTime.format(new Date(System
					.currentTimeMillis()));
			conta = db.updateProject(currentProject.getNome(),
					currentTimeStamp, currentProject.getAutore(),
					currentProject.getId());
			// The update result is discarded; the project id already stored on the object is
			// reused as the foreign key for pages and instances.
			conta = Integer.parseInt(currentProject.getId());
		}
		int idPage = 0;

		// A failed insert leaves conta at -1, -2 or 0, so nothing below runs, pages and objects
		// stay unsaved and -1 is returned.
		if (conta > 0) {
			ArrayList<Page> pages = currentProject.getPages();
			int n = currentProject.getPagesNumber();
			for (int i = 0; i < n; i++) {
				if (pages.get(i).isDeleted()) {
					// Deleted pages are removed by project and order, not by id, so every stored
					// page of the project with that order goes; a page never stored has none.
					ArrayList<String> orders = currentProject.getOrders();
					String order = orders.get(i);
					db.pagesDelete(currentProject.getId(), order);
					// Its objects are marked deleted, so the walk below removes the stored ones
					// and stores none.
					for (GenericObject object : pages.get(i).getObjects())
						object.deleteObject();
				} else if (pages.get(i).getId() == -1) {
					// A page id of -1 marks a page never stored; the id returned by the insert is
					// written back so the next save takes the update branch.
					idPage = db.insertPage(conta, pages.get(i).getOrder(), pages.get(i).getOrientation());
					pages.get(i).setId(idPage);
				} else {
					db.updatePage(conta, pages.get(i).getOrder(), pages.get(i)
							.getId(), pages.get(i).getOrientation());
					idPage = pages.get(i).getId();
					pages.get(i).setId(idPage);
				}
				// For a deleted page idPage keeps the previous page's value, but only deletes follow.
				ArrayList<GenericObject> lgO = pages.get(i).getObjects();
				for (int j = 0; j < lgO.size(); j++) {
					if (lgO.get(j) instanceof GraphicObject) {
						GraphicObject gO = (GraphicObject) lgO.get(j);
						if (gO.isDeleted()) {
							// A database id of "-1" means the object was never stored, so a
							// deleted unsaved object needs no delete.
							if (!gO.getDatabaseId().equals("-1"))
								db.instanceDelete(gO.getDatabaseId());
						} else {
							// insert the object
							if (gO.getDatabaseId().equals("-1")) {
								// Graphic objects store their zoom factor in the scale column,
								// colour 0 and empty text.
								int dId = db.insertInstance(conta, idPage,
										gO.getBitmapName(), gO.getX(),
										gO.getY(), gO.getRotation(),
										gO.getZoomFactor(), 0, "");
								gO.setDatabaseId(String.format("%d", dId));
							}
							// update the object
							else {
								db.updateInstance(conta, idPage,
										gO.getBitmapName(), gO.getX(),
										gO.getY(), gO.getRotation(),
										gO.getZoomFactor(), gO.getDatabaseId(),
										0, "");
							}
						}
					} else if (lgO.get(j) instanceof TextObject) {
						TextObject tO = (TextObject) lgO.get(j);
						if (tO.isDeleted()) {
							if (!tO.getDatabaseId().equals("-1"))
								db.instanceDelete(tO.getDatabaseId());
						}
						// insert the object
						else if (tO.getDatabaseId().equals("-1")) {
							// Text objects store "-1" as the object name, which instancesSelect
							// uses to tell them apart; the text size goes into the scale column.
							int dId = db.insertInstance(conta, idPage, "-1",
									tO.getX(), tO.getY(), tO.getRotation(),
									tO.getTextSize(), tO.getColor(),
									tO.getText().toString());
							tO.setDatabaseId(String.valueOf(dId));
						}
						// update the object
						else {
							db.updateInstance(conta, idPage, "-1", tO.getX(),
									tO.getY(), tO.getRotation(),
									tO.getTextSize(), tO.getDatabaseId(),
									tO.getColor(), tO.getText().toString());
						}
					}
				}
			}
		} else {
			result = -1;
		}
		db.close();
		// Returns 0 once saved; callers read the assigned ids from the project itself.
		return result;
	}

	/**
	 * Load a project from the database
	 */
	public Project loadProject(Project currentProject) {
		DbManager db = new DbManager(context);
		db.open();
		// Pages come back ordered by orderPage, so addPage receives them in display order.
		ArrayList<Page> pages = db.pagesSelect(currentProject.getId());
		for (Page p : pages) {
			currentProject.addPage(p);
			ArrayList<GenericObject> instances = db.instancesSelect(
					currentProject.getId(), String.format("%d", p.getId()));
			p.setObjects(instances);
		}
		db.close();
		// Marking the project as not new makes the next SaveProject update it instead of inserting
		// a duplicate.
		currentProject.setNewProject(false);
		return currentProject;
	}

	/**
	 * Load the list of projects
	 */
	public ArrayList<Project> loadProjectsList() {
		DbManager db = new DbManager(context);
		db.open();
		// "-1" selects every project with no where clause.
		ArrayList<Project> pList = db.projectSelect("-1");
		db.close();
		return pList;
	}

	/**
	 * Load the list of object sets
	 */
	public ArrayList<Set> loadSetList() {
		DbManager db = new DbManager(context);
		db.open();
		// A null id lists every set except the one named 'default'.
		ArrayList<Set> lSet = db.getObjectsSet(null);
		db.close();
		return lSet;
	}

	/**
	 * Copy the image behind the given uri into the package directory and
	 * return its name, or null if the copy fails
	 */
	public String loadExternalImage(Context context, Uri targetUri) {
		String result = null;
		String pictureName = null;
		String picturePath = null;
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(targetUri,
					filePathColumn, null, null, null);
			// The returned path comes from the MediaStore DATA column; a uri without that column
			// or without a row gives no path and the copy is skipped by the catch.
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			picturePath = cursor.getString(columnIndex);
			cursor.close();
			int index = picturePath.lastIndexOf('/');
			// Only the file name after the last '/' is kept, e.g. "/sdcard/DCIM/a.jpg" gives
			// "a.jpg".
			pictureName = picturePath.substring(index + 1);
			PackageManager manager = new PackageManager(context);
			try {
				if (manager.copyFile(picturePath, "image_library"))
					result = pictureName;
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	public int createObject(String picture) {
		// Expects "set/image"; without a '/' index is -1 and substring(0, -1) throws.
		int index = picture.indexOf('/');
		String setName = picture.substring(0, index);
		String imageName = picture.substring(index + 1);
		DbManager db = new DbManager(context);
		db.open();
		// Imported images always go into set -2, the image_library set created by the upgrade.
		int conta = db.objectInsert("-2", setName, imageName);
		db.close();
		return conta;
	}
}
