/*
 * Holds two kinds of constants: int positions in the attrIndex fields and arrays of attribute ids
 * in the styleableArray fields. A caller pairs one array with one position to read a single id
 * from that array, so a position means nothing on its own. The same value, such as 0, serves many
 * arrays. Each array lists its ids in strictly ascending numeric order, and a position must stay
 * below the length of the array it is used with. The class has no methods and only supplies data.
 */
package app.resources;

/** Attribute indices and the styleable attribute id arrays they index into. */
public final class AttrIds
{

    /**
     * Position 0 is valid for every array here, since each holds at least one entry; eleven other
     * attrIndex fields also hold 0, so a field's value alone does not tell which array it is meant
     * for.
     */
    public static final int attrIndex01 = 0;

    /**
     * As a static final int set to a constant, this value is copied into each class that reads it
     * when that class is compiled, so a change here takes effect there only after those classes
     * are recompiled.
     */
    public static final int attrIndex02 = 1;

    public static final int attrIndex03 = 2;

    public static final int attrIndex04 = 3;

    public static final int attrIndex05 = 4;

    public static final int attrIndex06 = 5;

    public static final int attrIndex07 = 6;

    public static final int attrIndex08 = 7;

    /**
     * attrIndex01 through attrIndex09 count 0 to 8 on consecutive fields; the next field drops
     * back to 0 instead of going on to 9, and attrIndex11 picks up 9.
     */
    public static final int attrIndex09 = 8;

    /**
     * This restart begins a second ascending run (0, 1, 2, ...) that alternates field by field
     * with the first run, which carries on at attrIndex11 = 9 and attrIndex13 = 11; no field
     * between them holds 10.
     */
    public static final int attrIndex10 = 0;

    public static final int attrIndex11 = 9;

    public static final int attrIndex12 = 1;

    /**
     * Position 11 needs an array of at least 12 entries; read against styleableArray12, which has
     * 7, it would throw ArrayIndexOutOfBoundsException.
     */
    public static final int attrIndex13 = 11;

    public static final int attrIndex14 = 2;

    public static final int attrIndex15 = 0;

    /**
     * From here the fields alternate between two runs: attrIndex16 to attrIndex23 read 12, 3, 13,
     * 4, 14, 5, 15, 6.
     */
    public static final int attrIndex16 = 12;

    public static final int attrIndex17 = 3;

    public static final int attrIndex18 = 13;

    public static final int attrIndex19 = 4;

    public static final int attrIndex20 = 14;

    public static final int attrIndex21 = 5;

    public static final int attrIndex22 = 15;

    public static final int attrIndex23 = 6;

    /**
     * Another 0 falls between 15 and 16 of the longer run, starting a third sequence woven among
     * the other two; it goes on at attrIndex27 = 1 and attrIndex30 = 2.
     */
    public static final int attrIndex24 = 0;

    public static final int attrIndex25 = 16;

    public static final int attrIndex26 = 7;

    public static final int attrIndex27 = 1;

    public static final int attrIndex28 = 17;

    public static final int attrIndex29 = 8;

    public static final int attrIndex30 = 2;

    public static final int attrIndex31 = 18;

    public static final int attrIndex32 = 9;

    public static final int attrIndex33 = 19;

    public static final int attrIndex34 = 10;

    /**
     * A value of 20 fits only arrays with at least 21 entries: styleableArray01, 13, 14, 20, 41,
     * 43, 58, 60 and 62.
     */
    public static final int attrIndex35 = 20;

    public static final int attrIndex36 = 11;

    public static final int attrIndex37 = 21;

    public static final int attrIndex38 = 12;

    public static final int attrIndex39 = 0;

    /**
     * Position 22 needs at least 23 entries; styleableArray13 has exactly 22 and cannot take it,
     * while styleableArray43, with 23, can, where it reaches the last id.
     */
    public static final int attrIndex40 = 22;

    public static final int attrIndex41 = 1;

    public static final int attrIndex42 = 23;

    public static final int attrIndex43 = 0;

    public static final int attrIndex44 = 2;

