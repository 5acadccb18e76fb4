// Stand-in written for this project for the outside package com.lidroid.xutils (xUtils 2); not the real library.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stores plain objects in SQLite: one table per class (the class name with '.' replaced by '_'), one column per declared
 * non-static field of type int, boolean or String; an int field named "id" is the auto-increment primary key. Booleans
 * are stored as INTEGER.
 */
public class DbUtils {

    /** Open databases, keyed by the database file's path, so a new context with another data folder opens afresh. */
    private static final Map<String, DbUtils> DAOS = new HashMap<String, DbUtils>();

    private static final String ID = "id";

    private final SQLiteDatabase database;

    private DbUtils(SQLiteDatabase database) {
        this.database = database;
    }

    public interface DbUpgradeListener {
        void onUpgrade(DbUtils db, int oldVersion, int newVersion);
    }

    /**
     * Opens (or creates) the database dbName of the context. When an existing database has another version, the
     * listener is told before the new version is stored; a new database only gets the version.
     */
    public static synchronized DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
        File file = context.getDatabasePath(dbName);
        String path = file.getAbsolutePath();
        DbUtils dao = DAOS.get(path);
        if (dao == null || !dao.database.isOpen() || !file.exists()) {
            File dir = file.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            dao = new DbUtils(SQLiteDatabase.openOrCreateDatabase(file, null));
            DAOS.put(path, dao);
        }
        int oldVersion = dao.database.getVersion();
        if (oldVersion != dbVersion) {
            // With no listener, xUtils drops all tables on a version change; this stub keeps them.
            if (oldVersion != 0 && listener != null) {
                listener.onUpgrade(dao, oldVersion, dbVersion);
            }
            dao.database.setVersion(dbVersion);
        }
        return dao;
    }

    /** Accepted for the callers; this stand-in always runs saveBindingIdAll in one transaction. */
    public DbUtils configAllowTransaction(boolean allowTransaction) {
        return this;
    }

    /** Accepted for the callers; this stand-in logs no SQL. */
    public DbUtils configDebug(boolean debug) {
        return this;
    }

    public synchronized boolean tableIsExist(Class<?> entityType) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{tableName(entityType)});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (SQLException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** All rows of the class's table, or null when the table does not exist. */
    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        if (!tableIsExist(entityType)) {
            return null;
        }
        return query(entityType, "SELECT * FROM " + quote(tableName(entityType)), null);
    }

    /** The first row matching the selector, or null when there is none or the table does not exist. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Selector selector) throws DbException {
        Class<T> entityType = (Class<T>) selector.getEntityType();
        if (!tableIsExist(entityType)) {
            return null;
        }
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(tableName(entityType)));
        String[] args = null;
        if (selector.getColumn() != null) {
            sql.append(" WHERE ").append(quote(selector.getColumn())).append(' ').append(selector.getOperator()).append(" ?");
            args = new String[]{argument(selector.getValue())};
        }
        sql.append(" LIMIT 1");
        List<T> list = query(entityType, sql.toString(), args);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Inserts the entity, creating its table if needed, and writes the generated key into its id field.
     *
     * @return true when the row was inserted
     */
    public synchronized boolean saveBindingId(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        try {
            long rowId = database.insert(quote(tableName(entity.getClass())), null, values(entity));
            if (rowId == -1) {
                return false;
            }
            Field idField = idField(entity.getClass());
            if (idField != null) {
                idField.set(entity, (int) rowId);
            }
            return true;
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    /** Saves every entity as {@link #saveBindingId(Object)} does, all in one transaction. */
    public synchronized void saveBindingIdAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                if (!saveBindingId(entity)) {
                    throw new DbException("saveBindingId failed for " + entity);
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Updates all the columns of the entity's row, found by its id. */
    public synchronized void update(Object entity) throws DbException {
        Class<?> entityType = entity.getClass();
        if (!tableIsExist(entityType)) {
            return;
        }
        try {
            database.update(quote(tableName(entityType)), values(entity),
                    quote(ID) + " = ?", new String[]{idArgument(entity)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    /** Deletes the entity's row, found by its id. */
    public synchronized void delete(Object entity) throws DbException {
        Class<?> entityType = entity.getClass();
        if (!tableIsExist(entityType)) {
            return;
        }
        try {
            database.delete(quote(tableName(entityType)), quote(ID) + " = ?", new String[]{idArgument(entity)});
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private void createTableIfNotExist(Class<?> entityType) throws DbException {
        if (tableIsExist(entityType)) {
            return;
        }
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(tableName(entityType))).append(" (");
        boolean first = true;
        for (Field field : columnFields(entityType).values()) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append(quote(field.getName())).append(' ');
            if (isId(field)) {
                sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                sql.append(sqlType(field.getType()));
            }
        }
        sql.append(")");
        try {
            database.execSQL(sql.toString());
        } catch (SQLException e) {
            throw new DbException(e);
        }
    }

    private <T> List<T> query(Class<T> entityType, String sql, String[] args) throws DbException {
        Map<String, Field> fields = columnFields(entityType);
        List<T> list = new ArrayList<T>();
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                T entity = newInstance(entityType);
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    Field field = fields.get(cursor.getColumnName(i));
                    if (field != null && !cursor.isNull(i)) {
                        field.set(entity, read(cursor, i, field.getType()));
                    }
                }
                list.add(entity);
            }
            return list;
        } catch (SQLException e) {
            throw new DbException(e);
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static <T> T newInstance(Class<T> entityType) throws DbException {
        try {
            Constructor<T> constructor = entityType.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    /** Values of the entity's columns except the id. */
    private static ContentValues values(Object entity) throws DbException {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columnFields(entity.getClass()).values()) {
                String name = field.getName();
                if (isId(field)) {
                    continue;
                }
                Object value = field.get(entity);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof Boolean) {
                    values.put(name, ((Boolean) value) ? 1 : 0);
                } else {
                    values.put(name, value.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
        return values;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class) {
            return cursor.getInt(index);
        }
        return cursor.getString(index);
    }

    private static String sqlType(Class<?> type) {
        return type == String.class ? "TEXT" : "INTEGER";
    }

    /** The stored fields of the class, by column name: declared, non-static, non-transient, int, boolean or String. */
    private static Map<String, Field> columnFields(Class<?> entityType) {
        Map<String, Field> fields = new LinkedHashMap<String, Field>();
        for (Field field : entityType.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                continue;
            }
            Class<?> type = field.getType();
            if (type == int.class || type == boolean.class || type == String.class) {
                field.setAccessible(true);
                fields.put(field.getName(), field);
            }
        }
        return fields;
    }

    private static boolean isId(Field field) {
        // xUtils also takes an @Id field, one named _id, or a long id; this stub only an int named
        // id.
        return ID.equals(field.getName()) && field.getType() == int.class;
    }

    private static Field idField(Class<?> entityType) {
        Field field = columnFields(entityType).get(ID);
        return field != null && isId(field) ? field : null;
    }

    private static String idArgument(Object entity) throws DbException {
        Field idField = idField(entity.getClass());
        if (idField == null) {
            throw new DbException("no id field in " + entity.getClass().getName());
        }
        try {
            return argument(idField.get(entity));
        } catch (IllegalAccessException e) {
            throw new DbException(e);
        }
    }

    private static String argument(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        return String.valueOf(value);
    }

    private static String tableName(Class<?> entityType) {
        return entityType.getName().replace('.', '_');
    }

    private static String quote(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }
}
