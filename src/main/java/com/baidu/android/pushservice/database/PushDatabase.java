/*
 * Keeps push configuration rows and geofence tag rows in one on-device SQLite database and exposes
 * static read, write and bulk-save operations for them. Each public operation takes the shared
 * lock, opens a writable handle through the lazily built helper, does its work and closes the
 * handle in a finally block, so calls run one at a time. Most failures are caught and dropped:
 * reads then return what was gathered so far, and batch saves roll back. On first creation the
 * helper can attach an existing database file and copy its rows in, using the SQL built by the two
 * copy builders.
 */
package com.baidu.android.pushservice.database;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.baidu.android.pushservice.hwproxy.GeofenceTag;
import com.baidu.android.pushservice.pull.reportdata.EventData;
import com.baidu.android.pushservice.pull.reportdata.EventReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The Range lint check is suppressed because getColumnIndex results go straight into cursor
 * getters; the columns read are the ones the create statements define.
 */
@SuppressLint("Range")
public class PushDatabase {
    /**
     * Guards helper creation and every database operation, so one thread at a time opens, uses and
     * closes the handle.
     */
    private final static Object lock = new Object();
    /**
     * Built on first use by getHelper and then reused for the life of the process.
     */
    private static PushConfigOpenHelper dbHelper;

    public static PushConfig getPushConfig(Context context, String action) {
        return getPushConfig(context, action, false);
    }

    /**
     * Returns a fresh PushConfig even when the database cannot be opened or no row matches, so
     * callers get the object's own field defaults rather than null; the action is set only when a
     * row is found. String.valueOf turns a null action into the text "null", so the query matches
     * a row stored with that text.
     */
    public static PushConfig getPushConfig(Context context, String action, boolean protectSql) {
        PushConfig pushConfig = new PushConfig();
        synchronized (lock) {
            SQLiteDatabase database = openDatabase(context);
            if (database == null) {
                return pushConfig;
            }
            Cursor cursor = null;
            try {
                // Only the first matching row is read; any further rows with the same action are
                // ignored.
                cursor = database.query("PushConfig", null, PushConfigColumn.action.name() + " = ?", new String[]{String.valueOf(action)}, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    pushConfig.setAction(action);
                    pushConfig.setStatus(cursor.getInt(cursor.getColumnIndex(PushConfigColumn.status.name())));
                    pushConfig.setInterval(cursor.getInt(cursor.getColumnIndex(PushConfigColumn.interval.name())));
                    pushConfig.setPowerLimit(cursor.getInt(cursor.getColumnIndex(PushConfigColumn.powerLimit.name())));
                    pushConfig.setForegroundStart(cursor.getInt(cursor.getColumnIndex(PushConfigColumn.foregroundStart.name())));
                    pushConfig.setLastFetchTime(cursor.getLong(cursor.getColumnIndex(PushConfigColumn.lastFetchTime.name())));
                    pushConfig.setOrientation(cursor.getInt(cursor.getColumnIndex(PushConfigColumn.orientation.name())));
                    pushConfig.setSl(cursor.getString(cursor.getColumnIndex(PushConfigColumn.sl.name())));
                    pushConfig.setSr(cursor.getInt(cursor.getColumnIndex(PushConfigColumn.sr.name())));
                }
            } catch (Exception e) {
                // With protectSql set, a locked-database failure is reported as a pull event when
                // that reporting is enabled; every other exception, and every exception when the
                // flag is off, is dropped and the partly filled config is returned.
                if (protectSql && e instanceof SQLiteDatabaseLockedException) {
                    if (EventReporter.isEnabled(context, "pull_event"))
                        EventReporter.report(context, new EventData("pull_event", "pgdb_locked_error"));
                }
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                // The handle is closed after every call, so the next operation reopens it through
                // the helper.
                database.close();
            }
            return pushConfig;
        }
    }

