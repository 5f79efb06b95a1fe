// Stand-in for LitePal (org.litepal.guolindev:core, an AAR): a query built up by chained calls and
// run against a model class's table.
package org.litepal;

import android.database.Cursor;

import org.litepal.crud.Tables;

import java.util.ArrayList;
import java.util.List;

public class FluentQuery {
    private String[] conditions;
    private String orderBy;

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> modelClass, String limit) {
        List<T> list = new ArrayList<>();
        try (Cursor c = Tables.open(modelClass).query(Tables.name(modelClass), null, Tables.clause(conditions),
                Tables.args(conditions), null, null, orderBy, limit)) {
            while (c.moveToNext()) {
                list.add(Tables.read(modelClass, c));
            }
        }
        return list;
    }
}
