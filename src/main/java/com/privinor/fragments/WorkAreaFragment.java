/*
 * Edits the current page of CurrentWorkSpace. refreshWorkArea rebuilds one view per live object
 * and sets the screen orientation from the page. The touch listener selects and drags an object,
 * and the bottom bar and the dialog callbacks act on that object. The options menu runs page-wide
 * commands and redraws afterwards. The selected object is the state these parts share, and each
 * change calls the page's addToStory before it alters anything, so undo returns to the state just
 * before.
 */
package com.privinor.fragments;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privinor.CurrentWorkSpace;
import com.privinor.R;
import com.privinor.WorkBench;
import com.privinor.alerts.CustomAlert;
import com.privinor.managers.PackageManager;
import com.privinor.managers.PdfManager;
import com.privinor.model.GenericObject;
import com.privinor.model.Page;
import com.privinor.model.Project;
import com.privinor.model.TextObject;

/**
 * Shows the current page's objects in a RelativeLayout and edits the selected one with the bar of
 * buttons below it; every change is recorded in the page's history first.
 */
public class WorkAreaFragment extends BaseFragment {
	/**
	 * Dialog tags: setTextByDialog and setColorByDialog check them, so an answer from any other
	 * dialog changes nothing.
	 */
	private static final String EDIT_TEXT = "edit_text";
	private static final String TEXT_COLOR = "text_color";

