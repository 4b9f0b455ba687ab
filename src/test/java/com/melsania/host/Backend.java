package com.melsania.host;

import com.melsania.stub.server.BackendServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Scanner;

/** The one backend stand-in of this JVM, on the port the build names (stub.port); HostRunner keeps it out of the sandbox. */
public final class Backend {

    private static BackendServer server;

    private Backend() {
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                server = BackendServer.start(Integer.getInteger("stub.port", 18088));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Registers an account as the app's register screen does: an SMS code for the number, then the MD5 password. */
    public static void register(String phone, String password) {
        post("auth/touristSendCode", "{\"phone\":\"" + phone + "\"}", null);
        post("auth/register", "{\"phone\":\"" + phone + "\",\"smsCode\":\"" + get().lastCode(phone)
                + "\",\"password\":\"" + md5(password) + "\"}", null);
    }

    /** Signs in on the backend as the app's login screen does and answers the reply. */
    public static String login(String phone, String password) {
        return post("auth/touristLoginByMobile", "{\"mobile\":\"" + phone + "\",\"password\":\"" + md5(password) + "\"}", null);
    }

    /** Posts a JSON body to the backend, as the signed-in user of the token when one is given, and answers the reply. */
    public static String post(String path, String json, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(get().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                return scanner.useDelimiter("\\A").next();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uploads a PNG file as the avatar of the token's account, as the profile screen does. */
    public static void avatar(String token, String png) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(get().baseUrl() + "auth/updateUserInfo").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("token", token);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
            try (OutputStream out = c.getOutputStream()) {
                out.write("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.png\"\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                out.write(Files.readAllBytes(Paths.get(png)));
                out.write("\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8));
            }
            c.getResponseCode();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