    /**
     * Position 24 needs at least 25 entries, and styleableArray58 has exactly 25, so there it
     * picks the final id.
     */
    public static final int attrIndex45 = 24;

    public static final int attrIndex46 = 25;

    public static final int attrIndex47 = 0;

    public static final int attrIndex48 = 26;

    public static final int attrIndex49 = 1;

    /**
     * 27 is the largest position in the class, and only six arrays are long enough for it:
     * styleableArray01, 14, 20, 41, 60 and 62; styleableArray60 has exactly 28 entries, so 27
     * lands on its last id.
     */
    public static final int attrIndex50 = 27;

    public static final int attrIndex51 = 2;

    public static final int attrIndex52 = 0;

    public static final int attrIndex53 = 3;

    /**
     * Between attrIndex52 and attrIndex60 the small values 0, 1 and 2 recur several times in quick
     * succession, mixed with a run 3, 4, 5 carried by attrIndex53, attrIndex56 and attrIndex59.
     */
    public static final int attrIndex54 = 0;

    public static final int attrIndex55 = 1;

    public static final int attrIndex56 = 4;

    public static final int attrIndex57 = 1;

    public static final int attrIndex58 = 2;

    public static final int attrIndex59 = 5;

    public static final int attrIndex60 = 2;

    public static final int attrIndex61 = 6;

    /**
     * attrIndex61 to attrIndex63 leave the alternating pattern and count 6, 7, 8 on consecutive
     * fields.
     */
    public static final int attrIndex62 = 7;

    public static final int attrIndex63 = 8;

    public static final int attrIndex64 = 0;

    public static final int attrIndex65 = 9;

    public static final int attrIndex66 = 1;

    public static final int attrIndex67 = 0;

    /**
     * From attrIndex67 two runs alternate again, one climbing 10, 11, 12, ... and one climbing 1,
     * 2, 3, ..., until attrIndex85 starts a third run at 0.
     */
    public static final int attrIndex68 = 10;

    public static final int attrIndex69 = 1;

    public static final int attrIndex70 = 11;

    public static final int attrIndex71 = 2;

    public static final int attrIndex72 = 12;

    public static final int attrIndex73 = 3;

    public static final int attrIndex74 = 13;

    public static final int attrIndex75 = 4;

    public static final int attrIndex76 = 14;

    public static final int attrIndex77 = 5;

    public static final int attrIndex78 = 15;

    public static final int attrIndex79 = 6;

    public static final int attrIndex80 = 16;

    public static final int attrIndex81 = 7;

    public static final int attrIndex82 = 17;

    public static final int attrIndex83 = 8;

    public static final int attrIndex84 = 18;

    /**
     * From here three runs rotate in groups of three fields; for example, attrIndex86 to
     * attrIndex91 read 9, 19, 1, 10, 20, 2.
     */
    public static final int attrIndex85 = 0;

    public static final int attrIndex86 = 9;

    public static final int attrIndex87 = 19;

    public static final int attrIndex88 = 1;

    public static final int attrIndex89 = 10;

    public static final int attrIndex90 = 20;

    public static final int attrIndex91 = 2;

    public static final int attrIndex92 = 11;

    public static final int attrIndex93 = 21;

    public static final int attrIndex94 = 3;

    public static final int attrIndex95 = 12;

    public static final int attrIndex96 = 22;

    /**
     * The short run ends at 3 with attrIndex94, and only two runs remain, alternating 13, 23, 14,
     * 24, 15 through attrIndex101.
     */
    public static final int attrIndex97 = 13;

    public static final int attrIndex98 = 23;

    public static final int attrIndex99 = 14;

    public static final int attrIndex100 = 24;

    /**
     * The last index field, 15, fits every array with at least 16 entries; styleableArray22, 39
     * and 59 have exactly 16, so there it picks the final id.
     */
    public static final int attrIndex101 = 15;

