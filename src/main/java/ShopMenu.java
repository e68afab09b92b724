/*
 * Runs the party and shop menu as a set of screens on a 320x240 canvas, chosen by the page field.
 * A screen is opened by onCommand(page), which lays it out and resets its sub-step. After that the
 * host drives it through update() once per frame, paint(g) to draw, handleKey(code) on a press and
 * onKeyReleased on a release, and each of these dispatches through a switch on page. All screens
 * share GameScreen2.listTable, textPanel and hintPanel, plus layout fields that each layout method
 * rewrites before its paint method reads them. The state field is reused by every screen as its
 * own step counter. Keys read and change the party, inventory, equipment and gold held in
 * GameState, and loadMenu must run first because it loads the shared image handles and builds the
 * four buttons that several screens index.
 */
import javax.microedition.lcdui.Graphics;

/**
 * The in-game menu panel, of which the shop is two pages. The field page holds the page shown
 * (0 main menu, 1 items, 2 equipment, 3 skills, 4 status, 5 formation, 6 crafting, 8 system, 9
 * and 10 shop buy and sell, 11 and 12 quest log and quest, 13 put into a slot, 14 and 16 ranking
 * and score) and picks its per-frame behaviour in update(). Image handles live in shared
 * GameScreen2 statics, where -1 means not loaded.
 */
public final class ShopMenu {

    /**
     * Owning screen: it paints the backdrop, holds battleScreen and player, receives nextState
     * requests, and applies consumables, skills and quest actions.
     */
    private GameScreen host;

    private int left;   // 窗口X
    private int originY;   // 窗口Y
    private int panelWidth;     // 窗口宽度
    private int height;    // 窗口高度

    /**
     * The three layout slots columnX, rowY, widths and heights mean something different on each
     * page. Each layout method sets the entries its paint method reads, so a page must not rely on
     * values another page left behind.
     */
    public int[] columnX;
    public int[] rowY;
    public int[] widths;
    private int[] heights;

    /**
     * Set by onCommand as its final step, and also by handleKey just before onCommand is called.
     * Outside of a main-menu confirm it is never -1.
     */
    private int page;

    /**
     * Only read by resetSelection, which rebuilds the page numbered by this value.
     */
    public int cursor;
    /**
     * listTable.top saved before a list is cleared and refilled. Together with savedCursor it puts
     * the view back where the player left it.
     */
    private int savedScroll;

    /**
     * listTable.selected saved before a rebuild or a page change. It is restored when the item
     * page reopens after a status or slot page (onCommand case 1), after a discard, after
     * crafting, and after a partial sale.
     */
    private int savedCursor;
    /**
     * Usually a party slot number from 0 to 3, used to index partySlots and buttonIndex. The
     * item-use path stores a member value here instead, and layoutPanel overwrites it afterwards
     * unless openMode is 1.
     */
    private byte activeIndex;
    private byte pendingState;
    /**
     * On the quest page, 0 opens the text in state 0 and any other value opens it in state 1. The
     * quest log sets it to 1 before opening a quest.
     */
    public byte kind;

    /**
     * Quest entry id shown on page 12; the quest key handler passes it to accept, complete and
     * abandon.
     */
    public short itemId;
    /**
     * Top of the content band: originY plus the 26-pixel title strip, so 42 with the constructor's
     * sizes.
     */
    public int baseY;

    private int scratchX;

    private int scratchY;

    /**
     * Reused. layoutPanel sets it to the width left of the attribute panel, and paintItemList sets
     * it to the 16-pixel check box size.
     */
    private int barX;
    /**
     * Pixel height of the visible list, a whole number of rows. The quest text page instead sets
     * it to the text panel height, for its scroll bar.
     */
    private int listHeight;
    /**
     * boxX, boxY, boxWidth and boxHeight frame the gold box at the bottom of the window, which
     * drawConfirmButton paints on most pages.
     */
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int boxHeight;

    /**
     * Tile holder shared by all four buttons. loadMenu fills it with the party's item ids, and
     * unloadMenu disposes of it.
     */
    private Actor itemLoop;
    private Actor itemModel;
    /**
     * One view per party slot. It is animated in update, positioned by each layout method, and
     * drawn through buttonIndex so that it follows formation swaps.
     */
    private ButtonView[] buttons;
    private short[] itemIds;
    private int itemCount;
    /**
     * Maps a party slot to the button that draws its member, with -1 for an empty slot.
     * handleAction swaps entries, and loadMenu resets them to the identity.
     */
    private byte[] buttonIndex;
    /**
     * Width of the level label image plus room for "99 " in the first font. Pages subtract it from
     * 58 and halve the result to centre the level under the portrait.
     */
    private int levelWidth;

    /**
     * Category codes shown in the left column. They are passed to findIndexesByType,
     * ItemTable.typeOfCategory, ItemTable.rangeFor, drawIcon and categoryHints, so their order is
     * the column order.
     */
    private byte[] groupIds;

    /**
     * Position in groupIds of the highlighted category. It is always kept between 0 and
     * groupIds.length - 1 by the key handlers.
     */
    private int selectedIndex;
    // true while the category column has the focus, false while the item list has it
    private boolean inList;

    /**
     * -1 while up is held, 1 while down is held, 0 otherwise. update steps the table on every
     * third frame while this is non-zero, and key releases clear it.
     */
    private byte direction;

    public byte[] rowFlags;

    /**
     * Height of the band between the title strip and the gold box. Lists, tips and option boxes
     * are centred in it.
     */
    public int areaHeight;
    /**
     * dialogX, dialogY, dialogW and dialogH frame the option box drawn by drawOptions. Only
     * dialogY and dialogH change, in layoutOptions.
     */
    private int dialogX;
    private int dialogY;
    private int dialogW;
    private int dialogH;
    private int dialogRowHeight;
    public int dialogLine;
    private int dialogBorder;
    private int[] columnOffsets;
    /**
     * Exclusive end of the table rows drawn this frame. It is the smaller of count and top +
     * visibleRows, so the text loops never read past the last row.
     */
    private int visibleEnd;
    /**
     * Inventory index of the highlighted sell-page row, read from the row's index field rather
     * than from the row number.
     */
    private int selectedItemIndex;
    private int arrowSize;
    /**
     * Maps each table row to a source index. On the item page the index is into GameState.items;
     * on the crafting page it is into the Config recipe arrays. It is null when the group is
     * empty.
     */
    private int[] rowIndexes;
    /**
     * Table selection taken just before moveCursor. Comparing with it lets update refresh the
     * description only when the cursor really moved, not when it was already at an end.
     */
    private int lastChoice;

    /**
     * listX, bodyY, listWidth, rowHeight and rowGap place the right-hand list, or the main-menu
     * banner, and are recomputed by every layout method.
     */
    private int listX;
    private int bodyY;
    private int listWidth;
    public int listTop;
    private int rowHeight;
    private int rowGap;

    // skill page: 0 = skill list, 1 = yes/no choice, 3 = target choice, 2/4/5/6 = message shown
    // shop pages: 0 = browsing, 1 = choosing a quantity, 2 = showing a message
    private int state;

    /**
     * Row cursor of the system page. layoutFormation also sets it to 3, and nothing on the
     * formation page changes it, so a formation swap always writes slot 3.
     */
    private int rowCursor;
    /**
     * Position within cursorIndexes. On the main menu it picks the banner entry, and on the slot
     * page it picks which allowed equipment row is selected.
     */
    public int cursorPos;
    /**
     * Main-menu row remembered across screens. onCommand(0) copies it back into cursorPos, and
     * resetSelection clears it to 0.
     */
    public int savedMenuPos;
    /**
     * Reused lookup table. It holds the eight main-menu entry codes, the six system-page codes, or
     * the equipment rows the current item may go into.
     */
    private byte[] cursorIndexes;

    /**
     * Start and exclusive end of the recipe indexes for the current crafting group, as returned by
     * ItemTable.rangeFor.
     */
    private int[] recipeRange;

    /**
     * Parallel to rowIndexes on the crafting page. It is true for recipes whose ingredients are
     * all on hand, and it is indexed by absolute table row.
     */
    private boolean[] craftableFlags;
    /**
     * tipX, tipY, tipWidth and tipHeight are set only by setTipPosition and read by drawTip and
     * the pages that draw an amount or a choice inside the tip.
     */
    private int tipX;
    private int tipY;

    private int tipWidth;

    private int tipHeight;

    private String message;
    /**
     * 1 draws the two answer rows under the message with a highlight on confirmChoice; 0 draws
     * soft keys at the tip's bottom edge instead.
     */
    private byte tipStyle;

    public byte mode;
    private byte styleB;
    /**
     * On the buy page, the current shop's stock of the selected category, sorted so that row j
     * shows filtered[j]. On the sell page, the sellable inventory items of the category.
     */
    private Item[] filtered;

    /**
     * On the buy page, the stock item being priced. On the slot page, the item to put on; it is
     * set to null after the first equip, which turns off confirm and soft key 1.
     */
    private Item currentItem;

    /**
     * Quantity being chosen, kept between 1 and maxAmount.
     */
    private int amount;
    /**
     * Upper bound for amount. When buying it is the room left in the stack, capped by what gold
     * can pay for. When selling it is the stack's count.
     */
    private int maxAmount;
    /**
     * Price of one unit, from ItemTable.valueOf when buying or ItemTable.sellValue when selling.
     */
    private int unitPrice;
    /**
     * Always amount * unitPrice after each change.
     */
    private int total;
    /**
     * Holds the page of the previous onCommand while the next one runs. Case 1 reads 13 and 4 from
     * it, and buildItemList reads 12 from it.
     */
    private int previousPage;
    /**
     * Member value (a partySlots entry, not a slot number) whose equipment the slot page edits. It
     * indexes GameState.equipment, hp, levels and the name strip.
     */
    private byte equipMember;

    /**
     * Id of the item being equipped; handleSlotKey writes it into the chosen equipment row.
     */
    private int equipItemId;
    /**
     * First category shown in the left column. The up and down handlers shift it by one so that
     * the selected category stays inside the visible rows.
     */
    private int firstVisible;

    /**
     * Party slot numbers parallel to actionSequence while choosing who equips an item.
     * equipIndices[subIndex] becomes equipSlot.
     */
    private byte[] equipIndices;

    /**
     * Party slot of equipMember. It is used only to pick buttons[buttonIndex[equipSlot]] on the
     * slot page.
     */
    private byte equipSlot;
    /**
     * Seven stats of the member (hp, mp, attack, agility, defense, luck, accuracy) captured before
     * an item is used. paintStats animates from them to the current values.
     */
    private int[] baseValues;

    /**
     * Set each frame by update on the status page. While it is true, paintStats hides any stat
     * still different from its current value, so changed stats blink.
     */
    private boolean flash = false;
    /**
     * Answer labels of the quest choice dialog, filled from Strings.menuLabels[0] and [1] when
     * state 3 opens.
     */
    private String[] labels;
    /**
     * One flag per questLog entry, indexed by the questLog position that each list row stores in
     * its index field. It chooses how paintItemList draws the row.
     */
    private boolean[] enabled;
    /**
     * Cursor of the ranking page, kept between 0 and 2 alongside the table's own cursor. Confirm
     * acts on 0 and 1.
     */
    private byte dialogCursor;
    /**
     * cntRange1 to cntRange5 count the settingsData entries equal to 1 in five fixed index ranges.
     * loadMenu recomputes them, and the progress page shows each one times 100.
     */
    private int cntRange1;
    private int cntRange2;
    private int cntRange3;
    private int cntRange4;
    private int cntRange5;
    /**
     * Static so that every instance shares it. It is the sum of the five counts and the best
     * recorded level, shown and submitted times 100, and clears() resets it.
     */
    private static int points;
    /**
     * Two-step submit on the progress page: 0 shows the screen, and 1 shows the prompt dialog
     * waiting for a second confirm.
     */
    private byte submitStep;
    /**
     * Set to true when the buy page is laid out, and to false when it is left or when loadMenu
     * runs.
     */
    public boolean dirty;
    /**
     * Cursor inside actionSequence for the option and member boxes. layoutOptions resets it to 0
     * whenever the box is rebuilt.
     */
    public int subIndex;
    private int confirmType;
    /**
     * Entries shown in the option box. In an action menu they are codes drawn as 12-pixel frames
     * of menuWord5Image; in a member list they are member values drawn from menuNameImage. A key
     * handler must match the entry type to the state it is in.
     */
    public byte[] actionSequence;
    public int checkSelection;
    private int[] columnWidths;
    public int visibleCount;
    public byte confirmChoice;
    private int index;
    private byte subMode, subStep;
    public int score;
    public int result;
    private int timer;
    private int counter;
    private byte previousIndex;
    public int bodyHeight2;
	private int auxX;
	private int auxY;
	private int savedLeftKey;
	private int savedRightKey;
	private int savedCenterKey;
	private int[] rowOffsets;
	public int listMode;
	public byte pendingType;
	private int openMode;
	private byte openCharacter;
	private boolean layoutDone = false;
    private int extraHeight;
    private int buttonGap;
    public int selection;
    public int listIndex;
    public byte mode2;
	// Soft-key codes the stats page sets when it is opened for one character.
	private int rightSoftKey;
	private int leftSoftKey;
	private int centerSoftKey;

    static {
        Static.regClass(4);
        // cinitclone has an empty body, so Static.regClass(4) is the only work done by the static
        // initialiser.
        cinitclone();
    }

    // 构造函数
    public ShopMenu(GameScreen host) {
        this.host = host;

        // 初始化窗口尺寸，在320x240屏幕上居中
        this.panelWidth = 176;
        // panelWidth and height are fixed here; every page is laid out inside this 176x208 box.
        this.height = 208;
        // (320 - 176) >> 1 = 72, so the panel spans x 72 to 248.
        this.left = (320 - panelWidth) >> 1; // 居中
        // (240 - 208) >> 1 = 16, so the panel spans y 16 to 224.
        this.originY = (240 - height) >> 1; // 居中
        // 16 + 26 = 42, just under the title drawn at originY + 6.
        this.baseY = originY + 26;

        // 初始化列布局数组
        this.columnX = new int[3];
        // Each layout array has three slots, though the pages only use indexes 0 and 1.
        this.rowY = new int[3];
        this.widths = new int[3];
        this.heights = new int[3];
        activeIndex = 0;
        // Shift binds looser than addition, so this is ((240 - ((35 + spacing) << 1)) >> 1) + 10.
        // With spacing 4: (35 + 4) << 1 = 78, 240 - 78 = 162, 162 >> 1 = 81, plus 10 gives 91, and
        // boxX is (320 - 91) >> 1 = 114.
        boxWidth = (240 - (35 + GameScreen2.spacing << 1) >> 1) + 10;
        boxX = (320 - boxWidth) >> 1;
        // 15 is the money icon height that drawConfirmButton centres; spacing plus 2 gives the
        // padding, so 21 with spacing 4.
        boxHeight = 15 + GameScreen2.spacing + 2;
        // Vertically centres a boxHeight-high box in the 26-pixel band at the window bottom. With
        // spacing 4: 16+208-26=198, boxHeight 21, (26-21)>>1=2, so boxY is 200.
        boxY = (originY + height - 26) + ((26 - boxHeight) >> 1);
        // 208 - 26 - 26 = 156: one 26-pixel strip for the title and one for the gold box.
        areaHeight = height - 26 - 26;
        dialogBorder = GameScreen2.spacing << 1;
        // Works out to 6*spacing+25, because dialogBorder is already 2*spacing. With spacing 4 this is
        // 49.
        dialogW =  (((GameScreen2.spacing)+dialogBorder ) << 1)+25;
        // Right-aligns the option box with a 2*spacing margin. With spacing 4 and dialogW 49 this
        // is 72 + 176 - 8 - 49 = 191.
        dialogX = left + panelWidth - (GameScreen2.spacing << 1) - dialogW;
        // With spacing 4 this is 20, room for the 12-pixel frames and the 14-pixel highlight bar
        // that drawOptions puts in each row.
        dialogRowHeight = ((GameScreen2.spacing) << 1)+12;
        // Seven entries, one per stat that paintStats can animate.
        baseValues = new int[7];
    }

