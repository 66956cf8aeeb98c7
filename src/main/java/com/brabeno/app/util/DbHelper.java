/*
 * Singleton wrapper around an xUtils DbUtils client for a SQLite database that ships in the app's
 * raw resources. On first use it copies that resource into the files directory, records the copy
 * in a SharedPreferences flag, then opens the file with DbUtils; later runs skip the copy. Each
 * data method is synchronized on the single instance, catches exceptions from the client and
 * returns false or null instead. Two static helpers store and read strings in any named
 * SharedPreferences file.
 */
package com.brabeno.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.brabeno.app.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/****
 *@description  数据库操作的工具类
 ****/
public class DbHelper implements DbUtils.DbUpgradeListener {
    /**
     * The only instance, created lazily by getInstance.
     */
    private static DbHelper dbHelper;
    /**
     * Assigned by openDatabase; stays null if copying or opening threw an IO exception.
     */
    private DbUtils mDBClient;
    /**
     * Context from the first getInstance call; used for the copy flag.
     */
    private Context mContext;
    private final boolean NEEDRELOADDB = true;
    /**
     * Copy buffer of 2048 bytes per read.
     */
    private final int BUFFER_SIZE = 1024 * 2;
    /**
     * File name inside getFilesDir, used both as the copy target and by DbUtils.create.
     */
    private final String dbname = "TaixueDB.db";
    private int version;

    private DbHelper(Context context) {
        this.mContext = context;
        // Schema version given to DbUtils; onUpgrade does nothing, so raising it runs no
        // migration.
        version = 1;
        Log.i("info", context.getFilesDir().getAbsolutePath() + "/" + dbname);
        // The database is opened on a new thread, and the constructor waits for that thread to
        // finish, so mDBClient is assigned before getInstance returns.
        Thread openThread = new Thread() {
            public void run() {
                openDatabase(context, context.getFilesDir().getAbsolutePath() + "/" + dbname);
            }
        };
        openThread.start();
        try {
            openThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag; in that case the constructor may return before
            // mDBClient is set.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Synchronized so two first callers cannot build two instances; the context argument only
     * matters on the first call.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper;
    }

    private void openDatabase(Context context, String dbfile) {

        try {

            // 首次使用时把raw中的数据库拷贝到files目录
            if (!checkCopyedStatus()) {
                // Once the flag is true the copy is skipped on every later run.
                Log.i("info", "==================ready import");
                File datafile = new File(dbfile);
                if (datafile.exists()) {
                    // Removes any earlier file so the copy starts from an empty file.
                    datafile.delete();
                }
                datafile.createNewFile();

                Log.i("info", "==================start import db");
                InputStream is = context.getResources().openRawResource(R.raw.taixuedb);
                FileOutputStream fos = new FileOutputStream(datafile);
                byte[] buffer = new byte[BUFFER_SIZE];
                int count = 0;
                // read returns -1 at end of stream, which ends the loop.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);

                }

                fos.close();
                is.close();
                // The flag is set only after the whole copy is written, so an exception earlier
                // leaves it false and the copy is retried next time.
                setDbCopyedStatus(true);
            }

            // Opens the copied file by the same directory and name, passing this object as the
            // upgrade listener.
            mDBClient = DbUtils.create(context, context.getFilesDir().getAbsolutePath(), dbname, version, this);
            // Enables the library's transaction support and debug logging for all later calls.
            mDBClient.configAllowTransaction(true);
            mDBClient.configDebug(true);

        } catch (FileNotFoundException e) {
            Log.e("Database", "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("Database", "IO exception");
            e.printStackTrace();
        }
    }

    /**
     * Empty: a version change keeps the existing tables and data as they are.
     */
    @Override
    public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) {
    }

    /**
     * @Title: save
     * @Description: bean类的单个存储
     * @return boolean 保存失败返回false
     */
    public synchronized boolean save(Object entity) {
        try {
            // Inserts the entity; only DbException is caught here.
            mDBClient.save(entity);
            return true;
        } catch (DbException e) {
            if (e != null)
                e.printStackTrace();
            return false;
        }
    }

    /**
     * @return boolean 数据保存失败返回false
     * @Title: saveAll
     * @Description: 存储bean类数组
     */
    public synchronized boolean saveAll(List<?> entity) {
        try {
            mDBClient.saveAll(entity);
            return true;
        } catch (DbException e) {
            if (e != null)
                e.printStackTrace();
            return false;
        }
    }

    /**
     * @return boolean 删除失败返回false
     * @Title: delete
     * @Description: 删除表中的entity对象的数据
     * @param: @param entity
     */
    public synchronized boolean delete(Object entity) {
        try {
            mDBClient.delete(entity);
            return true;
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return false;
        }
    }

