/*
 * Runs the editor screen: a drawer holds a side menu (objects or pages), and a main frame shows
 * the project menu, the work area or the theme fragment. Each fragment is created once in onCreate
 * and kept in one of two lists indexed by the id constants. setMenuTab and setWorkAreaTab swap
 * those fragments into their frames and record which index is shown. Other code pushes objects or
 * refresh requests through updateWorkBenchArea, putObjectIntoWorkBenchArea and refreshFragment;
 * the first two switch to the work area before acting. A picked image comes back through
 * onActivityResult and is handed to a LoadExternalImage task for the current work-area fragment,
 * while the open project and page from CurrentWorkSpace are written to and rebuilt from the
 * saved-instance bundle.
 */
package com.privinor;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.privinor.fragments.BaseFragment;
import com.privinor.fragments.ObjectsMenuFragment;
import com.privinor.fragments.PagesMenuFragment;
import com.privinor.fragments.ProjectMenuFragment;
import com.privinor.fragments.ThemeFragment;
import com.privinor.fragments.WorkAreaFragment;
import com.privinor.model.GenericObject;
import com.privinor.model.Page;
import com.privinor.model.Project;
import com.privinor.model.status.ProjectStatus;
import com.privinor.tasks.LoadExternalImage;

import java.util.ArrayList;

