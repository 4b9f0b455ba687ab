package com.melsania.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melsania.MelsaniaApplication;
import com.melsania.model.LoginModel;

/**
 * Hands out the saved login bean for editing. Callers change it with setters on the main thread,
 * so the bean is saved back once the caller's current main-thread task has finished.
 */
public class UserinfoManager {
    private static final UserinfoManager instance = new UserinfoManager();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UserinfoManager getInstance() {
        return instance;
    }

    public LoginModel.LoginBean getUserinfo() {
        final Context context = MelsaniaApplication.getContext();
        final LoginModel.LoginBean bean = Util.readLoginBean(context);
        handler.post(new Runnable() {
            @Override
            public void run() {
                Util.writeLoginBean(bean, context);
            }
        });
        return bean;
    }
}
