package com.torletor.free.fakechat.chat.dao.repository;

/**
 * 数据仓库
 */
public interface Repository<M, K> {
}
