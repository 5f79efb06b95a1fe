// Stand-in for LitePal (org.litepal.guolindev:core, an AAR): the base of the model classes; each
// instance is one row of its class's table: save() inserts it, or, once saved, updates that row
// (a row deleted meanwhile stays deleted).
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
            if (baseObjId > 0) {
                db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)});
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

    /** The next save() inserts a new row instead of updating the one this object was read from or saved to. */
    public void clearSavedState() {
        assignBaseObjId(0);
    }

    void assignBaseObjId(long id) {
        baseObjId = id;
        Tables.setId(this, id);
    }
}
