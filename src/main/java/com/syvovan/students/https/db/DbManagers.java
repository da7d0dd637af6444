/*
 * Gives the app one shared handle to a local SQLite database, opened through the xUtils DbManager,
 * and wraps save, delete and list calls for StudyTimeInfo, FillingPointInfo and UserInfo rows. The
 * single instance is built the first time getInstance reads SafeMode, and its constructor opens
 * the database, so every method works on the same db field. Each operation catches DbException and
 * only prints the stack trace, so callers never see a failure, and the list queries return an
 * empty list instead. Saves go through saveOrUpdate, so the id the caller sets on each entity
 * decides which row is written.
 */
package com.syvovan.students.https.db;

import com.syvovan.students.https.db.entity.FillingPointInfo;
import com.syvovan.students.https.db.entity.StudyTimeInfo;
import com.syvovan.students.https.entity.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.TableEntity;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbManagers {


    /**
     * Library handle used by every operation. It is set once in initDB and stays null if opening
     * the database throws.
     */
    private DbManager db;

    /**
     * Private so that the only instance is the one SafeMode creates. The database is opened here,
     * before getInstance can hand the object out.
     */
    private DbManagers() {
        initDB();
    }

    /**
     * The JVM initializes the nested SafeMode class on first access, so the database is opened
     * lazily and only once, even when several threads call this first at the same time.
     */
    public static DbManagers getInstance() {
        return DbManagers.SafeMode.dbManager;
    }

    /**
     * 数据库初始化
     */
    private DbManager initDB() {
        // Only the constructor calls this, so in practice the check and lock are passed once, by
        // the instance SafeMode creates.
        if (db == null) {
            synchronized (DbManagers.class) {
                if (db == null) {
                    // Version 2 is the number Android's SQLite helper compares with the stored
                    // schema version to decide whether the upgrade listener runs.
                    DbManager.DaoConfig config = new DbManager.DaoConfig()
                            .setDbName("WMKT.db")
                            .setDbVersion(2)
                            .setAllowTransaction(true)
                            .setTableCreateListener(new DbManager.TableCreateListener() {
                                @Override
                                public void onTableCreated(DbManager db, TableEntity<?> table) {

                                }
                            })
                            .setDbOpenListener(new DbManager.DbOpenListener() {
                                // Runs each time the library opens the database. Write-ahead
                                // logging lets reads go on while a write is in progress.
                                @Override
                                public void onDbOpened(DbManager db) {
                                    // 开启WAL
                                    db.getDatabase().enableWriteAheadLogging();
                                }
                            })
                            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                                @Override
                                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                                }
                            });
                    try {
                        // If this throws, the error is only printed and db keeps null. Nothing
                        // retries, because initDB runs only from the constructor.
                        db = x.getDb(config);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return db;
    }

    /**
     * 删除一个表
     *
     * @param clazz 表模型
     */
    public void deleteTable(Class<?> clazz) {
        // Hands the model class to the library's type-level delete, which removes the rows mapped
        // to clazz. Errors are printed and swallowed.
        try {
            db.delete(clazz);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void dropDB() {
        // Drops the whole database through the library, not one table. Failures are printed and
        // swallowed.
        try {
            db.dropDb();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //----------------------------------------------------------------------------------------------------------------------------
//    StudyTimeInfo

    public void addStudyTimeInfo(StudyTimeInfo finds) {
        // The single entity is wrapped in a one-element list and passed to saveOrUpdate. Because
        // the id is not generated, the caller's id picks the row: saving two objects with id 5
        // leaves one row holding the second object's values.
        List<StudyTimeInfo> dbModels = new ArrayList<>();
        dbModels.add(finds);
        try {
            db.saveOrUpdate(dbModels);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delStudyTimeInfo(long id) {
        WhereBuilder b = WhereBuilder.b();
        // Matches on the primary key, so at most one row is found. An id with no row leaves the
        // table unchanged.
        b.and("id", "==", id);
        try {
            List<StudyTimeInfo> findQueries = db.selector(StudyTimeInfo.class).where(b).findAll();
            // The null check keeps an absent result from reaching the loop. Rows are deleted one
            // by one, each through the entity delete.
            if (findQueries != null) {
                for (StudyTimeInfo data : findQueries) {
                    db.delete(data);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public List<StudyTimeInfo> queryStudyTimeInfo() {
        // The builder is given no conditions, so the selection covers every StudyTimeInfo row.
        WhereBuilder b = WhereBuilder.b();
        // A fresh list is returned to callers. It is never null: it is empty when there are no
        // rows or when the query throws.
        List<StudyTimeInfo> findQueries = new ArrayList<>();
        try {
            List<StudyTimeInfo> all = db.selector(StudyTimeInfo.class).where(b).findAll();
            if (all != null) {
                findQueries.addAll(all);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return findQueries;
    }

    //---------------------------------------------------------------------------------------------------------------------------------------
//    FillingPointInfo确报点数据库
    public void addFillingPointInfo(FillingPointInfo finds) {
        // Same save path as addStudyTimeInfo: a one-element list, with the row chosen by the id
        // the caller sets.
        List<FillingPointInfo> dbModels = new ArrayList<>();
        dbModels.add(finds);
        try {
            db.saveOrUpdate(dbModels);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delFillingPointInfo(long id) {
        WhereBuilder b = WhereBuilder.b();
        // Same primary-key match as delStudyTimeInfo, applied to FillingPointInfo rows.
        b.and("id", "==", id);
        try {
            List<FillingPointInfo> findQueries = db.selector(FillingPointInfo.class).where(b).findAll();
            if (findQueries != null) {
                for (FillingPointInfo data : findQueries) {
                    db.delete(data);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public List<FillingPointInfo> queryFillingPointInfo() {
        // Unfiltered select over FillingPointInfo. The returned list is never null, including
        // after a failure.
        WhereBuilder b = WhereBuilder.b();
        List<FillingPointInfo> findQueries = new ArrayList<>();
        try {
            List<FillingPointInfo> all = db.selector(FillingPointInfo.class).where(b).findAll();
            if (all != null) {
                findQueries.addAll(all);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return findQueries;
    }
    //---------------------------------------------------------------------------------------------------------------------------------
    //    UserInfo


    public void addUserInfo(UserInfo finds) {
        // Goes through saveOrUpdate in a one-element list, like the other add methods.
        List<UserInfo> dbModels = new ArrayList<>();
        dbModels.add(finds);
        try {
            db.saveOrUpdate(dbModels);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    public List<UserInfo> queryUserInfo() {
        // Returns every UserInfo row in a new list, which is empty when there are no rows or the
        // query fails.
        WhereBuilder b = WhereBuilder.b();
        List<UserInfo> findQueries = new ArrayList<>();
        try {
            List<UserInfo> all = db.selector(UserInfo.class).where(b).findAll();
            if (all != null) {
                findQueries.addAll(all);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return findQueries;
    }

    /**
     * Unlike the other delete methods this takes no id: the empty builder selects all UserInfo
     * rows, and each one is deleted in turn.
     */
    public void delUserInfo() {
        WhereBuilder b = WhereBuilder.b();
        try {
            List<UserInfo> delInfo = db.selector(UserInfo.class).where(b).findAll();
            if (delInfo != null) {
                for (UserInfo data : delInfo) {
                    db.delete(data);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


    /**
     * 单例更安全的模式
     */
    public static class SafeMode {
        /**
         * Built when SafeMode is initialized, which first happens in getInstance. The JVM makes
         * class initialization thread-safe, so only one DbManagers, and one open database, exists.
         */
        private static final DbManagers dbManager = new DbManagers();
    }
}
