/*
 * Two int string ids, constants inlined wherever they are read.
 */
package app.resources;

public final class StringIds
{

    public static final int stringIdFirst = 0x7F0F0035;

    public static final int stringIdSecond = 0x7F0F0036;

}
