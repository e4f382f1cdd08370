/*
 * List fragment base that inflates fragment_base_list_title, leaves adapter and web-data setup
 * empty, and places the view returned by setBottomView into layout_bottom.
 */
package com.xy.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.selmelio.playtianjin.R;

public abstract class BottomListViewFragment extends BaseListViewFragment {
	


	protected FrameLayout mLayoutBottom;
	
	protected abstract View setBottomView();


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		mInflater = inflater;
		mView = inflater.inflate(R.layout.fragment_base_list_title, null);

		return mView;
	}

	@Override
	protected void setAdapter() {
		
	}

	@Override
	protected void initWebData() {

	}
	@Override
	protected void findViewById() {
		super.findViewById();
		
		mLayoutBottom = (FrameLayout) mView.findViewById(R.id.layout_bottom);
		View bottomView = setBottomView();
		// A null bottom view leaves layout_bottom empty; setBottomView runs after the base views
		// have been found.
		if(bottomView != null){
			mLayoutBottom.addView(bottomView);			
		}
	}

}