    /**
     * @return boolean 删除失败返回false
     * @Title: deleteCriteria
     * @Description: 删除表中column=value的值
     * @param: @param entity
     * @param: @param column
     * @param: @param value
     */
    public synchronized boolean deleteCriteria(Class<?> entity, String column,
                                               String value) {
        try {
            // Deletes every row whose column equals value; returns true even when no row matched.
            mDBClient.delete(entity,
                    WhereBuilder.b(column, "=", value));
            return true;
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean deleteWithWherebuilder(Class<?> entity, WhereBuilder wherebuilder) {
        try {
            mDBClient.delete(entity, wherebuilder);
            return true;
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean update(Object entity) {
        try {
            // saveOrUpdate inserts when no row with the entity's id exists, otherwise updates it.
            mDBClient.saveOrUpdate(entity);
            return true;
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return false;
        }
    }

    public synchronized boolean update(Object entity, String... value) {
        try {
            // Updates only the named columns of the row matching the entity's id.
            mDBClient.update(entity, value);
            return true;
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return false;
        }
    }

    public synchronized <T> T searchLastUpdate(Class cla, String column) {
        try {
            // orderBy with true sorts descending, so findFirst returns the row with the largest
            // column value; for values 3, 9 and 5 it returns the row with 9. Returns null on
            // error.
            return mDBClient.findFirst(Selector.from(cla).orderBy(column, true));
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return null;
        }
    }

    public synchronized <T> T searchOneByConditionEquals(Class<T> entity,
                                                              String column, String value) {
        try {

            // Without an ordering, which matching row comes first is up to SQLite.
            return mDBClient.findFirst(Selector.from(entity).where(
                    WhereBuilder.b(column, "=", value)));
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return null;
        }
    }

    public synchronized <T> List<T> search(Class<T> entity) {
        try {
            // Returns null rather than throwing when the query fails.
            return mDBClient.findAll(Selector.from(entity));
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return null;
        }
    }

    public synchronized <T> List<T> searchDesc(Class<T> entity) {
        // Sorts descending by the id column, so the entity must map a column named id; failures
        // return null without logging.
        try {
            return mDBClient.findAll(Selector.from(entity).orderBy("id", true));
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized <T> List<T> searchOrderby(Class<T> entity, String orderby) {
        try {
            return mDBClient.findAll(Selector.from(entity).orderBy(orderby));
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return null;
        }
    }

    public synchronized <T> List<T> searchWithSelector(Selector selector) {
        try {
            return mDBClient.findAll(selector);
        } catch (Exception e) {
            if (e != null)
                e.printStackTrace();
            return null;
        }
    }

    public synchronized <T> List<T> searchByConditionEquals(
            Class<T> entity, String column, String value) {
        try {
            return mDBClient.findAll(Selector.from(entity).where(
                    WhereBuilder.b(column, "=", value)));
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized <T> List<T> searchByConditionLike(Class<T> entity,
                                                          String column, String value) {
        try {
            // The value is a SQL LIKE pattern, so the caller adds wildcards, for example "%abc%"
            // to match any text containing abc.
            return mDBClient.findAll(Selector.from(entity).where(
                    WhereBuilder.b(column, "like", value)));
        } catch (Exception e) {
            return null;
        }
    }

    public synchronized <T> List<T> searchByConditionEqualsOrderby(
            Class<T> entity, String column, String value, String orderby) {
        try {
            // Ascending by orderby, the default direction.
            return mDBClient.findAll(Selector
                    .from(entity)
                    .where(WhereBuilder
                            .b(column, "=", value))
                    .orderBy(orderby));
        } catch (Exception e) {
            return null;
        }

    }

    public synchronized <T> List<T> searchByConditionEqualsOrderby(
            Class<T> entity, String column, String value, String orderby, boolean isDesc) {
        try {
            // isDesc true gives descending order, false ascending.
            return mDBClient.findAll(Selector
                    .from(entity)
                    .where(WhereBuilder
                            .b(column, "=", value))
                    .orderBy(orderby, isDesc));
        } catch (Exception e) {
            return null;
        }

    }

    public synchronized <T> List<T> searchByConditionLikeOrderby(
            Class<T> entity, String column, String value, String orderby) {
        try {
            return mDBClient.findAll(Selector
                    .from(entity)
                    .where(WhereBuilder
                            .b(column, "like", value))
                    .orderBy(orderby));
        } catch (Exception e) {
            return null;
        }

    }

    public synchronized <T> boolean drop(Class<T> entity) {
        try {
            // Drops the entity's whole table; true means the call did not throw.
            mDBClient.dropTable(entity);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Stored in the "db" preferences file; commit writes synchronously, so the flag is on disk
     * before openDatabase goes on.
     */
    public void setDbCopyedStatus(boolean isCopyed) {
        SharedPreferences sp = mContext.getSharedPreferences("db",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean("isCopyed", isCopyed);
        et.commit();
    }

    public boolean checkCopyedStatus() {
        SharedPreferences sp = mContext.getSharedPreferences("db",
                Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install copies the database.
        return sp.getBoolean("isCopyed", false);
    }

    /***
     * 根据tableName将必要数据存入shareprefer中
     *
     * @param tableName
     */
    public static void saveData(Context context, String tableName, String key,
                                String value) {
        // Uses tableName as the preferences file name; each key holds one string, and a later save
        // to the same key overwrites it.
        SharedPreferences sp = context.getSharedPreferences(tableName,
                Context.MODE_APPEND);
        SharedPreferences.Editor et = sp.edit();
        et.putString(key, value);
        et.commit();

    }

    public static String getData(Context context, String tableName, String key) {
        SharedPreferences sp = context.getSharedPreferences(tableName,
                Context.MODE_APPEND);
        // Returns an empty string for a missing key, so a stored empty value and an absent one
        // look the same.
        return sp.getString(key, "");

    }

}
