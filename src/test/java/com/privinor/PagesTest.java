/*
 * Tests the pages menu and page commands on the work bench. The grid shows one numbered cell per
 * page and opens the tapped page. Added pages appear in it. Deleting moves to another page, drops
 * the page and its objects from storage, and never removes the last page. Turning a page changes
 * the screen orientation, and the change is saved.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ActivityInfo;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.privinor.managers.DataManager;
import com.privinor.model.Page;
import com.privinor.model.Project;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PagesTest extends AppTest {

	/**
	 * Text of the work area's first object, or "" when the page shows none.
	 */
	private static String area(WorkBench bench) {
		ViewGroup area = bench.findViewById(R.id.workArea);
		return area.getChildCount() == 0 ? "" : ((TextView) area.getChildAt(0)).getText().toString();
	}

	@Test
	public void pagesMenuShowsANumberPerPageAndOpensTheTappedOne() throws Exception {
		launch();
		// launch comes first so the database exists; the project is stored before openFirst lists
		// it.
		saved("Album", 2, "Two");
		WorkBench bench = openFirst();
		// The project opens on page 1, which has no text; "Two" is on page 2.
		assertEquals("", area(bench));
		GridView grid = pages(bench);
		assertEquals(2, grid.getChildCount());
		assertEquals("2", ((TextView) grid.getChildAt(1).findViewById(R.id.npage)).getText().toString());

		tapPage(grid, 2);
		assertEquals(2, CurrentWorkSpace.getCurrentPage().getOrder());
		assertEquals("Two", area(bench));
		// Choosing a page also closes the drawer.
		assertFalse(bench.findViewById(R.id.left_drawer).isShown());

		// a scrolling grid hands the second cell back to show the first page
		grid.getAdapter().getView(0, grid.getChildAt(1), grid).performClick();
		idle();
		assertEquals(1, CurrentWorkSpace.getCurrentPage().getOrder());
	}

	@Test
	public void addedPageShowsInTheGridAndOpens() {
		WorkBench bench = newProject("Album");
		GridView grid = pages(bench);
		clickInMenu(bench, R.id.button1);
		assertEquals(2, grid.getChildCount());
		tapPage(grid, 2);
		assertEquals(2, CurrentWorkSpace.getCurrentPage().getOrder());
	}

	@Test
	public void deletedPagesLeaveWithTheirObjectsAndTheLastPageStays() throws Exception {
		launch();
		Project stored = saved("Album", 3, "Three");
		WorkBench bench = openFirst();
		GridView grid = pages(bench);
		// Adds a fourth page, which the next tap opens.
		clickInMenu(bench, R.id.button1);
		tapPage(grid, 4);
		// a page added and deleted before a save is never stored
		menu(bench, R.id.action_delete_page);
		// Deleting page 4 moves to the first remaining page, 1.
		assertEquals(1, CurrentWorkSpace.getCurrentPage().getOrder());
		menu(bench, R.id.action_delete_page);
		// Deleting page 1 moves to page 2.
		assertEquals(2, CurrentWorkSpace.getCurrentPage().getOrder());

		menu(bench, android.R.id.home);
		// Pages 2 and 3 remain, so the second cell opens page 3.
		assertEquals(2, grid.getChildCount());
		tapPage(grid, 2);
		assertEquals(3, CurrentWorkSpace.getCurrentPage().getOrder());
		assertEquals("Three", area(bench));
		menu(bench, R.id.action_delete_page);
		assertEquals(1, grid.getAdapter().getCount());
		// Only page 2 is left after page 3 goes, and page 2 shows no text.
		assertEquals("", area(bench));

		new DataManager(app).SaveProject(CurrentWorkSpace.getCurrentProject());
		Project reopened = reload(stored.getId());
		// Storage holds just page 2, and page 3's text went with it.
		assertEquals(1, reopened.getPagesNumber());
		assertEquals(2, reopened.getPages().get(0).getOrder());
		assertEquals(0, reopened.getPages().get(0).getObjects().size());

		// With one page left, delete shows the error toast and the page stays.
		menu(bench, R.id.action_delete_page);
		assertEquals(bench.getString(R.string.error_one_page), ShadowToast.getTextOfLatestToast());
		assertEquals(1, grid.getAdapter().getCount());
		assertFalse(CurrentWorkSpace.getCurrentPage().isDeleted());
	}

	@Test
	public void pageOrientationTurnsAndIsStored() {
		WorkBench bench = newProject("Album");
		// A new project's page is horizontal, so the screen is landscape.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, bench.getRequestedOrientation());
		menu(bench, R.id.action_change_page_orientation);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, bench.getRequestedOrientation());
		Project project = CurrentWorkSpace.getCurrentProject();
		new DataManager(app).SaveProject(project);
		// After a save and reload the page reads VERTICAL.
		assertEquals(Page.VERTICAL, reload(project.getId()).getPages().get(0).getOrientation());
	}
}
