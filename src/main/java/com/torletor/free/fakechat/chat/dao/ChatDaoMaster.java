/*
 * Defines the greenDAO schema for the chat message table. The master registers the message DAO and
 * builds sessions from the shared config map. Its nested helpers create the table on first open,
 * and the dev helper drops and recreates it on upgrade. Schema version 1 is passed to both the
 * master and the open helper, so the two must be raised together.
 */
package com.torletor.free.fakechat.chat.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.torletor.free.fakechat.StringDecoder;
import com.torletor.free.fakechat.chat.db.model.ChatMessageBeanDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class ChatDaoMaster extends AbstractDaoMaster {


    /**
     * Creates the schema's tables, here only the message table. With ifNotExists false a plain
     * CREATE TABLE is issued, which fails if the table already exists.
     */
    public static void createTables(Database db, boolean ifNotExists) {
        ChatMessageBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropTables(Database db, boolean ifExists) {
        ChatMessageBeanDao.dropTable(db, ifExists);
    }



    public ChatDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public ChatDaoMaster(Database db) {
        super(db, 1);
        // Registration builds the DaoConfig that newSession later hands to each session through
        // daoConfigMap; a DAO not registered here has no config for a session to use.
        registerDaoClass(ChatMessageBeanDao.class);
    }

    @Override
    public ChatDaoSession newSession() {
        return new ChatDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public ChatDaoSession newSession(IdentityScopeType type) {
        return new ChatDaoSession(db, type, daoConfigMap);
    }


    public static abstract class ChatOpenHelper extends DatabaseOpenHelper {
        public ChatOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, 1);
        }

        @Override
        public void onCreate(Database db) {
            Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            createTables(db, false);
        }
    }



    public static class DevOpenHelper extends ChatOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i(StringDecoder.decode(""),
                    StringDecoder.decode("") + oldVersion
                            + StringDecoder.decode("") + newVersion
                            + StringDecoder.decode(""));
            // Dropping with IF EXISTS tolerates a missing table, and the following onCreate
            // rebuilds it, so every stored message is lost on upgrade.
            dropTables(db, true);
            onCreate(db);
        }
    }



}
