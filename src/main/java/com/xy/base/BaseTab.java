/*
 * Builds a tab strip over a ViewPager inside a given view: a RadioGroup of equal-width buttons in
 * a horizontal scroller, an indicator image that slides under the checked button, and an optional
 * drop-down list attached to the last tab. init must run first. It looks up the views, sizes
 * everything from MainActivity.Width divided by the number of titles, fills the group and wires
 * the listeners. Swiping a page clicks the matching button, and clicking a button moves the pager,
 * so both routes end in tabMove and keep the strip and the pager in step. setPopupWindow may
 * follow init to turn the last tab into a menu whose choice is reported through OnPopListSelected.
 */
package com.xy.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnonia.ui.SyncHorizontalScrollView;
import com.selmelio.playtianjin.MainActivity;
import com.selmelio.playtianjin.R;
import com.xy.ui.AutoPopupWindow;

public class BaseTab {

	// 顶部布局
	private RelativeLayout rl;
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_content;
	private ImageView iv_indicator, iv_left, iv_right;

	// 滚动，指示卡数据
	private int currentIndicatorLeft = 0;
	/**
	 * Width of one tab and of the indicator, set in initView; the buttons, the pop list width and
	 * the arrow padding all use it.
	 */
	private int indicatorWidth;
	

	// viewPager布局
	private ViewPager mViewPager;

	// 窗口布局
	private View mView;
	private Context mContext;
	/**
	 * Number of tabs; init replaces the default with the title count, and Count - 1 marks the last
	 * tab, which carries the pop list.
	 */
	private int Count = 2;
	private FragmentPagerAdapter mAdapter;

	public BaseTab(View mView, Context mContext, FragmentPagerAdapter mAdapter) {
		this.mView = mView;
		this.mContext = mContext;
		this.mAdapter = mAdapter;
	}
	
	/**
	 * 
	 * @param mInflater
	 * @param mTabTitle
	 */
	public void init(LayoutInflater mInflater, String[] mTabTitle) {
		// The steps must stay in this order: the views are looked up before they are sized, and
		// initNavigationHSV needs indicatorWidth from initView to size the buttons.
		Count = mTabTitle.length;
		findViewById();
		initView();
		initNavigationHSV(mInflater, mTabTitle);
		setListener();
	}

