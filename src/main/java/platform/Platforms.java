package platform;

/** Platform-specific operations; CURRENT is the one for this runtime. */
public class Platforms {
    public static final Platforms CURRENT = new Platforms();

    public void addSuppressed(Throwable cause, Throwable exception) {
        cause.addSuppressed(exception);
    }
}
