/*
 * Null-tolerant readers over org.json that never throw to callers: each method checks that the
 * container is non-null, calls the matching org.json getter, and on any Exception or Error returns
 * a fixed fallback. The fallbacks are false, -1, -1.0, an empty JSONArray, null or the empty
 * string. Failures are logged only while the debug flag set through setDebug is on, except in
 * getInt(int, JSONArray), which logs every failure.
 */
package com.mapquest.android.maps;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

class JSONHelper {
    public static final String LOG_TAG = "com.mapquest.android.maps.jsonhelper";

    /**
     * Defaults to false, so failures pass silently unless setDebug(true) is called.
     */
    private boolean debug = false;

    public JSONHelper() {
    }

    /**
     * Android's getBoolean also accepts the strings "true" and "false" in any case; a missing key
     * or any other value gives false.
     */
    public boolean getBoolean(String name, JSONObject object) {

        if (object != null) {
            try {

                return object.getBoolean(name);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }
        }
        return false;
    }

    /**
     * A stored -1 and a failed read both come back as -1, so callers cannot tell them apart.
     */
    public double getDouble(int index, JSONArray array) {
        if (array != null) {
            try {
                return array.getDouble(index);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }

        }
        return -1;
    }

    /**
     * Returns a boxed Double that is never null, because every failure path falls through to -1.0.
     */
    public Double getDouble(String name, JSONObject object) {
        if (object != null) {
            try {
                return object.getDouble(name);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }

        }
        return -1.0;
    }

    /**
     * Unlike its siblings, this overload logs each failure whatever the debug flag says.
     */
    public int getInt(int index, JSONArray array) {
        if (array != null) {
            try {

                return array.getInt(index);
            } catch (Exception ex) {
                Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                Log.w(LOG_TAG, "parse error", err);

            }
        }
        return -1;
    }

    /**
     * On Android getInt coerces numbers and numeric strings, so 3.7 or "3.7" both yield 3; a
     * missing or non-numeric value yields -1.
     */
    public int getInt(String name, JSONObject object) {
        if (object != null) {
            try {

                return object.getInt(name);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }
        }
        return -1;
    }

    public JSONArray getJSONArray(int index, JSONArray array) {
        if (array != null) {
            try {

                // optJSONArray returns null instead of throwing when the index is out of range or
                // the element is not an array, so the empty-array fallback below is reached only
                // when array is null.
                return array.optJSONArray(index);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }
        }
        return new JSONArray();
    }

    /**
     * A missing key or non-array value throws here and yields a fresh empty JSONArray, so callers
     * can iterate without a null check.
     */
    public JSONArray getJSONArray(String name, JSONObject object) {
        if (object != null) {
            try {

                return object.getJSONArray(name);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }
        }
        return new JSONArray();
    }

    /**
     * Returns null on any failure, so callers must check before reading from the result.
     */
    public JSONObject getJSONObject(int index, JSONArray array) {
        if (array != null) {
            try {

                return array.getJSONObject(index);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }
        }
        return null;
    }

    public JSONObject getJSONObject(String name, JSONObject object) {
        if (object != null) {
            try {

                return object.getJSONObject(name);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }
        }
        return null;
    }

    /**
     * On Android getString converts non-string elements to text, so the number 5 comes back as
     * "5".
     */
    public String getString(int index, JSONArray array) {
        if (array != null) {
            try {

                return array.getString(index);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }
        }
        return "";
    }

    public String getString(String name, JSONObject object) {
        if (object != null) {
            try {

                return object.getString(name);
            } catch (Exception ex) {
                if (debug)
                    Log.w(LOG_TAG, "parse excpetion", ex);

            } catch (Error err) {
                if (debug)
                    Log.w(LOG_TAG, "parse error", err);

            }
        }
        return "";
    }

    /**
     * Package-private, so only code in this package can turn failure logging on or off.
     */
    void setDebug(boolean value) {
        debug = value;
    }

}
