/*
 * Wraps each NetIMService endpoint in a method that builds the request, either as parameters or as
 * a Gson JsonObject body with the keys that endpoint expects. Each method then hands the resulting
 * Observable and the caller's ICallBack to doRequest. Every method reads mService from
 * IMBasePresent, so createService must have run before any of them is called. The methods return
 * nothing, and results reach the caller only through the callback.
 */
package com.tencent.qcloud.uipojo.net;

import com.blankj.utilcode.util.StringUtils;
import com.melsania.net.BaseNetPresent;
import com.common.base.UserManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.tencent.qcloud.uipojo.utils.CommonUtil;

import java.util.List;

public class IMPresent extends IMBasePresent {


    public void getListByUser(BaseNetPresent.ICallBack iCallBack){
        doRequest(mService.getListByUser(),iCallBack);
    }

    /**
     * friendId is sent as the query parameter identifier, not in a body.
     */
    public void getDetail(String friendId,BaseNetPresent.ICallBack iCallBack){
        doRequest(mService.getDetail(friendId),iCallBack);
    }

    /**
     * The friend ID goes under the key "identifier" here, while deleteFriend and createFriend send
     * it as "friendToId".
     */
    public void addFriends(String friendId,BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("identifier", friendId);
        doRequest(mService.addFriends(jsonObject), iCallBack);
    }

    public void deleteFriend(String friendId,BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("friendToId", friendId);
        doRequest(mService.deleteFriend(jsonObject), iCallBack);
    }

    public void createFriend(String friendId,BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("friendToId", friendId);
        doRequest(mService.createFriend(jsonObject), iCallBack);
    }

    public void searchFriend(String phone,BaseNetPresent.ICallBack iCallBack){
        doRequest(mService.searchFriend(phone),iCallBack);
    }

    public void getGroupByUser(BaseNetPresent.ICallBack iCallBack){
        doRequest(mService.getGroupByUser(),iCallBack);
    }

    /**
     * Sends an empty body, {}, so no group name or members are supplied.
     */
    public void addGroup(BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        doRequest(mService.addGroup(jsonObject), iCallBack);
    }

    /**
     * Always adds the signed-in user from UserManager, not another account. For groupId "g1" and
     * user "u1" the body is {"MemberList":[{"Member_Account":"u1"}],"GroupId":"g1","Silence":1}.
     */
    public void addMember(String groupId,BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        JsonArray jsonArray = new JsonArray();
        JsonObject member = new JsonObject();
        member.addProperty("Member_Account", UserManager.instance.getUserInfo().getIdentifier());
        jsonArray.add(member);
        jsonObject.add("MemberList",jsonArray);
        jsonObject.addProperty("GroupId", groupId);
        jsonObject.addProperty("Silence",1);
        doRequest(mService.addMember(jsonObject), iCallBack);
    }

    public void deleteMember(String groupId,String account, BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("MemberToDel_Account", account);
        jsonObject.addProperty("GroupId", groupId);
        doRequest(mService.deleteMember(jsonObject), iCallBack);
    }

    public void restGroupName(String groupId,String name,BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("Name",  name);
        jsonObject.addProperty("GroupId", groupId);
        doRequest(mService.restGroupName(jsonObject), iCallBack);
    }

    public void getGroupDetail(String groupId,BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("GroupId", groupId);
        doRequest(mService.getGroupDetail(jsonObject), iCallBack);
    }

    /**
     * The key is "groupID", unlike the "GroupId" used by the group methods above.
     */
    public void getLocationsByGroupID(String groupId,BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("groupID", groupId);
        doRequest(mService.getLocationsByGroupID(jsonObject), iCallBack);
    }

    public void getLocationsByFriendIDs(List<String> ids,BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        // With a null or empty list the method returns before any request is made, so the callback
        // is never called.
        if(ids==null || ids.size()<1){
            return;
        }
        JsonArray jsonArray = new JsonArray();
        // con collects the accepted IDs, each followed by a space (for example "a1 b2 "), and
        // CommonUtil.containsId searches it for duplicates.
        String con = "";
        for(int i=0;i<ids.size();i++){
            // Skips null or empty IDs and any whole ID already in con, so ["a1","a1","b2"]
            // sends ["a1","b2"].
            if(ids.get(i)!=null && !StringUtils.isEmpty(ids.get(i))
                    && (StringUtils.isEmpty(con)||!StringUtils.isEmpty(con)&&!CommonUtil.containsId(con, ids.get(i)))){
                jsonArray.add(ids.get(i));
                con += ids.get(i)+" ";
            }
        }
        // If every ID was null or empty, the request still goes out with "userList": [].
        jsonObject.add("userList", jsonArray);
        doRequest(mService.getLocationsByFriendIDs(jsonObject), iCallBack);
    }

    /**
     * Passes a null callback, so the outcome is not reported here; the coordinates are sent as
     * strings.
     */
    public void uploadLocation(String longitude,String latitude){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("longitude", longitude);
        jsonObject.addProperty("latitude",  latitude);
        doRequest(mService.uploadLocation(jsonObject), null);
    }

    public void getDeviceListByUser(BaseNetPresent.ICallBack iCallBack){
        doRequest(mService.getDeviceListByUser(),iCallBack);
    }


    /**
     * Sends imei, useApply and deviceAlias as given; nothing here checks them for null or empty.
     */
    public void bindingByUser(String imei,String useApply,String deviceAlias,BaseNetPresent.ICallBack iCallBack){
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("imei", imei);
        jsonObject.addProperty("useApply",  useApply);
        jsonObject.addProperty("deviceAlias",  deviceAlias);
        doRequest(mService.bindingByUser(jsonObject), iCallBack);
    }



}
