/*
 * Immutable version triple whose equality, hash and ordering all use one packed int built in the
 * constructor; toString gives the dotted form.
 */
package app.common;

import ranges.IntegerRange;
import support.Checks;
import support.ConstructorMarker;

// Version of major, minor and patch, each in 0..255, encoded into one int for comparison.
public final class Version implements Comparable<Version> {

    /**
     * Built by VersionHolder, so it equals new Version(1, 8, 22).
     */
    public static final Version DEFAULT = VersionHolder.defaultVersion();
    public static final Companion Companion = new Companion(null);

    private final int major;
    private final int minor;
    private final int patch;
    private final int code;

    public Version(int major, int minor, int patch){
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.code = encode(major, minor, patch);
    }

    private int encode(int major, int minor, int patch) {
        // Each component must fit in one byte so the packed fields cannot overlap; a value such as
        // 256 throws IllegalArgumentException.
        if (!new IntegerRange(0, 255).contains(major) || !new IntegerRange(0, 255).contains(minor) || !new IntegerRange(0, 255).contains(patch)) {
            throw new IllegalArgumentException("Version components are out of range: " + major + "." + minor + "." + patch);
        }
        // Major goes in bits 16-23, minor in 8-15 and patch in 0-7: 1.8.22 becomes
        // 65536+2048+22=67606.
        return (major << 16) + (minor << 8) + patch;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Version other = obj instanceof Version ? (Version) obj : null;
        if (other == null) {
            return false;
        }
        return this.code == other.code;
    }

    @Override
    public int compareTo(Version other) {
        Checks.checkParameterNotNull(other, "other");
        // Codes lie within 0..16777215, so the difference cannot overflow and its sign matches
        // component-wise ordering.
        return this.code - other.code;
    }

    @Override
    public int hashCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(ConstructorMarker marker) {
            this();
        }
    }
}
