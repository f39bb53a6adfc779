/*
 * open gets the file, creates each of the five tables if missing, and wraps the file in a greenDAO
 * Database. The constructor builds one DAO per table over that same Database and registers each
 * one against its entity class. That registration lets the session's generic entity methods find
 * the right DAO. The getters return these DAOs, which are created once per session.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obvador.framework.db.DownloadVideo;
import com.obvador.framework.db.DownloadVideoDao;
import com.obvador.framework.db.FavoriteVideo;
import com.obvador.framework.db.FavoriteVideoDao;
import com.obvador.framework.db.MateWebNavDbDao;
import com.obvador.framework.db.MovieSite;
import com.obvador.framework.db.MovieSiteDbDao;
import com.obvador.framework.db.PlayHistory;
import com.obvador.framework.db.PlayHistoryDao;

import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The app's greenDAO session over the SQLite file "app.db": one DAO per table.
 */
public class AppDatabase extends AbstractDaoSession {
    private final MovieSiteDbDao movieSiteDbDao;
    private final DownloadVideoDao downloadVideoDao;
    private final MateWebNavDbDao mateWebNavDbDao;
    private final PlayHistoryDao playHistoryDao;
    private final FavoriteVideoDao favoriteVideoDao;

    public AppDatabase(Database db) {
        super(db);
        // Every DAO is built over the same Database, so they share one connection and its
        // transactions.
        movieSiteDbDao = new MovieSiteDbDao(new DaoConfig(db, MovieSiteDbDao.class), this);
        downloadVideoDao = new DownloadVideoDao(new DaoConfig(db, DownloadVideoDao.class), this);
        mateWebNavDbDao = new MateWebNavDbDao(new DaoConfig(db, MateWebNavDbDao.class), this);
        playHistoryDao = new PlayHistoryDao(new DaoConfig(db, PlayHistoryDao.class), this);
        favoriteVideoDao = new FavoriteVideoDao(new DaoConfig(db, FavoriteVideoDao.class), this);
        // Each entity class must map to its own DAO, or the session's entity-based calls would not
        // find the DAO.
        registerDao(MovieSite.class, movieSiteDbDao);
        registerDao(DownloadVideo.class, downloadVideoDao);
        registerDao(MateWebNavDb.class, mateWebNavDbDao);
        registerDao(PlayHistory.class, playHistoryDao);
        registerDao(FavoriteVideo.class, favoriteVideoDao);
    }

    /** Opens (or creates) "app.db" with every table in place. */
    public static AppDatabase open(Context context) {
        // MODE_PRIVATE keeps the file private to the app, and null uses the default cursor
        // factory.
        SQLiteDatabase sqlite = context.openOrCreateDatabase("app.db", Context.MODE_PRIVATE, null);
        Database db = new StandardDatabase(sqlite);
        // The true flag creates the table only if it does not exist yet, so reopening an existing
        // file keeps its rows.
        MovieSiteDbDao.createTable(db, true);
        DownloadVideoDao.createTable(db, true);
        MateWebNavDbDao.createTable(db, true);
        PlayHistoryDao.createTable(db, true);
        FavoriteVideoDao.createTable(db, true);
        return new AppDatabase(db);
    }

    public MovieSiteDbDao getMovieSiteDbDao() {
        return movieSiteDbDao;
    }

    public DownloadVideoDao getDownloadVideoDao() {
        return downloadVideoDao;
    }

    public MateWebNavDbDao getMateWebNavDbDao() {
        return mateWebNavDbDao;
    }

    public PlayHistoryDao getPlayHistoryDao() {
        return playHistoryDao;
    }

    public FavoriteVideoDao getFavoriteVideoDao() {
        return favoriteVideoDao;
    }
}
