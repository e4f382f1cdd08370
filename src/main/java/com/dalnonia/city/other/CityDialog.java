/*
 * Shows a three-step picker, province then city then county, built from the asset file area.json,
 * which Gson parses into Province objects. Each select method shows a progress dialog and parses
 * the file again on a background thread. It then posts the names to mHandler, which passes them to
 * the OnShowDialog that same method installed, and that callback builds an AlertDialog list. The
 * chosen province and city are kept as indexes, so selectCity needs a province first and
 * selectCounty needs both. Each pick goes to OnCitySelectListener with empty strings for the
 * levels not yet chosen.
 */
package com.dalnonia.city.other;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.base.BaseFragment;

import java.util.List;

public class CityDialog {
    /**
     * -1 means nothing is chosen yet; selectCity and selectCounty use this as a list index, so it
     * must be set by a province pick or setIndexProvince before they run.
     */
    private int IndexProvince = -1;
    private int IndexCity = -1;
    private BaseFragment mFragment;
    private Context mContext;
    private OnShowDialog mOnShowDialog;
    private OnCitySelectListener onCitySelectListener;
    private List<Province> provinceList;

    /**
     * Bound to the looper of the thread that built this CityDialog; it takes the name array in
     * msg.obj and gives it to whichever OnShowDialog was installed last.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(mOnShowDialog != null){
                mOnShowDialog.show((String[])msg.obj);
            }
        }
    };
    public CityDialog(Context context,BaseFragment fragment){
        this.mFragment = fragment;
        this.mContext = context;
    }

    public static List<Province> getProvinceList(Context context){
        Gson gson = new Gson();
        String area_str = FileUtil.readAssets(context, "area.json");
        // The anonymous TypeToken subclass keeps the generic type List<Province>, so Gson builds
        // Province elements and not plain maps.
        List<Province> retList = gson.fromJson(area_str,
                new TypeToken<List<Province>>() {
                }.getType());
        return retList;
    }

    @SuppressLint("NewApi")
    public void selectProvince(final String title){
        final ProgressDialog mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("正在加载，请稍候。。。");
        mDialog.show();
        Thread thread = new Thread(){
            public void run() {
                super.run();
                provinceList = getProvinceList(mContext);
                // With 34 provinces this builds 34 names in list order, so a dialog position maps
                // straight back to the same index in provinceList.
                String [] provinces  = new String[provinceList.size()];
                for(int i = 0;i < provinceList.size();i++){
                    provinces[i] = provinceList.get(i).getProvinceName();
                }
                mHandler.obtainMessage(0,provinces).sendToTarget();
            };
        };
        thread.start();

        // Assigned after the thread starts; when this method runs on mHandler's looper thread, the
        // posted message cannot be handled before the method returns, so the callback is in place
        // by then.
        mOnShowDialog = new OnShowDialog() {
            @Override
            public void show(final String[] value) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(title);
                builder.setItems(value, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the clicked position in value, and it equals the provinceList
                        // index because the array was built in the same order.
                        IndexProvince = which;
                        if(onCitySelectListener != null){
                            onCitySelectListener.select(CityDialog.this,provinceList.get(which).getProvinceName(),"","","");
                        }
                    }
                });
                builder.show();
                mDialog.dismiss();
            }
        };
    }

    public void selectCity(){
        final ProgressDialog mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("正在加载，请稍候。。。");
        mDialog.show();

        Thread thread = new Thread(){
            public void run() {
                super.run();
                provinceList = getProvinceList(mContext);
                // For example, IndexProvince 2 lists the cities of the third province in
                // area.json, in file order.
                String [] cityes  = new String[provinceList.get(IndexProvince).getCityList().size()];
                for(int i = 0;i < provinceList.get(IndexProvince).getCityList().size();i++){
                    cityes[i] = provinceList.get(IndexProvince).getCityList().get(i).getCityName();
                }
                mHandler.obtainMessage(0,cityes).sendToTarget();
            };
        };
        thread.start();

        mOnShowDialog = new OnShowDialog() {
            @Override
            public void show(final String[] value) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("请选择市");
                builder.setItems(value, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Kept so that selectCounty can find the districts of this city;
                        // value[which] and getCityList().get(which) refer to the same city.
                        IndexCity = which;
                        if(onCitySelectListener != null){
                            onCitySelectListener.select(CityDialog.this,provinceList.get(IndexProvince).getProvinceName(),value[which],"","");
                        }
                    }
                });
                builder.show();
                mDialog.dismiss();
            }
        };
    }

    public void selectCounty(){
        final ProgressDialog mDialog = new ProgressDialog(mContext);
        mDialog.setMessage("正在加载，请稍候。。。");
        mDialog.show();
        Thread thread = new Thread(){
            public void run() {
                super.run();
                provinceList = getProvinceList(mContext);
                String [] counties  = new String[provinceList.get(IndexProvince).getCityList().get(IndexCity).getDistrictList().size()];
                for(int i = 0;i < provinceList.get(IndexProvince).getCityList().get(IndexCity).getDistrictList().size();i++){
                    counties[i] = provinceList.get(IndexProvince).getCityList().get(IndexCity).getDistrictList().get(i).getDistrictName();
                }
                mHandler.obtainMessage(0,counties).sendToTarget();
            };
        };
        thread.start();
        mOnShowDialog = new OnShowDialog() {
            @Override
            public void show(final String[] value) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("请选择县");
                builder.setItems(value, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(onCitySelectListener != null){
                            // Only the county level supplies a district id; the province and city
                            // picks pass empty strings in its place.
                            onCitySelectListener.select(
                                    CityDialog.this,
                                    provinceList.get(IndexProvince).getProvinceName(),
                                    provinceList.get(IndexProvince).getCityList().get(IndexCity).getCityName(),
                                    value[which],
                                    provinceList.get(IndexProvince).getCityList().get(IndexCity).getDistrictList().get(which).getDistrictId()
                            );
                        }
                    }
                });
                builder.show();
                mDialog.dismiss();
            }
        };
    }

    public int getIndexProvince() {
        return IndexProvince;
    }

    /**
     * Lets a caller restore an earlier province choice so selectCity can run without
     * selectProvince.
     */
    public void setIndexProvince(int indexProvince) {
        IndexProvince = indexProvince;
    }

    public int getIndexCity() {
        return IndexCity;
    }

    public void setIndexCity(int indexCity) {
        IndexCity = indexCity;
    }

    /**
     * Private link between mHandler and the dialog-building code of the select method that ran
     * last.
     */
    private interface OnShowDialog{
        void show(String [] value);
    }
    public interface OnCitySelectListener{
        /**
         * Receives province, city and county names plus the district id; a level not yet chosen
         * arrives as an empty string.
         */
        public void select(CityDialog dialog,String Province, String City, String County,String DistrictId);
    }

    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener;
    }
}
