// Stand-in for ObjectBox (io.objectbox.BoxStoreBuilder): collects the model and the entities, then opens the in-memory BoxStore.
package io.objectbox;

import java.util.ArrayList;
import java.util.List;

public class BoxStoreBuilder {
    final byte[] model;
    final List<EntityInfo<?>> entities = new ArrayList<>();
    Object context;

    public BoxStoreBuilder(byte[] model) {
        this.model = model;
    }

    public void entity(EntityInfo<?> entityInfo) {
        entities.add(entityInfo);
    }

    public BoxStoreBuilder androidContext(Object context) {
        this.context = context;
        return this;
    }

    public BoxStore build() {
        return new BoxStore(this);
    }
}
