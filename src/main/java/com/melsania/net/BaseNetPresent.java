/*
 * Each instance builds its own OkHttp client and Retrofit, then hands the Retrofit to the subclass
 * through createService during construction. Every request passes an interceptor that sets the
 * token header and a subclass hook, then a logging interceptor. doRequest runs a call on a new
 * thread, delivers on the main thread, and turns the BaseModel envelope into onSuccess or onFail.
 */
package com.melsania.net;

import android.annotation.SuppressLint;

import com.blankj.utilcode.util.StringUtils;
import com.common.base.BaseModel;
import com.common.base.MyLogInterceptor;
import com.melsania.MelsaniaApplication;
import com.melsania.common.Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public abstract class BaseNetPresent<S> {

    /**
     * Overridable through the melsania.baseUrl system property; Retrofit requires the base URL to
     * end with a slash.
     */
    private static final String BASE_URL = System.getProperty("melsania.baseUrl", "http://203.0.113.1/platform-api/app/");

    public BaseNetPresent() {
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.addInterceptor(chain -> {
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // header() replaces an earlier value, so when both sources are non-empty the
            // separately stored token wins over the login bean's.
            if (Util.readLoginBean(MelsaniaApplication.getContext()) != null && !StringUtils.isEmpty(Util.readLoginBean(MelsaniaApplication.getContext()).getToken())) {
                builder.header("token", Util.readLoginBean(MelsaniaApplication.getContext()).getToken());
            }
            if (Util.read("token", MelsaniaApplication.getContext()) != null && !StringUtils.isEmpty(Util.read("token", MelsaniaApplication.getContext()))) {
                builder.header("token", Util.read("token", MelsaniaApplication.getContext()));
            }
            // Runs after the token lines, so a subclass could replace the token header too.
            addHeaderForSpecial(builder);
            // Keeps the original method and body so only the headers change.
            request = builder.method(request.method(), request.body()).build();
            return chain.proceed(request);
        });
        okHttpBuilder.interceptors().add(new MyLogInterceptor());
        OkHttpClient okHttpClient = okHttpBuilder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
        // Called during the base constructor, before subclass field initializers run; the return
        // value is ignored, so subclasses keep the service themselves.
        createService(retrofit);
    }

    protected void addHeaderForSpecial(Request.Builder builder) {
        //TODO 子类去重写加入自己特定的header
    }

    public interface ICallBack<T> {

        void onSuccess(T data);

        void onFail(String msg);
    }

    public interface ICallBackNoResult {

        void onSuccess();

        void onFail(String msg);
    }

    public abstract S createService(Retrofit retrofit);

    @SuppressLint("CheckResult")
    protected void doRequest(Observable observable, final ICallBack callBack) {
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (callBack == null) return;
                    BaseModel model = (BaseModel) result;
                    // Code 0 means success; with null data the message string goes to onSuccess
                    // instead, so a callback typed for another type can receive a String.
                    if (model.getCode() == 0) {
                        if (model.getData() == null) {
                            callBack.onSuccess(model.getMsg());
                        } else
                            callBack.onSuccess(model.getData());
                    } else {
                        callBack.onFail(model.getMsg());
                    }

                }, throwable -> {
                    // Transport and parsing errors reach onFail as throwable.toString(), i.e.
                    // class name, colon and message.
                    String msg = throwable.toString();

                    if (callBack != null) {
                        callBack.onFail(msg);
                    }

                });
    }
}
