/*
 * Declares the server endpoints for Retrofit. Each method maps to a path relative to the Retrofit
 * base URL and returns an RxJava Observable of the parsed response model. GET calls put their
 * arguments in the query string through @Query, while POST calls take a Gson JsonObject that is
 * serialized as the request body. IMBasePresent turns this interface into an implementation, and
 * IMPresent builds the arguments for each call.
 */
package com.tencent.qcloud.uipojo.net;

import com.common.base.BaseModel;
import com.google.gson.JsonObject;
import com.tencent.qcloud.uipojo.model.AddGroupMemberModel;
import com.tencent.qcloud.uipojo.model.CreateGroupModel;
import com.melsania.model.DeviceListModel;
import com.tencent.qcloud.uipojo.model.FriendDetailModel;
import com.tencent.qcloud.uipojo.model.FriendsModel;
import com.tencent.qcloud.uipojo.model.GroupDetailModel;
import com.tencent.qcloud.uipojo.model.GroupLocationListModel;
import com.tencent.qcloud.uipojo.model.GroupModel;
import com.tencent.qcloud.uipojo.model.SearchModel;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NetIMService {

    /**
     *      好友列表			friend/getListByUser           get
     *      好友详情			friend/getDetail?identifier=' + friendId		get
     *      添加好友			friend/addFriend  post
     *      删除好友			friend/deleteFriend?  post
     *      创建好友			friend/createFriend post
     *      好友搜索			friend/searchFriend?phone=' + phone   get
     */
    @GET("friend/getListByUser")
    Observable<FriendsModel> getListByUser();

    @GET("friend/getDetail")
    Observable<FriendDetailModel> getDetail(@Query("identifier") String friendId);

    /**
     * Returns a raw BaseModel with no type argument, so any payload stays untyped; the same holds
     * for the other BaseModel endpoints.
     */
    @POST("friend/addFriend")
    Observable<BaseModel> addFriends(@Body JsonObject body);

    @POST("friend/deleteFriend")
    Observable<BaseModel> deleteFriend(@Body JsonObject body);

    @POST("friend/createFriend")
        Observable<BaseModel> createFriend(@Body JsonObject body);

    @GET("friend/searchFriend")
    Observable<SearchModel> searchFriend(@Query("phone") String phone);


    /**
     *      群组列表			group/getGroupByUserId  post
     *      创建群组			group/addGroup		post
     *      添加群成员			group/addMember  post
     *      群成员删除			group/deleteGroupMember  post
     *      更新群名			group/restGroupName  post
     *      获取群组详情		group/getGroupInfo  post
     */
    @POST("group/getGroupByUserId")
    Observable<GroupModel> getGroupByUser();

    /**
     * Returns CreateGroupModel, whose payload reuses the group data type.
     */
    @POST("group/addGroup")
    Observable<CreateGroupModel> addGroup(@Body JsonObject body);

    /**
     * The reply holds one Result and Member_Account entry per added member.
     */
    @POST("group/addMember")
    Observable<AddGroupMemberModel> addMember(@Body JsonObject body);

    @POST("group/deleteGroupMember")
    Observable<BaseModel> deleteMember(@Body JsonObject body);

    @POST("group/restGroupName")
    Observable<BaseModel> restGroupName(@Body JsonObject body);

    /**
     * Group details are fetched with POST, with the ID in the body rather than in the query.
     */
    @POST("group/getGroupInfo")
    Observable<GroupDetailModel> getGroupDetail(@Body JsonObject body);


    /**
     *
     *      上传位置 			location/uploadLocation	post
     *      获取群组成员位置	location/getLocationsByUser		post
     *      获取用户List位置	location/getLocationsById		post
     */
    @POST("location/uploadLocation")
    Observable<BaseModel> uploadLocation(@Body JsonObject body);

    /**
     * The path says ByUser, but the body carries a group ID under "groupID".
     */
    @POST("location/getLocationsByUser")
    Observable<GroupLocationListModel> getLocationsByGroupID(@Body JsonObject body);

    /**
     * Takes {"userList": [...]} and returns the same model type as the group lookup.
     */
    @POST("location/getLocationsById")
    Observable<GroupLocationListModel> getLocationsByFriendIDs(@Body JsonObject body);

    /**
     *      设备列表			device/getListByUser		post
     *      绑定设备			device/bindingByUser		post
     */
    @POST("device/getListByUser")
    Observable<DeviceListModel> getDeviceListByUser();

    /**
     * The body carries imei, useApply and deviceAlias; the reply is a bare BaseModel.
     */
    @POST("device/bindingByUser")
    Observable<BaseModel> bindingByUser(@Body JsonObject body);

}