	private void setListener() {

		// 监听ViewPager滚动
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Button ids equal their index, so position picks the button for this page;
				// performClick checks it, which fires onCheckedChanged and then tabMove.
				if (rg_content != null && rg_content.getChildCount() > position) {
					((RadioButton) rg_content.getChildAt(position)).performClick();
				}
				
				if (mOnTabSelected != null){
					mOnTabSelected.TabSelected(position);
				}
				
				// With a pop list, arriving on the last page opens it, and moving to any other
				// page resets the arrow to its closed form.
				if(isShowPop){
					if(position == (Count - 1)){
						showPop();
					}else{
						showDownArrow(false);					
					}
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// 监听滚动标题按钮
		rg_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// checkedId can be used as a child index because initNavigationHSV sets each
				// button's id to its index i.
				tabMove(checkedId);
			}

		});
	}
	private void tabMove(int checkedId){

		// Animates from the previous left edge to the target button's left edge; setFillAfter
		// keeps the indicator at the end spot, since only the animation moves it here.
		TranslateAnimation animation = new TranslateAnimation(
				currentIndicatorLeft, ((RadioButton) rg_content.getChildAt(checkedId)).getLeft(), 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		iv_indicator.startAnimation(animation);

		mViewPager.setCurrentItem(checkedId);
		
		// 获得当前按钮的位置
		currentIndicatorLeft = ((RadioButton) rg_content.getChildAt(checkedId)).getLeft();
		// Scrolls the strip so the selected tab's slot starts at the left edge, e.g. with
		// indicatorWidth 270 and tab 3 the scroller goes to x = 810.
		int x = indicatorWidth * checkedId;
		mHsv.smoothScrollTo(x, 0);
	}
	/**
	 * 初始化ViewPager
	 */
	private void initView() {
		// Equal split of MainActivity.Width, e.g. 1080 over 4 titles gives 270 per tab; integer
		// division drops any remainder.
		indicatorWidth = MainActivity.Width / Count;
		ViewGroup.LayoutParams cursor_Params = iv_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_indicator.setLayoutParams(cursor_Params);

		/* 初始化HorizontalScrollView */
		mHsv.setSomeParam(rl, iv_left, iv_right, mContext);// 设置属性
		iv_left.setVisibility(View.GONE);// 左右箭头均不可见
		iv_right.setVisibility(View.GONE);

		mViewPager.setAdapter(mAdapter);
	}

	/**
	 * 初始化HorizontalScrollView-----RadioGroup
	 * @param mInflater
	 * @param mTabTitle
	 */
	private void initNavigationHSV(LayoutInflater mInflater, String[] mTabTitle) {
		// Clears the old buttons so that a repeated init does not stack a second set.
		rg_content.removeAllViews();
		RadioButton rb = null;
		for (int i = 0; i < mTabTitle.length; i++) {
			rb = (RadioButton) mInflater.inflate(R.layout.ui_tab_item, null);
			rb.setId(i);
			rb.setText(mTabTitle[i]);

			// Each button is exactly one tab wide, matching the indicator.
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

			if (i == 0) {
				rb.setChecked(true);
			}else{
				rb.setChecked(false);
				// The last tab is stripped of the drawables it gets from ui_tab_item;
				// showDownArrow later puts an arrow there if a pop list is set.
				if(i == mTabTitle.length-1){
					rb.setCompoundDrawables(null, null, null, null);
				}
			}

			rg_content.addView(rb);
		}
	}

	private void findViewById() {
		rl = (RelativeLayout) mView.findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) mView.findViewById(R.id.mHsv);
		rg_content = (RadioGroup) mView.findViewById(R.id.rg_nav_content);
		iv_indicator = (ImageView) mView.findViewById(R.id.iv_nav_indicator);
		iv_left = (ImageView) mView.findViewById(R.id.iv_nav_left);
		iv_right = (ImageView) mView.findViewById(R.id.iv_nav_right);

		mViewPager = (ViewPager) mView.findViewById(R.id.mViewPager);
	}
	
	/**
	 * 获取指定的radioButton
	 * 
	 * @param index
	 * @return
	 */
	public RadioButton getButton(int index) {
		RadioButton rb = (RadioButton) rg_content
				.getChildAt(index);
		return rb;
	}
	
	/**
	 * 弹出框
	 */
	private boolean isShowPop = false;
	
	private AutoPopupWindow mPopupWindow;
	private ListView mListView;
	private PopAdapter mPopAdapter;
	private OnPopListSelected mOnPopListSelected;
	private int mCurrentItem = -1;
	
	public void setPopupWindow(String[] mList){
		isShowPop = true;
		initPopupWindow(mList);		
		// Needs init first, since rg_content and Count come from it. CompoundButton still checks
		// the button on click before this listener runs, so the page still changes; the listener
		// only adds opening the list when it is not already showing.
		rg_content.getChildAt(Count-1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!mPopupWindow.getPopupWindow().isShowing()){
					showPop();
				}
			}
		});
		showDownArrow(false);
		
	}

	private void initPopupWindow(String[] mList) {
		// 布局
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.ui_pop_list, null);
		mListView = (ListView)contentView.findViewById(R.id.ListView);

		mPopAdapter = new PopAdapter(mContext, mList);
		mListView.setAdapter(mPopAdapter);
		ViewGroup.LayoutParams listView_Params = mListView.getLayoutParams();
		// The list is one tab wide and 48 density-scaled units tall per row, e.g. density 3 with 4
		// entries gives 576 pixels.
		listView_Params.width = indicatorWidth;
		listView_Params.height = (int)(48*MainActivity.density * mList.length);
		mListView.setLayoutParams(listView_Params);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mPopupWindow.getPopupWindow().dismiss();
				
				if (mOnPopListSelected != null){
					mOnPopListSelected.PopListSelected(position);
				}
				// Recorded after the callback; PopAdapter reads it to highlight this row the next
				// time the list is drawn.
				mCurrentItem = position;
			}
		});
		
		mPopupWindow = new AutoPopupWindow(mContext);
		mPopupWindow.init(contentView);
	}
	
	
	/**
	 * 
	 * @param isON
	 */
	private void showDownArrow(boolean isON){
		
		Drawable drawable_off= mContext.getResources().getDrawable(R.mipmap.main_tab_arrow_off);
		Drawable drawable_on= mContext.getResources().getDrawable(R.mipmap.main_tab_arrow_on);
		
		RadioButton rb = ((RadioButton) rg_content.getChildAt(Count-1));
		if(isON){
			rb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_on, null);
		}else{
			rb.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable_off, null);
		}
		// A quarter of a tab width on each side, e.g. 67 pixels for a 270-pixel tab, pushes the
		// arrow drawable toward the right edge.
		rb.setPadding(indicatorWidth/4, 0, indicatorWidth/4, 0);//调整距离，箭头居右
	}
	private void showPop(){
		showDownArrow(true);	
		// Switches the arrow to its open form, then drops the list just below the scroller.
		mPopupWindow.getPopupWindow().showAsDropDown(mHsv);
	}
	

	public void setTabTitle(String[] title) {

		// Titles beyond Count are ignored, and buttons without a new title keep their old text.
		for (int x = 0; x < title.length; x++){
			if (x < Count){
				RadioButton rb = (RadioButton) rg_content.getChildAt(x);
				rb.setText(title[x]);
			}
		}
	}

	public ViewPager getmViewPager() {
		return mViewPager;
	}

	public void setOnTabSelected(OnTabSelected mOnTabSelected) {
		this.mOnTabSelected = mOnTabSelected;
	}
	private OnTabSelected mOnTabSelected;// 自定义按钮监听事件
	public interface OnTabSelected {
		public void TabSelected(int index);
	}
	

	public void setOnPopListSelected(OnPopListSelected mOnPopListSelected) {
		this.mOnPopListSelected = mOnPopListSelected;
	}
	public interface OnPopListSelected {
		public void PopListSelected(int index);
	}

	/**
	 * Row adapter for the pop list; getItem returns the position itself.
	 */
	private class PopAdapter extends BaseAdapter {

	    protected LayoutInflater mLayoutInflater;
	    String[] mList;
	    
	    public PopAdapter(Context context, String[] title) {
	    	mLayoutInflater = LayoutInflater.from(context);
			mList = title;
	    }
	    
		@Override
		public int getCount() {
			return mList.length;
		}
		
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int index, View convertView, ViewGroup parent) {

			// Recycled rows are reused as they are, so the colors are set again on every bind
			// rather than only when a row is inflated.
			if (convertView == null) {
				convertView = mLayoutInflater.inflate(R.layout.ui_pop_item, null);
			}
			
			TextView textView = (TextView) convertView.findViewById(R.id.textView);
			FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.layout);
			textView.setText(mList[index]);
			// Only the row matching mCurrentItem gets the selected colors; its starting value of
			// -1 means no row is highlighted before any choice.
			if (index == mCurrentItem) {
				frameLayout.setBackgroundResource(R.color.main_tab_pop_selected);
				textView.setTextColor(mContext.getResources().getColor(R.color.main_tab_pop_text_selected));
			} else {
				frameLayout.setBackgroundResource(R.color.main_tab_pop_list_bg);
				textView.setTextColor(mContext.getResources().getColor(R.color.main_tab_pop_text_unselect));
			}
			
			return convertView;
		}
		
	}
	

}
