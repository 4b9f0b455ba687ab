/*
 * Each method builds a JSON body from its arguments, hands the service's Observable to doRequest,
 * and the caller's callback gets the outcome on the main thread. mService is set in the base
 * constructor, so any method can be called right after new LoginPresent(). The token header comes
 * from the interceptor; two methods also pass a token explicitly.
 */
package com.melsania.net;

import com.google.gson.JsonObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class LoginPresent extends LoginBasePresent {
    /**
     * 登陆
     *
     * @param callBack
     */
    public void login(String username, String password, ICallBack callBack) {
        // Login sends the number under mobile, while the code, registration and reset calls use
        // phone.
        JsonObject object = new JsonObject();
        // Gson's addProperty stores a null argument as JSON null, so the key is still sent.
        object.addProperty("mobile", username);
        object.addProperty("password", password);
        doRequest(mService.login(object), callBack);
    }

    /**
     * Takes the number as username but sends it under phone.
     */
    public void huoquyanzhengma(String username, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", username);
        doRequest(mService.huoquyanzhengma(object), callBack);
    }

    public void zhuce(String username, String smsCode, String password, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", username);
        object.addProperty("smsCode", smsCode);
        object.addProperty("password", password);
        doRequest(mService.zhuce(object), callBack);
    }

    public void addjinjilianren(String linkName, String linkMobile, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("linkName", linkName);
        object.addProperty("linkMobile", linkMobile);
        doRequest(mService.addjinjilianxiren(object), callBack);
    }

    /**
     * The token is passed to the service method besides the interceptor header; the three
     * passwords go as given, with no local check that newPassword equals confirmPassword.
     */
    public void xiugaimima(String token,String password, String newPassword, String confirmPassword, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("password", password);
        object.addProperty("newPassword", newPassword);
        object.addProperty("confirmPassword", confirmPassword);
        doRequest(mService.xiugaimima(token,object), callBack);
    }

    /**
     * No body; the token argument is the only input, as used by MeFragment after another screen
     * returns.
     */
    public void getUserInfoDetail(String token, ICallBack callBack) {
        doRequest(mService.getUserInfoDetail(token), callBack);
    }

    public void verifiCode(String phone, String smsCode, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);
        object.addProperty("smsCode", smsCode);
        doRequest(mService.verifiCode(object), callBack);
    }

    /**
     * Sends the same phone and smsCode pair as verifiCode plus both new passwords, so the code
     * travels again rather than being remembered from verifiCode.
     */
    public void updatePassword(String phone, String smsCode, String newPassword, String confirmPassword, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);
        object.addProperty("smsCode", smsCode);
        object.addProperty("newPassword", newPassword);
        object.addProperty("confirmPassword", confirmPassword);
        doRequest(mService.updatePassword(object), callBack);
    }

    /**
     * No body; the only user context sent is the token header from the interceptor.
     */
    public void getContactByUser(ICallBack callBack) {
        doRequest(mService.getContactByUser(), callBack);
    }

    /**
     * id goes as a JSON number and the rest as strings, matching the fields of
     * ContactModel.ContactBean.
     */
    public void updateContact(int id, String userId, String userUrgencyId, String linkName,
                              String linkMobile, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("id", id);
        object.addProperty("userId", userId);
        object.addProperty("userUrgencyId", userUrgencyId);
        object.addProperty("linkName", linkName);
        object.addProperty("linkMobile", linkMobile);
        doRequest(mService.updateContact(object), callBack);
    }

    /**
     * An entry is identified by userUrgencyId here, not by the numeric id used in updateContact.
     */
    public void deleteContact(String userUrgencyId, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("userUrgencyId", userUrgencyId);
        doRequest(mService.deleteContact(object), callBack);
    }

    public void updateUserInfo(String info, ICallBack callBack) {
        // The string is sent as a raw request body labelled multipart/form-data, not wrapped in a
        // multipart part.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), info);
        doRequest(mService.updateUserInfo(requestBody), callBack);
    }

    public void updateUserInfofile(File file, ICallBack callBack) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file becomes the body of one part named file, with the file's own name as filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        doRequest(mService.updateUserInfofile(part), callBack);
    }

    public void bindingByUser(String imei, String useApply, String deviceAlias, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("imei", imei);
        object.addProperty("useApply", useApply);
        object.addProperty("deviceAlias", deviceAlias);
        doRequest(mService.bindingByUser(object), callBack);
    }

    public void getListByUser(ICallBack callBack) {
        doRequest(mService.getListByUser(), callBack);
    }

    public void unBindingByUser(String deviceId, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("deviceId", deviceId);
        doRequest(mService.unBindingByUser(object), callBack);
    }

    /**
     * Sends the same three values as bindingByUser plus deviceUserRelaId, while unBindingByUser
     * sends only deviceId.
     */
    public void updateDeviceInfo(String deviceUserRelaId, String imei, String deviceAlias, String useApply, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("deviceUserRelaId", deviceUserRelaId);
        object.addProperty("imei", imei);
        object.addProperty("deviceAlias", deviceAlias);
        object.addProperty("useApply", useApply);
        doRequest(mService.updateDeviceInfo(object), callBack);
    }

    public void getTripByUser(ICallBack callBack) {
        doRequest(mService.getTripByUser(), callBack);
    }

    /**
     * login_by_wx and bandingWx both send a single code key and differ only in the service method
     * called.
     */
    public void login_by_wx(String code, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        doRequest(mService.login_by_wx(object), callBack);
    }

    public void bandingPhone(String phone, String smsCode, String password, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);
        object.addProperty("smsCode", smsCode);
        object.addProperty("password", password);
        doRequest(mService.bandingPhone(object), callBack);
    }

    public void verifiPhone(String phone, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("phone", phone);
        doRequest(mService.verifiPhone(object), callBack);
    }

    /**
     * Sends cxOpenId rather than a phone number.
     */
    public void unbandingPhone(String cxOpenId, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("cxOpenId", cxOpenId);
        doRequest(mService.unbandingPhone(object), callBack);
    }

    public void bandingWx(String code, ICallBack callBack) {
        JsonObject object = new JsonObject();
        object.addProperty("code", code);
        doRequest(mService.bandingWx(object), callBack);
    }

    /**
     * policy and protocol take no arguments and send no body.
     */
    public void policy(ICallBack callBack) {
        doRequest(mService.policy(), callBack);
    }

    public void protocol(ICallBack callBack) {
        doRequest(mService.protocol(), callBack);
    }
}
