import javax.microedition.lcdui.Graphics;

/**
 * Shop menu page. state2 picks the per-frame behaviour in update(). Image handles live in shared
 * GameScreen2 statics, where -1 means not loaded.
 */
public final class ShopMenu {

    private GameScreen host;

    private int left;   // 窗口X
    private int originY;   // 窗口Y
    private int panelWidth;     // 窗口宽度
    private int height;    // 窗口高度

    public int[] columnX;
    public int[] rowY;
    public int[] widths;
    private int[] heights;

    private int state2;

    public int cursor;
    private int savedScroll;

    private int savedCursor;
    private byte activeIndex;
    private byte pendingState;
    public byte kind;

    public short itemId;
    public int baseY;

    private int cachedValue;

    private int countY;

    private int barX;
    private int listHeight;
    private int boxX;
    private int boxY;
    private int boxWidth;
    private int bottomPad;

    private Actor itemLoop;
    private ButtonView[] buttons;
    private short[] itemIds;
    private int itemCount;
    private byte[] buttonIndex;
    private int countWidth;

    private byte[] groupIds;

    private int selectedIndex;
    private boolean inList;

    private byte direction;

    public byte[] rowFlags;

    public int areaHeight;
    private int dialogX;
    private int dialogY;
    private int dialogW;
    private int dialogH;
    private int dialogPad;
    public int dialogLine;
    private int flagW;
    private int[] columnOffsets;
    private int visibleEnd;
    private int selectedItemIndex;
    private int[] itemIds2;
    private int lastChoice;

    private int listX;
    private int bodyY;
    private int listWidth;
    public int listTop;
    private int cooldown;
    private int bodyHeight;

    private int state;

    private int frame;
    public int blink;
    public int cursor2;
    private byte[] cursorIndexes;

    private int[] lineSizes;

    private boolean[] craftableFlags;
    private int countA;
    private int countB;

    private int countC;

    private int countD;

    private String message;
    private byte styleA;

    public byte mode;
    private byte styleB;
    private Item[] filtered;

    private Item currentItem;

    private int amount;
    private int itemY;
    private int itemW;
    private int total;
    private int hoverIndex;
    private byte categoryIndex;

    private int itemType;
    private int firstVisible;

    private byte[] equipIndices;

    private byte equipSlot;
    private int[] baseValues;

    private boolean flash = false;
    private String[] labels;
    private boolean[] enabled;
    private byte dialogCursor;
    private int cntRange1;
    private int cntRange2;
    private int cntRange3;
    private int cntRange4;
    private int cntRange5;
    private static int points;
    private byte level;
    public boolean dirty;
    public int subIndex;
    private int confirmType;
    public byte[] actionSequence;
    public int checkSelection;
    private int[] columnWidths;
    public int visibleCount;
    public byte alignment;

    static {
        Static.regClass(4);
        cinitclone();
    }

    // 构造函数
    public ShopMenu(GameScreen host) {
        this.host = host;

        // 初始化窗口尺寸，在320x240屏幕上居中
        this.panelWidth = 176;
        this.height = 208;
        // On a 320x240 screen the 176x208 window sits at x=(320-176)>>1=72 and y=(240-208)>>1=16,
        // so baseY is 42.
        this.left = (320 - panelWidth) >> 1; // 居中
        this.originY = (240 - height) >> 1; // 居中
        this.baseY = originY + 26;

        // 初始化列布局数组
        this.columnX = new int[3];
        this.rowY = new int[3];
        this.widths = new int[3];
        this.heights = new int[3];
        activeIndex = 0;
        // Addition binds tighter than the shift, so this is (35+spacing)<<1. With spacing 4:
        // 240-78=162, then 162>>1=81, plus 10 gives 91.
        boxWidth = (240 - (35 + GameScreen2.spacing << 1) >> 1) + 10;
        boxX = (320 - boxWidth) >> 1;
        bottomPad = 15 + GameScreen2.spacing + 2;
        // Vertically centres a bottomPad-high box in the 26-pixel band at the window bottom. With
        // spacing 4: 16+208-26=198, bottomPad 21, (26-21)>>1=2, so boxY is 200.
        boxY = (originY + height - 26) + ((26 - bottomPad) >> 1);
        // The window height minus a 26-pixel band at the top and one at the bottom: 208-52=156.
        areaHeight = height - 26 - 26;
        flagW = GameScreen2.spacing << 1;
        // Works out to 6*spacing+25, because flagW is already 2*spacing. With spacing 4 this is
        // 49.
        dialogW =  (((GameScreen2.spacing)+flagW ) << 1)+25;
        // Right-aligns the dialog 2*spacing inside the window's right edge. With spacing 4:
        // 248-8-49=191.
        dialogX = left + panelWidth - (GameScreen2.spacing << 1) - dialogW;
        dialogPad = ((GameScreen2.spacing) << 1)+12;
        baseValues = new int[7];
    }

