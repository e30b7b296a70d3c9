package app.config.base.data;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Key/value cache of objects shared by the screens (user detail, static resources, rank data).
 * Values live in memory; Serializable ones are also kept in the app's cache directory, so they
 * are still there on the next start.
 */
public class DataComponent {

    private static final String TAG = "DataComponent";

    private final Map<String, Object> memory = new HashMap<>();
    private final File dir;

    public DataComponent(Context context) {
        dir = new File(context.getCacheDir(), "data_component");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IllegalStateException("cannot create " + dir);
        }
    }

    /**
     * Returns the value stored under key, or null when there is none.
     */
    public synchronized Object get(String key) {
        if (memory.containsKey(key)) {
            return memory.get(key);
        }
        File file = fileOf(key);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            Object value = in.readObject();
            memory.put(key, value);
            return value;
        } catch (IOException | ClassNotFoundException e) {
            // An unreadable entry (e.g. written by another app version) counts as absent.
            Log.w(TAG, "cannot read " + key, e);
            file.delete();
            return null;
        }
    }

    public Object getObject(String key) {
        return get(key);
    }

    /**
     * Stores value under key, replacing what was there; a null value removes the key.
     */
    public synchronized void put(String key, Object value) {
        File file = fileOf(key);
        if (value == null) {
            memory.remove(key);
            file.delete();
            return;
        }
        memory.put(key, value);
        if (!(value instanceof Serializable)) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (IOException e) {
            // The value stays in memory for this run only.
            Log.w(TAG, "cannot write " + key, e);
            file.delete();
        }
    }

    public void setExtraData(String key, Object value) {
        put(key, value);
    }

    private File fileOf(String key) {
        try {
            return new File(dir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
