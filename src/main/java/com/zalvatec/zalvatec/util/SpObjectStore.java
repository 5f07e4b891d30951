/*
 * Stores Java-serialized objects as Base64 strings under a SharedPreferences key and reads them
 * back. saveObject and readObject form a pair: what one writes, the other decodes and
 * deserializes. A null object removes the key.
 */
package com.zalvatec.zalvatec.util;

import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in SharedPreferences as Base64 text.
 */
public class SpObjectStore {

    /**
     * 保存对象；object 为 null 时删除该键
     */
    public static void saveObject(SharedPreferences prefs, String key, Object object) {
        if (object == null) {
            prefs.edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // An object that is not Serializable throws NotSerializableException, an IOException
            // caught below, so nothing is written and any earlier value under the key stays.
            oos.writeObject(object);
            oos.close();
            String value = Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT);
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new string for readObject.
            prefs.edit().putString(key, value).apply();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 保存的对象，没有或读取失败时为 null
     */
    public static Object readObject(SharedPreferences prefs, String key) {
        String value = prefs.getString(key, null);
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which is caught below.
            byte[] bytes = Base64.decode(value, Base64.DEFAULT);
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object object = ois.readObject();
            ois.close();
            return object;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return null;
    }
}
