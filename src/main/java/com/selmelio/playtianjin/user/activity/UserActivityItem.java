/*
 * Binds one joined-activity row. SetValue takes the map at the given position and shows its title
 * and a begin-to-end time range. It then picks a background and an icon from the enrollment
 * status. View references are looked up once in the constructor, so a recycled row reuses them.
 */
package com.selmelio.playtianjin.user.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;

public class UserActivityItem extends BaseOneView {
    private TextView mTvTitle, mTvContent;
    private ImageView mImg;
    private RelativeLayout mLayout;

    public UserActivityItem(View convertView) {
        super(convertView);
        findViewById();
    }

    @Override
    public void findViewById() {
        super.findViewById();

        mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
        mTvContent = (TextView) mView.findViewById(R.id.tvContent);
        mImg = (ImageView) mView.findViewById(R.id.img);
        mLayout = (RelativeLayout) mView.findViewById(R.id.layoutBg);

    }

    @Override
    public void SetValue(List<Map<String, Object>> mListItems, int position) {
        Map<String, Object> map = mListItems.get(position);

        if (map.containsKey("activity_instance_title")) {
            String name = map.get("activity_instance_title").toString();
            mTvTitle.setText(name);
        }

        // Both time keys must map to non-null values, because toString is called without a check;
        // begin "A" and finish "B" show as "A - B".
        String time1 = map.get("activity_instance_begin_time").toString();
        String time2 = map.get("activity_instance_finish_time").toString();
        String time = time1 + " - " + time2;
        mTvContent.setText(time);


        if (map.containsKey("enroll_register_instance_status")) {
            String name = map.get("enroll_register_instance_status").toString();

            // Status "3" selects the pass images, "1" the submit images and "2" the unpass images.
            // Any other value, or a missing key, leaves the row's background and icon unchanged.
            // The same holds for a missing title key. On a recycled view, the unchanged values are
            // those of the row it showed last.
            if (name.equals("3")) {
                mLayout.setBackgroundResource(R.mipmap.user_activity_pass_bg);
                mImg.setImageResource(R.mipmap.user_activity_pass_img);
            } else if (name.equals("1")) {
                mLayout.setBackgroundResource(R.mipmap.user_activity_submit_bg);
                mImg.setImageResource(R.mipmap.user_activity_submit_img);
            } else if (name.equals("2")) {
                mLayout.setBackgroundResource(R.mipmap.user_activity_unpass_bg);
                mImg.setImageResource(R.mipmap.user_activity_unpass_img);
            }
        }
    }
}
