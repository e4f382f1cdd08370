/*
 * Binds one row of the share-activity list to a recycled view. SetValue reads the row's map into
 * the title, grade, commission and remaining-share views, and stores the activity id and image
 * address in inherited fields. setTime turns the row on or off depending on how many shares are
 * left. A row tap opens the detail screen through the static setOnClick. The share button either
 * starts a login or, when the user's grade is high enough, passes the row's map to
 * UserStatue.WebIsShare. getPackageDocument is a separate static helper that returns a random map
 * from a list.
 */
package com.selmelio.playtianjin.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.DataManage;
import com.selmelio.playtianjin.data.UserData;
import com.selmelio.playtianjin.event.LoginEvent;
import com.selmelio.playtianjin.user.comment.UserStatue;
import com.xy.base.BaseFragment;
import com.xy.base.BaseOneView;

import java.util.List;
import java.util.Map;
import java.util.Random;

public class ShareItem extends BaseOneView {
	/**
	 * The owning fragment is used to start the detail screen. The share button also casts it to
	 * ShareFragment.
	 */
	private BaseFragment mFragment;
	/** 控件 标题 */
	protected TextView mTvTitle;

	/** 佣金 时间限定 */
	protected TextView mTvPrice;
	protected TextView mTvTime;

	private Button mBtnShare;
	private Context mContext;

	private TextView mTvGrade;

	private ImageView mImgNull;

	public ShareItem(View convertView, BaseFragment fragment) {
		super(convertView);
		mFragment = fragment;
		mContext = convertView.getContext();
		findViewById();
		setListener();

	}

	@Override
	public void findViewById() {
		super.findViewById();
		mTvTitle = (TextView) mView.findViewById(R.id.tvTitle);
		mTvPrice = (TextView) mView.findViewById(R.id.tvPrice);
		mTvTime = (TextView) mView.findViewById(R.id.tvTime);
		mBtnShare = (Button) mView.findViewById(R.id.btnShare);
		mTvGrade = (TextView) mView.findViewById(R.id.tvGrade);
		mImgNull = (ImageView) mView.findViewById(R.id.imgNull);
	}

	@Override
	public void SetValue(List<Map<String, Object>> mListItems, int position) {
		try {
			// The list index is weelCount + position - 2. For example, weelCount 1 and position 3
			// read item 2, so setWeelCount must run before this for the right row to show.
			Map<String, Object> map = mListItems.get(weelCount + position - 2);
			// The row's map travels on the button so the click handler reads the data of whatever
			// row the recycled view currently shows, even when a field below fails.
			mBtnShare.setTag(map);
			// mID is the inherited id that the row click passes to setOnClick, so it always holds
			// the id from the latest SetValue.
			mID = map.get("activityId").toString();
			mTvTitle.setText("           " + map.get("activityName").toString());
			if (map.get("levelNeeded") != null) {
				mTvGrade.setText(DataManage.getLV(map.get("levelNeeded")
						.toString()));
			}
			/** 设定控件 佣金 */
			mTvPrice.setText(DataManage.getTwoPoint(map.get("commissionPrice")
					.toString()));
			/** 设定控件 时间限定 */
			if (map.get("hidePrice") != null && map.get("hidePrice").toString().equals("true")) {
				mTvPrice.setText("神秘大奖");
			}
			// setTime also enables or disables the row and button, so every bind resets that
			// state.
			mTvTime.setText(setTime(map));

			mImgUrl = DataManage.url(map.get("activityAvatar").toString());
			// The suffix asks the image server for a 154 by 154 version. mImgUrl is the inherited
			// field the image loader reads.
			mImgUrl = mImgUrl + "?imageView2/1/w/154/h/154";
		} catch (Exception e) {
			Toast.makeText(mContext, "当前网络不稳定，请重新刷新数据", Toast.LENGTH_SHORT)
					.show();
		}

	}

