// Stand-in for the QQ Connect SDK's Tencent entry point (the real SDK is not served here): shares through
// the installed QQ app, or answers that QQ is not installed.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Collections;

public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** Hands title, summary and targetUrl (and the whole bundle) to QQ's share screen. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-1, "未安装QQ", QQ_PACKAGE + " is not installed"));
            return;
        }
        Intent share = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(QQ_PACKAGE)
                .putExtras(params)
                .putExtra("share_id", appId)
                .putExtra(Intent.EXTRA_TEXT, params.getString("title") + "\n" + params.getString("summary")
                        + "\n" + params.getString("targetUrl"));
        activity.startActivity(share);
        listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0)));
    }
}
