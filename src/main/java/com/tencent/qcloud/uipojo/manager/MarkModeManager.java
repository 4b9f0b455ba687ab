/*
 * Holds map location records for the user's friends and group members, restored from
 * SharedPreferences at construction and refreshed by sync. sync gathers ids from ContactManager's
 * cached groups and friends, asks the server for their locations, replaces the cache and saves it
 * as JSON with a timestamp. Both keys end in the logged-in user's identifier, read when the class
 * initialises.
 */
package com.tencent.qcloud.uipojo.manager;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.melsania.net.BaseNetPresent;
import com.common.base.UserManager;
import com.google.gson.Gson;
import com.tencent.qcloud.uipojo.model.FriendsModel;
import com.tencent.qcloud.uipojo.model.GroupLocationList;
import com.tencent.qcloud.uipojo.model.GroupLocationListModel;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.net.IMPresent;
import com.tencent.qcloud.uipojo.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MarkModeManager {
	public static final MarkModeManager instance = new MarkModeManager();
	/**
	 * When restored from storage this is a fixed-size list backed by the parsed array.
	 */
	List<GroupLocationListModel.GroupLocationData> mapMarkModels = null;

	public List<GroupLocationListModel.GroupLocationData> getMapMarkModels() {
		return mapMarkModels;
	}

	public void setMapMarkModels(List<GroupLocationListModel.GroupLocationData> mapMarkModels) {
		this.mapMarkModels = mapMarkModels;
	}

	MarkModeManager() {
		String tmpStr = SPUtils.getInstance().getString("sys_datas_" + UserManager.getInstance().getUserInfo().getIdentifier());
		Log.d("***","r json = "+tmpStr);
		GroupLocationList tmpMarks = GsonUtils.fromJson(tmpStr,GroupLocationList.class);
		// An empty or missing array leaves mapMarkModels null rather than empty.
		if(tmpMarks!= null && tmpMarks.getList() != null && tmpMarks.getList().length > 0){
			mapMarkModels = Arrays.asList(tmpMarks.getList());
		}
		Log.d("***","r mapMarkModels = "+mapMarkModels);
	}

	/**
	 * 同步地图上所有人的mark信息
	 */
	public void sync(){

		List<String> idList = new ArrayList<>();

		List<GroupModel.GroupModellData> groupModellData =  ContactManager.getInstance().getmGroupList();
		// Ids collect in a space-separated string that is split afterwards. For example, " a b"
		// splits into "", "a" and "b", and the empty leading piece is dropped below. A member is
		// skipped only when the same whole id is already there.
		String ids = "";
		if(groupModellData != null && groupModellData.size() > 0){
			for(int i = 0;i < groupModellData.size();i++){
				if(groupModellData.get(i).getMemberList() != null){
					for(int j = 0;j< groupModellData.get(i).getMemberList().size();j++){
						if(groupModellData.get(i).getMemberList().get(j).getIdentifier() != null && !CommonUtil.containsId(ids, groupModellData.get(i).getMemberList().get(j).getIdentifier())){
							ids = ids +" " + groupModellData.get(i).getMemberList().get(j).getIdentifier();
						}
					}
				}
			}
		}

		// Unlike group members, friend ids skip the containsId check, so an id can reach idList
		// twice.
		if(ContactManager.getInstance().getmContactUser() != null) {
			List<FriendsModel.FriendsModelData.Friends> friends =  ContactManager.getInstance().getmContactUser().getFriend();
			for(int i=0 ;i< friends.size(); i++){
				ids = ids +" "+friends.get(i).getIdentifier();
			}
		}

		String[] items = ids.split(" ");
		if(items != null && items.length> 0) {
			for(int i = 0; i < items.length; i++){
				// Only non-empty pieces reach idList, in the order they were appended.
				if(!StringUtils.isEmpty(items[i])) {
					idList.add(items[i]);
				}
			}
		}

		new IMPresent().getLocationsByFriendIDs(idList, new BaseNetPresent.ICallBack<List<GroupLocationListModel.GroupLocationData>>() {
			@Override
			public void onSuccess(List<GroupLocationListModel.GroupLocationData> obj) {
				// A null answer clears the cache but keeps the stored JSON; onFail changes
				// nothing.
				mapMarkModels = obj;
				if(mapMarkModels != null){
					Gson tmpGson = GsonUtils.getGson();
					GroupLocationList tmpMarks = new GroupLocationList();
					// Copied into an array because GroupLocationList holds an array, the shape the
					// constructor parses back.
					GroupLocationListModel.GroupLocationData[] mArrayData = new GroupLocationListModel.GroupLocationData[mapMarkModels.size()];
					for(int i =0 ;i < obj.size(); i++) {
						mArrayData[i] = obj.get(i);
					}
					tmpMarks.setList(mArrayData);
					String tmpStr = tmpGson.toJson(tmpMarks);
					Log.d("***","json = "+tmpStr);
					SPUtils.getInstance().put("sys_datas_" + UserManager.getInstance().getUserInfo().getIdentifier(),tmpStr);

				}
				// Written on every successful answer, even one with no records.
				SPUtils.getInstance().put("sys_time_" + UserManager.getInstance().getUserInfo().getIdentifier(),System.currentTimeMillis());
			}

			@Override
			public void onFail(String msg) {

			}
		});
	}

	/**
	 * First record whose identifier matches ignoring case; null when the cache is null, empty or
	 * has no match.
	 */
	public GroupLocationListModel.GroupLocationData getByIdentifier(String identifier){
		if(mapMarkModels != null && mapMarkModels.size() != 0) {
			for (int i = 0; i < mapMarkModels.size(); i++) {
				if (mapMarkModels.get(i).getIdentifer().equalsIgnoreCase(identifier)) {
					return mapMarkModels.get(i);
				}
			}
		}
		return null;
	}

	public static MarkModeManager getInstance() {
		return instance;
	}
}
