/*
 * Keeps the logged-in User as a JSON string under one key in a private SharedPreferences file,
 * with Gson converting in both directions. putUser, removeUser and getUser each reopen the same
 * file by name, so they share no cached state beyond the Context.
 */
package com.obberel.mianshipailei.util.data.sp;

import android.content.Context;

import com.google.gson.Gson;
import com.obberel.mianshipailei.pojo.User;

/**
 * SPManager
 * SharedPreferences管理类
 */

public class SPManager {
    public static final String USER_FILE = "user";
    public static final String USER_KEY = "user";
    private Context context;
    private Gson gson;

    public SPManager(Context context) {
        this.context = context;
        this.gson = new Gson();
    }

    public void putUser(User user) {
        // apply() writes to disk asynchronously, but later reads through the same preferences
        // already see the new value.
        context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE).edit()
                .putString(USER_KEY, gson.toJson(user)).apply();
    }

    public void removeUser() {
        context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE).edit()
                .remove(USER_KEY).apply();
    }

    public User getUser() {
        return gson.fromJson(context.getSharedPreferences(USER_FILE, Context.MODE_PRIVATE)
                .getString(USER_KEY, ""), User.class);
    }
}
