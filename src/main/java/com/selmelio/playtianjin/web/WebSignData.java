/*
 * Base for the app's request classes. getHttpRequest asks the subclass's setParams to fill params,
 * then creates a request to WebAddress. getStatus reads the common status fields of a JSON reply
 * into an AllStatus. The list helpers use Jackson to turn its result into maps for list adapters.
 * The token helpers pull the access and refresh tokens out of a token reply.
 */
package com.selmelio.playtianjin.web;

import android.content.Context;

import com.dalnonia.util.StaticVariable;
import com.pelbenia.http.HttpListener;
import com.pelbenia.http.HttpRequest;
import com.pelbenia.http.HttpRequestFactory;
import com.selmelio.playtianjin.Constants;
import com.selmelio.playtianjin.data.JacksonUtil;
import com.xy.base.BaseWebData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**接口逻辑处理类,此类无法自行使用，请将其继承使用
 * 
 * <p>getStatus解析网络返回的Json中的常规字段：
 * result : 网络接口成功后需要返回的值
 * status / code : 网络返回的状态码
 * statusDesc / description / err : 网络请求后返回的状态码的描述
 * totalPage : 网络接口的总页数
 * totalCount / counter :  网络接口的总条目数
 * returnId :  网络接口成功后的新添加条目的ID
 * recordAffected : 网络接口成功后修改或删除的条目的数量
 * 
 * 子类需要设置WebAddress网络请求地址，并重写setParams()设置网络请求参数。
 * 
 * getListItems用于设置要显示的listView适配器显示的数据
 * setJsonArray() : 把Result的值分拆成Map的值，并且保存在ArrayList中
 * setJsonObject() : 把Result的值解析成一个Map，并且保存在ArrayList中
**/
public abstract class WebSignData extends BaseWebData{
	//当前的页数
	protected String offset="0";
	//每一页的数据量
	protected String limit="10";
	public WebSignData(Context context) {
		super(context);
	}
	
