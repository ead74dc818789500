// Stand-in for ObjectBox (io.objectbox.ModelBuilder): writes the entity/property ids of the store model as bytes for BoxStoreBuilder.
package io.objectbox;

import java.nio.charset.StandardCharsets;

public class ModelBuilder {
    // The store matches entities and properties by name and id; the last ids, uids and indexes
    // only matter to a store on disk.
    private final StringBuilder out = new StringBuilder();

    public ModelBuilder lastEntityId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastIndexId(int id, long uid) {
        return this;
    }

    public ModelBuilder lastRelationId(int id, long uid) {
        return this;
    }

    public EntityBuilder entity(String name) {
        return new EntityBuilder(name);
    }

    /**
     * Returns tab-separated "E" and "P" text lines as UTF-8 bytes, not the FlatBuffers model the
     * real ObjectBox ModelBuilder produces.
     */
    public byte[] build() {
        return out.toString().getBytes(StandardCharsets.UTF_8);
    }

    public class EntityBuilder {
        private final String name;
        private final StringBuilder properties = new StringBuilder();
        private PropertyBuilder current;
        private int id;
        private long uid;
        private int flags;

        EntityBuilder(String name) {
            this.name = name;
        }

        public EntityBuilder id(int id, long uid) {
            this.id = id;
            this.uid = uid;
            return this;
        }

        public EntityBuilder lastPropertyId(int id, long uid) {
            return this;
        }

        public EntityBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder property(String name, int type) {
            finishProperty();
            current = new PropertyBuilder(name, type);
            return current;
        }

        public ModelBuilder entityDone() {
            finishProperty();
            out.append("E\t").append(name).append('\t').append(id).append('\t').append(uid)
                    .append('\t').append(flags).append('\n').append(properties);
            return ModelBuilder.this;
        }

        private void finishProperty() {
            if (current != null) {
                properties.append("P\t").append(current.name).append('\t').append(current.id).append('\t')
                        .append(current.type).append('\t').append(current.flags).append('\n');
                current = null;
            }
        }
    }

    public class PropertyBuilder {
        final String name;
        final int type;
        int id;
        int flags;

        PropertyBuilder(String name, int type) {
            this.name = name;
            this.type = type;
        }

        public PropertyBuilder id(int id, long uid) {
            this.id = id;
            return this;
        }

        public PropertyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public PropertyBuilder indexId(int id, long uid) {
            return this;
        }
    }
}
