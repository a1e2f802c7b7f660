/*
 * Side menu showing the pages of the project held by CurrentWorkSpace as a grid. The add button
 * appends a page after the highest order and redraws the grid. onResume and refresh redraw the
 * grid too, and refresh skips the redraw while the fragment is not attached.
 */
package com.privinor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;

import com.privinor.CurrentWorkSpace;
import com.privinor.R;
import com.privinor.adapters.PagesAdapter;
import com.privinor.model.Page;

public class PagesMenuFragment extends BaseFragment
{
	Button addPageBtn;
	GridView pagesGrid;

	View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		root = inflater.inflate(R.layout.pages_menu_layout, container, false);

		addPageBtn = (Button) root.findViewById(R.id.button1);
		pagesGrid = (GridView) root.findViewById(R.id.gridView1);

		addPageBtn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (CurrentWorkSpace.getCurrentProject() != null)
				{

					// The new page goes after the last one: if getMaxOrder() returns 3, the page
					// gets order 4. The project id must parse as an integer; a new project's "-1"
					// gives -1.
					int order = CurrentWorkSpace.getCurrentProject()
							.getMaxOrder() + 1;
					Page page = new Page(-1,
							Integer.parseInt(CurrentWorkSpace
									.getCurrentProject().getId()), order, -1);
					CurrentWorkSpace.getCurrentProject().addPage(page);
					updatePagesGrid();
				}
			}
		});

		return root;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		updatePagesGrid();

	}

	@Override
	public void setTextByDialog(String text, String tag)
	{
	}

	@Override
	public void setColorByDialog(int color, String tag)
	{
	}

	@Override
	public void refresh()
	{
		// isAdded guards the grid lookup, because pagesGrid is only set once onCreateView has run.
		if (isAdded())
			updatePagesGrid();
	}

	/**
	 * Leaves the grid as it is when no project is open.
	 */
	private void updatePagesGrid()
	{
		if (CurrentWorkSpace.getCurrentProject() != null
				&& CurrentWorkSpace.getCurrentProject().getPages() != null)
		{
			BaseAdapter adapter = new PagesAdapter(getActivity(),
					CurrentWorkSpace.getCurrentProject().getPages());
			pagesGrid.setAdapter(adapter);
		}
	}

	@Override
	public void setAnswerByDialog(String answer, String tag)
	{
	}

}
