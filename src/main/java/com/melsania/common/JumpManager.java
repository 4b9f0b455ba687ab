/*
 * Static navigation helpers: each method builds an explicit Intent for one screen, copies its
 * arguments into named extras, and starts that screen from the calling activity. Screens whose
 * result matters to the caller are started for a result with one of the request codes below, so
 * the caller's onActivityResult can tell them apart; the rest use a plain start. Extra names here
 * must match the keys the target screens read.
 */
package com.melsania.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melsania.MainActivity;
import com.melsania.activity.FindPasswordActivity;
import com.melsania.activity.GegenxinxiActivity;
import com.melsania.activity.GuanyuwomenActivity;
import com.melsania.activity.JinjilianxirenActivity;
import com.melsania.activity.Jinjilianxiren_edit_Activity;
import com.melsania.activity.LoginActivity;
import com.melsania.activity.RegisterActivity;
import com.melsania.activity.SetNewPasswordActivity;
import com.melsania.activity.ShebeixiangqingActivity;
import com.melsania.activity.ShezhiActivity;
import com.melsania.activity.TianjijinjilianxirenActivity;
import com.melsania.activity.WebviewActivity;
import com.melsania.activity.WodeshebeiActivity;
import com.melsania.activity.WodexingchengActivity;
import com.melsania.activity.WxBandPhoneActivity;
import com.melsania.activity.XingchengxiangqingActivity;
import com.melsania.activity.XiugaiPasswordActivity;
import com.melsania.activity.XuanzeshebeiyongtuActivity;
import com.melsania.model.ContactModel;

public class JumpManager {
    /** MeFragment reloads the user on any result, which MainActivity forwards. */
    private static final int REQUEST_GERENXINXI = 3;
    /** JinjilianxirenActivity reloads its contacts on any result. */
    private static final int REQUEST_CONTACT = 4;
    /** WodeshebeiActivity reloads its devices on this request code. */
    public static final int REQUEST_DEVICE = 2;

    /** Opens the home screen and closes the calling login/welcome screen. */
    public static void goToMainActivity(Activity activity) {
        // The current screen is finished after home starts, so Back from home does not return to
        // it.
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Plain starts leave the current screen on the back stack, unlike goToMainActivity.
     */
    public static void goToLoginActivity(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    public static void goToRegisterActivity(Activity activity) {
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    public static void goToFindpasswordActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FindPasswordActivity.class));
    }

    /**
     * Carries the phone number and SMS code forward under the extras "phone" and "smscode".
     */
    public static void goToSetNewPasswordActivity(Activity activity, String phone, String smscode) {
        Intent intent = new Intent(activity, SetNewPasswordActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("smscode", smscode);
        activity.startActivity(intent);
    }

    /**
     * Passes the openId and accessToken to the phone-binding screen under extras of the same
     * names.
     */
    public static void goToWxbandphoneActivity(Activity activity, String openId, String accessToken) {
        Intent intent = new Intent(activity, WxBandPhoneActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("accessToken", accessToken);
        activity.startActivity(intent);
    }

    /**
     * WebviewActivity reads "url" to load the page and "title" for its title bar.
     */
    public static void goToWebviewActivity(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, WebviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    public static void goToGuanyuwomenActivity(Activity activity) {
        activity.startActivity(new Intent(activity, GuanyuwomenActivity.class));
    }

    public static void goToShezhiActivity(Activity activity) {
        activity.startActivity(new Intent(activity, ShezhiActivity.class));
    }

    public static void goToGerenxinxiActivity(Activity activity) {
        // Started for a result so the caller hears back under REQUEST_GERENXINXI when the profile
        // screen closes.
        activity.startActivityForResult(new Intent(activity, GegenxinxiActivity.class), REQUEST_GERENXINXI);
    }

    public static void goToWodeshebeiActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WodeshebeiActivity.class));
    }

    /**
     * Contacts and device lists open with a plain start; their own add and edit screens are what
     * return results.
     */
    public static void goToJinjilianxirenActivity(Activity activity) {
        activity.startActivity(new Intent(activity, JinjilianxirenActivity.class));
    }

    public static void goToWodexingchengActivity(Activity activity) {
        activity.startActivity(new Intent(activity, WodexingchengActivity.class));
    }

    public static void goToXiugaipasswordActivity(Activity activity) {
        activity.startActivity(new Intent(activity, XiugaiPasswordActivity.class));
    }

    public static void goToTianjiajinjilianxirenActivity(Activity activity) {
        // Add and edit share REQUEST_CONTACT, so the caller reloads its list the same way after
        // either one.
        activity.startActivityForResult(new Intent(activity, TianjijinjilianxirenActivity.class), REQUEST_CONTACT);
    }

    /**
     * The contact is flattened into the extras id, name, phone, userUrgencyId and userId, so the
     * edit screen gets plain values rather than the bean.
     */
    public static void goToJinjilianxirenEditActivity(Activity activity, ContactModel.ContactBean contact) {
        Intent intent = new Intent(activity, Jinjilianxiren_edit_Activity.class);
        intent.putExtra("id", contact.getId());
        intent.putExtra("name", contact.getLinkName());
        intent.putExtra("phone", contact.getLinkMobile());
        intent.putExtra("userUrgencyId", contact.getUserUrgencyId());
        intent.putExtra("userId", contact.getUserId());
        activity.startActivityForResult(intent, REQUEST_CONTACT);
    }

    /**
     * Takes any Context; the document URL travels under "url", the same key WebviewActivity uses.
     */
    public static void gotoActivityXingchengxiangqing(Context context, String pdfUrl) {
        Intent intent = new Intent(context, XingchengxiangqingActivity.class);
        intent.putExtra("url", pdfUrl);
        context.startActivity(intent);
    }

    /**
     * The scanned code is passed on as the "deviceId" extra.
     */
    public static void goToXuanzeshebeiyongtuActivity(Activity activity, String scanResult) {
        Intent intent = new Intent(activity, XuanzeshebeiyongtuActivity.class);
        intent.putExtra("deviceId", scanResult);
        // Choosing a purpose and viewing details both return under REQUEST_DEVICE, so either one
        // triggers the same handling in the caller.
        activity.startActivityForResult(intent, REQUEST_DEVICE);
    }

    /**
     * Copies seven values from the device into extras keyed xm, shijian, dianliang, shebeihao,
     * deviceId, deviceUserRelaId and shebeiyongtu, so the detail screen needs no device object.
     */
    public static void goToShebeixiangqingActivity(Activity activity, Wodeshebei shebei) {
        Intent intent = new Intent(activity, ShebeixiangqingActivity.class);
        intent.putExtra("xm", shebei.getXm());
        intent.putExtra("shijian", shebei.getBangdingshijian());
        intent.putExtra("dianliang", shebei.getDianliang());
        intent.putExtra("shebeihao", shebei.getShebeihao());
        intent.putExtra("deviceId", shebei.getDeviceId());
        intent.putExtra("deviceUserRelaId", shebei.getDeviceUserRelaId());
        intent.putExtra("shebeiyongtu", shebei.getYongtu());
        activity.startActivityForResult(intent, REQUEST_DEVICE);
    }
}