    // ==========================================
    // 页面初始化
    // ==========================================
    public final void loadMenu() {
        // Each image is loaded only while its handle is -1, and every load is paired with retain,
        // so calling loadMenu again reuses what is still held. unloadMenu puts the handles back to
        // -1.
        if (GameScreen2.menu4Image == -1) {
            GameScreen2.menu4Image = ImageBank.load("menu_4");
            GameScreen2.imageLoader.retain(GameScreen2.menu4Image);
        }
        if (GameScreen2.menu2Image == -1) {
            GameScreen2.menu2Image = ImageBank.load("menu_2");
            GameScreen2.imageLoader.retain(GameScreen2.menu2Image);
        }
        if (GameScreen2.menu6Image == -1) {
            GameScreen2.menu6Image = ImageBank.load("menu_6");
            GameScreen2.imageLoader.retain(GameScreen2.menu6Image);
        }
        if (GameScreen2.menuWord2Image == -1) {
            GameScreen2.menuWord2Image = ImageBank.load("menu_word2");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord2Image);
        }
        // menuImages uses null rather than -1 as its not-loaded marker. It holds one handle per
        // Config.imageNames entry.
        if (GameScreen2.menuImages == null) {
            // One handle per Config.imageNames entry, loaded in that order, so menuImages[i]
            // matches imageNames[i].
            GameScreen2.menuImages = new int[Config.imageNames.length];
            for (int i = 0; i < GameScreen2.menuImages.length; i++) {
                GameScreen2.menuImages[i] = ImageBank.load(Config.imageNames[i]);
                GameScreen2.imageLoader.retain(GameScreen2.menuImages[i]);
            }
        }
        if (GameScreen2.menuLvImage == -1) {
            GameScreen2.menuLvImage = ImageBank.load("menu_lv");
            GameScreen2.imageLoader.retain(GameScreen2.menuLvImage);
        }
        if (GameScreen2.menuWord3Image == -1) {
            GameScreen2.menuWord3Image = ImageBank.load("menu_word3");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord3Image);
        }
        if (GameScreen2.menu1Image == -1) {
            GameScreen2.menu1Image = ImageBank.load("menu_1");
            GameScreen2.imageLoader.retain(GameScreen2.menu1Image);
        }
        if (GameScreen2.moneyImage == -1) {
            GameScreen2.moneyImage = ImageBank.load("menu_money");
            GameScreen2.imageLoader.retain(GameScreen2.moneyImage);
        }
        if (GameScreen2.menuWord1Image == -1) {
            GameScreen2.menuWord1Image = ImageBank.load("menu_word1");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord1Image);
        }
        if (GameScreen2.menuNameImage == -1) {
            GameScreen2.menuNameImage = ImageBank.load("menu_name");
            GameScreen2.imageLoader.retain(GameScreen2.menuNameImage);
        }
        if (GameScreen2.menu5Image == -1) {
            GameScreen2.menu5Image = ImageBank.load("menu_5");
            GameScreen2.imageLoader.retain(GameScreen2.menu5Image);
        }
        if (GameScreen2.menu7Image == -1) {
            GameScreen2.menu7Image = ImageBank.load("menu_7");
            GameScreen2.imageLoader.retain(GameScreen2.menu7Image);
        }
        if (GameScreen2.menuWord5Image == -1) {
            GameScreen2.menuWord5Image = ImageBank.load("menu_word5");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord5Image);
        }
        if (GameScreen2.menuWord4Image == -1) {
            GameScreen2.menuWord4Image = ImageBank.load("menu_word4");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord4Image);
        }
        if (GameScreen2.menuBannerImage == -1) {
            GameScreen2.menuBannerImage = ImageBank.load("menu");
            GameScreen2.imageLoader.retain(GameScreen2.menuBannerImage);
        }
        if (GameScreen2.menuWord7Image == -1) {
            GameScreen2.menuWord7Image = ImageBank.load("menu_word7");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord7Image);
        }
        if (GameScreen2.menuWord6Image == -1) {
            GameScreen2.menuWord6Image = ImageBank.load("menu_word6");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord6Image);
        }
        if (GameScreen2.ui02Image == -1) {
            GameScreen2.ui02Image = ImageBank.load("ui02");
            GameScreen2.imageLoader.retain(GameScreen2.ui02Image);
        }
        if (GameScreen2.menuWord8Image == -1) {
            GameScreen2.menuWord8Image = ImageBank.load("menu_word8");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord8Image);
        }

        // The Actor is kept across calls and only created when absent. Its tiles are reloaded
        // below.
        if(itemLoop == null){
            itemLoop = new Actor();
        }

        // 创建按钮数组(4个)
        if (buttons == null) buttons = new ButtonView[4];

        if (buttons != null) {
            // 初始化 itemIds 和 buttonIndex
            this.itemIds = new short[4];
            this.buttonIndex = new byte[4];
            for (int i = 0; i < 4; i++) {
                // A filled party slot (> -1) gets its item id and its own index. An empty slot gets
                // id 0 and button index -1. update() in states 2, 4 and 13 indexes buttons through
                // buttonIndex, so the slot it reads must be filled; -1 is out of range.
                if (GameState.partySlots[i] > -1) {
                    // The button shows the look for the member in this slot, as given by
                    // ItemTable.viewType.
                    this.itemIds[i] = ItemTable.viewType(GameState.partySlots[i]);
                    this.buttonIndex[i] = (byte) i; // 按钮索引
                } else {
                    this.itemIds[i] = 0;
                    this.buttonIndex[i] = -1;
                }
            }
           // Always 4 here, the length of itemIds.
           itemCount = itemIds.length;
           // 更新轮播的 ID 列表
           itemLoop.loadTiles(itemCount, itemIds);
           GameScreen2.imageLoader.flush();
            // 重新创建按钮
            for (int i = 0; i < itemIds.length; i++) {
                // Empty slots still get a view, built with id 0, so buttons never holds null after
                // this loop.
                buttons[i] = new ButtonView(itemIds[i]);
                buttons[i].attach(itemLoop);
                buttons[i].setItem(itemIds[i]);
            }

        }
        // The counts are reset first so that repeated loads recount rather than add to the old
        // totals.
        cntRange1 = 0;
        cntRange2 = 0;
        cntRange3 = 0;
        cntRange4 = 0;
        cntRange5 = 0;
        points = 0;

        // 统计各区间中值为1的项
        for (int i = 4; i <= 53; ++i) {
            // Each loop counts the settingsData bytes equal to 1 in its range; any other value
            // does not count.
            if(GameScreen2.settingsData[i]==1)  cntRange1++;
        }

        // 范围 54-80
        for (int i = 54; i <= 80; ++i) {
            if(GameScreen2.settingsData[i]==1)  cntRange2++;
        }

        // 范围 81-104
        for (int i = 81; i <= 104; ++i) {
            if(GameScreen2.settingsData[i]==1)  cntRange3++;
        }

        // 范围 105-159
        for (int i = 105; i <= 159; ++i) {
            if(GameScreen2.settingsData[i]==1)  cntRange4++;
        }

        // 范围 160-190
        for (int i = 160; i <= 190; ++i) {
            if(GameScreen2.settingsData[i]==1)  cntRange5++;
        }
        // 将最大的等级保留起来
        if (GameState.levels[0] >= GameScreen2.settingsData[191]) {
            GameScreen2.settingsData[191] = GameState.levels[0];
        }
        // Example: counts 10, 5, 3, 0 and 2 with a best level of 20 give 40 points, which the
        // progress page shows as 4000.
        points = cntRange1+cntRange2+cntRange3+cntRange4+cntRange5+GameScreen2.settingsData[191];
        // The same sum is stored in entry 192 through a byte cast, which keeps only the low 8 bits
        // of the int.
        GameScreen2.settingsData[192] = (byte) (cntRange1+cntRange2+cntRange3+cntRange4+cntRange5+GameScreen2.settingsData[191]);
        // The whole settings array is written to record 1 every time the menu loads.
        GameScreen2.recordStore.writeRecord(1, GameScreen2.settingsData);
        dirty = false;
    }

    // ==========================================
    // 页面清理
    // ==========================================
    public final void unloadMenu() {
        // Each handle is released only when it was loaded, then set to -1 in every case so that
        // loadMenu loads it again next time.
        if (GameScreen2.menu4Image > -1) ImageBank.release(GameScreen2.menu4Image);
        GameScreen2.menu4Image = -1;
        if (GameScreen2.menu2Image > -1) ImageBank.release(GameScreen2.menu2Image);
        GameScreen2.menu2Image = -1;
        if (GameScreen2.menu6Image > -1) ImageBank.release(GameScreen2.menu6Image);
        GameScreen2.menu6Image = -1;
        if (GameScreen2.menuWord2Image > -1) ImageBank.release(GameScreen2.menuWord2Image);
        GameScreen2.menuWord2Image = -1;
        // menuImages entries are released one by one without a -1 check, then the array is dropped
        // so the next loadMenu rebuilds it.
        if (GameScreen2.menuImages != null) {
            for (int i = 0; i < GameScreen2.menuImages.length; i++) {
                ImageBank.release(GameScreen2.menuImages[i]);
            }}
        GameScreen2.menuImages = null;
        if (GameScreen2.menuLvImage > -1) ImageBank.release(GameScreen2.menuLvImage);
        GameScreen2.menuLvImage = -1;
        if (GameScreen2.menuWord3Image > -1) ImageBank.release(GameScreen2.menuWord3Image);
        GameScreen2.menuWord3Image = -1;
        if (GameScreen2.menu1Image > -1) ImageBank.release(GameScreen2.menu1Image);
        GameScreen2.menu1Image = -1;
        if (GameScreen2.moneyImage > -1) ImageBank.release(GameScreen2.moneyImage);
        GameScreen2.moneyImage= -1;
        if (GameScreen2.menuWord1Image > -1) ImageBank.release(GameScreen2.menuWord1Image);
        GameScreen2.menuWord1Image = -1;
        if (GameScreen2.menuNameImage > -1) ImageBank.release(GameScreen2.menuNameImage);
        GameScreen2.menuNameImage = -1;
        if (GameScreen2.menu5Image > -1) ImageBank.release(GameScreen2.menu5Image);
        GameScreen2.menu5Image = -1;
        if (GameScreen2.menuWord5Image > -1) ImageBank.release(GameScreen2.menuWord5Image);
        GameScreen2.menuWord5Image = -1;
        if (GameScreen2.menuWord4Image > -1) ImageBank.release(GameScreen2.menuWord4Image);
        GameScreen2.menuWord4Image = -1;
        if (GameScreen2.menuBannerImage > -1) ImageBank.release(GameScreen2.menuBannerImage);
        GameScreen2.menuBannerImage = -1;
        if (GameScreen2.menuWord7Image > -1) ImageBank.release(GameScreen2.menuWord7Image);
        GameScreen2.menuWord7Image = -1;
        if (GameScreen2.menuWord6Image > -1) ImageBank.release(GameScreen2.menuWord6Image);
        GameScreen2.menuWord6Image = -1;
        if (GameScreen2.ui02Image > -1) ImageBank.release(GameScreen2.ui02Image);
        GameScreen2.ui02Image = -1;
        if (GameScreen2.menuWord8Image > -1) ImageBank.release(GameScreen2.menuWord8Image);
        GameScreen2.menuWord8Image = -1;

        // 清理按钮和轮播
        if (buttons != null) {
            for (int i = 0; i < buttons.length; ++i) {
                if (buttons[i] != null) {
                    ButtonView button = buttons[i];
                    button.image = null;
                    button.label = null;
                }
                buttons[i] = null;
            }
        }
        buttons = null;

        if(itemLoop!=null){
            // The Actor is disposed of and then cleared, so loadMenu creates a new one.
            itemLoop.dispose();
        }
        itemLoop = null;
        // Compacting runs after all releases, so it sees every freed image.
        ImageBank.compact();
    }

    // ==========================================
    // 按当前光标重置页面
    // ==========================================
    public final void resetSelection() {
        // Rebuilds the page from the current cursor, then puts savedMenuPos back to 0.
        onCommand(cursor);
        savedMenuPos = 0;
    }

    // ==========================================
    // 页面更新
    // ==========================================
    public final void update() {
        // Per-frame work exists only for pages 1, 2, 3, 4, 6, 9, 10 and 13; the other pages
        // animate nothing here.
        switch (page) {
            case 1:
            {


                // Held-key stepping and description scrolling run only while the item table has
                // focus. With the category column focused, nothing moves.
                if (!inList) {
                    // 方向为-1：每3帧移动一次
                    if (direction == -1) {
                        // The selection steps at most once every 3 frames (frameTick%3==1) while a
                        // direction is held. Direction -1 calls moveCursor(2) and direction 1 calls
                        // moveCursor(8).
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.listTable.selected;
                            GameScreen2.listTable.moveCursor(2);
                            if ((rowIndexes != null) && (lastChoice != GameScreen2.listTable.selected)) {
                                // The new row's stack is looked up through rowIndexes, because
                                // table rows are packed and inventory slots are not.
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[rowIndexes[GameScreen2.listTable.selected]]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 方向为1：每3帧移动一次
                    else if (direction == 1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.listTable.selected;
                            GameScreen2.listTable.moveCursor(8);
                            if ((rowIndexes != null) && (lastChoice != GameScreen2.listTable.selected)) {
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[rowIndexes[GameScreen2.listTable.selected]]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 无方向：滚动描述文字
                    else if (state == 0) {
                        // The description scrolls only when its text is taller than its view.
                        if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                            GameScreen2.accelerateScroll( false, 1);
                            GameScreen2.stepScrollTop();

                            // When the offset reaches the full text height, the scroll starts
                            // over, so long text loops.
                            if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                }
            }
            break;

            case 2:
                // 更新按钮动画
                buttons[buttonIndex[activeIndex]].update();
                {
                    // On the equipment page the scrolling runs only in state 0, so a prompt
                    // freezes the description.
                    if (state == 0) {
                        if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                            GameScreen2.accelerateScroll( false, 1);
                            GameScreen2.stepScrollTop();

                            if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                }

                break;

            case 3:
                // Called on every frame while page is 3.
                updateSkillPage();
                break;

            case 4:
                // 更新按钮动画
                buttons[buttonIndex[activeIndex]].update();
                {
                    // 闪烁效果
                    if (GameScreen2.slideFinished > 1 && GameScreen2.slideRemaining > 0) {
                        flash = false;
                        if (GameScreen2.slideFinished == 3) {
                            if (GameScreen2.slideRemaining % 2 == 0) {
                                // Tested before the decrement, so with 10 frames flash is true on
                                // frames where 10, 8, 6, 4 or 2 remain.
                                flash = true;
                            }
                        }
                        --GameScreen2.slideRemaining;
                        if (GameScreen2.slideRemaining == 0) {
                            --GameScreen2.slideFinished;
                            // Each new phase gets a full slideLength of frames.
                            GameScreen2.slideRemaining = GameScreen2.slideLength;
                        }
                    }
                }
                break;

            case 6:
            {
                if (!inList) {
                    // 方向为-1：每3帧移动一次
                    if (direction == -1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.listTable.selected;
                            // The crafting page moves the shared table the same way as the item
                            // page, but fills the text through buildRequirementText with a recipe
                            // index.
                            GameScreen2.listTable.moveCursor(2);
                            if ((rowIndexes != null) && (lastChoice != GameScreen2.listTable.selected)) {
                                // Here rowIndexes holds recipe indexes, so the text lists the
                                // selected recipe's ingredients.
                                GameScreen2.textPanel.setText(buildRequirementText(rowIndexes[GameScreen2.listTable.selected]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 方向为1：每3帧移动一次
                    else if (direction == 1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.listTable.selected;
                            GameScreen2.listTable.moveCursor(8);
                            if ((rowIndexes != null) && (lastChoice != GameScreen2.listTable.selected)) {
                                GameScreen2.textPanel.setText(buildRequirementText(rowIndexes[GameScreen2.listTable.selected]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 无方向：滚动描述文字
                    else if (state == 0) {
                        if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                            GameScreen2.accelerateScroll( false, 1);
                            GameScreen2.stepScrollTop();

                            if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                }
            }
            break;

            case 9:
            {


                // The buy page steps and scrolls only in state 0, so the cursor stays put while a
                // quantity or message is shown.
                if (state == 0 && !inList) {
                    // 方向为-1：每3帧移动一次
                    if (direction == -1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.listTable.selected;
                            GameScreen2.listTable.moveCursor(2);
                            if ((filtered != null) && (lastChoice != GameScreen2.listTable.selected)) {
                              // Here the index goes straight into filtered, not through rowIndexes.
                              GameScreen2.textPanel.setText(ItemTable.describeRequirement(filtered[GameScreen2.listTable.selected]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 方向为1：每3帧移动一次
                    else if (direction == 1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.listTable.selected;
                            GameScreen2.listTable.moveCursor(8);
                            if ((filtered != null) && (lastChoice != GameScreen2.listTable.selected)) {
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(filtered[GameScreen2.listTable.selected]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 无方向：滚动描述文字
                    else if (
                            GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                        GameScreen2.accelerateScroll( false, 1);
                        GameScreen2.stepScrollTop();

                        if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
                            GameScreen2.resetScroll();
                        }
                    }
                }
            }
            break;

            case 10:
            {

                // Same rule as the buy page: only state 0 with the item list focused.
                if (state == 0 && !inList) {
                    // 方向为-1：每3帧移动一次
                    if (direction == -1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.listTable.selected;
                            GameScreen2.listTable.moveCursor(2);
                            if (lastChoice != GameScreen2.listTable.selected) {
                                // The selected entry's id is kept in selectedItemIndex and used to look up
                                // GameState.items.
                                selectedItemIndex = GameScreen2.listTable.rows[GameScreen2.listTable.selected].index;
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[selectedItemIndex]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 方向为1：每3帧移动一次
                    else if (direction == 1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.listTable.selected;
                            GameScreen2.listTable.moveCursor(8);
                            if (lastChoice != GameScreen2.listTable.selected) {
                                selectedItemIndex = GameScreen2.listTable.rows[GameScreen2.listTable.selected].index;
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[selectedItemIndex]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 无方向：滚动描述文字
                    else {


                    if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                        GameScreen2.accelerateScroll( false, 1);
                        GameScreen2.stepScrollTop();

                        if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
                            GameScreen2.resetScroll();
                            // After wrapping, the offset is set to minus the view height, so the
                            // text enters from below the view instead of jumping back to the top.
                            GameScreen2.scrollOffset = -GameScreen2.textPanel.viewHeight;
                        }
                     }
                    }
                }

            }
            break;

            case 13:
                // 更新按钮动画
                buttons[buttonIndex[equipSlot]].update();

                // The slot page always scrolls its description, whatever its state.
                if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                    GameScreen2.accelerateScroll( false, 1);
                    GameScreen2.stepScrollTop();

                    if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
                        GameScreen2.resetScroll();
                        // As on the sell page, the text restarts from below the view.
                        GameScreen2.scrollOffset = -GameScreen2.textPanel.viewHeight;
                    }
                }
                break;
        }

    }

    /**
     * Draws the world, or the quest menu while the HUD is hidden, as the backdrop, then the screen
     * chosen by page. A page value with no case, such as 7 or 15, leaves only the backdrop.
     */
    public final void paint(Graphics g) {
        // The backdrop is the world view outside battle and the battle screen during battle; each
        // page then draws on top of it.
        if (!GameScreen.inBattle) {
            host.paintWorld(g);
        } else {
            host.battleScreen.paint(g);
        }
        switch (page) {
            case 0:
                {
                    // The first clip is replaced before anything is drawn, so the banner is
                    // limited to its own 135x31 box.
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    int x = this.listX;
                    // The shift binds after the addition, so this is bodyY + (rowGap +
                    // rowHeight) * 4. For example, rowGap 10 and rowHeight 5 give bodyY + 60.
                    int y = this.bodyY + (this.rowGap + this.rowHeight << 2);
                    // row of the label strip to show, 16 pixels per frame
                    byte frame = this.cursorIndexes[this.cursorPos];
                    // The banner image is drawn 31 pixels above the clip, so only its second
                    // 31-pixel row shows. Anchor 20 is TOP | LEFT.
                    g.setClip(x, y, 135, 31);
                    g.drawImage(ImageBank.images[GameScreen2.menuBannerImage], x, y - 31, 20);
                    // The word strip holds one 16-pixel row per entry code. Code 5, for example,
                    // draws the strip 80 pixels higher, so its sixth row fills the 76x16 clip.
                    g.setClip(x + 29, y + 7, 76, 16);
                    g.drawImage(ImageBank.images[GameScreen2.menuWord1Image], x + 29, y + 7 - (frame << 4), 20);
                    // The main menu puts both soft keys at the screen corner (318, 238) instead of
                    // inside the panel.
                    GameScreen2.drawSoftKey(g, 2, 318, 238, (byte) 1);
                    GameScreen2.drawSoftKey(g, 2, 318, 238, (byte) 2);
                }
                break;
            case 1:
                {
                    g.setClip(0, 0, 320, 240);
                    RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
                    // The 72-pixel title is centred: 72 + ((176 - 72) >> 1) = 124.
                    RandomUtil.drawTitle(g, this.left + (this.panelWidth - 72 >> 1), this.originY + 6, (byte) 2);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // The category column is 20 pixels of icon plus a spacing on each side.
                    RandomUtil.drawFrame(g, this.columnX[0], this.rowY[1], 20 + (GameScreen2.spacing << 1), this.listHeight + (GameScreen2.spacing << 1), 1, 2);
                    // At most visibleRows categories are drawn from firstVisible, each heights[0]
                    // + 1 pixels below the previous one. This is the table's row count reused for
                    // a separate column.
                    for (int i = this.firstVisible; i < this.firstVisible + Math.min(this.groupIds.length, GameScreen2.listTable.visibleRows); i++) {
                        if (i == this.selectedIndex) {
                            g.setClip(this.left, this.originY, this.panelWidth, this.height);
                            // The selected category gets a light box behind its icon whether or
                            // not the column has focus.
                            RandomUtil.fillBox(g, this.columnX[0] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing + (this.heights[0] + 1) * (i - this.firstVisible), 20, 20, RandomUtil.LIGHT, RandomUtil.LIGHT, 0, 2);
                        }
                        RandomUtil.drawIcon(g, this.columnX[0] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing + (this.heights[0] + 1) * (i - this.firstVisible), this.groupIds[i]);
                    }
                    this.visibleEnd = Math.min(GameScreen2.listTable.count, GameScreen2.listTable.top + GameScreen2.listTable.visibleRows);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // Every visible position gets a frame, even past the last row, so the list box
                    // keeps its size when few items exist.
                    for (int i = GameScreen2.listTable.visibleRows - 1; i >= 0; i--) {
                        RandomUtil.drawFrame(g, this.listX, this.rowY[0] + i * (this.heights[0] + 2), this.listWidth, this.heights[0], 1, 2);
                        // Skips the highlight when the table is empty, when the category column
                        // has focus, or when the row is not the selected one.
                        if (GameScreen2.listTable.count <= 0 || this.inList || GameScreen2.listTable.selected != GameScreen2.listTable.top + i) {
                            continue;
                        }

                        RandomUtil.fillBox(g, this.listX + 2, this.rowY[0] + i * (this.heights[0] + 2) + 2, this.listWidth - 4, this.heights[0] - 4, RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 2, 2);
                    }
                    g.setColor(16777215);
                    for (int i = this.visibleEnd - 1; i >= GameScreen2.listTable.top; i--) {
                        boolean selected = false;
                        if (i == GameScreen2.listTable.selected) {
                            selected = true;
                        }

                        // Names are drawn left-aligned (anchor 20) in column 0 and counts
                        // right-aligned (anchor 24) so they end at the list's right padding. Both
                        // are centred vertically in the row and then moved by GameScreen2.inset.
                        ItemRenderer.draw(g, GameScreen2.listTable.rows[i].cells[0], this.listX + GameScreen2.spacing, this.rowY[0] + (i - GameScreen2.listTable.top) * (this.heights[0] + 2) + (this.heights[0] - GameScreen2.smallFont.getHeight() >> 1) + GameScreen2.inset, this.columnWidths[0], this.heights[0], 20, selected);
                        ItemRenderer.draw(g, GameScreen2.listTable.rows[i].cells[1], this.listX + this.listWidth - GameScreen2.spacing - this.columnWidths[1], this.rowY[0] + (i - GameScreen2.listTable.top) * (this.heights[0] + 2) + (this.heights[0] - GameScreen2.smallFont.getHeight() >> 1) + GameScreen2.inset, this.columnWidths[1], this.heights[0], 24, selected);
                    }
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    if (GameScreen2.listTable.count > GameScreen2.listTable.visibleRows) {
                        // The scroll bar appears only when there are more rows than fit, just
                        // right of the list and inset by 4*spacing at each end.
                        RandomUtil.drawScrollBar(g, this.listX + this.listWidth + GameScreen2.spacing, this.rowY[0] + (GameScreen2.spacing << 2), 8, this.listHeight - (GameScreen2.spacing << 3), GameScreen2.listTable.top, GameScreen2.listTable.count, GameScreen2.listTable.visibleRows);
                    }
                    // Two text lines tall and as wide as the panel minus the left margin on both
                    // sides.
                    RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0] + this.listHeight + GameScreen2.spacing, this.panelWidth - (this.columnX[0] - this.left << 1), GameScreen2.lineHeight << 1, 1, 2);
                    // The condition reduces to inList or count > 0: the hint shows for the focused
                    // category and the item text shows when items exist.
                    if (this.inList || (!this.inList && GameScreen2.listTable.count > 0)) {
                        // Shift binds after the subtraction, so the clip height is (lineHeight -
                        // spacing) * 2; with lineHeight 14 and spacing 4 that is 20.
                        g.setClip(this.columnX[0] + GameScreen2.spacing, this.rowY[0] + this.listHeight + (GameScreen2.spacing << 1), this.panelWidth - (GameScreen2.spacing << 1), GameScreen2.lineHeight - GameScreen2.spacing << 1);
                        GameScreen2.textPanel.paint(g, this.columnX[0] + GameScreen2.spacing, this.rowY[0] + this.listHeight + (GameScreen2.spacing << 1) - GameScreen2.scrollOffset);
                    }
                    drawConfirmButton(g);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // Overlays follow the item-page step: 1 action codes, 2 member names, 3 the
                    // amount picker, 4 a message.
                    if (this.state == 1) {
                        drawOptions(g, (byte) 0);
                    } else if (this.state == 2) {
                        drawOptions(g, (byte) 1);
                    } else if (this.state == 3) {
                        drawTip(g, true, true);
                        g.setClip(this.left, this.originY, this.panelWidth, this.height);
                        g.setColor(16777215);
                        // The amount is centred (anchor 17 = TOP | HCENTER) two lines below the
                        // tip's top edge.
                        g.drawString(String.valueOf(this.amount), this.left + (this.panelWidth >> 1), this.tipY + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
                        // The arrows sit above, below, left and right of the amount, matching the
                        // keys in state 3: up and down change it by 10, left and right by 1.
                        int x = this.left + (this.panelWidth - 8 >> 1);
                        int y = this.tipY + (GameScreen2.lineHeight << 1);
                        RandomUtil.drawTriangle(g, x, y - 2, 8, 2, 0, RandomUtil.LIGHT, RandomUtil.LIGHT);
                        RandomUtil.drawTriangle(g, x, y - 4 - 1, 8, 2, 0, RandomUtil.LIGHT, RandomUtil.LIGHT);
                        RandomUtil.drawTriangle(g, x, y + GameScreen2.lineHeight, 8, 2, 2, RandomUtil.LIGHT, RandomUtil.LIGHT);
                        RandomUtil.drawTriangle(g, x, y + GameScreen2.lineHeight + 2 + 1, 8, 2, 2, RandomUtil.LIGHT, RandomUtil.LIGHT);
                        RandomUtil.drawTriangle(g, x - 16, y + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 3, RandomUtil.LIGHT, RandomUtil.LIGHT);
                        RandomUtil.drawTriangle(g, x + 16, y + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 1, RandomUtil.LIGHT, RandomUtil.LIGHT);
                    } else if (this.state == 4) {
                        drawTip(g, false, true);
                    }
                    // Soft key 2 is always shown; soft key 1 appears only while the item table has
                    // focus, matching where confirm does anything.
                    GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 2);
                    if (!this.inList) {
                        GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 1);
                    }
                }
                break;
            case 2:
                paintPanel(g);
                break;
            case 3:
                paintSelection(g);
                break;
            case 4:
                paintStats(g);
                break;
            case 5:
                {
                    g.setFont(GameScreen2.smallFont);
                    g.setClip(0, 0, 320, 240);
                    RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
                    RandomUtil.drawTitle(g, this.left + (this.panelWidth - 72 >> 1), this.originY + 6, (byte) 5);
                    // A 27x14 window into menuWord4Image; drawing the image 14 pixels up shows its
                    // second row.
                    int imgW = 27;
                    int imgH = 14;
                    // Shift binds after the subtraction, so the label is centred in heights[0] +
                    // rowGap.
                    g.setClip(this.left + (this.panelWidth - imgW >> 1), this.bodyY + (this.heights[0] + this.rowGap - imgH >> 1), imgW, imgH);
                    g.drawImage(ImageBank.images[GameScreen2.menuWord4Image], this.left + (this.panelWidth - imgW >> 1), this.bodyY + (this.heights[0] + this.rowGap - imgH >> 1) - imgH, 20);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // The two rowGap terms cancel, so this is bodyY + heights[0]: the row just
                    // under the label.
                    this.scratchY = this.bodyY + (this.heights[0] + this.rowGap) - this.rowGap;
                    RandomUtil.drawFrame(g, this.listX, this.scratchY, this.listWidth, this.rowHeight, 1, 2);
                    g.setColor(16777215);
                    // A value of -1 in partySlots[3] means no label is drawn.
                    if (GameState.partySlots[3] > -1) {
                        // The name drawn is always that of party slot 3, the only slot this page
                        // edits.
                        g.drawString(Strings.characterNames[GameState.partySlots[3]], this.listX + (this.listWidth >> 1), this.scratchY + (this.rowHeight - GameScreen2.smallFont.getHeight() >> 1), 17);
                    }
                    g.setClip(0, 0, 320, 240);
                    // Here columnX[1] is an offset (20) added to left, unlike other pages where
                    // columnX holds an absolute x.
                    RandomUtil.drawFrame(g, this.left + this.columnX[1], this.rowY[1], this.widths[1], this.heights[1], 1, 2);
                    g.setClip(this.left + this.columnX[1], this.rowY[1], this.widths[1], this.heights[1]);
                    GameScreen2.textPanel.paint(g, this.left + this.columnX[1], this.rowY[1], 17, 0, true);
                    drawConfirmButton(g);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // Page 5 has no case in update, so its description scroll is advanced here,
                    // once per paint.
                    if (this.state == 0) {
                        if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                            GameScreen2.accelerateScroll(false, 1);
                            GameScreen2.stepScrollTop();
                            if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
                                GameScreen2.resetScroll();
                            }
                        }
                    } else if (this.state == 1) {
                        // The formation list shows member names, drawn as name-strip frames.
                        drawOptions(g, (byte) 1);
                    }
                    GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 2);
                    if (!this.inList) {
                        GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 1);
                    }
                }
                break;
            case 6:
                paintList(g);
                break;
            case 8:
                paintRows(g);
                break;
            case 9:
                paintBuyPage(g);
                break;
            case 10:
                paintSellPage(g);
                break;
            case 11:
                paintItemList(g);
                break;
            case 12:
                paintScreen(g);
                break;
            case 13:
                paintSlotPage(g);
                break;
            case 14:
                drawSelectionList(g);
                break;
            case 16:
                drawProgressScreen(g);
                break;
        }
    }

    /**
     * Routes a key code to the screen selected by page. Inside the item screen (page 1), state
     * is the sub-step: 0 browses groups and items, 1 picks an action from actionSequence, 2 picks
     * a member, 3 sets an amount, and 4 shows a message until cancel.
     */
    public final void handleKey(int code) {
        switch (page) {
            case 0:
                switch (code) {
                    case 4:
                        // Left and right wrap around all eight entries, so left from the first
                        // entry goes to the last.
                        cursorPos--;
                        if (cursorPos < 0) {
                            cursorPos = cursorIndexes.length - 1;
                        }
                        break;
                    case 6:
                        cursorPos++;
                        if (cursorPos > cursorIndexes.length - 1) {
                            cursorPos = 0;
                        }
                        break;
                    case 5:
                    case 10:
                        // page is cleared first so that a code with no case below leaves it at -1
                        // and skips onCommand.
                        page = -1;
                        // savedMenuPos keeps the main menu row that was confirmed.
                        savedMenuPos = cursorPos;

                        // Entry codes map to pages: 0 status, 1 equipment, 2 items, 3 skills, 4
                        // crafting, 5 formation, 6 quest log, 7 system. onCommand(0) stores them
                        // so that row 5 is the quest log and row 6 is formation.
                        switch (cursorIndexes[cursorPos]) {
                            case 0:
                                page = 4;
                                // The status page's back key returns here only at 0; the main
                                // menu's slide leaves it at 1.
                                GameScreen2.slideFinished = 0;
                                break;
                            case 1:
                                page = 2;
                                break;
                            case 2:
                                page = 1;
                                mode = 0;
                                break;
                            case 3:
                                page = 3;
                                break;
                            case 4:
                                page = 6;
                                break;
                            case 5:
                                page = 5;
                                break;
                            case 6:
                                page = 11;
                                break;
                            case 7:
                                page = 8;
                                break;
                        }

                        if (page != -1) {
                            onCommand(page);
                        }
                        break;
                    case 11:
                        // Key 11 on the main menu asks the host to change to state 41.
                        host.nextState = 41;
                        break;
                }
                break;
            case 1:
                // direction is cleared on every key, so a held step only comes from the latest up
                // or down press.
                direction = 0;

                switch (code) {
                    case 2:
                        if (state == 0) {
                            if (inList) {
                                if (selectedIndex > 0) {
                                    // Example: with firstVisible 2, moving from category 3 to 2
                                    // drops firstVisible to 1, so one row above the selection
                                    // stays visible.
                                    selectedIndex--;

                                    if (firstVisible > 0 && selectedIndex == firstVisible) {
                                        firstVisible--;
                                    }

                                    // Changing group refills the table. rowIndexes maps table row i
                                    // to an index in GameState.items, and it is null when the
                                    // group has no items, which leaves the table empty.
                                    GameScreen2.listTable.clear();
                                    rowIndexes = findIndexesByType(groupIds[selectedIndex]);

                                    String menu[] = new String[2];

                                    if (rowIndexes != null) {
                                        for (int i = 0; i < rowIndexes.length; ++i) {
                                            menu[0] = Strings.itemNames[GameState.items[rowIndexes[i]].id];
                                            menu[1] = "x " + GameState.items[rowIndexes[i]].count;

                                            GameScreen2.listTable.setRow(i, menu);
                                        }
                                    }

                                    GameScreen2.textPanel.setText(Strings.categoryHints[groupIds[selectedIndex]]);
                                    GameScreen2.resetScroll();
                                }
                            } else {
                                // With the item table focused, up and down set a slide direction
                                // and restart frameTick instead of moving the group selection.
                                direction = -1;
                                GameScreen2.frameTick = 0;
                            }
                        } else {
                            // In the action and member boxes, up moves the box cursor and stops at
                            // the first entry.
                            if (state == 1 || state == 2) {
                                if (subIndex > 0) {
                                    subIndex--;
                                }
                            } else if (state == 3) {
                                // Example: amount 7 drops to -3, which the test below turns into
                                // 1; 1 is the minimum, and 11 would become exactly 1.
                                amount -= 10;

                                if (amount < 2) {
                                    amount = 1;
                                }
                            }
                        }
                        break;
                    case 8:
                        if (state == 0) {
                            if (inList) {
                                if (selectedIndex < groupIds.length - 1) {
                                    selectedIndex++;

                                    // Example: with 4 visible rows, firstVisible 0 and 6
                                    // categories, moving from category 2 to 3 lifts firstVisible
                                    // to 1 so the next category shows.
                                    if (firstVisible + GameScreen2.listTable.visibleRows < groupIds.length && selectedIndex == firstVisible + GameScreen2.listTable.visibleRows - 1) {
                                        firstVisible++;
                                    }

                                    GameScreen2.listTable.clear();
                                    rowIndexes = findIndexesByType(groupIds[selectedIndex]);

                                    String menu[] = new String[2];

                                    if (rowIndexes != null) {
                                        for (int i = 0; i < rowIndexes.length; ++i) {
                                            menu[0] = Strings.itemNames[GameState.items[rowIndexes[i]].id];
                                            menu[1] = "x " + GameState.items[rowIndexes[i]].count;

                                            GameScreen2.listTable.setRow(i, menu);
                                        }
                                    }

                                    GameScreen2.textPanel.setText(Strings.categoryHints[groupIds[selectedIndex]]);
                                    GameScreen2.resetScroll();
                                }
                            } else {
                                direction = 1;
                                GameScreen2.frameTick = 0;
                            }
                        } else {
                            if ((state == 1 || state == 2) && actionSequence != null) {
                                if (subIndex < actionSequence.length - 1) {
                                    subIndex++;
                                }
                            } else if (state == 3) {
                                // Example: amount 8 with 15 in the stack becomes 18 and is then
                                // cut back to 15, the stack count.
                                amount += 10;

                                if (amount > GameState.items[rowIndexes[GameScreen2.listTable.selected]].count) {
                                    amount = GameState.items[rowIndexes[GameScreen2.listTable.selected]].count;
                                }
                            }
                        }
                        break;
                    case 6:
                        // Left and right do nothing while GameScreen.inBattle is set.
                        if (!GameScreen.inBattle) {
                            if (state == 0) {
                                // Focus moves to the item table only when it has rows, so rowIndexes
                                // is non-null for the later lookups.
                                if (inList && GameScreen2.listTable.count > 0) {
                                    inList = false;
                                    GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[rowIndexes[GameScreen2.listTable.selected]]));
                                    GameScreen2.resetScroll();
                                }
                            } else if (state == 3) {
                                if (amount < GameState.items[rowIndexes[GameScreen2.listTable.selected]].count) {
                                    amount++;
                                }
                            }
                        }
                        break;
                    case 4:
                        if (!GameScreen.inBattle) {
                            if (state == 0) {
                                if (!inList) {
                                    inList = true;
                                    GameScreen2.textPanel.setText(Strings.categoryHints[groupIds[selectedIndex]]);
                                    GameScreen2.resetScroll();
                                }
                            } else if (state == 3) {
                                if (amount > 1) {
                                    amount--;
                                }
                            }
                        }
                        break;
                    case 10:
                    case 5:
                        if (state == 0) {
                            if (GameState.items != null) {
                                if (!GameScreen.inBattle) {
                                    // Confirm does nothing while the category column has focus or
                                    // the table is empty.
                                    if (inList || GameScreen2.listTable.count <= 0) {
                                        return;
                                    }

                                    state = 1;
                                    subIndex = 0;

                                    // Groups 1, 4 and 5 (equipment types per findIndexesByType)
                                    // get codes 7, 2, 1; group 2 gets 2, 1; group 3 gets only 1;
                                    // group 0 gets 0, 2, 1. Code 0 uses the item, 7 equips it, 2
                                    // opens the amount picker, and 1 closes the box.
                                    if (groupIds[selectedIndex] != 1 && groupIds[selectedIndex] != 4 && groupIds[selectedIndex] != 5) {
                                        if (groupIds[selectedIndex] == 2) {
                                            actionSequence = new byte[]{2, 1};
                                        } else if (groupIds[selectedIndex] == 3) {
                                            actionSequence = new byte[]{1};
                                        } else {
                                            actionSequence = new byte[]{0, 2, 1};
                                        }
                                    } else {
                                        actionSequence = new byte[]{7, 2, 1};
                                    }

                                    // Sizes the option box for the new list and puts the box
                                    // cursor on its first entry.
                                    layoutOptions();
                                } else { /** Store item state **/
                                    // In battle, confirm hands the selected stack to the current
                                    // battle entry instead of opening an action box. Ids up to 14
                                    // and from 18 to 25 get slotKind 1 and all others get 0; the
                                    // host is then sent to state 42 with battle mode 3.
                                    host.battleScreen.entries[host.battleScreen.current].item = GameState.items[rowIndexes[GameScreen2.listTable.selected]];

                                    if (GameState.items[rowIndexes[GameScreen2.listTable.selected]].id <= 14) {
                                        host.battleScreen.entries[host.battleScreen.current].slotKind = 1;
                                    } else if (GameState.items[rowIndexes[GameScreen2.listTable.selected]].id >= 18 && GameState.items[rowIndexes[GameScreen2.listTable.selected]].id <= 25) {
                                        host.battleScreen.entries[host.battleScreen.current].slotKind = 1;
                                    } else {
                                        host.battleScreen.entries[host.battleScreen.current].slotKind = 0;
                                    }

                                    host.nextState = 42;
                                    host.battleScreen.mode = 3;
                                }
                            }
                        } else if (state == 1) {
                            // actionSequence[subIndex] is the action code the player highlighted.
                            switch (actionSequence[subIndex]) {
                                case 0:
                                    // Use only works for type 0 items with variant 0 or 2. Any
                                    // other type or variant leaves the box open in state 1 with no
                                    // change.
                                    switch (GameState.items[rowIndexes[GameScreen2.listTable.selected]].type) {
                                        case 0:
                                            switch (GameState.items[rowIndexes[GameScreen2.listTable.selected]].variant) {
                                                case 0:
                                                case 2:
                                                    actionSequence = null;

                                                    // Gathers the values of partySlots 0 to 3 that
                                                    // are not -1 and are below 4. The values, not the
                                                    // slot numbers, go into actionSequence, so in state
                                                    // 2 actionSequence[subIndex] is a member index. If
                                                    // nothing qualifies, the method returns and the
                                                    // screen stays in state 1.
                                                    for (int i = 0; i < 4; ++i) {
                                                        if (GameState.partySlots[i] != -1 && GameState.partySlots[i] < 4) {
                                                            actionSequence = RandomUtil.append(actionSequence, GameState.partySlots[i]);
                                                        }
                                                    }

                                                    if (actionSequence == null) {
                                                        return;
                                                    }

                                                    layoutOptions();
                                                    // layoutOptions above has already reset subIndex, so
                                                    // the member list starts at its first name.
                                                    state = 2;
                                                    break;
                                            }
                                            break;
                                    }
                                    break;
                                case 1:
                                    state = 0;
                                    break;
                                case 2:
                                    // The amount picker starts at 1 unit in a tip 130 pixels wide
                                    // and four lines tall. Confirming it removes that many units
                                    // from the stack.
                                    state = 3;
                                    amount = 1;

                                    setTipPosition(110 + 20, GameScreen2.lineHeight << 2, (byte) 0);

                                    message = "Số tiền:";
                                    break;
                                case 7:
                                    // Only item types 2, 3 and 4 can be equipped. Code 7 on any
                                    // other type does nothing and stays in state 1.
                                    switch (GameState.items[rowIndexes[GameScreen2.listTable.selected]].type) {
                                        case 2:
                                        case 3:
                                        case 4:

                                            actionSequence = null;
                                            equipIndices = null;

                                            for (int i = 0; i < 4; ++i) {
                                                if (GameState.partySlots[i] != -1 && GameState.partySlots[i] < 4
                                                        && ItemTable.matchesRequirement(GameState.items[rowIndexes[GameScreen2.listTable.selected]], GameState.partySlots[i])) {
                                                    actionSequence = RandomUtil.append(actionSequence, GameState.partySlots[i]);
                                                    // The slot number is kept next to the member value,
                                                    // because the slot page needs both: the member for
                                                    // equipment and the slot for its button.
                                                    equipIndices = RandomUtil.append(equipIndices, (byte) i);
                                                }
                                            }

                                            if (actionSequence != null) {
                                                state = 2;
                                                layoutOptions();
                                            } else {
                                                // A 156-pixel tip (panelWidth - 20) tells the player
                                                // that no one in the party can equip the item.
                                                setTipPosition(panelWidth - 20, GameScreen2.lineHeight << 2, (byte) 0);

                                                message = "Không ai có thể trang bị";
                                                state = 4;
                                            }
                                    }
                                    break;
                            }
                        } else if (state == 2) {
                            // In state 2 the highlighted entry is a member value and is applied
                            // according to the item's type.
                            switch (GameState.items[rowIndexes[GameScreen2.listTable.selected]].type) {
                                case 0:
                                    switch (GameState.items[rowIndexes[GameScreen2.listTable.selected]].variant) {
                                        case 0:
                                        case 2:
                                            // These stats are read before host.useConsumable and
                                            // consumeItem run, so they hold the member's values
                                            // from before the item.
                                            baseValues[0] = GameState.hp[actionSequence[subIndex]];
                                            baseValues[1] = GameState.mp[actionSequence[subIndex]];
                                            baseValues[2] = GameState.attack[actionSequence[subIndex]];
                                            baseValues[3] = GameState.agility[actionSequence[subIndex]];
                                            baseValues[4] = GameState.defense[actionSequence[subIndex]];
                                            baseValues[5] = GameState.luck[actionSequence[subIndex]];
                                            baseValues[6] = GameState.accuracy[actionSequence[subIndex]];

                                            // Saved so that, after the status page's back key
                                            // calls onCommand(1) with previousPage 4, the item
                                            // list reopens on the same row.
                                            savedCursor = GameScreen2.listTable.selected;
                                            savedScroll = GameScreen2.listTable.top;
                                            // This stores a member value where a slot is expected.
                                            // layoutPanel, reached through onCommand(4), reassigns
                                            // activeIndex unless openMode is 1.
                                            activeIndex = actionSequence[subIndex];

                                            // The effect is applied first and one unit removed
                                            // afterwards, so useConsumable still sees the stack as
                                            // it was.
                                            host.useConsumable(actionSequence[subIndex], GameState.items[rowIndexes[GameScreen2.listTable.selected]]);
                                            GameState.consumeItem(GameState.items[rowIndexes[GameScreen2.listTable.selected]], 1);
                                            // Back from the status page then returns to this page.
                                            GameScreen2.slideFinished = 1;
                                            page = 4;
                                            onCommand(page);
                                            break;
                                    }
                                    break;
                                case 2:
                                case 3:
                                case 4:
                                    // The item, its id, the member and the member's slot are all
                                    // stored before page 13 opens, because setupSlotPage reads
                                    // each of them.
                                    currentItem = GameState.items[rowIndexes[GameScreen2.listTable.selected]];
                                    equipItemId = GameState.items[rowIndexes[GameScreen2.listTable.selected]].id;
                                    equipMember = actionSequence[subIndex];
                                    equipSlot = equipIndices[subIndex];
                                    page = 13;
                                    onCommand(page);
                                    break;
                            }

                            // This runs after either branch, even when page has just been
                            // switched, so the item screen always reopens in state 0.
                            state = 0;
                        } else if (state == 3) {
                            // Saved so that the list can return to the same place after the stack
                            // shrinks or disappears.
                            savedCursor = GameScreen2.listTable.selected;
                            savedScroll = GameScreen2.listTable.top;

                            // Removes amount units of the selected stack from the inventory.
                            GameState.consumeItem(GameState.items[rowIndexes[GameScreen2.listTable.selected]], amount);

                            GameScreen2.listTable.clear();
                            rowIndexes = findIndexesByType(groupIds[selectedIndex]);

                            String menu[] = new String[2];

                            if (rowIndexes != null) {
                                for (int i = 0; i < rowIndexes.length; ++i) {
                                    menu[0] = Strings.itemNames[GameState.items[rowIndexes[i]].id];
                                    menu[1] = "x " + GameState.items[rowIndexes[i]].count;

                                    GameScreen2.listTable.setRow(i, menu);
                                }
                            }

                            if (rowIndexes != null) {
                                // Moves the selection and view up one when the list may have lost
                                // its last rows. Example: savedCursor 4, savedScroll 1, 4 visible
                                // rows, new count 4 gives selected 3 and top 0.
                                if (savedCursor + GameScreen2.listTable.visibleRows >= GameScreen2.listTable.count) {
                                    GameScreen2.listTable.selected = Math.max(0, savedCursor - 1);
                                    GameScreen2.listTable.top = Math.max(0, savedScroll - 1);
                                } else {
                                    GameScreen2.listTable.selected = savedCursor;
                                    GameScreen2.listTable.top = savedScroll;
                                }

                                // After a discard, the description shows the selected item's name
                                // rather than its requirement text.
                                GameScreen2.textPanel.setText(Strings.itemNames[GameState.items[rowIndexes[GameScreen2.listTable.selected]].id]);
                                GameScreen2.resetScroll();
                            } else {
                                // The group became empty, so focus returns to the category column
                                // and its hint.
                                inList = true;
                                GameScreen2.textPanel.setText(Strings.categoryHints[groupIds[selectedIndex]]);
                                GameScreen2.resetScroll();
                            }

                            state = 0;
                        }
                        break;
                    case 11:
                        // In battle, back returns to the battle screen in mode 2 and deactivates
                        // the current entry's action.
                        if (GameScreen.inBattle) {
                            host.nextState = 42;
                            host.battleScreen.mode = 2;
                            host.battleScreen.entries[host.battleScreen.current].active = false;
                        } else if (state == 1) {
                            state = 0;
                        } else if (state == 0) {
                            page = 0;
                            onCommand(page);
                        } else if (state == 2
                                || state == 3
                                || state == 4) {
                            state = 0;
                        }
                        break;
                }
                break;
            case 2:
                handleEquipmentKey(code);
                break;
            case 3:
                handleSkillKey(code);
                break;
            case 4:
                handleStatusKey(code);
                break;
            case 5:
                handleAction(code);
                break;
            case 9:
                handleBuyKey(code);
                break;
            case 10:
                handleSellKey(code);
                break;
            case 6:
                handleKeyPress(code);
                break;
            case 12:
                handleQuestKey(code);
                break;
            case 8:
                switch (code) {
                    case 2:
                        if (state == 0) {
                            // Up and down wrap around the six system entries, but only in state 0.
                            rowCursor--;
                            if (rowCursor < 0) {
                                rowCursor = cursorIndexes.length - 1;
                            }
                        }
                        break;
                    case 8:
                        if (state == 0) {
                            rowCursor++;
                            if (rowCursor > cursorIndexes.length - 1) {
                                rowCursor = 0;
                            }
                        }
                        break;
                    // Left and right are ignored on the system page.
                    case 4:

                        break;
                    case 6:

                        break;
                    case 5:
                    case 10:
                        // Code 0 requests host state 41 and unloads the menu images before
                        // returning. Codes 1 and 2 set the player's selectedMode and request
                        // GameScreen2 state 3 - 14 = -11. Code 3 requests state 2, code 4 requests
                        // 3 - 11 = -8, and code 5 opens the ranking page.
                        switch (cursorIndexes[rowCursor]) {
                            case 0:
                                host.nextState = 41;
                                unloadMenu();
                                return;
                            case 1:
                                host.player.selectedMode = 0;
                                GameScreen2.nextState = 3 - 14;
                                break;
                            case 2:
                                host.player.selectedMode = 1;
                                GameScreen2.nextState = 3 - 14;
                                break;
                            case 3:
                                GameScreen2.nextState = 2;
                                break;
                            case 4:
                                GameScreen2.nextState = 3 - 11;
                                break;
                            case 5:
                                page = 14;
                                onCommand(page);
                                break;
                        }
                        break;
                    case 11:
                        page = 0;
                        onCommand(page);
                        break;
                }
                break;
            case 11:
                switch (code) {
                    case 5:
                    case 10:
                        // Confirm works only in state 0; state 1 is the empty-log message page.
                        if (state == 0) {
                            savedCursor = GameScreen2.listTable.selected;
                            savedScroll = GameScreen2.listTable.top;

                            kind = 1;
                            // The item id is taken from questLog at the selected table row, with
                            // kind 1, before screen 12 opens.
                            itemId = (short) GameState.questLog[GameScreen2.listTable.selected];

                            page = 12;
                            onCommand(page);
                        }
                        break;
                    case 8:
                        if (state == 0) {
                            // The key code is passed on as is; moveCursor receives 2 or 8, the
                            // same codes used elsewhere for up and down.
                            GameScreen2.listTable.moveCursor(code);
                        }
                        break;
                    case 2:
                        if (state == 0) {
                            GameScreen2.listTable.moveCursor(code);
                        }
                        break;
                    case 11:
                        page = 0;
                        onCommand(page);
                        break;
                }
                break;
            case 13:
                handleSlotKey(code);
                break;
            case 14:
                switch (code) {
                    case 2:
                        // The ranking page moves its own 0-to-2 cursor and the table cursor
                        // together, so the highlighted row and the action taken match.
                        if (dialogCursor != 0) {
                            dialogCursor--;
                        }

                        GameScreen2.listTable.moveCursor(2);
                        break;
                    case 8:
                        if (dialogCursor != 2) {
                            dialogCursor++;
                        }

                        GameScreen2.listTable.moveCursor(8);
                        break;
                    case 11:
                        page = 8;
                        onCommand(page);
                        break;
                    case 10:
                        // Only key 10 confirms here; key 5 is ignored. Entry 0 shows the
                        // scoreboard, entry 1 opens the progress page, and entry 2 does nothing.
                        if (dialogCursor == 0) {
                            host.player.dialog.showScoreboard();
                        } else if (dialogCursor == 1) {
                            page = 16;
                            onCommand(page);
                        }
                        break;
                }
                break;
            case 16:
                switch (code) {
                    case 10:
                        // Submitting takes two confirms. Step 0 shows the prompt with the score,
                        // and step 1 submits points * 100 and resets to step 0. For example, 37
                        // points is shown and sent as 3700.
                        if (submitStep == 0) {
                            submitStep = 1;

                            GameScreen2.textPanel.setText("Điểm của bạn đã được ghi lại để" + (points * 100) + "Điểm, Bạn có muốn ghi lại ở bảng xếp hạng để giành giải thưởng?");
                            GameScreen2.hintPanel.setText("Gửi điểm (không mất phí liên lạc)");
                        } else if (submitStep == 1) {
                            submitStep = 0;

                            host.player.dialog.checkRank(0, points * 100);
                        }
                        break;
                    case 11:
                        // At step 0, cancel leaves to screen 14; at step 1, it only withdraws
                        // the prompt.
                        if (submitStep == 0) {
                            page = 14;
                            onCommand(page);
                        } else if (submitStep == 1) {
                            submitStep = 0;
                        }
                        break;
                }
                break;
        }
    }

    public final void onKeyReleased(int code) {
        // reset direction
        switch (page) {
            // Releasing any key on pages 1, 3, 6, 9 or 10 stops the held-key stepping that update
            // performs.
            case 1:
            case 3:
            case 6:
            case 9:
                direction = 0;
                break;
            case 10:
                direction = 0;
                break;
        }
    }

    public final void onCommand(int command) {
        switch (command) {
            case 0: {
                // Eight entry codes. Index 0 keeps the default 0, and rows 5 and 6 hold 6 and 5,
                // so the quest log is listed before formation.
                cursorIndexes = new byte[8];
                cursorIndexes[1] = 1;
                cursorIndexes[2] = 2;
                cursorIndexes[3] = 3;
                cursorIndexes[4] = 4;
                cursorIndexes[5] = 6;
                cursorIndexes[6] = 5;
                cursorIndexes[7] = 7;
                // With this panel's height 208, and lineHeight 14 for example, the centring below
                // gives (208 - 14 - 256) >> 1 = -31, so bodyY is 16 - 31 = -15. paint then puts
                // the banner at bodyY + 128 = 113.
                rowGap = 1;
                rowHeight = 31;
                // Shift binds looser than minus, so the whole difference is halved before adding
                // originY; this centres eight rows of 32 px (rowHeight 31 + gap 1), 256 px in all.
                // With height 300 and lineHeight 14 that gives (300 - 14 - 256) >> 1 = 15.
                bodyY = originY + (height - GameScreen2.lineHeight - (cursorIndexes.length * (rowHeight + rowGap)) >> 1);
                // Centres the 135-pixel banner: 72 + ((176 - 135) >> 1) = 92.
                listX = left + (panelWidth - 135 >> 1);
                // Reopening the main menu restores the entry that was last confirmed.
                cursorPos = savedMenuPos;
                break;
            }
            case 1: {
                // When GameScreen2.currentState is -10 nothing is laid out, but onCommand still
                // sets page to 1 after the switch.
                if (GameScreen2.currentState != -10) {
                    columnX[0] = left + GameScreen2.spacing * 3;
                    heights[0] = GameScreen2.lineHeight;
                    int available = areaHeight - (GameScreen2.lineHeight << 1);
                    listX = columnX[0] + 20 + (GameScreen2.spacing << 2);
                    // With spacing 4: columnX[0] - left is 12, so the width is 176 - 24 - 28 - 16
                    // = 108. That leaves room for the category column on the left and the scroll
                    // bar on the right.
                    listWidth = panelWidth - ((columnX[0] - left) << 1) - (20 + (GameScreen2.spacing << 1)) - (8 + (GameScreen2.spacing << 1));
                    columnWidths = new int[2];
                    // The count column is as wide as "x 888", and the name column takes the rest
                    // of the inner width.
                    columnWidths[1] = GameScreen2.smallFont.stringWidth("x 888");
                    columnWidths[0] = listWidth - (GameScreen2.spacing << 1) - columnWidths[1];
                    // Unlike the other list pages there is no four-row cap. With lineHeight 14,
                    // available is 156 - 28 = 128 and each row takes 16 pixels, so 8 rows fit
                    // exactly.
                    listHeight = (heights[0] + 2) * (available / (heights[0] + 2));
                    GameScreen2.listTable.configure(listWidth, listHeight, GameScreen2.smallFont, listWidth - (GameScreen2.spacing << 1), heights[0], 2, columnWidths);
                    // Centres the list in the available height; any remainder below whole rows is
                    // split above and below.
                    rowY[0] = baseY + (available - listHeight >> 1);
                    rowY[1] = rowY[0] - GameScreen2.spacing;
                    // In battle only group 0 is offered, and with inList false the table has focus
                    // from the start.
                    if (GameScreen.inBattle) {
                        groupIds = new byte[1];
                    } else {
                        // Six categories in the order 0, 1, 4, 2, 3, 5; index 0 keeps the default
                        // 0.
                        groupIds = new byte[6];
                        groupIds[1] = 1;
                        groupIds[2] = 4;
                        groupIds[3] = 2;
                        groupIds[4] = 3;
                        groupIds[5] = 5;
                    }
                    // On a return from the slot page (13) the category position and scroll are
                    // kept and the table keeps focus. A return from the status page (4) keeps only
                    // selectedIndex. Any other entry starts at the first category.
                    if (previousPage != 13) {
                        firstVisible = 0;
                        if (previousPage != 4) {
                            selectedIndex = 0;
                        }
                        if (!GameScreen.inBattle) {
                            inList = true;
                            direction = 0;
                        } else {
                            inList = false;
                        }
                    } else {
                        inList = false;
                    }
                    // The table is refilled here. Rows are set only for non-null stacks, and a
                    // null rowIndexes means the group is empty.
                    rowIndexes = findIndexesByType(groupIds[selectedIndex]);
                    String[] texts = new String[2];
                    if (rowIndexes != null) {
                        for (int index = 0; index < rowIndexes.length; index++) {
                            if (GameState.items[rowIndexes[index]] != null) {
                                texts[0] = Strings.itemNames[GameState.items[rowIndexes[index]].id];
                                texts[1] = new StringBuffer("x ").append(GameState.items[rowIndexes[index]].count).toString();
                                GameScreen2.listTable.setRow(index, texts);
                            }
                        }
                    } else {
                        inList = true;
                    }
                    if (previousPage == 13) {
                        // This check uses savedScroll, while the discard path uses savedCursor. In
                        // both the selection and view step back one, clamped at 0, when the old
                        // view would run past the new count.
                        if (savedScroll + GameScreen2.listTable.visibleRows > GameScreen2.listTable.count) {
                            GameScreen2.listTable.selected = Math.max(0, savedCursor - 1);
                            GameScreen2.listTable.top = Math.max(0, savedScroll - 1);
                        } else {
                            GameScreen2.listTable.selected = savedCursor;
                            GameScreen2.listTable.top = savedScroll;
                        }
                    } else if (previousPage == 4) {
                        if (rowIndexes != null) {
                            if (savedScroll + GameScreen2.listTable.visibleRows > GameScreen2.listTable.count) {
                                GameScreen2.listTable.selected = Math.max(0, savedCursor - 1);
                                GameScreen2.listTable.top = Math.max(0, savedScroll - 1);
                            } else {
                                GameScreen2.listTable.selected = savedCursor;
                                GameScreen2.listTable.top = savedScroll;
                            }
                            // Back from the status page, focus returns to the table only when the
                            // group still has stacks.
                            inList = false;
                        } else {
                            inList = true;
                        }
                    }
                    GameScreen2.textPanel.setSize(panelWidth - ((columnX[0] - left) << 1) - (GameScreen2.spacing << 1), GameScreen2.lineHeight - GameScreen2.spacing << 1);
                    GameScreen2.textPanel.setColor(16777215);
                    // The text shows the category hint with the column focused, the selected
                    // stack's text with the table focused, or the empty label when the table has
                    // no rows.
                    if (inList) {
                        GameScreen2.textPanel.setText(Strings.categoryHints[groupIds[selectedIndex]]);
                    } else if (GameScreen2.listTable.count > 0) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[rowIndexes[GameScreen2.listTable.selected]]));
                    } else {
                        GameScreen2.textPanel.setText("Tr\u1ed1ng");
                    }
                    GameScreen2.resetScroll();
                    // Whatever step was open before, the item page always reopens in state 0.
                    state = 0;
                }
                break;
            }
            case 2: {
                layoutRows();
                break;
            }
            case 3: {
                layoutSelection();
                break;
            }
            case 4: {
                layoutPanel();
                break;
            }
            case 5: {
                layoutFormation();
                break;
            }
            case 6: {
                initScreen();
                break;
            }
            case 8: {
                initLayout();
                break;
            }
            case 9: {
                setupFilteredItems();
                break;
            }
            case 10: {
                setupSellPage();
                break;
            }
            case 11: {
                buildItemList();
                break;
            }
            case 12: {
                GameScreen2.textPanel.setFont(GameScreen2.smallFont);
                GameScreen2.textPanel.setColor(16777215);
                // The text panel fills the panel width minus 4*spacing and leaves room for two
                // lines and five spacings.
                GameScreen2.textPanel.setSize(panelWidth - (GameScreen2.spacing << 2), height - (GameScreen2.spacing * 5) - (GameScreen2.lineHeight << 1));
                GameScreen2.textPanel.setText(ItemTable.describeMission(itemId));
                GameScreen2.resetScroll();
                // resetScroll runs first, then the offset is forced to 0 so the mission text
                // starts at its top.
                GameScreen2.scrollOffset = 0;
                columnWidths = new int[1];
                // listWidth is whatever the previous page left, because this case does not
                // recompute it.
                columnWidths[0] = listWidth - GameScreen2.spacing;
                GameScreen2.listTable.configure(panelWidth, height - (GameScreen2.lineHeight << 1), GameScreen2.smallFont, panelWidth - 10, GameScreen2.lineHeight, 0, columnWidths);
                listHeight = GameScreen2.textPanel.viewHeight;
                // kind chooses the opening step: 0 opens in state 0, and any other value opens in
                // state 1.
                state = kind == 0 ? 0 : 1;
                rowY[0] = baseY;
                // For this fixed list of ids in state 0, the host is asked to change to state 41
                // as soon as the page opens.
                if (state == 0 && (itemId == 61 || itemId == 62 || itemId == 63 || itemId == 64 || itemId == 71 || itemId == 72 || itemId == 76 || itemId == 77 || itemId == 78 || itemId == 79 || itemId == 84 || itemId == 85 || itemId == 86)) {
                    host.nextState = 41;
                }
                break;
            }
            case 13: {
                setupSlotPage();
                break;
            }
            case 14: {
                layoutRanking();
                break;
            }
            case 16: {
                // Entering the progress page always starts at step 0, with both prompt panels
                // holding two blank spaces.
                submitStep = 0;
                GameScreen2.textPanel.setSize(280, height);
                GameScreen2.textPanel.setColor(16777215);
                GameScreen2.textPanel.setText("  ");
                GameScreen2.hintPanel.setSize(280, height);
                GameScreen2.hintPanel.setColor(16777215);
                GameScreen2.hintPanel.setText("  ");
            }
        }
        page = command;
        // previousPage is only updated here, after the switch, so during a case it still holds the
        // previous command; case 1 relies on this to tell whether it was re-entered from command
        // 13 or 4.
        previousPage = page;
    }

    private void layoutRows() {
        // As on the item page, the early return leaves the layout fields and list from before;
        // page is still set by onCommand.
        if (GameScreen2.currentState == -10) return;
        listWidth = 77 + (GameScreen2.spacing << 1);
        // Right-aligned with a 4*spacing margin. With spacing 4, listWidth is 85 and listX is left
        // + 75.
        listX = left + panelWidth - (GameScreen2.spacing << 2) - listWidth;
        rowHeight = GameScreen2.lineHeight + GameScreen2.spacing;
        int available = areaHeight - (rowHeight << 1);
        widths[0] = 58;
        // Centres the 58-pixel portrait in the space left of the list. With spacing 4 that is (176
        // - 75 - 16 - 58) >> 1 = 13, so left + 13.
        columnX[0] = left + (panelWidth - (listX - left) - (GameScreen2.spacing << 2) - widths[0] >> 1);
        // "99".length() + 1 is 3 characters: two digits and a gap, added to the 27-pixel label.
        levelWidth = 27 + Config.charWidths[0] * ("99".length() + 1);
        columnWidths = new int[1];
        columnWidths[0] = listWidth - GameScreen2.spacing;
        // Caps the list at four rows of rowHeight + 2 px. With available 80 and rowHeight 16, 80 /
        // 18 = 4 rows, giving 72 px.
        bodyHeight2 = (rowHeight + 2) * Math.min(4, available / (rowHeight + 2));
        GameScreen2.listTable.configure(listWidth, bodyHeight2, GameScreen2.smallFont, listWidth - (GameScreen2.spacing << 1), rowHeight, 2, columnWidths);
        // With spacing 4 and lineHeight 14: rowHeight 18, available 156 - 36 = 120, four rows of
        // 20 give 80, so bodyY is baseY + 20.
        bodyY = baseY + (available - bodyHeight2 >> 1);
        rowY[0] = bodyY;
        // Every view is reset, not just the shown one. Its action depends on GameState.hp at the
        // view's own index, and it is placed at the portrait's middle x and 10 pixels above its
        // bottom.
        for (int index = 0; index < buttons.length; index++) {
            buttons[index].frame = 0;
            if (GameState.hp[index] == 0) {
                buttons[index].setAction(18);
            } else {
                buttons[index].setAction(4);
            }
            buttons[index].posX = columnX[0] + 29;
            buttons[index].posY = rowY[0] + 62 - 10;
            buttons[index].direction = 2;
        }
        // Picks the first filled slot among the first four. If none is filled, activeIndex keeps
        // its previous value, and the lookups below index by partySlots[activeIndex].
        for (int index = 0; index < 4; index++) {
            if (GameState.partySlots[index] != -1) {
                activeIndex = (byte) index;
                break;
            }
        }
        // One row per equipment slot of the shown member, with the empty label where the slot
        // holds -1.
        if (GameState.equipment[GameState.partySlots[activeIndex]] != null) {
            String[] texts = new String[1];
            for (int index = 0; index < GameState.equipment[GameState.partySlots[activeIndex]].length; index++) {
                if (GameState.equipment[GameState.partySlots[activeIndex]][index] != -1) {
                    texts[0] = Strings.itemNames[GameState.equipment[GameState.partySlots[activeIndex]][index]];
                } else {
                    texts[0] = "Tr\u1ed1ng";
                }
                GameScreen2.listTable.setRow(index, texts);
            }
        }
        columnX[1] = left + (GameScreen2.spacing << 1);
        widths[1] = panelWidth - (columnX[1] - left << 1);
        // The description box starts right under the list.
        rowY[1] = rowY[0] + bodyHeight2;
        GameScreen2.textPanel.setSize(widths[1] - (GameScreen2.spacing << 1), GameScreen2.lineHeight << 1);
        GameScreen2.textPanel.setColor(16777215);
        if (GameState.equipment[GameState.partySlots[activeIndex]][0] != -1) {
            GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected], (byte) 1)));
        } else {
            GameScreen2.textPanel.setText("Tr\u1ed1ng");
        }
        GameScreen2.resetScroll();
        // The equipment page always opens in plain browsing.
        state = 0;
    }

    private void paintPanel(Graphics graphics) {
        graphics.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(graphics, left, originY, panelWidth, height);
        RandomUtil.drawTitle(graphics, left + (panelWidth - 72 >> 1), originY + 6, (byte) 1);
        graphics.setClip(left, originY, panelWidth, height);
        // 58x62 portrait frame; the button, name, level and arrows below are all placed from this
        // box.
        RandomUtil.drawPortraitFrame(graphics, columnX[0], rowY[0], 58, 62);
        buttons[buttonIndex[activeIndex]].paint(graphics, 0, 0);
        graphics.setClip(left, originY, panelWidth, height);
        // Frame around the name strip, overlapping the bottom of the portrait.
        RandomUtil.drawFrame(graphics, columnX[0], rowY[0] + 62 - GameScreen2.spacing - 2, 58, 11 + (GameScreen2.spacing << 1), 1, 2);
        graphics.setClip(columnX[0] + 9, rowY[0] + 62 - 2, 40, 11);
        // Clipped to an 11 px band, this shows one 11 px row of the image strip, chosen by the
        // partySlots value. Anchor 20 is TOP | LEFT.
        graphics.drawImage(ImageBank.images[GameScreen2.menuNameImage], columnX[0] + 9, rowY[0] + 62 - 2 - 11 * GameState.partySlots[activeIndex], 20);
        scratchX = columnX[0] + (58 - levelWidth >> 1);
        scratchY = rowY[0] + 62 - 2 + 11 + GameScreen2.spacing;
        graphics.setClip(left, originY, panelWidth, height);
        graphics.drawImage(ImageBank.images[GameScreen2.menuLvImage], scratchX, scratchY, 20);
        // The level is right-aligned (anchor 24) to end at scratchX + levelWidth, next to the
        // label image.
        RandomUtil.drawText(graphics, String.valueOf(GameState.levels[GameState.partySlots[activeIndex]]), scratchX + levelWidth, scratchY - 1, left, panelWidth, GameScreen2.lineHeight, 24, (byte) 0);
        // Arrows at each side of the portrait show that left and right change the member.
        RandomUtil.drawArrow(graphics, columnX[0] - GameScreen2.spacing, rowY[0] + 23, (byte) 3);
        RandomUtil.drawArrow(graphics, columnX[0] + 58 + GameScreen2.spacing - 14, rowY[0] + 23, (byte) 1);
        graphics.setClip(left, originY, panelWidth, height);
        for (int row = GameScreen2.listTable.visibleRows - 1; row >= 0; row--) {
            RandomUtil.drawFrame(graphics, listX, bodyY + row * (rowHeight + 2), listWidth, rowHeight, 1, 2);
            if (GameScreen2.listTable.selected == GameScreen2.listTable.top + row) {
                RandomUtil.fillBox(graphics, listX + 2, bodyY + row * (rowHeight + 2) + 2, listWidth - 4, rowHeight - 4, RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 2, 2);
            }
        }
        // Clamps to count so a partly filled last page draws no empty rows.
        visibleEnd = Math.min(GameScreen2.listTable.count, GameScreen2.listTable.top + GameScreen2.listTable.visibleRows);
        graphics.setColor(16777215);
        for (int row = visibleEnd - 1; row >= GameScreen2.listTable.top; row--) {
            ItemRenderer.draw(graphics, GameScreen2.listTable.rows[row].cells[0], listX, bodyY + (row - GameScreen2.listTable.top) * (rowHeight + 2) + (rowHeight - GameScreen2.smallFont.getHeight() >> 1), listWidth, rowHeight, 17, false);
        }
        graphics.setClip(left, originY, panelWidth, height);
        if (GameScreen2.listTable.count > GameScreen2.listTable.visibleRows) {
            RandomUtil.drawScrollBar(graphics, listX + listWidth + 1, bodyY + (GameScreen2.spacing << 2), 8, bodyHeight2 - (GameScreen2.spacing << 3), GameScreen2.listTable.top, GameScreen2.listTable.count, GameScreen2.listTable.visibleRows);
        }
        drawConfirmButton(graphics);
        graphics.setClip(left, originY, panelWidth, height);
        RandomUtil.drawFrame(graphics, columnX[1], rowY[1], widths[1], GameScreen2.spacing + GameScreen2.lineHeight << 1, 1, 2);
        graphics.setClip(columnX[1] + GameScreen2.spacing, rowY[1] + GameScreen2.spacing, widths[1] - (GameScreen2.spacing << 1), GameScreen2.textPanel.viewHeight);
        GameScreen2.textPanel.paint(graphics, columnX[1] + GameScreen2.spacing, rowY[1] + GameScreen2.spacing - GameScreen2.scrollOffset);
        graphics.setClip(left, originY, panelWidth, height);
        // State 1 shows the action box and state 2 shows the unequip yes/no tip.
        if (state == 1) {
            drawOptions(graphics, (byte) 0);
        } else if (state == 2) {
            drawTip(graphics, true, true);
        }
        GameScreen2.drawSoftKey(graphics, left + GameScreen2.spacing, left + panelWidth - GameScreen2.spacing, originY + height - GameScreen2.spacing, (byte) 2);
        GameScreen2.drawSoftKey(graphics, left + GameScreen2.spacing, left + panelWidth - GameScreen2.spacing, originY + height - GameScreen2.spacing, (byte) 1);
    }

    private void handleEquipmentKey(int key) {
        switch (key) {
            case 2: {
                if (state == 0) {
                    // Up moves the cursor one row and refreshes the description; an equipment row
                    // holding -1 shows the empty label.
                    GameScreen2.listTable.moveCursor(2);
                    if (GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected], (byte) 1)));
                    } else {
                        GameScreen2.textPanel.setText("Tr\u1ed1ng");
                    }
                    GameScreen2.resetScroll();
                } else if (state == 1) {
                    if (subIndex > 0) subIndex--;
                } else if (state == 2) {
                    // Up and down wrap the yes/no cursor between 0 and 1.
                    confirmChoice--;
                    if (confirmChoice < 0) {
                        confirmChoice = 1;
                    }
                }
                break;
            }
            case 4: {
                if (state == 0) {
                    previousIndex = activeIndex;
                    // Steps back through slots, skipping empty ones and members above 3. The loop
                    // only stops on such a slot, so the party must hold at least one member from 0
                    // to 3.
                    do {
                        activeIndex--;
                        if (activeIndex < 0) activeIndex = 3;
                    } while (GameState.partySlots[activeIndex] == -1 || GameState.partySlots[activeIndex] > 3);
                    // The list is rebuilt only when the member actually changed and has an
                    // equipment array.
                    if (previousIndex != activeIndex && GameState.equipment[GameState.partySlots[activeIndex]] != null) {
                        GameScreen2.listTable.clear();
                        String[] texts = new String[1];
                        for (int index = 0; index < GameState.equipment[GameState.partySlots[activeIndex]].length; index++) {
                            if (GameState.equipment[GameState.partySlots[activeIndex]][index] != -1) {
                                texts[0] = Strings.itemNames[GameState.equipment[GameState.partySlots[activeIndex]][index]];
                            } else {
                                texts[0] = "Tr\u1ed1ng";
                            }
                            GameScreen2.listTable.setRow(index, texts);
                        }
                        if (GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
                            GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected], (byte) 1)));
                        } else {
                            GameScreen2.textPanel.setText("Tr\u1ed1ng");
                        }
                    }
                }
                break;
            }
            case 10:
            case 5: {
                if (state == 0) {
                    // Only a filled slot opens the box, with code 8 (take off) and code 1 (close).
                    if (GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
                        actionSequence = new byte[]{8, 1};
                        layoutOptions();
                        state = 1;
                    }
                } else if (state == 1) {
                    switch (actionSequence[subIndex]) {
                        case 8: {
                            // Style 1 makes a yes/no tip, 130 pixels wide and three lines tall.
                            setTipPosition(130, 3 * GameScreen2.lineHeight, (byte) 1);
                            message = "L\u1ea5y n\u00f3 \u0111i?";
                            state = 2;
                            break;
                        }
                        case 1: {
                            state = 0;
                            break;
                        }
                    }
                } else if (state == 2) {
                    // confirmChoice 0 is the first answer row. The item goes back into the
                    // inventory, the slot is emptied, stats are recomputed and the list is redrawn
                    // from the new equipment.
                    if (confirmChoice == 0) {
                        GameState.addItem(new Item(GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected], (byte) 1));
                        GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] = -1;
                        GameState.updateStats(GameState.partySlots[activeIndex]);
                        if (GameState.equipment[GameState.partySlots[activeIndex]] != null) {
                            String[] texts = new String[1];
                            GameScreen2.listTable.clear();
                            for (int index = 0; index < GameState.equipment[GameState.partySlots[activeIndex]].length; index++) {
                                if (GameState.equipment[GameState.partySlots[activeIndex]][index] != -1) {
                                    texts[0] = Strings.itemNames[GameState.equipment[GameState.partySlots[activeIndex]][index]];
                                } else {
                                    texts[0] = "Tr\u1ed1ng";
                                }
                                GameScreen2.listTable.setRow(index, texts);
                            }
                            if (GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected], (byte) 1)));
                            } else {
                                GameScreen2.textPanel.setText("Tr\u1ed1ng");
                            }
                        }
                    }
                    // Any answer, yes or no, closes the prompt.
                    state = 0;
                }
                break;
            }
            case 6: {
                if (state == 0) {
                    previousIndex = activeIndex;
                    do {
                        activeIndex++;
                        if (activeIndex > 3) activeIndex = 0;
                    } while (GameState.partySlots[activeIndex] == -1 || GameState.partySlots[activeIndex] > 3);
                    if (previousIndex != activeIndex && GameState.equipment[GameState.partySlots[activeIndex]] != null) {
                        String[] texts = new String[1];
                        GameScreen2.listTable.clear();
                        for (int index = 0; index < GameState.equipment[GameState.partySlots[activeIndex]].length; index++) {
                            if (GameState.equipment[GameState.partySlots[activeIndex]][index] != -1) {
                                texts[0] = Strings.itemNames[GameState.equipment[GameState.partySlots[activeIndex]][index]];
                            } else {
                                texts[0] = "Tr\u1ed1ng";
                            }
                            GameScreen2.listTable.setRow(index, texts);
                        }
                        if (GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
                            GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected], (byte) 1)));
                        } else {
                            GameScreen2.textPanel.setText("Tr\u1ed1ng");
                        }
                    }
                }
                break;
            }
            case 8: {
                if (state == 0) {
                    GameScreen2.listTable.moveCursor(8);
                    if (GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.equipment[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected], (byte) 1)));
                    } else {
                        GameScreen2.textPanel.setText("Tr\u1ed1ng");
                    }
                    GameScreen2.resetScroll();
                } else if (state == 1) {
                    if (actionSequence != null && subIndex < actionSequence.length - 1) subIndex++;
                } else if (state == 2) {
                    confirmChoice++;
                    if (confirmChoice > 1) {
                        confirmChoice = 0;
                    }
                }
                break;
            }
            case 11: {
                if (state == 0) {
                    page = 0;
                    onCommand(page);
                } else if (state == 1 || state == 2) {
                    state = 0;
                }
                break;
            }
        }
    }

    public final void layoutSelection() {
        if (GameScreen2.currentState == -10) return;
        listWidth = 77 + (GameScreen2.spacing << 1);
        listX = left + panelWidth - (GameScreen2.spacing << 2) - listWidth;
        // The skill page uses rows exactly one line tall, unlike the 18-pixel rows of the
        // equipment page.
        rowHeight = GameScreen2.lineHeight;
        int available = areaHeight - (rowHeight << 1);
        widths[0] = 58;
        columnX[0] = left + (panelWidth - (listX - left) - (GameScreen2.spacing << 2) - widths[0] >> 1);
        levelWidth = 27 + Config.charWidths[0] * ("99".length() + 1);
        columnWidths = new int[1];
        columnWidths[0] = listWidth - GameScreen2.spacing;
        bodyHeight2 = (rowHeight + 2) * Math.min(4, available / (rowHeight + 2));
        GameScreen2.listTable.configure(listWidth, bodyHeight2, GameScreen2.smallFont, listWidth - (GameScreen2.spacing << 1), rowHeight, 2, columnWidths);
        bodyY = baseY + (available - bodyHeight2 >> 1);
        // Centres the 62-pixel portrait plus one text line separately from the list.
        rowY[0] = baseY + (available - 62 - GameScreen2.lineHeight >> 1);
        for (int index = 0; index < buttons.length; index++) {
            buttons[index].frame = 0;
            if (GameState.hp[index] == 0) {
                buttons[index].setAction(18);
            } else {
                buttons[index].setAction(4);
            }
            buttons[index].posX = columnX[0] + 29;
            buttons[index].posY = rowY[0] + 62 - 10;
            buttons[index].direction = 2;
        }
        // While the host is in state 42, the page opens on the slot whose member's unlockLevels
        // entry equals the active fighter's id; otherwise it opens on the first filled slot.
        if (host.state == 42) {
            for (int index = 0; index < 4; index++) {
                if (GameState.partySlots[index] > -1 && GameState.unlockLevels[GameState.partySlots[index]] == host.battleScreen.fighters[host.battleScreen.activeFighter].id) {
                    activeIndex = (byte) index;
                    break;
                }
            }
        } else {
            for (int index = 0; index < 4; index++) {
                if (GameState.partySlots[index] != -1) {
                    activeIndex = (byte) index;
                    break;
                }
            }
        }
        // One row per skill slot, with the empty label for -1.
        if (GameState.skillSlots[GameState.partySlots[activeIndex]] != null) {
            String[] texts = new String[1];
            for (int index = 0; index < GameState.skillSlots[GameState.partySlots[activeIndex]].length; index++) {
                if (GameState.skillSlots[GameState.partySlots[activeIndex]][index] != -1) {
                    // Names are looked up per partySlots value, so the same slot number can name a
                    // different skill for each entry.
                    texts[0] = Strings.skillNames[GameState.partySlots[activeIndex]][GameState.skillSlots[GameState.partySlots[activeIndex]][index]];
                } else {
                    texts[0] = "Tr\u1ed1ng";
                }
                GameScreen2.listTable.setRow(index, texts);
            }
        }
        columnX[1] = left + (GameScreen2.spacing << 1);
        widths[1] = panelWidth - (columnX[1] - left << 1);
        rowY[1] = bodyY + bodyHeight2;
        GameScreen2.textPanel.setSize(widths[1] - (GameScreen2.spacing << 1), GameScreen2.lineHeight << 1);
        GameScreen2.textPanel.setColor(16777215);
        // The opening description belongs to the first skill slot.
        if (GameState.skillSlots[GameState.partySlots[activeIndex]][0] != -1) {
            GameScreen2.textPanel.setText(Strings.skillDescriptions[GameState.partySlots[activeIndex]][GameState.skillSlots[GameState.partySlots[activeIndex]][0]]);
        } else {
            GameScreen2.textPanel.setText("Tr\u1ed1ng");
        }
        GameScreen2.resetScroll();
        // hintPanel holds the outcome text shown in state 5, four lines tall.
        GameScreen2.hintPanel.setSize(panelWidth - 10, GameScreen2.lineHeight << 2);
        GameScreen2.hintPanel.setColor(16777215);
        state = 0;
    }

	// Skill screen of the party menu: painting, key handling, list scrolling and layout.

	public final void paintSelection(Graphics graphics) {
		graphics.setClip(0, 0, 320, 240);
		RandomUtil.drawPanel(graphics, left, originY, panelWidth, height);
		RandomUtil.drawTitle(graphics, left + (panelWidth - 72 >> 1), originY + 6, (byte) 3);
		graphics.setClip(left, originY, panelWidth, height);
		RandomUtil.drawPortraitFrame(graphics, columnX[0], rowY[0], 58, 62);
		buttons[buttonIndex[activeIndex]].paint(graphics, 0, 0);
		graphics.setClip(left, originY, panelWidth, height);
		RandomUtil.drawFrame(graphics, columnX[0], rowY[0] + 62 - GameScreen2.spacing - 2, 58, 11 + (GameScreen2.spacing << 1), 1, 2);
		// name strip: one 11 pixel row per character
		graphics.setClip(columnX[0] + 9, rowY[0] + 62 - 2, 40, 11);
		graphics.drawImage(ImageBank.images[GameScreen2.menuNameImage], columnX[0] + 9,
				rowY[0] + 62 - 2 - 11 * GameState.partySlots[activeIndex], 20);
		scratchX = columnX[0] + (58 - levelWidth >> 1);
		scratchY = rowY[0] + 62 - 2 + 11 + GameScreen2.spacing;
		graphics.setClip(left, originY, panelWidth, height);
		graphics.drawImage(ImageBank.images[GameScreen2.menuLvImage], scratchX, scratchY, 20);
		RandomUtil.drawText(graphics, String.valueOf(GameState.levels[GameState.partySlots[activeIndex]]),
				scratchX + levelWidth, scratchY - 1, left, panelWidth, GameScreen2.lineHeight, 24, (byte) 0);
		RandomUtil.drawArrow(graphics, columnX[0] - GameScreen2.spacing, rowY[0] + 23, (byte) 3);
		RandomUtil.drawArrow(graphics, columnX[0] + 58 + GameScreen2.spacing - 14, rowY[0] + 23, (byte) 1);
		graphics.setClip(left, originY, panelWidth, height);
		for (int row = GameScreen2.listTable.visibleRows - 1; row >= 0; row--) {
			RandomUtil.drawFrame(graphics, listX, bodyY + row * (rowHeight + 2), listWidth, rowHeight, 1, 2);
			if (GameScreen2.listTable.selected == GameScreen2.listTable.top + row) {
				RandomUtil.fillBox(graphics, listX + 2, bodyY + row * (rowHeight + 2) + 2, listWidth - 4, rowHeight - 4,
						RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 2, 2);
			}
		}
		visibleEnd = Math.min(GameScreen2.listTable.count, GameScreen2.listTable.top + GameScreen2.listTable.visibleRows);
		graphics.setColor(16777215);
		for (int i = visibleEnd - 1; i >= GameScreen2.listTable.top; i--) {
			ItemRenderer.draw(graphics, GameScreen2.listTable.rows[i].cells[0], listX,
					GameScreen2.textOffsetY + bodyY + (i - GameScreen2.listTable.top) * (rowHeight + 2)
							+ (rowHeight - GameScreen2.smallFont.getHeight() >> 1),
					listWidth, rowHeight, 17, false);
		}
		graphics.setClip(left, originY, panelWidth, height);
		if (GameScreen2.listTable.count > GameScreen2.listTable.visibleRows) {
			RandomUtil.drawScrollBar(graphics, listX + listWidth + 1, bodyY + (GameScreen2.spacing << 2), 8,
					bodyHeight2 - (GameScreen2.spacing << 3), GameScreen2.listTable.top, GameScreen2.listTable.count,
					GameScreen2.listTable.visibleRows);
		}
		drawConfirmButton(graphics);
		graphics.setClip(left, originY, panelWidth, height);
		RandomUtil.drawFrame(graphics, columnX[1], rowY[1], widths[1], GameScreen2.lineHeight + GameScreen2.spacing << 1, 1, 2);
		graphics.setClip(columnX[1] + GameScreen2.spacing, rowY[1] + GameScreen2.spacing,
				widths[1] - (GameScreen2.spacing << 1), GameScreen2.textPanel.viewHeight);
		GameScreen2.textPanel.paint(graphics, columnX[1] + GameScreen2.spacing,
				rowY[1] + GameScreen2.spacing - GameScreen2.scrollOffset);
		graphics.setClip(left, originY, panelWidth, height);
		// State 1 shows the action codes, state 3 the target names, and states 2, 4, 5 and 6 a
		// message tip.
		if (state == 1) {
			drawOptions(graphics, (byte) 0);
		} else if (state != 2 && state != 4 && state != 5 && state != 6) {
			if (state == 3) {
				drawOptions(graphics, (byte) 1);
			}
		} else {
			drawTip(graphics, true, false);
			if (state == 5) {
				graphics.setClip(tipX, tipY, tipWidth, tipHeight);
				// The hint is centred on the screen: (320 - 166) / 2 = 77.
				GameScreen2.hintPanel.paint(graphics, (320 - (panelWidth - 10)) / 2, tipY + GameScreen2.spacing, 17, -1, true);
			}
		}
		GameScreen2.drawSoftKey(graphics, left + GameScreen2.spacing, left + panelWidth - GameScreen2.spacing,
				originY + height - GameScreen2.spacing, (byte) 2);
		GameScreen2.drawSoftKey(graphics, left + GameScreen2.spacing, left + panelWidth - GameScreen2.spacing,
				originY + height - GameScreen2.spacing, (byte) 1);
	}

	public final void handleSkillKey(int key) {
		switch (key) {
		case 2:
			if (state == 0) {
				// Up in state 0 only starts held-key stepping; updateSkillPage does the actual
				// moves.
				direction = -1;
				GameScreen2.frameTick = 0;
				return;
			}
			// && binds tighter than ||, so this breaks unless the box is open (state 1 or 3) and
			// the cursor is below the top.
			if (state != 1 && state != 3 || subIndex <= 0) {
				break;
			}
			subIndex--;
			return;
		case 4:
			if (state == 0) {
				previousIndex = activeIndex;
				do {
					activeIndex--;
					if (activeIndex < 0) {
						activeIndex = 3;
					}
				} while (GameState.partySlots[activeIndex] == -1 || GameState.partySlots[activeIndex] > 3);
				// A different member gets a fresh skill list and the description of the selected
				// row.
				if (activeIndex != previousIndex) {
					GameScreen2.listTable.clear();
					if (GameState.skillSlots[GameState.partySlots[activeIndex]] != null) {
						String[] row = new String[1];
						for (int i = 0; i < GameState.skillSlots[GameState.partySlots[activeIndex]].length; i++) {
							if (GameState.skillSlots[GameState.partySlots[activeIndex]][i] != -1) {
								row[0] = Strings.skillNames[GameState.partySlots[activeIndex]][GameState.skillSlots[GameState.partySlots[activeIndex]][i]];
							} else {
								row[0] = "Tr\u1ed1ng";
							}
							GameScreen2.listTable.setRow(i, row);
						}
						if (GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
							GameScreen2.textPanel.setText(Strings.skillDescriptions[GameState.partySlots[activeIndex]][GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected]]);
						} else {
							GameScreen2.textPanel.setText("Tr\u1ed1ng");
						}
						GameScreen2.resetScroll();
						return;
					}
				}
			}
			break;
		case 5:
		case 10:
			if (state == 0) {
				if (GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
					// Outside battle only member 1's skill slots 0, 2 and 3 can be used.
					// Everything else shows a message in state 2, and the wording depends on
					// GameScreen.inBattle.
					if (GameState.partySlots[activeIndex] == 1
							&& (GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] == 0
									|| GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] == 2
									|| GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] == 3)) {
						subIndex = 0;
						if (GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] == 2) {
							// Skills are numbered 8 * member + slot. Member 1, slot 2 is skill 10,
							// and its cost comes from ItemTable.getCost.
							int skill = 8 * GameState.partySlots[activeIndex] + GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected];
							if (GameState.mp[GameState.partySlots[activeIndex]] >= ItemTable.getCost((short) skill)) {
								// Slot 2 takes no target: it is applied with target -1, and the
								// result shows as hint text in state 5.
								host.useSkill(GameState.partySlots[activeIndex],
										(byte) (GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] + 8 * GameState.partySlots[activeIndex]),
										(byte) -1);
								setTipPosition(panelWidth - 10, GameScreen2.lineHeight << 2, (byte) 0);
								message = "";
								GameScreen2.hintPanel.setText("T\u1ea5t c\u1ea3 c\u00e1c HP \u0111\u01b0\u1ee3c kh\u00f4i ph\u1ee5c");
								state = 5;
								return;
							}
							// Too little mp shows a message in state 4 instead.
							state = 4;
							setTipPosition(panelWidth - 10, GameScreen2.lineHeight << 2, (byte) 0);
							message = "kh\u00f4ng \u0111\u1ee7 V\u00e0ng";
							return;
						}
						// Slots 0 and 3 open a box with code 0 (pick a target) and code 1 (close).
						actionSequence = new byte[2];
						actionSequence[1] = 1;
						layoutOptions();
						state = 1;
						return;
					}
					setTipPosition(panelWidth - 10, GameScreen2.lineHeight << 2, (byte) 0);
					if (GameScreen.inBattle) {
						message = "kh\u00f4ng \u0111\u1ee7 V\u00e0ng";
					} else {
						message = "Ch\u1ec9 s\u1eed d\u1ee5ng trong tr\u1eadn chi\u1ebfn.";
					}
					state = 2;
					return;
				}
				break;
			}
			if (state == 1) {
				switch (actionSequence[subIndex]) {
				case 0: {
					// Member 1, slot 3 gives skill 11, which takes the fallen-member branch below.
					int skill = 8 * GameState.partySlots[activeIndex] + GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected];
					if (GameState.mp[GameState.partySlots[activeIndex]] >= ItemTable.getCost((short) skill)) {
						subIndex = 0;
						// actionSequence is cleared so the appends below build the target list from
						// scratch; if it is still null afterwards, no member qualifies and phase 6
						// is shown.
						actionSequence = null;
						// skill 11 revives fallen members, the others target living ones
						if (skill == 11) {
							// The first loop only checks whether anyone has fallen; the second
							// collects the fallen members' values as targets.
							int anyFallen = 0;
							for (int i = 0; i < 4; i++) {
								if (GameState.partySlots[i] > -1 && GameState.partySlots[i] <= 3
										&& GameState.hp[GameState.partySlots[i]] <= 0) {
									anyFallen = 1;
									break;
								}
							}
							if (anyFallen != 0) {
								for (int i = 0; i < 4; i++) {
									if (GameState.partySlots[i] > -1 && GameState.partySlots[i] <= 3
											&& GameState.hp[GameState.partySlots[i]] <= 0) {
										actionSequence = RandomUtil.append(actionSequence, GameState.partySlots[i]);
									}
								}
							}
						} else {
							// Every other skill targets members from 0 to 3 whose hp is above 0.
							for (int i = 0; i < 4; i++) {
								if (GameState.partySlots[i] > -1 && GameState.partySlots[i] <= 3
										&& GameState.hp[GameState.partySlots[i]] > 0) {
									actionSequence = RandomUtil.append(actionSequence, GameState.partySlots[i]);
								}
							}
						}
						if (actionSequence != null) {
							layoutOptions();
							state = 3;
							return;
						}
						state = 6;
						setTipPosition(panelWidth - 10, GameScreen2.lineHeight << 2, (byte) 0);
						message = "Kh\u00f4ng c\u00f3 hi\u1ec7u l\u1ef1c";
						return;
					}
					state = 4;
					setTipPosition(panelWidth - 10, GameScreen2.lineHeight << 2, (byte) 0);
					message = "kh\u00f4ng \u0111\u1ee7 V\u00e0ng";
					return;
				}
				case 1:
					state = 0;
					break;
				default:
					break;
				}
				return;
			}
			if (state != 2 && state != 4 && state != 5 && state != 6) {
				if (state == 3) {
					// Computed the same way as in state 1, since the list row has not moved since
					// then.
					int skill = GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] + 8 * GameState.partySlots[activeIndex];
					host.useSkill(GameState.partySlots[activeIndex], (byte) skill, actionSequence[subIndex]);
					state = 5;
					setTipPosition(panelWidth - 10, GameScreen2.lineHeight << 2, (byte) 0);
					if (skill == 11) {
						message = "";
						GameScreen2.hintPanel.setText(new StringBuffer(String.valueOf(Strings.characterNames[actionSequence[subIndex]]))
								.append("T\u00e1i sinh").toString());
						// After a revive, each view is reset from its hp: 18 for hp 0, 4
						// otherwise, as in layoutSelection.
						for (int i = 0; i < buttons.length; i++) {
							if (GameState.hp[i] == 0) {
								buttons[i].setAction(18);
							} else {
								buttons[i].setAction(4);
							}
						}
						return;
					}
					// Multiplying before dividing keeps integer precision: maxHp 250 gives 150,
					// the amount GameScreen.useSkill restores (the game keeps no heal bonus).
					int healed = GameState.maxHp[actionSequence[subIndex]] * 60 / 100;
					message = "";
					GameScreen2.hintPanel.setText(new StringBuffer(String.valueOf(Strings.characterNames[actionSequence[subIndex]]))
							.append("Kh\u00f4i ph\u1ee5c l\u1ea1i HP").append(healed).toString());
				}
				break;
			}
			// Confirm in states 2, 4, 5 and 6 dismisses the message and returns to the list.
			state = 0;
			return;
		case 6:
			if (state == 0) {
				previousIndex = activeIndex;
				do {
					activeIndex++;
					if (activeIndex > 3) {
						activeIndex = 0;
					}
				} while (GameState.partySlots[activeIndex] == -1 || GameState.partySlots[activeIndex] > 3);
				if (activeIndex != previousIndex) {
					GameScreen2.listTable.clear();
					if (GameState.skillSlots[GameState.partySlots[activeIndex]] != null) {
						String[] row = new String[1];
						for (int i = 0; i < GameState.skillSlots[GameState.partySlots[activeIndex]].length; i++) {
							if (GameState.skillSlots[GameState.partySlots[activeIndex]][i] != -1) {
								row[0] = Strings.skillNames[GameState.partySlots[activeIndex]][GameState.skillSlots[GameState.partySlots[activeIndex]][i]];
							} else {
								row[0] = "Tr\u1ed1ng";
							}
							GameScreen2.listTable.setRow(i, row);
						}
						if (GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
							GameScreen2.textPanel.setText(Strings.skillDescriptions[GameState.partySlots[activeIndex]][GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected]]);
						} else {
							GameScreen2.textPanel.setText("Tr\u1ed1ng");
						}
						GameScreen2.resetScroll();
						return;
					}
				}
			}
			break;
		case 8:
			if (state == 0) {
				direction = 1;
				GameScreen2.frameTick = 0;
				return;
			}
			// Down moves the box cursor only while a box is open and the cursor is above the last
			// entry.
			if (state != 1 && state != 3 || actionSequence == null || subIndex >= actionSequence.length - 1) {
				break;
			}
			subIndex++;
			return;
		case 11:
			if (state == 0) {
				page = 0;
				onCommand(page);
				return;
			}
			// States 2, 4, 5 and 6 ignore back; only confirm closes their message.
			if (state != 1 && state != 3) {
				break;
			}
			state = 0;
			return;
		default:
			break;
		}
	}

	public final void updateSkillPage() {
		// The active member's button animates on every frame, in every state.
		buttons[buttonIndex[activeIndex]].update();
		// held up/down keys move the cursor every third tick
		if (direction == -1) {
			// Pressing up or down resets frameTick to 0, so the cursor moves on ticks 1, 4, 7
			// while the key is held.
			if (GameScreen2.frameTick % 3 == 1) {
				GameScreen2.listTable.moveCursor(2);
				// If the member has no skill array, the cursor still moves but the description is
				// left as it was.
				if (GameState.skillSlots[GameState.partySlots[activeIndex]] != null) {
					if (GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
						GameScreen2.textPanel.setText(Strings.skillDescriptions[GameState.partySlots[activeIndex]][GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected]]);
					} else {
						GameScreen2.textPanel.setText("Tr\u1ed1ng");
					}
					GameScreen2.resetScroll();
				}
			}
		} else if (direction == 1 && GameScreen2.frameTick % 3 == 1) {
			GameScreen2.listTable.moveCursor(8);
			if (GameState.skillSlots[GameState.partySlots[activeIndex]] != null) {
				if (GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected] != -1) {
					GameScreen2.textPanel.setText(Strings.skillDescriptions[GameState.partySlots[activeIndex]][GameState.skillSlots[GameState.partySlots[activeIndex]][GameScreen2.listTable.selected]]);
				} else {
					GameScreen2.textPanel.setText("Tr\u1ed1ng");
				}
				GameScreen2.resetScroll();
			}
		}
		// scroll the description when it does not fit
		if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
			GameScreen2.accelerateScroll(false, 1);
			GameScreen2.stepScrollTop();
			if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
				GameScreen2.resetScroll();
				GameScreen2.scrollOffset = -GameScreen2.textPanel.viewHeight;
			}
		}
	}

	public final void stopScroll() {
		// Clears the held direction, just as onKeyReleased does on the list pages, but for any
		// page.
		direction = 0;
	}

	private void layoutPanel() {
		if (GameScreen2.currentState == -10) {
			return;
		}
		// Each attribute row is 16 pixels plus a spacing on each side, 24 with spacing 4.
		heights[1] = 16 + (GameScreen2.spacing << 1);
		// This centres five rows of heights[1] plus padding vertically: padding 2 gives 5 * 22
		// = 110, so a content height of 200 starts 45 below baseY.
		rowY[0] = baseY + (areaHeight - 5 * (heights[1] + GameScreen2.spacing) >> 1);
		columnX[0] = left + (GameScreen2.spacing << 1);
		widths[0] = 77 + (GameScreen2.spacing << 1);
		// Height of one gauge row: the first font's line height, 9 pixels for the gauge and half a
		// spacing.
		heights[0] = Config.lineHeights[0] + 9 + (GameScreen2.spacing >> 1);
		// (spacing * 3 >> 1) << 1 rounds 1.5 * spacing down and doubles it. With spacing 4 that is
		// 12, so barX is 176 - 85 - 12 = 79, the width left of the attribute panel.
		barX = panelWidth - widths[0] - (GameScreen2.spacing * 3 >> 1 << 1);
		levelWidth = 27 + Config.charWidths[0] * ("99".length() + 1);
		// With spacing 4: left + 6 + ((79 - 58) >> 1) = left + 16, the portrait's x centred in
		// that width.
		scratchX = left + (GameScreen2.spacing * 3 >> 1) + (barX - 58 >> 1);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].frame = 0;
			if (GameState.hp[i] == 0) {
				buttons[i].setAction(18);
			} else {
				buttons[i].setAction(4);
			}
			buttons[i].posX = scratchX + 29;
			buttons[i].posY = rowY[0] + 62 - 10;
			buttons[i].direction = 2;
		}
		// If openCharacter is in no party slot, activeIndex keeps its previous value.
		if (openMode == 1) {
			// Opening for one character sets the soft-key codes 16, 16 and 4. The other branch
			// sets only the centre one, to 0.
			rightSoftKey = 16;
			leftSoftKey = 16;
			centerSoftKey = 4;
			for (int i = 0; i < 4; i++) {
				if (openCharacter == GameState.partySlots[i]) {
					activeIndex = (byte) i;
					break;
				}
			}
		} else {
			centerSoftKey = 0;
			for (int i = 0; i < 4; i++) {
				if (GameState.partySlots[i] != -1) {
					activeIndex = (byte) i;
					break;
				}
			}
		}
		// Each status layout clears layoutDone.
		layoutDone = false;
	}

    /*
     * All views share the layout fields left, originY, panelWidth and height. scratchX and scratchY
     * are scratch positions reused within each paint.
     */

    private void paintStats(Graphics g) {
	g.setClip(0, 0, 320, 240);
	RandomUtil.drawPanel(g, left, originY, panelWidth, height);
	RandomUtil.drawTitle(g, left + ((panelWidth - 72) >> 1), originY + 6,
		(byte) 0);
	g.setClip(left, originY, panelWidth, height);
	// Recomputed as in layoutPanel, since scratchX is changed again further down this method.
	scratchX = left + ((GameScreen2.spacing * 3) >> 1) + ((barX - 58) >> 1);
	RandomUtil.drawPortraitFrame(g, scratchX, rowY[0], 58, 62);
	buttons[buttonIndex[activeIndex]].paint(g, 0, 0);
	g.setClip(left, originY, panelWidth, height);
	// The name frame is 78 pixels wide, 10 pixels more on each side than the portrait.
	RandomUtil.drawFrame(g, scratchX - 10, rowY[0] + 62 - GameScreen2.spacing - 2, 78,
		11 + (GameScreen2.spacing << 1), 1, 2);
	g.setClip(scratchX + 9, rowY[0] + 62 - 2, 40, 11);
	g.drawImage(ImageBank.images[GameScreen2.menuNameImage], scratchX + 9, rowY[0] + 62 - 2
		- (11 * GameState.partySlots[activeIndex]), 20);
	RandomUtil.drawArrow(g, scratchX - 14 + GameScreen2.spacing, rowY[0] + 23, (byte) 3);
	RandomUtil.drawArrow(g, scratchX + 58 - GameScreen2.spacing, rowY[0] + 23, (byte) 1);
	g.setClip(left, originY, panelWidth, height);
	// Centres the count image and number (levelWidth) inside the 58-wide box.
	scratchX += (58 - levelWidth) >> 1;
	// The level row sits under the name frame.
	scratchY = rowY[0] + 62 - GameScreen2.spacing + 11 + (GameScreen2.spacing << 1);
	g.drawImage(ImageBank.images[GameScreen2.menuLvImage], scratchX, scratchY, 20);
	RandomUtil.drawText(g,
		String.valueOf(GameState.levels[GameState.partySlots[activeIndex]]),
		scratchX + levelWidth, scratchY - 1, columnX[0], panelWidth, GameScreen2.lineHeight,
		24, (byte) 0);
	// Each gauge row below advances by heights[0].
	scratchY = scratchY + 7 + GameScreen2.spacing;
	RandomUtil.drawStatIcon(g, columnX[0], scratchY + ((heights[0] - 13) >> 1), (byte) 0);
	// The experience gauge is always scaled against 1000.
	RandomUtil.drawGauge(g, columnX[0] + 25, scratchY + Config.lineHeights[0] - 2,
		GameState.exp[GameState.partySlots[activeIndex]], 1000, (byte) 0);
	RandomUtil.drawText(g,
		String.valueOf(GameState.exp[GameState.partySlots[activeIndex]]),
		columnX[0] + 25 + 25, scratchY, columnX[0], panelWidth, GameScreen2.lineHeight, 17,
		(byte) 0);
	scratchY += heights[0];
	RandomUtil.drawStatIcon(g, columnX[0], scratchY + ((heights[0] - 13) >> 1), (byte) 1);
	int hpValue;
	if (GameScreen2.slideFinished == 4) {
	    // Phase 4 shows the stats from before the item was used.
	    hpValue = baseValues[0];
	} else if (GameScreen2.slideFinished == 3) {
	    // This is a linear step from the base value toward the current value. Example: base 100,
	    // hp 160, slideLength 10 and slideRemaining 4 give 100 + 6*60/10 = 136. Integer division
	    // truncates toward zero, and slideLength must be non-zero while slideFinished is 3.
	    hpValue = baseValues[0]
		    + ((GameScreen2.slideLength - GameScreen2.slideRemaining) * (GameState.hp[GameState.partySlots[activeIndex]] - baseValues[0]) / GameScreen2.slideLength);
	} else {
	    hpValue = GameState.hp[GameState.partySlots[activeIndex]];
	}
	// The hp gauge is scaled to the member's maximum hp.
	RandomUtil.drawGauge(g, columnX[0] + 25, scratchY + Config.lineHeights[0] - 2, hpValue,
		GameState.maxHp[GameState.partySlots[activeIndex]], (byte) 1);
	RandomUtil.drawText(g,
		new StringBuffer(String.valueOf(hpValue)).append("/")
			.append(GameState.maxHp[GameState.partySlots[activeIndex]]).toString(),
		columnX[0] + 25 + 25, scratchY, columnX[0], panelWidth, GameScreen2.lineHeight, 17,
		(byte) 0);
	scratchY += heights[0];
	RandomUtil.drawStatIcon(g, columnX[0], scratchY + ((heights[0] - 13) >> 1), (byte) 2);
	int mpValue;
	if (GameScreen2.slideFinished == 4) {
	    mpValue = baseValues[1];
	} else if (GameScreen2.slideFinished == 3) {
	    mpValue = baseValues[1]
		    + ((GameScreen2.slideLength - GameScreen2.slideRemaining) * (GameState.mp[GameState.partySlots[activeIndex]] - baseValues[1]) / GameScreen2.slideLength);
	} else {
	    mpValue = GameState.mp[GameState.partySlots[activeIndex]];
	}
	RandomUtil.drawGauge(g, columnX[0] + 25, scratchY + Config.lineHeights[0] - 2, mpValue,
		GameState.maxMp[GameState.partySlots[activeIndex]], (byte) 2);
	RandomUtil.drawText(g,
		new StringBuffer(String.valueOf(mpValue)).append("/")
			.append(GameState.maxMp[GameState.partySlots[activeIndex]]).toString(),
		columnX[0] + 25 + 25, scratchY, columnX[0], panelWidth, GameScreen2.lineHeight, 17,
		(byte) 0);
	g.setClip(left, originY, panelWidth, height);
	// The attribute panel is right-aligned with a 1.5*spacing margin.
	scratchX = left + panelWidth - ((GameScreen2.spacing * 3) >> 1) - widths[0];
	scratchY = rowY[0] + GameScreen2.spacing + (GameScreen2.spacing >> 1);
	// background of the attribute panel with rounded corners
	int frameX = scratchX;
	int frameY = rowY[0];
	int frameW = widths[0];
	int frameH = 5 * (heights[1] + GameScreen2.spacing);
	// The panel is drawn by hand as a light fill, highlight side lines and darker border lines,
	// with single-pixel corner dots that round its corners.
	g.setColor(RandomUtil.LIGHT);
	g.fillRect(frameX + 1, frameY + 1, frameW - 2, frameH - 3);
	g.setColor(RandomUtil.HIGHLIGHT);
	g.fillRect(frameX, frameY + 1, 1, frameH - 3);
	g.fillRect(frameX + frameW - 1, frameY + 1, 1, frameH - 3);
	g.fillRect(frameX + 3, frameY + frameH - 1, frameW - 6, 1);
	g.setColor(15045694);
	g.fillRect(frameX + 1, frameY, frameW - 2, 1);
	g.fillRect(frameX + 2, frameY + frameH - 2, frameW - 4, 1);
	g.setColor(RandomUtil.HIGHLIGHT);
	g.fillRect(frameX + 1, frameY, 1, 1);
	g.fillRect(frameX + frameW - 2, frameY, 1, 1);
	g.fillRect(frameX + 1, frameY + frameH - 2, 1, 1);
	g.fillRect(frameX + frameW - 2, frameY + frameH - 2, 1, 1);
	g.setColor(15045694);
	g.fillRect(frameX + 1, frameY + 1, 1, 1);
	g.fillRect(frameX + frameW - 2, frameY + 1, 1, 1);
	g.fillRect(frameX + 1, frameY + frameH - 3, 1, 1);
	g.fillRect(frameX + frameW - 2, frameY + frameH - 3, 1, 1);
	// Centres the 77-pixel row images inside widths[0].
	scratchX += (widths[0] - 77) >> 1;
	// Five rows in fixed order: attack, agility, defense, luck and accuracy, using baseValues 2 to
	// 6.
	for (int i = 0; i < 5; i++) {
	    if (GameScreen2.menu6Image != -1) {
		// Row background: one 77x16 image clipped to each row.
		g.setClip(scratchX + 1, scratchY + ((heights[1] + GameScreen2.spacing) * i), 77, 16);
		g.drawImage(ImageBank.images[GameScreen2.menu6Image], scratchX + 1, scratchY
			+ ((heights[1] + GameScreen2.spacing) * i), 20);
	    }
	    if (GameScreen2.menuWord2Image != -1) {
		g.setClip(scratchX + (GameScreen2.spacing << 1), scratchY
			+ ((heights[1] + GameScreen2.spacing) * i) + 1 - 1, 29, 14);
		// The label strip holds one 14-pixel label per row, and drawing it i * 14 pixels higher
		// shows label i.
		g.drawImage(ImageBank.images[GameScreen2.menuWord2Image], scratchX
			+ (GameScreen2.spacing << 1), scratchY + ((heights[1] + GameScreen2.spacing) * i) + 1 - 1
			- (i * 14), 20);
	    }
	    if (i == 0) {
		int attackValue;
		if (GameScreen2.slideFinished == 4) {
		    attackValue = baseValues[2];
		} else if (GameScreen2.slideFinished == 3) {
		    attackValue = baseValues[2]
			    + ((GameScreen2.slideLength - GameScreen2.slideRemaining) * (GameState.attack[GameState.partySlots[activeIndex]] - baseValues[2]) / GameScreen2.slideLength);
		} else {
		    attackValue = GameState.attack[GameState.partySlots[activeIndex]];
		}
		// A value is hidden only while flash is on and it differs from the current stat, so
		// unchanged stats never blink.
		if (!flash || attackValue == GameState.attack[GameState.partySlots[activeIndex]]) {
		    RandomUtil.drawText(g, String.valueOf(attackValue),
			    scratchX + 77 - (GameScreen2.spacing * 3), scratchY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), scratchX, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    } else if (i == 1) {
		int agilityValue;
		if (GameScreen2.slideFinished == 4) {
		    agilityValue = baseValues[3];
		} else if (GameScreen2.slideFinished == 3) {
		    agilityValue = baseValues[3]
			    + ((GameScreen2.slideLength - GameScreen2.slideRemaining) * (GameState.agility[GameState.partySlots[activeIndex]] - baseValues[3]) / GameScreen2.slideLength);
		} else {
		    agilityValue = GameState.agility[GameState.partySlots[activeIndex]];
		}
		if (!flash || agilityValue == GameState.agility[GameState.partySlots[activeIndex]]) {
		    RandomUtil.drawText(g, String.valueOf(agilityValue),
			    scratchX + 77 - (GameScreen2.spacing * 3), scratchY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), scratchX, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    } else if (i == 2) {
		int defenseValue;
		if (GameScreen2.slideFinished == 4) {
		    defenseValue = baseValues[4];
		} else if (GameScreen2.slideFinished == 3) {
		    defenseValue = baseValues[4]
			    + ((GameScreen2.slideLength - GameScreen2.slideRemaining) * (GameState.defense[GameState.partySlots[activeIndex]] - baseValues[4]) / GameScreen2.slideLength);
		} else {
		    defenseValue = GameState.defense[GameState.partySlots[activeIndex]];
		}
		if (!flash || defenseValue == GameState.defense[GameState.partySlots[activeIndex]]) {
		    RandomUtil.drawText(g, String.valueOf(defenseValue),
			    scratchX + 77 - (GameScreen2.spacing * 3), scratchY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), scratchX, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    } else if (i == 3) {
		int luckValue;
		if (GameScreen2.slideFinished == 4) {
		    luckValue = baseValues[5];
		} else if (GameScreen2.slideFinished == 3) {
		    luckValue = baseValues[5]
			    + ((GameScreen2.slideLength - GameScreen2.slideRemaining) * (GameState.luck[GameState.partySlots[activeIndex]] - baseValues[5]) / GameScreen2.slideLength);
		} else {
		    luckValue = GameState.luck[GameState.partySlots[activeIndex]];
		}
		if (!flash || luckValue == GameState.luck[GameState.partySlots[activeIndex]]) {
		    RandomUtil.drawText(g, String.valueOf(luckValue),
			    scratchX + 77 - (GameScreen2.spacing * 3), scratchY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), scratchX, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    } else if (i == 4) {
		int accuracyValue;
		if (GameScreen2.slideFinished == 4) {
		    accuracyValue = baseValues[6];
		} else if (GameScreen2.slideFinished == 3) {
		    accuracyValue = baseValues[6]
			    + ((GameScreen2.slideLength - GameScreen2.slideRemaining) * (GameState.accuracy[GameState.partySlots[activeIndex]] - baseValues[6]) / GameScreen2.slideLength);
		} else {
		    accuracyValue = GameState.accuracy[GameState.partySlots[activeIndex]];
		}
		if (!flash || accuracyValue == GameState.accuracy[GameState.partySlots[activeIndex]]) {
		    RandomUtil.drawText(g, String.valueOf(accuracyValue),
			    scratchX + 77 - (GameScreen2.spacing * 3), scratchY
				    + ((heights[1] + GameScreen2.spacing) * i)
				    + ((16 - Config.lineHeights[1]) >> 1), scratchX, widths[0],
			    heights[1], 24, (byte) 1);
		}
	    }
	}
	drawConfirmButton(g);
	// Only soft key 2 is drawn on the status page.
	GameScreen2.drawSoftKey(g, left + GameScreen2.spacing,
		(left + panelWidth) - GameScreen2.spacing, originY + height - GameScreen2.spacing,
		(byte) 2);
    }

    private void handleStatusKey(int key) {
	switch (key) {
	    case 4:
		// Changing member is allowed only at phase 0, that is, when the page was opened from the
		// main menu. The loop needs at least one slot holding a member from 0 to 3.
		if (GameScreen2.slideFinished == 0) {
		    do {
			activeIndex--;
			if (activeIndex < 0) {
			    activeIndex = 3;
			}
		    } while (GameState.partySlots[activeIndex] == -1
			    || GameState.partySlots[activeIndex] > 3);
		    return;
		}
		break;
	    case 11:
		// slideFinished 1 leaves with command 1 and 0 leaves with command 0. Other slide states
		// ignore the key, and slideRemaining is reset before leaving.
		if (GameScreen2.slideFinished == 1) {
		    GameScreen2.slideRemaining = 0;
		    page = 1;
		    onCommand(1);
		    return;
		} else if (GameScreen2.slideFinished == 0) {
		    GameScreen2.slideRemaining = 0;
		    page = 0;
		    onCommand(page);
		    return;
		}
		break;
	    case 6:
		if (GameScreen2.slideFinished == 0) {
		    do {
			activeIndex++;
			if (activeIndex > 3) {
			    activeIndex = 0;
			}
		    } while (GameState.partySlots[activeIndex] == -1
			    || GameState.partySlots[activeIndex] > 3);
		    return;
		}
		break;
	}
    }

    private void layoutFormation() {
	// An offset from left (20 pixels), so widths[1] is 176 - 40 = 136.
	columnX[1] = 20;
	widths[1] = panelWidth - (columnX[1] << 1);
	heights[1] = GameScreen2.lineHeight << 1;
	// The text box sits just above the gold box, with 2*spacing between them.
	rowY[1] = (originY + height) - boxHeight - heights[1] - (GameScreen2.spacing << 1);
	// Two thirds of the panel: 352 / 3 = 117 pixels.
	listWidth = (panelWidth << 1) / 3;
	listX = left + ((panelWidth - listWidth) >> 1);
	rowHeight = GameScreen2.lineHeight + GameScreen2.spacing;
	heights[0] = GameScreen2.lineHeight;
	rowGap = 0;
	// heights[0] and heights[1] must be set before this. With rowGap 0 it centres one
	// heights[1] box and two heights[0] rows within areaHeight.
	bodyY = baseY + ((areaHeight - heights[1] - ((heights[0] + rowGap) << 1)) >> 1);
	actionSequence = null;
	// With activeSlots 4, the candidates are the party members from 0 to 3; otherwise they are the
	// members valued 4 or more. A null list means the confirm key does nothing.
	if (GameState.activeSlots == 4) {
	    for (int i = 0; i < 4; i++) {
		if (GameState.partySlots[i] > -1 && GameState.partySlots[i] < 4) {
		    actionSequence = RandomUtil.append(actionSequence,
			    GameState.partySlots[i]);
		}
	    }
	} else {
	    for (int i = 0; i < 4; i++) {
		if (GameState.partySlots[i] >= 4) {
		    actionSequence = RandomUtil.append(actionSequence,
			    GameState.partySlots[i]);
		}
	    }
	}
	layoutOptions();
	// The page edits only slot 3, and no key here moves rowCursor.
	rowCursor = 3;
	state = 0;
	GameScreen2.textPanel.setSize(widths[1] - (GameScreen2.spacing << 1), heights[1]);
	GameScreen2.textPanel.setColor(16777215);
	if (GameState.partySlots[3] != -1) {
	    GameScreen2.textPanel.setText(Strings.characterNames[GameState.partySlots[3]]);
	} else {
	    GameScreen2.textPanel.setText("Trống");
	}
	GameScreen2.resetScroll();
    }

    private void handleAction(int key) {
	switch (key) {
	    case 11:
		if (state == 0) {
		    page = 0;
		    onCommand(page);
		} else if (state == 1) {
		    state = 0;
		}
		break;
	    case 5:
	    case 10:
		// Confirm opens the candidate list only when there is at least one candidate.
		if (state == 0) {
		    if (actionSequence != null) {
			state = 1;
			subIndex = 0;
		    }
		} else if (state == 1) {
		    // The chosen id goes into slot rowCursor. If it already sits in another slot j, that slot
		    // takes rowCursor's old id and the two buttonIndex entries trade places, so buttonIndex[k]
		    // keeps following partySlots[k].
		    byte oldMember = GameState.partySlots[rowCursor];
		    // Example: partySlots {0, 1, 2, 5} with buttonIndex {0, 1, 2, 3}; choosing member 1
		    // for slot 3 gives partySlots {0, 5, 2, 1} and buttonIndex {0, 3, 2, 1}.
		    int j = 0;
		    byte newButton = buttonIndex[rowCursor];
		    do {
			if (j >= 4) {
			    break;
			}
			if (GameState.partySlots[j] == actionSequence[subIndex]) {
			    GameState.partySlots[j] = oldMember;
			    newButton = buttonIndex[j];
			    buttonIndex[j] = buttonIndex[rowCursor];
			    break;
			}
			j++;
		    } while (true);
		    // If no slot held the chosen id, newButton is still buttonIndex[rowCursor], so slot rowCursor
		    // keeps its button and no other slot changes.
		    GameState.partySlots[rowCursor] = actionSequence[subIndex];
		    buttonIndex[rowCursor] = newButton;
		    state = 0;
		    // The box under the list is refreshed with slot 3's new name.
		    if (GameState.partySlots[3] != -1) {
			GameScreen2.textPanel.setText(Strings.characterNames[GameState.partySlots[3]]);
		    } else {
			GameScreen2.textPanel.setText("Trống");
		    }
		    GameScreen2.resetScroll();
		}
		break;
	    case 2:
		if (state != 0) {
		    if (state == 1) {
			if (subIndex > 0) {
			    subIndex--;
			}
		    }

		}
		break;
	    case 8:
		if (state != 0) {
		    if (state == 1) {
			if (actionSequence != null) {
			    if (subIndex < actionSequence.length - 1) {
				subIndex++;
			    }
			}
		    }

		}
		break;
	}
    }

    private void buildItemList() {
	String[] item = new String[1];
	columnWidths = new int[1];
	// Sized by questCount and indexed by questLog position, so it holds entries for skipped ids
	// too.
	enabled = new boolean[GameState.questCount];
	int validCount = 0;
	columnWidths[0] = panelWidth - (GameScreen2.spacing << 3);
	// One column, one line per row, no row gap, filling the panel minus the margins and one line
	// for the header.
	GameScreen2.listTable.configure(panelWidth - (GameScreen2.spacing << 2), height
		- GameScreen2.lineHeight - (GameScreen2.spacing << 2), GameScreen2.smallFont,
		panelWidth - (GameScreen2.spacing << 2), GameScreen2.lineHeight, 0,
		columnWidths);
	for (int i = 0; i < GameState.questCount; i++) {
	    // Ids below 56 are not listed. questNames starts at id 56, so id 56 is entry 0.
	    if (GameState.questLog[i] < 56) {
		continue;
	    }
	    item[0] = Strings.questNames[GameState.questLog[i] - 56];
	    // A quest is enabled only when its unit status is 2 or 3 and UnitTable.isAvailable agrees.
	    if ((UnitTable.units[GameState.questLog[i]].status != 2 && UnitTable.units[GameState.questLog[i]].status != 3)
			|| !UnitTable.isAvailable(GameState.questLog[i])) {
		    enabled[i] = false;
		} else {
		    enabled[i] = true;
		} 
	    // Rows are packed by validCount, so row numbers skip questLog entries below 56.
	    GameScreen2.listTable.setRow(validCount, item);
	    validCount++;
	}
	// Coming back from a quest, the old selection is restored and moved up one when the list has
	// become shorter.
	if (previousPage == 12) {
	    GameScreen2.listTable.selected = savedCursor;
	    GameScreen2.listTable.top = savedScroll;
	    if (savedCursor + 1 > GameScreen2.listTable.count) {
		GameScreen2.listTable.selected--;
	    }
	    if (savedScroll + savedCursor > GameScreen2.listTable.count) {
		GameScreen2.listTable.top--;
	    }
	}
	state = 0;
	// An empty list switches to state 1, where paintItemList shows only a message.
	if (GameScreen2.listTable.count == 0) {
	    state = 1;
	    GameScreen2.textPanel.clear();
	    GameScreen2.textPanel.setColor(16777215);
	    GameScreen2.textPanel.setSize(panelWidth - (GameScreen2.spacing << 2), height
		    - (GameScreen2.spacing << 2));
	    GameScreen2.textPanel.setText(Strings.menuLabels[3]);
	}
    }

    private void paintItemList(Graphics g) {
	g.setClip(0, 0, 320, 240);
	RandomUtil.drawPanel(g, left, originY, panelWidth, height);
	RandomUtil.drawTitle(g, left + ((panelWidth - 72) >> 1), originY + 6,
		(byte) 6);
	g.setClip(left, originY, panelWidth, height);
	g.setFont(GameScreen2.smallFont);
	if (state == 0) {
	    visibleEnd = Math.min(GameScreen2.listTable.count, GameScreen2.listTable.top
		    + GameScreen2.listTable.visibleRows);
	    // barX becomes the 16-pixel check box size on this page.
	    barX = 16;
	    g.setColor(RandomUtil.LIGHT);
	    // Separator lines between rows; i stops above 0, so there is no line over the header.
	    for (int i = GameScreen2.listTable.visibleRows - 1; i > 0; i--) {
		g.fillRect(left + (GameScreen2.spacing << 1), baseY + (GameScreen2.lineHeight * i),
			panelWidth - (GameScreen2.spacing << 2), 1);
	    }
	    g.setColor(4796180);
	    g.drawRect(left + (GameScreen2.spacing << 1), baseY,
		    panelWidth - (GameScreen2.spacing << 2) - 1,
		    GameScreen2.listTable.visibleRows * GameScreen2.lineHeight - 1);
	    // The header check box is drawn as four nested squares.
	    scratchX = left + (GameScreen2.spacing << 2);
	    scratchY = baseY + ((GameScreen2.lineHeight - barX) >> 1);
	    g.setColor(16777215);
	    g.drawRect(scratchX, scratchY, barX, barX);
	    g.drawRect(scratchX + 2, scratchY + 2, barX - 4, barX - 4);
	    g.drawRect(scratchX + 4, scratchY + 4, barX - 8, barX - 8);
	    g.drawRect(scratchX + 5, scratchY + 5, barX - 10, barX - 10);
	    g.setColor(16777215);
	    g.drawString(Strings.menuLabels[4], scratchX + barX + GameScreen2.spacing, baseY
		    + GameScreen2.textOffsetY, 20);
	    scratchX = left + (GameScreen2.spacing * 3);
	    for (int i = visibleEnd - 1; i >= GameScreen2.listTable.top; i--) {
		// Row i sits one line below its place in the window because the first table line holds the
		// header label.
		scratchY = baseY + (GameScreen2.lineHeight * (i - GameScreen2.listTable.top + 1))
			+ ((GameScreen2.lineHeight - barX) >> 1);
		g.setClip(left, originY, panelWidth, height);
		boolean isCursor = false;
		// Only the selected row gets a highlight bar right of its box.
		if (i == GameScreen2.listTable.selected) {
		    isCursor = true;
		    g.setColor(RandomUtil.HIGHLIGHT);
		    g.fillRect(left + barX + (GameScreen2.spacing << 2), scratchY - 3, panelWidth
			    - (GameScreen2.spacing * 6) - barX - 2, GameScreen2.lineHeight - 1);
		}
		g.setColor(16777215);
		g.drawRect(scratchX, scratchY + 1, barX - 2, barX - 2);
		g.fillRect(scratchX + 4, scratchY + 4, barX - 10, barX - 10);
		g.setColor(RandomUtil.DARK);
		// Enabled rows and others draw the same name; only the width passed differs.
		if (enabled[GameScreen2.listTable.rows[i].index]) {
		    ItemRenderer.draw(g,
			    GameScreen2.listTable.rows[i].cells[0], left + barX
				    + (GameScreen2.spacing * 5),
			    baseY + (GameScreen2.lineHeight * (i - GameScreen2.listTable.top + 1))
				    + GameScreen2.textOffsetY, panelWidth - (GameScreen2.spacing * 9),
			    GameScreen2.lineHeight, 20, isCursor);
		} else {
		    ItemRenderer.draw(g,
			    GameScreen2.listTable.rows[i].cells[0], left + barX
				    + (GameScreen2.spacing * 5),
			    baseY + (GameScreen2.lineHeight * (i - GameScreen2.listTable.top + 1))
				    + GameScreen2.textOffsetY, panelWidth - (GameScreen2.spacing << 3),
			    GameScreen2.lineHeight, 20, isCursor);
		}
	    }
	    GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
		    - GameScreen2.spacing, originY + height - GameScreen2.spacing,
		    (byte) 1);
	} else if (state == 1) {
	    // State 1 shows the empty-log message in place of the list.
	    GameScreen2.textPanel.paint(g, left + (GameScreen2.spacing << 1), originY
		    + GameScreen2.spacing, 17, 0, true);
	}
	GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
		- GameScreen2.spacing, originY + height - GameScreen2.spacing,
		(byte) 2);
    }

    private void paintScreen(Graphics g) {
	g.setClip(0, 0, 320, 240);
	RandomUtil.drawPanel(g, left, originY, panelWidth, height);
	// In states 0 and 1 every paint advances the text scroll through stepScrollBottom.
	if (state == 0 || state == 1) {
	    GameScreen2.stepScrollBottom();
	}
	// In state 2 the text is pushed two lines down to leave room for the choice row.
	if (state != 2) {
	    g.setClip(left + GameScreen2.spacing, baseY + GameScreen2.spacing, panelWidth
		    - (GameScreen2.spacing << 1), height - (GameScreen2.spacing * 5)
		    - (GameScreen2.lineHeight << 1));
	    GameScreen2.textPanel.paint(g, left + GameScreen2.spacing, baseY + GameScreen2.spacing
		    - GameScreen2.scrollOffset);
	} else {

	    g.setClip(left + GameScreen2.spacing, baseY + GameScreen2.spacing
		    + (GameScreen2.lineHeight << 1), panelWidth - (GameScreen2.spacing << 1), height
		    - (GameScreen2.spacing * 5) - (GameScreen2.lineHeight << 1));
	    GameScreen2.textPanel.paint(g, left + GameScreen2.spacing, baseY + (GameScreen2.lineHeight << 1)
		    + GameScreen2.spacing - GameScreen2.scrollOffset);
	}

	// The scroll bar appears only when the text is taller than its view, using the scroll offset
	// as position and the text height as total.
	if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
	    g.setClip(left, originY, panelWidth, height);
	    RandomUtil.drawScrollBar(g, left + panelWidth - (GameScreen2.spacing << 2), baseY
		    + (GameScreen2.spacing << 2), 8, listHeight - (GameScreen2.spacing << 3),
		    Math.min(GameScreen2.textPanel.contentHeight(), GameScreen2.scrollOffset),
		    GameScreen2.textPanel.contentHeight(),
		    Math.min(GameScreen2.textPanel.contentHeight(), GameScreen2.textPanel.viewHeight));
	}

	// display for items select
	if (state == 2) {
	    // The choice row has two layouts, narrower or full width, depending on how widths[0]
	    // compares with the first column.
	    if (widths[0] < (columnWidths[0] - GameScreen2.halfLineHeight - GameScreen2.spacing)) {
		g.setClip(left, originY, panelWidth, height);
		// A left arrow shows unless the first choice is selected, and a right arrow unless the
		// last one is.
		if (GameScreen2.choiceIndex > 0) {
		    RandomUtil.drawTriangle(g, columnX[0], baseY + GameScreen2.lineHeight
			    + ((GameScreen2.lineHeight - GameScreen2.halfLineHeight) >> 1),
			    GameScreen2.halfLineHeight, GameScreen2.halfLineHeight, 3, 16776960, 16777215);
		}
		if (GameScreen2.choiceIndex < cursorIndexes.length - 1) {
		    RandomUtil.drawTriangle(g, (columnX[0] + (GameScreen2.spacing * 3)) + widths[0]
			    + GameScreen2.halfLineHeight, baseY + GameScreen2.lineHeight
			    + ((GameScreen2.lineHeight - GameScreen2.halfLineHeight) >> 1),
			    GameScreen2.halfLineHeight, GameScreen2.halfLineHeight, 1, 16776960, 16777215);
		}
		g.setColor(0);
		ItemRenderer.draw(g,
			GameScreen2.listTable.rows[0].cells[0], (columnX[0] + (GameScreen2.spacing << 1))
				+ GameScreen2.halfLineHeight, baseY + GameScreen2.lineHeight
				+ GameScreen2.textOffsetY, columnWidths[0], GameScreen2.lineHeight,
			20, true);
	    } else {
		g.setClip(left, originY, panelWidth, height);
		if (GameScreen2.choiceIndex > 0) {
		    RandomUtil.drawTriangle(g, left + GameScreen2.spacing, baseY + GameScreen2.lineHeight
			    + ((GameScreen2.lineHeight - GameScreen2.halfLineHeight) >> 1),
			    GameScreen2.halfLineHeight, GameScreen2.halfLineHeight, 3, 16776960, 16777215);
		}
		if (GameScreen2.choiceIndex < cursorIndexes.length - 1) {
		    RandomUtil.drawTriangle(g, (left + panelWidth) - GameScreen2.spacing
			    - GameScreen2.halfLineHeight, baseY + GameScreen2.lineHeight
			    + ((GameScreen2.lineHeight - GameScreen2.halfLineHeight) >> 1),
			    GameScreen2.halfLineHeight, GameScreen2.halfLineHeight, 1, 16776960, 16777215);
		}
		g.setColor(0);
		ItemRenderer.draw(g,
			GameScreen2.listTable.rows[0].cells[0], (left + (GameScreen2.spacing * 3))
				+ GameScreen2.halfLineHeight, baseY + GameScreen2.lineHeight
				+ GameScreen2.textOffsetY, columnWidths[0], GameScreen2.lineHeight,
			20, true);
	    }
	    g.setClip(left, originY, panelWidth, height);
	    g.drawString(Strings.menuLabels[3], left + (panelWidth >> 1), baseY
		    + GameScreen2.textOffsetY, 17);
	} else if (state == 3) {
	    g.setClip(left, originY, panelWidth, height);
	    drawTip(g, false, false);
	    g.setClip(left, originY, panelWidth, height);
	    // State 3 lists the answer labels inside the tip.
	    if (labels != null) {
		for (int i = labels.length - 1; i >= 0; i--) {
		    // This highlights the chosen label. Labels are centred in width tipWidth starting at
		    // tipX.
		    if (GameScreen2.choiceIndex == i) {
			g.setColor(RandomUtil.HIGHLIGHT);
			g.fillRect(tipX + 3, tipY - GameScreen2.spacing
				+ (GameScreen2.lineHeight >> 1) + (GameScreen2.lineHeight * i)
				+ GameScreen2.spacing, tipWidth - 6, GameScreen2.lineHeight);
		    }
		    g.setColor(16777215);
		    g.drawString(labels[i],
			    tipX + (tipWidth >> 1),
			    tipY - GameScreen2.spacing + (GameScreen2.lineHeight >> 1)
				    + (GameScreen2.lineHeight * i) + GameScreen2.spacing
				    + GameScreen2.textOffsetY, 17);
		}
	    }
	} else if (state == 4) {
	    g.setClip(left, originY, panelWidth, height);
	    drawTip(g, false, false);
	}
	// In state 0 the soft key depends on whether the quest can be started; other states show soft
	// key 1.
	if (state == 0) {
	    if (UnitTable.isBuildable(itemId)) {
		GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
			- GameScreen2.spacing, originY + height - GameScreen2.spacing,
			(byte) 4);
	    } else if (!UnitTable.isAvailable(itemId)) {
		GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
			- GameScreen2.spacing, originY + height - GameScreen2.spacing,
			(byte) 1);
	    } else {
		GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
			- GameScreen2.spacing, originY + height - GameScreen2.spacing,
			(byte) 1);
	    }
	} else {
	    GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
		    - GameScreen2.spacing, originY + height - GameScreen2.spacing,
		    (byte) 1);
	}
	// the second soft key is hidden only on the main view of item 61
	if (state != 0 || itemId != 61) {
	    GameScreen2.drawSoftKey(g, left + GameScreen2.spacing, (left + panelWidth)
		    - GameScreen2.spacing, originY + height - GameScreen2.spacing,
		    (byte) 2);
	}
    }

    /*
     * Menu panel that serves several screens: a six-button grid (initLayout, paintRows), a recipe list
     * with a confirm flow (initScreen, paintList, handleKeyPress), an area item list
     * (setupFilteredItems, paintBuyPage) and a two-choice dialog (handleQuestKey). All of them share
     * state, columnX[0], rowY[0], widths[0] and heights[0], so each init method rewrites these before
     * its paint method reads them.
     */


    private void handleQuestKey(int keyCode) {
        switch (keyCode) {
            // In states 0 to 2, up scrolls long text two steps toward its top. In state 3 it moves
            // the answer cursor and wraps to the last label.
            case 2:
                if (this.state <= 2) {
                    if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                        GameScreen2.accelerateScroll(true, 2);
                        return;
                    }
                    break;
                }
                if (this.state == 3 && --GameScreen2.choiceIndex < 0) {
                    GameScreen2.choiceIndex = this.labels.length - 1;
                    return;
                }
                break;
            case 4:
                return;
            case 5:
                if (this.state == 1) {
                    // Opens a two-answer dialog on the second answer, sized three lines tall.
                    this.labels = new String[2];
                    this.labels[0] = Strings.menuLabels[0];
                    this.labels[1] = Strings.menuLabels[1];
                    GameScreen2.choiceIndex = 1;
                    this.state = 3;
                    this.heights[0] = GameScreen2.lineHeight * 3;
                    this.widths[0] = this.baseY + (GameScreen2.lineHeight << 1);
                    this.columnX[0] = this.left + (this.panelWidth - this.widths[0] >> 1);
                    this.rowY[0] = this.originY + (this.height - this.heights[0] >> 1);
                    // The tip uses the sizes just stored in widths[0] and heights[0].
                    setTipPosition(this.widths[0], this.heights[0], (byte) 0);
                    this.message = "";
                    return;
                }
                if (this.state == 2) {
                    // In state 2, confirm completes the quest with the current choice and leaves
                    // the menu.
                    this.host.completeQuest(this.itemId, GameScreen2.choiceIndex);
                    this.host.nextState = 41;
                    return;
                }
                if (this.state == 3) {
                    // Answer 0 asks once more with a confirmation message in state 4; answer 1
                    // returns to state 1.
                    if (GameScreen2.choiceIndex == 0) {
                        this.state = 4;
                        setTipPosition(this.widths[0], this.heights[0], (byte) 0);
                        this.message = Strings.menuLabels[5];
                        return;
                    }
                    this.state = 1;
                    return;
                }
                if (this.state == 4) {
                    // In state 4, confirm abandons the quest and reopens the quest log, which
                    // rebuilds its rows.
                    this.host.abandonQuest(this.itemId);
                    this.page = 11;
                    onCommand(this.page);
                    return;
                }
                if (this.state == 0) {
                    // In state 0 a quest that can be started is accepted; an available one is
                    // completed with the current choice. Either way the host is sent to state 41.
                    if (UnitTable.isBuildable(this.itemId)) {
                        // Item 61 skips acceptQuest but still sets nextState 41, so the screen
                        // changes either way.
                        if (this.itemId != 61) {
                            this.host.acceptQuest(this.itemId);
                        }
                        this.host.nextState = 41;
                        return;
                    }
                    if (UnitTable.isAvailable(this.itemId)) {
                        this.host.completeQuest(this.itemId, GameScreen2.choiceIndex);
                        this.host.nextState = 41;
                        return;
                    }
                }
                break;
            case 6:
                return;
            case 8:
                if (this.state <= 2) {
                    if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                        GameScreen2.accelerateScroll(false, 2);
                        return;
                    }
                    break;
                }
                if (this.state == 3 && ++GameScreen2.choiceIndex > this.labels.length - 1) {
                    GameScreen2.choiceIndex = 0;
                    return;
                }
                break;
            case 10:
                // Key 10 acts as confirm only in states 0 and 1.
                if (this.state != 0 && this.state != 1) {
                    break;
                }
                handleQuestKey(5);
                return;
            case 11:
                // Back from state 0 leaves the menu unless the item is 61, where it does nothing.
                if (this.state == 0) {
                    if (this.itemId != 61) {
                        this.host.nextState = 41;
                        return;
                    }
                    break;
                }
                // Back from state 1 returns to the quest log; from states 3 and 4 it returns to
                // state 1.
                if (this.state == 1) {
                    this.page = 11;
                    onCommand(this.page);
                    return;
                }
                if (this.state != 3 && this.state != 4) {
                    break;
                }
                this.state = 1;
                break;
            default:
                break;
        }
    }

    public final void initLayout() {
        if (GameScreen2.currentState == -10) {
            return;
        }
        // Six entry codes; rows 4 and 5 hold 5 and 4.
        this.cursorIndexes = new byte[6];
        this.cursorIndexes[1] = 1;
        this.cursorIndexes[2] = 2;
        this.cursorIndexes[3] = 3;
        this.cursorIndexes[4] = 5;
        this.cursorIndexes[5] = 4;
        // With spacing 4 each button is 85 pixels wide and 21 pixels high, enough for a 53x13 word
        // frame with padding.
        this.widths[0] = (GameScreen2.spacing << 3) + 53;
        this.heights[0] = (GameScreen2.spacing << 1) + 13;
        this.buttonGap = GameScreen2.spacing;
        this.columnX[0] = this.left + (this.panelWidth - this.widths[0] >> 1);
        // With spacing 4, six rows of 25 pixels take 150, so rowY[0] is baseY + ((156 - 150) >> 1)
        // - 1 = baseY + 2.
        this.rowY[0] = this.baseY + (this.areaHeight - (this.heights[0] + this.buttonGap) * this.cursorIndexes.length >> 1) - 1;
        this.state = 0;
        // The system page always opens on its first row.
        this.rowCursor = 0;
    }

    /**
     * Draws the panel and, in state 0 only, the button grid with the rowCursor row highlighted.
     */
    private void paintRows(Graphics g) {
        g.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(g, this.left + (this.panelWidth - 72 >> 1), this.originY + 6, (byte) 7);
        if (this.state == 0) {
            byte frameIndex;
            for (int i = this.cursorIndexes.length - 1; i >= 0; i--) {
                g.setClip(this.left, this.originY, this.panelWidth, this.height);
                RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0] + (this.heights[0] + this.buttonGap) * i, this.widths[0], this.heights[0], 1, 2);
                if (i == this.rowCursor) {
                    RandomUtil.fillBox(g, this.columnX[0] + 2, this.rowY[0] + (this.heights[0] + this.buttonGap) * i + 2, this.widths[0] - 4, this.heights[0] - 4, RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 2, 2);
                }
                int drawX = this.columnX[0] + (this.widths[0] - 53 >> 1);
                int drawY = this.rowY[0] + (this.heights[0] + this.buttonGap) * i + (this.heights[0] - 13 >> 1);
                frameIndex = this.cursorIndexes[i];
                // The image holds the frames stacked vertically, 13 px apart. Clipping to one
                // 53x13 cell and drawing the image frameIndex*13 px higher shows only that frame.
                // Anchor 20 is TOP|LEFT.
                g.setClip(drawX, drawY, 53, 13);
                g.drawImage(ImageBank.images[GameScreen2.menuWord6Image], drawX, drawY - frameIndex * 13, 20);
            }
        }
        drawConfirmButton(g);
        GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, (this.left + this.panelWidth) - GameScreen2.spacing, (this.originY + this.height) - GameScreen2.spacing, (byte) 2);
        GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, (this.left + this.panelWidth) - GameScreen2.spacing, (this.originY + this.height) - GameScreen2.spacing, (byte) 1);
    }

    private void initScreen() {
        if (GameScreen2.currentState == -10) {
            return;
        }
        this.columnX[0] = this.left + (GameScreen2.spacing * 3);
        this.heights[0] = GameScreen2.lineHeight + GameScreen2.spacing;
        // With lineHeight 14 and spacing 4 this is 156 - 36 = 120 pixels.
        int availableHeight = this.areaHeight - ((GameScreen2.lineHeight + GameScreen2.spacing) << 1);
        this.listX = this.columnX[0] + 20 + (GameScreen2.spacing << 2);
        this.listWidth = (this.panelWidth - ((this.columnX[0] - this.left) << 1)) - (20 + (GameScreen2.spacing << 1)) - (8 + (GameScreen2.spacing << 1));
        this.columnWidths = new int[1];
        this.columnWidths[0] = this.listWidth - GameScreen2.spacing;
        // Rows of 20 pixels, capped at four, so 80 pixels with these sizes.
        this.listHeight = (this.heights[0] + 2) * Math.min(4, availableHeight / (this.heights[0] + 2));
        GameScreen2.listTable.configure(this.listWidth, this.listHeight, GameScreen2.smallFont, this.listWidth - (GameScreen2.spacing << 1), this.heights[0], 2, this.columnWidths);
        this.rowY[0] = this.baseY + (availableHeight - this.listHeight >> 1);
        // Crafting categories in the order 0, 1, 4, 5.
        this.groupIds = new byte[4];
        this.groupIds[1] = 1;
        this.groupIds[2] = 4;
        this.groupIds[3] = 5;
        this.selectedIndex = 0;
        this.inList = true;
        this.direction = 0;
        // The recipe rows are filled before the gates are recomputed. The gates are only read when
        // a recipe is confirmed.
        loadRecipeGroup();
        // All seven gates are cleared, then set again from type 5 stacks: 202 consumables, 203
        // weapon variant 0, 204 variant 2, 205 variant 1, 206 variant 3, 207 armour, 208
        // accessories.
        GameState.consumableGate = false;
        GameState.weapon0Gate = false;
        GameState.weapon1Gate = false;
        GameState.weapon2Gate = false;
        GameState.weapon3Gate = false;
        GameState.armourGate = false;
        GameState.accessoryGate = false;
        if (GameState.itemKinds > 0) {
            for (int i = GameState.itemKinds - 1; i >= 0; i--) {
                if (GameState.items[i].type == 5) {
                    if (GameState.items[i].id == 202) {
                        GameState.consumableGate = true;
                    }
                    if (GameState.items[i].id == 203) {
                        GameState.weapon0Gate = true;
                    }
                    if (GameState.items[i].id == 204) {
                        GameState.weapon2Gate = true;
                    }
                    if (GameState.items[i].id == 205) {
                        GameState.weapon1Gate = true;
                    }
                    if (GameState.items[i].id == 206) {
                        GameState.weapon3Gate = true;
                    }
                    if (GameState.items[i].id == 207) {
                        GameState.armourGate = true;
                    }
                    if (GameState.items[i].id == 208) {
                        GameState.accessoryGate = true;
                    }
                }
            }
        }
        GameScreen2.textPanel.setSize((this.panelWidth - ((this.columnX[0] - this.left) << 1)) - (GameScreen2.spacing << 1), GameScreen2.lineHeight << 1);
        GameScreen2.textPanel.setColor(16777215);
        GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
        GameScreen2.resetScroll();
        // Code 3 crafts and code 1 closes; this box is reused every time confirm is pressed on a
        // recipe.
        this.actionSequence = new byte[]{3, 1};
        layoutOptions();
        this.state = 0;
        this.firstVisible = 0;
    }

    private void paintList(Graphics g) {
        g.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(g, this.left + (this.panelWidth - 72 >> 1), this.originY + 6, (byte) 4);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0], 20 + (GameScreen2.spacing << 1), this.listHeight - 1, 1, 2);
        // At most four categories show, fewer if the table fits fewer rows.
        for (int i = this.firstVisible; i < this.firstVisible + Math.min(this.groupIds.length, Math.min(4, GameScreen2.listTable.visibleRows)); i++) {
            if (i == this.selectedIndex) {
                g.setClip(this.left, this.originY, this.panelWidth, this.height);
                RandomUtil.fillBox(g, this.columnX[0] + GameScreen2.spacing, this.rowY[0] + GameScreen2.spacing + ((this.heights[0] + 1) * (i - this.firstVisible)), 20, 20, RandomUtil.LIGHT, RandomUtil.LIGHT, 0, 2);
            }
            RandomUtil.drawIcon(g, this.columnX[0] + GameScreen2.spacing, this.rowY[0] + GameScreen2.spacing + ((this.heights[0] + 1) * (i - this.firstVisible)), this.groupIds[i]);
        }
        // Clamping to count keeps the item loop below inside the table when the last page is
        // partly empty.
        this.visibleEnd = Math.min(GameScreen2.listTable.count, GameScreen2.listTable.top + GameScreen2.listTable.visibleRows);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        for (int i = GameScreen2.listTable.visibleRows - 1; i >= 0; i--) {
            RandomUtil.drawFrame(g, this.listX, this.rowY[0] + (i * (this.heights[0] + 2)), this.listWidth, this.heights[0], 1, 2);
            if (GameScreen2.listTable.count > 0 && !this.inList && GameScreen2.listTable.selected == GameScreen2.listTable.top + i) {
                RandomUtil.fillBox(g, this.listX + 2, this.rowY[0] + (i * (this.heights[0] + 2)) + 2, this.listWidth - 4, this.heights[0] - 4, RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 2, 2);
            }
        }
        for (int i = this.visibleEnd - 1; i >= GameScreen2.listTable.top; i--) {
            // craftableFlags is indexed by the absolute table row, the same way selected is
            // read in handleKeyPress.
            if (this.craftableFlags[i]) {
                g.setColor(16777215);
            } else {
                // Recipes still missing materials are drawn in grey.
                g.setColor(4473924);
            }
            ItemRenderer.draw(g, GameScreen2.listTable.rows[i].cells[0], this.listX, this.rowY[0] + ((i - GameScreen2.listTable.top) * (this.heights[0] + 2)) + ((this.heights[0] - GameScreen2.smallFont.getHeight()) >> 1) + GameScreen2.inset, this.listWidth, this.heights[0], 17, false);
        }
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        if (GameScreen2.listTable.count > GameScreen2.listTable.visibleRows) {
            RandomUtil.drawScrollBar(g, this.listX + this.listWidth + GameScreen2.spacing, this.rowY[0] + (GameScreen2.spacing << 2), 8, this.listHeight - (GameScreen2.spacing << 3), GameScreen2.listTable.top, GameScreen2.listTable.count, GameScreen2.listTable.visibleRows);
        }
        RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0] + this.listHeight, (this.panelWidth - ((this.columnX[0] - this.left) << 1)), (GameScreen2.lineHeight + GameScreen2.spacing) << 1, 1, 2);
        // The description is drawn only when the group has recipes.
        if (GameScreen2.listTable.count > 0) {
            g.setClip(this.columnX[0] + GameScreen2.spacing, this.rowY[0] + this.listHeight + GameScreen2.spacing, this.panelWidth - (GameScreen2.spacing << 1), GameScreen2.textPanel.viewHeight - GameScreen2.spacing);
            GameScreen2.textPanel.paint(g, this.columnX[0] + GameScreen2.spacing, ((this.rowY[0] + this.listHeight) + GameScreen2.spacing) - GameScreen2.scrollOffset);
        }
        drawConfirmButton(g);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        // State 1 shows the box, states 2 to 4 show a tip with soft key 1, and state 5 shows a tip
        // with soft key 2.
        if (this.state == 1) {
            drawOptions(g, (byte) 0);
        } else if (this.state == 2 || this.state == 3 || this.state == 4) {
            drawTip(g, true, false);
        } else if (this.state == 5) {
            drawTip(g, false, true);
        }
        GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, (this.left + this.panelWidth) - GameScreen2.spacing, (this.originY + this.height) - GameScreen2.spacing, (byte) 2);
        if (!this.inList) {
            GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, (this.left + this.panelWidth) - GameScreen2.spacing, (this.originY + this.height) - GameScreen2.spacing, (byte) 1);
        }
    }

    /**
     * Recipe screen keys. With inList true, up and down change the group. With inList false they
     * only set direction and reset frameTick, and the listTable cursor is not moved here.
     */
    private void handleKeyPress(int keyCode) {
        switch (keyCode) {
            case 2:
                if (this.state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex > 0) {
                            this.selectedIndex--;
                            if (this.firstVisible > 0 && this.selectedIndex == this.firstVisible) {
                                this.firstVisible--;
                            }
                            // The position is saved before the group changes, but this path does
                            // not restore it.
                            this.savedCursor = GameScreen2.listTable.selected;
                            this.savedScroll = GameScreen2.listTable.top;
                            GameScreen2.listTable.clear();
                            loadRecipeGroup();
                            GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            GameScreen2.resetScroll();
                            return;
                        }
                        return;
                    }
                    // With the table focused, up only starts held-key stepping for update.
                    this.direction = -1;
                    GameScreen2.frameTick = 0;
                    return;
                }
                if (this.state == 1) {
                    if (this.subIndex > 0) {
                        this.subIndex--;
                        return;
                    }
                    return;
                }
                // confirmChoice toggles between 0 and 1. 0 means confirm when state 2 is accepted.
                if (this.state == 2) {
                    this.confirmChoice = (byte) (this.confirmChoice - 1);
                    if (this.confirmChoice < 0) {
                        this.confirmChoice = 1;
                        return;
                    }
                }
                return;
            case 4:
                if (this.state == 0 && !this.inList) {
                    this.inList = true;
                    GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                    GameScreen2.resetScroll();
                    return;
                }
                return;
            case 5:
            case 10:
                // Confirm in state 0 works only with focus on a non-empty item list. The result
                // item is checked against the gates filled in initScreen: type 0 needs consumableGate,
                // type 2 variants 0 to 3 need weapon0Gate to weapon3Gate, type 3 needs
                // armourGate, and type 4 needs accessoryGate. Any other type or variant has no gate.
                if (this.state == 0) {
                    if (!this.inList && GameScreen2.listTable.count > 0) {
                        // The gate check looks at the recipe's result item, built from
                        // craftResultIds.
                        Item item = new Item(Config.craftResultIds[this.rowIndexes[GameScreen2.listTable.selected]], (byte) 1);
                        boolean canCraft = true;
                        if (item.type == 0 && !GameState.consumableGate) {
                            canCraft = false;
                        } else if (item.type == 2) {
                            if (item.variant == 0 && !GameState.weapon0Gate) {
                                canCraft = false;
                            } else if (item.variant == 1 && !GameState.weapon1Gate) {
                                canCraft = false;
                            } else if (item.variant == 2 && !GameState.weapon2Gate) {
                                canCraft = false;
                            } else if (item.variant == 3 && !GameState.weapon3Gate) {
                                canCraft = false;
                            }
                        } else if (item.type == 3 && !GameState.armourGate) {
                            canCraft = false;
                        } else if (item.type == 4 && !GameState.accessoryGate) {
                            canCraft = false;
                        }
                        if (canCraft) {
                            this.state = 1;
                            this.subIndex = 0;
                            return;
                        }
                        this.state = 5;
                        setTipPosition(GameScreen2.smallFont.stringWidth("Khôi phục lại HP") + (GameScreen2.spacing << 1), GameScreen2.lineHeight * 3, (byte) 0);
                        this.message = "Khôi phục lại HP";
                        return;
                    }
                    return;
                }
                if (this.state == 1) {
                    switch (this.actionSequence[this.subIndex]) {
                        case 1:
                            this.state = 0;
                            return;
                        case 3:
                            // Code 3 asks yes or no when every ingredient is on hand, and shows a
                            // shortage message otherwise.
                            if (this.craftableFlags[GameScreen2.listTable.selected]) {
                                this.state = 2;
                                setTipPosition(130, GameScreen2.lineHeight * 3, (byte) 1);
                                this.message = "Xác nhận sự dàn xếp?";
                                return;
                            }
                            this.state = 3;
                            setTipPosition(130, GameScreen2.lineHeight * 3, (byte) 0);
                            this.message = "Không đủ nguồn lực";
                            return;
                        default:
                            return;
                    }
                }
                if (this.state == 2) {
                    // Answering yes only shows the result message in state 4; materials change
                    // hands when that message is dismissed.
                    if (this.confirmChoice == 0) {
                        this.state = 4;
                        setTipPosition(130, GameScreen2.lineHeight * 3, (byte) 0);
                        this.message = Strings.prefixes[0] + Strings.itemNames[Config.craftResultIds[this.rowIndexes[GameScreen2.listTable.selected]]];
                        return;
                    }
                    this.state = 0;
                    return;
                }
                if (this.state != 3) {
                    if (this.state == 4) {
                        this.state = 0;
                        // Each ingredient loses its recipe amount, then one result item is added.
                        for (int i = 0; i < Config.craftIngredients[this.rowIndexes[GameScreen2.listTable.selected]].length; i++) {
                            GameState.consumeItem(new Item(Config.craftIngredients[this.rowIndexes[GameScreen2.listTable.selected]][i], (byte) 1), Config.craftAmounts[this.rowIndexes[GameScreen2.listTable.selected]][i]);
                        }
                        GameState.addItem(new Item(Config.craftResultIds[this.rowIndexes[GameScreen2.listTable.selected]], (byte) 1));
                        this.savedCursor = GameScreen2.listTable.selected;
                        this.savedScroll = GameScreen2.listTable.top;
                        GameScreen2.listTable.clear();
                        loadRecipeGroup();
                        // Rebuilding may reorder rows, because craftable recipes come first, so
                        // the old position is restored and stepped back one when the view would
                        // run past the end.
                        if (this.savedScroll + GameScreen2.listTable.visibleRows > GameScreen2.listTable.count) {
                            GameScreen2.listTable.selected = Math.max(0, this.savedCursor - 1);
                            GameScreen2.listTable.top = Math.max(0, this.savedScroll - 1);
                        } else {
                            GameScreen2.listTable.selected = this.savedCursor;
                            GameScreen2.listTable.top = this.savedScroll;
                        }
                        // The description shows the requirements of whatever recipe now sits on
                        // the restored row.
                        GameScreen2.textPanel.setText(buildRequirementText(this.rowIndexes[GameScreen2.listTable.selected]));
                        GameScreen2.resetScroll();
                        return;
                    }
                    return;
                }
                break;
            case 6:
                // Right moves focus to the table only when the group has recipes.
                if (this.state == 0 && this.inList && GameScreen2.listTable.count > 0) {
                    this.inList = false;
                    if (this.rowIndexes != null) {
                        GameScreen2.textPanel.setText(buildRequirementText(this.rowIndexes[GameScreen2.listTable.selected]));
                        GameScreen2.resetScroll();
                        return;
                    }
                }
                return;
            case 8:
                if (this.state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex < this.groupIds.length - 1) {
                            this.selectedIndex++;
                            if (this.firstVisible + GameScreen2.listTable.visibleRows < this.groupIds.length && this.selectedIndex == (this.firstVisible + GameScreen2.listTable.visibleRows) - 1) {
                                this.firstVisible++;
                            }
                            this.savedCursor = GameScreen2.listTable.selected;
                            this.savedScroll = GameScreen2.listTable.top;
                            GameScreen2.listTable.clear();
                            loadRecipeGroup();
                            GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            GameScreen2.resetScroll();
                            return;
                        }
                        return;
                    }
                    this.direction = 1;
                    GameScreen2.frameTick = 0;
                    return;
                }
                if (this.state == 1) {
                    if (this.actionSequence != null && this.subIndex < this.actionSequence.length - 1) {
                        this.subIndex++;
                        return;
                    }
                    return;
                }
                if (this.state == 2) {
                    this.confirmChoice = (byte) (this.confirmChoice + 1);
                    if (this.confirmChoice > 1) {
                        this.confirmChoice = 0;
                        return;
                    }
                }
                return;
            case 11:
                if (this.state == 0) {
                    this.page = 0;
                    onCommand(this.page);
                    return;
                }
                // Back in states 1 and 5 breaks out to the shared reset to state 0; states 2, 3
                // and 4 ignore it.
                if (this.state != 1 && this.state != 5) {
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only from the confirm key in state 3 and the back key in states 1 and 5.
        this.state = 0;
    }

    private void setupFilteredItems() {
        if (GameScreen2.currentState == -10) {
            return;
        }
        this.columnX[0] = this.left + (GameScreen2.spacing * 3);
        this.heights[0] = GameScreen2.lineHeight + GameScreen2.spacing;
        int availableHeight = this.areaHeight - ((GameScreen2.lineHeight + GameScreen2.spacing) << 1);
        this.listX = this.columnX[0] + 20 + (GameScreen2.spacing << 2);
        this.listWidth = (this.panelWidth - ((this.columnX[0] - this.left) << 1)) - (20 + (GameScreen2.spacing << 1)) - (8 + (GameScreen2.spacing << 1));
        this.columnWidths = new int[1];
        this.columnWidths[0] = this.listWidth - GameScreen2.spacing;
        this.listHeight = (this.heights[0] + 2) * Math.min(4, availableHeight / (this.heights[0] + 2));
        GameScreen2.listTable.configure(this.listWidth, this.listHeight, GameScreen2.smallFont, this.listWidth - (GameScreen2.spacing << 1), this.heights[0], 2, this.columnWidths);
        this.rowY[0] = this.baseY + (availableHeight - this.listHeight >> 1);
        // Odd areas always get groups 1 and 4. Area 0 gets 0 and 3 once unit 57 has status 2.
        // Otherwise groups 0, 2 and 3 appear when area 6 has unit 76 at state 2 or any of units
        // 77, 78, 84, 85 or 86 is at state 2. Failing all of these, only group 0.
        if (GameScreen.currentShop % 2 == 0) {
            if (GameScreen.currentShop == 0 && UnitTable.units[57].status == 2) {
                this.groupIds = new byte[2];
                this.groupIds[1] = 3;
            } else if ((GameScreen.currentShop != 6 || UnitTable.units[76].status != 2) && UnitTable.units[77].status != 2 && UnitTable.units[78].status != 2 && UnitTable.units[84].status != 2 && UnitTable.units[85].status != 2 && UnitTable.units[86].status != 2) {
                this.groupIds = new byte[1];
            } else {
                this.groupIds = new byte[3];
                this.groupIds[1] = 2;
                this.groupIds[2] = 3;
            }
        } else {
            this.groupIds = new byte[2];
            this.groupIds[0] = 1;
            this.groupIds[1] = 4;
        }
        this.selectedIndex = 0;
        this.inList = true;
        this.direction = 0;
        this.filtered = null;
        String[] cells = new String[1];
        // Stock is scanned from the end, but the sort below fixes the final order.
        if (ItemTable.shopStock[GameScreen.currentShop] != null) {
            for (int i = ItemTable.shopStock[GameScreen.currentShop].length - 1; i >= 0; i--) {
                if (ItemTable.shopStock[GameScreen.currentShop][i].type == ItemTable.typeOfCategory(this.groupIds[this.selectedIndex])) {
                    this.filtered = RandomUtil.append(this.filtered, ItemTable.shopStock[GameScreen.currentShop][i]);
                }
            }
        }
        if (this.filtered != null) {
            RandomUtil.sort(this.filtered);
            for (int i = 0; i < this.filtered.length; i++) {
                cells[0] = Strings.itemNames[this.filtered[i].id];
                GameScreen2.listTable.setRow(i, cells);
            }
        }
        GameScreen2.textPanel.setSize((this.panelWidth - ((this.columnX[0] - this.left) << 1)) - (GameScreen2.spacing << 1), GameScreen2.lineHeight << 1);
        GameScreen2.textPanel.setColor(16777215);
        GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
        GameScreen2.resetScroll();
        this.firstVisible = 0;
        // The buy page marks dirty when it opens; leaving clears it again.
        this.dirty = true;
        this.state = 0;
    }

    private void paintBuyPage(Graphics g) {
        g.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
        // This title is 27 pixels wide, so it is centred with 27 instead of 72.
        RandomUtil.drawTitle(g, this.left + (this.panelWidth - 27 >> 1), this.originY + 6, (byte) 11);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0], 20 + (GameScreen2.spacing << 1), this.listHeight - 1, 1, 2);
        for (int i = this.firstVisible; i < this.firstVisible + Math.min(this.groupIds.length, Math.min(4, GameScreen2.listTable.visibleRows)); i++) {
            if (i == this.selectedIndex) {
                g.setClip(this.left, this.originY, this.panelWidth, this.height);
                RandomUtil.fillBox(g, this.columnX[0] + GameScreen2.spacing, this.rowY[0] + GameScreen2.spacing + ((this.heights[0] + 1) * (i - this.firstVisible)), 20, 20, RandomUtil.LIGHT, RandomUtil.LIGHT, 0, 2);
            }
            RandomUtil.drawIcon(g, this.columnX[0] + GameScreen2.spacing, this.rowY[0] + GameScreen2.spacing + ((this.heights[0] + 1) * (i - this.firstVisible)), this.groupIds[i]);
        }
        this.visibleEnd = Math.min(GameScreen2.listTable.count, GameScreen2.listTable.top + GameScreen2.listTable.visibleRows);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        for (int i = GameScreen2.listTable.visibleRows - 1; i >= 0; i--) {
            RandomUtil.drawFrame(g, this.listX, this.rowY[0] + (i * (this.heights[0] + 2)), this.listWidth, this.heights[0], 1, 2);
            if (GameScreen2.listTable.count > 0 && !this.inList && GameScreen2.listTable.selected == GameScreen2.listTable.top + i) {
                RandomUtil.fillBox(g, this.listX + 2, this.rowY[0] + (i * (this.heights[0] + 2)) + 2, this.listWidth - 4, this.heights[0] - 4, RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 2, 2);
            }
        }
        g.setColor(16777215);
        for (int i = this.visibleEnd - 1; i >= GameScreen2.listTable.top; i--) {
            ItemRenderer.draw(g, GameScreen2.listTable.rows[i].cells[0], this.listX + GameScreen2.spacing, this.rowY[0] + ((i - GameScreen2.listTable.top) * (this.heights[0] + 2)) + ((this.heights[0] - GameScreen2.smallFont.getHeight()) >> 1), this.listWidth, this.heights[0], 20, false);
        }
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        if (GameScreen2.listTable.count > GameScreen2.listTable.visibleRows) {
            RandomUtil.drawScrollBar(g, this.listX + this.listWidth + GameScreen2.spacing, this.rowY[0] + (GameScreen2.spacing << 2), 8, this.listHeight - (GameScreen2.spacing << 3), GameScreen2.listTable.top, GameScreen2.listTable.count, GameScreen2.listTable.visibleRows);
        }
        RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0] + this.listHeight, (this.panelWidth - ((this.columnX[0] - this.left) << 1)), (GameScreen2.lineHeight + GameScreen2.spacing) << 1, 1, 2);
        if (this.inList || !this.inList && GameScreen2.listTable.count > 0) {
            g.setClip(this.columnX[0] + GameScreen2.spacing, this.rowY[0] + this.listHeight + GameScreen2.spacing, this.panelWidth - (GameScreen2.spacing << 1), GameScreen2.textPanel.viewHeight);
            GameScreen2.textPanel.paint(g, this.columnX[0] + GameScreen2.spacing, ((this.rowY[0] + this.listHeight) + GameScreen2.spacing) - GameScreen2.scrollOffset);
        }
        drawConfirmButton(g);
        g.setClip(this.left, this.originY, this.panelWidth, this.height);
        // State 1 shows the quantity picker with a running total, and state 2 a message with the
        // unit price.
        if (this.state == 1) {
            drawTip(g, false, true);
            g.setClip(this.left, this.originY, this.panelWidth, this.height);
            g.setColor(16777215);
            g.drawString(String.valueOf(this.amount), this.left + (this.panelWidth >> 1), this.tipY + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
            int arrowX = this.left + (this.panelWidth - 8 >> 1);
            int arrowY = this.tipY + (GameScreen2.lineHeight << 1);
            RandomUtil.drawTriangle(g, arrowX, arrowY - 2, 8, 2, 0, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(g, arrowX, (arrowY - 4) - 1, 8, 2, 0, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(g, arrowX, arrowY + GameScreen2.lineHeight, 8, 2, 2, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(g, arrowX, arrowY + GameScreen2.lineHeight + 2 + 1, 8, 2, 2, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(g, arrowX - 16, arrowY + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 3, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(g, arrowX + 16, arrowY + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 1, RandomUtil.LIGHT, RandomUtil.LIGHT);
            g.setColor(16777215);
            g.drawString(new StringBuffer().append("Tổng:").append(this.total).toString(), this.left + (this.panelWidth >> 1), arrowY + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
        } else if (this.state == 2) {
            drawTip(g, true, false);
            g.setClip(this.left, this.originY, this.panelWidth, this.height);
            g.setColor(16777215);
            g.drawString(new StringBuffer().append("Giá：").append(this.unitPrice).toString(), this.left + (this.panelWidth >> 1), this.tipY + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
        }
        GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, (this.left + this.panelWidth) - GameScreen2.spacing, (this.originY + this.height) - GameScreen2.spacing, (byte) 2);
        if (!this.inList) {
            GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, (this.left + this.panelWidth) - GameScreen2.spacing, (this.originY + this.height) - GameScreen2.spacing, (byte) 1);
        }
    }


    private void handleBuyKey(final int key) {
        // Every key clears the held direction first, so only up or down on the table sets it
        // again.
        direction = 0;
        switch (key) {
            case 2: {
                if (state == 0) {
                    if (inList) {
                        if (selectedIndex > 0) {
                            --selectedIndex;
                            if (firstVisible > 0 && selectedIndex == firstVisible) {
                                --firstVisible;
                            }
                            GameScreen2.listTable.clear();
                            filtered = null;
                            final String[] cells = new String[1];
                            if (ItemTable.shopStock[GameScreen.currentShop] != null) {
                                // The shop stock is collected into filtered and then sorted, and
                                // rows are set in that sorted order. Row j therefore always shows
                                // filtered[j], which the confirm key relies on when it reads
                                // filtered[GameScreen2.listTable.selected].
                                for (int i = ItemTable.shopStock[GameScreen.currentShop].length - 1; i >= 0; --i) {
                                    if (ItemTable.shopStock[GameScreen.currentShop][i].type == ItemTable.typeOfCategory(this.groupIds[selectedIndex])) {
                                        this.filtered = RandomUtil.append(this.filtered, ItemTable.shopStock[GameScreen.currentShop][i]);
                                    }
                                }
                            }
                            if (this.filtered != null) {
                                RandomUtil.sort(this.filtered);
                                for (int j = 0; j < this.filtered.length; ++j) {
                                    cells[0] = Strings.itemNames[this.filtered[j].id];
                                    GameScreen2.listTable.setRow(j, cells);
                                }
                            }
                            GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            GameScreen2.resetScroll();
                        }
                        break;
                    }
                    // While the item list has focus, this key only records the step in direction
                    // and resets GameScreen2.frameTick; the selection itself is not moved here. direction
                    // is cleared at the start of every key, so the step lasts for one key press.
                    direction = -1;
                    GameScreen2.frameTick = 0;
                    break;
                } else {
                    if (state == 1) {
                        // Example: amount 7 drops to -3 and becomes 1; the total is always
                        // recomputed as amount * unitPrice.
                        this.amount -= 10;
                        if (this.amount < 2) {
                            this.amount = 1;
                        }
                        this.total = this.amount * this.unitPrice;
                        break;
                    }
                    break;
                }
            }
            case 4: {
                if (state == 0) {
                    if (!this.inList) {
                        this.inList = true;
                        GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                        GameScreen2.resetScroll();
                        break;
                    }
                    break;
                } else {
                    if (state == 1 && this.amount > 1) {
                        --this.amount;
                        this.total = this.amount * this.unitPrice;
                        break;
                    }
                    break;
                }
            }
            case 8: {
                if (state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex < this.groupIds.length - 1) {
                            ++this.selectedIndex;
                            if (this.firstVisible + GameScreen2.listTable.visibleRows < this.groupIds.length && this.selectedIndex == this.firstVisible + GameScreen2.listTable.visibleRows - 1) {
                                ++this.firstVisible;
                            }
                            GameScreen2.listTable.clear();
                            filtered = null;
                            final String[] cells = new String[1];
                            if (ItemTable.shopStock[GameScreen.currentShop] != null) {
                                for (int k = ItemTable.shopStock[GameScreen.currentShop].length - 1; k >= 0; --k) {
                                    if (ItemTable.shopStock[GameScreen.currentShop][k].type == ItemTable.typeOfCategory(this.groupIds[selectedIndex])) {
                                        this.filtered = RandomUtil.append(this.filtered, ItemTable.shopStock[GameScreen.currentShop][k]);
                                    }
                                }
                            }
                            if (this.filtered != null) {
                                RandomUtil.sort(this.filtered);
                                for (int l = 0; l < this.filtered.length; ++l) {
                                    cells[0] = Strings.itemNames[this.filtered[l].id];
                                    GameScreen2.listTable.setRow(l, cells);
                                }
                            }
                            GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            GameScreen2.resetScroll();
                        }
                        break;
                    }
                    direction = 1;
                    GameScreen2.frameTick = 0;
                    break;
                } else {
                    if (state == 1) {
                        this.amount += 10;
                        // Example: with maxAmount 16, amount 12 rises to 22 and is cut back to 16.
                        if (this.amount > this.maxAmount) {
                            this.amount = this.maxAmount;
                        }
                        this.total = this.amount * this.unitPrice;
                        break;
                    }
                    break;
                }
            }
            case 6: {
                if (state == 0) {
                    if (this.inList && GameScreen2.listTable.count > 0) {
                        this.inList = false;
                        if (this.filtered != null) {
                            // The description shows the item now under the table cursor, taken
                            // from the sorted filtered list.
                            GameScreen2.textPanel.setText(ItemTable.describeRequirement(this.filtered[GameScreen2.listTable.selected]));
                            GameScreen2.resetScroll();
                        }
                        break;
                    }
                    break;
                } else {
                    if (state == 1 && this.amount < this.maxAmount) {
                        ++this.amount;
                        this.total = this.amount * this.unitPrice;
                        break;
                    }
                    break;
                }
            }
            case 11: {
                if (state == 1) {
                    state = 0;
                    break;
                }
                if (state == 0) {
                    // Outside battle, leaving refreshes the item flags, asks for host state 41 and
                    // unloads the menu images. In battle it returns to the battle screen in mode 2
                    // and keeps the images loaded.
                    if (!GameScreen.inBattle) {
                        GameScreen.refreshItemFlags();
                        host.nextState = 41;
                        this.dirty = false;
                        this.unloadMenu();
                        break;
                    }
                    host.nextState = 42;
                    this.host.battleScreen.mode = 2;
                    this.dirty = false;
                    break;
                } else {
                    break;
                }
            }
            case 5:
            case 10: {
                if (state == 0) {
                    if (!this.inList && GameScreen2.listTable.count > 0) {
                        setTipPosition(130, GameScreen2.lineHeight * 6, (byte) 0);
                        // maxAmount starts at 99 and drops by any stack already owned. Example:
                        // owning 40 leaves 59, and gold 500 at price 30 then caps it at 500 / 30 =
                        // 16.
                        this.maxAmount = 99;
                        this.currentItem = this.filtered[GameScreen2.listTable.selected];
                        this.unitPrice = ItemTable.valueOf(this.currentItem);
                        if (this.unitPrice <= GameState.gold) {
                            if (GameState.items != null && this.currentItem != null) {
                                for (int n2 = GameState.items.length - 1; n2 >= 0; --n2) {
                                    if (Item.compare(GameState.items[n2], this.currentItem) == 0) {
                                        this.maxAmount = 99 - GameState.items[n2].count;
                                        break;
                                    }
                                }
                            }
                            // A full stack of 99 leaves no room, so a message is shown instead of
                            // the picker.
                            if (this.maxAmount == 0) {
                                this.message = "Không đủ không gian";
                                state = 2;
                                break;
                            }
                            state = 1;
                            this.amount = 1;
                            this.total = this.unitPrice;
                            this.maxAmount = Math.min(this.maxAmount, GameState.gold / this.unitPrice);
                            this.message = "Mua";
                        }
                        else {
                            state = 2;
                            this.message = "Không đủ tiền";
                        }
                        break;
                    }
                    break;
                } else {
                    if (state == 1) {
                        state = 0;
                        // amount never exceeds maxAmount, which is at most 99, so the byte cast keeps
                        // the value.
                        GameState.addItem(new Item(this.currentItem.id, (byte)(this.amount)));
                        // Gold is paid only on this second confirm, after the quantity is chosen.
                        GameState.gold -= this.total;
                        break;
                    }
                    if (state == 2) {
                        state = 0;
                        // This branch is chosen by comparing the message text, so the string here
                        // must stay identical to the one set when the price is higher than
                        // GameState.gold.
                        if (this.message.equals("Không đủ tiền")) {
                            // On the not-enough-money message, confirm sets host.currentItem to 2
                            // and opens the player's dialog detail for it.
                            host.currentItem = 2;
                            System.out.println("5555555");
                            host.player.dialog.showDetail(host.currentItem, host.player);
                            break;
                        }
                        break;
                    }
                    else {
                        break;
                    }
                }
            }
            case 1:
            case 3:
            case 7:
            case 9: {
                break;
            }
        }
    }

    private void setupSellPage() {
        // Nothing is laid out while GameScreen2.currentState is -10; every field keeps its earlier value.
        if (GameScreen2.currentState == -10) {
            return;
        }
        columnX[0] = left + GameScreen2.spacing * 3;
        heights[0] = GameScreen2.lineHeight;
        int available = this.areaHeight - (GameScreen2.lineHeight << 1);
        listX = columnX[0] + 20 + (GameScreen2.spacing << 2);
        listWidth = this.panelWidth - (columnX[0] - left << 1) - (20 + (GameScreen2.spacing << 1)) - (8 + (GameScreen2.spacing << 1));
        columnWidths = new int[2];
        columnWidths[1] = GameScreen2.smallFont.stringWidth("x 888");
        columnWidths[0] = this.listWidth - (GameScreen2.spacing << 1) - columnWidths[1];
        listHeight = (heights[0] + 2) * Math.min(4, available / (heights[0] + 2));
        GameScreen2.listTable.configure(this.listWidth, this.listHeight, GameScreen2.smallFont, this.listWidth - (GameScreen2.spacing << 1), heights[0], 2, columnWidths);
        rowY[0] = this.baseY + (available - this.listHeight >> 1);
        // Sell categories in the order 0, 1, 4, 5.
        this.groupIds = new byte[] { 0, 1, 4, 5 };
        this.selectedIndex = 0;
        inList = true;
        direction = 0;
        filtered = null;
        final String[] cells = new String[2];
        if (GameState.items != null) {
            int idx = 0;
            while (idx < GameState.itemKinds) {
                // Stacks of grade 3 never appear in the sell list.
                if (GameState.items[idx] != null && GameState.items[idx].type == ItemTable.typeOfCategory(this.groupIds[this.selectedIndex]) && GameState.items[idx].grade != 3) {
                    this.filtered = RandomUtil.append(this.filtered, GameState.items[idx]);
                    cells[0] = Strings.itemNames[GameState.items[idx].id];
                    cells[1] = new StringBuffer("x ").append(GameState.items[idx].count).toString();
                    // setRow is given the inventory index idx, not a running count.
                    GameScreen2.listTable.setRow(idx, cells);
                }
                ++idx;
            }
        }
        GameScreen2.textPanel.setSize(this.panelWidth - (columnX[0] - left << 1) - (GameScreen2.spacing << 1), GameScreen2.lineHeight << 1);
        GameScreen2.textPanel.setColor(16777215);
        GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
        GameScreen2.resetScroll();
        state = 0;
        this.firstVisible = 0;
    }

    private void paintSellPage(Graphics graphics) {
        graphics.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(graphics, left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(graphics, left + (this.panelWidth - 27 >> 1), this.originY + 6, (byte) 12);
        graphics.setClip(left, this.originY, this.panelWidth, this.height);
        // The category frame here is 5 pixels taller than on the buy page.
        RandomUtil.drawFrame(graphics, columnX[0], rowY[0], 20 + (GameScreen2.spacing << 1), this.listHeight-1 + 5, 1, 2);

        for (int i = this.firstVisible; i <  this.firstVisible +
            Math.min(this.groupIds.length,
                Math.min(4, GameScreen2.listTable.visibleRows));
            ++i) {
            if (i == this.selectedIndex) {

                graphics.setClip(left, this.originY, this.panelWidth, this.height);

                RandomUtil.fillBox(graphics, columnX[0] + GameScreen2.spacing, rowY[0] + GameScreen2.spacing + (heights[0]+1) * (i - this.firstVisible), 20, 20, RandomUtil.LIGHT, RandomUtil.LIGHT, 0, 2);
            }
            RandomUtil.drawIcon(graphics, columnX[0] + GameScreen2.spacing, rowY[0] + GameScreen2.spacing + (heights[0]+1) * (i - this.firstVisible), this.groupIds[i]);
        }
        visibleEnd = Math.min(GameScreen2.listTable.count, GameScreen2.listTable.top + GameScreen2.listTable.visibleRows);

        graphics.setClip(left, this.originY, this.panelWidth, this.height);

        for (int i = GameScreen2.listTable.visibleRows - 1; i >= 0; --i) {
            RandomUtil.drawFrame(graphics, this.listX, rowY[0] + i * (heights[0] + 2), this.listWidth, heights[0], 1, 2);
            if (GameScreen2.listTable.count > 0 && !this.inList && GameScreen2.listTable.selected == GameScreen2.listTable.top + i) {
                RandomUtil.fillBox(graphics, this.listX + 2, rowY[0] + i * (heights[0] + 2) + 2, this.listWidth - 4, heights[0] - 4, RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 2, 2);
            }
        }


        graphics.setColor(16777215);
        for (int j = this.visibleEnd - 1; j >= GameScreen2.listTable.top; --j) {
            boolean selected;
            if (j == GameScreen2.listTable.selected) {
                selected = true;
            }
            else {
                selected = false;
            }
            ItemRenderer.draw(graphics, GameScreen2.listTable.rows[j].cells[0], this.listX + GameScreen2.spacing, rowY[0] + (j - GameScreen2.listTable.top) * (heights[0] + 2) + (heights[0] - GameScreen2.smallFont.getHeight() >> 1), columnWidths[0], heights[0], 20, selected);
            ItemRenderer.draw(graphics, GameScreen2.listTable.rows[j].cells[1], this.listX + this.listWidth - GameScreen2.spacing - columnWidths[1], rowY[0] + (j - GameScreen2.listTable.top) * (heights[0] + 2) + (heights[0] - GameScreen2.smallFont.getHeight() >> 1), columnWidths[1], heights[0], 24, selected);
        }

        graphics.setClip(left, this.originY, this.panelWidth, this.height);

        if (GameScreen2.listTable.count > GameScreen2.listTable.visibleRows) {
            RandomUtil.drawScrollBar(graphics, this.listX + this.listWidth + GameScreen2.spacing, rowY[0] + (GameScreen2.spacing << 2), 8, this.listHeight - (GameScreen2.spacing << 3), GameScreen2.listTable.top, GameScreen2.listTable.count, GameScreen2.listTable.visibleRows);
        }
        RandomUtil.drawFrame(graphics, columnX[0], rowY[0] + this.listHeight, this.panelWidth - (columnX[0] - left << 1), GameScreen2.lineHeight + GameScreen2.spacing << 1, 1, 2);

        // Shows the category hint while the category column has focus, or the item text while the
        // item list has at least one row. The panel is clipped to its own height and shifted by
        // GameScreen2.scrollOffset.
        if (this.inList || (!this.inList && GameScreen2.listTable.count > 0)) {
            graphics.setClip(columnX[0] + GameScreen2.spacing, rowY[0] + this.listHeight + GameScreen2.spacing, this.panelWidth - (GameScreen2.spacing << 1), GameScreen2.textPanel.viewHeight);
            GameScreen2.textPanel.paint(graphics, columnX[0] + GameScreen2.spacing, rowY[0] + this.listHeight + GameScreen2.spacing - GameScreen2.scrollOffset);
        }
        this.drawConfirmButton(graphics);
        graphics.setClip(left, this.originY, this.panelWidth, this.height);

        // Only the quantity picker has an overlay here; the sell page has no message step.
        if (state == 1) {
            this.drawTip(graphics, true, true);
            graphics.setClip(left, this.originY, this.panelWidth, this.height);
            graphics.setColor(16777215);
            graphics.drawString(String.valueOf(this.amount), left + (this.panelWidth >> 1), this.tipY + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
            int arrowX = left + (this.panelWidth - 8 >> 1);
            int arrowY = this.tipY + (GameScreen2.lineHeight << 1);
            RandomUtil.drawTriangle(graphics, arrowX, arrowY - 2, 8, 2, 0, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(graphics, arrowX, arrowY - 4 - 1, 8, 2, 0, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(graphics, arrowX, arrowY + GameScreen2.lineHeight, 8, 2, 2, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(graphics, arrowX, arrowY + GameScreen2.lineHeight + 2 + 1, 8, 2, 2, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(graphics, arrowX - 16, arrowY + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 3, RandomUtil.LIGHT, RandomUtil.LIGHT);
            RandomUtil.drawTriangle(graphics, arrowX + 16, arrowY + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 1, RandomUtil.LIGHT, RandomUtil.LIGHT);
            graphics.setColor(16777215);
            graphics.drawString(new StringBuffer("Tổng:").append(this.total).toString(), left + (this.panelWidth >> 1), arrowY + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
        }
        GameScreen2.drawSoftKey(graphics, left + GameScreen2.spacing, left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 2);
        if (!this.inList) {
            GameScreen2.drawSoftKey(graphics, left + GameScreen2.spacing, left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 1);
        }
    }

    private void handleSellKey(final int key) {
        direction = 0;
        switch (key) {
            case 2: {
                if (state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex > 0) {
                            --this.selectedIndex;
                            if (this.firstVisible > 0 && this.selectedIndex == this.firstVisible) {
                                --this.firstVisible;
                            }
                            GameScreen2.listTable.clear();
                            filtered = null;
                            final String[] cells = new String[2];
                            // The list is refilled from the whole inventory for the new category;
                            // grade 3 stacks are again left out.
                            if (GameState.itemKinds > 0) {
                                for (int i = 0; i < GameState.itemKinds; ++i) {
                                    if (GameState.items[i] != null && GameState.items[i].type == ItemTable.typeOfCategory(this.groupIds[this.selectedIndex]) && GameState.items[i].grade != 3) {
                                        this.filtered = RandomUtil.append(this.filtered, GameState.items[i]);
                                        cells[0] = Strings.itemNames[GameState.items[i].id];
                                        cells[1] = new StringBuffer("x ").append(GameState.items[i].count).toString();
                                        GameScreen2.listTable.setRow(i, cells);
                                    }
                                }
                            }
                            GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            GameScreen2.resetScroll();
                        }
                        break;
                    }
                    direction = -1;
                    GameScreen2.frameTick = 0;
                    break;
                } else {
                    if (state == 1) {
                        this.amount -= 10;
                        if (this.amount < 2) {
                            this.amount = 1;
                        }
                        this.total = this.amount * this.unitPrice;
                        break;
                    }
                    break;
                }
            }
            case 4: {
                if (state == 0) {
                    if (!this.inList) {
                        this.inList = true;
                        GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                        GameScreen2.resetScroll();
                        break;
                    }
                    break;
                } else if (state == 1 && this.amount > 1) {
                    --this.amount;
                    this.total = this.amount * this.unitPrice;
                    break;
                } else {
                    break;
                }
            }
            case 8: {
                if (state == 0) {
                    if (this.inList) {
                        if (this.selectedIndex < this.groupIds.length - 1) {
                            ++this.selectedIndex;
                            if (this.firstVisible + GameScreen2.listTable.visibleRows < this.groupIds.length && this.selectedIndex == this.firstVisible + GameScreen2.listTable.visibleRows - 1) {
                                ++this.firstVisible;
                            }
                            GameScreen2.listTable.clear();
                            filtered = null;
                            final String[] cells = new String[2];
                            if (GameState.itemKinds > 0) {
                                for (int k = 0; k < GameState.itemKinds; ++k) {
                                    if (GameState.items[k] != null && GameState.items[k].type == ItemTable.typeOfCategory(this.groupIds[this.selectedIndex]) && GameState.items[k].grade != 3) {
                                        this.filtered = RandomUtil.append(this.filtered, GameState.items[k]);
                                        cells[0] = Strings.itemNames[GameState.items[k].id];
                                        cells[1] = new StringBuffer("x ").append(GameState.items[k].count).toString();
                                        GameScreen2.listTable.setRow(k, cells);
                                    }
                                }
                            }
                            GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            GameScreen2.resetScroll();
                        }
                        break;
                    }
                    direction = 1;
                    GameScreen2.frameTick = 0;
                    break;
                } else if (state == 1) {
                    this.amount += 10;
                    if (this.amount > this.maxAmount) {
                        this.amount = this.maxAmount;
                    }
                    this.total = this.amount * this.unitPrice;
                    break;
                } else {
                    break;
                }
            }
            case 6: {
                if (state == 0) {
                    if (this.inList && GameScreen2.listTable.count > 0) {
                        this.inList = false;
                        // The stack is found through the row's index field, the same way the
                        // confirm key reads it.
                        selectedItemIndex = GameScreen2.listTable.rows[GameScreen2.listTable.selected].index;
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[selectedItemIndex]));
                        GameScreen2.resetScroll();
                        break;
                    }
                    break;
                } else if (state == 1 && this.amount < this.maxAmount) {
                    ++this.amount;
                    this.total = this.amount * this.unitPrice;
                    break;
                } else {
                    break;
                }
            }
            case 11: {
                if (state == 1) {
                    state = 0;
                    break;
                }
                if (state == 0) {
                    // Back from browsing always leaves for host state 41 and unloads the images,
                    // in battle or not.
                    host.nextState = 41;
                    this.unloadMenu();
                    break;
                }
                break;
            }
            case 5:
            case 10: {
                if (state == 0) {
                    if (!this.inList && GameScreen2.listTable.count > 0) {
                        setTipPosition(130, GameScreen2.lineHeight * 6, (byte) 0);
                        // The quantity is capped at the stack's count, and the price of one unit
                        // comes from ItemTable.sellValue.
                        this.maxAmount = GameState.items[GameScreen2.listTable.rows[GameScreen2.listTable.selected].index].count;
                        this.unitPrice = ItemTable.sellValue(GameState.items[GameScreen2.listTable.rows[GameScreen2.listTable.selected].index]);
                        // An item priced at 0 or less cannot be sold; confirm then does nothing.
                        if (this.unitPrice > 0) {
                            this.message = "Bán";
                            this.amount = 1;
                            this.total = this.amount * this.unitPrice;
                            state = 1;
                            break;
                        }
                        break;
                    }
                    break;
                } else if (state == 1) {
                    if (GameState.consumeItem(GameState.items[GameScreen2.listTable.rows[GameScreen2.listTable.selected].index], this.amount)) {
                        GameState.gold += this.total;
                        // Gold is capped at 999999 after every sale.
                        GameState.gold = Math.min(999999, GameState.gold);
                        // When consumeItem returns true the slot is gone and every later inventory
                        // slot moves down by one. Rows pointing past the removed slot are
                        // decremented to match, before removeRow, because the selected row's index
                        // is the reference. Example: selling slot 3 turns rows at slots 5 and 7
                        // into 4 and 6.
                        for (int n = GameScreen2.listTable.count - 1; n >= 0; --n) {
                            if (GameScreen2.listTable.rows[n].index > GameScreen2.listTable.rows[GameScreen2.listTable.selected].index) {
                                --GameScreen2.listTable.rows[n].index;
                            }
                        }
                        GameScreen2.listTable.removeRow(GameScreen2.listTable.selected);
                        // If rows remain, the item now under the cursor is shown; otherwise focus
                        // returns to the category column.
                        if (GameScreen2.listTable.count > 0) {
                            selectedItemIndex = GameScreen2.listTable.rows[GameScreen2.listTable.selected].index;
                            GameScreen2.textPanel.setText(Strings.itemNames[GameState.items[selectedItemIndex].id]);
                            GameScreen2.resetScroll();
                        }
                        else {
                            this.inList = true;
                            GameScreen2.textPanel.setText(Strings.categoryHints[this.groupIds[this.selectedIndex]]);
                            GameScreen2.resetScroll();
                        }
                    } else {
                        // The stack survived with fewer units, so the whole list is rebuilt and
                        // the old cursor and view are put back.
                        GameState.gold += this.total;
                        GameState.gold = Math.min(999999, GameState.gold);
                        this.savedCursor = GameScreen2.listTable.selected;
                        this.savedScroll = GameScreen2.listTable.top;
                        GameScreen2.listTable.clear();
                        this.filtered = null;
                        final String[] cells = new String[2];
                        if (GameState.itemKinds > 0) {
                            int l = 0;
                            while (l < GameState.itemKinds) {
                                if (GameState.items[l] != null && GameState.items[l].type == ItemTable.typeOfCategory(this.groupIds[this.selectedIndex]) && GameState.items[l].grade != 3) {
                                    this.filtered = RandomUtil.append(this.filtered, GameState.items[l]);
                                    cells[0] = Strings.itemNames[GameState.items[l].id];
                                    cells[1] = new StringBuffer("x ").append(GameState.items[l].count).toString();
                                    GameScreen2.listTable.setRow(l, cells);
                                }
                                ++l;
                            }
                        }
                        GameScreen2.listTable.selected = this.savedCursor;
                        GameScreen2.listTable.top = this.savedScroll;
                        selectedItemIndex = GameScreen2.listTable.rows[GameScreen2.listTable.selected].index;
                        GameScreen2.textPanel.setText(Strings.itemNames[GameState.items[selectedItemIndex].id]);
                        GameScreen2.resetScroll();
                    }
                    state = 0;
                    break;
                } else {
                    break;
                }
            }
            case 1:
            case 3:
            case 7:
            case 9: {
                break;
            }
        }
    }

    private void setupSlotPage() {
        if (GameScreen2.currentState == -10) {
            return;
        }
        // The item page's cursor and view are saved before configure changes the table.
        // onCommand(1) then restores them with previousPage 13.
        this.savedCursor = GameScreen2.listTable.selected;
        this.savedScroll = GameScreen2.listTable.top;
        listWidth = 77 + (GameScreen2.spacing << 1);
        listX = left + this.panelWidth - (GameScreen2.spacing << 2) - this.listWidth;
        rowHeight = GameScreen2.lineHeight + GameScreen2.spacing;
        int available = this.areaHeight - (rowHeight << 1);
        // With spacing 4 and lineHeight 14: rows of 18 pixels plus 2, at most four, so 80 pixels.
        bodyHeight2 = (rowHeight + 2) * Math.min(4, available / (rowHeight + 2));
        bodyY = this.baseY + (available - this.bodyHeight2 >> 1);
        widths[0] = 58;
        rowY[0] = this.bodyY;
        columnX[0] = left + (this.panelWidth - (this.listX - left) - (GameScreen2.spacing << 2) - widths[0] >> 1);
        this.levelWidth = 27 + Config.charWidths[0] * (new StringBuffer("99").append(' ').toString().length());
        // The view is found through buttonIndex[equipSlot], so equipSlot must be a slot that holds
        // a member.
        this.buttons[this.buttonIndex[this.equipSlot]].frame = 0;
        // The button action is 18 while hp of this member is 0, and 4 otherwise.
        if (GameState.hp[this.equipMember] == 0) {
            buttons[this.buttonIndex[this.equipSlot]].setAction(18);
        } else {
            buttons[this.buttonIndex[this.equipSlot]].setAction(4);
        }
        buttons[this.buttonIndex[this.equipSlot]].posX = columnX[0] + 29;
        buttons[this.buttonIndex[this.equipSlot]].posY = rowY[0] + 62 - 10;
        buttons[this.buttonIndex[this.equipSlot]].direction = 2;
        columnWidths = new int[1];
        columnWidths[0] = this.listWidth - GameScreen2.spacing;
        GameScreen2.listTable.configure(this.listWidth, this.bodyHeight2, GameScreen2.smallFont, this.listWidth - (GameScreen2.spacing << 1), rowHeight, 2, columnWidths);
        final String[] cells = new String[1];
        // One row per equipment slot of the member, with the empty label for -1.
        if (GameState.equipment[this.equipMember] != null) {
            for (int i = 0; i < GameState.equipment[this.equipMember].length; ++i) {
                if (GameState.equipment[this.equipMember][i] != -1) {
                    cells[0] = Strings.itemNames[GameState.equipment[this.equipMember][i]];
                }
                else {
                    cells[0] = "Trống";
                }
                GameScreen2.listTable.setRow(i, cells);
            }
        }
        columnX[1] = left + (GameScreen2.spacing << 1);
        widths[1] = this.panelWidth - (columnX[1] - left << 1);
        rowY[1] = rowY[0] + this.bodyHeight2;
        GameScreen2.textPanel.setSize(widths[1] - (GameScreen2.spacing << 1), GameScreen2.lineHeight << 1);
        GameScreen2.textPanel.setColor(16777215);
        state = 0;
        cursorIndexes = null;
        // rows that fit the chosen item's type
        switch (currentItem.type) {
            case 2: {
                (cursorIndexes = new byte[1])[0] = 0;
                break;
            }
            case 3: {
                (cursorIndexes = new byte[1])[0] = 1;
                break;
            }
            case 4: {
                cursorIndexes = new byte[] { 2, 3 };
                break;
            }
        }
        // The selection jumps to the first row allowed for this item, and the view scrolls one row
        // if that row would sit on the last visible line.
        if (cursorIndexes != null) {
            cursorPos = 0;
            GameScreen2.listTable.selected = cursorIndexes[cursorPos];
            if (GameScreen2.listTable.top + GameScreen2.listTable.visibleRows < GameScreen2.listTable.count && GameScreen2.listTable.selected == GameScreen2.listTable.top + GameScreen2.listTable.visibleRows - 1) {
                ++GameScreen2.listTable.top;
            }
        }
        // equipment[equipMember] must exist here; it is indexed without the null check used
        // above. The entry -1 stands for an empty row.
        if (GameState.equipment[this.equipMember][GameScreen2.listTable.selected] != -1) {
            GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.equipment[this.equipMember][GameScreen2.listTable.selected], (byte)1)));
        } else {
            GameScreen2.textPanel.setText("Trống");
        }
        GameScreen2.resetScroll();
    }

    private void paintSlotPage(Graphics graphics) {
        graphics.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(graphics, this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(graphics, this.left + ((this.panelWidth - 72) >> 1), this.originY + 6, (byte)1);
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawPortraitFrame(graphics, this.columnX[0], this.rowY[0], 58, 62);
        this.buttons[this.buttonIndex[this.equipSlot]].paint(graphics, 0, 0);
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawFrame(graphics, this.columnX[0], this.rowY[0] + 62 - GameScreen2.spacing - 2, 58, 11 + (GameScreen2.spacing << 1), 1, 2);
        graphics.setClip(this.columnX[0] + 9, this.rowY[0] + 62 - 2, 40, 11);
        // The image is a strip of 11-pixel labels; shifting it up by 11 * equipMember lets the
        // 11-pixel clip show just one label.
        graphics.drawImage(ImageBank.images[GameScreen2.menuNameImage], this.columnX[0] + 9, this.rowY[0] + 62 - 2 - 11 * this.equipMember, 20);
        // scratchX centres the count icon plus its number within the 58-pixel frame.
        this.scratchX = this.columnX[0] + ((58 - this.levelWidth) >> 1);
        this.scratchY = this.rowY[0] + 62 - 2 + 11 + GameScreen2.spacing;
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        graphics.drawImage(ImageBank.images[GameScreen2.menuLvImage], this.scratchX, this.scratchY, 20);
        RandomUtil.drawText(graphics, String.valueOf(GameState.levels[this.equipMember]), this.scratchX + this.levelWidth, this.scratchY - 1, this.left, this.panelWidth, GameScreen2.lineHeight, 24, (byte)0);
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        // The boxes are drawn for every visible position, even empty ones; the highlight compares
        // against the absolute row, top + i.
        for (int i = GameScreen2.listTable.visibleRows - 1; i >= 0; i--) {
            RandomUtil.drawFrame(graphics, this.listX, this.bodyY + i * (this.rowHeight + 2), this.listWidth, this.rowHeight, 1, 2);
            if (GameScreen2.listTable.selected == GameScreen2.listTable.top + i) {
                RandomUtil.fillBox(graphics, this.listX + 2, this.bodyY + i * (this.rowHeight + 2) + 2, this.listWidth - 4, this.rowHeight - 4, RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 2, 2);
            }
        }
        // Clamping to count keeps the text loop inside rows when fewer rows exist than fit on
        // screen.
        this.visibleEnd = Math.min(GameScreen2.listTable.count, GameScreen2.listTable.top + GameScreen2.listTable.visibleRows);
        graphics.setColor(16777215);
        for (int i = this.visibleEnd - 1; i >= GameScreen2.listTable.top; i--) {
            // The text is centred vertically in a row of height rowHeight; rows are spaced rowHeight
            // + 2 apart.
            ItemRenderer.draw(graphics, GameScreen2.listTable.rows[i].cells[0], this.listX, this.bodyY + (i - GameScreen2.listTable.top) * (this.rowHeight + 2) + ((this.rowHeight - GameScreen2.smallFont.getHeight()) >> 1), this.listWidth, this.rowHeight, 17, false);
        }
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        if (GameScreen2.listTable.count > GameScreen2.listTable.visibleRows) {
            RandomUtil.drawScrollBar(graphics, this.listX + this.listWidth + 1, this.bodyY + (GameScreen2.spacing << 2), 8, this.bodyHeight2 - (GameScreen2.spacing << 3), GameScreen2.listTable.top, GameScreen2.listTable.count, GameScreen2.listTable.visibleRows);
        }
        drawConfirmButton(graphics);
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawFrame(graphics, this.columnX[1], this.rowY[1], this.widths[1], GameScreen2.lineHeight + GameScreen2.spacing << 1, 1, 2);
        graphics.setClip(this.columnX[1] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing, this.widths[1] - (GameScreen2.spacing << 1), GameScreen2.textPanel.viewHeight);
        GameScreen2.textPanel.paint(graphics, this.columnX[1] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing - GameScreen2.scrollOffset);
        GameScreen2.drawSoftKey(graphics, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte)2);
        // Soft key 1 is drawn only while an item is waiting to be equipped.
        if (this.currentItem != null) {
            GameScreen2.drawSoftKey(graphics, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte)1);
        }
    }

    private void handleSlotKey(int key) {
        switch (key) {
            case 2: {
                // cursorPos is the position within cursorIndexes, and the selected row is looked up
                // through it, so only listed rows can be selected.
                if (this.cursorPos > 0) {
                    this.cursorPos--;
                    GameScreen2.listTable.selected = this.cursorIndexes[this.cursorPos];
                    // Moving up onto the top visible row scrolls the view up one, unless it is
                    // already at the top.
                    if (GameScreen2.listTable.top > 0 && GameScreen2.listTable.selected == GameScreen2.listTable.top) {
                        GameScreen2.listTable.top--;
                    }
                    if (GameState.equipment[this.equipMember][GameScreen2.listTable.selected] != -1) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.equipment[this.equipMember][GameScreen2.listTable.selected], (byte)1)));
                    } else {
                        GameScreen2.textPanel.setText("Trống");
                    }
                    GameScreen2.resetScroll();
                    break;
                }
                break;
            }
            case 10:
            case 5: {
                // Confirm works once per visit, because currentItem is cleared after equipping.
                if (this.currentItem != null) {
                    // the item previously in the slot goes back to the inventory
                    if (GameState.equipment[this.equipMember][GameScreen2.listTable.selected] != -1) {
                        // The item already in the row goes back to the inventory first, so nothing
                        // is lost.
                        GameState.addItem(new Item(GameState.equipment[this.equipMember][GameScreen2.listTable.selected], (byte)1));
                    }
                    GameState.equipment[this.equipMember][GameScreen2.listTable.selected] = (short)this.equipItemId;
                    // The new id is written before consumeItem, so the item removed from the
                    // inventory is built from the row's new value, equipItemId.
                    GameState.consumeItem(new Item(GameState.equipment[this.equipMember][GameScreen2.listTable.selected], (byte)1), 1);
                    GameScreen2.textPanel.setText(ItemTable.describeRequirement(this.currentItem));
                    GameScreen2.resetScroll();
                    GameScreen2.listTable.clear();
                    if (GameState.equipment[this.equipMember] != null) {
                        String[] label = new String[1];
                        for (int i = 0; i < GameState.equipment[this.equipMember].length; i++) {
                            if (GameState.equipment[this.equipMember][i] != -1) {
                                label[0] = Strings.itemNames[GameState.equipment[this.equipMember][i]];
                            } else {
                                label[0] = "Trống";
                            }
                            GameScreen2.listTable.setRow(i, label);
                        }
                    }
                    // After equipping, the cursor goes back to the first allowed row.
                    this.cursorPos = 0;
                    GameScreen2.listTable.selected = this.cursorIndexes[0];
                    if (GameScreen2.listTable.top + GameScreen2.listTable.visibleRows < GameScreen2.listTable.count && GameScreen2.listTable.selected == GameScreen2.listTable.top + GameScreen2.listTable.visibleRows - 1) {
                        GameScreen2.listTable.top++;
                    }
                    // Stats are recomputed last, after the equipment array holds the new item.
                    GameState.updateStats(this.equipMember);
                    this.currentItem = null;
                    break;
                }
                break;
            }
            case 8: {
                if (this.cursorPos < this.cursorIndexes.length - 1) {
                    this.cursorPos++;
                    GameScreen2.listTable.selected = this.cursorIndexes[this.cursorPos];
                    if (GameScreen2.listTable.top + GameScreen2.listTable.visibleRows < GameScreen2.listTable.count && GameScreen2.listTable.selected == GameScreen2.listTable.top + GameScreen2.listTable.visibleRows - 1) {
                        GameScreen2.listTable.top++;
                    }
                    if (GameState.equipment[this.equipMember][GameScreen2.listTable.selected] != -1) {
                        GameScreen2.textPanel.setText(ItemTable.describeRequirement(new Item(GameState.equipment[this.equipMember][GameScreen2.listTable.selected], (byte)1)));
                    } else {
                        GameScreen2.textPanel.setText("Trống");
                    }
                    GameScreen2.resetScroll();
                    break;
                }
                break;
            }
            case 11: {
                // Back always returns to the item page, which sees previousPage 13 and restores
                // its cursor.
                this.page = 1;
                this.onCommand(this.page);
                break;
            }
        }
    }

    public final void drawConfirmButton(Graphics graphics) {
        graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
        // The gold box is two nested boxes: an outer frame and an inner fill.
        RandomUtil.fillBox(graphics, this.boxX, this.boxY, this.boxWidth, this.boxHeight, 0, RandomUtil.LIGHT, 1, 2);
        RandomUtil.fillBox(graphics, this.boxX + 2, this.boxY + 2, this.boxWidth - 4, this.boxHeight - 4, RandomUtil.FILL, RandomUtil.LIGHT, 1, 2);
        // This centres a 15-pixel icon; shift binds looser than subtraction, so it is (boxHeight -
        // 15) / 2.
        graphics.drawImage(ImageBank.images[GameScreen2.moneyImage], this.boxX + GameScreen2.spacing + 2, this.boxY + (this.boxHeight - 15 >> 1), 20);
        // Gold is right-aligned (anchor 24) against the box's inner right edge and centred
        // vertically on the second font's line height.
        RandomUtil.drawText(graphics, String.valueOf(GameState.gold), this.boxX + this.boxWidth - GameScreen2.spacing - 2, this.boxY + (this.boxHeight - Config.lineHeights[1] >> 1), this.boxX, this.boxWidth, this.boxHeight, 24, (byte)1);
    }

    private static int[] findIndexesByType(byte group) {
        int n;
        // No stacks at all means no matches, so null is returned.
        if (GameState.itemKinds < 1) {
            return null;
        }
        int[] indexes = null;
        int count = 0;
        for (n = 0; n < GameState.itemKinds; n++) {
            boolean matches = false;
            if (GameState.items[n] == null) continue;
            // Group codes map to item types: 0 to 0, 1 to 2, 2 to 1, 3 to 5, 4 to 3 and 5 to 4.
            // Any other group matches nothing.
            switch (group) {
                case 0: {
                    if (GameState.items[n].type != 0) break;
                    matches = true;
                    break;
                }
                case 1: {
                    if (GameState.items[n].type != 2) break;
                    matches = true;
                    break;
                }
                case 2: {
                    if (GameState.items[n].type != 1) break;
                    matches = true;
                    break;
                }
                case 3: {
                    if (GameState.items[n].type != 5) break;
                    matches = true;
                    break;
                }
                case 4: {
                    if (GameState.items[n].type != 3) break;
                    matches = true;
                    break;
                }
                case 5: {
                    if (GameState.items[n].type != 4) break;
                    matches = true;
                    break;
                }
            }
            if (!matches) continue;
            indexes = RandomUtil.append(indexes, n);
        }
        // Indexes are in ascending inventory order; null means nothing matched.
        return indexes;
    }

    public final void layoutOptions() {
        // With no entries there is nothing to size, and subIndex is left as it was.
        if (this.actionSequence == null) {
            return;
        }
        // The height is one dialogRowHeight per entry plus a dialogBorder border at top and bottom; with 3
        // entries, pad 16 and dialogBorder 4 that is 56.
        this.dialogH = this.actionSequence.length * this.dialogRowHeight + (this.dialogBorder << 1);
        // The box is centred vertically in the content band; its x and width never change.
        this.dialogY = this.baseY + (this.areaHeight - this.dialogH >> 1);
        this.subIndex = 0;
    }

    public final void drawOptions(Graphics graphics, byte style) {
        if (this.actionSequence == null) {
            return;
        }
        // The border is four nested fills of different colours, each inset one or two pixels more.
        int x = this.dialogX;
        int y = this.dialogY;
        int w = this.dialogW;
        int h = this.dialogH;
        graphics.setColor(8769876);
        graphics.fillRect(x, y, w, h);
        graphics.setColor(1064207);
        graphics.fillRect(x + 1, y + 1, w - 2, h - 2);
        graphics.setColor(8363597);
        graphics.fillRect(x + 2, y + 2, w - 4, h - 4);
        graphics.setColor(13032585);
        graphics.fillRect(x + 4, y + 4, w - 8, h - 8);
        for (int i = 0; i < this.actionSequence.length; i++) {
            int itemY = 0;
            if (style == 0) {
                // Style 0 centres 12-pixel code frames in each row; style 1 centres 11-pixel name
                // frames.
                itemY = this.dialogY + this.dialogBorder + this.dialogRowHeight * i + (this.dialogRowHeight - 12 >> 1);
            } else {
                itemY = this.dialogY + this.dialogBorder + this.dialogRowHeight * i + (this.dialogRowHeight - 11 >> 1);
            }
            graphics.setClip(this.left, this.originY, this.panelWidth, this.height);
            if (this.subIndex == i) {
                // The highlighted entry and the others get boxes of the same 14-pixel height in
                // different colours.
                RandomUtil.fillBox(graphics, this.dialogX + this.dialogBorder, itemY - 1, this.dialogW - (this.dialogBorder << 1), 14, 3436543, 3436543, 0, 2);
            } else {
                RandomUtil.fillBox(graphics, this.dialogX + this.dialogBorder, itemY - 1, this.dialogW - (this.dialogBorder << 1), 14, 9090648, 9090648, 0, 2);
            }
            if (style == 0) {
                int iconX = this.dialogX + (this.dialogW - 25 >> 1);
                byte frame = this.actionSequence[i];
                if (GameScreen2.menuWord5Image != -1) {
                    graphics.setClip(iconX, itemY, 25, 12);
                    // Code n is drawn n * 12 pixels higher, so code 7 shows the eighth 12-pixel
                    // frame of the image.
                    graphics.drawImage(ImageBank.images[GameScreen2.menuWord5Image], iconX, itemY - frame * 12, 20);
                }
                continue;
            }
            graphics.setClip(this.dialogX + (this.dialogW - 40 >> 1), itemY, 40, 11);
            // Member values pick 11-pixel rows of the name strip, the same strip the portrait
            // pages use.
            graphics.drawImage(ImageBank.images[GameScreen2.menuNameImage], this.dialogX + (this.dialogW - 40 >> 1), itemY - this.actionSequence[i] * 11, 20);
        }
    }

    private void loadRecipeGroup() {
        String[] label = new String[1];
        // The range is looked up for the selected crafting category.
        this.recipeRange = ItemTable.rangeFor(this.groupIds[this.selectedIndex]);
        this.rowIndexes = null;
        if (this.recipeRange != null) {
            // recipeRange is a start and end range, end exclusive, of recipe indexes; both arrays
            // hold one entry per recipe in that range.
            this.craftableFlags = new boolean[this.recipeRange[1] - this.recipeRange[0]];
            this.rowIndexes = new int[this.recipeRange[1] - this.recipeRange[0]];
            int[] craftable = null;
            int[] locked = null;
            int n = 0;
            for (int i = this.recipeRange[0]; i < this.recipeRange[1]; i++) {
                byte allFound = 1;
                // An ingredient counts as found when some stack has its id and at least the
                // recipe's amount. With an empty inventory every flag stays 0.
                byte[] found = new byte[Config.craftIngredients[i].length];
                if (GameState.itemKinds > 0) {
                    for (int j = Config.craftIngredients[i].length - 1; j >= 0; j--) {
                        found[j] = 0;
                        for (int k = 0; k < GameState.itemKinds; k++) {
                            if (GameState.items[k] == null || GameState.items[k].id != Config.craftIngredients[i][j] || GameState.items[k].count < Config.craftAmounts[i][j]) continue;
                            found[j] = 1;
                            break;
                        }
                    }
                }
                for (int l = found.length - 1; l >= 0; l--) {
                    // ANDs the flags, so one missing ingredient locks the recipe; a recipe with no
                    // ingredients stays craftable.
                    allFound = (byte)(allFound & found[l]);
                }
                if (allFound == 1) {
                    craftable = RandomUtil.append(craftable, i);
                    continue;
                }
                locked = RandomUtil.append(locked, i);
            }
            // Example: range [10, 14) with recipes 11 and 13 craftable gives rowIndexes {11, 13,
            // 10, 12} and craftableFlags {true, true, false, false}.
            int craftableCount = 0;
            int lockedCount = 0;
            if (craftable != null) {
                craftableCount = craftable.length;
            }
            if (locked != null) {
                lockedCount = locked.length;
            }
            // craftable recipes are listed before the ones still missing materials
            if (craftableCount != 0) {
                // rowIndexes holds recipe indexes into Config, not item ids; craftableFlags runs
                // parallel to it, and each group keeps ascending recipe order.
                System.arraycopy(craftable, 0, this.rowIndexes, 0, craftableCount);
                for (int j = 0; j < craftableCount; j++) {
                    this.craftableFlags[j] = true;
                }
            }
            if (lockedCount != 0) {
                System.arraycopy(locked, 0, this.rowIndexes, craftableCount, lockedCount);
                for (int j = craftableCount; j < this.rowIndexes.length; j++) {
                    this.craftableFlags[j] = false;
                }
            }
            for (int j = 0; j < this.rowIndexes.length; j++) {
                // Row labels are looked up through craftResultIds, because rowIndexes holds recipe
                // indexes.
                label[0] = Strings.itemNames[Config.craftResultIds[this.rowIndexes[j]]];
                GameScreen2.listTable.setRow(j, label);
            }
        }
    }

    public final void setTipPosition(int tipWidth, int tipHeight, byte tipStyle) {
        // tipX, tipY, tipWidth and tipHeight hold x, y, width and height: centred horizontally in
        // the panel and vertically in the area.
        this.tipX = this.left + (this.panelWidth - tipWidth >> 1);
        this.tipWidth = tipWidth;
        this.tipY = this.baseY + (this.areaHeight - tipHeight >> 1);
        this.tipHeight = tipHeight;
        this.tipStyle = tipStyle;
    }

    public final void setTipText(String text) {
        this.message = text;
    }

    public final void drawTip(Graphics graphics, boolean showTop, boolean showBottom) {
        // The dialog reaches one spacing above and below the tip's own box.
        RandomUtil.drawDialog(graphics, this.tipX, this.tipY - GameScreen2.spacing, this.tipWidth, this.tipHeight + (GameScreen2.spacing << 1));
        graphics.setFont(GameScreen2.smallFont);
        if (this.tipStyle == 1) {
            // Style 1 is a yes/no prompt: row 0 holds the message, so the highlight sits on row
            // confirmChoice + 1.
            RandomUtil.fillBox(graphics, this.tipX + 2, this.tipY + GameScreen2.lineHeight * (this.confirmChoice + 1), this.tipWidth - 4, GameScreen2.lineHeight, RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 0, 0);
        }
        graphics.setColor(16777215);
        if (this.message != null) {
            // The message sits on the tip's first line, centred on the panel.
            graphics.drawString(this.message, this.left + (this.panelWidth >> 1), this.tipY + GameScreen2.textOffsetY, 17);
        }
        if (this.tipStyle == 1) {
            graphics.drawString("Có", this.left + (this.panelWidth >> 1), this.tipY + GameScreen2.lineHeight + GameScreen2.textOffsetY, 17);
            graphics.drawString("Không", this.left + (this.panelWidth >> 1), this.tipY + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
        } else if (this.tipStyle == 0) {
            // Style 0 tips carry their own soft keys on the tip's bottom edge, chosen by the two
            // flags.
            if (showTop) {
                GameScreen2.drawSoftKey(graphics, this.tipX + GameScreen2.spacing, this.tipX + this.tipWidth - GameScreen2.spacing, this.tipY + this.tipHeight, (byte)1);
            }
            if (showBottom) {
                GameScreen2.drawSoftKey(graphics, this.tipX + GameScreen2.spacing, this.tipX + this.tipWidth - GameScreen2.spacing, this.tipY + this.tipHeight, (byte)2);
            }
        }
    }

    private static String buildRequirementText(int index) {
        // The text starts with a fixed prefix, then each ingredient as its amount, a fixed word
        // and the item name.
        String text = "Cần:%n%";
        for (int j = 0; j < Config.craftIngredients[index].length; j++) {
            // With more than one ingredient, the last one is preceded by a joining word and the
            // middle ones by a comma. Three ingredients give A, B and C.
            if (Config.craftIngredients[index].length > 1) {
                if (j == Config.craftIngredients[index].length - 1) {
                    text = new StringBuffer().append(text).append("Và").toString();
                } else if (j != 0) {
                    text = new StringBuffer().append(text).append("，").toString();
                }
            }
            text = new StringBuffer().append(text).append(Config.craftAmounts[index][j]).append("phần").append(Strings.itemNames[Config.craftIngredients[index][j]]).toString();
        }
        return text;
    }

    private void layoutRanking() {
        String[] label = new String[1];
        // Three quarters of the panel: 176 - 44 = 132 pixels.
        this.listWidth = this.panelWidth - (this.panelWidth >> 2);
        this.bodyHeight2 = this.height - GameScreen2.lineHeight * 3 - 15 - 26 - GameScreen2.spacing;
        this.listX = (this.panelWidth - this.listWidth >> 1) + this.left;
        this.columnWidths = new int[1];
        // The column is as wide as the first entry's text.
        this.columnWidths[0] = GameScreen2.smallFont.stringWidth(Strings.menuItems[0]);
        this.widths[0] = this.panelWidth - (GameScreen2.spacing << 2);
        GameScreen2.listTable.configure(this.widths[0], this.bodyHeight2, GameScreen2.smallFont, this.listWidth, GameScreen2.lineHeight, 2, this.columnWidths);
        for (int i = 0; i < Strings.menuItems.length; i++) {
            label[0] = Strings.menuItems[i];
            GameScreen2.listTable.setRow(i, label);
        }
        // The ranking cursor starts at 0, but the table's own cursor is not reset here.
        this.dialogCursor = 0;
    }

    private void drawSelectionList(Graphics graphics) {
        int x = 0;
        int width = this.listWidth;
        int rowHeight = GameScreen2.lineHeight + GameScreen2.spacing;
        // Centres the rows on the 320-pixel screen, nudged 2 pixels right.
        x = 160 - width / 2 + 2;
        int top = this.originY + 40;
        graphics.setColor(0);
        graphics.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(graphics, this.left, this.originY, this.panelWidth, this.height);
        RandomUtil.drawTitle(graphics, this.left + ((this.panelWidth - 72) >> 1), this.originY + 6, (byte)9);
        graphics.setClip(0, 0, 320, 240);
        for (int i = GameScreen2.listTable.visibleRows - 1; i >= 0; i--) {
            // Rows are spaced rowHeight plus 2*spacing apart, and each visible position gets a
            // frame.
            RandomUtil.drawFrame(graphics, x, top + i * (rowHeight + (GameScreen2.spacing << 1)), width, rowHeight, 1, 2);
            if (GameScreen2.listTable.count <= 0 || GameScreen2.listTable.selected != GameScreen2.listTable.top + i) continue;
            RandomUtil.fillBox(graphics, x + 2, top + i * (rowHeight + (GameScreen2.spacing << 1)) + 2, width - 4, rowHeight - 4, RandomUtil.HIGHLIGHT, RandomUtil.HIGHLIGHT, 2, 2);
        }
        graphics.setColor(16777215);
        this.visibleEnd = Math.min(GameScreen2.listTable.count, GameScreen2.listTable.top + GameScreen2.listTable.visibleRows);
        for (int i = this.visibleEnd - 1; i >= GameScreen2.listTable.top; i--) {
            boolean selected = i == GameScreen2.listTable.selected;
            ItemRenderer.draw(graphics, GameScreen2.listTable.rows[i].cells[0], this.listX + GameScreen2.spacing + width / 4 - 20, top + (i - GameScreen2.listTable.top) * (rowHeight + (GameScreen2.spacing << 1)) + GameScreen2.spacing / 2 + GameScreen2.inset, this.columnWidths[0], GameScreen2.lineHeight, 20, selected);
        }
        GameScreen2.drawSoftKey(graphics, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte)2);
        GameScreen2.drawSoftKey(graphics, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte)1);
    }

    private void drawProgressScreen(Graphics graphics) {
        int labelY = this.originY + 5;
        int totalY = labelY * (Strings.progressLabels.length - 1) + 65;
        int backgroundHeight = this.height - 4;
        int rightKeyX = 320 - (GameScreen2.lineHeight << 1);
        int softKeyY = 240 - GameScreen2.lineHeight;
        int dialogHeight = GameScreen2.lineHeight << 3;
        graphics.setClip(0, 0, 320, 240);
        // Both corner icons sit on the last 15-pixel band of the 238-pixel background, which ends
        // at backgroundHeight + 40.
        int frameY = 40 + (backgroundHeight - 238);
        // The background starts at y 40 and is drawn with a 238-pixel base height.
        RandomUtil.drawBackground(graphics, 0, 40, 320, backgroundHeight, 238);
        // The same corner icon is clipped into the left and right ends of the background's bottom
        // band.
        if (GameScreen2.menu4Image > -1) {
            graphics.setClip(2, frameY, 15, 15);
            graphics.drawImage(ImageBank.images[GameScreen2.menu4Image], 2, frameY + 2, 20);
            graphics.setClip(304, frameY, 15, 15);
            graphics.drawImage(ImageBank.images[GameScreen2.menu4Image], 289, frameY + 2, 20);
        }
        if (GameScreen2.menu2Image > -1) {
            graphics.setClip(0, 0, 320, backgroundHeight);
            graphics.drawImage(ImageBank.images[GameScreen2.menu2Image], 110, 0, 20);
        }
        RandomUtil.drawTitle(graphics, this.left + ((this.panelWidth - 72) >> 1), 6, (byte)10);
        graphics.setColor(16777215);
        graphics.setFont(GameScreen2.smallFont);
        graphics.setClip(0, 0, 320, 240);
        // Every label but the last sits on its own row, lineHeight + 4 pixels apart; the last
        // label marks the total row.
        for (int j = 0; j < Strings.progressLabels.length - 1; j++) {
            graphics.drawString(Strings.progressLabels[j], 25, labelY + (GameScreen2.lineHeight + 4) * j, 20);
        }
        graphics.drawString(Strings.progressLabels[Strings.progressLabels.length - 1], 25 + GameScreen2.lineHeight, totalY, 20);
        // Each count is shown times 100 over a fixed maximum, right-aligned (anchor 24) at x 255.
        graphics.drawString(new StringBuffer().append(this.cntRange1 * 100).append("/").append(5100).toString(), 255, labelY, 24);
        graphics.drawString(new StringBuffer().append(this.cntRange2 * 100).append("/").append(2700).toString(), 255, labelY + (GameScreen2.lineHeight + 4), 24);
        graphics.drawString(new StringBuffer().append(this.cntRange3 * 100).append("/").append(2400).toString(), 255, labelY + (GameScreen2.lineHeight + 4 << 1), 24);
        graphics.drawString(new StringBuffer().append(this.cntRange4 * 100).append("/").append(5500).toString(), 255, labelY + (GameScreen2.lineHeight + 4) * 3, 24);
        graphics.drawString(new StringBuffer().append(this.cntRange5 * 100).append("/").append(3100).toString(), 255, labelY + (GameScreen2.lineHeight + 4 << 2), 24);
        // The sixth row shows the best recorded level times 100.
        graphics.drawString(new StringBuffer().append(GameScreen2.settingsData[191] * 100).append("/").append(9900).toString(), 255, labelY + (GameScreen2.lineHeight + 4) * 5, 24);
        graphics.drawString(String.valueOf(points * 100), 255, totalY, 24);
        graphics.setColor(16711680);
        // The two soft-key labels are drawn in red at the bottom corners.
        graphics.drawString(Strings.softKeys[0], 10, softKeyY + GameScreen2.inset, 20);
        graphics.drawString(Strings.softKeys[1], rightKeyX, softKeyY + GameScreen2.inset, 20);
        graphics.setClip(0, 0, 320, 240);
        // Step 1 overlays a dialog eight lines tall, centred on the 240-pixel screen height.
        if (this.submitStep == 1) {
            RandomUtil.drawDialog(graphics, 20, 120 - dialogHeight / 2, 280, dialogHeight);
            GameScreen2.textPanel.paint(graphics, 20, 120 - dialogHeight / 2 + (GameScreen2.lineHeight << 1), 17, -1, true);
            GameScreen2.hintPanel.paint(graphics, 20, 120 - dialogHeight / 2 + GameScreen2.lineHeight + (GameScreen2.lineHeight << 2), 17, -1, true);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        // Resets the shared total for every instance; the next loadMenu recomputes it.
        points = 0;
    }
}
