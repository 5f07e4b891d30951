/*
 * Maps ArticleEntity objects to rows of the HOME_CACHE table, which has seventeen columns and uses
 * the entity's article id as the row key. Writing goes through bindValues, which reads each getter
 * and binds it by position, turning the six nested objects into JSON text through their
 * converters. Reading goes through readEntity, which walks the same positions in a cursor and
 * converts the JSON back. The column positions in Properties, createTable, bindValues and both
 * readEntity methods are tied together only by their index, so all five must stay in the same
 * order.
 */
package com.zalvatec.zalvatec.dbmodle;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalvatec.zalvatec.entity.ArticleInfo;
import com.zalvatec.zalvatec.entity.Case;
import com.zalvatec.zalvatec.entity.Doctor;
import com.zalvatec.zalvatec.entity.ForumArticle;
import com.zalvatec.zalvatec.entity.Hospital;
import com.zalvatec.zalvatec.entity.PromotionEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_CACHE".
*/
public class HomeCacheDao extends AbstractDao<ArticleEntity, Long> {

    /**
     * createTable and dropTable write the quoted table name literally rather than using this
     * constant, so renaming the table means changing all three places.
     */
    public static final String TABLENAME = "HOME_CACHE";

    /**
     * Properties of entity ArticleEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the column position that the cursor reads use directly
         * and the bind calls use plus one; the last argument is the SQL column name. Several
         * property names differ from their columns: for example, title is stored in TOKEN_ID and
         * readCount in OBJECT_ID, so queries must use these Property objects rather than guessed
         * column names.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property type = new Property(1, int.class, "type", false, "M_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TOKEN_ID");
        public final static Property author = new Property(3, String.class, "author", false, "TITLE");
        public final static Property source = new Property(4, String.class, "source", false, "COVER");
        public final static Property summary = new Property(5, String.class, "summary", false, "TYPE");
        public final static Property cover = new Property(6, String.class, "cover", false, "TYPE_DICT");
        public final static Property readCount = new Property(7, int.class, "readCount", false, "OBJECT_ID");
        public final static Property url = new Property(8, String.class, "url", false, "URL");
        public final static Property articleInfo = new Property(9, String.class, "articleInfo", false, "URL_ARTICLE");
        public final static Property sort = new Property(10, int.class, "sort", false, "SORT");
        public final static Property tag = new Property(11, String.class, "tag", false, "SHOW_AT");
        public final static Property forumArticle = new Property(12, String.class, "forumArticle", false, "THREAD");
        public final static Property hospital = new Property(13, String.class, "hospital", false, "HOSPITAL");
        public final static Property doctor = new Property(14, String.class, "doctor", false, "DOCTOR");
        public final static Property promotion = new Property(15, String.class, "promotion", false, "PROMOTION");
        public final static Property caseInfo = new Property(16, String.class, "caseInfo", false, "BRACE_CASE");
    }

    /**
     * One converter per nested type, each turning its object into JSON text for a TEXT column and
     * back; they are created once per DAO instance and used by both bind methods and both read
     * methods.
     */
    private final ArticleInfoConverter articleInfoConverter = new ArticleInfoConverter();
    private final ForumArticleConverter forumArticleConverter = new ForumArticleConverter();
    private final HospitalConverter hospitalConverter = new HospitalConverter();
    private final DoctorConverter doctorConverter = new DoctorConverter();
    private final PromotionConverter promotionConverter = new PromotionConverter();
    private final CaseConverter caseConverter = new CaseConverter();

    /**
     * Attaches no session; CacheDaoSession uses the two-argument form below.
     */
    public HomeCacheDao(DaoConfig config) {
        super(config);
    }

