/*
 * Wraps the app's default SharedPreferences in a singleton. init must be called with a non-null
 * Context before getInstance returns anything but null. Getters return a fallback value when the
 * key is null or empty, or after release. Each setter commits immediately through one shared
 * editor. release drops the instance, so a later init builds a fresh one.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 配置中心
 *
 * 
 */
public final class PreferenceStore {
    /**
     * Null until init runs, and set back to null by release.
     */
    private static PreferenceStore instance;
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private PreferenceStore(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = preferences.edit();
    }

    public static void init(Context ctx) {
        // A second init call is ignored, so the first Context's preferences stay in use until
        // release.
        if (ctx == null || instance != null) {
            return;
        }
        instance = new PreferenceStore(ctx);
    }

    public static PreferenceStore getInstance() {
        return instance;
    }

    private boolean isReadable(String key) {
        return key != null && !key.equals("") && this.preferences != null;
    }

    private boolean isWritable(String key) {
        return key != null && !key.equals("") && this.editor != null;
    }

    public String getString(String key) {
        if (!isReadable(key)) {
            return null;
        }

        // A missing key yields "", while an empty key or a released store yields null.
        return this.preferences.getString(key, "");
    }

    public int getInt(String key) {
        if (!isReadable(key)) {
            return -1;
        }

        // -1 is returned both for a missing key and for a stored -1, so the two cannot be told
        // apart.
        return this.preferences.getInt(key, -1);
    }

    public long getLong(String key) {
        if (!this.isReadable(key)) {
            return -1L;
        }

        return this.preferences.getLong(key, -1L);
    }

    public float getFloat(String key) {
        if (!this.isReadable(key)) {
            return -1F;
        }

        // An invalid key gives -1F, but a missing key gives 0F.
        return this.preferences.getFloat(key, 0F);
    }

    public boolean getBoolean(String key) {
        if (!this.isReadable(key)) {
            return false;
        }

        return this.preferences.getBoolean(key, false);
    }
    
    public boolean getBooleanWithDefault(String key, boolean defaultValue) {
        if (!this.isReadable(key)) {
            // An invalid key returns false rather than defaultValue.
            return false;
        }

        return this.preferences.getBoolean(key, defaultValue);
    }

    public void putString(String key, String value) {
        // A null value is skipped and leaves the stored value unchanged. An empty string is
        // written, which clearSession relies on.
        if (!this.isWritable(key) || value == null) {
            return;
        }

        this.editor.putString(key, value).commit();
    }

    public void putInt(String key, int value) {
        if (!this.isWritable(key)) {
            return;
        }

        this.editor.putInt(key, value).commit();
    }

    public void putLong(String key, long value) {
        if (!this.isWritable(key)) {
            return;
        }

        this.editor.putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        if (!this.isWritable(key)) {
            return;
        }

        this.editor.putBoolean(key, value).commit();
    }

    public void putFloat(String key, float value) {
        if (!this.isWritable(key)) {
            return;
        }

        this.editor.putFloat(key, value).commit();
    }

    public void release() {
        // After release, getInstance returns null. Any held reference then sees null fields, so
        // its reads return fallbacks and its writes are skipped.
        this.preferences = null;
        this.editor = null;
        instance = null;
    }
}
