/* Stand-in replacement of the xUtils library (com.lidroid.xutils, not served on any registry),
 * written for this project: the SQLite mapping behind DbUtils (not called by the app itself).
 * An entity's table is named by @Table (else the class name with '.' as '_'); its columns are the
 * non-static, non-transient fields of simple types (text, numbers, booleans as 0/1, dates as
 * milliseconds, byte[]), named by @Column or the field name. A field "id" (or "_id") is the primary
 * key, auto-incremented when it is an int/long. A table is created when first used, and columns
 * missing from an existing table are added. Values always go in as bound parameters. */
package com.lidroid.xutils.db.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class EntityStore {

	private static final Map<Class<?>, TableInfo> TABLES = new ConcurrentHashMap<Class<?>, TableInfo>();

	private final SQLiteDatabase db;
	private final Set<String> checkedTables = Collections.synchronizedSet(new HashSet<String>());

	public EntityStore(SQLiteDatabase db) {
		this.db = db;
	}

	public SQLiteDatabase getDatabase() {
		return db;
	}

	/** Inserts the entity; replace=true overwrites a row with the same primary key. */
	public void insert(Object entity, boolean replace) throws DbException {
		TableInfo table = table(entity.getClass());
		ensureTable(table);
		ContentValues values = new ContentValues();
		boolean autoId = table.id != null && table.autoIncrement && isUnsetId(get(table.id, entity));
		for (ColumnInfo c : table.columns) {
			if (autoId && c == table.id) {
				continue;
			}
			put(values, c, get(c, entity));
		}
		try {
			long rowId = db.insertWithOnConflict(quote(table.name), null, values,
					replace ? SQLiteDatabase.CONFLICT_REPLACE : SQLiteDatabase.CONFLICT_ABORT);
			if (rowId == -1) {
				throw new DbException("insert into " + table.name + " failed");
			}
			if (autoId) {
				Class<?> t = table.id.field.getType();
				set(table.id, entity, (t == int.class || t == Integer.class) ? (Object) (int) rowId : (Object) rowId);
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** Whether the entity carries a primary-key value (so it names a row). */
	public boolean hasId(Object entity) throws DbException {
		TableInfo table = table(entity.getClass());
		return table.id != null && !isUnsetId(get(table.id, entity));
	}

	/** Updates the entity's row (by primary key); columnNames limits the columns written. */
	public void update(Object entity, String... columnNames) throws DbException {
		TableInfo table = table(entity.getClass());
		Object id = requireId(table, entity);
		ensureTable(table);
		Set<String> only = null;
		if (columnNames != null && columnNames.length > 0) {
			only = new HashSet<String>();
			for (String name : columnNames) {
				only.add(name);
			}
		}
		ContentValues values = new ContentValues();
		for (ColumnInfo c : table.columns) {
			if (c == table.id || (only != null && !only.contains(c.name) && !only.contains(c.field.getName()))) {
				continue;
			}
			put(values, c, get(c, entity));
		}
		if (values.size() == 0) {
			return;
		}
		try {
			db.update(quote(table.name), values, quote(table.id.name) + " = ?", new String[]{WhereBuilder.toArg(id)});
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		TableInfo table = table(entity.getClass());
		Object id = requireId(table, entity);
		if (!tableExists(table.name)) {
			return;
		}
		try {
			db.delete(quote(table.name), quote(table.id.name) + " = ?", new String[]{WhereBuilder.toArg(id)});
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void delete(Class<?> entityType, WhereBuilder where) throws DbException {
		TableInfo table = table(entityType);
		if (!tableExists(table.name)) {
			return;
		}
		try {
			if (where == null || where.sql().length() == 0) {
				db.delete(quote(table.name), null, null);
			} else {
				db.delete(quote(table.name), where.sql(), where.args.toArray(new String[0]));
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector, int limit) throws DbException {
		TableInfo table = table(selector.entityType);
		List<T> list = new ArrayList<T>();
		// A table that does not exist gives an empty list here, while xUtils DbUtils.findAll
		// returns null in that case.
		if (!tableExists(table.name)) {
			return list;
		}
		StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.name));
		String[] args = null;
		if (selector.where != null && selector.where.sql().length() > 0) {
			sql.append(" WHERE ").append(selector.where.sql());
			args = selector.where.args.toArray(new String[0]);
		}
		if (!selector.orderBy.isEmpty()) {
			sql.append(" ORDER BY ");
			for (int i = 0; i < selector.orderBy.size(); i++) {
				sql.append(i == 0 ? "" : ", ").append(selector.orderBy.get(i));
			}
		}
		if (limit > 0) {
			sql.append(" LIMIT ").append(limit);
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql.toString(), args);
			while (cursor.moveToNext()) {
				list.add((T) read(table, cursor));
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}

	public void dropTable(Class<?> entityType) throws DbException {
		TableInfo table = table(entityType);
		try {
			db.execSQL("DROP TABLE IF EXISTS " + quote(table.name));
			checkedTables.remove(table.name);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private void ensureTable(TableInfo table) throws DbException {
		if (checkedTables.contains(table.name)) {
			return;
		}
		try {
			if (!tableExists(table.name)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table.name)).append(" (");
				for (int i = 0; i < table.columns.size(); i++) {
					ColumnInfo c = table.columns.get(i);
					sql.append(i == 0 ? "" : ", ").append(quote(c.name)).append(' ').append(c.sqlType);
					if (c == table.id) {
						sql.append(table.autoIncrement ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
					}
				}
				sql.append(')');
				db.execSQL(sql.toString());
			} else {
				Set<String> existing = new HashSet<String>();
				Cursor cursor = db.rawQuery("PRAGMA table_info(" + quote(table.name) + ")", null);
				try {
					int nameIndex = cursor.getColumnIndex("name");
					while (cursor.moveToNext()) {
						existing.add(cursor.getString(nameIndex).toLowerCase());
					}
				} finally {
					cursor.close();
				}
				// An existing table gains each column it lacks through ALTER TABLE, which xUtils
				// does not do: its table check only creates a table that is missing.
				for (ColumnInfo c : table.columns) {
					if (!existing.contains(c.name.toLowerCase())) {
						db.execSQL("ALTER TABLE " + quote(table.name) + " ADD COLUMN " + quote(c.name) + " " + c.sqlType);
					}
				}
			}
			checkedTables.add(table.name);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	private boolean tableExists(String name) throws DbException {
		if (checkedTables.contains(name)) {
			return true;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{name});
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} catch (RuntimeException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private static Object requireId(TableInfo table, Object entity) throws DbException {
		Object id = table.id == null ? null : get(table.id, entity);
		if (id == null || (table.autoIncrement && isUnsetId(id))) {
			throw new DbException("no id value for " + table.name);
		}
		return id;
	}

	private static boolean isUnsetId(Object id) {
		return id == null || (id instanceof Number && ((Number) id).longValue() == 0);
	}

	private static Object read(TableInfo table, Cursor cursor) throws DbException {
		Object entity;
		try {
			Constructor<?> constructor = table.type.getDeclaredConstructor();
			constructor.setAccessible(true);
			entity = constructor.newInstance();
		} catch (Exception e) {
			throw new DbException(e);
		}
		for (ColumnInfo c : table.columns) {
			int index = cursor.getColumnIndex(c.name);
			if (index < 0 || cursor.isNull(index)) {
				continue;
			}
			Class<?> t = c.field.getType();
			Object value;
			if (t == String.class) {
				value = cursor.getString(index);
			} else if (t == int.class || t == Integer.class) {
				value = cursor.getInt(index);
			} else if (t == long.class || t == Long.class) {
				value = cursor.getLong(index);
			} else if (t == short.class || t == Short.class) {
				value = cursor.getShort(index);
			} else if (t == byte.class || t == Byte.class) {
				value = (byte) cursor.getInt(index);
			} else if (t == boolean.class || t == Boolean.class) {
				String s = cursor.getString(index);
				value = "1".equals(s) || "true".equalsIgnoreCase(s);
			} else if (t == double.class || t == Double.class) {
				value = cursor.getDouble(index);
			} else if (t == float.class || t == Float.class) {
				value = cursor.getFloat(index);
			} else if (t == java.sql.Date.class) {
				value = new java.sql.Date(cursor.getLong(index));
			} else if (t == java.util.Date.class) {
				value = new java.util.Date(cursor.getLong(index));
			} else {
				value = cursor.getBlob(index);
			}
			set(c, entity, value);
		}
		return entity;
	}

	private static void put(ContentValues values, ColumnInfo c, Object value) {
		if (value == null) {
			values.putNull(c.name);
		} else if (value instanceof String) {
			values.put(c.name, (String) value);
		} else if (value instanceof Boolean) {
			values.put(c.name, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Double || value instanceof Float) {
			values.put(c.name, ((Number) value).doubleValue());
		} else if (value instanceof Number) {
			values.put(c.name, ((Number) value).longValue());
		} else if (value instanceof java.util.Date) {
			values.put(c.name, ((java.util.Date) value).getTime());
		} else if (value instanceof byte[]) {
			values.put(c.name, (byte[]) value);
		} else {
			values.put(c.name, String.valueOf(value));
		}
	}

	private static Object get(ColumnInfo c, Object entity) throws DbException {
		try {
			return c.field.get(entity);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	private static void set(ColumnInfo c, Object entity, Object value) throws DbException {
		try {
			c.field.set(entity, value);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (IllegalArgumentException e) {
			throw new DbException(e);
		}
	}

	private static String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	private static TableInfo table(Class<?> type) throws DbException {
		if (type == null) {
			throw new DbException("no entity type");
		}
		TableInfo info = TABLES.get(type);
		if (info == null) {
			info = new TableInfo(type);
			TABLES.put(type, info);
		}
		return info;
	}

	private static final class TableInfo {
		final Class<?> type;
		final String name;
		final List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		ColumnInfo id;
		boolean autoIncrement;

		TableInfo(Class<?> type) {
			this.type = type;
			Table table = type.getAnnotation(Table.class);
			this.name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
			Map<String, ColumnInfo> byName = new LinkedHashMap<String, ColumnInfo>();
			for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field field : c.getDeclaredFields()) {
					int mod = field.getModifiers();
					String sqlType = sqlType(field.getType());
					if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
							|| field.isAnnotationPresent(Transient.class) || sqlType == null) {
						continue;
					}
					Column column = field.getAnnotation(Column.class);
					String columnName = column != null && column.column().length() > 0 ? column.column() : field.getName();
					if (byName.containsKey(columnName.toLowerCase())) {
						continue;
					}
					field.setAccessible(true);
					ColumnInfo info = new ColumnInfo(field, columnName, sqlType);
					byName.put(columnName.toLowerCase(), info);
					// The key is only a field named id or _id, the first one met from the subclass
					// upward; xUtils also accepts a field marked @Id.
					if (id == null && ("id".equals(field.getName()) || "_id".equals(field.getName()))) {
						id = info;
					}
				}
			}
			columns.addAll(byName.values());
			if (id != null) {
				Class<?> t = id.field.getType();
				// Any int or long key is auto-incremented with no way to turn it off, where xUtils
				// lets @NoAutoIncrement do so.
				autoIncrement = t == int.class || t == Integer.class || t == long.class || t == Long.class;
			}
		}

		private static String sqlType(Class<?> t) {
			if (t == String.class) {
				return "TEXT";
			}
			if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == short.class
					|| t == Short.class || t == byte.class || t == Byte.class || t == boolean.class
					|| t == Boolean.class || java.util.Date.class.isAssignableFrom(t)) {
				return "INTEGER";
			}
			if (t == double.class || t == Double.class || t == float.class || t == Float.class) {
				return "REAL";
			}
			if (t == byte[].class) {
				return "BLOB";
			}
			return null;
		}
	}

	private static final class ColumnInfo {
		final Field field;
		final String name;
		final String sqlType;

		ColumnInfo(Field field, String name, String sqlType) {
			this.field = field;
			this.name = name;
			this.sqlType = sqlType;
		}
	}
}
