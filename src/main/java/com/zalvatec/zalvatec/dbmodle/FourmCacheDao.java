/*
 * Maps ForumGroup to the FOURM_CACHE table for greenDAO: bindValues writes an entity into insert
 * and update statements, readKey and readEntity rebuild it from cursor rows, and the key methods
 * decide between insert and update. The forum list is stored as one TEXT value produced by
 * ForumListConverter and parsed back by the same converter on read, so writing a row rewrites the
 * whole list at once.
 */
package com.zalvatec.zalvatec.dbmodle;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalvatec.zalvatec.entity.Forum;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "FOURM_CACHE".*/
public class FourmCacheDao extends AbstractDao<ForumGroup, Long> {

    /**
     * The forum sections cached per account (tokenId).
     */
    public static final String TABLENAME = "FOURM_CACHE";

    /**
     * Properties of entity ForumGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are 0-based column positions used as read offsets; the matching bind indexes
         * are 1-based, e.g. TOKEN_ID at ordinal 1 binds at index 2.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property tokenId = new Property(1, String.class, "tokenId", false, "TOKEN_ID");
        /**
         * Declared as String because the column holds the converted list text, so query conditions
         * on forums match that text.
         */
        public final static Property forums = new Property(2, String.class, "forums", false, "FORUMS");
    }

    private final ForumListConverter forumListConverter = new ForumListConverter();

    public FourmCacheDao(DaoConfig config) {
        super(config);
    }

    public FourmCacheDao(DaoConfig config, CacheDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true produces CREATE TABLE IF NOT EXISTS "FOURM_CACHE" (...), letting
        // repeated schema setup pass on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is SQLite's rowid alias, so a row inserted without an id is numbered by the
        // database; TOKEN_ID and FORUMS accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FOURM_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TOKEN_ID\" TEXT," + // 1: tokenId
                "\"FORUMS\" TEXT);"); // 2: forums
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOURM_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ForumGroup entity) {
        // Clearing first turns every unbound parameter into NULL on a reused statement, so a null
        // tokenId or forums list is stored as NULL instead of a value left from the previous
        // entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tokenId = entity.getTokenId();
        if (tokenId != null) {
            stmt.bindString(2, tokenId);
        }

        List<Forum> forums = entity.getForums();
        if (forums != null) {
            // A null list leaves the column NULL; a non-null list, empty or not, is converted and
            // stored.
            stmt.bindString(3, forumListConverter.convertToDatabaseValue(forums));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's own SQLiteStatement; the two
     * must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ForumGroup entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tokenId = entity.getTokenId();
        if (tokenId != null) {
            stmt.bindString(2, tokenId);
        }

        List<Forum> forums = entity.getForums();
        if (forums != null) {
            stmt.bindString(3, forumListConverter.convertToDatabaseValue(forums));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's block, which begins at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ForumGroup readEntity(Cursor cursor, int offset) {
        // A NULL in any column becomes a null field; the converter runs only on non-null FORUMS
        // text.
        ForumGroup entity = new ForumGroup( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tokenId
                cursor.isNull(offset + 2) ? null : forumListConverter.convertToEntityProperty(cursor.getString(offset + 2)) // forums
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForumGroup entity, int offset) {
        // Refills an existing entity in place with the same column rules.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTokenId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setForums(cursor.isNull(offset + 2) ? null : forumListConverter.convertToEntityProperty(cursor.getString(offset + 2)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ForumGroup entity, long rowId) {
        // Puts the database-assigned row id into the entity after insert, so a ForumGroup inserted
        // with a null id and given row 3 reads back id 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumGroup entity) {
        // Null entities give a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ForumGroup entity) {
        // save() relies on this: an entity with an id is updated, one without is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables greenDAO's write-back of new row ids through updateKeyAfterInsert.
        return true;
    }

}
