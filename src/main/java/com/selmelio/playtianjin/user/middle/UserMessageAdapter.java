/*
 * Builds each message row by inflating the item layout and wrapping it in a UserMessageItem bound
 * to the fragment, whose delete state it reads.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Context;
import android.view.View;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseFragment;
import com.xy.base.BaseWebAdapter;

public class UserMessageAdapter extends BaseWebAdapter {
	private BaseFragment mFragment;

	public UserMessageAdapter(Context context,BaseFragment fragment) {
		super(context);
		mFragment=fragment;
	}

	@Override
	protected View SetOneListView(int position, View convertView) {
		// The passed convertView is not reused; a fresh layout is inflated on every call.
		convertView = mLayoutInflater.inflate(R.layout.list_user_message_item,
				null);
		mOneView = new UserMessageItem(convertView,mFragment);
		return convertView;
	}
}
