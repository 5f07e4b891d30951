/*
 * Sets up the cache database for schema version 8 and hands out sessions over it. The constructor
 * registers one DAO class per cached entity, which fills the configuration map that every session
 * clones. The open helpers create all five tables on first open and, on upgrade, drop and recreate
 * them. openSession ties these together: it opens a writable database named by the given token id,
 * wraps it in a master and returns a session with per-session identity scope.
 */
package com.zalvatec.zalvatec.dbmodle;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
*/
public class CacheDaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it sends existing databases through onUpgrade, which in
     * CacheUpgradeHelper discards every cached row.
     */
    public static final int SCHEMA_VERSION = 8;

    @Override
    public AbstractDaoSession newSession() {
        return createDefaultSession();
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return createSession(type);
    }

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true each statement gets IF NOT EXISTS, so a repeat call leaves
        // existing tables alone; with false a repeat call fails on the first table that already
        // exists.
        HomeCacheDao.createTable(db, ifNotExists);
        FourmCacheDao.createTable(db, ifNotExists);
        DaysMatterEventTypeDao.createTable(db, ifNotExists);
        FourmArticalCacheDao.createTable(db, ifNotExists);
        DaysMatterEventDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of raising an error, so a schema
        // with only some tables present can still be dropped.
        HomeCacheDao.dropTable(db, ifExists);
        FourmCacheDao.dropTable(db, ifExists);
        DaysMatterEventTypeDao.dropTable(db, ifExists);
        FourmArticalCacheDao.dropTable(db, ifExists);
        DaysMatterEventDao.dropTable(db, ifExists);
    }
    
    public static abstract class CacheOpenHelper extends DatabaseOpenHelper {
        public CacheOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public CacheOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            createAllTables(db, false);
        }
    }
    
    /** Drops all tables on upgrade and creates them again. */
    public static class CacheUpgradeHelper extends CacheOpenHelper {
        public CacheUpgradeHelper(Context context, String name) {
            super(context, name);
        }

        public CacheUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Cache contents are thrown away rather than migrated; the tables come back empty
            // through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static CacheDaoSession openSession(Context context, String tokenId) {
        // The token id is used as the database file name, so each distinct token id gets its own
        // file and its own set of tables.
        Database db = new CacheUpgradeHelper(context, tokenId).getWritableDb();
        CacheDaoMaster master = new CacheDaoMaster(db);
        return master.createDefaultSession();
    }
    public CacheDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * Each registerDaoClass adds an entry to daoConfigMap; CacheDaoSession looks up exactly these
     * five classes, so a DAO added to the session must also be registered here.
     */
    public CacheDaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HomeCacheDao.class);
        registerDaoClass(FourmCacheDao.class);
        registerDaoClass(DaysMatterEventTypeDao.class);
        registerDaoClass(FourmArticalCacheDao.class);
        registerDaoClass(DaysMatterEventDao.class);
    }
    
    public CacheDaoSession createDefaultSession() {
        // With Session scope, loading the same row twice within one session returns the same
        // cached object.
        return new CacheDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public CacheDaoSession createSession(IdentityScopeType type) {
        return new CacheDaoSession(db, type, daoConfigMap);
    }
    
}
