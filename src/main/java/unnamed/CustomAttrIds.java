/*
 * Pairs each named int array with index constants that pick positions in it. A constant named
 * Group_attr gives the position of that attribute within the Group array, so Favorite_title = 9
 * selects the tenth entry of Favorite. Arrays and constants are fixed at compile time and must
 * stay in step. Reordering an array without its constants makes every lookup by index read a
 * different entry.
 */
package unnamed;

public final class CustomAttrIds {
    public static final int CellLayout_cellHeight = 1;

    public static final int CellLayout_cellWidth = 0;

    public static final int CellLayout_longAxisCells = 7;

    public static final int CellLayout_longAxisEndPadding = 3;

    public static final int CellLayout_longAxisStartPadding = 2;

    public static final int CellLayout_shortAxisCells = 6;

    public static final int CellLayout_shortAxisEndPadding = 5;

    public static final int CellLayout_shortAxisStartPadding = 4;

    /**
     * Eight entries, and the constants 0 to 7 each name one position, from cellWidth at 0 to
     * longAxisCells at 7.
     */
    public static final int[] CellLayout = { 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018 };

    public static final int ClickActionPreference_showDialog = 0;

    /**
     * Single entry, so showDialog at index 0 is the only valid position.
     */
    public static final int[] ClickActionPreference = { 0x7f01000c };

    public static final int DeleteZone_direction = 0;

    /**
     * Single entry read through direction at index 0.
     */
    public static final int[] DeleteZone = { 0x7f010010 };

    public static final int Favorite_action = 10;

    public static final int Favorite_app_category = 19;

    public static final int Favorite_category = 13;

    public static final int Favorite_className = 0;

    public static final int Favorite_container = 2;

    public static final int Favorite_folderPosition = 18;

    public static final int Favorite_icon = 8;

    public static final int Favorite_id = 16;

    public static final int Favorite_maxYCount = 15;

    public static final int Favorite_packageName = 1;

    public static final int Favorite_position = 17;

    public static final int Favorite_screen = 3;

    public static final int Favorite_spanX = 6;

    public static final int Favorite_spanY = 7;

    public static final int Favorite_title = 9;

    public static final int Favorite_type = 12;

    public static final int Favorite_uri = 11;

    public static final int Favorite_widgetViewType = 14;

    public static final int Favorite_x = 4;

    public static final int Favorite_y = 5;

    /**
     * Twenty entries; the Favorite constants cover every index from 0 (className) to 19
     * (app_category) exactly once.
     */
    public static final int[] Favorite = { 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025,
            0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b, 0x7f01002c };

    public static final int GridSlideView_enable = 2;

    public static final int GridSlideView_rowDivider = 1;

    public static final int GridSlideView_stretchMode = 0;

    /**
     * Three entries: stretchMode 0, rowDivider 1 and enable 2.
     */
    public static final int[] GridSlideView = { 0x7f010000, 0x7f010001,
            0x7f010002 };

    public static final int ListPreferenceMultiSelect_checkAll = 0;

    public static final int ListPreferenceMultiSelect_inverse = 2;

    public static final int ListPreferenceMultiSelect_separator = 1;

    /**
     * Three entries: checkAll 0, separator 1 and inverse 2; the constants are declared out of
     * index order.
     */
    public static final int[] ListPreferenceMultiSelect = { 0x7f01000d,
            0x7f01000e, 0x7f01000f };

    public static final int MoveToHomeBar_direction = 0;

    /**
     * Holds the same single value as DeleteZone, so direction at index 0 reads the same value
     * through either group.
     */
    public static final int[] MoveToHomeBar = { 0x7f010010 };

    public static final int NettrafficLcdCounterView_numberCount = 0;

    public static final int[] NettrafficLcdCounterView = { 0x7f010032 };

    public static final int PreferenceItem_pref_force_new = 3;

    public static final int PreferenceItem_pref_icon = 0;

    public static final int PreferenceItem_pref_new_items = 5;

    public static final int PreferenceItem_pref_sub = 2;

    public static final int PreferenceItem_pref_type = 4;

    public static final int PreferenceItem_pref_version = 1;

    /**
     * Six entries, indexed icon 0, version 1, sub 2, force_new 3, type 4 and new_items 5.
     */
    public static final int[] PreferenceItem = { 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b };

    public static final int ThemeListItem_imageThemeOverview = 2;

    public static final int ThemeListItem_textThemeCategoryName = 0;

    public static final int ThemeListItem_textThemeCategorySize = 1;

    public static final int ThemeListItem_textThemeName = 3;

    public static final int ThemeListItem_textThemePage = 4;

    /**
     * Five entries: category name 0, category size 1, overview image 2, theme name 3 and page 4.
     */
    public static final int[] ThemeListItem = { 0x7f01002d, 0x7f01002e,
            0x7f01002f, 0x7f010030, 0x7f010031 };

    public static final int weightedlinearlayout_landWeight = 0;

    public static final int weightedlinearlayout_maxWeight = 2;

    public static final int weightedlinearlayout_portWeight = 1;

    /**
     * Three entries: landWeight 0, portWeight 1 and maxWeight 2.
     */
    public static final int[] weightedlinearlayout = { 0x7f010003, 0x7f010004,
            0x7f010005 };
}
