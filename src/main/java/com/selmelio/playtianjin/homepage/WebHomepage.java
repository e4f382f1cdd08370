/*
 * Loads the homepage list and splits its JSON array into four lists by position code: top, middle,
 * score and bottom. Entries whose source type is web game or share skip the position split and are
 * inserted into the bottom list by display weight afterwards. The four lists are fields that the
 * homepage row views read through the getters; getListItems returns them joined in that order.
 */
package com.selmelio.playtianjin.homepage;

import android.content.Context;

import com.selmelio.playtianjin.web.AllStatus;
import com.selmelio.playtianjin.web.WebSignData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebHomepage extends WebSignData {


	public static final String top="1";
	public static final String middle="3";
	public static final String score="4";
	public static final String bottom="2";
	
	ArrayList<Map<String, Object>> ListTop = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> ListMiddle = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> ListScore = new ArrayList<Map<String, Object>>();
	ArrayList<Map<String, Object>> ListBottom = new ArrayList<Map<String, Object>>();

	
	
	public static final String Rotary="1";
	public static final String Scratch="2";
	public static final String Dice="3";
	
	public static final String AD="1";
	public static final String Consult="2";
	public static final String Activity="3";
	public static final String Game="4";
	public static final String Exchange="5";
	public static final String webGame="6";
	public static final String share="7";
	
	public WebHomepage(Context context) {
		super(context);
		this.WebAddress="http://api.example/old/app/list/homepage";
	}

	@Override
	public List<Map<String, Object>> getListItems(AllStatus status) {
		ArrayList<Map<String, Object>> listTemp = new ArrayList<Map<String, Object>>();
		ArrayList<Map<String, Object>> listOther = new ArrayList<Map<String, Object>>();
		try {
			JSONArray array = new JSONArray(status.getResult());
			JSONObject object;
			Map<String, Object> map;
			String position;
			String target;
			String type;
			for (int x = 0; x < array.length(); x++) {
				map = new HashMap<String, Object>();
				object = array.getJSONObject(x);
				position = object.getString("homepage_collect_position");
				target = object.getString("homepage_collect_click_target");
				type=object.getString("homepage_collect_source_type");
				// Only for types other than 6 and 7, a target that does not parse as an integer is
				// treated as a page path and prefixed with the static page base address; numeric
				// targets stay as ids.
				if(!type.equals(WebHomepage.webGame)&&!type.equals(WebHomepage.share)){
					// 非数字的目标视为页面路径
					try{
						Integer.valueOf(target);
					}catch(Exception ex){
						target="http://static.example/wadmin/html/"+target;
					}
				}
				
				// The parsed map's click target is replaced by the possibly prefixed value.
				map = setWebData(object.toString());
				map.put("homepage_collect_click_target", target);
				if (map != null) {
					if(!type.equals(WebHomepage.webGame)&&!type.equals(WebHomepage.share)){
						
						// An entry whose position code matches none of the four constants is
						// dropped.
						if (position.equals(WebHomepage.top)) {
								ListTop.add(map);
						}
						else if(position.equals(WebHomepage.middle)){
							ListMiddle.add(map);
						}
						else if (position.equals(WebHomepage.bottom)) {
							ListBottom.add(map);
						}
						else if(position.equals(WebHomepage.score)){
							ListScore.add(map);
						}
					}else{
						listOther.add(map);
					}
				}
			}
		} catch (JSONException e) {
			// A malformed response stops parsing at the bad element; entries already sorted are
			// kept.
			e.printStackTrace();
		}

	
		// 网页游戏和分享按显示权重插入底部列表
		for(Map<String, Object> map:listOther){
			if(map!=null&&!map.isEmpty()){
				// The weight is the insertion index: with 2 bottom entries, weight 1 goes between
				// them and weight 5 is appended. Insertions run in response order, so each one
				// shifts the indices seen by later ones.
				int postition=Integer.valueOf(map.get("homepage_collect_display_weight").toString());
				if(postition>=ListBottom.size()){
					ListBottom.add(map);
				}else{
					ListBottom.add(postition, map);
				}
			}
		}
		
		listTemp.addAll(ListTop);
		listTemp.addAll(ListMiddle);
		listTemp.addAll(ListScore);
		listTemp.addAll(ListBottom);
		return listTemp;
	}

	public ArrayList<Map<String, Object>> getListTop() {
		return ListTop;
	}

	public ArrayList<Map<String, Object>> getListMiddle() {
		return ListMiddle;
	}

	public ArrayList<Map<String, Object>> getListScore() {
		return ListScore;
	}

	public ArrayList<Map<String, Object>> getListBottom() {
		return ListBottom;
	}
	
	
}
