/*
 * Binds one row of a grade list. SetValue ignores the list and position it is given and reads a
 * profile map from the owning UserGradeFragment. It shows a display name, a level label from
 * DataManage, and one diamond icon per level inside a container.
 */
package com.selmelio.playtianjin.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class UserGradeItem extends BaseOneView {

	/**
	 * The fragment is stored before findViewById runs, and SetValue casts it to UserGradeFragment,
	 * so callers must pass one.
	 */
	public UserGradeItem(View convertView,BaseFragment fragment) {
		super(convertView);
		mFragment=fragment;
		findViewById();
	}

	private BaseFragment mFragment;

	private TextView mTvName;
	private TextView mTvGrade;
	private LinearLayout mLayout;

	@Override
	public void findViewById() {
		super.findViewById();
		mTvName = (TextView) mView.findViewById(R.id.tvName);
		mTvGrade = (TextView) mView.findViewById(R.id.tvGrade);
		mLayout = (LinearLayout) mView.findViewById(R.id.layout);
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		
		Map map = ((UserGradeFragment) mFragment).getMap();
		// nickName is used when it is non-null, otherwise username. levelId must be present and
		// numeric, because the next lines call toString and Integer.valueOf on it.
		mTvName.setText((map.get("nickName") != null ? map.get("nickName") : map.get("username")).toString());
		mTvGrade.setText(DataManage.getLV(map.get("levelId").toString()));
		setGrade(Integer.valueOf(map.get("levelId").toString()));
		if (map.get("avatar") != null) {
			// mImgUrl is only assigned here, so a map without an avatar leaves it at whatever
			// value it had before.
			mImgUrl=map.get("avatar").toString();
		}
	}

	private void setGrade(int grade) {
		// Clearing first means rebinding never stacks icons. For example, level 3 yields exactly
		// three ImageViews, and zero or a negative level adds none.
		mLayout.removeAllViews();
		for (int x = 0; x < grade; x++) {
			ImageView img = new ImageView(mView.getContext());
			img.setImageResource(R.mipmap.icon_diamonds);
			mLayout.addView(img);
		}
	}

}
