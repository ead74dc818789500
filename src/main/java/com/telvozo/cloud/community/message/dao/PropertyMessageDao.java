/*
 * Stores property messages in ObjectBox under the current house: every query matches username
 * against HouseDao's house key, and saveAll writes that key into each entity. A single lazily
 * created instance is shared. saveAll inserts or replaces by recordId within the house, and
 * loadRecent returns the newest recordId first. markRead and remove act on stored records found by
 * recordId, not on the object passed in.
 */
package com.telvozo.cloud.community.message.dao;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity;
import com.telvozo.cloud.community.message.entity.PropertyMessageEntity_;
import com.telvozo.cloud.house.data.HouseDao;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import io.objectbox.QueryBuilder;
import java.util.List;

/**
 * 物业消息 数据管理器
 */
public class PropertyMessageDao {

    private static PropertyMessageDao instance;

    private BoxStore boxStore;
    private Box<PropertyMessageEntity> messageBox;

    private PropertyMessageDao() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        messageBox = boxStore.boxFor(PropertyMessageEntity.class);
    }

    public static synchronized PropertyMessageDao getInstance() {
        if (instance == null) {
            instance = new PropertyMessageDao();
        }
        return instance;
    }

    /**
     * 获取当前房屋的物业消息，按消息记录id降序排列
     */
    public List<PropertyMessageEntity> loadRecent() {
        return messageBox.query()
                .equal(PropertyMessageEntity_.username, HouseDao.getInstance().getHouseKey())
                .order(PropertyMessageEntity_.recordId, QueryBuilder.DESCENDING)
                .build()
                .find();
    }

    /**
     * 保存物业消息，已存在的同一记录id会被更新
     */
    public void saveAll(List<PropertyMessageEntity> list) {
        String houseKey = HouseDao.getInstance().getHouseKey();
        // Entries are put from the end of the list back to its start.
        for (int i = list.size() - 1; i >= 0; i--) {
            PropertyMessageEntity entity = list.get(i);
            // Reusing the stored id makes put overwrite that record instead of adding a second
            // one; e.g. recordId 42 stored with id 7 gives the incoming entity id 7. The incoming
            // read value then replaces the stored one.
            PropertyMessageEntity stored = getRecord(entity.recordId);
            if (stored != null) {
                entity.id = stored.id;
            }
            entity.username = houseKey;
            messageBox.put(entity);
        }
    }

    /**
     * 标记已读
     */
    public void markRead(PropertyMessageEntity entity) {
        // Only a record stored under the current house key is changed; the passed entity keeps its
        // own read value.
        PropertyMessageEntity stored = getRecord(entity.recordId);
        if (stored != null) {
            stored.read = 1;
            messageBox.put(stored);
        }
    }

    /**
     * 删除物业消息
     */
    public void remove(PropertyMessageEntity entity) {
        // Deletes every record of the current house with this recordId, not just one.
        messageBox.query()
                .equal(PropertyMessageEntity_.username, HouseDao.getInstance().getHouseKey())
                .equal(PropertyMessageEntity_.recordId, entity.recordId)
                .build()
                .remove();
    }

    private PropertyMessageEntity getRecord(long recordId) {
        // findFirst gives null when the current house holds no record with this recordId.
        return messageBox.query()
                .equal(PropertyMessageEntity_.username, HouseDao.getInstance().getHouseKey())
                .equal(PropertyMessageEntity_.recordId, recordId)
                .build()
                .findFirst();
    }

}
