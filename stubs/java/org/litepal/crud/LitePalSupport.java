// Stand-in for LitePal (org.litepal.guolindev:core, an AAR): the base of the model classes; each
// instance is one row of its class's table.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class LitePalSupport {
    private long baseObjId;

    public boolean save() {
        try {
            SQLiteDatabase db = Tables.open(getClass());
            ContentValues values = Tables.values(this);
            String table = Tables.name(getClass());
            if (baseObjId > 0 && db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, null, values);
            if (id < 0) {
                return false;
            }
            assignBaseObjId(id);
            return true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return false;
        }
    }

    void assignBaseObjId(long id) {
        baseObjId = id;
        Tables.setId(this, id);
    }
}
