/*
 * Static ObjectBox metadata for AnnouncementEntity: the database and entity names, the model
 * entity id, the cursor factory, the id getter and one Property per stored field. The cursor reads
 * each Property's id when it writes. The EntityInfo methods hand these pieces to ObjectBox so it
 * can map objects to storage.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for DB "AnnouncementEntity".
 */
public final class AnnouncementEntity_ implements EntityInfo<AnnouncementEntity> {

    public final static String __DB_NAME = "AnnouncementEntity";

    /**
     * This value must match the literal returned by getEntityId.
     */
    public final static int __ENTITY_ID = 4;

    public final static String __ENTITY_NAME = "AnnouncementEntity";

    public final static Class<AnnouncementEntity> __ENTITY_CLASS = AnnouncementEntity.class;

    public final static CursorFactory<AnnouncementEntity> __CURSOR_FACTORY = new AnnouncementEntityCursor$Factory();
    static final AnnouncementEntity_$AnnouncementEntityIdGetter __ID_GETTER = new AnnouncementEntity_$AnnouncementEntityIdGetter();

    public final static AnnouncementEntity_ __INSTANCE = new AnnouncementEntity_();

    /**
     * The arguments are ordinal, property id, Java type and name. For the key they are followed by
     * an id flag and its database name. The cursor writes by property id, not by ordinal.
     */
    public final static Property id = new Property(0, 1, long.class, "id", true, "id");

    public final static Property username = new Property(1, 2, String.class, "username");

    /**
     * recordId has ordinal 2 but property id 8, so property ids are not in declaration order and
     * cannot be inferred from position.
     */
    public final static Property recordId = new Property(2, 8, long.class, "recordId");

    public final static Property createTime = new Property(3, 4, long.class, "createTime");

    public final static Property theme = new Property(4, 5, String.class, "theme");

    public final static Property content = new Property(5, 6, String.class, "content");

    public final static Property photoUrl = new Property(6, 7, String.class, "photoUrl");

    /**
     * The entries are listed in ordinal order, from id at 0 through photoUrl at 6.
     */
    public final static Property[] __ALL_PROPERTIES = new Property[]{
            id,
            username,
            recordId,
            createTime,
            theme,
            content,
            photoUrl
    };

    public final static Property __ID_PROPERTY = id;

    @Override
    public Class<AnnouncementEntity> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    public Property getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<AnnouncementEntity> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<AnnouncementEntity> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public int getEntityId() {
        return 4;
    }
}