	@Override
	public HttpRequest getHttpRequest(int requestMethod,HttpListener holder){
		// Parameters are rebuilt on every call, so whatever subclass fields are set by this point
		// are what gets sent; with no WebAddress, no request is made and null is returned.
		setBaseParams();
		return WebAddress == null ? null : HttpRequestFactory.createRequest(requestMethod, WebAddress, mContext, params, holder);
	}
	/**设置网络参数
	 */
	private void setBaseParams(){
		setParams(params);
	}
	/**
	 * @param jsonStr 网络请求后返回的参数
	 * @return 返回所有请求的常规参数
	 */
	public static AllStatus getStatus(String jsonStr) {
		AllStatus allStatus=new AllStatus();
		allStatus.setValue(jsonStr);
		// Stays null when the text is not JSON, so the returned AllStatus then carries only the
		// raw text.
		JSONObject object = null;
		try {
			object = new JSONObject(jsonStr);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		if (object != null) {
			try {
				// Each field is read only if its key is present, and values that read back as the
				// text null, as a JSON null does, are skipped. The first key found wins, so when
				// both status and code are present, status is used.
				if (object.has("status")) {
					String s = object.getString("status");
					if (s != null && !s.equals("null"))
						allStatus.setStatus(s);
				}else if (object.has("code")) {
					String s = object.getString("code");
					if (s != null && !s.equals("null"))
						allStatus.setStatus(s);
				}
				if (object.has("statusDesc")) {
					String s = object.getString("statusDesc");
					if (s != null && !s.equals("null"))
						allStatus.setStatusDesc(s);
				}else if (object.has("description")) {
					String s = object.getString("description");
					if (s != null && !s.equals("null"))
						allStatus.setStatusDesc(s);
				}else if (object.has("err")) {
					String s = object.getString("err");
					if (s != null && !s.equals("null"))
						allStatus.setStatusDesc(s);
				}
				if (object.has("recordAffected")) {
					String s = object.getString("recordAffected");
					if (s != null && !s.equals("null"))
						allStatus.setRecordAffected(Integer.valueOf(s));
				}
				if (object.has("returnId")) {
					String s = object.getString("returnId");
					if (s != null && !s.equals("null"))
						allStatus.setReturnId(Integer.valueOf(s));
				}
				// Example: {"counter":"25","totalPage":"3"} gives a total count of 25 and 3 pages,
				// because totalCount is absent.
				if (object.has("totalCount")) {
					String s = object.getString("totalCount");
					if (s != null && !s.equals("null"))
						allStatus.setTotalCount(Integer.valueOf(s));
				}else if (object.has("counter")) {
					String s = object.getString("counter");
					if (s != null && !s.equals("null"))
						allStatus.setTotalCount(Integer.valueOf(s));
				}
				if (object.has("totalPage")) {
					String s = object.getString("totalPage");
					if (s != null && !s.equals("null"))
						allStatus.setTotalPage(Integer.valueOf(s));
				}
				// result is kept as a string; the list helpers parse it later.
				if (object.has("result")) {
					String s = object.getString("result");
					if (s != null && !s.equals("null"))
						allStatus.setResult(s);
				}
			} catch (JSONException e) {
				// A JSONException stops the reading, and fields already set are kept.
				e.printStackTrace();
			}
		}
		return allStatus;
	}
	/**
	 * 最终的列表数据集合
	 * @param allStatus http请求后服务器返回的数据
	 * @return
	 */
	@Override
	public List<Map<String, Object>> getListItems(AllStatus allStatus) {
		// Lists default to treating result as a JSON array; a subclass that receives a single
		// object can override this to use setJsonObject.
		return setJsonArray(allStatus);
	}
	/**把Result解析成单个Map的数据集合
	 * @param allStatus http请求后服务器返回的数据
	 * @return
	 */
	public List<Map<String, Object>> setJsonObject(AllStatus allStatus) {
		List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
		Map<String, Object> listMap=new HashMap<String, Object>();
		// Always yields a one-element list; the element is null when result fails to parse.
		listMap=setWebData(allStatus.getResult());
		list.add(listMap);
		return list;
	}
	/**
	 * 分拆出List做集合
	 * @param allStatus http请求后服务器返回的数据
	 * @return 解析失败时返回null
	 */
	public List<Map<String, Object>> setJsonArray(AllStatus allStatus) {
		try {
			List<Map<String, Object>> list=new ArrayList<Map<String, Object>>();
			// A result that is not a JSON array, such as a single object, throws here and the
			// method returns null.
			JSONArray jsonArray=new JSONArray(allStatus.getResult());
			for (int i = 0; i < jsonArray.length(); i++) {
				Map<String, Object> listMap=new HashMap<String, Object>();
				JSONObject object=jsonArray.getJSONObject(i);
				listMap=setWebData(object.toString());
				// Elements that Jackson fails to convert are dropped, so [{"a":1},{"b":2}] gives
				// two maps and a failed element gives fewer.
				if (listMap!=null) {
					list.add(listMap);
				}
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 将Json还原成Map
	 * @param json
	 * @return
	 */
	protected Map<String, Object> setWebData(String json){
		Map<String, Object> map = null;
		try {
			// Any conversion failure is caught and reported as a null map rather than thrown.
			map=(Map<String, Object>) JacksonUtil.jsonToBean(json, Map.class);
			if (Constants.isDebug) {
				StaticVariable.getMap(map);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**从Json获取token
	 * @param webData
	 * @return
	 */
	public static String getToken(String webData) {
		JSONObject object;
		try {
			object = new JSONObject(webData);
			// Returns null when the text is not JSON or has no access_token key.
			if (object.has("access_token")) {
				return object.getString("access_token");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
		/**
		 * 从Json获取refreshToken
		 * @param webData
		 * @return
		 */
	public static String getRefreshToken(String webData) {
		JSONObject object;
		try {
			object = new JSONObject(webData);
			// Same rules as getToken, applied to the refresh_token key.
			if (object.has("refresh_token")) {
				return object.getString("refresh_token");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
}
