package app.common;

/** Base of LazyFactory. */
public class LazyFactoryBase {
}
