/**
 * Static lookup tables keyed by small integer codes. Nothing here keeps its own state, but
 * mapSlotCode reads the current state of UnitTable.units on every call, so the same code can map
 * differently at different times.
 */
public final class ItemTable {

    // Tabela de oito valores por índice; índices fora da tabela recebem os valores padrão.
    public static short[] loadStats(short itemIndex) {
        // Each call builds a fresh array, so a caller may change the returned row without
        // affecting later lookups or other callers. Every row, including the default, has exactly
        // eight entries, and any added row must keep that length.
        short[] arrStats;
        // Only indices 20 through 99 have rows. Negative indices, 0 to 19 and 100 upward all fall
        // to the default row. Entries are shorts, so each must stay within -32768 to 32767; the
        // largest here, 12000, fits.
        switch (itemIndex) {
            case 20:
                arrStats = new short[]{ // w=8
                    90, 12000, 999, 85, 85, 85, 85, 70
                };
                break;
            case 21:
                arrStats = new short[]{ // w=8
                    99, 18000, 999, 90, 99, 90, 99, 80
                };
                break;
            case 22:
                arrStats = new short[]{ // w=8
                    90, 12000, 999, 74, 88, 58, 60, 60
                };
                break;
            case 23:
                arrStats = new short[]{ // w=8
                    90, 12000, 999, 78, 85, 30, 75, 60
                };
                break;
            case 24:
                arrStats = new short[]{ // w=8
                    90, 12000, 999, 70, 90, 75, 90, 60
                };
                break;
            case 25:
                arrStats = new short[]{ // w=8
                    90, 12000, 999, 76, 95, 70, 85, 55
                };
                break;

            case 26:
                arrStats = new short[]{ // w=8
                    9, 100, 15, 18, 26, 18, 15, 13
                };
                break;
            case 27:
                arrStats = new short[]{ // w=8
                    12, 140, 38, 24, 36, 19, 18, 15
                };
                break;
            case 28:
                arrStats = new short[]{ // w=8
                    14, 170, 50, 21, 38, 18, 18, 12
                };
                break;
            case 29:
                arrStats = new short[]{ // w=8
                    16, 130, 35, 20, 28, 17, 21, 10
                };
                break;
            case 30:
                arrStats = new short[]{ // w=8
                    19, 165, 150, 29, 38, 22, 40, 9
                };
                break;

            case 31:
                arrStats = new short[]{ // w=8
                    4, 65, 20, 6, 20, 10, 13, 17
                };
                break;
            case 32:
                arrStats = new short[]{ // w=8
                    7, 80, 25, 8, 25, 15, 14, 15
                };
                break;
            case 33:
                arrStats = new short[]{ // w=8
                    16, 140, 70, 28, 28, 18, 19, 14
                };
                break;
            case 34:
                arrStats = new short[]{ // w=8
                    18, 180, 60, 32, 35, 23, 10, 17
                };
                break;
            case 35:
                arrStats = new short[]{ // w=8
                    17, 170, 50, 31, 42, 16, 15, 8
                };
                break;
            case 36:
                arrStats = new short[]{ // w=8
                    11, 110, 60, 19, 25, 17, 15, 9
                };
                break;
            case 37:
                arrStats = new short[]{ // w=8
                    21, 235, 25, 31, 48, 10, 10, 7
                };
                break;
            case 38:
                arrStats = new short[]{ // w=8
                    20, 150, 50, 15, 35, 25, 45, 15
                };
                break;
            case 39:
                arrStats = new short[]{ // w=8
                    22, 200, 100, 33, 45, 30, 30, 17
                };
                break;
            case 40:
                arrStats = new short[]{ // w=8
                    20, 150, 60, 27, 41, 15, 20, 18
                };
                break;
            case 41:
                arrStats = new short[]{ // w=8
                    24, 200, 50, 33, 45, 15, 22, 17
                };
                break;
            case 42:
                arrStats = new short[]{ // w=8
                    26, 250, 60, 36, 48, 20, 23, 18
                };
                break;
            case 43:
                arrStats = new short[]{ // w=8
                    30, 285, 40, 42, 50, 18, 26, 15
                };
                break;
            case 44:
                arrStats = new short[]{ // w=8
                    32, 270, 75, 43, 46, 24, 27, 12
                };
                break;
            case 45:
                arrStats = new short[]{ // w=8
                    40, 345, 230, 42, 45, 52, 54, 16
                };
                break;

            case 46:
                arrStats = new short[]{ // w=8
                    23, 190, 55, 34, 39, 18, 21, 19
                };
                break;
            case 47:
                arrStats = new short[]{ // w=8
                    25, 210, 70, 36, 42, 20, 40, 12
                };
                break;
            case 48:
                arrStats = new short[]{ // w=8
                    27, 240, 50, 37, 46, 25, 41, 16
                };
                break;
            case 49:
                arrStats = new short[]{ // w=8
                    34, 340, 85, 45, 49, 30, 25, 19
                };
                break;
            case 50:
                arrStats = new short[]{ // w=8
                    31, 300, 65, 44, 47, 23, 21, 15
                };
                break;
            case 51:
                arrStats = new short[]{ // w=8
                    32, 280, 70, 39, 48, 19, 25, 18
                };
                break;
            case 52:
                arrStats = new short[]{ // w=8
                    35, 400, 45, 43, 52, 26, 28, 12
                };
                break;
            case 53:
                arrStats = new short[]{ // w=8
                    36, 325, 120, 40, 47, 54, 55, 18
                };
                break;
            case 54:
                arrStats = new short[]{ // w=8
                    37, 350, 130, 47, 48, 40, 45, 21
                };
                break;
            case 55:
                arrStats = new short[]{ // w=8
                    38, 380, 90, 46, 50, 25, 48, 20
                };
                break;
            case 56:
                arrStats = new short[]{ // w=8
                    45, 390, 120, 56, 59, 24, 30, 20
                };
                break;
            case 57:
                arrStats = new short[]{ // w=8
                    49, 460, 150, 65, 68, 34, 46, 21
                };
                break;
            case 58:
                arrStats = new short[]{ // w=8
                    50, 480, 140, 62, 70, 39, 44, 19
                };
                break;
            case 59:
                arrStats = new short[]{ // w=8
                    48, 435, 260, 60, 62, 35, 48, 17
                };
                break;
            case 60:
                arrStats = new short[]{ // w=8
                    60, 550, 400, 66, 73, 58, 70, 16
                };
                break;

            case 61:
                arrStats = new short[]{ // w=8
                    43, 345, 100, 49, 49, 26, 32, 23
                };
                break;
            case 62:
                arrStats = new short[]{ // w=8
                    35, 330, 130, 46, 49, 30, 40, 17
                };
                break;
            case 63:
                arrStats = new short[]{ // w=8
                    46, 430, 140, 59, 63, 27, 41, 20
                };
                break;
            case 64:
                arrStats = new short[]{ // w=8
                    50, 580, 200, 61, 64, 40, 38, 25
                };
                break;
            case 65:
                arrStats = new short[]{ // w=8
                    52, 550, 90, 65, 71, 30, 35, 20
                };
                break;
            case 66:
                arrStats = new short[]{ // w=8
                    52, 530, 130, 64, 67, 28, 50, 21
                };
                break;
            case 67:
                arrStats = new short[]{ // w=8
                    57, 600, 100, 62, 75, 30, 29, 16
                };
                break;
            case 68:
                arrStats = new short[]{ // w=8
                    51, 500, 240, 58, 69, 60, 65, 20
                };
                break;
            case 69:
                arrStats = new short[]{ // w=8
                    58, 535, 250, 69, 68, 41, 51, 21
                };
                break;
            case 70:
                arrStats = new short[]{ // w=8
                    48, 420, 180, 53, 60, 32, 55, 20
                };
                break;
            case 71:
                arrStats = new short[]{ // w=8
                    60, 520, 180, 70, 68, 34, 48, 22
                };
                break;
            case 72:
                arrStats = new short[]{ // w=8
                    65, 580, 200, 76, 73, 40, 58, 23
                };
                break;
            case 73:
                arrStats = new short[]{ // w=8
                    68, 600, 170, 74, 76, 38, 65, 21
                };
                break;
            case 74:
                arrStats = new short[]{ // w=8
                    56, 520, 250, 67, 64, 42, 55, 20
                };
                break;
            case 75:
                arrStats = new short[]{ // w=8
                    75, 655, 800, 76, 77, 65, 78, 19
                };
                break;

            case 76:
                arrStats = new short[]{ // w=8
                    61, 500, 150, 68, 65, 38, 40, 25
                };
                break;
            case 77:
                arrStats = new short[]{ // w=8
                    67, 530, 190, 75, 71, 39, 50, 24
                };
                break;
            case 78:
                arrStats = new short[]{ // w=8
                    64, 575, 220, 74, 74, 46, 60, 22
                };
                break;
            case 79:
                arrStats = new short[]{ // w=8
                    69, 680, 275, 77, 68, 75, 62, 30
                };
                break;
            case 80:
                arrStats = new short[]{ // w=8
                    72, 670, 210, 79, 80, 59, 60, 27
                };
                break;
            case 81:
                arrStats = new short[]{ // w=8
                    67, 635, 260, 75, 75, 37, 54, 23
                };
                break;
            case 82:
                arrStats = new short[]{ // w=8
                    73, 750, 120, 73, 80, 35, 43, 18
                };
                break;
            case 83:
                arrStats = new short[]{ // w=8
                    74, 640, 300, 75, 74, 68, 80, 23
                };
                break;
            case 84:
                arrStats = new short[]{ // w=8
                    79, 720, 380, 80, 80, 56, 80, 26
                };
                break;
            case 85:
                arrStats = new short[]{ // w=8
                    76, 690, 250, 72, 79, 38, 79, 27
                };
                break;

            case 86:
                arrStats = new short[]{ // w=8
                    30, 1200, 999, 28, 31, 12, 28, 40
                };
                break;
            case 87:
                arrStats = new short[]{ // w=8
                    36, 1800, 999, 34, 42, 32, 25, 42
                };
                break;
            case 88:
                arrStats = new short[]{ // w=8
                    50, 2300, 999, 40, 51, 39, 54, 44
                };
                break;
            case 89:
                arrStats = new short[]{ // w=8
                    60, 3000, 999, 48, 51, 50, 59, 48
                };
                break;
            case 90:
                arrStats = new short[]{ // w=8
                    65, 4500, 999, 55, 59, 50, 52, 55
                };
                break;
            case 91:
                arrStats = new short[]{ // w=8
                    70, 5600, 999, 58, 63, 65, 70, 50
                };
                break;
            case 92:
                arrStats = new short[]{ // w=8
                    72, 7000, 999, 61, 70, 22, 50, 45
                };
                break;
            case 93:
                arrStats = new short[]{ // w=8
                    73, 6300, 999, 63, 64, 55, 57, 58
                };
                break;
            case 94:
                arrStats = new short[]{ // w=8
                    80, 8000, 999, 76, 80, 73, 82, 77
                };
                break;
            case 95:
                arrStats = new short[]{ // w=8
                    99, 8000, 999, 50, 66, 75, 70, 55
                };
                break;

            case 96:
                arrStats = new short[]{ // w=8
                    3, 500, 15, 5, 10, 5, 5, 1
                };
                break;
            case 97:
                arrStats = new short[]{ // w=8
                    67, 6000, 999, 50, 63, 52, 60, 60
                };
                break;
            case 98:
                arrStats = new short[]{ // w=8
                    1, 10000, 1, 1, 1, 1, 1, 0
                };
                break;
            case 99:
                arrStats = new short[]{ // w=8
                    80, 7500, 999, 45, 64, 30, 60, 55
                };
                break;

            // An unlisted index gets this row rather than null or an exception, so a caller cannot
            // tell an unknown index from one whose row holds these exact values.
            default:
                /*Valores padrão*/
                arrStats = new short[]{1, 10, 100, 0, 0, 0, 0, 10};
                break;

        }

        return arrStats;
    }

