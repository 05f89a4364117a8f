package server;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's server (see {@link StubServer}): the data files of
 * stubs/server/data, read at start into memory. Changes (registrations, bindings, used codes)
 * stay in memory for the run; the files are never written.
 */
final class Store {

    static final class User {
        long id;
        String username;
        /** As the app sends it: the MD5 hex of the typed password. */
        String password;
        String name;
        /** 1 male, 0 female, -1 unknown. */
        int gender = -1;
        String qq;
        /** Key of the product's QQ group (global.UserInfo.key) for an account that has a group. */
        String key;
        String info;
        String img;
        String phone;
        int dedicated;
        double integral;
        /** The device id (meId) the account is bound to; null binds the next device that logs in. */
        String device;
        int unbindsLeft;
        /** Products whose question bank this user holds VIP for. */
        List<String> topicVip = new ArrayList<>();
        /** Trial (audition) accounts only: last day of the trial, yyyy-MM-dd. */
        String trialUntil;
        String channel;
    }

    static final class Apk {
        String file;
        String versionName;
        int versionCode;
        String desc;
        /** 1 alert, 2 force, 3 progress, 4 background, 5 hotfix. */
        int type;
    }

    static final class Product {
        String productType;
        String name;
        int serverPort;
        String guestUsername;
        boolean videoModule;
        boolean newsModule;
        boolean circleModule;
        boolean liveModule;
        /** Path of its question-bank bundle, relative to the project directory. */
        String resourceZip;
        /** Sent in appversion.xml: 1 partial, 2 full. */
        int updateType;
        /** yyyy-MM-dd */
        String examDate;
        List<Map<String, Object>> examNotes = new ArrayList<>();
        /** Splash ad: files/{adImg}a.jpg; empty for none. */
        String adImg;
        Apk apk;
        /** Contact dialog (/xtk/v3/user/{username}.do): the product's service QQ and phone. */
        String agentQq;
        String serverPhone;
        /** Local agents' phone numbers by the district name the app sends as "address". */
        Map<String, String> agentTels = new java.util.HashMap<>();
    }

    static final class Message {
        int id;
        /** Posted this many hours before the server started. */
        double hoursAgo;
        String info;
        /** 1 shows as a popup. */
        int type;
        String url;
        /** null: every product. */
        String productType;
        /** null: every user. */
        String username;
    }

    static final class ActivationCode {
        String code;
        String productType;
        String usedBy;
    }

    static final class Share {
        String title;
        String desc;
        String url;
        String iconUrl;
    }

    final File dir;
    final File projectDir;
    final long startTime = System.currentTimeMillis();
    final List<User> users;
    final List<Product> products;
    final List<Message> messages;
    final List<ActivationCode> codes;
    final Map<String, Share> shares;

    Store(File dir) throws IOException {
        this.dir = dir.getAbsoluteFile();
        this.projectDir = this.dir.getParentFile().getParentFile();
        users = read("users.json", new TypeToken<List<User>>() { }.getType());
        products = read("products.json", new TypeToken<List<Product>>() { }.getType());
        messages = read("messages.json", new TypeToken<List<Message>>() { }.getType());
        codes = read("codes.json", new TypeToken<List<ActivationCode>>() { }.getType());
        shares = read("shares.json", new TypeToken<Map<String, Share>>() { }.getType());
    }

    private <T> T read(String name, Type type) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(new File(dir, "data/" + name).toPath()), StandardCharsets.UTF_8)) {
            return Reply.GSON.fromJson(reader, type);
        }
    }

    User user(String username) {
        for (User user : users) {
            if (user.username.equals(username)) {
                return user;
            }
        }
        return null;
    }

    Product product(String productType) {
        for (Product product : products) {
            if (product.productType.equals(productType)) {
                return product;
            }
        }
        return null;
    }

    /** A served file under stubs/server/files. */
    File file(String path) {
        return new File(dir, "files/" + path);
    }
}
