/*
 * Holds the integer tables the Barrier view hands to obtainStyledAttributes, plus named positions
 * into them. Barrier.init reads barrierAttrIds through a TypedArray and compares each index the
 * TypedArray reports with allowsGoneWidgets and barrierDirection, so those two constants must stay
 * aligned with the order of that array. Every constant below the arrays is a position within an
 * array, not an attribute id, so reordering or inserting an array entry shifts which entry each
 * constant points at. Nothing here keeps state or runs code.
 */
package barrier;

/**
 * Only static members: no methods, no instance fields.
 */
public final class BarrierStyleable {
  
  /** Attributes that can be used with a Barrier. */
  public static final int[] barrierAttrIds = {
    16842948, 16843039, 16843040, 16843071, 16843072, 2130903101, 2130903102, 2130903145, 2130903202,
    2130903203, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903355, 2130903356,
    2130903357, 2130903358, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363, 2130903364,
    2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371, 2130903372,
    2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379, 2130903380,
    2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387, 2130903388,
    2130903389, 2130903390, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396, 2130903397,
    2130903398, 2130903399, 2130903403
  };
  
  /**
   * Two entries, in ascending order, neither of which appears in barrierAttrIds, so a TypedArray
   * built from barrierAttrIds never reports them.
   */
  public static final int[] barrierExtraAttrIds = {
    2130903204, 2130903252
  };
  
  /**
   * Eighty entries in ascending order that cover every entry of barrierAttrIds except 2130903202
   * and 2130903403 and add further ones. Positions here do not match positions in barrierAttrIds,
   * so an index taken from one array cannot be used on the other: position 5 here holds 16842999,
   * while barrierAttrIds holds 2130903101 there.
   */
  public static final int[] barrierFullAttrIds = {
    16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
    16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
    16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130903101, 2130903102,
    2130903145, 2130903203, 2130903350, 2130903351, 2130903352, 2130903353, 2130903354, 2130903355,
    2130903356, 2130903357, 2130903358, 2130903359, 2130903360, 2130903361, 2130903362, 2130903363,
    2130903364, 2130903365, 2130903366, 2130903367, 2130903368, 2130903369, 2130903370, 2130903371,
    2130903372, 2130903373, 2130903374, 2130903375, 2130903376, 2130903377, 2130903378, 2130903379,
    2130903380, 2130903381, 2130903382, 2130903383, 2130903384, 2130903385, 2130903386, 2130903387,
    2130903388, 2130903389, 2130903390, 2130903392, 2130903393, 2130903394, 2130903395, 2130903396,
    2130903397, 2130903398, 2130903399
  };
  
  /**
   * A single entry, equal to the first entry of both barrierAttrIds and barrierFullAttrIds, so
   * index 0 of a TypedArray built from it refers to that same value.
   */
  public static final int[] barrierDefaultAttrIds = {
    16842948
  };
  