    /**
     * Holds 29 ids. The same id can sit at different positions in different arrays: 0x7F0300FF is
     * at position 13 here but at position 3 in styleableArray04, so a position must be read
     * against the array it was chosen for.
     */
    public static final int[] styleableArray01 = new int[]
    {
        0x7F030037, 0x7F030038, 0x7F030039, 0x7F0300A6,
        0x7F0300A7, 0x7F0300A8, 0x7F0300A9, 0x7F0300AA,
        0x7F0300AB, 0x7F0300B9, 0x7F0300BE, 0x7F0300BF,
        0x7F0300D2, 0x7F0300FF, 0x7F030104, 0x7F030109,
        0x7F03010A, 0x7F03010C, 0x7F030118, 0x7F030122,
        0x7F030183, 0x7F03018F, 0x7F0301A2, 0x7F0301A6,
        0x7F0301A7, 0x7F0301DA, 0x7F0301DD, 0x7F030223,
        0x7F03022D
    };

    /**
     * With one entry, only position 0 is valid here; the same id also opens styleableArray27 and
     * styleableArray37 at position 0.
     */
    public static final int[] styleableArray02 = new int[]
    {
        0x010100B3
    };

    /**
     * Its only id is also the first entry of styleableArray19.
     */
    public static final int[] styleableArray03 = new int[]
    {
        0x0101013F
    };

    /**
     * Of its six ids, five also occur in styleableArray01 but at different positions.
     */
    public static final int[] styleableArray04 = new int[]
    {
        0x7F030037, 0x7F030038, 0x7F03008D, 0x7F0300FF,
        0x7F0301DD, 0x7F03022D
    };

    public static final int[] styleableArray05 = new int[]
    {
        0x7F0300D9, 0x7F030119
    };

    /**
     * The final modifier fixes only the reference; elements can still be assigned, and because
     * this is one shared static array, such a write is seen by every reader.
     */
    public static final int[] styleableArray06 = new int[]
    {
        0x010100F2, 0x7F03005B, 0x7F03005C, 0x7F030178,
        0x7F030179, 0x7F03018C, 0x7F0301C2, 0x7F0301C3
    };

    public static final int[] styleableArray07 = new int[]
    {
        0x010100D4, 0x0101048F, 0x01010540, 0x7F0300D2,
        0x7F0300DA, 0x7F030171
    };

    public static final int[] styleableArray08 = new int[]
    {
        0x7F0301D0, 0x7F0301D1, 0x7F0301D2, 0x7F0301D3
    };

    public static final int[] styleableArray09 = new int[]
    {
        0x7F03016F, 0x7F030170
    };

    public static final int[] styleableArray10 = new int[]
    {
        0x01010119, 0x7F0301CD, 0x7F030221, 0x7F030222
    };

    public static final int[] styleableArray11 = new int[]
    {
        0x01010142, 0x7F03021E, 0x7F03021F, 0x7F030220
    };

    public static final int[] styleableArray12 = new int[]
    {
        0x01010034, 0x0101016D, 0x0101016E, 0x0101016F,
        0x01010170, 0x01010392, 0x01010393
    };

    public static final int[] styleableArray13 = new int[]
    {
        0x01010034, 0x7F030032, 0x7F030033, 0x7F030034,
        0x7F030035, 0x7F030036, 0x7F0300C3, 0x7F0300C4,
        0x7F0300C5, 0x7F0300C6, 0x7F0300C8, 0x7F0300C9,
        0x7F0300CA, 0x7F0300CB, 0x7F0300D3, 0x7F0300ED,
        0x7F0300F0, 0x7F0300F9, 0x7F03012B, 0x7F030172,
        0x7F0301FD, 0x7F030217
    };

