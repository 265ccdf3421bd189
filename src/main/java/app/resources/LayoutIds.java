/*
 * One int layout id, a constant inlined wherever it is read.
 */
package app.resources;

public final class LayoutIds
{

    public static final int layoutId = 0x7F07009F;

}