  /** Index of the allows-gone-widgets attribute in {@link #barrierAttrIds}. */
  public static final int allowsGoneWidgets = 5;
  /** Index of the barrier direction attribute in {@link #barrierAttrIds}. */
  public static final int barrierDirection = 6;
  /**
   * The names without a digit suffix form one run of positions: A to Z take 26 to 51, and with b
   * to f, i to z and a0 to h0 the run fills 0 to 59 except 5, 6 and 7, which matches the 60
   * entries of barrierAttrIds.
   */
  public static final int barrierAttrA = 26;
  /**
   * The names ending in 0, from k0 through Z0, start a second run that a1 to F1 continue; it spans
   * 0 to 79 with a few gaps, and its top value 79 is past the last position of barrierAttrIds (59)
   * but equals the last position of the 80-entry barrierFullAttrIds.
   */
  public static final int barrierAttrA0 = 20;
  /**
   * A1 to F1 close the second run at 74 to 79.
   */
  public static final int barrierAttrA1 = 74;
  public static final int barrierAttrB = 27;
  public static final int barrierAttrB0 = 21;
  public static final int barrierAttrB1 = 75;
  public static final int barrierAttrC = 28;
  public static final int barrierAttrC0 = 22;
  public static final int barrierAttrC1 = 76;
  public static final int barrierAttrD = 29;
  public static final int barrierAttrD0 = 23;
  public static final int barrierAttrD1 = 77;
  public static final int barrierAttrE = 30;
  public static final int barrierAttrE0 = 24;
  public static final int barrierAttrE1 = 78;
  public static final int barrierAttrF = 31;
  public static final int barrierAttrF0 = 25;
  public static final int barrierAttrF1 = 79;
  public static final int barrierAttrG = 32;
  /**
   * Values repeat across the two runs: barrierAttrA and barrierAttrG0 are both 26, so a number
   * alone does not tell which constant, or which array, it belongs to.
   */
  public static final int barrierAttrG0 = 26;
  public static final int barrierAttrH = 33;
  public static final int barrierAttrH0 = 27;
  public static final int barrierAttrI = 34;
  public static final int barrierAttrI0 = 28;
  public static final int barrierAttrJ = 35;
  public static final int barrierAttrJ0 = 29;
  public static final int barrierAttrK = 36;
  public static final int barrierAttrK0 = 30;
  public static final int barrierAttrL = 37;
  /**
   * The second run skips 31 and 32 between K0 at 30 and L0 at 33.
   */
  public static final int barrierAttrL0 = 33;
  public static final int barrierAttrM = 38;
  public static final int barrierAttrM0 = 34;
  public static final int barrierAttrN = 39;
  public static final int barrierAttrN0 = 35;
  public static final int barrierAttrO = 40;
  public static final int barrierAttrO0 = 36;
  public static final int barrierAttrP = 41;
  public static final int barrierAttrP0 = 37;
  public static final int barrierAttrQ = 42;
  public static final int barrierAttrQ0 = 38;
  public static final int barrierAttrR = 43;
  public static final int barrierAttrR0 = 39;
  public static final int barrierAttrS = 44;
  public static final int barrierAttrS0 = 40;
  public static final int barrierAttrT = 45;
  public static final int barrierAttrT0 = 41;
  public static final int barrierAttrU = 46;
  public static final int barrierAttrU0 = 42;
  public static final int barrierAttrV = 47;
  public static final int barrierAttrV0 = 43;
  public static final int barrierAttrW = 48;
  public static final int barrierAttrW0 = 44;
  public static final int barrierAttrX = 49;
  public static final int barrierAttrX0 = 45;
  public static final int barrierAttrY = 50;
  public static final int barrierAttrY0 = 46;
  public static final int barrierAttrZ = 51;
  public static final int barrierAttrZ0 = 47;
  /**
   * a0 to h0 continue the first run after Z at 51, taking 52 up to 59, the last position of
   * barrierAttrIds.
   */
  public static final int barrierAttra0 = 52;
  /**
   * a1 picks up the second run at 48, right after Z0 at 47, and the lowercase names ending in 1
   * climb by one to z1 at 73.
   */
  public static final int barrierAttra1 = 48;
  /**
   * b to f take positions 0 to 4, the bottom of the first run.
   */
  public static final int barrierAttrb = 0;
  public static final int barrierAttrb0 = 53;
  public static final int barrierAttrb1 = 49;
  public static final int barrierAttrc = 1;
  public static final int barrierAttrc0 = 54;
  public static final int barrierAttrc1 = 50;
  public static final int barrierAttrd = 2;
  public static final int barrierAttrd0 = 55;
  public static final int barrierAttrd1 = 51;
  public static final int barrierAttre = 3;
  public static final int barrierAttre0 = 56;
  public static final int barrierAttre1 = 52;
  public static final int barrierAttrf = 4;
  public static final int barrierAttrf0 = 57;
  public static final int barrierAttrf1 = 53;
  public static final int barrierAttrg0 = 58;
  public static final int barrierAttrg1 = 54;
  public static final int barrierAttrh0 = 59;
  public static final int barrierAttrh1 = 55;
  /**
   * The first run jumps from f at 4 to i at 8: position 5 is allowsGoneWidgets, 6 is
   * barrierDirection, and 7 has no name here.
   */
  public static final int barrierAttri = 8;
  public static final int barrierAttri1 = 56;
  public static final int barrierAttrj = 9;
  public static final int barrierAttrj1 = 57;
  public static final int barrierAttrk = 10;
  /**
   * k0 at 0 starts the second run, which climbs by one through s0 at 8.
   */
  public static final int barrierAttrk0 = 0;
  public static final int barrierAttrk1 = 58;
  public static final int barrierAttrl = 11;
  public static final int barrierAttrl0 = 1;
  public static final int barrierAttrl1 = 59;
  public static final int barrierAttrm = 12;
  public static final int barrierAttrm0 = 2;
  public static final int barrierAttrm1 = 60;
  public static final int barrierAttrn = 13;
  public static final int barrierAttrn0 = 3;
  public static final int barrierAttrn1 = 61;
  public static final int barrierAttro = 14;
  public static final int barrierAttro0 = 4;
  public static final int barrierAttro1 = 62;
  public static final int barrierAttrp = 15;
  public static final int barrierAttrp0 = 5;
  public static final int barrierAttrp1 = 63;
  public static final int barrierAttrq = 16;
  public static final int barrierAttrq0 = 6;
  public static final int barrierAttrq1 = 64;
  public static final int barrierAttrr = 17;
  public static final int barrierAttrr0 = 7;
  public static final int barrierAttrr1 = 65;
  public static final int barrierAttrs = 18;
  public static final int barrierAttrs0 = 8;
  public static final int barrierAttrs1 = 66;
  public static final int barrierAttrt = 19;
  /**
   * The second run skips 9 to 12 between s0 at 8 and t0 at 13.
   */
  public static final int barrierAttrt0 = 13;
  public static final int barrierAttrt1 = 67;
  public static final int barrierAttru = 20;
  public static final int barrierAttru0 = 14;
  public static final int barrierAttru1 = 68;
  public static final int barrierAttrv = 21;
  public static final int barrierAttrv0 = 15;
  public static final int barrierAttrv1 = 69;
  public static final int barrierAttrw = 22;
  public static final int barrierAttrw0 = 16;
  public static final int barrierAttrw1 = 70;
  public static final int barrierAttrx = 23;
  public static final int barrierAttrx0 = 17;
  public static final int barrierAttrx1 = 71;
  public static final int barrierAttry = 24;
  public static final int barrierAttry0 = 18;
  public static final int barrierAttry1 = 72;
  public static final int barrierAttrz = 25;
  public static final int barrierAttrz0 = 19;
  public static final int barrierAttrz1 = 73;
}
