/*
 * Inflates a new gift-pack row layout each time SetOneListView is called. It pairs that row with a
 * PackageItem that holds the owning fragment, which the item uses for its share dialogs.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class PackageAdapter extends BaseWebAdapter {
	private BaseFragment fragment;

	public PackageAdapter(Context context, BaseFragment fragment) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected View SetOneListView(int position, View v) {
		v = mLayoutInflater.inflate(R.layout.list_package_item, null);
		mOneView = new PackageItem(v, fragment);
		return v;
	}

}
