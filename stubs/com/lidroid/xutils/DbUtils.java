/* Stand-in replacement of the xUtils library (com.lidroid.xutils, not served on any registry),
 * written for this project from the app's calls (util/DbHelper): a small object store on an
 * android.database.sqlite database file (mapping in db.sqlite.EntityStore). */
package com.lidroid.xutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lidroid.xutils.db.sqlite.EntityStore;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.List;

public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final EntityStore store;
	private boolean allowTransaction;
	private boolean debug;

	private DbUtils(SQLiteDatabase database) {
		this.store = new EntityStore(database);
	}

	/** Opens (or creates) dbDir/dbName; when the stored version differs from dbVersion the listener is
	 * told, then the new version is stored. */
	public static DbUtils create(Context context, String dbDir, String dbName, int dbVersion, DbUpgradeListener listener) {
		File dir = dbDir == null ? context.getDatabasePath(dbName).getParentFile() : new File(dbDir);
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null);
		DbUtils dbUtils = new DbUtils(database);
		int oldVersion = database.getVersion();
		if (oldVersion != dbVersion) {
			// With no listener the old tables are kept here; xUtils drops them all when no
			// listener is given.
			if (oldVersion != 0 && listener != null) {
				listener.onUpgrade(dbUtils, oldVersion, dbVersion);
			}
			database.setVersion(dbVersion);
		}
		return dbUtils;
	}

	/** With true, saveAll runs in one transaction. */
	public DbUtils configAllowTransaction(boolean allowTransaction) {
		this.allowTransaction = allowTransaction;
		return this;
	}

	/** With true, each operation is logged. */
	public DbUtils configDebug(boolean debug) {
		this.debug = debug;
		return this;
	}

	public void save(Object entity) throws DbException {
		log("save", entity);
		store.insert(entity, false);
	}

	public void saveAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) {
			return;
		}
		log("saveAll", entities.size() + " " + entities.get(0).getClass().getSimpleName());
		SQLiteDatabase database = store.getDatabase();
		if (allowTransaction) {
			database.beginTransaction();
		}
		try {
			for (Object entity : entities) {
				store.insert(entity, false);
			}
			if (allowTransaction) {
				database.setTransactionSuccessful();
			}
		} finally {
			if (allowTransaction) {
				database.endTransaction();
			}
		}
	}

	/** Replaces the row with the entity's id, or inserts the entity when it has none. */
	public void saveOrUpdate(Object entity) throws DbException {
		log("saveOrUpdate", entity);
		store.insert(entity, store.hasId(entity));
	}

	/** Updates the entity's row by id; with column names given, only those columns. */
	public void update(Object entity, String... updateColumnNames) throws DbException {
		log("update", entity);
		store.update(entity, updateColumnNames);
	}

	public void delete(Object entity) throws DbException {
		log("delete", entity);
		store.delete(entity);
	}

	public void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
		log("delete", entityType.getSimpleName());
		store.delete(entityType, whereBuilder);
	}

	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		List<T> list = store.findAll(selector, 1);
		return list.isEmpty() ? null : list.get(0);
	}

	public <T> List<T> findAll(Selector selector) throws DbException {
		return store.findAll(selector, 0);
	}

	public void dropTable(Class<?> entityType) throws DbException {
		log("dropTable", entityType.getSimpleName());
		store.dropTable(entityType);
	}

	private void log(String op, Object what) {
		if (debug) {
			Log.d("DbUtils", op + ": " + what);
		}
	}
}
