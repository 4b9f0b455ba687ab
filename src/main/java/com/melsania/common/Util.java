/*
 * Static helpers shared by screens. They keep string values and the login bean in one private
 * preferences file, where the bean is stored as JSON under a single key by readLoginBean and
 * writeLoginBean. They also check phone numbers, build MD5 hex digests and read the installed
 * version. The initTitlebar methods set up a title bar that they find by fixed view ids in the
 * calling activity's layout.
 */
package com.melsania.common;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.melsania.R;
import com.melsania.model.LoginModel;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {
    private static final String PREFS = "melsania";
    private static final String KEY_LOGIN_BEAN = "loginBean";

    /**
     * Every accessor goes through this, so all values share the one file named by PREFS, private
     * to this app.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns null when the key was never written or has been removed.
     */
    public static String read(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static String read(String key, String defaultValue, Context context) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this already sees the new value.
     */
    public static void write(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Null means nothing is stored. Otherwise Gson rebuilds the bean, and fields missing from the
     * JSON keep their defaults.
     */
    public static LoginModel.LoginBean readLoginBean(Context context) {
        String json = read(KEY_LOGIN_BEAN, context);
        return json == null ? null : new Gson().fromJson(json, LoginModel.LoginBean.class);
    }

    /** Saves the bean as JSON; null logs out by removing it. */
    public static void writeLoginBean(LoginModel.LoginBean bean, Context context) {
        if (bean == null) {
            prefs(context).edit().remove(KEY_LOGIN_BEAN).apply();
        } else {
            write(KEY_LOGIN_BEAN, new Gson().toJson(bean), context);
        }
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String phone) {
        // matches() must cover the whole string, so "12345678901" passes, while a leading "+86", a
        // space or a twelfth digit fails.
        return phone.matches("1\\d{10}");
    }

    public static String getStringMD5(String text) {
        try {
            // An MD5 digest is always 16 bytes, so the result is 32 lowercase hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // %02x pads to two digits and prints a negative byte as its unsigned value, so
                // byte -1 becomes "ff" and byte 5 becomes "05".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get 0 instead of an exception when the lookup of this app's own package
            // fails.
            return 0;
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string, not null, when the lookup fails.
            return "";
        }
    }

    /** Sets the shared title bar's text; its back button closes the activity. */
    public static void initTitlebar(String title, final Activity activity) {
        ((TextView) activity.findViewById(R.id.titlebar_name)).setText(title);
        // Like the line above, this needs the layout already set and holding these ids. Otherwise
        // findViewById returns null and the call throws.
        activity.findViewById(R.id.titlebar_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });
    }

    public static void initTitlebar_righttext(String title, Activity activity, String rightText, View.OnClickListener listener) {
        // Runs the base setup first, then shows right_txt_btn with the given text and listener.
        // The method below does the same with right_img_btn and the tianjia drawable.
        initTitlebar(title, activity);
        TextView right = (TextView) activity.findViewById(R.id.right_txt_btn);
        right.setText(rightText);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }

    public static void initTitlebar_tianjia(String title, Activity activity, View.OnClickListener listener) {
        initTitlebar(title, activity);
        ImageView right = (ImageView) activity.findViewById(R.id.right_img_btn);
        right.setImageResource(R.drawable.tianjia);
        right.setVisibility(View.VISIBLE);
        right.setOnClickListener(listener);
    }
}
