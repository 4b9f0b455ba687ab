package com.melsania.host;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.melsania.MainActivity;
import com.melsania.R;
import com.melsania.common.Util;
import com.melsania.model.LoginModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app under Robolectric as a device would: starts Activities from their Intents and lets the main looper run. */
public final class AppDriver {

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the Activity the manifest names as the launcher. */
    public static Activity launch() {
        return start(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
    }

    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (network results arrive there from other threads) until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** The next Activity the app started, within the time given, or null; permission requests are passed over. */
    public static Intent nextStarted(long millis) {
        Intent[] next = new Intent[1];
        waitUntil(() -> {
            next[0] = shadowOf(app()).getNextStartedActivity();
            return next[0] != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next[0].getAction());
        }, millis);
        return next[0];
    }

    /** The main screen that the launcher opens with the saved session, with its controller for lifecycle steps. */
    public static ActivityController<MainActivity> mainScreen() {
        launch();
        return Robolectric.buildActivity(MainActivity.class, nextStarted(1000)).setup();
    }

    /** Follows the Activities the app starts by itself until it rests on one. */
    public static Activity settle(Activity activity, long millis) {
        Intent next;
        while ((next = nextStarted(millis)) != null && next.getComponent() != null) {
            activity = start(next);
        }
        return activity;
    }

    /**
     * Registers the number on the backend, signs in there and saves the session as the login screen does, so that the
     * launcher opens the main screen as it does for a returning user.
     */
    public static LoginModel.LoginBean signIn(String phone, String password) {
        LoginModel.LoginBean bean = account(phone, password);
        Util.writeLoginBean(bean, app());
        return bean;
    }

    /** Registers the number and signs in on the backend only: another user, for whom a test acts there with the token. */
    public static LoginModel.LoginBean account(String phone, String password) {
        Backend.register(phone, password);
        return new Gson().fromJson(Backend.login(phone, password), LoginModel.class).getData();
    }

    /** Makes two accounts friends on the backend: a asks, b accepts. */
    public static void befriend(LoginModel.LoginBean a, LoginModel.LoginBean b) {
        Backend.post("friend/addFriend", "{\"identifier\":\"" + b.getIdentifier() + "\"}", a.getToken());
        Backend.post("friend/createFriend", "{\"friendToId\":\"" + a.getIdentifier() + "\"}", b.getToken());
    }

    /** Makes a group on the backend owned by the first account, which the others join; answers its id. */
    public static String group(LoginModel.LoginBean owner, LoginModel.LoginBean... members) {
        String id = new JsonParser().parse(Backend.post("group/addGroup", "{}", owner.getToken())).getAsJsonObject()
                .getAsJsonObject("data").get("groupId").getAsString();
        for (LoginModel.LoginBean m : members) {
            Backend.post("group/addMember", "{\"GroupId\":\"" + id + "\",\"MemberList\":[{\"Member_Account\":\""
                    + m.getIdentifier() + "\"}]}", m.getToken());
        }
        return id;
    }

    /** The main screen, reached from the launcher with the saved session, on its me tab. */
    public static Activity meTab() {
        Activity main = settle(launch(), 1000);
        main.findViewById(R.id.myself_btn_group).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /** The screen that the me tab's row opens. */
    public static Activity fromMeTab(int row) {
        meTab().findViewById(row).performClick();
        return start(nextStarted(3000));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and answers the text of the toast it leads to (after a network reply, say), or null. */
    public static String toastAfterClick(View view) {
        ShadowToast.reset();
        view.performClick();
        waitUntil(() -> ShadowToast.getLatestToast() != null, 5000);
        return toast();
    }

    /** Runs the action with the network down: the app's HTTP requests fail to connect (through a proxy that is not there). */
    public static void offline(Runnable action) {
        ProxySelector normal = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            action.run();
        } finally {
            ProxySelector.setDefault(normal);
        }
    }

    /** The latest toast's text, set as text (Toast.makeText) or shown in its view (blankj's ToastUtils), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        List<String> texts = texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
