/*
 * Maps ForumPost to the FOURM_ARTICAL_CACHE table for greenDAO, which calls these methods:
 * bindValues fills insert and update statements, readKey and readEntity turn cursor rows back into
 * objects, and the key methods let the DAO tell new rows from stored ones. The forum and article
 * objects never reach SQLite as objects; each passes through its converter to TEXT on the way in
 * and back on the way out, so both directions must use the same converter pair.
 */
package com.zalvatec.zalvatec.dbmodle;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalvatec.zalvatec.entity.Forum;
import com.zalvatec.zalvatec.entity.ForumArticle;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "FOURM_ARTICAL_CACHE".*/
public class FourmArticalCacheDao extends AbstractDao<ForumPost, Long> {

    /**
     * The forum threads cached per section (forumId).
     */
    public static final String TABLENAME = "FOURM_ARTICAL_CACHE";

    /**
     * Properties of entity ForumPost.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are 0-based column positions matching readEntity's offsets, while statement
         * bind indexes are 1-based, so FORUM at ordinal 2 is bound at index 3.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property forumId = new Property(1, int.class, "forum_id", false, "FORUM_ID");
        /**
         * Typed String because the column holds converted text, so a QueryBuilder condition on
         * forum or article compares against that stored text, not a Forum object.
         */
        public final static Property forum = new Property(2, String.class, "forum", false, "FORUM");
        public final static Property article = new Property(3, String.class, "article", false, "ARTICLE");
    }

    /**
     * One converter instance per DAO, shared by every bind and read call.
     */
    private final ForumConverter forumConverter = new ForumConverter();
    private final ForumArticleConverter forumArticleConverter = new ForumArticleConverter();

    public FourmArticalCacheDao(DaoConfig config) {
        super(config);
    }

    public FourmArticalCacheDao(DaoConfig config, CacheDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "FOURM_ARTICAL_CACHE" (...), so running it against an existing table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id INTEGER PRIMARY KEY" makes the id an alias of SQLite's rowid, so a row inserted
        // with an unbound id gets a fresh one; FORUM_ID is NOT NULL, matching the primitive int
        // that is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"FOURM_ARTICAL_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FORUM_ID\" INTEGER NOT NULL ," + // 1: forumId
                "\"FORUM\" TEXT," + // 2: forum
                "\"ARTICLE\" TEXT);"); // 3: article
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOURM_ARTICAL_CACHE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ForumPost entity) {
        // Statements are reused between entities; clearing first sets every parameter to NULL, so
        // a null id, forum or article is stored as NULL rather than keeping the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getForumId());

        Forum forum = entity.getForum();
        if (forum != null) {
            // The converter runs only for a non-null forum, leaving the column NULL otherwise.
            stmt.bindString(3, forumConverter.convertToDatabaseValue(forum));
        }

        ForumArticle article = entity.getArticle();
        if (article != null) {
            stmt.bindString(4, forumArticleConverter.convertToDatabaseValue(article));
        }
    }

    /**
     * Android SQLiteStatement variant of the DatabaseStatement overload above; both must bind the
     * same columns at the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ForumPost entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getForumId());

        Forum forum = entity.getForum();
        if (forum != null) {
            stmt.bindString(3, forumConverter.convertToDatabaseValue(forum));
        }

        ForumArticle article = entity.getArticle();
        if (article != null) {
            stmt.bindString(4, forumArticleConverter.convertToDatabaseValue(article));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, letting the same reader work
        // when the row carries other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ForumPost readEntity(Cursor cursor, int offset) {
        // Columns are read in property order; forumId is read without a null check because the
        // column is NOT NULL, while the text columns map NULL back to a null field without calling
        // the converter.
        ForumPost entity = new ForumPost( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // forumId
                cursor.isNull(offset + 2) ? null : forumConverter.convertToEntityProperty(cursor.getString(offset + 2)), // forum
                cursor.isNull(offset + 3) ? null : forumArticleConverter.convertToEntityProperty(cursor.getString(offset + 3)) // article
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ForumPost entity, int offset) {
        // Refills an existing object in place, with the same column rules as the constructing
        // variant.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setForumId(cursor.getInt(offset + 1));
        entity.setForum(cursor.isNull(offset + 2) ? null : forumConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setArticle(cursor.isNull(offset + 3) ? null : forumArticleConverter.convertToEntityProperty(cursor.getString(offset + 3)));
    }

    @Override
    protected final Long updateKeyAfterInsert(ForumPost entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, e.g. a ForumPost inserted with a
        // null id and given row 7 now reports id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ForumPost entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ForumPost entity) {
        // greenDAO's save() uses this to choose update over insert: a ForumPost with an id is
        // updated, one without is inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO call updateKeyAfterInsert after each insert, so entities
        // receive their ids.
        return true;
    }

}
