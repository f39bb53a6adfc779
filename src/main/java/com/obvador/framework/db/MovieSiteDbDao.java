/*
 * Maps MovieSite objects to rows of MOVIE_SITE_DB, each holding a site id and a display name next
 * to the row key. The Properties ordinals, the createTable columns, the bindValues parameter
 * indexes and the readEntity offsets all follow one order: key, site id, name. After an insert,
 * updateKeyAfterInsert puts the new row id into the entity, and getKey and hasKey report that id
 * to the base class.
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
 * DAO for table "MOVIE_SITE_DB" (MovieSite).
 */
public class MovieSiteDbDao extends AbstractDao<MovieSite, Long> {

    public static final String TABLENAME = "MOVIE_SITE_DB";

    /**
     * Properties of entity MovieSite; their ordinals are the column order.
     */
    public static class Properties {
        /**
         * The row key is separate from siteId: _id is assigned by SQLite, while siteId is a plain
         * stored value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long, so an unset siteId is stored as 0, not NULL.
         */
        public final static Property SiteId = new Property(1, long.class, "siteId", false, "SITE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public MovieSiteDbDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Three columns; both data columns are NOT NULL, and _id uses AUTOINCREMENT so ids of
        // deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"MOVIE_SITE_DB\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SITE_ID\" INTEGER NOT NULL ," +
                "\"NAME\" TEXT NOT NULL);");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MovieSite entity) {
        // Clearing stops an id bound for a previous entity from staying in parameter 1 when this
        // entity's id is null.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // siteId goes to parameter 2 and name to parameter 3, one past their ordinals.
        stmt.bindLong(2, entity.getSiteId());
        stmt.bindString(3, entity.getName());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MovieSite entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column becomes a null key, which getLong alone would turn into 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public MovieSite readEntity(Cursor cursor, int offset) {
        // siteId is read from offset + 1 and name from offset + 2. With offset 3, name comes from
        // column 5.
        return new MovieSite(
                cursor.isNull(offset) ? null : cursor.getLong(offset),
                cursor.getLong(offset + 1),
                cursor.getString(offset + 2));
    }

    @Override
    public void readEntity(Cursor cursor, MovieSite entity, int offset) {
        // Refreshes an existing object from the cursor in the same column order.
        entity.setId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        entity.setSiteId(cursor.getLong(offset + 1));
        entity.setName(cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MovieSite entity, long rowId) {
        // Keeps the entity and its row linked by storing the id SQLite assigned.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MovieSite entity) {
        // Returns null when either the entity or its id is missing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(MovieSite entity) {
        // True once the entity has an id, which it gets after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
