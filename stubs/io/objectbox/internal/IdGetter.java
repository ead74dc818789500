// Stand-in for ObjectBox (io.objectbox.internal.IdGetter): reads the key of an entity.
package io.objectbox.internal;

public interface IdGetter<T> {
    long getId(T object);
}