    public HomeCacheDao(DaoConfig config, CacheDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The column order here defines the positions that bindValues and readEntity rely on. _id
        // is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so inserting a null id lets
        // SQLite choose one. The three int properties map to NOT NULL columns because they are
        // always bound; every other column may hold NULL.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"HOME_CACHE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"M_ID\" INTEGER NOT NULL ," + // 1: m_id
                "\"TOKEN_ID\" TEXT," + // 2: tokenId
                "\"TITLE\" TEXT," + // 3: title
                "\"COVER\" TEXT," + // 4: cover
                "\"TYPE\" TEXT," + // 5: type
                "\"TYPE_DICT\" TEXT," + // 6: type_dict
                "\"OBJECT_ID\" INTEGER NOT NULL ," + // 7: object_id
                "\"URL\" TEXT," + // 8: url
                "\"URL_ARTICLE\" TEXT," + // 9: url_article
                "\"SORT\" INTEGER NOT NULL ," + // 10: sort
                "\"SHOW_AT\" TEXT," + // 11: show_at
                "\"THREAD\" TEXT," + // 12: thread
                "\"HOSPITAL\" TEXT," + // 13: hospital
                "\"DOCTOR\" TEXT," + // 14: doctor
                "\"PROMOTION\" TEXT," + // 15: promotion
                "\"BRACE_CASE\" TEXT);"); // 16: braceCase
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS so that dropping a missing table is not an error;
        // CacheUpgradeHelper passes true.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_CACHE\"";
        db.execSQL(sql);
    }

    /**
     * Bind positions are 1-based while Property indexes are 0-based, so property n goes to
     * position n+1; for example, readCount at index 7 binds at position 8. greenDAO picks this
     * overload or the SQLiteStatement one depending on the statement type, so both must bind
     * identically.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleEntity entity) {
        // The statement is reused from row to row, so old values are cleared first; a null field
        // below is then simply skipped and stays NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        // A null article id leaves _id NULL, and SQLite then assigns a new rowid on insert.
        Long id = entity.getArticleId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Primitive ints are bound unconditionally, matching their NOT NULL columns.
        stmt.bindLong(2, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(6, summary);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getReadCount());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        // Nested objects become JSON through their converter; a null object binds nothing, so the
        // column stays NULL and reads back as null.
        ArticleInfo articleInfo = entity.getArticleInfo();
        if (articleInfo != null) {
            stmt.bindString(10, articleInfoConverter.convertToDatabaseValue(articleInfo));
        }
        stmt.bindLong(11, entity.getSort());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(12, tag);
        }
 
        ForumArticle forumArticle = entity.getForumArticle();
        if (forumArticle != null) {
            stmt.bindString(13, forumArticleConverter.convertToDatabaseValue(forumArticle));
        }
 
        Hospital hospital = entity.getHospital();
        if (hospital != null) {
            stmt.bindString(14, hospitalConverter.convertToDatabaseValue(hospital));
        }
 
        Doctor doctor = entity.getDoctor();
        if (doctor != null) {
            stmt.bindString(15, doctorConverter.convertToDatabaseValue(doctor));
        }
 
        PromotionEntity promotion = entity.getPromotion();
        if (promotion != null) {
            stmt.bindString(16, promotionConverter.convertToDatabaseValue(promotion));
        }
 
        Case caseInfo = entity.getCaseInfo();
        if (caseInfo != null) {
            stmt.bindString(17, caseConverter.convertToDatabaseValue(caseInfo));
        }
    }

    /**
     * Does the same binding as the DatabaseStatement overload, but for a raw Android
     * SQLiteStatement; a change to one has to be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getArticleId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getType());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(4, author);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(5, source);
        }
 
        String summary = entity.getSummary();
        if (summary != null) {
            stmt.bindString(6, summary);
        }
 
        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(7, cover);
        }
        stmt.bindLong(8, entity.getReadCount());
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(9, url);
        }
 
        ArticleInfo articleInfo = entity.getArticleInfo();
        if (articleInfo != null) {
            stmt.bindString(10, articleInfoConverter.convertToDatabaseValue(articleInfo));
        }
        stmt.bindLong(11, entity.getSort());
 
        String tag = entity.getTag();
        if (tag != null) {
            stmt.bindString(12, tag);
        }
 
        ForumArticle forumArticle = entity.getForumArticle();
        if (forumArticle != null) {
            stmt.bindString(13, forumArticleConverter.convertToDatabaseValue(forumArticle));
        }
 
        Hospital hospital = entity.getHospital();
        if (hospital != null) {
            stmt.bindString(14, hospitalConverter.convertToDatabaseValue(hospital));
        }
 
        Doctor doctor = entity.getDoctor();
        if (doctor != null) {
            stmt.bindString(15, doctorConverter.convertToDatabaseValue(doctor));
        }
 
        PromotionEntity promotion = entity.getPromotion();
        if (promotion != null) {
            stmt.bindString(16, promotionConverter.convertToDatabaseValue(promotion));
        }
 
        Case caseInfo = entity.getCaseInfo();
        if (caseInfo != null) {
            stmt.bindString(17, caseConverter.convertToDatabaseValue(caseInfo));
        }
    }

    /**
     * offset is where this entity's columns start in the cursor row, which is non-zero when other
     * columns come first; the key is this entity's first column.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ArticleEntity readEntity(Cursor cursor, int offset) {
        // Values are passed by position, with cursor column i feeding constructor argument i+1, so
        // the constructor's parameter order must match the column order. A NULL text column gives
        // null, a JSON column is parsed by its converter only when it is not NULL, and the int
        // columns are read directly.
        ArticleEntity entity = new ArticleEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // m_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tokenId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cover
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type_dict
            cursor.getInt(offset + 7), // object_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // url
            cursor.isNull(offset + 9) ? null : articleInfoConverter.convertToEntityProperty(cursor.getString(offset + 9)), // url_article
            cursor.getInt(offset + 10), // sort
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // show_at
            cursor.isNull(offset + 12) ? null : forumArticleConverter.convertToEntityProperty(cursor.getString(offset + 12)), // thread
            cursor.isNull(offset + 13) ? null : hospitalConverter.convertToEntityProperty(cursor.getString(offset + 13)), // hospital
            cursor.isNull(offset + 14) ? null : doctorConverter.convertToEntityProperty(cursor.getString(offset + 14)), // doctor
            cursor.isNull(offset + 15) ? null : promotionConverter.convertToEntityProperty(cursor.getString(offset + 15)), // promotion
            cursor.isNull(offset + 16) ? null : caseConverter.convertToEntityProperty(cursor.getString(offset + 16)) // braceCase
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ArticleEntity entity, int offset) {
        // Refills an existing object instead of creating one, using the same column order; every
        // field is overwritten, including those whose column is NULL.
        entity.setArticleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAuthor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSource(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSummary(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCover(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setReadCount(cursor.getInt(offset + 7));
        entity.setUrl(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setArticleInfo(cursor.isNull(offset + 9) ? null : articleInfoConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setSort(cursor.getInt(offset + 10));
        entity.setTag(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setForumArticle(cursor.isNull(offset + 12) ? null : forumArticleConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        entity.setHospital(cursor.isNull(offset + 13) ? null : hospitalConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        entity.setDoctor(cursor.isNull(offset + 14) ? null : doctorConverter.convertToEntityProperty(cursor.getString(offset + 14)));
        entity.setPromotion(cursor.isNull(offset + 15) ? null : promotionConverter.convertToEntityProperty(cursor.getString(offset + 15)));
        entity.setCaseInfo(cursor.isNull(offset + 16) ? null : caseConverter.convertToEntityProperty(cursor.getString(offset + 16)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ArticleEntity entity, long rowId) {
        // The row id SQLite produced becomes the entity's article id, so a later update or delete
        // by key finds the same row; for example, inserting with a null id into an empty table
        // gives rowId 1.
        entity.setArticleId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ArticleEntity entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getArticleId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(ArticleEntity entity) {
        // True once an article id is set, whether by the caller or by updateKeyAfterInsert;
        // greenDAO uses this to tell saved entities from unsaved ones.
        return entity.getArticleId() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO run update operations on this table, which is possible because each row
        // has a primary key.
        return true;
    }

}
