/*
 * Binds the header row of the reward detail list. It always reads the first map, whatever the
 * position. It sets the title, the formatted end time, the styled description, an image URL with a
 * size suffix and, once known, the participant count. The description is a "|"-separated list of
 * "name：value" entries. Each entry is rendered as a bold name and coloured value on its own line.
 */
package com.selmelio.playtianjin.reward;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.tool.TimeData;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class RewardFirstDescribeItem extends BaseOneView {
	public RewardFirstDescribeItem(View convertView, BaseFragment fragment) {
		super(convertView);

		mFragment = fragment;

		setColor();

		findViewById();
		setListener();
	}

	// 设置颜色，要在setText之前设置颜色
	private int colorRuleName, colorContent;

	private BaseFragment mFragment;
	
	private void setColor() {
		colorRuleName = mView.getContext().getResources()
				.getColor(R.color.reward_describe_item1_detail);
		colorContent = mView.getContext().getResources()
				.getColor(R.color.reward_describe_item1_detail);
	}

	private TextView mTvTime, mTvContent, mTvPrizeInfo, mTvTitle;

	@Override
	public void findViewById() {
		super.findViewById();
		mTvTime = (TextView) mView.findViewById(R.id.tvTime);
		mTvContent = (TextView) mView.findViewById(R.id.tvContent);
		mTvPrizeInfo = (TextView) mView.findViewById(R.id.tvRewardInfo);
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
	}

	private void setListener() {
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		// The title, endTime, description and html keys must all be present, because toString is
		// called on each without a check.
		Map<String, Object> item = mListItems.get(0);
		// title
		mTvTitle.setText(item.get("title").toString());
		// endTime
		mTvTime.setText(TimeData.setTimeLong(item.get("endTime").toString()));
		// description
		setRuleText(item.get("description").toString());
		// 加载大图片
		mImgUrl = item.get("html").toString();
		// Adds a query asking for a 500 by 280 version of the image.
		mImgUrl += "?imageView2/1/w/500/h/280";

		// totalCount
		if (item.containsKey("totalCount")) {
			// totalCount exists only after the participant list has loaded, so before then the
			// previous text stays.
			mTvPrizeInfo.setText("得奖信息（" + item.get("totalCount").toString()
					+ "）");
		}
	}

	private void setRuleText(String textList) {
		String textView = "";
		String ruleName = "";
		String split = "：";
		try {
			// For example, "开始：周一|奖品：手机" becomes two lines: "开始：" in bold then "周一", and "奖品：" in
			// bold then "手机".
			for (String text : textList.split("\\|")) {
				// The split uses the full-width colon. An entry without one has no listStr[1],
				// which throws and leads to the raw text. Any text after a second colon is
				// dropped.
				String[] listStr = text.split(split);
				// 设置颜色
				ruleName = "<font color = \"" + colorRuleName + "\"><b>"
						+ listStr[0] + split + "</b></font>";
				String content = "<font color = \"" + colorContent + "\">"
						+ listStr[1] + "</font>";
				textView += ruleName + content + "<br>";
			}

			mTvContent.setText(Html.fromHtml(textView));
		} catch (Exception e) {
			textView = "";
			for (String text : textList.split("\\|")) {
				textView += text + "\n";
			}
			// The fallback shows the whole description string unformatted.
			mTvContent.setText(textList);
		}
	}
}