    /**
     * At 127 ids this is by far the longest array, so every attrIndex value, up to the maximum of
     * 27, is in range for it.
     */
    public static final int[] styleableArray14 = new int[]
    {
        0x01010057, 0x010100AE, 0x7F030000, 0x7F030001,
        0x7F030002, 0x7F030003, 0x7F030004, 0x7F030005,
        0x7F030006, 0x7F030007, 0x7F030008, 0x7F030009,
        0x7F03000A, 0x7F03000B, 0x7F03000C, 0x7F03000E,
        0x7F03000F, 0x7F030010, 0x7F030011, 0x7F030012,
        0x7F030013, 0x7F030014, 0x7F030015, 0x7F030016,
        0x7F030017, 0x7F030018, 0x7F030019, 0x7F03001A,
        0x7F03001B, 0x7F03001C, 0x7F03001D, 0x7F03001E,
        0x7F03001F, 0x7F030020, 0x7F030023, 0x7F030027,
        0x7F030028, 0x7F030029, 0x7F03002A, 0x7F030031,
        0x7F030046, 0x7F030054, 0x7F030055, 0x7F030056,
        0x7F030057, 0x7F030058, 0x7F03005E, 0x7F03005F,
        0x7F03006D, 0x7F030072, 0x7F030093, 0x7F030094,
        0x7F030095, 0x7F030096, 0x7F030097, 0x7F030098,
        0x7F030099, 0x7F03009A, 0x7F03009B, 0x7F03009E,
        0x7F0300B2, 0x7F0300BB, 0x7F0300BC, 0x7F0300BD,
        0x7F0300C0, 0x7F0300C2, 0x7F0300CD, 0x7F0300CE,
        0x7F0300CF, 0x7F0300D0, 0x7F0300D1, 0x7F030109,
        0x7F030117, 0x7F030174, 0x7F030175, 0x7F030176,
        0x7F030177, 0x7F03017A, 0x7F03017B, 0x7F03017C,
        0x7F03017D, 0x7F03017E, 0x7F03017F, 0x7F030180,
        0x7F030181, 0x7F030182, 0x7F030199, 0x7F03019A,
        0x7F03019B, 0x7F0301A1, 0x7F0301A3, 0x7F0301AB,
        0x7F0301AC, 0x7F0301AD, 0x7F0301AE, 0x7F0301B9,
        0x7F0301BA, 0x7F0301BB, 0x7F0301BC, 0x7F0301CA,
        0x7F0301CB, 0x7F0301E1, 0x7F030208, 0x7F030209,
        0x7F03020A, 0x7F03020B, 0x7F03020D, 0x7F03020E,
        0x7F03020F, 0x7F030210, 0x7F030213, 0x7F030214,
        0x7F03022F, 0x7F030230, 0x7F030231, 0x7F030232,
        0x7F03023A, 0x7F03023C, 0x7F03023D, 0x7F03023E,
        0x7F03023F, 0x7F030240, 0x7F030241, 0x7F030242,
        0x7F030243, 0x7F030244, 0x7F030245
    };

    public static final int[] styleableArray15 = new int[]
    {
        0x7F03003A, 0x7F0300E2, 0x7F0300E3, 0x7F0300E4,
        0x7F0300E5, 0x7F030105
    };

    public static final int[] styleableArray16 = new int[]
    {
        0x7F0300D2, 0x7F03011C, 0x7F03011E, 0x7F030120,
        0x7F030121, 0x7F030125, 0x7F030126, 0x7F030127,
        0x7F03012A, 0x7F03018B
    };

    public static final int[] styleableArray17 = new int[]
    {
        0x7F030040, 0x7F030041, 0x7F030043, 0x7F030044
    };

    public static final int[] styleableArray18 = new int[]
    {
        0x7F03002C
    };

    public static final int[] styleableArray19 = new int[]
    {
        0x0101013F, 0x01010140, 0x7F030062, 0x7F030063,
        0x7F030064, 0x7F030065, 0x7F030066, 0x7F030067,
        0x7F0300AC, 0x7F0300AD, 0x7F0300AE, 0x7F0300AF,
        0x7F0300B0
    };

    /**
     * With 34 ids this is the second longest array.
     */
    public static final int[] styleableArray20 = new int[]
    {
        0x01010034, 0x010100AB, 0x0101011F, 0x0101014F,
        0x010101E5, 0x7F03006F, 0x7F030070, 0x7F030071,
        0x7F030073, 0x7F030074, 0x7F030075, 0x7F030077,
        0x7F030078, 0x7F030079, 0x7F03007A, 0x7F03007B,
        0x7F03007C, 0x7F030081, 0x7F030082, 0x7F030083,
        0x7F030086, 0x7F030087, 0x7F030088, 0x7F030089,
        0x7F03008A, 0x7F03008B, 0x7F03008C, 0x7F030103,
        0x7F03010D, 0x7F030111, 0x7F0301B0, 0x7F0301C0,
        0x7F030215, 0x7F030218
    };

