/*
 * Declares the Retrofit HTTP endpoints for login, registration, password, account binding, user
 * info, emergency contacts, trips, policy texts and devices. Every method returns an RxJava
 * Observable that emits the parsed response model. Relative paths resolve against the base URL of
 * whatever Retrofit instance implements this interface. Most calls send a Gson JsonObject as the
 * request body, so the field names are set by the caller that builds it. The remaining calls take
 * no body, a single multipart part or a token header, and responses without their own model are
 * read as BaseModel.
 */
package com.melsania.net;

import com.common.base.BaseModel;
import com.google.gson.JsonObject;
import com.melsania.model.ContactModel;
import com.melsania.model.DeviceListModel;
import com.melsania.model.LoginByWxoneModel;
import com.melsania.model.LoginModel;
import com.melsania.model.UserinfoModel;
import com.melsania.model.XingchengListModel;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Only xiugaimima and getUserInfoDetail pass the token explicitly as a header; no other method
 * here adds one. updateUserInfo and updateUserInfofile both post to auth/updateUserInfo: the first
 * sends a "userName" text part, the second a single part the caller builds. getListByUser is a
 * POST that carries no body.
 */
public interface LoginService {

    // 游客手机登录
    @POST("auth/touristLoginByMobile")
    Observable<LoginModel> login(@Body JsonObject jsonObject);

    // 游客Code登录
    @POST("auth/loginTouristByMa")
    Observable<LoginByWxoneModel> login_by_wx(@Body JsonObject jsonObject);

    // 新用户注册
    @POST("auth/register")
    Observable<BaseModel> zhuce(@Body JsonObject jsonObject);

    // 获取新用户验证码
    @POST("auth/touristSendCode")
    Observable<BaseModel> huoquyanzhengma(@Body JsonObject jsonObject);

    // 修改密码
    @POST("auth/updatePassword")
    Observable<BaseModel> updatePassword(@Body JsonObject jsonObject);

    // 绑定手机号
    @POST("auth/bindMobile")
    Observable<LoginModel> bandingPhone(@Body JsonObject jsonObject);

    // 绑定微信
    @POST("auth/bindWx")
    Observable<LoginByWxoneModel> bandingWx(@Body JsonObject jsonObject);

    // 解绑微信
    @POST("auth/unBindWx")
    Observable<BaseModel> unbandingPhone(@Body JsonObject jsonObject);

    // 重置密码
    @POST("auth/restPassword")
    Observable<BaseModel> xiugaimima(@Header("token") String token, @Body JsonObject jsonObject);

    // 验证码校验
    @POST("auth/verifiCode")
    Observable<BaseModel> verifiCode(@Body JsonObject jsonObject);

    // 验证手机号
    @POST("auth/verifyPhoneExist")
    Observable<BaseModel> verifiPhone(@Body JsonObject jsonObject);

    // 修改用户名
    @Multipart
    @POST("auth/updateUserInfo")
    Observable<BaseModel> updateUserInfo(@Part("userName") RequestBody userName);

    // 修改输入用户信息
    @Multipart
    @POST("auth/updateUserInfo")
    Observable<BaseModel> updateUserInfofile(@Part MultipartBody.Part files);

    // 获取用户信息
    @GET("auth/getUserInfoDetail")
    Observable<UserinfoModel> getUserInfoDetail(@Header("token") String token);

    // 查询紧急联系人
    @GET("contact/list")
    Observable<ContactModel> getContactByUser();

    // 添加紧急联系人
    @POST("contact/save")
    Observable<BaseModel> addjinjilianxiren(@Body JsonObject jsonObject);

    // 删除紧急联系人
    @POST("contact/delete")
    Observable<BaseModel> deleteContact(@Body JsonObject jsonObject);

    // 修改紧急联系人
    @POST("contact/update")
    Observable<BaseModel> updateContact(@Body JsonObject jsonObject);

    // 获取行程列表
    @GET("trip/getTripByUser")
    Observable<XingchengListModel> getTripByUser();

    // 政策信息
    @GET("personal/policy")
    Observable<BaseModel> policy();

    // 协议信息
    @GET("personal/protocol")
    Observable<BaseModel> protocol();

    // 绑定设备
    @POST("device/bindingByUser")
    Observable<BaseModel> bindingByUser(@Body JsonObject jsonObject);

    // 解绑设备
    @POST("device/unBindingByUser")
    Observable<BaseModel> unBindingByUser(@Body JsonObject jsonObject);

    // 设备列表查询
    @POST("device/getListByUser")
    Observable<DeviceListModel> getListByUser();

    // 更新设备信息
    @POST("device/update")
    Observable<BaseModel> updateDeviceInfo(@Body JsonObject jsonObject);

}
