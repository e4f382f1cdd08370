/*
 * Shows and edits the signed-in user's profile: user name, nickname, QQ number, age, sex and
 * avatar picture. Sex, QQ and age are read from and saved to local storage. The nickname is
 * fetched from the server at start, and the nickname and avatar address are posted back on save.
 * Saving first uploads a newly picked avatar, if there is one, and posts the profile with the
 * returned address only after that upload succeeds. Each request runs itself again when the server
 * asks for a new login.
 */
package com.selmelio.playtianjin.user.info;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.toolbox.ImageLoader;
import com.dalnonia.picture.SelectPictureActivity;
import com.dalnonia.util.CommonUtil;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.ApplicationUtil;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.ReadUserData;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.user.WebUserInfo;
import com.selmelio.playtianjin.user.WebUserInfoChange;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseTitleFragment;
import com.xy.base.DisplayConstant;
import com.xy.ui.InfoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserDetailFragment extends BaseTitleFragment {

	private LinearLayout mLayout;
	private LinearLayout mLayoutUserName, mLayoutPhone, mLayoutQQ, mLayoutAge;
	private View mSexView;
	private ImageView mImgPortrail;
	private Button mBtnSave, mBtnChangePassword;
	protected ImageLoader mImageLoader;
	/**
	 * Editable rows in fixed order: 0 nickname, 1 QQ, 2 age. saveUserInfo and the nickname reply
	 * read them by these indexes.
	 */
	private ArrayList<UserDetailItem> mInputList = new ArrayList<UserDetailItem>();
	private SexItem mSexItem;
	private boolean isSave = false;
	private String mNickName = "";

	/**
	 * Matched in onActivityResult to recognise the picture picker's reply.
	 */
	private static final int PortrailRequestCode = 0;
	private static final String PortrailUploadUrl = "http://api.playcity.example/app/user/avatar/upload";
	/** A picture was picked and is not uploaded yet */
	private boolean isNewPortrail = false;
	/** Address of the uploaded picture, sent as the new avatar */
	private String mPortrailUrl;
	/**
	 * Set in onActivityCreated. The picker writes the chosen picture to this path, and it is later
	 * decoded for display and uploaded from here.
	 */
	public static String PortrailFullPath = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_user_detail, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initItem();
		// The nickname reply writes into row 0, so initItem must build the rows before this
		// request is sent.
		WebUserInfo();
		if (CommonUtil.hasSDCard()) {
			PortrailFullPath = CommonUtil.getRootFilePath(mActivity)
					+ "tjw/play/images/portrail";

		} else {
			PortrailFullPath = CommonUtil.getRootFilePath(mActivity)
					+ "tjw/play/images/portrail";

		}
	}

	protected void setTitle() {
		mBaseTitle.setTitle("个人信息");
		super.setDefaultBack();
	}

	@Override
	protected void findViewById() {
		super.findViewById();
		mImgPortrail = (ImageView) mView.findViewById(R.id.imgWeb);
		mLayout = (LinearLayout) mView.findViewById(R.id.LinearLayout);
		mLayoutUserName = (LinearLayout) mView.findViewById(R.id.in_userName);
		mLayoutPhone = (LinearLayout) mView.findViewById(R.id.in_phone);
		mLayoutQQ = (LinearLayout) mView.findViewById(R.id.in_QQ);
		mLayoutAge = (LinearLayout) mView.findViewById(R.id.in_age);
		mBtnSave = (Button) mView.findViewById(R.id.btnSave);
		mSexView = mView.findViewById(R.id.in_sex);
	}

	@Override
	protected void initWebData() {
	}

	private void initItem() {
		// Cleared so that a second call does not add another set of rows after the first and shift
		// the indexes.
		mInputList.clear();
		UserDetailItem mUserNameItem = new UserDetailItem(mLayoutUserName,
				false);
		mUserNameItem.setLeftText("用户名");
		mUserNameItem.setRightText(ReadUserData.getUserName(mActivity));
		UserDetailItem mNickNameItem = new UserDetailItem(mLayoutPhone, true);
		mNickNameItem.setLeftText("昵称");
		mNickNameItem.getEdtContent().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(12) });
		mNickNameItem.getEdtContent().setInputType(InputType.TYPE_CLASS_TEXT);
		UserDetailItem mQQItem = new UserDetailItem(mLayoutQQ, true);
		mQQItem.setLeftText("QQ号");
		mQQItem.getEdtContent().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(15) });
		UserDetailItem mAgeItem = new UserDetailItem(mLayoutAge, true);
		mAgeItem.setLeftText("年龄");
		mAgeItem.getEdtContent().setFilters(
				new InputFilter[] { new InputFilter.LengthFilter(3) });
		mInputList.add(mNickNameItem);
		mInputList.add(mQQItem);
		mInputList.add(mAgeItem);
		mSexItem = new SexItem(mSexView);
		// 性别、QQ、年龄存在本机
		if (!ReadUserData.getSex(mActivity).equals("")) {
			mSexItem.setCurrentSex(Integer.valueOf(ReadUserData.getSex(mActivity)));
		}
		if (!ReadUserData.getQq(mActivity).equals("")) {
			mQQItem.setRightText(ReadUserData.getQq(mActivity));
		}
		if (!ReadUserData.getAge(mActivity).equals("")) {
			mAgeItem.setRightText(ReadUserData.getAge(mActivity));
		}
	}

	@Override
	protected void setListener() {
		// A touch on the page closes every open editor and commits its text to the label.
		// Returning false lets the touch go on to other handlers.
		mLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				for (UserDetailItem mInputItem : mInputList) {
					mInputItem.setHideEditText();
				}
				return false;
			}
		});
		mImgPortrail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mActivity, SelectPictureActivity.class);
				// The picker is given the target path to which it writes the chosen picture.
				intent.putExtra("KEY_Picture", PortrailFullPath);
				startActivityForResult(intent, PortrailRequestCode);
			}
		});
		mBtnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showWaitDialog(mActivity, "正在提交。。。");
				// With a new picture, saveUserInfo is reached only from the upload's success
				// callback; otherwise the profile is posted at once.
				if (isNewPortrail) {
					uploadPortrail();
				} else {
					saveUserInfo();
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picture is read back from PortrailFullPath rather than from data, so data only has
		// to be non-null.
		if (requestCode == PortrailRequestCode && resultCode == Activity.RESULT_OK
				&& null != data) {
			mImgPortrail
					.setImageBitmap(decodeSampledBitmapFromFile(new File(PortrailFullPath)));
			isNewPortrail = true;
		}
	}
	
	public static Bitmap decodeSampledBitmapFromFile(File bitmapFile) {

		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass fills only outWidth and outHeight and returns no
		// pixels.
		BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
		options.inJustDecodeBounds = false;
		// 头像只显示为 72dp：按 2 的倍数缩小，两边仍不小于 72dp
		int size = DisplayConstant.dip2px(ApplicationUtil.getInstance(), 72);
		options.inSampleSize = 1;
		// Each step halves both sides while both halves stay at least size. For example, with size
		// 216 px and a 2000x1500 file: 1000x750 passes, giving 2; 500x375 passes, giving 4;
		// 250x187 fails, so the picture decodes at about 500x375.
		while (options.outWidth / (options.inSampleSize * 2) >= size
				&& options.outHeight / (options.inSampleSize * 2) >= size) {
			options.inSampleSize *= 2;
		}

		// 再次解析，得到完整图片
		final Bitmap bitmap = BitmapFactory.decodeFile(bitmapFile.getAbsolutePath(), options);
		return bitmap;
	}

	private void WebUserInfo() {
		final WebUserInfo gData = new WebUserInfo(mActivity);
		gData.setUserName(ReadUserData.getUserName(mActivity));
		WebStatus mStatus = new WebStatus(mActivity);
		mStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus stateInfo) {
				List<Map<String, Object>> dataList = gData
						.getListItems(stateInfo);
				// Only the first map is read. A missing or null nickName leaves the row as it is.
				Map<String, Object> mMap = dataList.get(0);
				if (mMap != null && mMap.get("nickName") != null) {
					mInputList.get(0).setRightText(mMap.get("nickName").toString());
				}
			}

			@Override
			public void reLogin() {
				// After a new login the same request is built and sent again.
				WebUserInfo();
			}
		});
		mStatus.getData(HttpUtil.METHOD_GET, gData);
	}

	private void saveUserInfo() {
		String fileName = PortrailFullPath;
		// The sex is stored as its numeric code in text, for example Sex_Man becomes "1".
		String mSex = String.valueOf(mSexItem.getCurrentSex());
		String nickName = mInputList.get(0).getEdtContent().getText().toString();
		String mQQ = mInputList.get(1).getEdtContent().getText().toString();
		String mAge = mInputList.get(2).getEdtContent().getText().toString();
		// The local values are saved before the request, so they stay stored even if the post does
		// not succeed.
		SaveUserData.SaveSex(mActivity, mSex);
		SaveUserData.SaveQq(mActivity, mQQ);
		SaveUserData.SaveAge(mActivity, mAge);
		// 昵称和头像交给服务器
		final WebUserInfoChange gData = new WebUserInfoChange(mActivity);
		// An empty field sends no nickname, so clearing the row never blanks the server value.
		if (!nickName.equals("")) {
			gData.setNickName(nickName);
		}
		// Stays null until an upload succeeds; after that it holds the last uploaded address for
		// any later save.
		gData.setAvater(mPortrailUrl);
		WebStatus mStatus = new WebStatus(mActivity);
		mStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus stateInfo) {
				super.codeSuccess(stateInfo);
				InfoDialog.ShowRightDialog(mActivity, "保存成功");
			}

			@Override
			public void reLogin() {
				// Rerunning reads the fields again, so edits made meanwhile are included.
				saveUserInfo();
			}
		});
		mStatus.getData(HttpUtil.METHOD_POST, gData);
	}

	/**
	 * 上传选好的头像，得到它的地址后再保存
	 */
	private void uploadPortrail() {
		WebStatus mStatus = new WebStatus(mActivity);
		mStatus.setWebStatueListener(new BaseWebStatus(this, null) {
			@Override
			public void codeSuccess(AllStatus stateInfo) {
				// Cleared before saving, so a later Save does not upload the same picture again.
				isNewPortrail = false;
				mPortrailUrl = stateInfo.getResult();
				saveUserInfo();
			}

			@Override
			public void reLogin() {
				uploadPortrail();
			}
		});
		// The reply's result string becomes mPortrailUrl, which saveUserInfo then sends as the
		// avatar.
		mStatus.saveInfo(PortrailUploadUrl, null, PortrailFullPath);
	}
}
