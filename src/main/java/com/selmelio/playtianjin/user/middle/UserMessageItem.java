/*
 * Binds one message row: title, content with tappable links, formatted time and a selection
 * checkbox. The fragment is always cast to UserMessageFragment, whose isDelete flag, checkset and
 * select-all box the row both reads and changes. SetValue runs on each bind and tags the checkbox
 * with the messageId, which the row click listener later adds to or removes from the set. Links
 * found in the content open WebViewActivity with that URL.
 */
package com.selmelio.playtianjin.user.middle;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.WebViewActivity;
import com.selmelio.playtianjin.data.DataManage;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserMessageItem extends BaseOneView{
	private TextView mTvTitle,mTvContent,mTvTime;
	private View mVLayout;
	private CheckBox mCkbChoose;
	private BaseFragment mFragment;
	/**
	 * The list from the latest SetValue; the click listener compares the selection size against
	 * it.
	 */
	private List<Map<String, Object>> mListItems;

	public UserMessageItem(View convertView,BaseFragment fragment) {
		super(convertView);
		mFragment = fragment;
		// Views must be looked up before setListener, which attaches to mVLayout.
		findViewById();
		setListener();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mTvTitle=(TextView) mView.findViewById(R.id.tvTitle);
		mTvContent = (TextView) mView.findViewById(R.id.tvContent);
		mTvTime = (TextView) mView.findViewById(R.id.tvTime);
		mVLayout = mView.findViewById(R.id.layout);
		mCkbChoose = (CheckBox) mView.findViewById(R.id.ckbChoose);
	}

	private void setListener() {
		mVLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In delete mode a click anywhere on the row toggles its checkbox and updates
				// checkset by the tag, which SetValue sets to messageId.
				if(!((UserMessageFragment)mFragment).isDelete()){
					return;
				}
				if(mCkbChoose.isChecked()){
					mCkbChoose.setChecked(false);
					((UserMessageFragment)mFragment).getCheckset().remove(mCkbChoose.getTag().toString());
					// After a removal, select-all is unchecked whenever the set is no larger than
					// the loaded list.
					if(((UserMessageFragment)mFragment).getCheckset().size()<=mListItems.size()){
						((UserMessageFragment)mFragment).getmCkbAll().setChecked(false);
					}
				}else{
					mCkbChoose.setChecked(true);
					((UserMessageFragment)mFragment).getCheckset().add(mCkbChoose.getTag().toString());
					// For example, with 5 rows loaded, picking the fifth makes the set size 5 and
					// checks select-all.
					if(((UserMessageFragment)mFragment).getCheckset().size()==mListItems.size()){
						((UserMessageFragment)mFragment).getmCkbAll().setChecked(true);
					}
				}
			}
		});
		
	}
	@Override
	public void SetValue(List<Map<String, Object>> mListItems,int position) {
		this.mListItems=mListItems;
		Map<String, Object> map=mListItems.get(position);
		// While select-all is checked, every bound row adds its id, so rows bound later also join
		// the set.
		if(((UserMessageFragment)mFragment).getmCkbAll().isChecked()){
			mCkbChoose.setChecked(true);
			((UserMessageFragment)mFragment).getCheckset().add(map.get("messageId").toString());
		}
		// The checkbox state comes from set membership, because each bind works on a freshly
		// inflated row.
		if(((UserMessageFragment)mFragment).getCheckset().contains(map.get("messageId").toString())){
			mCkbChoose.setChecked(true);
		}else{
			mCkbChoose.setChecked(false);
		}
		// The tag links the checkbox to the row's messageId for the click listener.
		mCkbChoose.setTag(map.get("messageId").toString());
		boolean isDelete=((UserMessageFragment)mFragment).isDelete();
		if(isDelete){
			mCkbChoose.setVisibility(View.VISIBLE);
		}else{
			mCkbChoose.setVisibility(View.GONE);
		}
		// The createDate string is formatted for display by DataManage.getShowBirthday.
		mTvTime.setText(DataManage.getShowBirthday(map.get("createDate").toString()));
		mTvContent.setText(map.get("messageContent").toString());
		// Only the title has a fallback; a missing messageId, createDate or messageContent throws
		// on toString.
		if(map.get("messageTitle")!=null){
			mTvTitle.setText(map.get("messageTitle").toString());
		}else{
			mTvTitle.setText("无标题");
		}
		// Replaces the plain content text set above with a spanned version.
		setURL(map.get("messageContent").toString());
	}
	
	private void setURL(String value){
		ArrayList<String> list = DataManage.getUrl(value);
		SpannableString spStr = new SpannableString(value);  
		for(String url:list){
			// Each span starts at the first occurrence of the URL; for example, a 10-character URL
			// found at index 4 covers 4 to 14.
			final int x = value.indexOf(url);
			spStr.setSpan(new ClickableSpan(){  
	             @Override  
	             public void updateDrawState(TextPaint ds) {  
	                 super.updateDrawState(ds);  
	                 // Link color comes from the app's main color; links are underlined.
	                 ds.setColor(mFragment.getmActivity().getResources().getColor(R.color.default_main_color));  
	                 ds.setUnderlineText(true);  
	             }  
	               
				@Override
				public void onClick(View widget) {
					Intent intent=new Intent();
					intent.setClass(mFragment.getmActivity(), WebViewActivity.class);
					intent.putExtra("url", url);
					mFragment.getmActivity().startActivity(intent);
				}
	        }, x, x + url.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
			
		}
		mTvContent.setHighlightColor(Color.TRANSPARENT);//点击链接时不显示高亮背景
		mTvContent.setText(spStr);  
		// Needed so that the ClickableSpans receive taps.
		mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
