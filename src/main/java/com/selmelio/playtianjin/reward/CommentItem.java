/*
 * Binds one participant row of the reward detail list. The constructor caches colours and pixel
 * sizes from resources and finds the views. SetValue then reads the nickname, description, avatar
 * URL and sex from the row's map. setRuleText joins the name and the text into one HTML string,
 * with the name in bold, and SetValue chooses a sex icon. Missing keys fall back to empty text,
 * and sex falls back to "2" (the default icon).
 */
package com.selmelio.playtianjin.reward;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class CommentItem extends BaseOneView {
    public CommentItem(View convertView) {
        super(convertView);

        // Runs once per row view, so SetValue only has to format text.
        setColor();

        findViewById();
        setListener();
    }

    // 设置颜色，要在setText之前设置颜色
    private int colorName, sizeName;
    private int colorContent, sizeContent;

    private void setColor() {
        colorName = mView.getContext().getResources()
                .getColor(R.color.reward_describe_item2_name);
        sizeName = mView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.px24);
        colorContent = mView.getContext().getResources()
                .getColor(R.color.reward_describe_item2_content);
        sizeContent = mView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.px24);
    }

    private TextView mTvName, mTvContent;
    private ImageView mImgSex;

    @Override
    public void findViewById() {
        super.findViewById();
        mImgSex = (ImageView) mView.findViewById(R.id.imgSex);
        mTvContent = (TextView) mView.findViewById(R.id.tvContent);
        mTvName = (TextView) mView.findViewById(R.id.tvName);
    }

    private void setListener() {
    }

    @Override
    public void SetValue(List<Map<String, Object>> mListItems, int position) {
        String nickName = "", content = "";
        Map<String, Object> map = mListItems.get(position);
        if (map.get("user_nickname") != null) {
            nickName = map.get("user_nickname").toString();
        }
        if (map.get("description") != null) {
            content = map.get("description").toString();
        }
        setRuleText(nickName, content);

        // user_avatar
        if (map.get("user_avatar") != null) {
            mImgUrl = map.get("user_avatar").toString();
        }

        // sex
        String sex = "2";
        if (map.get("sex") != null) {
            sex = map.get("sex").toString();
        }

        // A sex value that is not numeric makes Integer.valueOf throw. Numbers other than 0, 1 and
        // 2 leave the icon as it was.
        switch (Integer.valueOf(sex)) {
            case 0:
                mImgSex.setImageResource(R.mipmap.user_sex_female_small);
                break;
            case 1:
                mImgSex.setImageResource(R.mipmap.user_sex_man_small);
                break;
            case 2:
                mImgSex.setImageResource(R.mipmap.user_sex_default_small);
                break;
        }
    }

    private void setRuleText(String name, String content) {
        try {

            // Masks names that are phone numbers: the first three characters are kept and eight
            // asterisks follow, so "13812345678" becomes "138********".
            if(DataManage.isMobileNO(name)){
                name = name.substring(0,3)+"********";
            }
            // 设置颜色
            name = "<font color = \"" + colorName + "\"  size=\""
                    + sizeContent + "\"><b>" + name + "    </b></font>";
            content = "<font color = \"" + colorContent + "\" size=\""
                    + sizeContent + "\">" + content + "</font>";

            // If building or parsing the markup throws, the catch shows the two strings joined as
            // plain text.
            mTvContent.setText(Html.fromHtml(name + content));
        } catch (Exception e) {
            mTvContent.setText(name + content);
        }
    }

}
