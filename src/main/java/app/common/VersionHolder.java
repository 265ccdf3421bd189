/*
 * Supplies the fixed default version 1.8.22; each call builds a new instance.
 */
package app.common;

final class VersionHolder {

    public static final VersionHolder INSTANCE = new VersionHolder();

    private VersionHolder() {
    }

    public static final Version defaultVersion() {
        return new Version(1, 8, 22);
    }
}
