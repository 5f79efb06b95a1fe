// Stand-in for LitePal (org.litepal.guolindev:core, an AAR): maps model classes onto SQLite tables.
// One table per model class, named after the class; one column per instance field (a field named
// "id" is the row id); the table and any missing columns are created on first use.
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Tables {
    private static Context context;
    private static SQLiteDatabase database;
    private static final Set<Class<?>> ready = new HashSet<>();
    private static final Map<Class<?>, List<Field>> columns = new HashMap<>();

    public static synchronized void initialize(Context appContext) {
        if (context == appContext) {
            return;
        }
        if (database != null) {
            database.close();
        }
        context = appContext;
        database = null;
        ready.clear();
    }

    public static synchronized SQLiteDatabase open(Class<?> modelClass) {
        if (context == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (database == null) {
            // The file is always litepal.db; the library takes the database name, version and
            // mapped classes from assets/litepal.xml.
            database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
        }
        if (ready.add(modelClass)) {
            createTable(modelClass);
        }
        return database;
    }

    public static String name(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    static synchronized List<Field> fields(Class<?> modelClass) {
        List<Field> list = columns.get(modelClass);
        if (list == null) {
            list = new ArrayList<>();
            for (Class<?> c = modelClass; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            columns.put(modelClass, list);
        }
        return list;
    }

    /**
     * Only a field named id, in any letter case, counts as the row id; the library also accepts
     * _id.
     */
    static boolean isId(Field f) {
        return f.getName().equalsIgnoreCase("id");
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
                || t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        return null;
    }

    /**
     * A class's table and any missing columns are made on its first use, and columns are only ever
     * added, never dropped or retyped; the library instead builds the tables listed in litepal.xml
     * and alters them when that file's version rises.
     */
    private static void createTable(Class<?> modelClass) {
        String table = name(modelClass);
        database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT)");
        Set<String> existing = new HashSet<>();
        try (Cursor c = database.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
            }
        }
        for (Field f : fields(modelClass)) {
            if (!isId(f) && !existing.contains(f.getName().toLowerCase())) {
                database.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
            }
        }
    }

    static ContentValues values(LitePalSupport model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                if (isId(f)) continue;
                Object v = f.get(model);
                if (v == null) values.putNull(f.getName());
                else if (v instanceof Boolean) values.put(f.getName(), (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(f.getName(), ((Date) v).getTime());
                else if (v instanceof Character) values.put(f.getName(), v.toString());
                else if (v instanceof byte[]) values.put(f.getName(), (byte[]) v);
                else if (v instanceof Float || v instanceof Double) values.put(f.getName(), ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(f.getName(), ((Number) v).longValue());
                else values.put(f.getName(), (String) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    public static <T> T read(Class<T> modelClass, Cursor c) {
        try {
            java.lang.reflect.Constructor<T> ctor = modelClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            T model = ctor.newInstance();
            long id = c.getLong(c.getColumnIndexOrThrow("id"));
            ((LitePalSupport) model).assignBaseObjId(id);
            for (Field f : fields(modelClass)) {
                int i = isId(f) ? c.getColumnIndex("id") : c.getColumnIndex(f.getName());
                if (i < 0 || c.isNull(i)) continue;
                Class<?> t = f.getType();
                Object v;
                if (t == String.class) v = c.getString(i);
                else if (t == int.class || t == Integer.class) v = c.getInt(i);
                else if (t == long.class || t == Long.class) v = c.getLong(i);
                else if (t == short.class || t == Short.class) v = c.getShort(i);
                else if (t == byte.class || t == Byte.class) v = (byte) c.getInt(i);
                else if (t == boolean.class || t == Boolean.class) v = c.getInt(i) != 0;
                else if (t == float.class || t == Float.class) v = c.getFloat(i);
                else if (t == double.class || t == Double.class) v = c.getDouble(i);
                else if (t == Date.class) v = new Date(c.getLong(i));
                else if (t == char.class || t == Character.class) v = c.getString(i).isEmpty() ? null : c.getString(i).charAt(0);
                else v = c.getBlob(i);
                if (v != null) f.set(model, v);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + modelClass.getName(), e);
        }
    }

    static void setId(LitePalSupport model, long id) {
        try {
            for (Field f : fields(model.getClass())) {
                if (!isId(f)) continue;
                Class<?> t = f.getType();
                if (t == long.class || t == Long.class) f.set(model, id);
                else if (t == int.class || t == Integer.class) f.set(model, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String[] args(String[] conditions) {
        if (conditions == null || conditions.length < 2) return null;
        String[] args = new String[conditions.length - 1];
        System.arraycopy(conditions, 1, args, 0, args.length);
        return args;
    }

    public static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }
}
