/*
 * Stores MateWebNavDb entries in MATE_WEB_NAV_DB as rows with a group name, a name and a url.
 * createTable sets the column order. bindValues writes an entity into statement parameters in that
 * order, and readEntity reads one back from a cursor offset in the same order. After an insert,
 * updateKeyAfterInsert copies the row id into the entity. hasKey and getKey then tell the base
 * class that the entity has a row.
 */
package com.obvador.framework.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import unnamed.MateWebNavDb;

/**
 * DAO for table "MATE_WEB_NAV_DB" (MateWebNavDb).
 */
public class MateWebNavDbDao extends AbstractDao<MateWebNavDb, Long> {

    public static final String TABLENAME = "MATE_WEB_NAV_DB";

    /**
     * Properties of entity MateWebNavDb; their ordinals are the column order.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the _id column and the only key; it is a nullable Long, so unsaved entries
         * can leave it null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
    }

    public MateWebNavDbDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The three text columns are NOT NULL, so inserting an entry whose group name, name or url
        // is null fails. AUTOINCREMENT keeps ids of deleted rows from coming back.
        db.execSQL("CREATE TABLE " + constraint + "\"MATE_WEB_NAV_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_NAME\" TEXT NOT NULL ," +
                "\"NAME\" TEXT NOT NULL ," +
                "\"URL\" TEXT NOT NULL);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MateWebNavDb entity) {
        // Clearing first keeps a previous binding from filling _id when this entity has no id, so
        // SQLite assigns a fresh one.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter indexes are the ordinals plus one: group name 2, name 3, url 4.
        stmt.bindString(2, entity.getGroupName());
        stmt.bindString(3, entity.getName());
        stmt.bindString(4, entity.getUrl());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MateWebNavDb entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column gives a null key instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MateWebNavDb readEntity(Cursor cursor, int offset) {
        // Reads group name, name and url from offset + 1 to offset + 3, in the order createTable
        // defines. With offset 0, url comes from column 3.
        return new MateWebNavDb(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getString(offset + 1),
                cursor.getString(offset + 2),
                cursor.getString(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, MateWebNavDb entity, int offset) {
        // Same column order as the constructor path, but writes into an existing object through
        // its setters.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setGroupName(cursor.getString(offset + 1));
        entity.setName(cursor.getString(offset + 2));
        entity.setUrl(cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(MateWebNavDb entity, long rowId) {
        // Writes the new row id back, so later updates and deletes of this object find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MateWebNavDb entity) {
        // Returns null for a null entity or one without an id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MateWebNavDb entity) {
        // An entity without an id has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
