/*
 * Builds the product image pager. DataManage.urls splits the first entry's avatar field into URLs,
 * and each URL goes into its own map under the key pic, which is then handed to SlipViewPager for
 * binding. Clicks on the pager do nothing.
 */
package com.selmelio.playtianjin.shopping;

import android.view.View;

import com.dalnonia.ui.pagerview.SlipViewPager;
import com.selmelio.playtianjin.data.DataManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetailPagerView extends SlipViewPager {
	
	public ProductDetailPagerView(View convertView) {
		super(convertView);
	}
	
	@Override
	public void onClick(View arg0) {
		
	}
	
	@Override
	public void SetValue(List<Map<String, Object>> listItems, int position) {
		String[] urls = DataManage.urls(listItems.get(0).get("avatar")
				.toString());
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		for (int x = 0; x < urls.length; x++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("pic", urls[x]);
			items.add(map);
		}
		super.SetValue(items, position);
	}
}