	View rootView;
	RelativeLayout workArea;
	/**
	 * The object the last touch landed on; tools and dialog answers act on it, and refreshWorkArea
	 * and export clear it.
	 */
	GenericObject selected;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.worktable_layout, container, false);
		setHasOptionsMenu(true);
		workArea = (RelativeLayout) rootView.findViewById(R.id.workArea);
		ViewGroup bar = (ViewGroup) rootView.findViewById(R.id.bottomPanel);
		// Every button of the bar gets the same listener, which tells them apart by view id.
		for (int i = 0; i < bar.getChildCount(); i++) {
			bar.getChildAt(i).setOnClickListener(tools);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshWorkArea();
	}

	/**
	 * Redraws from the model, so it must run after any command that changes the page or its list
	 * of objects.
	 */
	public void refreshWorkArea() {
		Page page = CurrentWorkSpace.getCurrentPage();
		mActivity.setRequestedOrientation(page.getOrientation() == Page.VERTICAL
				? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
				: ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// Clears the selection first; otherwise selected would point to a view that is about to be
		// removed.
		deselect();
		workArea.removeAllViews();
		for (GenericObject object : page.getObjects()) {
			// Deleted objects stay in the page's list but get no view.
			if (!object.isDeleted()) {
				show(object);
			}
		}
	}

	/** Takes the frame off the selected object, so no tool acts on it until the next tap. */
	private void deselect() {
		if (selected != null) {
			selected.deselect();
			selected = null;
		}
	}

	public void putObject(GenericObject object) {
		// History is recorded before the add, so undo takes the new object off again.
		CurrentWorkSpace.getCurrentPage().addToStory();
		CurrentWorkSpace.getCurrentPage().addObject(object);
		show(object);
	}

	private void show(GenericObject object) {
		View view = (View) object;
		// A view can have only one parent, and addView throws if it already has one, so it is
		// detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		view.setOnTouchListener(touch);
		workArea.addView(view);
	}

	private final View.OnTouchListener touch = new View.OnTouchListener() {
		// The raw finger position and margins at the down event are kept across the events of one
		// gesture; moved makes only the first move of a drag record history.
		float startX, startY;
		int startLeft, startTop;
		boolean moved;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			GenericObject object = (GenericObject) v;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
			if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
				// Takes the frame off the object selected before, so only one object is framed at
				// a time.
				if (selected != null && selected != object) {
					selected.deselect();
				}
				selected = object;
				object.select();
				startX = event.getRawX();
				startY = event.getRawY();
				startLeft = params.leftMargin;
				startTop = params.topMargin;
				moved = false;
			} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
				// One history entry per drag, recorded on its first MOVE; a locked object records
				// none.
				if (!moved && !object.getLocked()) {
					CurrentWorkSpace.getCurrentPage().addToStory();
					moved = true;
				}
				// Offsets are measured from the down point, e.g. a down at raw (100,200) on
				// margins (30,40) and a move to (130,190) give changePosition(60,30).
				object.changePosition(startLeft + (int) (event.getRawX() - startX),
						startTop + (int) (event.getRawY() - startY));
			}
			// Consuming every event, the down included, keeps the MOVE events of the gesture
			// coming to this view.
			return true;
		}
	};

	private final View.OnClickListener tools = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Page page = CurrentWorkSpace.getCurrentPage();
			// Lock acts on the whole page; the other tools need a selected object.
			if (selected == null && v.getId() != R.id.button6) {
				return;
			}
			switch (v.getId()) {
			case R.id.button1:
				page.addToStory();
				selected.zoomUp();
				break;
			case R.id.button2:
				page.addToStory();
				selected.zoomDown();
				break;
			case R.id.button3:
				page.addToStory();
				selected.rotate();
				break;
			case R.id.button4:
				// putObject records the history itself, so there is no addToStory here.
				putObject(selected.duplicate());
				break;
			case R.id.button5:
				page.addToStory();
				page.removeObject((View) selected);
				// A full redraw drops the removed object's view and clears the selection.
				refreshWorkArea();
				break;
			case R.id.button6:
				// Lock toggles every object of the page, and it works with nothing selected.
				page.addToStory();
				if (page.isLocked()) {
					page.unLockAll();
				} else {
					page.lockAll();
				}
				break;
			case R.id.button7:
				// The text dialog starts from the current text; its answer comes back through
				// setTextByDialog with this tag.
				if (selected instanceof TextObject) {
					CustomAlert.getInstance(WorkAreaFragment.this, EDIT_TEXT,
							((TextObject) selected).getText().toString())
							.show(getFragmentManager(), EDIT_TEXT);
				}
				break;
			case R.id.button8:
				if (selected instanceof TextObject) {
					ColorPickerFragment.getInstance(WorkAreaFragment.this, TEXT_COLOR)
							.show(getFragmentManager(), TEXT_COLOR);
				}
				break;
			}
		}
	};

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.workarea_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Project project = CurrentWorkSpace.getCurrentProject();
		Page page = CurrentWorkSpace.getCurrentPage();
		switch (item.getItemId()) {
		case R.id.action_undo:
			page.undoCommand();
			break;
		case R.id.action_redo:
			page.redoCommand();
			break;
		case R.id.action_delete_page:
			// Picks the first page, in list order, that is neither the current one nor deleted;
			// e.g. pages 1, 2 (deleted) and 3 with 3 current give page 1.
			Page other = null;
			for (Page p : project.getPages()) {
				if (other == null && p != page && !p.isDeleted()) {
					other = p;
				}
			}
			// No such page means the current page is the last one left, so it stays.
			if (other == null) {
				Toast.makeText(mActivity, R.string.error_one_page, Toast.LENGTH_LONG).show();
				return true;
			}
			// The current page moves to the chosen one, and the drawer's pages menu is refreshed
			// to drop the deleted cell.
			project.deletePage(page);
			project.setModified(true);
			CurrentWorkSpace.setCurrentPage(other);
			((WorkBench) mActivity).refreshFragment(WorkBench.PAGES_ID,
					WorkBench.FRAGMENT_TYPE_MENU);
			break;
		case R.id.action_change_page_orientation:
			// Only the model changes here; refreshWorkArea below requests the matching screen
			// orientation.
			page.setOrientation(page.getOrientation() == Page.VERTICAL ? Page.HORIZONTAL
					: Page.VERTICAL);
			project.setModified(true);
			break;
		case R.id.action_exp_img:
		case R.id.action_exp_pdf:
			export(page, item.getItemId() == R.id.action_exp_pdf);
			// Returns early, so the work area is not rebuilt after an export.
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
		// Undo, redo, page delete and orientation all reach this point and redraw from the changed
		// page.
		refreshWorkArea();
		return true;
	}

	/**
	 * Draws the work area into a picture and saves it in the app's folder on external storage,
	 * named after the project and page, as a JPEG or on an A4 page of a PDF.
	 */
	private void export(Page page, boolean pdf) {
		// Clears the selection so its frame is not drawn into the picture.
		deselect();
		// The picture has the work area's size on screen, one pixel per pixel.
		Bitmap bitmap = Bitmap.createBitmap(workArea.getWidth(), workArea.getHeight(),
				Bitmap.Config.ARGB_8888);
		workArea.draw(new Canvas(bitmap));
		String folder = getString(R.string.app_name);
		// E.g. project "Album" exporting page order 1 as PDF gives "Album_1.pdf".
		String name = CurrentWorkSpace.getCurrentProject().getNome() + "_" + page.getOrder()
				+ (pdf ? ".pdf" : ".jpg");
		// PdfManager reads 1 as upright and 0 as turned, the other way round from Page.
		boolean done = pdf ? new PdfManager().createFileWithImage(folder, name, bitmap,
				page.getOrientation() == Page.VERTICAL ? 1 : 0)
				: new PackageManager(mActivity).saveExternalImageFile(folder, name, bitmap);
		// The toast names folder and file on success, or shows the generic error.
		Toast.makeText(mActivity, done ? getString(R.string.export_done, folder + "/" + name)
				: getString(R.string.generic_error), Toast.LENGTH_LONG).show();
	}

	@Override
	public void setTextByDialog(String text, String tag) {
		// History is recorded only when the change will happen, so an answer that changes nothing
		// leaves no empty undo step.
		if (tag.equals(EDIT_TEXT) && selected instanceof TextObject) {
			CurrentWorkSpace.getCurrentPage().addToStory();
			((TextObject) selected).setText(text);
		}
	}

	@Override
	public void setColorByDialog(int color, String tag) {
		if (tag.equals(TEXT_COLOR) && selected instanceof TextObject) {
			CurrentWorkSpace.getCurrentPage().addToStory();
			((TextObject) selected).setColor(color);
		}
	}

	@Override
	public void refresh() {
		refreshWorkArea();
	}

	/**
	 * The dialogs opened here only return text or a colour, so a plain answer is ignored.
	 */
	@Override
	public void setAnswerByDialog(String answer, String tag) {
	}
}
