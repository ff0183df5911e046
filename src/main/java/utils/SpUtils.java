/*
 * Wraps one private SharedPreferences file behind a lazily created singleton. A read of an absent
 * key returns the given default, or "" for getString(key). Each write goes through apply.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用的键值存储（SharedPreferences "sp_utils"）；util.SpUtils、app.util.CacheUtils 是同一个存储
 */
public class SpUtils {
    /**
     * Created by the first getInstance and kept, so a context passed to later calls is ignored.
     */
    private static SpUtils instance;
    private final SharedPreferences sp;

    protected SpUtils(Context context) {
        // Takes the application context, so the singleton does not hold the activity or service
        // that first asked for it.
        sp = context.getApplicationContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    /**
     * synchronized, so two threads calling for the first time at once cannot build two wrappers.
     */
    public static synchronized SpUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SpUtils(context);
        }
        return instance;
    }

    public String getString(String key) {
        return sp.getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after sees the new value.
        sp.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
