/*
 * Binds the generic manager to the message DAO, always taken from whichever static session the
 * base class opened last.
 */
package com.torletor.free.fakechat.chat.dao;

import com.torletor.free.fakechat.chat.db.model.ChatMessageBean;
import com.torletor.free.fakechat.chat.dao.base.AbstractDbManager;

import org.greenrobot.greendao.AbstractDao;

public class ChatMessageManager extends AbstractDbManager<ChatMessageBean, Long> {
    @Override
    public AbstractDao<ChatMessageBean, Long> getDao() {
        return session.getChatMessageDao();
    }
}
