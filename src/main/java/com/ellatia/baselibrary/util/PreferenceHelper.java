/*
 * Lazily creates one process-wide wrapper around a SharedPreferences file and its shared editor,
 * used to store and read int values. getInstance uses double-checked locking on the lock array.
 * The constructor names the file "moudou_sp_stable" only in the main process; other processes open
 * it with an empty name.
 */
package com.ellatia.baselibrary.util;

import android.app.Activity;
import android.content.SharedPreferences;

public class PreferenceHelper{

    private static PreferenceHelper instance;

    private static SharedPreferences preferences;

    private static SharedPreferences.Editor editor;

    private static char[] lock = new char[0];


    private PreferenceHelper() {
        // The static preferences and editor are opened once, and every caller shares them.
        if (preferences == null || editor == null) {
            String spName = "";
            if (AppUtils.isMainProcess(AppUtils.getContext())){
                spName= "moudou_sp_stable";
            }
            preferences = AppUtils.getContext().getSharedPreferences(spName,Activity.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }


    public static PreferenceHelper getInstance() {

        if (instance == null) {
            synchronized (lock) {

                if (instance == null) {
                    instance = new PreferenceHelper();

                }

            }
        }

        return instance;
    }

    /**
     * 保存一个 int 类型的值到 SharedPreferences
     *
     * @param key        key
     * @param value      想要存放的 int 类型的值
     */
    public void putInt(String key, int value) {
        // apply() writes asynchronously, so the call returns before the value reaches disk.
        if (preferences != null && editor != null) {
            editor.putInt(key, value);
            editor.apply();
        }
    }

    /**
     * 从 SharedPreferences 中取出一个 int 类型的值
     *
     * @param key        key
     * @param defaultInt 默认值
     * @return int 类型的值
     */
    public int getInt(String key, int defaultInt) {
        if (preferences != null) {
            return preferences.getInt(key, defaultInt);
        }
        // Without preferences the result is 0, whatever defaultInt is.
        return 0;
    }


    public void clear() {
        // Removes every key in the file and commits synchronously, unlike putInt.
        editor.clear();
        editor.commit();
    }
}
