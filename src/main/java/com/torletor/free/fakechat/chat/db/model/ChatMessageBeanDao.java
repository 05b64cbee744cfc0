/*
 * Maps ChatMessageBean objects to rows of one table for greenDAO. createTable and dropTable issue
 * the DDL, bindValues writes the 15 fields into insert and update statements, and readEntity reads
 * them back from a cursor. The Properties ordinals, the bind indexes (counted from 1) and the read
 * offsets (counted from 0) must all follow one column order, so a new column means changing all
 * three together with the CREATE TABLE text. SQLite fills _id on insert, and updateKeyAfterInsert
 * copies it back into the bean.
 */
package com.torletor.free.fakechat.chat.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.torletor.free.fakechat.chat.dao.ChatDaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO DAO of {@link ChatMessageBean}: table "CHAT_MESSAGE_BEAN", one column per field.
 */
public class ChatMessageBeanDao extends AbstractDao<ChatMessageBean, Long> {

    public static final String TABLENAME = "CHAT_MESSAGE_BEAN";

    /** The columns, in the order of the bound and read values. */
    public static class Properties {
        /**
         * Each ordinal equals the column's read offset. The true flag marks _id as the primary
         * key, which greenDAO uses for updates and deletes.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, String.class, "UserId", false, "USER_ID");
        public final static Property UserName = new Property(2, String.class, "UserName", false, "USER_NAME");
        public final static Property UserHeadIcon = new Property(3, String.class, "UserHeadIcon", false, "USER_HEAD_ICON");
        public final static Property UserContent = new Property(4, String.class, "UserContent", false, "USER_CONTENT");
        public final static Property Time = new Property(5, String.class, "time", false, "TIME");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property Messagetype = new Property(7, int.class, "messagetype", false, "MESSAGETYPE");
        public final static Property UserVoiceTime = new Property(8, float.class, "UserVoiceTime", false, "USER_VOICE_TIME");
        public final static Property UserVoicePath = new Property(9, String.class, "UserVoicePath", false, "USER_VOICE_PATH");
        public final static Property UserVoiceUrl = new Property(10, String.class, "UserVoiceUrl", false, "USER_VOICE_URL");
        public final static Property SendState = new Property(11, int.class, "sendState", false, "SEND_STATE");
        public final static Property ImageUrl = new Property(12, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property ImageIconUrl = new Property(13, String.class, "imageIconUrl", false, "IMAGE_ICON_URL");
        public final static Property ImageLocal = new Property(14, String.class, "imageLocal", false, "IMAGE_LOCAL");
    }

    public ChatMessageBeanDao(DaoConfig config, ChatDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // The number columns are NOT NULL because their fields are primitives, while the text
        // columns allow NULL. AUTOINCREMENT keeps the ids of deleted rows from being handed out
        // again.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "\"USER_ID\" TEXT,\"USER_NAME\" TEXT,\"USER_HEAD_ICON\" TEXT,\"USER_CONTENT\" TEXT,\"TIME\" TEXT,"
                + "\"TYPE\" INTEGER NOT NULL,\"MESSAGETYPE\" INTEGER NOT NULL,\"USER_VOICE_TIME\" REAL NOT NULL,"
                + "\"USER_VOICE_PATH\" TEXT,\"USER_VOICE_URL\" TEXT,\"SEND_STATE\" INTEGER NOT NULL,"
                + "\"IMAGE_URL\" TEXT,\"IMAGE_ICON_URL\" TEXT,\"IMAGE_LOCAL\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessageBean entity) {
        // Clearing comes first because a statement may be reused: a null text field skips its bind
        // and would otherwise keep the previous entity's value.
        stmt.clearBindings();
        // A null id leaves the first parameter NULL, so SQLite picks the next rowid; a set id
        // writes to that row.
        if (entity.getId() != null) {
            stmt.bindLong(1, entity.getId());
        }
        bindText(stmt, 2, entity.getUserId());
        bindText(stmt, 3, entity.getUserName());
        bindText(stmt, 4, entity.getUserHeadIcon());
        bindText(stmt, 5, entity.getUserContent());
        bindText(stmt, 6, entity.getTime());
        // TYPE is bound at index 7 but read at offset 6, because bind indexes count from 1 and
        // cursor offsets from 0.
        stmt.bindLong(7, entity.getType());
        stmt.bindLong(8, entity.getMessagetype());
        // The float voice time is widened to double, since the column is REAL.
        stmt.bindDouble(9, entity.getUserVoiceTime());
        bindText(stmt, 10, entity.getUserVoicePath());
        bindText(stmt, 11, entity.getUserVoiceUrl());
        stmt.bindLong(12, entity.getSendState());
        bindText(stmt, 13, entity.getImageUrl());
        bindText(stmt, 14, entity.getImageIconUrl());
        bindText(stmt, 15, entity.getImageLocal());
    }

    /**
     * A null string stays unbound, and after clearBindings it is stored as NULL.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) {
            stmt.bindString(index, value);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatMessageBean entity) {
        // The raw SQLiteStatement is wrapped and handed to the other overload, so both paths bind
        // the same way.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatMessageBean readEntity(Cursor cursor, int offset) {
        ChatMessageBean entity = new ChatMessageBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessageBean entity, int offset) {
        // The offset is where this entity's first column sits in the cursor, and each field reads
        // offset plus its ordinal: with offset 0, SEND_STATE is column 11.
        entity.setId(readKey(cursor, offset));
        entity.setUserId(readText(cursor, offset + 1));
        entity.setUserName(readText(cursor, offset + 2));
        entity.setUserHeadIcon(readText(cursor, offset + 3));
        entity.setUserContent(readText(cursor, offset + 4));
        entity.setTime(readText(cursor, offset + 5));
        // Number columns are read without a null check, since the table declares them NOT NULL.
        entity.setType(cursor.getInt(offset + 6));
        entity.setMessagetype(cursor.getInt(offset + 7));
        entity.setUserVoiceTime(cursor.getFloat(offset + 8));
        entity.setUserVoicePath(readText(cursor, offset + 9));
        entity.setUserVoiceUrl(readText(cursor, offset + 10));
        entity.setSendState(cursor.getInt(offset + 11));
        entity.setImageUrl(readText(cursor, offset + 12));
        entity.setImageIconUrl(readText(cursor, offset + 13));
        entity.setImageLocal(readText(cursor, offset + 14));
    }

    private static String readText(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessageBean entity, long rowId) {
        // The new rowid becomes the bean's id, so a later update or delete of the same bean hits
        // the inserted row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatMessageBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatMessageBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities can be updated in place; greenDAO finds the row through getKey.
        return true;
    }
}