    /**
     * Mapeia um código para outro código; alguns resultados dependem do
     * estado de entradas de {@code UnitTable.units}.
     *
     * @param itemCode o código de entrada.
     * @return o código mapeado, ou -1 quando não há mapeamento.
     */
    public static byte mapSlotCode(final int itemCode) {
        // -1 is kept for every code not listed below, including negatives and anything above 60.
        // Every mapped result lies between 10 and 79, so the byte cast at the end never changes a
        // value.
        int byItemType = -1;

        // Only the codes that consult UnitTable read it. Those reads need UnitTable.units to hold
        // at least 51 entries, with entries 29, 32, 47 and 50 non-null; otherwise they throw
        // ArrayIndexOutOfBoundsException or NullPointerException. Every case ends in break, so the
        // order of cases does not matter.
        switch (itemCode) {
            case 26:
            case 27:
            case 28:
                byItemType = (UnitTable.units[32].state == 4) ? 35 : 22;
                break;

            case 29:
            case 30:
                byItemType = 22;
                break;

            case 32:
            case 33:

                // Both special results need units[32] in state 4. If units[32] is 4 but units[50]
                // is neither 1 nor 4, the fallback 26 is used, the same as when units[32] is not
                // 4.
                if (UnitTable.units[32].state == 4 && UnitTable.units[50].state == 1) {
                    byItemType = 40;
                } else if (UnitTable.units[32].state == 4 && UnitTable.units[50].state == 4) {
                    byItemType = 75;
                } else {
                    byItemType = 26;
                }
                break;

            case 34:
                // Same conditions as for 32 and 33, but the fallback here is 25, not 26.
                if (UnitTable.units[32].state == 4 && UnitTable.units[50].state == 1) {
                    byItemType = 40;
                } else if (UnitTable.units[32].state == 4 && UnitTable.units[50].state == 4) {
                    byItemType = 75;
                } else {
                    byItemType = 25;
                }

                break;

            case 35:
            case 36:
            case 37:
                // This group depends on units[29] instead of units[32].
                byItemType = (UnitTable.units[29].state == 4) ? 34 : 28;
                break;

            case 42:
                byItemType = 43;
                break;

            case 38:
            case 39:
            case 40:
                byItemType = (UnitTable.units[32].state == 4) ? 37 : 31;
                break;

            case 18:
            case 19:
            case 20:
                byItemType = 14;
                break;

            case 45:
            case 46:
            case 47:
                // Codes 45 to 47 and 48 to 50 both depend on units[47] but give different pairs:
                // 69 or 45 here, 65 or 50 below.
                byItemType = (UnitTable.units[47].state == 4) ? 69 : 45;
                break;

            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
                byItemType = 79;
                break;

            case 48:
            case 49:
            case 50:
                byItemType = (UnitTable.units[47].state == 4) ? 65 : 50;
                break;

            case 52:
                byItemType = 51;
                break;

            case 53:
                byItemType = 52;
                break;

            case 54:
                byItemType = 58;
                break;

            case 55:
                byItemType = 58;
                break;

            case 6:
            case 7:
            case 8:
            case 9:
                byItemType = 10;
                break;

            case 21:
            case 22:
                byItemType = 18;
                break;

            case 23:
            case 24:
                byItemType = 20;
                break;

            // 12 maps to itself, so mapping this group's result again still gives 12. By contrast
            // 10, the result for 6 to 9, is not an input here and maps to -1.
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                byItemType = 12;

                break;
        }

        return (byte) byItemType;
    }

    //Normaliza o tipo armazenado pelo código considerando tipos válidos
    public static final byte normalizeCode(final int code) {
        // Codes 0 to 3 and 10 map to themselves, and 11 maps to 9. Codes 12 to 16 map to the code
        // minus 8, so 12 gives 4 and 16 gives 8. Everything else, including 4 to 9, gives -1. The
        // outputs 4 through 9 are therefore not accepted inputs, and normalizing one of them a
        // second time yields -1.
        switch (code) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 10:
                return 10;
            case 11:
                return 9;
            case 12:
                return 4;
            case 13:
                return 5;
            case 14:
                return 6;
            case 15:
                return 7;
            case 16:
                return 8;
        }
        // -1 is the only signal for an unsupported code and is never a normalized value.
        return -1;
    }

}
