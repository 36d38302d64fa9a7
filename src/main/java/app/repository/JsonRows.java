package app.repository;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.database.DatabaseAccess;
import app.error.CodedException;
import app.error2.ServiceException;
import transaction.TransactionManager;

/**
 * Rows of a (name, value) table whose values are objects as JSON; each change runs in one
 * transaction.
 */
class JsonRows {

    private static final Gson GSON = new Gson();

    private final String table;
    private final TransactionManager transaction = new TransactionManager();
    private final DatabaseAccess db = transaction.getStore();

    JsonRows(String table) {
        this.table = table;
    }

    <T> List<T> list(String name, Type type) {
        List<T> result = new ArrayList<>();
        Cursor cursor = db.rawQuery2("SELECT value FROM " + table + " WHERE name = ? ORDER BY _id", new String[]{name});
        try {
            while (cursor.moveToNext()) {
                result.add(GSON.<T>fromJson(cursor.getString(0), type));
            }
        } finally {
            cursor.close();
        }
        return result;
    }

    <T> T get(String name, Type type) {
        List<T> values = list(name, type);
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    void add(String name, Object value) throws ServiceException {
        change(name, value, false);
    }

    // The rows of this name are replaced by one holding the value.
    void put(String name, Object value) throws ServiceException {
        change(name, value, true);
    }

    void putAll(String name, List<?> values) throws ServiceException {
        try {
            transaction.beginTransaction();
            db.deleteRows(table, "name = ?", new String[]{name});
            for (Object value : values) {
                insert(name, value);
            }
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    void delete(String name) throws ServiceException {
        putAll(name, new ArrayList<>());
    }

    void deleteAll() throws ServiceException {
        try {
            transaction.beginTransaction();
            db.deleteRows(table, null, null);
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    private void change(String name, Object value, boolean replace) throws ServiceException {
        try {
            transaction.beginTransaction();
            if (replace) {
                db.deleteRows(table, "name = ?", new String[]{name});
            }
            insert(name, value);
            transaction.runTransaction();
        } catch (CodedException e) {
            transaction.endQuietly();
            throw new ServiceException(e.getCode(), e);
        }
    }

    private void insert(String name, Object value) throws CodedException {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("value", GSON.toJson(value));
        db.insert(table, null, values);
    }
}
