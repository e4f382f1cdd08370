/*
 * A placeholder fragment that only inflates a base layout into mView; its view lookup, listener
 * and web-data hooks do nothing.
 */
package com.selmelio.playtianjin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xy.base.BaseFragment;

public class TestFragment extends BaseFragment
{

	@Override
	protected void findViewById()
	{
		
	}

	@Override
	protected void setListener()
	{
		
	}

	@Override
	protected void initWebData()
	{
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.activity_base_fragment, null);
		return mView;
	}

}