public class WorkBench extends BaseActivity {
	/**
	 * The ids are list positions: OBJECTS_ID and PAGES_ID index the menu list, while OPEN_ID,
	 * WORK_AREA and THEMES_ID are positions 0, 1 and 2 of the work-area list, so equal values such
	 * as OBJECTS_ID and OPEN_ID point into different lists.
	 */
	public static final int OBJECTS_ID = 0;
	public static final int PAGES_ID = 1;
	public static final int THEMES_ID = 2;
	public static final int OPEN_ID = 0;
	/**
	 * These choose which list refreshFragment reads from.
	 */
	public static final int FRAGMENT_TYPE_WA = 0;
	public static final int FRAGMENT_TYPE_MENU = 1;
	public static final int WORK_AREA = 1;
	/**
	 * Request code matched in onActivityResult to recognise an image pick.
	 */
	public static final int ACTIVITY_RESULT_GET_IMAGE = 1;
	private DrawerLayout mDrawerLayout;
	private ActionBarDrawerToggle mDrawerToggle;
	/**
	 * -1 means nothing has been placed yet, so the first setMenuTab call with any id always
	 * commits.
	 */
	public int currentWorkAreaId = -1;
	public int currentMenuId = -1;
	ArrayList<Fragment> menuFragmentsList;
	ArrayList<BaseFragment> waFragmentsList;
	private View mDrawerView;
	/**
	 * Set by the toggle's open and close callbacks and read by onBackPressed.
	 */
	private boolean mDrawerOpened;
	private CharSequence mTitle;
	Button mProjectsButton;
	Button mObjectsButton;
	Button mPagesButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawer_activity);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerView = findViewById(R.id.left_drawer);
		mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
		// Built before the setMenuTab and setWorkAreaTab calls at the end of onCreate, because
		// both of those index these lists.
		menuFragmentsList = InitializeMenuFragmentsList();
		waFragmentsList = InitializeWaFragmentsList();
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// The toggle ties the action-bar home button to the drawer, and each callback rebuilds the
		// options menu and tracks whether the drawer is open.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
				R.drawable.ic_navigation_drawer, R.string.app_name, R.string.app_name) {
			@Override
			public void onDrawerClosed(View view) {
				invalidateOptionsMenu();
				mDrawerOpened=false;
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				invalidateOptionsMenu();
				mDrawerOpened=true;
			}
		};
		
		
		mProjectsButton = (Button) findViewById(R.id.button_open);
		mProjectsButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Intent intentProject = new Intent(WorkBench.this, ProjectsActivity.class);
		        // REORDER_TO_FRONT brings an existing ProjectsActivity forward instead of stacking
		        // a new one.
		        intentProject.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intentProject);
					
				
					
			}
		});
		
		mObjectsButton = (Button) findViewById(R.id.button_objects);
		mObjectsButton.setOnClickListener(new View.OnClickListener() { 
			
			public void onClick(View v) {
				WorkBench.this.setMenuTab(OBJECTS_ID);
					
				
					
			}
		});
		
		mPagesButton = (Button) findViewById(R.id.button_pages);
		mPagesButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				WorkBench.this.setMenuTab(PAGES_ID);
					
				
					
			}
		});
		
		// Start state: the objects menu in the side frame and the work area in the main frame.
		mDrawerLayout.setDrawerListener(mDrawerToggle);
		setMenuTab(OBJECTS_ID);
		setWorkAreaTab(WORK_AREA);
		// If closing the drawer throws, the stack trace is printed and start-up continues.
		try {
			mDrawerLayout.closeDrawer(mDrawerView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The banner loads with a default request and no targeting.
		AdView adView=(AdView)findViewById(R.id.adView);
		AdRequest adRequest=new AdRequest();
	    adView.loadAd(adRequest);

	}

	/**
	 * add(index, …) on an empty list only works if the ids are added in ascending order, which
	 * keeps each fragment's position equal to its id.
	 */
	private ArrayList<Fragment> InitializeMenuFragmentsList() {
		ArrayList<Fragment> fList = new ArrayList<Fragment>();
		fList.add(OBJECTS_ID, new ObjectsMenuFragment());
		fList.add(PAGES_ID, new PagesMenuFragment());
		return fList;
	}

	private ArrayList<BaseFragment> InitializeWaFragmentsList() {
		ArrayList<BaseFragment> fList = new ArrayList<BaseFragment>();
		fList.add(OPEN_ID, new ProjectMenuFragment());
		fList.add(WORK_AREA, new WorkAreaFragment());
		fList.add(THEMES_ID, new ThemeFragment());
		return fList;
	}

	/**
	 * The same id is ignored, so tapping the active menu button does not commit a redundant
	 * transaction.
	 */
	public void setMenuTab(int fragmentId) {
		if (fragmentId != currentMenuId) {
			
			
			 FragmentManager fragmentManager = getFragmentManager();
			 fragmentManager.beginTransaction()
                .replace(R.id.content_frame_sx, menuFragmentsList.get(fragmentId))
                .commit(); 
			 currentMenuId = fragmentId;
			 
			
		}
	}

	/**
	 * Unlike setMenuTab, this always replaces, even when the area is unchanged, and closes the
	 * drawer first so the chosen area is visible.
	 */
	public void setWorkAreaTab(int fragmentId) {
		mDrawerLayout.closeDrawer(mDrawerView);
		
		 FragmentManager fragmentManager = getFragmentManager();
		 fragmentManager.beginTransaction()
             .replace(R.id.content_frame, waFragmentsList.get(fragmentId))
             .commit(); 
		currentWorkAreaId = fragmentId;
		
		
	}
	
	/**
	 * Switches to the work area if needed, then refreshes the fragment at WORK_AREA, cast to
	 * WorkAreaFragment.
	 */
	public void updateWorkBenchArea(){
		checkWorkArea();
		mDrawerLayout.closeDrawer(mDrawerView);
		((WorkAreaFragment)waFragmentsList.get(WORK_AREA)).refreshWorkArea();
	}
	
	/**
	 * The object goes to the work-area fragment after checkWorkArea has made sure it is the one
	 * shown.
	 */
	public void putObjectIntoWorkBenchArea(GenericObject object){
		checkWorkArea();
		((WorkAreaFragment)waFragmentsList.get(WORK_AREA)).putObject(object);
		
	}
	
	
	@Override
	public void setTitle(CharSequence title) {
		mTitle = title;
		getActionBar().setTitle(mTitle);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Sync the toggle state after onRestoreInstanceState has occurred.
		mDrawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawerToggle.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle handles home-button taps first, and anything it does not consume goes to the
		// default handling.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
		
		
	}
	
	public BaseFragment getCurrentFragmentWA(){
		return waFragmentsList.get(currentWorkAreaId);
	}
	
	/**
	 * The type chooses the list; any other type leaves fragment null, so nothing is refreshed.
	 */
	public void refreshFragment(int fragmentId, int type){
		BaseFragment fragment=null;
		if(type==FRAGMENT_TYPE_WA){
			fragment=waFragmentsList.get(fragmentId);
		}else if(type==FRAGMENT_TYPE_MENU){
			fragment=(BaseFragment)menuFragmentsList.get(fragmentId);
		}
		if(fragment!=null)
			fragment.refresh();
	}
	
	 @Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        
	        // Only successful results are handled, and an image result without a data Intent is
	        // ignored.
	        if (resultCode == RESULT_OK) {
	            switch (requestCode) {
	                case ACTIVITY_RESULT_GET_IMAGE:
	                	if(data != null){
		                    Uri selectedImage = data.getData();
		                    // The picked image's Uri is loaded into whatever work-area fragment is
		                    // current, cast to WorkAreaFragment.
		                    LoadExternalImage loadImage = new LoadExternalImage(this,(WorkAreaFragment) getCurrentFragmentWA(),selectedImage);
			        		loadImage.execute();
	                	}
	                    break;
	            }
	        }
	 }
	 
	 @Override
	    public void onBackPressed() {
	        // While the drawer is open, Back only closes it, and the activity stays.
	        if( mDrawerOpened){
	        	mDrawerLayout.closeDrawer(Gravity.LEFT);
	        }else{
	        	super.onBackPressed();
	        }
	    }
	 
	 /**
	  * Switches only when another area is shown, avoiding a repeat transaction.
	  */
	 private void checkWorkArea(){
		 if(currentWorkAreaId!=WORK_AREA){
			 setWorkAreaTab(WORK_AREA);
		 }
	 }
	 
	 @Override
	 protected void onSaveInstanceState(Bundle savedInstanceState) {
		// Nothing is saved once the project is closed; the state saved is the project status plus
		// the page order, not the page itself.
		if (CurrentWorkSpace.getCurrentProject() != null && CurrentWorkSpace.getCurrentPage() != null) {
			savedInstanceState.putParcelable("currentProject", CurrentWorkSpace.getCurrentProject().getStatus()); 
			savedInstanceState.putInt("currentPage",CurrentWorkSpace.getCurrentPage().getOrder());
		}
		super.onSaveInstanceState(savedInstanceState);
	 }
	 
	 @Override
	 protected void onRestoreInstanceState(Bundle savedInstanceState) {
		ProjectStatus prStatus=(ProjectStatus)savedInstanceState.getParcelable("currentProject");
		// Rebuilds the project from its saved status, if one was saved, then resolves the page by
		// order within it.
		if (prStatus != null) {
			Project project= new Project(prStatus, this);
			CurrentWorkSpace.setCurrentProject(project);
			// Both keys are written together, so an order exists whenever a status does; if no
			// page matches, CurrentWorkSpace keeps its earlier page, and if several match, the
			// last one in the list wins.
			int currentPage=savedInstanceState.getInt("currentPage");
			// the page is found by its order, since a reloaded project may have gaps in its orders
			for (Page page : project.getPages())
				if (page.getOrder() == currentPage) CurrentWorkSpace.setCurrentPage(page);
		}
		// The workspace is restored before the superclass call, so it is set by the time the
		// parent's restore logic runs.
		super.onRestoreInstanceState(savedInstanceState);
	 }
}
