/*
 * Maps DownloadVideo objects to rows of the DOWNLOAD_VIDEO table for greenDAO. createTable defines
 * the columns in the Properties order. bindValues fills insert and update statements in that same
 * order, and the two readEntity methods read a row back from a given cursor offset. After an
 * insert, updateKeyAfterInsert copies the new row id into the entity. getKey and hasKey let the
 * base class tell new entities from stored ones.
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

/**
 * DAO for table "DOWNLOAD_VIDEO" (DownloadVideo).
 */
public class DownloadVideoDao extends AbstractDao<DownloadVideo, Long> {

    public static final String TABLENAME = "DOWNLOAD_VIDEO";

    /**
     * Properties of entity DownloadVideo; their ordinals are the column order.
     */
    public static class Properties {
        /**
         * The key is a nullable Long, so a new entity can leave it null and let SQLite assign the
         * row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Status = new Property(3, int.class, "status", false, "STATUS");
    }

    public DownloadVideoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows, and the NOT NULL columns
        // match the non-null Kotlin fields. With ifNotExists true, an existing table is left
        // unchanged.
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TITLE\" TEXT NOT NULL ," +
                "\"URL\" TEXT NOT NULL ," +
                "\"STATUS\" INTEGER NOT NULL);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadVideo entity) {
        // Statements are reused, so without clearing, a null id would keep the id bound last time
        // and the insert could hit an existing row. Left unbound, parameter 1 is NULL and SQLite
        // picks the next id.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getTitle());
        stmt.bindString(3, entity.getUrl());
        // Each parameter index is the property ordinal plus one, since SQL parameters count from
        // 1.
        stmt.bindLong(4, entity.getStatus());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadVideo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which allows one row to
        // hold several entities.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DownloadVideo readEntity(Cursor cursor, int offset) {
        // Columns follow the Properties order: id at offset, then title, url and status. With
        // offset 4, status is read from column 7.
        return new DownloadVideo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getString(offset + 1),
                cursor.getString(offset + 2),
                cursor.getInt(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, DownloadVideo entity, int offset) {
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setTitle(cursor.getString(offset + 1));
        entity.setUrl(cursor.getString(offset + 2));
        entity.setStatus(cursor.getInt(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadVideo entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so a later update or delete of
        // the same object targets that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadVideo entity) {
        // Returns null both for a null entity and for one that has not been inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownloadVideo entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