    public static final int[] styleableArray21 = new int[]
    {
        0x7F03006E, 0x7F03007D, 0x7F03007E, 0x7F03007F,
        0x7F0301C4, 0x7F0301C5
    };

    public static final int[] styleableArray22 = new int[]
    {
        0x7F030090, 0x7F030091, 0x7F0300B1, 0x7F0300DB,
        0x7F0300DC, 0x7F0300DD, 0x7F0300DE, 0x7F0300DF,
        0x7F0300E0, 0x7F0300E1, 0x7F0301B4, 0x7F0301B6,
        0x7F0301D5, 0x7F030223, 0x7F030224, 0x7F03022E
    };

    public static final int[] styleableArray23 = new int[]
    {
        0x7F030131, 0x7F030132
    };

    public static final int[] styleableArray24 = new int[]
    {
        0x010101A5, 0x0101031F, 0x01010647, 0x7F03002D,
        0x7F030129
    };

    public static final int[] styleableArray25 = new int[]
    {
        0x01010107, 0x7F030059, 0x7F030060, 0x7F030061
    };

    public static final int[] styleableArray26 = new int[]
    {
        0x7F030128, 0x7F0301D4
    };

    public static final int[] styleableArray27 = new int[]
    {
        0x010100B3, 0x7F03012E, 0x7F03012F, 0x7F030130,
        0x7F03015F, 0x7F030169, 0x7F03016A
    };

    /**
     * Its two ids are the first two of styleableArray41, so positions 0 and 1 pick the same ids in
     * both arrays.
     */
    public static final int[] styleableArray28 = new int[]
    {
        0x7F030049, 0x7F03004A
    };

    public static final int[] styleableArray29 = new int[]
    {
        0x7F03002F, 0x7F030030, 0x7F03003C, 0x7F030092,
        0x7F0300C7, 0x7F0300FC, 0x7F0301C9, 0x7F03021A
    };

    public static final int[] styleableArray30 = new int[]
    {
        0x7F03003A, 0x7F03003B, 0x7F030045, 0x7F0300D2,
        0x7F0300E6, 0x7F0300E7, 0x7F030103, 0x7F03010B,
        0x7F030189, 0x7F0301A5, 0x7F0301B0, 0x7F0301C0,
        0x7F030238
    };

    public static final int[] styleableArray31 = new int[]
    {
        0x7F03003F
    };

    public static final int[] styleableArray32 = new int[]
    {
        0x7F030123, 0x7F030173
    };

    public static final int[] styleableArray33 = new int[]
    {
        0x7F0300F1, 0x7F0300F2, 0x7F0300F3, 0x7F0300F4,
        0x7F0300F5, 0x7F0300F6, 0x7F0300F7
    };

    public static final int[] styleableArray34 = new int[]
    {
        0x01010532, 0x01010533, 0x0101053F, 0x0101056F,
        0x01010570, 0x7F0300EF, 0x7F0300F8, 0x7F0300F9,
        0x7F0300FA, 0x7F030237
    };

    public static final int[] styleableArray35 = new int[]
    {
        0x01010109, 0x01010200, 0x7F0300FB
    };

    public static final int[] styleableArray36 = new int[]
    {
        0x010100AF, 0x010100C4, 0x01010126, 0x01010127,
        0x01010128, 0x7F0300BF, 0x7F0300C1, 0x7F03018A,
        0x7F0301BF
    };

    public static final int[] styleableArray37 = new int[]
    {
        0x010100B3, 0x010100F4, 0x010100F5, 0x01010181
    };

    public static final int[] styleableArray38 = new int[]
    {
        0x010102AC, 0x010102AD
    };

    public static final int[] styleableArray39 = new int[]
    {
        0x010101B7, 0x010101B8, 0x010101B9, 0x010101BA,
        0x7F03003A, 0x7F03003B, 0x7F0300B4, 0x7F03010C,
        0x7F03010E, 0x7F03010F, 0x7F030110, 0x7F030112,
        0x7F030113, 0x7F0301B0, 0x7F0301D6, 0x7F0301D7
    };

