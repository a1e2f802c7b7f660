/*
 * A Robolectric test of the controls around the page in WorkBench. It covers the home button
 * toggling the drawer, the pages and objects buttons swapping the drawer's fragment, the loaded
 * ad, the text button placing a text, and the open button returning to the projects screen.
 */
package com.privinor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;
import com.privinor.fragments.ObjectsMenuFragment;
import com.privinor.fragments.PagesMenuFragment;
import com.privinor.model.TextObject;

import org.junit.Test;

public class WorkBenchTest extends AppTest {

	@Test
	public void drawerSwapsMenusAndTheTextButtonPutsTextOnThePage() {
		WorkBench bench = newProject("Album");
		View drawer = bench.findViewById(R.id.left_drawer);
		assertFalse(drawer.isShown());
		menu(bench, android.R.id.home);
		assertTrue(drawer.isShown());
		menu(bench, android.R.id.home);
		assertFalse(drawer.isShown());
		// A third press leaves the drawer open for the clicks that follow.
		menu(bench, android.R.id.home);

		click(bench, R.id.button_pages);
		assertTrue(bench.getFragmentManager().findFragmentById(R.id.content_frame_sx) instanceof PagesMenuFragment);
		click(bench, R.id.button_objects);
		assertTrue(bench.getFragmentManager().findFragmentById(R.id.content_frame_sx) instanceof ObjectsMenuFragment);

		// Only loadAd sets the banner text Ad, so this shows the ad was requested.
		assertEquals("Ad", ((AdView) bench.findViewById(R.id.adView)).getText().toString());
		ViewGroup area = bench.findViewById(R.id.workArea);
		assertEquals(0, area.getChildCount());
		// The text button adds one TextObject reading Text, both to the area and to the current
		// page's objects.
		clickInMenu(bench, R.id.button3);
		assertEquals(1, area.getChildCount());
		assertEquals("Text", ((TextView) area.getChildAt(0)).getText().toString());
		assertTrue(area.getChildAt(0) instanceof TextObject);
		assertEquals(1, CurrentWorkSpace.getCurrentPage().getObjects().size());

		click(bench, R.id.button_open);
		Intent projects = shadowOf(bench).getNextStartedActivity();
		assertEquals(ProjectsActivity.class.getName(), projects.getComponent().getClassName());
		assertTrue((projects.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
	}
}