    // ==========================================
    // 页面初始化
    // ==========================================
    public final void loadMenu() {
        // Each image loads only while its handle is -1, so repeated loadMenu calls reuse what is
        // already loaded. unloadMenu sets the handles back to -1.
        if (GameScreen2.menu4Image == -1) {
            GameScreen2.menu4Image = ImageBank.load("menu_4");
            GameScreen2.imageLoader.retain(GameScreen2.menu4Image);
        }
        if (GameScreen2.menu2Image == -1) {
            GameScreen2.menu2Image = ImageBank.load("menu_2");
            GameScreen2.imageLoader.retain(GameScreen2.menu2Image);
        }
        if (GameScreen2.spareImageD == -1) {
            GameScreen2.spareImageD = ImageBank.load("menu_6");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageD);
        }
        if (GameScreen2.spareImageA == -1) {
            GameScreen2.spareImageA = ImageBank.load("menu_word2");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageA);
        }
        // menuImages uses null rather than -1 as its not-loaded marker. It holds one handle per
        // Config.imageNames entry.
        if (GameScreen2.menuImages == null) {
            GameScreen2.menuImages = new int[Config.imageNames.length];
            for (int i = 0; i < GameScreen2.menuImages.length; i++) {
                GameScreen2.menuImages[i] = ImageBank.load(Config.imageNames[i]);
                GameScreen2.imageLoader.retain(GameScreen2.menuImages[i]);
            }
        }
        if (GameScreen2.spareImageE == -1) {
            GameScreen2.spareImageE = ImageBank.load("menu_lv");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageE);
        }
        if (GameScreen2.spareImageF == -1) {
            GameScreen2.spareImageF = ImageBank.load("menu_word3");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageF);
        }
        if (GameScreen2.spareImageG == -1) {
            GameScreen2.spareImageG = ImageBank.load("menu_1");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageG);
        }
        if (GameScreen2.moneyImage == -1) {
            GameScreen2.moneyImage = ImageBank.load("menu_money");
            GameScreen2.imageLoader.retain(GameScreen2.moneyImage);
        }
        if (GameScreen2.menuWord1Image == -1) {
            GameScreen2.menuWord1Image = ImageBank.load("menu_word1");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord1Image);
        }
        if (GameScreen2.spareImageY == -1) {
            GameScreen2.spareImageY = ImageBank.load("menu_name");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageY);
        }
        if (GameScreen2.spareImageH == -1) {
            GameScreen2.spareImageH = ImageBank.load("menu_5");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageH);
        }
        if (GameScreen2.spareImageJ == -1) {
            GameScreen2.spareImageJ = ImageBank.load("menu_7");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageJ);
        }
        if (GameScreen2.menuWord5Image == -1) {
            GameScreen2.menuWord5Image = ImageBank.load("menu_word5");
            GameScreen2.imageLoader.retain(GameScreen2.menuWord5Image);
        }
        if (GameScreen2.spareImageL == -1) {
            GameScreen2.spareImageL = ImageBank.load("menu_word4");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageL);
        }
        if (GameScreen2.spareImageM == -1) {
            GameScreen2.spareImageM = ImageBank.load("menu");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageM);
        }
        if (GameScreen2.spareImageN == -1) {
            GameScreen2.spareImageN = ImageBank.load("menu_word7");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageN);
        }
        if (GameScreen2.spareImageO == -1) {
            GameScreen2.spareImageO = ImageBank.load("menu_word6");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageO);
        }
        if (GameScreen2.ui02Image == -1) {
            GameScreen2.ui02Image = ImageBank.load("ui02");
            GameScreen2.imageLoader.retain(GameScreen2.ui02Image);
        }
        if (GameScreen2.spareImageQ == -1) {
            GameScreen2.spareImageQ = ImageBank.load("menu_word8");
            GameScreen2.imageLoader.retain(GameScreen2.spareImageQ);
        }

        if(itemLoop == null){
            itemLoop = new Actor();
        }

        // 创建按钮数组(4个)
        if (buttons == null) buttons = new ButtonView[4];

        // This check always passes, because the line above fills a null array.
        if (buttons != null) {
            // 初始化 itemIds 和 buttonIndex
            this.itemIds = new short[4];
            this.buttonIndex = new byte[4];
            for (int i = 0; i < 4; i++) {
                // An equipped slot (> -1) gets its item id and its own index. An empty slot gets
                // id 0 and button index -1. update() in states 2, 4 and 13 indexes buttons through
                // buttonIndex, so the slot it reads must be equipped; -1 is out of range.
                if (GameState.equipped[i] > -1) {
                    this.itemIds[i] = ItemTable.toItemId(GameState.equipped[i]);
                    this.buttonIndex[i] = (byte) i; // 按钮索引
                } else {
                    this.itemIds[i] = 0;
                    this.buttonIndex[i] = -1;
                }
            }
           // Always 4, one entry per equipment slot, empty or not.
           itemCount = itemIds.length;
           // 更新轮播的 ID 列表
           itemLoop.loadTiles(itemCount, itemIds);
           GameScreen2.imageLoader.flush();
            // 重新创建按钮
            for (int i = 0; i < itemIds.length; i++) {
                // Buttons are rebuilt on every load and replace any from an earlier call. Each is
                // bound to the shared itemLoop.
                buttons[i] = new ButtonView(itemIds[i]);
                buttons[i].attach(itemLoop);
                buttons[i].setItem(itemIds[i]);
            }

        }
        // Counters are zeroed first so repeated loads do not add to the previous totals. points is
        // static, so every instance shares it.
        cntRange1 = 0;
        cntRange2 = 0;
        cntRange3 = 0;
        cntRange4 = 0;
        cntRange5 = 0;
        points = 0;

        // 统计各区间中值为1的项
        for (int i = 4; i <= 53; ++i) {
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
        // points keeps the full int sum: up to 187 flags plus the stored level.
        points = cntRange1+cntRange2+cntRange3+cntRange4+cntRange5+GameScreen2.settingsData[191];
        // The byte cast keeps only the low 8 bits, so a sum above 127 is stored negative. For
        // example, 130 becomes -126.
        GameScreen2.settingsData[192] = (byte) (cntRange1+cntRange2+cntRange3+cntRange4+cntRange5+GameScreen2.settingsData[191]);
        // The counts and level are written to record slot 1 on every menu load.
        GameScreen2.recordStore.writeRecord(1, GameScreen2.settingsData);
        dirty = false;
    }

    // ==========================================
    // 页面清理
    // ==========================================
    public final void unloadMenu() {
        if (GameScreen2.menu4Image > -1) ImageBank.release(GameScreen2.menu4Image);
        GameScreen2.menu4Image = -1;
        if (GameScreen2.menu2Image > -1) ImageBank.release(GameScreen2.menu2Image);
        GameScreen2.menu2Image = -1;
        if (GameScreen2.spareImageD > -1) ImageBank.release(GameScreen2.spareImageD);
        GameScreen2.spareImageD = -1;
        if (GameScreen2.spareImageA > -1) ImageBank.release(GameScreen2.spareImageA);
        GameScreen2.spareImageA = -1;
        if (GameScreen2.menuImages != null) {
            // Entries are unloaded without the > -1 check used for the single handles.
            for (int i = 0; i < GameScreen2.menuImages.length; i++) {
                ImageBank.release(GameScreen2.menuImages[i]);
            }}
        // Every handle is reset even if it was not loaded, so the next loadMenu loads everything
        // again.
        GameScreen2.menuImages = null;
        if (GameScreen2.spareImageE > -1) ImageBank.release(GameScreen2.spareImageE);
        GameScreen2.spareImageE = -1;
        if (GameScreen2.spareImageF > -1) ImageBank.release(GameScreen2.spareImageF);
        GameScreen2.spareImageF = -1;
        if (GameScreen2.spareImageG > -1) ImageBank.release(GameScreen2.spareImageG);
        GameScreen2.spareImageG = -1;
        if (GameScreen2.moneyImage > -1) ImageBank.release(GameScreen2.moneyImage);
        GameScreen2.moneyImage= -1;
        if (GameScreen2.menuWord1Image > -1) ImageBank.release(GameScreen2.menuWord1Image);
        GameScreen2.menuWord1Image = -1;
        if (GameScreen2.spareImageY > -1) ImageBank.release(GameScreen2.spareImageY);
        GameScreen2.spareImageY = -1;
        if (GameScreen2.spareImageH > -1) ImageBank.release(GameScreen2.spareImageH);
        GameScreen2.spareImageH = -1;
        if (GameScreen2.menuWord5Image > -1) ImageBank.release(GameScreen2.menuWord5Image);
        GameScreen2.menuWord5Image = -1;
        if (GameScreen2.spareImageL > -1) ImageBank.release(GameScreen2.spareImageL);
        GameScreen2.spareImageL = -1;
        if (GameScreen2.spareImageM > -1) ImageBank.release(GameScreen2.spareImageM);
        GameScreen2.spareImageM = -1;
        if (GameScreen2.spareImageN > -1) ImageBank.release(GameScreen2.spareImageN);
        GameScreen2.spareImageN = -1;
        if (GameScreen2.spareImageO > -1) ImageBank.release(GameScreen2.spareImageO);
        GameScreen2.spareImageO = -1;
        if (GameScreen2.ui02Image > -1) ImageBank.release(GameScreen2.ui02Image);
        GameScreen2.ui02Image = -1;
        if (GameScreen2.spareImageQ > -1) ImageBank.release(GameScreen2.spareImageQ);
        GameScreen2.spareImageQ = -1;

        // 清理按钮和轮播
        if (buttons != null) {
            for (int i = 0; i < buttons.length; ++i) {
                if (buttons[i] != null) {
                    // Drops the button's image and label references before the slot itself is
                    // cleared.
                    ButtonView lg = buttons[i];
                    lg.image = null;
                    lg.label = null;
                }
                buttons[i] = null;
            }
        }
        buttons = null;

        if(itemLoop!=null){
            itemLoop.dispose();
        }
        itemLoop = null;
        // Runs after all the individual unloads and the itemLoop clear.
        ImageBank.compact();
    }

    // ==========================================
    // 按当前光标重置页面
    // ==========================================
    public final void resetSelection() {
        // Rebuilds the page from the current cursor, then puts cursor2 back to 0.
        onCommand(cursor);
        cursor2 = 0;
    }

    // ==========================================
    // 页面更新
    // ==========================================
    public final void update() {
        // Runs once per frame. States without a case here do nothing.
        switch (state2) {
            case 1:
            {
                ShopMenu shop = this;


                // While inList is set, this state neither moves the selection nor scrolls text.
                if (!inList) {
                    // 方向为-1：每3帧移动一次
                    if (shop.direction == -1) {
                        // The selection steps at most once every 3 frames (frameTick%3==1) while a
                        // direction is held. Direction -1 calls select(2) and direction 1 calls
                        // select(8).
                        if (GameScreen2.frameTick % 3 == 1) {
                            shop.lastChoice = GameScreen2.saveTable.selected;
                            GameScreen2.saveTable.moveCursor(2);
                            // The index is saved before select, so the description is replaced
                            // only when the index really changed. At a list end the text and its
                            // scroll stay as they are.
                            if ((shop.itemIds2 != null) && (shop.lastChoice != GameScreen2.saveTable.selected)) {
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[shop.itemIds2[GameScreen2.saveTable.selected]]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 方向为1：每3帧移动一次
                    else if (shop.direction == 1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            shop.lastChoice = GameScreen2.saveTable.selected;
                            GameScreen2.saveTable.moveCursor(8);
                            if ((shop.itemIds2 != null) && (shop.lastChoice != GameScreen2.saveTable.selected)) {
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[shop.itemIds2[GameScreen2.saveTable.selected]]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 无方向：滚动描述文字
                    else if (shop.state == 0) {
                        // Scrolling only runs when the text is longer than the panel limit. Once
                        // scrollOffset reaches the text position, the scroll starts over.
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

            case 2:
                // 更新按钮动画
                buttons[buttonIndex[activeIndex]].update();
                {
                    ShopMenu shop = this;
                    if (shop.state == 0) {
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
                // Called on every frame while state2 is 3.
                resetPage();
                break;

            case 4:
                // 更新按钮动画
                buttons[buttonIndex[activeIndex]].update();
                {
                    ShopMenu shop = this;
                    // 闪烁效果
                    if (GameScreen2.slideFinished > 1 && GameScreen2.slideRemaining > 0) {
                        shop.flash = false;
                        if (GameScreen2.slideFinished == 3) {
                            if (GameScreen2.slideRemaining % 2 == 0) {
                                shop.flash = true;
                            }
                        }
                        --GameScreen2.slideRemaining;
                        if (GameScreen2.slideRemaining == 0) {
                            --GameScreen2.slideFinished;
                            GameScreen2.slideRemaining = GameScreen2.slideLength;
                        }
                    }
                }
                break;

            case 6:
            {
                ShopMenu shop = this;
                if (!inList) {
                    // 方向为-1：每3帧移动一次
                    if (shop.direction == -1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            shop.lastChoice = GameScreen2.saveTable.selected;
                            GameScreen2.saveTable.moveCursor(2);
                            if ((shop.itemIds2 != null) && (shop.lastChoice != GameScreen2.saveTable.selected)) {
                                // Same as state 1, but the description comes from
                                // buildRequirementText on the item id, not from
                                // ItemTable.describeRequirement.
                                GameScreen2.textPanel.setText(buildRequirementText(shop.itemIds2[GameScreen2.saveTable.selected]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 方向为1：每3帧移动一次
                    else if (shop.direction == 1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            shop.lastChoice = GameScreen2.saveTable.selected;
                            GameScreen2.saveTable.moveCursor(8);
                            if ((shop.itemIds2 != null) && (shop.lastChoice != GameScreen2.saveTable.selected)) {
                                GameScreen2.textPanel.setText(buildRequirementText(shop.itemIds2[GameScreen2.saveTable.selected]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 无方向：滚动描述文字
                    else if (shop.state == 0) {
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
                ShopMenu shop = this;


                // Unlike states 1 and 6, state must be 0 here for movement as well as for
                // scrolling.
                if (shop.state == 0 && !shop.inList) {
                    // 方向为-1：每3帧移动一次
                    if (shop.direction == -1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            shop.lastChoice = GameScreen2.saveTable.selected;
                            GameScreen2.saveTable.moveCursor(2);
                            if ((shop.filtered != null) && (shop.lastChoice != GameScreen2.saveTable.selected)) {
                              // Here the index goes straight into filtered, not through itemIds2.
                              GameScreen2.textPanel.setText(ItemTable.describeRequirement(shop.filtered[GameScreen2.saveTable.selected]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 方向为1：每3帧移动一次
                    else if (shop.direction == 1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            shop.lastChoice = GameScreen2.saveTable.selected;
                            GameScreen2.saveTable.moveCursor(8);
                            if ((shop.filtered != null) && (shop.lastChoice != GameScreen2.saveTable.selected)) {
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(shop.filtered[GameScreen2.saveTable.selected]));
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

                if (state == 0 && !inList) {
                    // 方向为-1：每3帧移动一次
                    if (direction == -1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.saveTable.selected;
                            GameScreen2.saveTable.moveCursor(2);
                            if (lastChoice != GameScreen2.saveTable.selected) {
                                // The selected entry's id is kept in selectedItemIndex and used to look up
                                // GameState.items.
                                selectedItemIndex = GameScreen2.saveTable.rows[GameScreen2.saveTable.selected].index;
                                GameScreen2.textPanel.setText(ItemTable.describeRequirement(GameState.items[selectedItemIndex]));
                                GameScreen2.resetScroll();
                            }
                        }
                    }
                    // 方向为1：每3帧移动一次
                    else if (direction == 1) {
                        if (GameScreen2.frameTick % 3 == 1) {
                            lastChoice = GameScreen2.saveTable.selected;
                            GameScreen2.saveTable.moveCursor(8);
                            if (lastChoice != GameScreen2.saveTable.selected) {
                                selectedItemIndex = GameScreen2.saveTable.rows[GameScreen2.saveTable.selected].index;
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
                            // Unlike states 1, 2, 6 and 9, after a reset this sets scrollOffset to
                            // -limit.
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

                if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                    GameScreen2.accelerateScroll( false, 1);
                    GameScreen2.stepScrollTop();

                    if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
                        GameScreen2.resetScroll();
                        GameScreen2.scrollOffset = -GameScreen2.textPanel.viewHeight;
                    }
                }
                break;
        }

    }

    /**
     * Draws the world, or the quest menu while the HUD is hidden, as the backdrop, then the screen
     * chosen by state2. A state2 value with no case, such as 7 or 15, leaves only the backdrop.
     */
    public final void paint(Graphics g) {
        if (!GameScreen.inBattle) {
            host.paintWorld(g);
        } else {
            host.questMenu.paint(g);
        }
        switch (state2) {
            case 0:
                {
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    int x = this.listX;
                    // The shift binds after the addition, so this is bodyY + (bodyHeight +
                    // cooldown) * 4. For example, bodyHeight 10 and cooldown 5 give bodyY + 60.
                    int y = this.bodyY + (this.bodyHeight + this.cooldown << 2);
                    // row of the label strip to show, 16 pixels per frame
                    byte frame = this.cursorIndexes[this.blink];
                    g.setClip(x, y, 135, 31);
                    // The image is drawn 31 pixels above the 135x31 clip, so only its second
                    // 31-pixel row shows. Anchor 20 is Graphics.TOP | Graphics.LEFT.
                    g.drawImage(ImageBank.images[GameScreen2.spareImageM], x, y - 31, 20);
                    g.setClip(x + 29, y + 7, 76, 16);
                    g.drawImage(ImageBank.images[GameScreen2.menuWord1Image], x + 29, y + 7 - (frame << 4), 20);
                    // Soft keys here use fixed coordinates on the 320x240 screen, not the panel
                    // bounds.
                    GameScreen2.drawSoftKey(g, 2, 318, 238, (byte) 1);
                    GameScreen2.drawSoftKey(g, 2, 318, 238, (byte) 2);
                }
                break;
            case 1:
                {
                    // Clips to the whole screen so the panel border is not cut off by the panel
                    // clip.
                    g.setClip(0, 0, 320, 240);
                    RandomUtil.drawPanel(g, this.left, this.originY, this.panelWidth, this.height);
                    // Centres the 72-pixel caption. For example, panelWidth 200 puts it at left +
                    // 64.
                    RandomUtil.drawTitle(g, this.left + (this.panelWidth - 72 >> 1), this.originY + 6, (byte) 2);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    RandomUtil.drawFrame(g, this.columnX[0], this.rowY[1], 20 + (GameScreen2.spacing << 1), this.listHeight + (GameScreen2.spacing << 1), 1, 2);
                    for (int i = this.firstVisible; i < this.firstVisible + Math.min(this.groupIds.length, GameScreen2.saveTable.visibleRows); i++) {
                        if (i == this.selectedIndex) {
                            g.setClip(this.left, this.originY, this.panelWidth, this.height);
                            // The highlight is filled before the icon so the icon is drawn on top
                            // of it. Each icon row steps heights[0] + 1 pixels.
                            RandomUtil.fillBox(g, this.columnX[0] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing + (this.heights[0] + 1) * (i - this.firstVisible), 20, 20, 15981980, 15981980, 0, 2);
                        }
                        RandomUtil.drawIcon(g, this.columnX[0] + GameScreen2.spacing, this.rowY[1] + GameScreen2.spacing + (this.heights[0] + 1) * (i - this.firstVisible), this.groupIds[i]);
                    }
                    // Clamped to total so a last page with fewer entries than slots reads no entry
                    // past the end. For example, total 7, top 4 and count 5 give 7.
                    this.visibleEnd = Math.min(GameScreen2.saveTable.count, GameScreen2.saveTable.top + GameScreen2.saveTable.visibleRows);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // Every slot gets a frame, even an empty one. The cursor fill is added only
                    // when the table has entries, inList is false and the slot holds the cursor.
                    for (int i = GameScreen2.saveTable.visibleRows - 1; i >= 0; i--) {
                        RandomUtil.drawFrame(g, this.listX, this.rowY[0] + i * (this.heights[0] + 2), this.listWidth, this.heights[0], 1, 2);
                        if (GameScreen2.saveTable.count <= 0 || this.inList || GameScreen2.saveTable.selected != GameScreen2.saveTable.top + i) {
                            continue;
                        }

                        // Inset 2 pixels on each side, hence width - 4 and height - 4.
                        RandomUtil.fillBox(g, this.listX + 2, this.rowY[0] + i * (this.heights[0] + 2) + 2, this.listWidth - 4, this.heights[0] - 4, 14443264, 14443264, 2, 2);
                    }
                    g.setColor(16777215);
                    for (int i = this.visibleEnd - 1; i >= GameScreen2.saveTable.top; i--) {
                        boolean larger = false;
                        if (i == GameScreen2.saveTable.selected) {
                            larger = true;
                        }

                        // Text is centred vertically in its row by (heights[0] - font height) / 2.
                        // For example, a row of 20 and a font of 14 add 3. The anchors 20 and 24
                        // equal TOP|LEFT and TOP|RIGHT.
                        ItemRenderer.draw(g, GameScreen2.saveTable.rows[i].cells[0], this.listX + GameScreen2.spacing, this.rowY[0] + (i - GameScreen2.saveTable.top) * (this.heights[0] + 2) + (this.heights[0] - GameScreen2.smallFont.getHeight() >> 1) + GameScreen2.inset, this.columnWidths[0], this.heights[0], 20, larger);
                        ItemRenderer.draw(g, GameScreen2.saveTable.rows[i].cells[1], this.listX + this.listWidth - GameScreen2.spacing - this.columnWidths[1], this.rowY[0] + (i - GameScreen2.saveTable.top) * (this.heights[0] + 2) + (this.heights[0] - GameScreen2.smallFont.getHeight() >> 1) + GameScreen2.inset, this.columnWidths[1], this.heights[0], 24, larger);
                    }
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // The scroll bar appears only when there are more entries than visible slots.
                    if (GameScreen2.saveTable.count > GameScreen2.saveTable.visibleRows) {
                        RandomUtil.drawScrollBar(g, this.listX + this.listWidth + GameScreen2.spacing, this.rowY[0] + (GameScreen2.spacing << 2), 8, this.listHeight - (GameScreen2.spacing << 3), GameScreen2.saveTable.top, GameScreen2.saveTable.count, GameScreen2.saveTable.visibleRows);
                    }
                    RandomUtil.drawFrame(g, this.columnX[0], this.rowY[0] + this.listHeight + GameScreen2.spacing, this.panelWidth - (this.columnX[0] - this.left << 1), GameScreen2.lineHeight << 1, 1, 2);
                    // The description shows whenever inList is set, or otherwise when the table
                    // holds at least one entry.
                    if (this.inList || (!this.inList && GameScreen2.saveTable.count > 0)) {
                        // The clip height is (lineHeight - spacing) * 2 because the shift applies
                        // to the difference. The text is moved up by scrollOffset inside it.
                        g.setClip(this.columnX[0] + GameScreen2.spacing, this.rowY[0] + this.listHeight + (GameScreen2.spacing << 1), this.panelWidth - (GameScreen2.spacing << 1), GameScreen2.lineHeight - GameScreen2.spacing << 1);
                        GameScreen2.textPanel.paint(g, this.columnX[0] + GameScreen2.spacing, this.rowY[0] + this.listHeight + (GameScreen2.spacing << 1) - GameScreen2.scrollOffset);
                    }
                    drawConfirmButton(g);
                    // The clip is restored before the overlays chosen by state.
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    if (this.state == 1) {
                        drawOptions(g, (byte) 0);
                    } else if (this.state == 2) {
                        drawOptions(g, (byte) 1);
                    } else if (this.state == 3) {
                        drawTip(g, true, true);
                        g.setClip(this.left, this.originY, this.panelWidth, this.height);
                        g.setColor(16777215);
                        // Anchor 17 is TOP|HCENTER, which centres the amount on the panel.
                        g.drawString(String.valueOf(this.amount), this.left + (this.panelWidth >> 1), this.countB + (GameScreen2.lineHeight << 1) + GameScreen2.textOffsetY, 17);
                        // The arrows are 8 pixels wide and centred here. Two stacked arrows sit
                        // above the amount and two below, and the side arrows sit 16 pixels left
                        // and right, centred on the line.
                        int x = this.left + (this.panelWidth - 8 >> 1);
                        int y = this.countB + (GameScreen2.lineHeight << 1);
                        RandomUtil.drawTriangle(g, x, y - 2, 8, 2, 0, 15981980, 15981980);
                        RandomUtil.drawTriangle(g, x, y - 4 - 1, 8, 2, 0, 15981980, 15981980);
                        RandomUtil.drawTriangle(g, x, y + GameScreen2.lineHeight, 8, 2, 2, 15981980, 15981980);
                        RandomUtil.drawTriangle(g, x, y + GameScreen2.lineHeight + 2 + 1, 8, 2, 2, 15981980, 15981980);
                        RandomUtil.drawTriangle(g, x - 16, y + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 3, 15981980, 15981980);
                        RandomUtil.drawTriangle(g, x + 16, y + (GameScreen2.lineHeight - 8 >> 1), 4, 8, 1, 15981980, 15981980);
                    } else if (this.state == 4) {
                        drawTip(g, false, true);
                    }
                    GameScreen2.drawSoftKey(g, this.left + GameScreen2.spacing, this.left + this.panelWidth - GameScreen2.spacing, this.originY + this.height - GameScreen2.spacing, (byte) 2);
                    // Soft key 1 is drawn only while inList is false. Soft key 2 is always drawn.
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
                    int imgW = 27;
                    int imgH = 14;
                    g.setClip(this.left + (this.panelWidth - imgW >> 1), this.bodyY + (this.heights[0] + this.bodyHeight - imgH >> 1), imgW, imgH);
                    // As with the banner, the image is drawn one 14-pixel row above the 27x14
                    // clip, so its second row shows.
                    g.drawImage(ImageBank.images[GameScreen2.spareImageL], this.left + (this.panelWidth - imgW >> 1), this.bodyY + (this.heights[0] + this.bodyHeight - imgH >> 1) - imgH, 20);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // This reduces to bodyY + heights[0].
                    this.countY = this.bodyY + (this.heights[0] + this.bodyHeight) - this.bodyHeight;
                    RandomUtil.drawFrame(g, this.listX, this.countY, this.listWidth, this.cooldown, 1, 2);
                    g.setColor(16777215);
                    // A value of -1 in equipped[3] means no label is drawn.
                    if (GameState.equipped[3] > -1) {
                        g.drawString(Strings.characterNames[GameState.equipped[3]], this.listX + (this.listWidth >> 1), this.countY + (this.cooldown - GameScreen2.smallFont.getHeight() >> 1), 17);
                    }
                    // Whole-screen clip, because columnX[1] is added to left and the frame may
                    // reach past the panel clip.
                    g.setClip(0, 0, 320, 240);
                    RandomUtil.drawFrame(g, this.left + this.columnX[1], this.rowY[1], this.widths[1], this.heights[1], 1, 2);
                    g.setClip(this.left + this.columnX[1], this.rowY[1], this.widths[1], this.heights[1]);
                    GameScreen2.textPanel.paint(g, this.left + this.columnX[1], this.rowY[1], 17, 0, true);
                    drawConfirmButton(g);
                    g.setClip(this.left, this.originY, this.panelWidth, this.height);
                    // In state 0 the text advances one scroll step on each paint, not on a timer.
                    // It starts over once scrollOffset reaches lineCount.
                    if (this.state == 0) {
                        if (GameScreen2.textPanel.contentHeight() > GameScreen2.textPanel.viewHeight) {
                            GameScreen2.accelerateScroll(false, 1);
                            GameScreen2.stepScrollTop();
                            if (GameScreen2.scrollOffset == GameScreen2.textPanel.contentHeight()) {
                                GameScreen2.resetScroll();
                            }
                        }
                    } else if (this.state == 1) {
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
                paintSummary(g);
                break;
            case 10:
                paintPanel2(g);
                break;
            case 11:
                paintItemList(g);
                break;
            case 12:
                paintScreen(g);
                break;
            case 13:
                paintPanel3(g);
                break;
            case 14:
                drawSelectionList(g);
                break;
            case 16:
                drawProgressScreen(g);
                break;
        }
    }
}
