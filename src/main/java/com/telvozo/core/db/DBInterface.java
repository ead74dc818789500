/*
 * Declares a generic add, remove, list, fetch, update and clear contract over untyped objects.
 */
package com.telvozo.core.db;

import java.util.List;

/**
 * @描述 CloudDB 接口
 **/
public interface DBInterface {
    long add(Object object);

    int remove(String id);

    int remove(Object object);

    List getAll();

    Object getEntityById(String id);

    int update(Object object);

    void clear();
}
