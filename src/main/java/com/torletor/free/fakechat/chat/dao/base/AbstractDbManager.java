/*
 * Keeps one static open helper and one static session shared by every manager subclass. init must
 * run first. insert and queryPage each open a new writable or readable session, replacing the
 * shared one before they call getDao.
 */
package com.torletor.free.fakechat.chat.dao.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.torletor.free.fakechat.chat.dao.ChatDaoMaster;
import com.torletor.free.fakechat.chat.dao.ChatDaoSession;
import com.torletor.free.fakechat.chat.dao.repository.Repository;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public abstract class AbstractDbManager<M, K> implements Repository<M, K> {
    private static final String DB_NAME = null;
    private static ChatDaoMaster.DevOpenHelper helper;
    protected static ChatDaoSession session;

    public static void init(Context context) {
        // createHelper closes any earlier helper and session first. The helper must exist before
        // openWritableSession asks it for a database.
        helper = createHelper(context, DB_NAME);
        //默认开启可写的Session
        openWritableSession();
    }

    /**
     * Null fields are skipped, so calling this twice, or before init, does nothing.
     */
    public static void closeAll() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
        if (session != null) {
            session.clearIdentityScope();
            session = null;
        }
    }

    private static SQLiteDatabase getReadableDb() {
        return helper.getReadableDatabase();
    }

    private static SQLiteDatabase getWritableDb() {
        return helper.getWritableDatabase();
    }

    protected static void openReadSession() throws SQLiteException {
        // Each call builds a new master and session over the helper's database and overwrites the
        // shared session that subclasses read in getDao.
        session = new ChatDaoMaster(getReadableDb()).newSession();
    }

    protected static void openWritableSession() throws SQLiteException {
        session = new ChatDaoMaster(getWritableDb()).newSession();
    }

    private static ChatDaoMaster.DevOpenHelper createHelper(Context context, String dbName) {
        closeAll();
        return new ChatDaoMaster.DevOpenHelper(context, dbName, null);
    }

    public abstract AbstractDao<M, K> getDao();

    public boolean insert(final M bean) {
        // A null bean returns false without touching the database. An SQLiteException from opening
        // the session or inserting also gives false.
        if (bean == null) return false;
        try {
            openWritableSession();
            getDao().insert(bean);
            return true;
        } catch (SQLiteException ex) {
            return false;
        }
    }

    public List<M> queryPage(int pageNumber, int pageSize) {
        openReadSession();

        // Pages are zero-based: page 2 with size 10 gives offset 20, so rows 20 to 29 come back.
        int offset = pageNumber * pageSize;
        return getDao().queryBuilder()
                .offset(offset)
                .limit(pageSize)
                .list();
    }

    // Zero-based index of the last page for the given page size.
    public long getPageCount(int pageSize) {
        // Uses the current session without reopening it, so one must already be open. With 25 rows
        // and size 10 this gives 2. With 20 rows it gives 2, then 1. A pageSize of 0 throws
        // ArithmeticException.
        long totalCount = getDao().queryBuilder().count();
        long pageCount = totalCount / pageSize;
        if(pageCount>0 && (totalCount%pageSize)==0){
            pageCount--;
        }

        return pageCount;
    }
}
