/*
 * Stores PlayHistory records in PLAY_HISTORY, one row per watched video, with the episode,
 * playback position, duration text, source id and update time. The eight Properties define one
 * column order: createTable declares the columns in it, bindValues fills parameters 1 to 8 from
 * it, and both readEntity methods read columns offset to offset + 7 in it. After an insert,
 * updateKeyAfterInsert stores the new row id in the entity. getKey and hasKey report that id so
 * the base class can tell new records from stored ones.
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
 * DAO for table "PLAY_HISTORY" (PlayHistory).
 */
public class PlayHistoryDao extends AbstractDao<PlayHistory, Long> {

    public static final String TABLENAME = "PLAY_HISTORY";

    /**
     * Properties of entity PlayHistory; their ordinals are the column order.
     */
    public static class Properties {
        /**
         * The key is a nullable Long, so a record built in memory can stay unsaved until SQLite
         * gives it a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VodId = new Property(1, String.class, "vodId", false, "VOD_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Episode = new Property(3, String.class, "episode", false, "EPISODE");
        /**
         * position is a long while duration is a String, so the two are stored as INTEGER and TEXT
         * and are read back with different cursor getters.
         */
        public final static Property Position = new Property(4, long.class, "position", false, "POSITION");
        public final static Property Duration = new Property(5, String.class, "duration", false, "DURATION");
        public final static Property SourceId = new Property(6, long.class, "sourceId", false, "SOURCE_ID");
        /**
         * A primitive long with no default from the database; whatever the entity holds, 0
         * included, is written as is.
         */
        public final static Property UpdatedAt = new Property(7, long.class, "updatedAt", false, "UPDATED_AT");
    }

    public PlayHistoryDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column except _id is NOT NULL, so a record needs all seven values before it can be
        // inserted; with ifNotExists true, an existing table is kept.
        db.execSQL("CREATE TABLE " + constraint + "\"PLAY_HISTORY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"VOD_ID\" TEXT NOT NULL ," +
                "\"TITLE\" TEXT NOT NULL ," +
                "\"EPISODE\" TEXT NOT NULL ," +
                "\"POSITION\" INTEGER NOT NULL ," +
                "\"DURATION\" TEXT NOT NULL ," +
                "\"SOURCE_ID\" INTEGER NOT NULL ," +
                "\"UPDATED_AT\" INTEGER NOT NULL);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PlayHistory entity) {
        // Without clearing, a reused statement would still hold the previous record's id whenever
        // this record's id is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameters 2 to 8 follow the ordinals plus one: vodId 2, title 3, episode 4, position 5,
        // duration 6, sourceId 7, updatedAt 8.
        stmt.bindString(2, entity.getVodId());
        stmt.bindString(3, entity.getTitle());
        stmt.bindString(4, entity.getEpisode());
        stmt.bindLong(5, entity.getPosition());
        stmt.bindString(6, entity.getDuration());
        stmt.bindLong(7, entity.getSourceId());
        stmt.bindLong(8, entity.getUpdatedAt());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PlayHistory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset and keeps a NULL as null.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public PlayHistory readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 7 in the Properties order. With offset 0, position
        // comes from column 4, duration from 5, sourceId from 6 and updatedAt from 7.
        return new PlayHistory(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getString(offset + 1),
                cursor.getString(offset + 2),
                cursor.getString(offset + 3),
                cursor.getLong(offset + 4),
                cursor.getString(offset + 5),
                cursor.getLong(offset + 6),
                cursor.getLong(offset + 7));
    }

    @Override
    public void readEntity(Cursor cursor, PlayHistory entity, int offset) {
        // Overwrites all eight fields of an existing object from the same columns, so no new
        // instance is created.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setVodId(cursor.getString(offset + 1));
        entity.setTitle(cursor.getString(offset + 2));
        entity.setEpisode(cursor.getString(offset + 3));
        entity.setPosition(cursor.getLong(offset + 4));
        entity.setDuration(cursor.getString(offset + 5));
        entity.setSourceId(cursor.getLong(offset + 6));
        entity.setUpdatedAt(cursor.getLong(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(PlayHistory entity, long rowId) {
        // The id SQLite assigned becomes the entity's id, so saving the same object again updates
        // its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PlayHistory entity) {
        // Returns null for a null entity or a record that has not been inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(PlayHistory entity) {
        // A record with no id has not been written to the table yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
