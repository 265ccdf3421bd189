/*
 * One int menu id, a constant inlined wherever it is read.
 */
package app.resources;

public final class MenuIds
{

    public static final int menuId = 0x7F090002;

}
