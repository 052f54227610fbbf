/*
 * Keeps analytics data on the device in a single SQLite database with three tables: one for logged
 * events, one for user properties keyed by origin and name, and one for conditional user
 * properties, also keyed by origin and name. Writers turn Bundles into JSON text with toJson, and
 * readers turn that text back with toBundle, so the two methods have to stay in step. User
 * properties also store a type tag, so getUserProperties can give back numbers as numbers. A null
 * origin is saved as an empty string in the two keyed tables.
 */
package analytics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The measurement service's local SQLite store: logged events, user properties and conditional
 * user properties. Bundles are kept as JSON objects of their values. Upload is not done here.
 */
public final class LocalEventStore extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "google_app_measurement_local.db";

    public LocalEventStore(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Events get an autoincrement id and may have a null origin; the other two tables replace
        // a row with the same (origin, name).
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, origin TEXT, name TEXT NOT NULL,"
                + " params TEXT NOT NULL, timestamp_ms INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE user_properties (origin TEXT NOT NULL, name TEXT NOT NULL, value TEXT,"
                + " value_type TEXT, set_timestamp_ms INTEGER NOT NULL, PRIMARY KEY (origin, name))");
        db.execSQL("CREATE TABLE conditional_properties (origin TEXT NOT NULL, name TEXT NOT NULL,"
                + " params TEXT NOT NULL, PRIMARY KEY (origin, name))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public long insertEvent(String origin, String name, Bundle params, long timestampMs) {
        ContentValues values = new ContentValues();
        values.put("origin", origin);
        values.put("name", name);
        values.put("params", toJson(params).toString());
        values.put("timestamp_ms", timestampMs);
        // The result is the new row id from SQLiteDatabase.insert, which is -1 when the insert
        // fails.
        return getWritableDatabase().insert("events", null, values);
    }

    /** A Long, Double or String value is kept with its type; anything else as its JSON/text form. */
    public void setUserProperty(String origin, String name, Object value, long timestampMs) {
        ContentValues values = new ContentValues();
        // The origin column is NOT NULL and part of the key, so a null origin is stored as an
        // empty string. A later lookup with a null origin matches every origin, not just this row.
        values.put("origin", origin == null ? "" : origin);
        values.put("name", name);
        if (value instanceof Bundle) {
            values.put("value", toJson((Bundle) value).toString());
            values.put("value_type", "bundle");
        } else {
            values.put("value", value == null ? null : String.valueOf(value));
            // Only a Long is tagged "long". An Integer 5 is saved as "5" with the tag "string" and
            // is read back as a String. A null value is saved as null and is skipped when read.
            values.put("value_type", value instanceof Long ? "long" : value instanceof Double ? "double" : "string");
        }
        values.put("set_timestamp_ms", timestampMs);
        // CONFLICT_REPLACE makes a second write to the same origin and name overwrite the first.
        getWritableDatabase().insertWithOnConflict("user_properties", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** User properties of origin (all origins when null) whose name starts with namePrefix. */
    public Bundle getUserProperties(String origin, String namePrefix, boolean includeInternal) {
        Bundle result = new Bundle();
        // With a null prefix, substr takes zero characters and compares against an empty string,
        // so every name matches.
        String prefix = namePrefix == null ? "" : namePrefix;
        Cursor cursor = origin == null
                ? getReadableDatabase().rawQuery("SELECT name, value, value_type FROM user_properties WHERE substr(name, 1, ?) = ?",
                        new String[]{String.valueOf(prefix.length()), prefix})
                : getReadableDatabase().rawQuery("SELECT name, value, value_type FROM user_properties WHERE origin = ? AND substr(name, 1, ?) = ?",
                        new String[]{origin, String.valueOf(prefix.length()), prefix});
        try {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                // Names that start with an underscore are left out unless includeInternal is true.
                if (!includeInternal && name.startsWith("_")) {
                    continue;
                }
                String value = cursor.getString(1);
                String type = cursor.getString(2);
                if (value == null) {
                    continue;
                }
                // A value tagged "bundle" falls through to putString and comes back as its JSON
                // text. When origin is null, two rows with the same name from different origins
                // collide, and the one read later wins.
                if ("long".equals(type)) {
                    result.putLong(name, Long.parseLong(value));
                } else if ("double".equals(type)) {
                    result.putDouble(name, Double.parseDouble(value));
                } else {
                    result.putString(name, value);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    public void setConditionalUserProperty(Bundle property) {
        ContentValues values = new ContentValues();
        String origin = property.getString("origin");
        values.put("origin", origin == null ? "" : origin);
        values.put("name", property.getString("name"));
        // The whole bundle is stored as params, including its origin and name entries.
        values.put("params", toJson(property).toString());
        getWritableDatabase().insertWithOnConflict("conditional_properties", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public int clearConditionalUserProperty(String name) {
        // Rows are deleted by name alone, across all origins. The return value is the number of
        // rows removed.
        return getWritableDatabase().delete("conditional_properties", "name = ?", new String[]{name});
    }

    /** Conditional properties with this name (any when null) and origin (any when null). */
    public List<Bundle> getConditionalUserProperties(String name, String origin) {
        List<Bundle> list = new ArrayList<>();
        List<String> args = new ArrayList<>();
        // Starting the clause with "1" lets each filter be added with AND. For example, a name
        // only gives "1 AND name = ?", and two nulls give every row.
        String where = "1";
        if (name != null) {
            where += " AND name = ?";
            args.add(name);
        }
        if (origin != null) {
            where += " AND origin = ?";
            args.add(origin);
        }
        Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT params FROM conditional_properties WHERE " + where,
                args.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                list.add(toBundle(cursor.getString(0)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    static JSONObject toJson(Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                if (value instanceof Bundle) {
                    // Nested bundles are turned into nested JSON objects, which toBundle turns
                    // back into bundles. Null values are left out.
                    json.put(key, toJson((Bundle) value));
                } else if (value instanceof Number || value instanceof Boolean || value instanceof String) {
                    json.put(key, value);
                } else if (value != null) {
                    // Any other type, such as an array, is kept only as its String.valueOf text,
                    // so it comes back as a String.
                    json.put(key, String.valueOf(value));
                }
            } catch (JSONException e) {
                // only a non-finite double ends here; it is left out
            }
        }
        return json;
    }

    static Bundle toBundle(String text) {
        Bundle bundle = new Bundle();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                if (value instanceof JSONObject) {
                    bundle.putBundle(key, toBundle(value.toString()));
                } else if (value instanceof Integer || value instanceof Long) {
                    bundle.putLong(key, ((Number) value).longValue());
                } else if (value instanceof Number) {
                    bundle.putDouble(key, ((Number) value).doubleValue());
                } else if (value instanceof Boolean) {
                    bundle.putBoolean(key, (Boolean) value);
                } else {
                    // Anything else, including a JSON array or JSON null, is stored as its text.
                    bundle.putString(key, String.valueOf(value));
                }
            }
        } catch (JSONException e) {
            // a row not written by toJson gives an empty bundle
        }
        return bundle;
    }
}