    /**
     * Its two ids are the last two entries of styleableArray39: positions 14 and 15 there, but 0
     * and 1 here.
     */
    public static final int[] styleableArray40 = new int[]
    {
        0x7F0301D6, 0x7F0301D7
    };

    public static final int[] styleableArray41 = new int[]
    {
        0x7F030049, 0x7F03004A, 0x7F030076, 0x7F030080,
        0x7F030084, 0x7F030093, 0x7F030094, 0x7F03009A,
        0x7F03009B, 0x7F03009D, 0x7F0300D1, 0x7F0300EE,
        0x7F030185, 0x7F030186, 0x7F030190, 0x7F0301B5,
        0x7F0301C6, 0x7F0301F9, 0x7F0301FE, 0x7F0301FF,
        0x7F030200, 0x7F030201, 0x7F030202, 0x7F030203,
        0x7F030204, 0x7F030205, 0x7F030206, 0x7F030207,
        0x7F03020C, 0x7F030211, 0x7F030212, 0x7F030216
    };

    public static final int[] styleableArray42 = new int[]
    {
        0x0101000E, 0x010100D0, 0x01010194, 0x010101DE,
        0x010101DF, 0x010101E0
    };

    public static final int[] styleableArray43 = new int[]
    {
        0x01010002, 0x0101000E, 0x010100D0, 0x01010106,
        0x01010194, 0x010101DE, 0x010101DF, 0x010101E1,
        0x010101E2, 0x010101E3, 0x010101E4, 0x010101E5,
        0x0101026F, 0x7F03000D, 0x7F030021, 0x7F030022,
        0x7F03002E, 0x7F0300A5, 0x7F030112, 0x7F030113,
        0x7F030192, 0x7F0301BE, 0x7F030233
    };

    public static final int[] styleableArray44 = new int[]
    {
        0x010100AE, 0x0101012C, 0x0101012D, 0x0101012E,
        0x0101012F, 0x01010130, 0x01010131, 0x7F0301A4,
        0x7F0301D8
    };

    public static final int[] styleableArray45 = new int[]
    {
        0x010100D4, 0x010100DD, 0x0101011F, 0x7F0300D2,
        0x7F0300FE, 0x7F03011C, 0x7F03011D, 0x7F03011F,
        0x7F030121, 0x7F030124, 0x7F030127, 0x7F03018B
    };

    public static final int[] styleableArray46 = new int[]
    {
        0x01010176, 0x010102C9, 0x7F030194
    };

    public static final int[] styleableArray47 = new int[]
    {
        0x7F0301CF
    };

    public static final int[] styleableArray48 = new int[]
    {
        0x7F030195, 0x7F030198
    };

    public static final int[] styleableArray49 = new int[]
    {
        0x010100C4, 0x010100F1, 0x7F0300E8, 0x7F0300E9,
        0x7F0300EA, 0x7F0300EB, 0x7F0300EC, 0x7F03012D,
        0x7F0301AF, 0x7F0301C8, 0x7F0301CE
    };

    public static final int[] styleableArray50 = new int[]
    {
        0x7F03011A
    };

    public static final int[] styleableArray51 = new int[]
    {
        0x7F030042
    };

    public static final int[] styleableArray52 = new int[]
    {
        0x010100DA, 0x0101011F, 0x01010220, 0x01010264,
        0x7F030086, 0x7F0300A1, 0x7F0300BA, 0x7F0300FD,
        0x7F030114, 0x7F03012C, 0x7F0301A8, 0x7F0301A9,
        0x7F0301B7, 0x7F0301B8, 0x7F0301D9, 0x7F0301DE,
        0x7F03023B
    };

    /**
     * Its first id also sits in styleableArray41, at position 16.
     */
    public static final int[] styleableArray53 = new int[]
    {
        0x7F0301C6, 0x7F0301C7
    };

    public static final int[] styleableArray54 = new int[]
    {
        0x0101011F, 0x7F0300D2, 0x7F030187
    };

