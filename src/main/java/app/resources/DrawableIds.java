/*
 * Four int drawable ids, each a constant inlined into the classes that read it.
 */
package app.resources;

public final class DrawableIds
{

    public static final int drawableIdFirst = 0x7F020001;

    public static final int drawableIdSecond = 0x7F020002;

    public static final int drawableIdThird = 0x7F02000E;

    public static final int drawableIdFourth = 0x7F02000F;

}
