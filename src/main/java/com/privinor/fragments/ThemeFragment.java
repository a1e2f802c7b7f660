/*
 * Shows the theme layout without binding any of its views; refresh and the three dialog callbacks
 * have empty bodies, so anything sent to them has no effect.
 */
package com.privinor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.privinor.R;

public class ThemeFragment extends BaseFragment
{
	View rootView;

	Button mCreateThemeBtn;
	Button mInstallThemeBtn;
	Button mSearchThemeBtn;

	Button mCancelBtn;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		rootView = inflater.inflate(R.layout.theme_layout, container, false);

		return rootView;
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
	}

	@Override
	public void setAnswerByDialog(String answer, String tag)
	{
	}

}
