/*
 * Runs a three-step province, city and district picker backed by GET requests. Each web method
 * shows a wait dialog and fetches a list through WebStatus and a fresh WebAddressDialog. On
 * success it opens an AlertDialog of names. A tap stores the chosen id and name in this object and
 * calls the shared OnCitySelectListener with this instance. The steps depend on one another
 * through these fields: webCity builds its URL from provinceId and webDistrict from cityId, so the
 * earlier selection or a setter has to come first.
 */
package com.selmelio.playtianjin.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseFragment;

import java.util.List;
import java.util.Map;

public class WebCityDialog {
	private BaseFragment mFragment;
	private Context mContext;
	/**
	 * Each id and name pair is written only by its own step's click and kept until it is
	 * overwritten, so picking a new province leaves the earlier city and district values in place.
	 */
	private String provinceId, cityId, districtId, provinceName, cityName, districtName;
	/**
	 * One listener serves all three steps, and select carries no marker of which step fired.
	 */
	private OnCitySelectListener onCitySelectListener;
	
	public WebCityDialog(Context context, BaseFragment fragment){
		this.mFragment = fragment;
		this.mContext = context;
	}
	
	/**
	 * title applies only to this first list; the later steps use fixed titles.
	 */
	public void webProvince(final String title){
		mFragment.showWaitDialog(mContext, "正在加载，请稍候。。。");
		final WebAddressDialog webData = new WebAddressDialog(mContext);
		webData.setWebAddress("http://api.cityapp.example/public/province/list");
		WebStatus webStatus = new WebStatus(mContext);
		webStatus.setWebStatueListener(new BaseWebStatus(mFragment, null) {
			@Override
			public void codeSuccess(AllStatus mAllStatus) {
				// Each map needs a provinceName and a provinceId key, and a missing key makes
				// toString throw NullPointerException. An empty list still opens a dialog with no
				// items.
				final List<Map<String, Object>> list = webData.getListItems(mAllStatus);
				final String[] provinces = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					provinces[i] = list.get(i).get("provinceName").toString();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle(title);
				builder.setItems(provinces,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// which indexes both list and provinces, which were built in the
								// same order, so the id and the name always come from the same
								// row.
								provinceId = list.get(which).get("provinceId")
										.toString();
								provinceName = provinces[which];
								if (onCitySelectListener != null) onCitySelectListener.select(WebCityDialog.this);
							}
						});
				builder.show();
				super.codeSuccess(mAllStatus);
			}
			
			// When a new login is needed, the whole request runs again with the same title,
			// building a fresh WebAddressDialog and WebStatus.
			@Override
			public void reLogin() {
				// 重新登录，继续请求数据
				webProvince(title);
			}
			
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	
	public void webCity(){
		mFragment.showWaitDialog(mContext, "正在加载，请稍候。。。");
		final WebAddressDialog webData = new WebAddressDialog(mContext);
		// For example, after a province with id 12 is chosen, this requests .../city/list/12.
		webData.setWebAddress("http://api.cityapp.example/public/city/list/" + provinceId);
		WebStatus webStatus = new WebStatus(mContext);
		webStatus.setWebStatueListener(new BaseWebStatus(mFragment, null) {
			@Override
			public void codeSuccess(AllStatus mAllStatus) {
				final List<Map<String, Object>> list = webData.getListItems(mAllStatus);
				final String[] citys = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					citys[i] = list.get(i).get("cityName").toString();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("请选择市");
				builder.setItems(citys,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Only the city fields are stored here; the province fields keep
								// the values from the earlier step.
								cityId = list.get(which).get("cityId")
										.toString();
								cityName = citys[which];
								if (onCitySelectListener != null) onCitySelectListener.select(WebCityDialog.this);
							}
						});
				builder.show();
				super.codeSuccess(mAllStatus);
			}
			
			@Override
			public void reLogin() {
				// 重新登录，继续请求数据
				webCity();
			}
			
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

	public void webDistrict(){
		mFragment.showWaitDialog(mContext, "正在加载，请稍候。。。");
		final WebAddressDialog webData = new WebAddressDialog(mContext);
		// cityId comes from webCity's selection or from setCityId, so one of them has to run
		// first.
		webData.setWebAddress("http://api.cityapp.example/public/district/list/" + cityId);
		WebStatus webStatus = new WebStatus(mContext);
		webStatus.setWebStatueListener(new BaseWebStatus(mFragment, null) {
			@Override
			public void codeSuccess(AllStatus mAllStatus) {
				final List<Map<String, Object>> list = webData.getListItems(mAllStatus);
				final String[] district = new String[list.size()];
				for (int i = 0; i < list.size(); i++) {
					district[i] = list.get(i).get("districtName").toString();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("请选择市");
				builder.setItems(district,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								districtId = list.get(which).get("districtId")
										.toString();
								districtName = district[which];
								if (onCitySelectListener != null) onCitySelectListener.select(WebCityDialog.this);
							}
						});
				builder.show();
				super.codeSuccess(mAllStatus);
			}
			
			@Override
			public void reLogin() {
				// 重新登录，继续请求数据
				webDistrict();
			}
			
		});
		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}

	/**
	 * Each getter returns null until its step has a selection or its setter has been called.
	 */
	public String getProvinceId() {
		return provinceId;
	}

	/**
	 * The setters let a caller seed ids, for example to start at webCity without running
	 * webProvince.
	 */
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getDistrictId() {
		return districtId;
	}

	public void setDistrictId(String districtId) {
		this.districtId = districtId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener){
		this.onCitySelectListener = onCitySelectListener;
	}
	
	/**
	 * Called after each of the three selections with this same instance, from inside the list
	 * dialog's click handler.
	 */
	public interface OnCitySelectListener{
		void select(WebCityDialog webCityDialog);
	}
}