    public static final int[] styleableArray55 = new int[]
    {
        0x010100B2, 0x01010176, 0x0101017B, 0x01010262,
        0x7F0301A2
    };

    public static final int[] styleableArray56 = new int[]
    {
        0x01010124, 0x01010125, 0x01010142, 0x7F0301C1,
        0x7F0301CC, 0x7F0301DF, 0x7F0301E0, 0x7F0301E2,
        0x7F03021B, 0x7F03021C, 0x7F03021D, 0x7F030234,
        0x7F030235, 0x7F030236
    };

    public static final int[] styleableArray57 = new int[]
    {
        0x01010002, 0x010100F2, 0x0101014F
    };

    public static final int[] styleableArray58 = new int[]
    {
        0x7F0301E3, 0x7F0301E4, 0x7F0301E5, 0x7F0301E6,
        0x7F0301E7, 0x7F0301E8, 0x7F0301E9, 0x7F0301EA,
        0x7F0301EB, 0x7F0301EC, 0x7F0301ED, 0x7F0301EE,
        0x7F0301EF, 0x7F0301F0, 0x7F0301F1, 0x7F0301F2,
        0x7F0301F3, 0x7F0301F4, 0x7F0301F5, 0x7F0301F6,
        0x7F0301F7, 0x7F0301F8, 0x7F0301FA, 0x7F0301FB,
        0x7F0301FC
    };

    public static final int[] styleableArray59 = new int[]
    {
        0x01010095, 0x01010096, 0x01010097, 0x01010098,
        0x0101009A, 0x0101009B, 0x01010161, 0x01010162,
        0x01010163, 0x01010164, 0x010103AC, 0x01010585,
        0x7F0300F0, 0x7F0300F9, 0x7F0301FD, 0x7F030217
    };

    public static final int[] styleableArray60 = new int[]
    {
        0x0101009A, 0x01010150, 0x7F03004B, 0x7F03004C,
        0x7F03004D, 0x7F03004E, 0x7F03004F, 0x7F030050,
        0x7F030051, 0x7F030052, 0x7F030053, 0x7F0300B5,
        0x7F0300B6, 0x7F0300B7, 0x7F0300B8, 0x7F0300D7,
        0x7F0300D8, 0x7F030100, 0x7F030101, 0x7F030102,
        0x7F030106, 0x7F030107, 0x7F030108, 0x7F03019C,
        0x7F03019D, 0x7F03019E, 0x7F03019F, 0x7F0301A0
    };

    /**
     * With three entries, only positions 0 to 2 are in range here.
     */
    public static final int[] styleableArray61 = new int[]
    {
        0x01010034, 0x7F0300D5, 0x7F0300D6
    };

    public static final int[] styleableArray62 = new int[]
    {
        0x010100AF, 0x01010140, 0x7F03005A, 0x7F03008E,
        0x7F03008F, 0x7F0300A6, 0x7F0300A7, 0x7F0300A8,
        0x7F0300A9, 0x7F0300AA, 0x7F0300AB, 0x7F030183,
        0x7F030184, 0x7F030188, 0x7F03018B, 0x7F03018D,
        0x7F03018E, 0x7F0301A2, 0x7F0301DA, 0x7F0301DB,
        0x7F0301DC, 0x7F030223, 0x7F030225, 0x7F030226,
        0x7F030227, 0x7F030228, 0x7F030229, 0x7F03022A,
        0x7F03022B, 0x7F03022C
    };

    public static final int[] styleableArray63 = new int[]
    {
        0x01010000, 0x010100DA, 0x7F030196, 0x7F030197,
        0x7F030219
    };

    public static final int[] styleableArray64 = new int[]
    {
        0x010100D4, 0x7F03003A, 0x7F03003B
    };

    /**
     * Ids are kept in ascending order; inserting one mid-array shifts every later id up by one, so
     * any attrIndex value already chosen for those later ids would then pick a different id.
     */
    public static final int[] styleableArray65 = new int[]
    {
        0x010100D0, 0x010100F2, 0x010100F3
    };

}
