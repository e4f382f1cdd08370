/*
 * A list row that opens AddressActivity on tap, started through mFragment. SetValue binds nothing,
 * so subclasses supply the content.
 */
package com.selmelio.playtianjin.order;

import android.content.Intent;
import android.view.View;

import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class AddressNullItem extends BaseOneView {
	protected BaseFragment mFragment;
	public AddressNullItem(View view, BaseFragment fragment) {
		super(view);
		mFragment=fragment;
		setListener();
	}
	
	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		
	}
	
	private void setListener(){
		this.mView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(mView.getContext(), AddressActivity.class);
				// Uses request code 1; an address update answers with result code 1, and an add
				// with none.
				mFragment.startActivityForResult(intent, 1);
			}
		});
	}

}
