/*
 * Shows the share list with a help button in the title and reloads it on every resume. Rows come
 * from WebShareList through ShareAdapter. When a load finishes, items with sort at least 90 are
 * counted, capped at 5, and passed to the adapter as WeelCount. share clicks a button registered
 * through setBtnShare.
 */
package com.selmelio.playtianjin.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.WebViewActivity;
import com.xy.base.BaseListViewFragment;

public class ShareFragment extends BaseListViewFragment {

    private Button btnShare;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mView = inflater.inflate(R.layout.fragment_base_list_title, null);
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        mPageName = "分享";
        mBaseTitle.setTitle("分享");
        mBaseTitle.setSetButton(R.drawable.btn_title_help, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mActivity, WebViewActivity.class);
                intent.putExtra("url", "http://s.p.qq.com/pub/jump?d=AAAQ1e-j&_wv=1027");
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    protected void setAdapter() {
        mAdapter = new ShareAdapter(mActivity, this);
    }

    @Override
    protected void initWebData() {
        // First argument is mLimit·mCurrentPage capped at mTotalCount; e.g. limit 10, page 2,
        // total 15 gives "15" and "10".
        mBaseWebData = new WebShareList(mActivity);
        ((WebShareList) mBaseWebData).setWebAddress(
                Math.min(mLimit * mCurrentPage, mTotalCount) + "",
                mLimit + ""
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStart();
    }

    @Override
    protected void refreshDataFinish() {
        super.refreshDataFinish();
        int count = 0;
        for (int x = 0; x < mListItems.size(); x++) {
            // sort must be present and numeric, or this throws; e.g. sorts 95, 90 and 80 count 2.
            if (Integer.valueOf(mListItems.get(x).get("sort").toString()) >= 90)
                count++;
        }
        ((ShareAdapter) mAdapter).setWeelCount(Math.min(count, 5));
    }

    public void share() {
        if (btnShare != null) {
            // Does nothing when no button has been registered.
            btnShare.performClick();
        }
    }

    public void setBtnShare(Button btnShare) {
        this.btnShare = btnShare;
    }
}