	/**
	 * Remaining shares are (daily limit - used) / price, truncated. For example, limit 10, used 4
	 * and price 2 give 3. A price of 0 means no limit: the row is enabled and shows "不限制".
	 */
	private String setTime(Map map) {
		// commissionLimitPerDay and commissionPrice must be present and numeric. A failure throws
		// into SetValue's catch.
		float total = Float.valueOf(map.get("commissionLimitPerDay").toString());
		float used = 0;
		// A missing totalCommissionMoney counts as nothing used yet.
		if (map.get("totalCommissionMoney") != null) {
			used = Float.valueOf(map.get("totalCommissionMoney").toString());
		}
		float unit = Float.valueOf(map.get("commissionPrice").toString());
		if (unit == 0) {
			mView.setEnabled(true);
			mBtnShare.setEnabled(true);
			mImgNull.setVisibility(View.GONE);
			return "不限制";
		}
		float times = (total - used) / unit;
		// The cast truncates: limit 10, used 7 and price 2 give 1.5, then 1. If used is over the
		// limit, the result is negative and the next branch clamps it to 0.
		int count = (int) times;
		// Both branches set the row, the button and the empty image together. Otherwise a recycled
		// view would keep the enabled state of the row it showed before.
		if (count < 1) {
			count = 0;
			mView.setEnabled(false);
			mBtnShare.setEnabled(false);
			mImgNull.setVisibility(View.VISIBLE);
			mImgNull.setImageResource(R.mipmap.bg_share_null2);
		} else {
			mView.setEnabled(true);
			mBtnShare.setEnabled(true);
			mImgNull.setVisibility(View.GONE);
		}
		return count + "";
	}

	/**
	 * 设定控件 标题
	 * 
	 * @param v
	 */
	private void setTitle(String v, final String n) {
		// The img tag's source is the decimal resource id of bg_share_title. The getter parses it
		// back to load the drawable.
		Html.ImageGetter imgGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				// 这是drawable资源的id
				{
					int rId = Integer.parseInt(source);
					Drawable drawable = mView.getContext().getResources()
							.getDrawable(rId);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					BitmapDrawable bp = (BitmapDrawable) drawable;
					Bitmap bitmap = bp.getBitmap();
					drawTextAtBitmap(bitmap, DataManage.getLV(n));

					return drawable;
				}
			}
		};
		mTvTitle.setText(Html.fromHtml(
				v + "<img src='" + R.mipmap.bg_share_title + "'/>", imgGetter,
				null));
	}

	/**
	 * Copies the bitmap into a new ARGB_8888 bitmap and writes the text on it in white, size 20,
	 * at pixel 53,30. The input bitmap is left unchanged.
	 */
	private Bitmap drawTextAtBitmap(Bitmap bitmap1, String publisreadnum) {
		int bitmap_width = bitmap1.getWidth();
		int bitmap_height = bitmap1.getHeight();
		Bitmap newbitmap = Bitmap.createBitmap(bitmap_width, bitmap_height,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newbitmap);

		// draw bg into
		Paint paint = new Paint();
		canvas.drawBitmap(bitmap1, 0, 0, paint);// 在 0，0坐标开始画入原始的Bitmap

		paint.setColor(Color.parseColor("#ffffff"));
		paint.setTextSize(20);
		canvas.drawText(publisreadnum, 53, 30, paint);// 在 53，30 的位置开始画入文字

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();
		return newbitmap;
	}

	private void setListener() {
		mView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setOnClick(mFragment, mID);
			}

		});
		mBtnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When not logged in, mFragment must be a ShareFragment, or the cast below throws
				// ClassCastException.
				if (!UserData.isLogin(mView.getContext())) {
					LoginEvent.CurrentState = LoginEvent.ShareShareLogin;
					UserData.startLogin(mView.getContext());
					((ShareFragment)mFragment).setBtnShare((Button)v);
				} else {
					Map map = (Map) v.getTag();
					// Sharing goes ahead only if the user's grade meets levelNeeded; an
					// activity without levelNeeded needs no grade.
					if (map.get("levelNeeded") == null || UserStatue.isGrade(mView.getContext(),
							map.get("levelNeeded").toString())) {
							UserStatue.WebIsShare(mContext, mFragment,
									mBtnShare, map);
					}
				}
			}
		});
	}

	/**
	 * weelCount is the offset SetValue adds to position. It starts at 0.
	 */
	private int weelCount = 0;

	public void setWeelCount(int count) {
		this.weelCount = count;
	}

	public static void setOnClick(BaseFragment fragment, String id) {
		Intent intent = new Intent();
		intent.putExtra("packageId", id);
		intent.setClass(fragment.getActivity(), ShareDetailActivity.class);
		fragment.startActivity(intent);
	}

	/**
	 * 随机获取一个对象
	 * 
	 * @return
	 */
	public static Map getPackageDocument(List<Map> mPackageDocuments) {
		Random random = new Random();
		Map temp = null;
		if (mPackageDocuments == null || mPackageDocuments.size() == 0)
			return temp;
		// The index is a random int taken modulo the list size. A null or empty list returns null.
		int n = Math.abs(random.nextInt()) % mPackageDocuments.size();
		temp = mPackageDocuments.get(n);
		return temp;
	}
}
