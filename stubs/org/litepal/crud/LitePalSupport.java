// Replaces LitePal's org.litepal.crud.LitePalSupport (own code over android.database.sqlite, written from the app's callers).
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.LitePal;

import java.lang.reflect.Field;

/**
 * Base class of the mapped models. save() inserts a model that is not saved yet and updates a saved one;
 * after an insert the model's "id" field holds the new row id.
 */
public class LitePalSupport {

    private long baseObjId;

    public boolean isSaved() {
        return baseObjId > 0;
    }

    public boolean save() {
        try {
            ContentValues values = DataHandler.toValues(this);
            String table = getClass().getSimpleName();
            if (isSaved()) {
                return LitePal.getDatabase().update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
            }
            long id = LitePal.getDatabase().insert(table, null, values);
            if (id == -1) {
                return false;
            }
            assignId(id);
            return true;
        } catch (IllegalAccessException e) {
            // Rethrows here, whereas LitePal's own save() catches the exception and returns false.
            throw new RuntimeException(e);
        }
    }

    public int delete() {
        if (!isSaved()) {
            return 0;
        }
        // Deletes only this model's own row by id, whereas LitePal's delete() also removes the
        // rows of associated models that hold its foreign key.
        int rows = LitePal.delete(getClass(), baseObjId);
        baseObjId = 0;
        return rows;
    }

    /**
     * Remembers the row id and writes it into the model's "id" field (long or int), if it has one.
     */
    void assignId(long id) {
        baseObjId = id;
        for (Class<?> c = getClass(); c != LitePalSupport.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("id");
                field.setAccessible(true);
                if (field.getType() == long.class || field.getType() == Long.class) {
                    field.set(this, id);
                } else if (field.getType() == int.class || field.getType() == Integer.class) {
                    field.set(this, (int) id);
                }
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
