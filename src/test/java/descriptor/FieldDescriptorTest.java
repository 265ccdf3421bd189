/*
 * Checks FieldDescriptor's builder and equality. A built descriptor keeps the annotations added
 * before build, and two descriptors are equal when both name and annotations match.
 */
package descriptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class FieldDescriptorTest {

    @Deprecated
    private static class Annotated {
    }

    @Test
    public void builtDescriptorsCopyAnnotationsAndCompareByNameAndAnnotations() {
        Deprecated annotation = Annotated.class.getAnnotation(Deprecated.class);
        FieldDescriptor.Builder builder = FieldDescriptor.builder("field");
        FieldDescriptor plain = builder.build();
        // The builder is reused: plain, built before addAnnotation, stays unannotated, so each
        // build takes only the annotations present at that moment.
        FieldDescriptor annotated = builder.addAnnotation(annotation).build();

        assertNull(plain.getAnnotation(Deprecated.class));
        assertSame(annotation, annotated.getAnnotation(Deprecated.class));
        assertEquals(FieldDescriptor.of("field"), plain);
        assertEquals(FieldDescriptor.of("field").hashCode(), plain.hashCode());
        assertNotEquals(plain, annotated);
        assertNotEquals(FieldDescriptor.of("other"), plain);
        assertEquals(FieldDescriptor.builder("field").addAnnotation(annotation).build(), annotated);
    }
}
