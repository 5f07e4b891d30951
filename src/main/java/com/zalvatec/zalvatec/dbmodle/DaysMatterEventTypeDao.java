/*
 * Maps DaysMatterEventType objects to the eight columns of one SQLite table for greenDAO.
 * createTable and dropTable manage the table, the two bindValues methods write an entity into an
 * insert or update statement, and the readEntity methods build or refill an entity from a cursor
 * row. The Properties ordinals 0 to 7, the bind indexes 1 to 8 and the cursor offsets +0 to +7
 * must all keep the same column order. Several columns hold values under other names: M_ID stores
 * ownerId, CREATED_AT sortOrder, UPDATED_AT colorIndex, USER_ID repeatType and FLAG description.
 */
package com.zalvatec.zalvatec.dbmodle;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "DAYS_MATTER_EVENT_TYPE".*/
public class DaysMatterEventTypeDao extends AbstractDao<DaysMatterEventType, Long> {

    /**
     * Must match the table name used in createTable and dropTable. mId holds the server id of the
     * type (ownerId), flag its sync state (description: "I" to add, "D" to delete, "base" for
     * the built-in types).
     */
    public static final String TABLENAME = "DAYS_MATTER_EVENT_TYPE";

    /**
     * Properties of entity DaysMatterEventType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key, mapped to the _id column; each ordinal also gives the
         * column's position relative to the cursor offset.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property mId = new Property(1, Long.class, "m_id", false, "M_ID");
        public final static Property name = new Property(2, String.class, "name", false, "NAME");
        public final static Property createdAt = new Property(3, int.class, "created_at", false, "CREATED_AT");
        public final static Property updatedAt = new Property(4, int.class, "updated_at", false, "UPDATED_AT");
        public final static Property userId = new Property(5, int.class, "user_id", false, "USER_ID");
        public final static Property icon = new Property(6, String.class, "icon", false, "ICON");
        public final static Property flag = new Property(7, String.class, "flag", false, "FLAG");
    }

    public DaysMatterEventTypeDao(DaoConfig config) {
        super(config);
    }

    public DaysMatterEventTypeDao(DaoConfig config, CacheDaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DAYS_MATTER_EVENT_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"M_ID\" INTEGER," + // 1: mId
                "\"NAME\" TEXT," + // 2: name
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 3: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 4: updatedAt
                "\"USER_ID\" INTEGER NOT NULL ," + // 5: userId
                "\"ICON\" TEXT," + // 6: icon
                "\"FLAG\" TEXT);"); // 7: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAYS_MATTER_EVENT_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DaysMatterEventType entity) {
        // Statements are reused between rows, so old bindings are cleared first. A null field is
        // then left unbound and written as NULL rather than as the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long mId = entity.getOwnerId();
        if (mId != null) {
            stmt.bindLong(2, mId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // These three int columns are NOT NULL, so they are always bound; bind index n is the
        // column at Properties ordinal n-1.
        stmt.bindLong(4, entity.getSortOrder());
        stmt.bindLong(5, entity.getColorIndex());
        stmt.bindLong(6, entity.getRepeatType());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }

        String flag = entity.getDescription();
        if (flag != null) {
            stmt.bindString(8, flag);
        }
    }

    /**
     * Same bindings as above for the platform SQLiteStatement, so both methods must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DaysMatterEventType entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long mId = entity.getOwnerId();
        if (mId != null) {
            stmt.bindLong(2, mId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getSortOrder());
        stmt.bindLong(5, entity.getColorIndex());
        stmt.bindLong(6, entity.getRepeatType());

        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(7, icon);
        }

        String flag = entity.getDescription();
        if (flag != null) {
            stmt.bindString(8, flag);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which is nonzero when other
        // columns come before them; for example, offset 3 reads the key from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DaysMatterEventType readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so that a NULL becomes a null object; the three
        // NOT NULL int columns are read directly.
        DaysMatterEventType entity = new DaysMatterEventType( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // mId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
                cursor.getInt(offset + 3), // createdAt
                cursor.getInt(offset + 4), // updatedAt
                cursor.getInt(offset + 5), // userId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // icon
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DaysMatterEventType entity, int offset) {
        // Refills an existing entity in place, using the same column order as the constructor call
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOwnerId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSortOrder(cursor.getInt(offset + 3));
        entity.setColorIndex(cursor.getInt(offset + 4));
        entity.setRepeatType(cursor.getInt(offset + 5));
        entity.setIcon(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDescription(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(DaysMatterEventType entity, long rowId) {
        // _id is declared INTEGER PRIMARY KEY, which makes it SQLite's row id, so the new row id
        // becomes the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DaysMatterEventType entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DaysMatterEventType entity) {
        // Unlike getKey, this dereferences entity, so the argument must not be null; a null id
        // means no key has been assigned yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
