/*
 * Lets the user view, create or change one delivery address. setListener wires the three region
 * pickers, the save button and the input limits, then loads the stored address. That load decides
 * whether saving adds a new address or updates the loaded one. Picks and form input meet in
 * mDeliveryAddress and the three region ids: the province and city ids scope the next picker, and
 * only a county pick sets the area id the server needs. Saving first runs isEmpty, which copies
 * the form into mDeliveryAddress and checks it, then posts it; on success saveSuccess mirrors the
 * address into local user data and the screen closes.
 */
package com.selmelio.playtianjin.order;

import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpUtil;
import com.selmelio.playtianjin.ApplicationUtil;
import com.selmelio.playtianjin.Constants;
import com.selmelio.playtianjin.R;
import com.selmelio.playtianjin.data.SaveUserData;
import com.selmelio.playtianjin.dialog.WebCityDialog;
import com.selmelio.playtianjin.user.data.DeliveryAddress;
import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.BaseWebStatus;
import com.selmelio.playtianjin.web.WebStatus;
import com.xy.base.BaseTitleFragment;
import com.xy.ui.InfoDialog;

public class AddressFragment extends BaseTitleFragment {
	/**
	 * False means save updates the loaded address; the load sets it true only when the server
	 * returns no address.
	 */
	private boolean isAddAddress=false;
	/**
	 * Shared by the load, the pickers and save. isEmpty overwrites its text fields from the form
	 * before every save, while its area id comes from the load or a county pick.
	 */
	private DeliveryAddress mDeliveryAddress;
	private TextView mTvProvince;
	private TextView mTvCity;
	private TextView mTvCounty;
	private EditText mEdtPeople;
	private EditText mEdtPhone;
	private EditText mEdtAddress;
	private Button mBtnSave;
	/**
	 * Restored by setAddress or set by a province pick; passed to the city and county pickers to
	 * scope their lists.
	 */
	private String mProvinceId;
	/**
	 * Restored by setAddress or set by a city pick; a province pick does not change it.
	 */
	private String mCityId;
	/**
	 * Set only by a county pick and never restored from the loaded address.
	 */
	private String mDistrictId;
	
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.activity_order_address, null);		
		return mView;
	}
    
    @Override
    protected void setTitle() {
    	this.mPageName="收货地址";
    	mBaseTitle.setTitle("收货地址");
    	super.setDefaultBack();    	
    }
    
    @Override
    protected void findViewById() {
    	super.findViewById();
    	mTvProvince=(TextView)mView.findViewById(R.id.tvProvince);
    	mTvCity=(TextView)mView.findViewById(R.id.tvCity);
    	mTvCounty=(TextView)mView.findViewById(R.id.tvCounty);
    	mEdtPeople=(EditText)mView.findViewById(R.id.edtName);
    	mEdtPhone=(EditText)mView.findViewById(R.id.edtPhone);
    	mEdtAddress=(EditText)mView.findViewById(R.id.edtAddress);
    	mBtnSave=(Button)mView.findViewById(R.id.btnSave);
    }
    
    @Override
    protected void setListener() {
    	mTvProvince.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each tap builds a new dialog. A province pick stores only the province id but
				// refreshes all three names from what the dialog reports.
				WebCityDialog cityDialog=new WebCityDialog(mActivity, AddressFragment.this);
				cityDialog.webProvince("请选择省");
				cityDialog.setOnCitySelectListener(new WebCityDialog.OnCitySelectListener() {					
					@Override
					public void select(WebCityDialog dialog) {
						mProvinceId=dialog.getProvinceId();
						mTvProvince.setText(dialog.getProvinceName());
						mTvCity.setText(dialog.getCityName());
						mTvCounty.setText(dialog.getDistrictName());		
					}
				});
			}
		});
    	mTvCity.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			WebCityDialog cityDialog=new WebCityDialog(mActivity, AddressFragment.this);
    			// Scoped by mProvinceId, which is null until the load or a province pick sets it.
    			cityDialog.setProvinceId(mProvinceId);
    			cityDialog.webCity();
    			cityDialog.setOnCitySelectListener(new WebCityDialog.OnCitySelectListener() {					
    				@Override
    				public void select(WebCityDialog dialog) {
    					mCityId=dialog.getCityId();    					
    					mTvCity.setText(dialog.getCityName());
    					mTvCounty.setText(dialog.getDistrictName());		
    				}
    			});
    		}
    	});
    	mTvCounty.setOnClickListener(new View.OnClickListener() {
    		
    		@Override
    		public void onClick(View v) {
    			WebCityDialog cityDialog=new WebCityDialog(mActivity, AddressFragment.this);
    			cityDialog.setProvinceId(mProvinceId);
    			// The county list needs both ids, which come from the load or from earlier picks.
    			cityDialog.setCityId(mCityId);
    			cityDialog.webDistrict();
    			cityDialog.setOnCitySelectListener(new WebCityDialog.OnCitySelectListener() {					
    				@Override
    				public void select(WebCityDialog dialog) {    					
    					mDistrictId=dialog.getDistrictId();
    					mTvCounty.setText(dialog.getDistrictName());		
    					// Only a county pick sets the area id, which both add and update send to
    					// the server. The load may have failed and left no address.
    					if(mDeliveryAddress==null){
    						mDeliveryAddress=new DeliveryAddress();
    					}
    					mDeliveryAddress.setAreaId(""+mDistrictId);
    				}
    			});
    		}
    	});
    	mBtnSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// isEmpty returns false only when every check passes; isAddAddress, fixed by the
				// load, picks the add or the update request.
				if(!isEmpty()){
					if(isAddAddress){
						webAddressAdd();
					}else{
						webAddressUpdate();
					}
				}				
			}
		});
    	// Puts the cursor in the receiver field when the screen opens.
    	mEdtPeople.setFocusable(true);
    	mEdtPeople.requestFocus();
    	mEdtPeople.setFocusableInTouchMode(true);
    	// Caps input length at 8 characters for the receiver, 11 for the phone and 50 for the
    	// address; the phone cap matches the exact length isEmpty demands.
    	mEdtPeople.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    	mEdtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
    	mEdtAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
    	// Runs last so the save button already has its listener, which a failed load then
    	// replaces.
    	webAddressList();
    }
    
    /**
     * Returns true and shows one error for the first failed check, in form order and then the area
     * id. It also copies the form into mDeliveryAddress, creating one if the load left none, so
     * the add and update requests read the current form. Edit texts are trimmed; picker texts are
     * taken as shown.
     */
    private boolean isEmpty() {
		if(mDeliveryAddress==null){
			mDeliveryAddress=new DeliveryAddress();
		}
		mDeliveryAddress.setReceiver(mEdtPeople.getText().toString().trim());
		mDeliveryAddress.setPhone(mEdtPhone.getText().toString().trim());
		mDeliveryAddress.setAddressName(mEdtAddress.getText().toString().trim());
		mDeliveryAddress.setProvinceName(mTvProvince.getText().toString());
		mDeliveryAddress.setCityName(mTvCity.getText().toString());
		mDeliveryAddress.setDistrictName(mTvCounty.getText().toString());
		boolean isEmpty=false;
		if(mDeliveryAddress.getReceiver().equals("")){
			InfoDialog.ShowErrorDialog(mActivity, "收货人不能为空");
			isEmpty=true;
			return isEmpty;
		}
		if(mDeliveryAddress.getPhone().equals("")){
			InfoDialog.ShowErrorDialog(mActivity, "手机号不能为空");
			isEmpty=true;
			return isEmpty;
		}
		// The phone must be exactly 11 characters: a 10-digit entry passes the empty check but
		// stops here.
		if(mDeliveryAddress.getPhone().length()!=11){
			InfoDialog.ShowErrorDialog(mActivity, "手机号输入不正确");
			isEmpty=true;
			return isEmpty;
		}
		if(mDeliveryAddress.getProvinceName().equals("")){
			InfoDialog.ShowErrorDialog(mActivity, "请选择省");
			isEmpty=true;
			return isEmpty;
		}
		if(mDeliveryAddress.getCityName().equals("")){
			InfoDialog.ShowErrorDialog(mActivity, "请选择市");
			isEmpty=true;
			return isEmpty;
		}
		if(mDeliveryAddress.getDistrictName().equals("")){
			InfoDialog.ShowErrorDialog(mActivity, "请选择县");
			isEmpty=true;
			return isEmpty;
		}
		if(mDeliveryAddress.getAddressName().equals("")){
			InfoDialog.ShowErrorDialog(mActivity, "具体地址不能为空");
			isEmpty=true;
			return isEmpty;
		}	
		// The county text can be set while the area id is still empty, for example when a province
		// or city pick filled in the names without a county pick. In that case the user must pick
		// the county again.
		if(mDeliveryAddress.getAreaId().equals("")){
			InfoDialog.ShowErrorDialog(mActivity, "请重新选择县");
			isEmpty=true;
			return isEmpty;
		}	
		return isEmpty;
	}

    /**
     * Shows the loaded address and restores the province and city ids so the city and county
     * pickers work without picking again; the area id stays on mDeliveryAddress.
     */
    private void setAddress(){
    	if(mDeliveryAddress!=null){
    		mTvProvince.setText(mDeliveryAddress.getProvinceName());
    		mTvCity.setText(mDeliveryAddress.getCityName());
    		mTvCounty.setText(mDeliveryAddress.getDistrictName());
    		mEdtPeople.setText(mDeliveryAddress.getReceiver());
    		mEdtPhone.setText(mDeliveryAddress.getPhone());
    		mEdtAddress.setText(mDeliveryAddress.getAddressName());
    		mProvinceId=mDeliveryAddress.getProvinceId();
    		mCityId=mDeliveryAddress.getCityId();
    	}
    }
    
    /**
     * Mirrors the address into local user data, which AddressItem reads to show the address row.
     * It runs after a load as well as after a save, so the local copy follows the server even when
     * the user saves nothing.
     */
    private void saveSuccess(){
    	if(mDeliveryAddress!=null){
			SaveUserData.DeliveryProvince(mActivity, mDeliveryAddress.getProvinceName());
			SaveUserData.DeliveryCity(mActivity, mDeliveryAddress.getCityName());
			SaveUserData.DeliveryCounty(mActivity, mDeliveryAddress.getDistrictName());
			SaveUserData.DeliveryPeople(mActivity, mDeliveryAddress.getReceiver());
			SaveUserData.DeliveryPhone(mActivity, mDeliveryAddress.getPhone());
			SaveUserData.DeliverySpecificAddress(mActivity, mDeliveryAddress.getAddressName());		
			SaveUserData.DeliveryAddressId(mActivity, mDeliveryAddress.getAddressId());			
    	}
    }

	@Override
	protected void initWebData() {		
	}
	
	/**
	 * Fetches the stored address with a GET; reLogin repeats the same request.
	 */
	private void webAddressList(){
		super.showWaitDialog(mActivity, "正在获取。。。");
		final WebAddressList webData=new WebAddressList(mActivity);
		WebStatus webStatus=new WebStatus(ApplicationUtil.getInstance());
		webStatus.setWebStatueListener(new BaseWebStatus(this,mBtnSave){
			@Override
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				webData.getListItems(allStatus);
				// When the server returns no address, the screen switches to add mode with a blank
				// address, so the form starts empty.
				mDeliveryAddress=webData.getDeliveryAddress();
				if(mDeliveryAddress==null){
					isAddAddress=true;
					mDeliveryAddress=new DeliveryAddress();
				}
				setAddress();
				saveSuccess();
			}
			
			@Override
			public void connectFailed(HttpRequest httpRequest, Exception e) {
				super.connectFailed(httpRequest, e);
				// Without loaded data, save only reports the failure, because this replaces the
				// earlier save listener.
				mBtnSave.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						InfoDialog.ShowErrorDialog(mActivity, "获取数据失败，请返回");						
					}
				});
			}
			@Override
			public void reLogin() {
				webAddressList();
			}
		});

		webStatus.getData(HttpUtil.METHOD_GET, webData);
	}
	
	/**
	 * Posts a new address without an address id. On success the returned id is stored so
	 * saveSuccess keeps it locally, and the screen closes without setting a result code, unlike an
	 * update.
	 */
	private void webAddressAdd(){
		super.showWaitDialog(mActivity, "正在保存。。。");
		final WebAddressAdd webData=new WebAddressAdd(mActivity);
		webData.setAddressName(mDeliveryAddress.getAddressName());
		webData.setPhone(mDeliveryAddress.getPhone());
		webData.setReceiver(mDeliveryAddress.getReceiver());
		webData.setAreaId(mDeliveryAddress.getAreaId());
		WebStatus webStatus=new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this,mBtnSave){
			@Override
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				mDeliveryAddress.setAddressId(""+allStatus.getReturnId());
				saveSuccess();
				mActivity.finish();
			}
			@Override
			public void reLogin() {
				webAddressAdd();
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}
	
	/**
	 * Posts the changes under the loaded address id. On success it saves locally, sets result code
	 * 1 and closes.
	 */
	private void webAddressUpdate(){
		super.showWaitDialog(mActivity, "正在保存。。。");
		final WebAddressUpdate webData=new WebAddressUpdate(mActivity);
		webData.setAddressId(mDeliveryAddress.getAddressId());
		webData.setAddressName(mDeliveryAddress.getAddressName());
		webData.setPhone(mDeliveryAddress.getPhone());
		webData.setReceiver(mDeliveryAddress.getReceiver());
		webData.setAreaId(mDeliveryAddress.getAreaId());
		WebStatus webStatus=new WebStatus(mActivity);
		webStatus.setWebStatueListener(new BaseWebStatus(this,mBtnSave){
			@Override
			public void codeSuccess(AllStatus allStatus) {
				super.codeSuccess(allStatus);
				saveSuccess();
				mActivity.setResult(1);
				mActivity.finish();
			}
			@Override
			public void reLogin() {
				webAddressUpdate();
			}
		});
		webStatus.getData(HttpUtil.METHOD_POST, webData);
	}
	private static final String TAG = "AddressFragment";
	  /**
	   * Logs when the collector finalizes this fragment, in debug builds only.
	   */
	  @Override
	    protected void finalize() throws Throwable {
	    	if(Constants.isDebug)
	    	{
	    		Log.w(TAG, "释放");
	    	}
	    	super.finalize();
	    }
}
