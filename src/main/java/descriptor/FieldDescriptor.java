/*
 * Immutable value object pairing a field name with annotations keyed by their annotation type. A
 * Builder collects annotations and build snapshots them into an unmodifiable map, while of creates
 * a descriptor with none. Equality and hashing use the name and the whole annotation map, so two
 * descriptors match only when both agree.
 */
package descriptor;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FieldDescriptor {
    private final String name;
    private final Map<Class<?>, Object> properties;

    public static final class Builder {
        private Map<Class<?>, Object> annotations = null;
        private final String name;

        Builder(String name) {
            this.name = name;
        }

        public FieldDescriptor build() {
            Map properties;
            // With no addAnnotation call the builder holds no map and shares the empty map;
            // otherwise it copies, so annotations added to the builder later do not change
            // descriptors already built.
            if (this.annotations == null) {
                properties = Collections.emptyMap();
            } else {
                properties = Collections.unmodifiableMap(new HashMap<>(this.annotations));
            }
            return new FieldDescriptor(this.name, properties);
        }

        public <T extends Annotation> Builder addAnnotation(T annotation) {
            if (this.annotations == null) {
                this.annotations = new HashMap();
            }
            // Keyed by annotation type, so adding a second annotation of the same type replaces
            // the first.
            this.annotations.put(annotation.annotationType(), annotation);
            return this;
        }
    }

    private FieldDescriptor(String name, Map<Class<?>, Object> properties) {
        this.name = name;
        this.properties = properties;
    }

    public static Builder builder(String name) {
        return new Builder(name);
    }

    public static FieldDescriptor of(String name) {
        return new FieldDescriptor(name, Collections.emptyMap());
    }

    public String getName() {
        return this.name;
    }

    public <T extends Annotation> T getAnnotation(Class<T> cls) {
        // Returns null when no annotation of that type was added.
        return (T) this.properties.get(cls);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        if (!this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    @Override
    public String toString() {
        return "FieldDescriptor{name=" + this.name + ", properties=" + this.properties.values() + "}";
    }
}
