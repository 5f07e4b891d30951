/*
 * Maps DaysMatterEvent objects to rows of the DAYS_MATTER_EVENT table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. bindValues writes an entity into
 * statement parameters, readEntity builds or refills one from a cursor, and the key methods treat
 * _id as a Long primary key whose generated row id is copied back after insert. A column's
 * Property ordinal, its position in createTable, its bind position minus one and its cursor offset
 * must stay the same number, or fields land in the wrong columns.
 */
package com.zalvatec.zalvatec.dbmodle;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DAYS_MATTER_EVENT".*/
public class DaysMatterEventDao extends AbstractDao<DaysMatterEvent, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable repeat as literals.
     */
    public static final String TABLENAME = "DAYS_MATTER_EVENT";

    /**
     * Properties of entity DaysMatterEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which equals the column position and the cursor
         * offset; the last is the SQL column name used in queries. Only id is flagged as the
         * primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property myId = new Property(1, Long.class, "m_id", false, "MY_ID");
        public final static Property title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * createDate, typeId, isRemind, isCover, serviceUpdateTime and textColor are int
         * properties backed by INTEGER NOT NULL columns; the rest are nullable object types.
         */
        public final static Property createDate = new Property(3, int.class, "create_date", false, "CREATE_DATE");
        public final static Property bgUrl = new Property(4, String.class, "bg_url", false, "BG_URL");
        public final static Property bgUrlLocal = new Property(5, String.class, "bg_url_local", false, "BG_URL_LOCAL");
        public final static Property remark = new Property(6, String.class, "remark", false, "REMARK");
        public final static Property typeId = new Property(7, int.class, "type_id", false, "TYPE_ID");
        public final static Property isRemind = new Property(8, int.class, "is_remind", false, "IS_REMIND");
        public final static Property isCover = new Property(9, int.class, "is_cover", false, "IS_COVER");
        public final static Property serviceUpdateTime = new Property(10, int.class, "service_update_time", false, "SERVICE_UPDATE_TIME");
        public final static Property serviceFlag = new Property(11, String.class, "flag", false, "SERVICE_FLAG");
        public final static Property textColor = new Property(12, int.class, "text_color", false, "TEXT_COLOR");
    }
    ;


    public DaysMatterEventDao(DaoConfig config) {
        super(config);
    }

    public DaysMatterEventDao(DaoConfig config, CacheDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement becomes CREATE TABLE IF NOT EXISTS, so running it on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite uses it as the row id and assigns one when an
        // insert leaves it unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DAYS_MATTER_EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MY_ID\" INTEGER," + // 1: myId
                "\"TITLE\" TEXT," + // 2: title
                "\"CREATE_DATE\" INTEGER NOT NULL ," + // 3: createDate
                "\"BG_URL\" TEXT," + // 4: bgUrl
                "\"BG_URL_LOCAL\" TEXT," + // 5: bgUrlLocal
                "\"REMARK\" TEXT," + // 6: remark
                "\"TYPE_ID\" INTEGER NOT NULL ," + // 7: typeId
                "\"IS_REMIND\" INTEGER NOT NULL ," + // 8: isRemind
                "\"IS_COVER\" INTEGER NOT NULL ," + // 9: isCover
                "\"SERVICE_UPDATE_TIME\" INTEGER NOT NULL ," + // 10: serviceUpdateTime
                "\"SERVICE_FLAG\" TEXT," + // 11: serviceFlag
                "\"TEXT_COLOR\" INTEGER NOT NULL );"); // 12: textColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAYS_MATTER_EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaysMatterEvent entity) {
        // The statement is reused, so clearing first makes a skipped nullable field end up NULL
        // instead of keeping the previous entity's value. Bind positions are 1-based: position n
        // fills the column with ordinal n-1.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id unbound, so SQLite picks the row id that updateKeyAfterInsert then
        // copies back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // Values are bound by position, not by matching names: MY_ID is filled from getOwnerId(),
        // BG_URL from getContent() and BG_URL_LOCAL from getEventDate().
        Long myId = entity.getOwnerId();
        if (myId != null) {
            stmt.bindLong(2, myId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // int getters are bound unconditionally, which keeps the NOT NULL columns satisfied; for
        // example, getSortOrder() fills CREATE_DATE at position 4.
        stmt.bindLong(4, entity.getSortOrder());

        String bgUrl = entity.getContent();
        if (bgUrl != null) {
            stmt.bindString(5, bgUrl);
        }

        String bgUrlLocal = entity.getEventDate();
        if (bgUrlLocal != null) {
            stmt.bindString(6, bgUrlLocal);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        // Positions 8 to 11 take getPriority, getColorIndex, getRepeatType and getRemindMinutes
        // into TYPE_ID, IS_REMIND, IS_COVER and SERVICE_UPDATE_TIME; then getLocation fills
        // SERVICE_FLAG and getStatus fills TEXT_COLOR.
        stmt.bindLong(8, entity.getPriority());
        stmt.bindLong(9, entity.getColorIndex());
        stmt.bindLong(10, entity.getRepeatType());
        stmt.bindLong(11, entity.getRemindMinutes());

        String serviceFlag = entity.getLocation();
        if (serviceFlag != null) {
            stmt.bindString(12, serviceFlag);
        }
        stmt.bindLong(13, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DaysMatterEvent entity) {
        // Same binding for a raw SQLiteStatement; any column change must be made identically in
        // both overloads, or the two insert paths would disagree.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long myId = entity.getOwnerId();
        if (myId != null) {
            stmt.bindLong(2, myId);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getSortOrder());

        String bgUrl = entity.getContent();
        if (bgUrl != null) {
            stmt.bindString(5, bgUrl);
        }

        String bgUrlLocal = entity.getEventDate();
        if (bgUrlLocal != null) {
            stmt.bindString(6, bgUrlLocal);
        }

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
        stmt.bindLong(8, entity.getPriority());
        stmt.bindLong(9, entity.getColorIndex());
        stmt.bindLong(10, entity.getRepeatType());
        stmt.bindLong(11, entity.getRemindMinutes());

        String serviceFlag = entity.getLocation();
        if (serviceFlag != null) {
            stmt.bindString(12, serviceFlag);
        }
        stmt.bindLong(13, entity.getStatus());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row; a NULL _id yields null rather
        // than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /** @inheritdoc */
    @Override
    public DaysMatterEvent readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order 0 to 12; int columns skip the null check
        // because the schema forbids NULL there.
        DaysMatterEvent entity = new DaysMatterEvent( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // myId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.getInt(offset + 3), // createDate
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bgUrl
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bgUrlLocal
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // remark
                cursor.getInt(offset + 7), // typeId
                cursor.getInt(offset + 8), // isRemind
                cursor.getInt(offset + 9), // isCover
                cursor.getInt(offset + 10), // serviceUpdateTime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // serviceFlag
                cursor.getInt(offset + 12) // textColor
        );
        return entity;
    }

    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DaysMatterEvent entity, int offset) {
        // Refills an existing instance using the setters that pair with bindValues' getters, for
        // example column 3 into setSortOrder and column 12 into setStatus, so a row written and
        // read back keeps its field values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortOrder(cursor.getInt(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setEventDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPriority(cursor.getInt(offset + 7));
        entity.setColorIndex(cursor.getInt(offset + 8));
        entity.setRepeatType(cursor.getInt(offset + 9));
        entity.setRemindMinutes(cursor.getInt(offset + 10));
        entity.setLocation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setStatus(cursor.getInt(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(DaysMatterEvent entity, long rowId) {
        // rowId equals _id because _id is the INTEGER PRIMARY KEY; storing it lets later update
        // and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DaysMatterEvent entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DaysMatterEvent entity) {
        // True once an id is set, either by the caller or by updateKeyAfterInsert; this requires a
        // non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO update and refresh entities of this type.
        return true;
    }
    
}
