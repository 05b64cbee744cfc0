/*
 * Gives each session its own copy of the message DAO config. Each session therefore keeps its own
 * identity cache of loaded message objects while sharing the master's database.
 */
package com.torletor.free.fakechat.chat.dao;

import com.torletor.free.fakechat.chat.db.model.ChatMessageBean;
import com.torletor.free.fakechat.chat.db.model.ChatMessageBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class ChatDaoSession extends AbstractDaoSession {

    private final DaoConfig chatMessageDaoConfig;
    private final ChatMessageBeanDao chatMessageDao;

    public ChatDaoSession(Database db, IdentityScopeType type,
                              Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session instead of altering the master's shared
        // config. If ChatMessageBeanDao was never registered, get returns null and clone throws
        // NullPointerException.
        chatMessageDaoConfig = daoConfigMap.get(ChatMessageBeanDao.class).clone();
        chatMessageDaoConfig.initIdentityScope(type);

        chatMessageDao = new ChatMessageBeanDao(chatMessageDaoConfig, this);

        registerDao(ChatMessageBean.class, chatMessageDao);
    }

    /**
     * Empties this session's cache of loaded message objects, so later reads build fresh objects
     * from the database.
     */
    public void clearIdentityScope() {
        chatMessageDaoConfig.clearIdentityScope();
    }

    public ChatMessageBeanDao getChatMessageDao() {
        return chatMessageDao;
    }
}
