/*
 * Stores each Serializable value in its own file, named by its key, and reads it back with Java
 * serialization. One shared instance is used, and every put, get and remove is synchronized on it,
 * so calls made through getInstance never interleave. I/O failures are swallowed: put drops the
 * write and get returns null.
 */
package com.lanvilix.zhenlian.utils.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 磁盘缓存：每个 key 一个文件（缓存目录下的 DiskCache/），值按 Java 序列化存取
 */
public class DiskCache {
    private static DiskCache instance;
    private final File dir;

    private DiskCache(Context context) {
        dir = new File(context.getApplicationContext().getCacheDir(), "DiskCache");
    }

    /**
     * The context is used only on the first call; later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized DiskCache getInstance(Context context) {
        if (instance == null) {
            instance = new DiskCache(context);
        }
        return instance;
    }

    public synchronized void put(String key, Serializable value) {
        // Run on every put, so get and remove work even before the directory exists.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (IOException ignored) {
        }
    }

    /** 没有该 key 或读不出时返回 null */
    @SuppressWarnings("unchecked")
    public synchronized <T> T get(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The cast is unchecked: a stored value of another type fails with ClassCastException
            // at the caller's assignment, not here.
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            return null;
        }
    }

    public synchronized void remove(String key) {
        new File(dir, key).delete();
    }
}
