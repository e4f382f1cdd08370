/*
 * Extends BaseWebAdapter with an index of where each SortName value first appears, rebuilt on
 * every setListItems, for jumping to a letter group.
 */
package com.xy.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseWebLetterAdapter extends BaseWebAdapter {

	private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母
													// 在各个分组的首次出现位置
	private String[] sections;// 存放存在的汉语拼音首字母和与之对应的列表位置

	public BaseWebLetterAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public void setListItems(List<Map<String, Object>> mListItems) {

		this.mListItems = new ArrayList<Map<String, Object>>(mListItems);

		alphaIndexer = new HashMap<String, Integer>();
		sections = new String[this.mListItems.size()];

		// Items must be grouped by SortName; a group starts wherever the value differs from the
		// previous one, e.g. A, A, B gives the indexer {A=0, B=2} and sections [A, null, B]. A
		// repeated group later in the list overwrites the earlier position.
		for (int i = 0; i < this.mListItems.size(); i++) {
			String currentStr = mListItems.get(i).get("SortName").toString();
			String previewStr = (i - 1) >= 0 ? this.mListItems.get(i - 1).get("SortName").toString() : " ";
			if (!previewStr.equals(currentStr)) {
				String name = mListItems.get(i).get("SortName").toString();
				alphaIndexer.put(name, i);
				sections[i] = name;
			}
		}
	}

	public HashMap<String, Integer> getAlphaIndexer() {
		return alphaIndexer;
	}

	public String[] getSections() {
		return sections;
	}

}
