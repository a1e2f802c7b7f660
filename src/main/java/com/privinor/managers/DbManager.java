package com.privinor.managers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.privinor.R;
import com.privinor.model.GenericObject;
import com.privinor.model.GraphicObject;
import com.privinor.model.ObjectType;
import com.privinor.model.Page;
import com.privinor.model.Project;
import com.privinor.model.Set;
import com.privinor.model.TextObject;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DbManager {

	private static final String TAG = "DbManager";

	/**
	 * Raising this number triggers onUpgrade on devices holding an older file.
	 */
	private static final int DATABASE_VERSION = 8;
	private static String DB_PATH;
	private static String DB_NAME = "mc_data.db";
	private SQLiteDatabase mDb;
	private final Context mCtx;
	private DatabaseHelper mDbHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Left empty because the schema ships in the asset copied by copyDataBase.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			// tables are loaded from a prepared DB
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				// Below version 8 the text columns and fixed sets are added; the orientation
				// column is added on every upgrade. Failures are only logged, so a rerun on an
				// already altered table is silently skipped.
				if (oldVersion < 8) {
					db.execSQL("ALTER TABLE istances ADD color integer;");
					db.execSQL("ALTER TABLE istances ADD text text;");
					// Set ids -1 and -2 and object id -1 are fixed values the rest of the code
					// relies on for text objects and imported images.
					db.execSQL("INSERT INTO objectsSet (_id, nome, type) VALUES(-1,'default','default');");
					db.execSQL("INSERT INTO objectsSet (_id, nome, type) VALUES(-2,'image_library','default');");
					db.execSQL("INSERT INTO objects (_id, objectsSet, nome, image) VALUES(-1,-1, 'Text', '1');");
				}
				db.execSQL("ALTER TABLE pages ADD orientation integer;");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Constructor
	 */
	public DbManager(Context ctx) {
		this.mCtx = ctx;
		// The path is static and rewritten by every constructor; open and checkDataBase read it,
		// so a DbManager must exist first. It is the folder where the helper makes the file.
		DB_PATH = ctx.getDatabasePath(DB_NAME).getParent() + "/";
	}

	/**
	 * Create a database instance and check if the prepared DB exists to copy into
	 */
	public void createDataBase() throws IOException {
		// Existence must be checked before getWritableDatabase, which creates an empty file and
		// would make the check always succeed.
		boolean dbExist = checkDataBase();
		this.mDbHelper = new DatabaseHelper(mCtx);
		this.mDb = mDbHelper.getWritableDatabase();
		if (!dbExist) {
			try {
				// The asset overwrites the empty file the helper just created.
				copyDataBase();
			} catch (Exception e) {
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time
	 * 
	 * @return true if it exists and can be opened, false otherwise
	 */
	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;
		try {
			String myPath = DB_PATH + DB_NAME;
			checkDB = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			e.printStackTrace();
		}

		if (checkDB != null) {
			checkDB.close();
		}

		// A file that fails to open read-only counts as missing and would be overwritten.
		return checkDB != null;
	}

	/**
	 * Copy the input stream into the output stream for the name of the path
	 */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = mCtx.getAssets().open(DB_NAME);
		// Path to the just created empty db
		String outFileName = DB_PATH + DB_NAME;
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);
		// transfer bytes from the inputfile to the output file
		byte[] buffer = new byte[1024];
		int length;
		// Streams are not closed if a read or write throws.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Open the database for reading and writing
	 */
	public DbManager open() throws SQLException {
		String myPath = DB_PATH + DB_NAME;
		try {
			// On failure mDb keeps any earlier value or stays null, and later queries fail inside
			// their own catch blocks.
			mDb = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return this;
	}

	/**
	 * Close the opened database
	 */
	public void close() {
		if (mDb != null)
			mDb.close();
	}

	/**
	 * Modify the table structures to upgrade from version 1 to version 2
	 */
	public void upgradeVersion1_2() {
		try {
			mDb.execSQL("ALTER TABLE istances ADD color integer;");
			mDb.execSQL("ALTER TABLE istances ADD text text;");
			mDb.execSQL("INSERT INTO objectsSet (_id, nome, type) VALUES(-1,'default','default');");
			mDb.execSQL("INSERT INTO objectsSet (_id, nome, type) VALUES(-2,'image_library','default');");
			mDb.execSQL("INSERT INTO objects (_id, objectsSet, nome, image) VALUES(-1,-1, 'Text', '1');");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Select objectsSet from database
	 */
	public ArrayList<Set> getObjectsSet(String idSet) {
		// Ids are concatenated into the where clause, so they must be numeric strings.
		String where = "nome!='default'";
		ArrayList<Set> mList = new ArrayList<Set>();
		if (idSet != null)
			where = "_id =" + idSet;
		try {
			Cursor c = mDb.query("objectsSet", new String[] { "_id", "nome",
					"type" }, where, null, null, null, null);
			while (c.moveToNext()) {
				Set set = new Set();
				set.set_id(c.getString(0));
				set.setNome(c.getString(1));
				set.setType(c.getString(2));
				// Each set loads its objects with a second query, which also builds every bitmap.
				set.setObjects(getObjectsBySet(set.getNome(), set.get_id()));
				mList.add(set);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return mList;
	}

	/**
	 * Select ObjectType by table objectsSet
	 */
	public ArrayList<ObjectType> getObjectsBySet(String setName, String idSet) {
		ArrayList<ObjectType> lObjects = new ArrayList<ObjectType>();
		try {
			Cursor c = mDb.query("objects", new String[] { "_id",
					"objectsSet", "nome", "image" }, "objectsSet = " + idSet,
					null, null, null, null);
			while (c.moveToNext()) {
				ObjectType obj = new ObjectType();
				obj.set_id(c.getString(0));
				obj.setNome(c.getString(2));
				obj.setSetName(setName);
				obj.setImageName(c.getString(3));
				obj.setImageBitmap(mCtx);
				lObjects.add(obj);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return lObjects;
	}

	/**
	 * Insert a project into its table
	 */
	public int insertProject(String n, String tsc, String tsm, String a) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("nome", n);
		initialValues.put("timeStampCreazione", tsc);
		initialValues.put("timeStampModifica", tsm);
		initialValues.put("autore", a);
		long conta = -2;
		try {
			conta = mDb.insert("projects", null, initialValues);
			// The new id is read back as the largest _id, unless the insert failed with -1; this
			// assumes no concurrent insert and ids only growing.
			String query = "SELECT MAX(_id) AS max_id FROM projects";
			Cursor cursor = mDb.rawQuery(query, null);
			cursor.moveToFirst();
			conta = conta == -1 ? -1 : cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) conta;
	}

	/**
	 * Select projects and put them into a ArrayList, choosing between one
	 * specific / all
	 */
	public ArrayList<Project> projectSelect(String idprj) {
		ArrayList<Project> pList = new ArrayList<Project>();
		String where = null;
		if (!idprj.equals("-1"))
			where = "_id = " + idprj;
		try {
			Cursor c = mDb.query("projects", new String[] { "_id", "nome",
					"timeStampCreazione", "timeStampModifica", "autore" },
					where, null, null, null, null);
			while (c.moveToNext()) {
				Project pr = new Project(c.getString(0), c.getString(1),
						c.getString(2), c.getString(3), c.getString(4));
				pList.add(pr);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		return pList;
	}

	/**
	 * Update a project name
	 */
	public int updateProject(String n, String tsm, String a, String id) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("nome", n);
		initialValues.put("timeStampModifica", tsm);
		initialValues.put("autore", a);
		long risp = mDb.update("projects", initialValues, "_id =" + id, null);
		return (int) risp;
	}

	/**
	 * Delete a project
	 */
	public int deleteProject(String id) {
		long conta = mDb.delete("projects", "_id = " + id, null);
		return (int) conta;
	}

	/**
	 * Insert a page into its table Return the newly inserted page id
	 */
	public int insertPage(int prj, int o, int orientation) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("project", prj);
		initialValues.put("orderPage", o);
		initialValues.put("orientation", orientation);
		long conta = -2;
		try {
			conta = mDb.insert("pages", null, initialValues);
			// Limited to the project just written to, so the page id is the newest in that
			// project.
			String query = "SELECT MAX(_id) AS max_id FROM pages WHERE project=" + prj;
			Cursor cursor = mDb.rawQuery(query, null);
			cursor.moveToFirst();
			conta = conta == -1 ? -1 : cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return (int) conta;
	}

	/**
	 * Update a page
	 * 
	 * @param prj
	 *            -> Page project id
	 * @param o
	 *            -> Page order number
	 * @param id
	 *            -> Page identification
	 */
	public int updatePage(int prj, int o, int id, int orientation) {
		ContentValues initialValues = new ContentValues();
		long risp = -1;
		initialValues.put("project", prj);
		initialValues.put("orderPage", o);
		initialValues.put("orientation", orientation);
		try {
			risp = mDb.update("pages", initialValues, "_id =" + id, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (int) risp;
	}

	/**
	 * Select pages and put them into a ArrayList, basing on their project id
	 */
	public ArrayList<Page> pagesSelect(String idprj) {
		ArrayList<Page> pList = new ArrayList<Page>();
		try {
			Cursor c = mDb.rawQuery(
					"SELECT _id, project, orderPage, orientation from pages where project="
							+ idprj + " order by orderPage asc", null);
			while (c.moveToNext()) {
				Page page = new Page(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3));
				pList.add(page);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pList;
	}

	/**
	 * Delete the pages of a project having the given order
	 */
	public int pagesDelete(String proj, String order) {
		int conta = 0;
		String where = "project = " + proj + " and orderPage = " + order;
		try {
			conta = mDb.delete("pages", where, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return conta;
	}

	/**
	 * Insert an object in a page
	 */
	public int insertInstance(int prj, int p, String obj, float x, float y,
			float r, float s, int c, String t) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("project", prj);
		initialValues.put("page", p);
		initialValues.put("object", obj);
		initialValues.put("xcoord", x);
		initialValues.put("ycoord", y);
		initialValues.put("rotation", r);
		initialValues.put("scale", s);
		initialValues.put("color", c);
		initialValues.put("text", t);
		long conta = -2;
		try {
			conta = mDb.insert("istances", null, initialValues);
			// Reads the overall maximum id of the table; a failed insert keeps -1.
			String query = "SELECT MAX(_id) AS max_id FROM istances";
			Cursor cursor = mDb.rawQuery(query, null);
			cursor.moveToFirst();
			conta = conta == -1 ? -1 : cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			// Shows a toast, so this must run on a thread with a looper.
			Toast.makeText(mCtx, mCtx.getString(R.string.generic_error),
					Toast.LENGTH_SHORT).show();
		}
		return (int) conta;
	}

	/**
	 * Delete an object instance
	 */
	public int instanceDelete(String id) {
		long conta = mDb.delete("istances", "_id = " + id, null);
		return (int) conta;
	}

	/**
	 * Update an object in a page
	 */
	public int updateInstance(int prj, int p, String obj, float x, float y,
			float r, float s, String id, int c, String t) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("project", prj);
		initialValues.put("page", p);
		initialValues.put("object", obj);
		initialValues.put("xcoord", x);
		initialValues.put("ycoord", y);
		initialValues.put("rotation", r);
		initialValues.put("scale", s);
		initialValues.put("color", c);
		initialValues.put("text", t);
		long risp = mDb.update("istances", initialValues, "_id =" + id, null);
		return (int) risp;
	}

	/**
	 * Select instances and put them into a ArrayList, basing on their project
	 * and page id
	 */
	public ArrayList<GenericObject> instancesSelect(String idprj, String page) {
		ArrayList<GenericObject> bList = new ArrayList<GenericObject>();
		try {
			Cursor c = mDb.query("istances", new String[] { "_id", "project",
					"page", "object", "xcoord", "ycoord", "rotation", "scale",
					"color", "text" }, "project = " + idprj + " and page="
					+ page, null, null, null, null);
			while (c.moveToNext()) {
				// Column 3 holds the object name; "-1" marks a text instance, as written by
				// SaveProject.
				if (c.getString(3).equals("-1")) {
					// The scale column holds the text size in pixels, read whole as it was stored.
					TextObject tO = new TextObject(mCtx, c.getString(9),
							c.getFloat(7), c.getInt(8), c.getFloat(4),
							c.getFloat(5), c.getFloat(6), c.getString(0));
					bList.add(tO);
				} else {
					GraphicObject gO = new GraphicObject(mCtx, c.getString(3),
							c.getString(0), c.getFloat(4), c.getFloat(5),
							c.getInt(7), c.getFloat(6));
					bList.add(gO);
					// Zoom is read back from the scale column as an int, dropping any fractional
					// zoom factor saved earlier.
					gO.setZoom(c.getInt(7));
				}
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bList;
	}

	/**
	 * Insert an objectsSet
	 */
	public int setInsert(String id, String nome, String t) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("_id", id);
		initialValues.put("nome", nome);
		initialValues.put("type", t);
		long conta = mDb.insert("objectsSet", null, initialValues);
		return (int) conta;
	}

	/**
	 * Delete an ObjectsSet
	 */
	public int setDelete(String id) {
		long conta = mDb.delete("objectsSet", "_id = " + id, null);
		return (int) conta;
	}

	/**
	 * Insert a new row into the objects table, or look up the existing one by
	 * image if the insert fails
	 */
	public int objectInsert(String set, String nome, String image) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("nome", nome);
		initialValues.put("objectsSet", set);
		initialValues.put("image", image);
		long conta = -2;
		try {
			conta = mDb.insert("objects", null, initialValues);
			String query = "SELECT MAX(_id) AS max_id FROM objects";
			String[] args = null;
			// A failed insert returns -1; the existing row with the same image is then looked up
			// and its id returned instead. If none exists, getInt on an empty cursor throws
			// outside the SQLException catch.
			if (conta <= 0) {
				query = "SELECT _id FROM objects WHERE image=?";
				args = new String[] { image };
			}
			Cursor cursor = mDb.rawQuery(query, args);
			cursor.moveToFirst();
			conta = cursor.getInt(0);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return (int) conta;
	}
}
