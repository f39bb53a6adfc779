/*
 * Converts FavoriteVideo objects to and from rows of FAVORITE_VIDEO, with a video id, a title and
 * a source id per row. createTable fixes the column order that Properties lists. bindValues writes
 * that order into statement parameters, and readEntity reads it back from the cursor starting at
 * offset. updateKeyAfterInsert, getKey and hasKey keep the entity's id in step with its row, which
 * the base class uses to decide between insert and update.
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
 * DAO for table "FAVORITE_VIDEO" (FavoriteVideo).
 */
public class FavoriteVideoDao extends AbstractDao<FavoriteVideo, Long> {

    public static final String TABLENAME = "FAVORITE_VIDEO";

    /**
     * Properties of entity FavoriteVideo; their ordinals are the column order.
     */
    public static class Properties {
        /**
         * The only nullable property: a null id means SQLite assigns the row id when the entity is
         * inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VodId = new Property(1, String.class, "vodId", false, "VOD_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        /**
         * A primitive long, so the source id always has a value and is stored as an INTEGER.
         */
        public final static Property SourceId = new Property(3, long.class, "sourceId", false, "SOURCE_ID");
    }

    public FavoriteVideoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All columns other than _id are NOT NULL, matching the non-null Kotlin fields; "IF NOT
        // EXISTS" turns the call into a no-op when the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"FAVORITE_VIDEO\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"VOD_ID\" TEXT NOT NULL ," +
                "\"TITLE\" TEXT NOT NULL ," +
                "\"SOURCE_ID\" INTEGER NOT NULL);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FavoriteVideo entity) {
        // Clears the values left from the previous use of the statement, so an entity with no id
        // binds NULL for _id instead of an old key.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters 2 to 4 follow the Properties order: vodId, title, sourceId.
        stmt.bindString(2, entity.getVodId());
        stmt.bindString(3, entity.getTitle());
        stmt.bindLong(4, entity.getSourceId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FavoriteVideo entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's columns, at offset; a NULL there gives
        // a null key.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public FavoriteVideo readEntity(Cursor cursor, int offset) {
        // Reads vodId, title and sourceId from offset + 1 to offset + 3. With offset 0, sourceId
        // comes from column 3.
        return new FavoriteVideo(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getString(offset + 1),
                cursor.getString(offset + 2),
                cursor.getLong(offset + 3));
    }

    @Override
    public void readEntity(Cursor cursor, FavoriteVideo entity, int offset) {
        // Fills an existing object in place, in the same column order, so no new instance is
        // created.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setVodId(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setSourceId(cursor.getLong(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(FavoriteVideo entity, long rowId) {
        // Puts the id SQLite returned into the entity, so the object now maps to its stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FavoriteVideo entity) {
        // Returns null for a null entity as well as for one that has not been inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(FavoriteVideo entity) {
        // An entity counts as stored once it has an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
