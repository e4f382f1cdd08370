/*
 * Feeds the image pager by splitting the first row's skuProductAvatar with DataManage.urls into
 * maps keyed "pic".
 */
package com.selmelio.playtianjin.user.middle;

import android.view.View;

import com.dalnonia.ui.pagerview.SlipViewPager;
import com.selmelio.playtianjin.data.DataManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WarehouseDetailPagerView extends SlipViewPager {

	public WarehouseDetailPagerView(View convertView) {
		super(convertView);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void SetValue(List<Map<String, Object>> listItems, int position) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		if (!listItems.isEmpty()) {
			try {
				String url = listItems.get(0).get("skuProductAvatar").toString();
				String[] urls = DataManage.urls(url);
				for (int x = 0; x < urls.length; x++) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("pic", urls[x]);
					list.add(map);
				}
			} catch (Exception e) {
			}
		}
		// When there is no row, no avatar or the split fails, the pager keeps its previous
		// pictures.
		if (!list.isEmpty()) {
			super.SetValue(list, position);
		}
	}

}