    /**
     * Unlike getPushConfig, this returns null rather than an empty list when the database cannot
     * be opened, so callers must check for null.
     */
    public static List<GeofenceTag> getGeofenceTags(Context context) {
        List<GeofenceTag> geofenceTagList = new ArrayList<GeofenceTag>();
        synchronized (lock) {
            SQLiteDatabase database = openDatabase(context);
            if (database == null) {
                return null;
            }
            Cursor cursor = null;
            try {
                // An empty projection array selects every column, the same as passing null.
                cursor = database.query("HuaweiGeofenceTag", new String[0], null, null, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    GeofenceTag geofenceTag = new GeofenceTag();
                    geofenceTag.setTagId(cursor.getString(cursor.getColumnIndex(GeofenceTagColumn.tagId.name())));
                    geofenceTag.setTagName(cursor.getString(cursor.getColumnIndex(GeofenceTagColumn.tagName.name())));
                    geofenceTag.setTagVersion(cursor.getString(cursor.getColumnIndex(GeofenceTagColumn.tagVersion.name())));
                    geofenceTag.setEndTime(cursor.getLong(cursor.getColumnIndex(GeofenceTagColumn.endTime.name())));
                    geofenceTag.setExtraData(cursor.getString(cursor.getColumnIndex(GeofenceTagColumn.extraData.name())));
                    geofenceTag.setDateType(cursor.getInt(cursor.getColumnIndex(GeofenceTagColumn.dateType.name())));
                    // expired or id-less tags are removed instead of returned
                    if ((geofenceTag.getDateType() != 1) && geofenceTag.getEndTime() < System.currentTimeMillis() || TextUtils.isEmpty(geofenceTag.getTagId())) {
                        // A null id cannot be matched with "= ?", so IS NULL is used for that
                        // case; an empty id goes through the equality branch.
                        if (geofenceTag.getTagId() == null) {
                            database.delete("HuaweiGeofenceTag", GeofenceTagColumn.tagId.name() + " IS NULL", null);
                        } else {
                            database.delete("HuaweiGeofenceTag", GeofenceTagColumn.tagId.name() + " = ? ", new String[]{geofenceTag.getTagId()});
                        }
                    } else {
                        geofenceTagList.add(geofenceTag);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                database.close();
            }
            return geofenceTagList;
        }
    }

    /**
     * Only rows that already exist for the action are changed; a missing action inserts nothing,
     * and a null or empty action returns before taking the lock.
     */
    public static void updateLastFetchTime(Context context, String action, long lastFetchTime) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        synchronized (lock) {
            SQLiteDatabase database = openDatabase(context);
            if (database == null) {
                return;
            }
            try {
                ContentValues values = new ContentValues();
                values.put(PushConfigColumn.lastFetchTime.name(), lastFetchTime);
                database.update("PushConfig", values, PushConfigColumn.action.name() + " = ?", new String[]{action});
            } catch (Exception e) {
            } finally {
                database.close();
            }
        }
    }

    /**
     * Saves the whole list in one transaction: any exception skips setTransactionSuccessful, so
     * endTransaction rolls back every change in the batch. lastFetchTime is not written here, so
     * an update keeps the stored fetch time and a new row leaves it unset. A null list throws
     * before the try block.
     */
    public static void savePushConfigs(Context context, List<PushConfig> pushConfigList) {
        synchronized (lock) {
            SQLiteDatabase database = openDatabase(context);
            if (database == null) {
                return;
            }
            database.beginTransaction();
            Cursor cursor = null;
            try {
                for (PushConfig pushConfig : pushConfigList) {
                    ContentValues values = new ContentValues();
                    values.put(PushConfigColumn.action.name(), pushConfig.getAction());
                    values.put(PushConfigColumn.status.name(), pushConfig.getStatus());
                    values.put(PushConfigColumn.interval.name(), pushConfig.getInterval());
                    values.put(PushConfigColumn.powerLimit.name(), pushConfig.getPowerLimit());
                    values.put(PushConfigColumn.foregroundStart.name(), pushConfig.getForegroundStart());
                    values.put(PushConfigColumn.orientation.name(), pushConfig.getOrientation());
                    values.put(PushConfigColumn.sl.name(), pushConfig.getSl());
                    values.put(PushConfigColumn.sr.name(), pushConfig.getSr());
                    // status 2 marks a config for removal
                    if (pushConfig.getStatus() == 2) {
                        database.delete("PushConfig", PushConfigColumn.action.name() + " = ?", new String[]{pushConfig.getAction()});
                    } else {
                        // Closes the previous item's cursor before reusing the variable, so at
                        // most one query cursor is open at a time.
                        if (cursor != null && !cursor.isClosed())
                            cursor.close();
                        cursor = database.query("PushConfig", null, PushConfigColumn.action.name() + " = ?", new String[]{String.valueOf(pushConfig.getAction())}, null, null, null);
                        // Uses the row count to pick insert or update, because action has no
                        // unique constraint and a plain insert would add a duplicate row.
                        if (cursor == null || cursor.getCount() == 0) {
                            database.insert("PushConfig", null, values);
                        } else {
                            database.update("PushConfig", values, PushConfigColumn.action.name() + " = ?", new String[]{String.valueOf(pushConfig.getAction())});
                        }
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                database.endTransaction();
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
                database.close();
            }
        }
    }

    /**
     * Returns null both when there is no helper and when opening fails, since any Throwable from
     * getWritableDatabase is swallowed; every caller treats null as "do nothing".
     */
    private static SQLiteDatabase openDatabase(Context context) {
        SQLiteOpenHelper helper = getHelper(context);
        if (helper == null) {
            return null;
        }
        SQLiteDatabase database = null;
        try {
            database = helper.getWritableDatabase();
        } catch (Throwable e) {
        }
        return database;
    }

    /**
     * Each tag is written with replace-on-conflict, so a tag whose id already exists overwrites
     * the stored row instead of failing. A TEXT primary key in SQLite accepts NULL, so tags
     * without an id are stored too and are removed on the next getGeofenceTags read. The whole
     * list commits or rolls back together.
     */
    public static void saveGeofenceTags(Context context, List<GeofenceTag> tagList) {
        synchronized (lock) {
            SQLiteDatabase database = openDatabase(context);
            if (database == null) {
                return;
            }
            database.beginTransaction();
            try {
                for (GeofenceTag geofenceTag : tagList) {
                    ContentValues values = new ContentValues();
                    values.put(GeofenceTagColumn.tagId.name(), geofenceTag.getTagId());
                    values.put(GeofenceTagColumn.tagName.name(), geofenceTag.getTagName());
                    values.put(GeofenceTagColumn.tagVersion.name(), geofenceTag.getTagVersion());
                    values.put(GeofenceTagColumn.endTime.name(), geofenceTag.getEndTime());
                    values.put(GeofenceTagColumn.extraData.name(), geofenceTag.getExtraData());
                    values.put(GeofenceTagColumn.dateType.name(), geofenceTag.getDateType());
                    database.insertWithOnConflict("HuaweiGeofenceTag", null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                database.endTransaction();
                database.close();
            }
        }
    }

    /**
     * Returns an INSERT ... SELECT that copies config rows from the attached schema named fromName
     * into this database's config table.
     */
    public static String copyPushConfigSql(String fromName) {
        return buildPushConfigCopySql(fromName);
    }

    /**
     * Creates the helper once, at schema version 1, for the file pushconfig.db in the app's
     * database directory. The lock is reentrant, so calls from inside the public methods, which
     * already hold it, do not block.
     */
    private static PushConfigOpenHelper getHelper(Context context) {
        synchronized (lock) {
            if (dbHelper == null) {
                String path = context.getDatabasePath("pushconfig.db").getPath();
                DatabaseErrorHandler errorHandler = new PushErrorHandler();
                dbHelper = new PushConfigOpenHelper(context, path, 1, errorHandler);
            }
        }
        return dbHelper;
    }

    /**
     * Returns an INSERT ... SELECT that copies geofence tag rows from the attached schema named
     * fromName.
     */
    public static String copyGeofenceTagSql(String fromName) {
        return buildGeofenceTagCopySql(fromName);
    }

    /**
     * Column names for the config table; name() gives the SQL column name used in queries and
     * ContentValues keys.
     */
    public enum PushConfigColumn {
        /**
         * Auto-increment key assigned by SQLite; no method here writes it, so copied and saved
         * rows get fresh ids.
         */
        configId,
        action,
        status,
        interval,
        powerLimit,
        foregroundStart,
        lastFetchTime,
        orientation,
        sl,
        sr
    }


    /**
     * Appending an enum constant writes its name, so the list of columns matches the create
     * statement. For fromName "tempinfo" the result ends with "FROM tempinfo.HuaweiGeofenceTag".
     */
    private static String buildGeofenceTagCopySql(String fromName) {
        StringBuilder insertSql = new StringBuilder();
        insertSql.append("INSERT INTO ").append("HuaweiGeofenceTag").append("(").append(GeofenceTagColumn.tagId)
                .append(", ").append(GeofenceTagColumn.tagName)
                .append(", ").append(GeofenceTagColumn.tagVersion)
                .append(", ").append(GeofenceTagColumn.endTime)
                .append(", ").append(GeofenceTagColumn.extraData)
                .append(", ").append(GeofenceTagColumn.dateType)
                .append(") ")
                .append(" SELECT ").append(GeofenceTagColumn.tagId)
                .append(", ").append(GeofenceTagColumn.tagName)
                .append(", ").append(GeofenceTagColumn.tagVersion)
                .append(", ").append(GeofenceTagColumn.endTime)
                .append(", ").append(GeofenceTagColumn.extraData)
                .append(", ").append(GeofenceTagColumn.dateType)
                .append(" FROM ").append(fromName).append(".").append("HuaweiGeofenceTag");
        return insertSql.toString();
    }

    /**
     * configId is left out of both column lists so the copied rows receive new ids from
     * AUTOINCREMENT instead of clashing with existing ones. For fromName "tempinfo" the SQL reads
     * "INSERT INTO PushConfig(action, status, ...)  SELECT action, status, ... FROM
     * tempinfo.PushConfig".
     */
    private static String buildPushConfigCopySql(String fromName) {
        StringBuilder insertSql = new StringBuilder();
        insertSql.append("INSERT INTO ").append("PushConfig").append("(").append(PushConfigColumn.action)
                .append(", ").append(PushConfigColumn.status)
                .append(", ").append(PushConfigColumn.interval)
                .append(", ").append(PushConfigColumn.powerLimit)
                .append(", ").append(PushConfigColumn.foregroundStart)
                .append(", ").append(PushConfigColumn.lastFetchTime)
                .append(", ").append(PushConfigColumn.orientation)
                .append(", ").append(PushConfigColumn.sl)
                .append(", ").append(PushConfigColumn.sr)
                .append(") ")
                .append(" SELECT ").append(PushConfigColumn.action)
                .append(", ").append(PushConfigColumn.status)
                .append(", ").append(PushConfigColumn.interval)
                .append(", ").append(PushConfigColumn.powerLimit)
                .append(", ").append(PushConfigColumn.foregroundStart)
                .append(", ").append(PushConfigColumn.lastFetchTime)
                .append(", ").append(PushConfigColumn.orientation)
                .append(", ").append(PushConfigColumn.sl)
                .append(", ").append(PushConfigColumn.sr)
                .append(" FROM ").append(fromName).append(".").append("PushConfig");
        return insertSql.toString();
    }

    /**
     * Column names for the geofence tag table, used the same way as the config columns.
     */
    public enum GeofenceTagColumn {
        tagId,
        tagName,
        tagVersion,
        endTime,
        extraData,
        dateType
    }

    /**
     * Creates both tables on first open and may seed them from an existing database file named by
     * PermissionMapping.
     */
    public static class PushConfigOpenHelper extends SQLiteOpenHelper {
        /**
         * The DEFAULT clauses apply only to an insert that omits the column: status 1, interval
         * 1800, powerLimit 20, foregroundStart 0, orientation 0.
         */
        private final static String createPushConfigSql = "CREATE TABLE PushConfig ("
                + PushConfigColumn.configId.name() + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + PushConfigColumn.action.name() + " TEXT NOT NULL, "
                + PushConfigColumn.status.name() + " INTEGER DEFAULT ((1)), "
                + PushConfigColumn.interval.name() + " INTEGER DEFAULT ((1800)), "
                + PushConfigColumn.powerLimit.name() + " INTEGER DEFAULT ((20)), "
                + PushConfigColumn.foregroundStart.name() + " INTEGER DEFAULT ((0)), "
                + PushConfigColumn.lastFetchTime.name() + " LONG, "
                + PushConfigColumn.orientation.name() + " INTEGER DEFAULT ((0)), "
                + PushConfigColumn.sl.name() + " TEXT, "
                + PushConfigColumn.sr.name() + " TEXT );";
        /**
         * tagId is the primary key, which is what makes the replace-on-conflict insert in
         * saveGeofenceTags overwrite a tag with the same id.
         */
        private final static String createGeofenceTagSql = " CREATE TABLE HuaweiGeofenceTag ("
                + GeofenceTagColumn.tagId.name() + " TEXT PRIMARY KEY, "
                + GeofenceTagColumn.tagName.name() + " TEXT, "
                + GeofenceTagColumn.tagVersion.name() + " TEXT, "
                + GeofenceTagColumn.endTime.name() + " LONG, "
                + GeofenceTagColumn.extraData.name() + " TEXT, "
                + GeofenceTagColumn.dateType.name() + " INTEGER );";
        /**
         * Kept so onCreate can ask PermissionMapping for the path of the database to copy from and
         * which tables to copy.
         */
        private final Context context;

        public PushConfigOpenHelper(Context context, String name, int version, DatabaseErrorHandler errorHandler) {
            super(context, name, null, version, errorHandler);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables are created before any copy, so the INSERT ... SELECT statements have a
            // target even when copying fails.
            db.execSQL(createPushConfigSql);
            db.execSQL(createGeofenceTagSql);
            try {
                String dbPath = PermissionMapping.getTempDatabasePath(context);
                if (TextUtils.isEmpty(dbPath)) {
                    return;
                }
                // leave the helper's transaction to attach the existing database and copy its rows
                db.setTransactionSuccessful();
                // SQLiteOpenHelper runs onCreate inside a transaction, and SQLite refuses ATTACH
                // inside one, so the created tables are committed first.
                db.endTransaction();
                db.execSQL("ATTACH DATABASE '" + dbPath + "' AS " + "tempinfo" + ";");
                if (PermissionMapping.shouldCopyPushConfig(context))
                    db.execSQL(PushDatabase.copyPushConfigSql("tempinfo"));
                if (PermissionMapping.shouldCopyGeofenceTag(context))
                    db.execSQL(PushDatabase.copyGeofenceTagSql("tempinfo"));
                db.execSQL("DETACH DATABASE " + "tempinfo" + ";");
                // Reopens a transaction so the helper, which ends its own transaction after
                // onCreate returns, finds one to close.
                db.beginTransaction();
            } catch (Exception e) {
                // If a copy step fails after the transaction was ended, a new one is started for
                // the same reason; the attached database is left as it is and the empty tables
                // stay in place.
                if (!db.inTransaction()) {
                    db.beginTransaction();
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
