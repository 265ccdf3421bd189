/*
 * Attaches a suppressed exception through the current platform, skipping the case where both
 * arguments are the same object.
 */
package app.common;

import platform.Platforms;
import support.Checks;

class ThrowableUtils {
    public static void addSuppressed(Throwable throwable, Throwable exception) {
        Checks.checkParameterNotNull(throwable, "<this>");
        Checks.checkParameterNotNull(exception, "exception");
        if (throwable == exception) return;
        Platforms.CURRENT.addSuppressed(throwable, exception);
    }
}
