/*
 * Binds one category tag cell. It shows the map's tagName and switches the background image and
 * text color between selected and unselected styles. The choice depends on whether the row map
 * holds the CurrentSelect key, which ExchangePopwindow's initValue puts on one entry only.
 */
package com.selmelio.playtianjin.market;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class ExchangeClassifyItem extends BaseOneView {
	private FrameLayout btnLayout;
	private TextView tvSelect;

	public ExchangeClassifyItem(View convertView) {
		super(convertView);
		findViewById();
	}

	@Override
	public void findViewById() {
		btnLayout = (FrameLayout) mView.findViewById(R.id.layout);
		tvSelect = (TextView) mView.findViewById(R.id.tvSelect);
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		Map<String, Object> map = mListItems.get(position);
		// A row without tagName leaves the text view as it was.
		if (map.containsKey("tagName")) {
			String title = map.get("tagName").toString();
			tvSelect.setText(title);
		}
		Drawable drawable = null;
		Resources resources = mView.getContext().getResources();
		// Only the presence of the key decides the style. Its stored value is never read.
		if (map.containsKey(ExchangeConstants.CurrentSelect)) {
			drawable = resources.getDrawable(R.mipmap.exchange_classify_btn_on);
			btnLayout.setBackgroundDrawable(drawable);
			tvSelect.setTextColor(resources
					.getColor(R.color.exchange_pop_selected_text));
		} else {
			drawable = resources.getDrawable(R.mipmap.exchange_classify_btn_off);
			btnLayout.setBackgroundDrawable(drawable);
			tvSelect.setTextColor(resources
					.getColor(R.color.exchange_pop_unselect_text));
		}
	}

}
