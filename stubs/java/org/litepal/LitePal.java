// Stand-in for LitePal (org.litepal.guolindev:core, an AAR): the static entry points, over
// android.database.sqlite (one database, "litepal.db", in the app's database folder).
package org.litepal;

import android.content.ContentValues;
import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;

import java.util.Collection;
import java.util.List;

public class LitePal {

    public static void initialize(Context context) {
        Tables.initialize(context.getApplicationContext());
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return new FluentQuery().find(modelClass);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder in = new StringBuilder("id in (");
        for (int i = 0; i < ids.length; i++) {
            in.append(i == 0 ? "?" : ",?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = in.append(")").toString();
        return where(conditions).find(modelClass);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return Tables.open(modelClass).update(Tables.name(modelClass), values, Tables.clause(conditions), Tables.args(conditions));
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.open(modelClass).delete(Tables.name(modelClass), Tables.clause(conditions), Tables.args(conditions));
    }

    /**
     * Each model is saved on its own, and the result is false if any save failed while earlier
     * rows stay saved; the library saves the whole collection in one transaction.
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        boolean all = true;
        for (T model : models) {
            all &= model.save();
        }
        return all;
    }
}
