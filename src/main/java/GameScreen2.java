/*
 * Runs the MIDP canvas that drives the whole application. A thread in run repaints about every 62
 * ms, and each paint call consumes the keys stored by keyPressed and keyReleased, carries out any
 * move from currentState to nextState, advances the current state and draws it. The screens
 * handled here are the logos (-2), sound prompt (-3), loading (-4), press-key (-5), main menu
 * (-6), exit prompt (-8), quit (-9), pause (-10), save slots (-11), volume (2), credits (3) and
 * title (57); in state -7 input, updating and drawing go to a GameScreen. Image handles are static
 * ints where -1 means not loaded, settings live in record 1 and the three-slot save summary in
 * record 2.
 */
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;

public final class GameScreen2 extends Canvas implements Runnable {
    private Main midlet;
    public static Random random;
    private boolean running;
    private boolean paused;
    /**
     * Counts frames within the current state: paint sets it to 0 on every state change and
     * otherwise counts 0 to 2520 and wraps; the blink and wobble effects read its low bits.
     */
    public static int frameTick;
    /**
     * Multi-purpose frame timer: the logo screen counts it up by one per frame, the quit screen
     * counts it down from 20, a new game sets it to 7, and handleAction ignores every key while it
     * is not zero.
     */
    public static int timer;
    /**
     * paint copies nextState into currentState at most once per frame and stores the state it left
     * in previousState, which the pause screen uses to resume.
     */
    public static int nextState;
    public static int currentState;
    public static int previousState;
    public static ImageBank imageLoader;
    /**
     * Built when the sound prompt is left or loading ends, replaced by a fresh instance when the
     * title or press-key screen is entered from a running game, and freed by releaseGame.
     */
    private static GameScreen gameScreen;
    public static TextView textPanel;
    public static TextView hintPanel;
    public static SoundPlayer soundPlayer;
    public static RecordStore recordStore;
    public static ItemRenderer listTable;
    public static Font smallFont;
    public static Font largeFont;
    public static int textOffsetY;
    /**
     * Height of one text row, at least 20 pixels; most panel sizes below are multiples of it.
     */
    public static byte lineHeight;
    private static int fontHeight;
    public static int inset;
    /**
     * One-entry palette handed to both text views, so both see the same array.
     */
    private int[] colorPalette;
    private int keyIndex;
    private int keyCount;
    /**
     * Released keys waiting for the next paint; keyReleased drops any beyond five, and paint
     * empties the queue on every frame.
     */
    private int[] keyQueue;
    /**
     * Latest mapped key press, or -1 after paint has consumed it.
     */
    private int pendingKey;
    /**
     * 1 while the music loop is playing and 2 when loaded or stopped; controlMusic starts the loop
     * only when this is not 1.
     */
    public static byte musicState;
    /**
     * Volume level 0 to 10, stored in byte 0 of the settings record; reaching 0 on the volume
     * screen also clears soundOn.
     */
    private static byte volume;
    private static byte spareByte;
    private static long currentTime;
    private static long lastFrameTime;
    /**
     * Start of the unbanked play period, as a frame time; playTime holds the milliseconds banked
     * so far, and lastFrameTime - playStart is added to it when saving or pausing.
     */
    private static long playStart;
    private static long playTime;
    /**
     * Record 1, 201 bytes, of which byte 0 is the volume; it is written back whenever the volume
     * is confirmed or applyChoice saves.
     */
    public static byte[] settingsData;
    /**
     * Record 2: three slots of 18 bytes; a slot whose byte 0 is -1 counts as empty everywhere it
     * is read.
     */
    private static byte[] saveData;
    private String[] labels;
    private int[] labelWidths;
    /**
     * Size and place of the central panel on the 320 by 240 play field; cinitclone sets them.
     */
    private static int panelWidth;
    private static int panelHeight;
    private static int panelX;
    private static int panelY;
    public static int spacing;
    public static int spareImageU;
    public static int spareImageV;
    public static int spareImageW;
    private static int backgroundImage;
    private static int titleImage;
    private static int pressImage;
    private static int menuImage;
    public static int[] menuImages;
    public static int menuNameImage;
    public static int moneyImage;
    public static int menuWord2Image;
    public static int menu4Image;
    public static int menu2Image;
    public static int menu6Image;
    public static int menuLvImage;
    public static int menuWord3Image;
    public static int menu1Image;
    public static int menu5Image;
    public static int menuWord1Image;
    public static int menu7Image;
    public static int menuWord5Image;
    public static int menuWord4Image;
    public static int menuBannerImage;
    public static int menuWord7Image;
    public static int menuWord6Image;
    public static int ui02Image;
    public static int menuWord8Image;
    /**
     * Menu frame opening: slideRemaining counts down from slideLength, one per frame, and
     * slideFinished becomes 1 when it hits 0, which enables menu keys and the item label.
     */
    public static int slideRemaining;
    public static int slideLength;
    public static int slideFinished;
    private static int title46Image;
    private static int titleFrameImage;
    private static int titleWordImage;
    /**
     * True while a game session lives inside state -7; it chooses between game and menu
     * backgrounds and between resuming and starting the game.
     */
    private static boolean inGame;
    /**
     * Set when a slot is to be loaded, so the next full entry into -7 reads the slot back.
     */
    static boolean continueGame;
    private static boolean soundOn;
    public static int choiceIndex;
    public static int scrollOffset;
    /**
     * Signed scroll step in pixels per frame; accelerateScroll keeps it within twice its step.
     */
    private static byte scrollSpeed;
    public int creditOffset;
    public static int halfLineHeight;
    private int itemCount;
    /**
     * Ids of the main menu entries in display order; menuIndex indexes it and itemCount is its
     * length.
     */
    private int[] menuItems;
    private int panelLeft;
    private int panelTop;
    private int boxWidth;
    private int boxHeight;
    private byte menuIndex;
    private byte spareMode;
    /**
     * Chooses the actions the slot screen offers: 0 offers saving, 1 offers loading.
     */
    public byte selectedMode;
    /**
     * Slot screen step: 0 moves between slots, 1 chooses from the option list, 2 answers a two-way
     * confirm.
     */
    private byte subState;
    /**
     * Loading screen progress: loadIndex is the next image entry to load and loadTotal the total
     * shown in the bar.
     */
    private int loadTotal;
    private int loadIndex;
    public ScoreCanvas dialog;
    /**
     * One past the last slot row drawn in the current frame.
     */
    private int rowEnd;
    /**
     * Number of timed frames since the last reset; run adds each frame's interval to elapsedTime
     * until it reaches 10.
     */
    private byte frameCounter;
    private long elapsedTime;

    static {
        Static.regClass(5);
        // Sets the layout constants and marks every image handle as not loaded before any instance
        // exists.
        cinitclone();
    }

    /**
     * Centres the 176 by 208 panel on the 320 by 240 field: panelX = (320 - 176) >> 1 = 72 and
     * panelY = (240 - 208) >> 1 = 16, since subtraction binds before the shift. All image handles
     * start at -1, which every load and release test below reads as not loaded.
     */
    public static void cinitclone() {
        panelWidth = 176;
        panelHeight = 208;
        panelX = 320 - panelWidth >> 1;
        panelY = 240 - panelHeight >> 1;
        spacing = 4;
        spareImageU = -1;
        spareImageV = -1;
        spareImageW = -1;
        backgroundImage = -1;
        titleImage = -1;
        pressImage = -1;
        menuImage = -1;
        menuNameImage = -1;
        moneyImage = -1;
        menuWord2Image = -1;
        menu4Image = -1;
        menu2Image = -1;
        menu6Image = -1;
        menuLvImage = -1;
        menuWord3Image = -1;
        menu1Image = -1;
        menu5Image = -1;
        menuWord1Image = -1;
        menu7Image = -1;
        menuWord5Image = -1;
        menuWord4Image = -1;
        menuBannerImage = -1;
        menuWord7Image = -1;
        menuWord6Image = -1;
        ui02Image = -1;
        menuWord8Image = -1;
        title46Image = -1;
        titleFrameImage = -1;
        titleWordImage = -1;
        String[] messages = {"\u79ef\u5206\u4e0a\u4f20\u6210\u529f", "\u79ef\u5206\u4e0a\u4f20\u5931\u8d25",
                "\u79ef\u5206\u4e0a\u4f20\u8d85\u65f6", "\u8bf7\u7a0d\u540e..."};
    }

    /**
     * Starts with currentState -1 and nextState -2, so the first paint enters the logo screen.
     * Fonts and row metrics are fixed here, and the soft-key image menu_3 is loaded and retained
     * for the life of the canvas, since drawSoftKey draws from it on many screens.
     */
    public GameScreen2(Main main, Display display) {
        this.midlet = main;
        currentState = -1;
        nextState = -2;
        previousState = currentState;
        this.keyCount = 0;
        this.keyQueue = new int[5];
        smallFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        largeFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        fontHeight = smallFont.getHeight();
        // With a 16-pixel font: lineHeight = max(20, 18) = 20 and textOffsetY = (20 - 16) >> 1 =
        // 2, which centres a line of text in its row; halfLineHeight is then 10.
        lineHeight = (byte) Math.max(20, fontHeight + 2);
        textOffsetY = (lineHeight - smallFont.getHeight()) >> 1;
        inset = 2;
        halfLineHeight = lineHeight >> 1;
        imageLoader = new ImageBank();
        inGame = false;
        this.colorPalette = new int[1];
        this.colorPalette[0] = 16711680;
        textPanel = new TextView();
        textPanel.setFont(smallFont);
        textPanel.setPalette(this.colorPalette);
        hintPanel = new TextView();
        hintPanel.setFont(smallFont);
        hintPanel.setPalette(this.colorPalette);
        listTable = new ItemRenderer();
        musicState = 0;
        spareByte = 0;
        soundPlayer = new SoundPlayer();
        // Music counts as loaded, state 2, only if the player accepts track 0.
        if (soundPlayer.load(0, 0)) {
            musicState = 2;
        }
        this.menuIndex = 0;
        setFullScreenMode(true);
        random = new Random();
        menuImage = ImageBank.load("menu_3");
        imageLoader.retain(menuImage);
        // running is cleared only by the quit paths, which ends the loop in run and destroys the
        // MIDlet.
        this.running = true;
        this.paused = false;
    }

    /**
     * Frees the game and then every image in the bank; gameScreen must not be null here. Both
     * callers clear running right after it.
     */
    private static void releaseGame() {
        gameScreen.release();
        gameScreen = null;
        ImageBank.releaseAll();
    }

    protected final void hideNotify() {
        // With paused set, run stops requesting repaints until showNotify clears it.
        this.paused = true;
        if (soundOn) {
            controlMusic((byte) 2);
        }
        // While a game runs, pausing clears the four menu ids, marks the scene as not ready and
        // folds the elapsed time into playTime, moving playStart to now as saving does.
        if (inGame) {
            for (int i = 3; i >= 0; i--) {
                gameScreen.heldKeys[i] = -1;
            }
            GameScreen.sceneReady = false;
            playTime += lastFrameTime - playStart;
            playStart = lastFrameTime;
        }
        // The next paint enters the pause screen and stores the interrupted state in
        // previousState, so key 10 there returns to it.
        nextState = -10;
    }

    protected final void showNotify() {
        this.paused = false;
    }

    /**
     * Each pass stamps currentTime, adds the time since the previous pass to elapsedTime, paints
     * synchronously through serviceRepaints, then yields until 52 ms have passed since the stamp
     * and sleeps 10 ms more, so a frame takes at least about 62 ms.
     */
    public final void run() {
        while (this.running) {
            currentTime = System.currentTimeMillis();
            // Once ten timed frames have been counted, elapsedTime and the counter restart
            // together.
            if (this.frameCounter == 10) {
                this.elapsedTime = 0L;
                this.frameCounter = 0;
            }
            // A pass in which the clock did not advance is not counted.
            if (currentTime - lastFrameTime > 0L) {
                this.elapsedTime += currentTime - lastFrameTime;
                this.frameCounter++;
            }
            lastFrameTime = currentTime;
            if (!this.paused) {
                repaint();
                serviceRepaints();
            }
            while (System.currentTimeMillis() - currentTime < 52L) {
                Thread.yield();
            }
            try {
                Thread.sleep(10L);
            } catch (Exception _ex) {
            }
        }
        // Reached only once running is false; the MIDlet is destroyed from this thread.
        this.midlet.destroyApp(true);
    }

    /**
     * Runs one frame in five steps: react to the stored key for currentState, do exit work for the
     * state being left, do entry work for nextState and switch to it, advance the now-current
     * state, and draw it. Because keys are handled first, a state change asked for by a key takes
     * effect in the same frame, and the key and release queue are cleared afterwards whether or
     * not any state used them.
     */
    protected final void paint(Graphics graphics) {
        this.keyIndex = 0;
        int queued = 0;
        switch (currentState) {
            case 1:
                queued = pendingKey;
                if (queued > -1) {
                    switch (queued) {
                        case 11:
                            nextState = -6;
                            break;
                    }
                }
                break;
            case 2:
                queued = pendingKey;
                if (queued > -1) {
                    switch (queued) {
                        case 4:
                            // Key 4 lowers and key 6 raises the volume one step within 0 to 10;
                            // reaching 0 clears soundOn, leaving 0 sets it, and the player gets
                            // the new level at once.
                            if (volume > 0) {
                                volume--;
                            }
                            if (volume == 0) {
                                soundOn = false;
                            }
                            soundPlayer.setVolume(volume);
                            break;
                        case 6:
                            if (volume < 10) {
                                if (volume == 0) {
                                    soundOn = true;
                                }
                                volume++;
                            }
                            soundPlayer.setVolume(volume);
                            break;
                        // Confirming writes the volume to byte 0 of record 1 and returns either to
                        // the running game, with its GameScreen sent to its state 50, or to the
                        // main menu.
                        case 5:
                        case 10:
                            if (volume == 0) {
                                soundOn = false;
                            } else {
                                soundOn = true;
                            }
                            // Marking the music as stopped lets controlMusic restart the loop at
                            // the new volume on the next screen.
                            musicState = 2;
                            settingsData[0] = volume;
                            recordStore.writeRecord(1, settingsData);
                            if (inGame) {
                                nextState = -7;
                                gameScreen.nextState = 50;
                            } else {
                                nextState = -6;
                            }
                            break;
                    }
                }
                break;
            case 3:
                queued = pendingKey;
                if (queued > -1) {
                    switch (queued) {
                        case 5:
                        case 10:
                            nextState = -6;
                            break;
                    }
                }
                break;
            case -11:
                queued = pendingKey;
                if (queued > -1) {
                    switch (queued) {
                        default:
                            // On the slot screen every key goes to handleAction.
                            handleAction(queued);
                    }
                }
                break;
            case -10:
                queued = pendingKey;
                if (queued > -1) {
                    switch (queued) {
                        // Key 10 resumes the state that was showing when the canvas was hidden.
                        case 10:
                            nextState = previousState;
                            break;
                    }
                }
                break;
            case -9:
                queued = pendingKey;
                if (queued > -1) {
                    switch (queued) {
                        // Key 10 ends the application at once; any other key cancels and returns
                        // to the main menu.
                        case 10:
                            releaseGame();
                            this.running = false;
                            break;
                        default:
                            nextState = -6;
                    }
                }
                break;
            case -8:
                queued = pendingKey;
                if (queued > -1) {
                    switch (queued) {
                        // Confirming from a running game goes to the title screen, whose entry
                        // work discards the game; outside a game it goes to the quit screen.
                        case 5:
                        case 10:
                            if (inGame) {
                                nextState = 57;
                            } else {
                                nextState = -9;
                            }
                            break;
                        case 11:
                            if (inGame) {
                                nextState = -7;
                                gameScreen.nextState = 50;
                            } else {
                                nextState = -6;
                            }
                            break;
                    }
                }
                break;
            // The press goes to onKeyPressed first, then every queued release to onKeyReleased in
            // arrival order.
            case -7:
                queued = pendingKey;
                if (queued > -1) {
                    gameScreen.onKeyPressed(queued);
                }
                while (this.keyIndex < this.keyCount) {
                    queued = this.keyQueue[this.keyIndex++];
                    gameScreen.onKeyReleased(queued);
                }
                break;
            case -6:
                queued = pendingKey;
                if (queued > -1) {
                    // Menu keys are ignored until the frame opening has finished.
                    if (slideFinished != 0) {
                        switch (queued) {
                            case 4:
                                // Keys 4 and 6 wrap the selection: key 4 from 0 goes to itemCount
                                // - 1, and key 6 past the end goes back to 0.
                                this.menuIndex--;
                                if (this.menuIndex < 0) {
                                    this.menuIndex = (byte) (this.itemCount - 1);
                                }
                                break;
                            case 6:
                                this.menuIndex++;
                                if (this.menuIndex > this.itemCount - 1) {
                                    this.menuIndex = 0;
                                }
                                break;
                            case 5:
                            case 10:
                                // Id 0 opens the slot screen in load mode; id 1 starts a new game
                                // with timer 7 and the play clock restarted; 2 opens the volume
                                // screen, 3 state 1, 4 the credits and 5 the exit prompt.
                                switch (this.menuItems[this.menuIndex]) {
                                    case 0:
                                        continueGame = true;
                                        nextState = -11;
                                        this.selectedMode = 1;
                                        break;
                                    case 1:
                                        continueGame = false;
                                        nextState = -7;
                                        timer = 7;
                                        playTime = 0L;
                                        playStart = lastFrameTime;
                                        break;
                                    case 2:
                                        nextState = 2;
                                        break;
                                    case 3:
                                        nextState = 1;
                                        break;
                                    case 4:
                                        nextState = 3;
                                        break;
                                    case 5:
                                        nextState = -8;
                                        break;
                                }
                            default:
                        }
                    }
                }
                break;
            case -5:
                queued = pendingKey;
                if (queued > -1) {
                    // Any key leaves the press-key screen for the main menu.
                    nextState = -6;
                }
                break;
            case -4:
                break;
            case -3:
                queued = pendingKey;
                if (queued > -1) {
                    switch (queued) {
                        // Keys 4 and 6 choose with or without sound; 5 or 10 confirm and go to the
                        // title screen, and the exit work for -3 then opens the records.
                        case 4:
                            soundOn = true;
                            break;
                        case 6:
                            soundOn = false;
                            break;
                        case 5:
                        case 10:
                            nextState = 57;
                    }
                }
                break;
            case -2:
                queued = pendingKey;
                if (queued > -1 && timer == 0) {
                    nextState = -3;
                }
                break;
            case 57:
                queued = pendingKey;
                if (queued > -1) {
                    nextState = -6;
                }
                break;
        }
        this.keyCount = 0;
        this.pendingKey = -1;
        // Exit work for the state being left always runs before entry work for the next one.
        if (nextState != currentState) {
            switch (currentState) {
                case -7:
                    if (!inGame) {
                        gameScreen.init();
                    }
                    break;
                case -5:
                    // Leaving the press-key screen drops the blinking prompt image and compacts
                    // the bank.
                    if (pressImage > -1) {
                        ImageBank.release(pressImage);
                        pressImage = -1;
                        ImageBank.compact();
                    }
                    break;
                case -3:
                    // Leaving the sound prompt opens the records. A missing record 1 is created
                    // with volume 6 if sound was chosen or 0 if not; an existing one keeps its
                    // stored volume when sound is on, with a stored 0 raised to 6; choosing no
                    // sound writes 0 back.
                    recordStore = new RecordStore("SMS_E62");
                    settingsData = recordStore.readRecord(1);
                    if (settingsData == null) {
                        settingsData = new byte[201];
                        volume = (byte) (soundOn ? 6 : 0);
                        settingsData[0] = volume;
                        recordStore.writeRecord(1, settingsData);
                    } else if (soundOn) {
                        volume = settingsData[0];
                        if (volume == 0) {
                            volume = 6;
                        }
                    } else {
                        volume = 0;
                        settingsData[0] = volume;
                        recordStore.writeRecord(1, settingsData);
                    }
                    soundPlayer.setVolume(volume);
                    // A missing save summary is created with all three slots empty, and records 3
                    // to 5 are filled with the same 54 bytes.
                    saveData = recordStore.readRecord(2);
                    if (saveData == null) {
                        // three save slots of 18 bytes: class id, play time (8), gold (4), spare, equipment (4)
                        saveData = new byte[54];
                        for (int i = 2; i >= 0; i--) {
                            for (int j = 3; j >= 0; j--) {
                                // Byte 0 and the four party bytes 14 to 17 of each slot get -1;
                                // formatSlot and drawSaveSlots test byte 0 to decide that a slot
                                // is empty.
                                saveData[i * 18 + 14 + j] = -1;
                                saveData[i * 18] = -1;
                            }
                        }
                        recordStore.writeRecord(2, saveData);
                        for (int i = 3; i < 6; i++) {
                            recordStore.writeRecord(i, saveData);
                        }
                    }
                    recordStore.ensureRecord(4);
                    // gameScreen exists from here on, before the title screen appears.
                    gameScreen = new GameScreen(this);
                    break;
                case -2:
                    // Leaving the logos frees whichever logo is still held.
                    if (backgroundImage > -1) {
                        ImageBank.release(backgroundImage);
                        ImageBank.compact();
                        backgroundImage = -1;
                    }
                    break;
                case 57:
                    // Leaving the title screen drops the prompt image and compacts the bank even
                    // if no image was held.
                    if (pressImage > -1) {
                        ImageBank.release(pressImage);
                    }
                    pressImage = -1;
                    ImageBank.compact();
                    break;
            }
        }
        // While a game is running this calls onStateChanged on every frame whose nextState is -7,
        // not just on transitions into -7.
        if (nextState == -7 && inGame) {
            gameScreen.onStateChanged();
        }
        if (nextState != currentState) {
            // Each new state starts with frameTick 0, so blinking starts in its visible phase.
            frameTick = 0;
            switch (nextState) {
                case -11:
                    timer = 0;
                    // Slot screen layout with lineHeight 20 and spacing 4: boxWidth = 176 - 32 =
                    // 144, panelLeft = 72 + 16 = 88, boxHeight = 40 + 4 = 44. The time column is
                    // as wide as the string 88:88:88, the name and gold columns half a row, 72
                    // pixels.
                    textPanel.setSize(panelWidth - (spacing << 1), lineHeight << 1);
                    textPanel.setColor(0);
                    this.subState = 0;
                    this.boxWidth = panelWidth - (spacing << 3);
                    this.panelLeft = panelX + ((panelWidth - this.boxWidth) >> 1);
                    this.boxHeight = (lineHeight << 1) + spacing;
                    this.labels = new String[3];
                    this.labelWidths = new int[3];
                    this.labelWidths[0] = this.boxWidth >> 1;
                    this.labelWidths[1] = smallFont.stringWidth("88:88:88");
                    this.labelWidths[2] = this.boxWidth >> 1;
                    listTable.configure(this.boxWidth, gameScreen.menu.areaHeight, smallFont, this.boxWidth,
                            this.boxHeight, spacing, this.labelWidths);
                    // bodyHeight2 is the height of visibleRows rows with spacing between them; for
                    // 3 visible rows it is 48 * 2 + 44 = 140, and panelTop centres that block
                    // inside the menu area.
                    gameScreen.menu.bodyHeight2 = (this.boxHeight + spacing) * (listTable.visibleRows - 1)
                            + this.boxHeight;
                    this.panelTop = gameScreen.menu.baseY
                            + ((gameScreen.menu.areaHeight - gameScreen.menu.bodyHeight2) >> 1);
                    // Builds the three slot rows from saveData.
                    for (int i = 0; i < 3; i++) {
                        formatSlot(this.labels, i);
                        listTable.setRow(i, this.labels);
                    }
                    break;
                case -10:
                    break;
                case -9:
                    // The quit screen waits 20 frames before the application ends.
                    timer = 20;
                    break;
                case -8:
                    // Exit prompt with lineHeight 20: a 176 by 80 box at panelLeft 72 and panelTop
                    // (240 - 20 - 80) >> 1 = 70, centred above the soft-key row.
                    this.boxWidth = panelWidth;
                    this.boxHeight = lineHeight << 2;
                    this.panelLeft = (320 - this.boxWidth) >> 1;
                    this.panelTop = (240 - lineHeight - this.boxHeight) >> 1;
                    textPanel.setSize(this.boxWidth - (spacing << 1), this.boxHeight - (spacing << 1));
                    textPanel.setText("Thoát?");
                    textPanel.setColor(0);
                    break;
                case -7:
                    // Entering the game from the menus frees the menu images, initialises
                    // gameScreen and, when continueGame is set, loads record 3 + the selected slot
                    // before marking the session as running.
                    if (!inGame) {
                        if (backgroundImage > -1) {
                            ImageBank.release(backgroundImage);
                            backgroundImage = -1;
                        }
                        if (titleFrameImage > -1) {
                            ImageBank.release(titleFrameImage);
                            titleFrameImage = -1;
                        }
                        if (titleWordImage > -1) {
                            ImageBank.release(titleWordImage);
                            titleWordImage = -1;
                        }
                        if (menu4Image > -1) {
                            ImageBank.release(menu4Image);
                            menu4Image = -1;
                        }
                        if (ui02Image > -1) {
                            ImageBank.release(ui02Image);
                            ui02Image = -1;
                        }
                        if (menu2Image > -1) {
                            ImageBank.release(menu2Image);
                            menu2Image = -1;
                        }
                        if (moneyImage > -1) {
                            ImageBank.release(moneyImage);
                            moneyImage = -1;
                        }
                        if (menuWord1Image > -1) {
                            ImageBank.release(menuWord1Image);
                            menuWord1Image = -1;
                        }
                        if (menuImages != null) {
                            for (int i = 0; i < menuImages.length; i++) {
                                ImageBank.release(menuImages[i]);
                            }
                        }
                        menuImages = null;
                        if (menuWord5Image > -1) {
                            ImageBank.release(menuWord5Image);
                            menuWord5Image = -1;
                        }
                        if (title46Image > -1) {
                            ImageBank.release(title46Image);
                            title46Image = -1;
                        }
                        if (titleImage > -1) {
                            ImageBank.release(titleImage);
                            titleImage = -1;
                        }
                        ImageBank.compact();
                        gameScreen.init();
                        if (continueGame) {
                            GameScreen.loadGame(3 + listTable.selected);
                            playTime = 0L;
                            // Rebuilds the 64-bit play time from slot bytes 1 to 8, byte 8 first,
                            // so byte 1 ends up lowest; adding 256 and masking with 0xFF reads
                            // each byte unsigned, e.g. -1 becomes 255.
                            for (int i = 7; i >= 0; i--) {
                                playTime <<= 8;
                                playTime = playTime + ((saveData[listTable.selected * 18 + 1 + i] + 256) & 0xFF);
                            }
                            // The play clock restarts from this frame, so the time spent in the
                            // menus is not counted.
                            playStart = lastFrameTime;
                            GameState.updateAllStats();
                        }
                        gameScreen.onStateChanged();
                        inGame = true;
                    }
                    break;
                case -6:
                    // A save exists when any slot's byte 0 is not -1; the menu then starts with id
                    // 0, which the new array already holds at index 0, and otherwise with new
                    // game.
                    boolean hasSave = false;
                    for (int i = 2; i >= 0; i--) {
                        if (saveData[i * 18] != -1) {
                            hasSave = true;
                            break;
                        }
                    }
                    if (hasSave) {
                        this.menuItems = new int[5];
                        this.menuItems[1] = 1;
                        this.menuItems[2] = 2;
                        this.menuItems[3] = 4;
                        this.menuItems[4] = 5;
                    } else {
                        this.menuItems = new int[]{1, 2, 4, 5};
                    }
                    this.itemCount = this.menuItems.length;
                    this.panelTop = 211;
                    this.panelLeft = 70;
                    // Restarts the six-frame opening of the menu frame; menu keys wait until it
                    // ends.
                    slideFinished = 0;
                    slideLength = 6;
                    slideRemaining = 6;
                    break;
                case -5:
                    spareByte = 0;
                    // The press-key screen and the title screen share this entry work: the music
                    // is reloaded, a running game is replaced by a fresh GameScreen, and the menu
                    // images are loaded if not held; they differ only in their background image.
                    if (soundPlayer.load(0, 0)) {
                        musicState = 2;
                    }
                    if (inGame) {
                        if (gameScreen != null) {
                            gameScreen.release();
                        }
                        gameScreen = null;
                        gameScreen = new GameScreen(this);
                        inGame = false;
                    }
                    if (backgroundImage == -1) {
                        backgroundImage = ImageBank.load("bg_1");
                        imageLoader.retain(backgroundImage);
                    }
                    if (titleFrameImage == -1) {
                        titleFrameImage = ImageBank.load("title_frame");
                        imageLoader.retain(titleFrameImage);
                    }
                    if (titleWordImage == -1) {
                        titleWordImage = ImageBank.load("title_word");
                        imageLoader.retain(titleWordImage);
                    }
                    if (menu4Image == -1) {
                        menu4Image = ImageBank.load("menu_4");
                        imageLoader.retain(menu4Image);
                    }
                    if (menu2Image == -1) {
                        menu2Image = ImageBank.load("menu_2");
                        imageLoader.retain(menu2Image);
                    }
                    if (ui02Image == -1) {
                        ui02Image = ImageBank.load("ui02");
                        imageLoader.retain(ui02Image);
                    }
                    if (moneyImage == -1) {
                        moneyImage = ImageBank.load("menu_money");
                        imageLoader.retain(moneyImage);
                    }
                    if (menuWord1Image == -1) {
                        menuWord1Image = ImageBank.load("menu_word1");
                        imageLoader.retain(menuWord1Image);
                    }
                    if (menuImages == null) {
                        menuImages = new int[Config.imageNames.length];
                        for (int i = 0; i < menuImages.length; i++) {
                            menuImages[i] = ImageBank.load(Config.imageNames[i]);
                            imageLoader.retain(menuImages[i]);
                        }
                    }
                    if (menuWord5Image == -1) {
                        menuWord5Image = ImageBank.load("menu_word5");
                        imageLoader.retain(menuWord5Image);
                    }
                    if (pressImage == -1) {
                        pressImage = ImageBank.load("press");
                        imageLoader.retain(pressImage);
                    }
                    if (title46Image == -1) {
                        title46Image = ImageBank.load("title_46");
                        imageLoader.retain(title46Image);
                    }
                    // Puts the blinking prompt 29 pixels above the soft-key row, at 240 - 20 - 29
                    // = 191 with lineHeight 20.
                    this.panelTop = 240 - lineHeight - 29;
                    break;
                case -4:
                    // The bar's total is lastImage + 2, while loading covers entries 0 to
                    // lastImage, one per frame.
                    this.loadTotal = ImageBank.lastImage + 2;
                    this.loadIndex = 0;
                    break;
                case -3:
                    // The sound prompt opens with sound selected.
                    soundOn = true;
                    break;
                case -2:
                    // The logo sequence starts with no image held, so its first update loads the
                    // first logo.
                    backgroundImage = -1;
                    break;
                case 1:
                    break;
                case 2:
                    // Volume and credit panels with lineHeight 20: boxHeight = min(208 - 40, 160)
                    // = 160, boxWidth 160, panelLeft (320 - 160) >> 1 = 80, panelTop = 16 + 10 +
                    // ((168 - 160) >> 1) = 30.
                    this.boxWidth = panelWidth - 16;
                    this.boxHeight = Math.min(panelHeight - (lineHeight << 1), lineHeight << 3);
                    this.panelTop = panelY + (lineHeight >> 1)
                            + ((panelHeight - (lineHeight << 1) - this.boxHeight) >> 1);
                    this.panelLeft = 320 - this.boxWidth >> 1;
                    break;
                case 3:
                    this.boxWidth = panelWidth - 16;
                    this.boxHeight = Math.min(panelHeight - (lineHeight << 1), lineHeight << 3);
                    this.panelTop = panelY + (lineHeight >> 1)
                            + ((panelHeight - (lineHeight << 1) - this.boxHeight) >> 1);
                    this.panelLeft = 320 - this.boxWidth >> 1;
                    // The credits text is sized to the box, and resetScroll starts it below the
                    // box when it is taller than the view.
                    textPanel.setSize(this.boxWidth, this.boxHeight);
                    textPanel.setText(
                            "Thủy Hử Online - Chiến Luận Địa Anh Hùng upload bởi wapsite www.gamesite.example");
                    textPanel.setColor(RandomUtil.DARK);
                    this.creditOffset = 0;
                    resetScroll();
                    break;
                case 57:
                    spareByte = 0;
                    if (soundPlayer.load(0, 0)) {
                        musicState = 2;
                    }
                    if (inGame) {
                        if (gameScreen != null) {
                            gameScreen.release();
                        }
                        gameScreen = null;
                        gameScreen = new GameScreen(this);
                        inGame = false;
                    }
                    if (titleImage == -1) {
                        titleImage = ImageBank.load("title_7");
                        imageLoader.retain(titleImage);
                    }
                    if (titleFrameImage == -1) {
                        titleFrameImage = ImageBank.load("title_frame");
                        imageLoader.retain(titleFrameImage);
                    }
                    if (titleWordImage == -1) {
                        titleWordImage = ImageBank.load("title_word");
                        imageLoader.retain(titleWordImage);
                    }
                    if (menu4Image == -1) {
                        menu4Image = ImageBank.load("menu_4");
                        imageLoader.retain(menu4Image);
                    }
                    if (menu2Image == -1) {
                        menu2Image = ImageBank.load("menu_2");
                        imageLoader.retain(menu2Image);
                    }
                    if (ui02Image == -1) {
                        ui02Image = ImageBank.load("ui02");
                        imageLoader.retain(ui02Image);
                    }
                    if (moneyImage == -1) {
                        moneyImage = ImageBank.load("menu_money");
                        imageLoader.retain(moneyImage);
                    }
                    if (menuWord1Image == -1) {
                        menuWord1Image = ImageBank.load("menu_word1");
                        imageLoader.retain(menuWord1Image);
                    }
                    if (menuImages == null) {
                        menuImages = new int[Config.imageNames.length];
                        for (int i = 0; i < menuImages.length; i++) {
                            menuImages[i] = ImageBank.load(Config.imageNames[i]);
                            imageLoader.retain(menuImages[i]);
                        }
                    }
                    if (menuWord5Image == -1) {
                        menuWord5Image = ImageBank.load("menu_word5");
                        imageLoader.retain(menuWord5Image);
                    }
                    if (pressImage == -1) {
                        pressImage = ImageBank.load("press");
                        imageLoader.retain(pressImage);
                    }
                    if (title46Image == -1) {
                        title46Image = ImageBank.load("title_46");
                        imageLoader.retain(title46Image);
                    }
                    this.panelTop = 240 - lineHeight - 29;
                    break;
            }
            // previousState receives the state being left, which the pause screen later uses to
            // resume.
            previousState = currentState;
            currentState = nextState;
        }
        if (frameTick < 2520) {
            frameTick++;
        } else {
            frameTick = 0;
        }
        switch (currentState) {
            case -11:
                // States that play music call controlMusic with 1 every frame, which starts the
                // loop only if it is not already playing; the pause screen stops it.
                controlMusic((byte) 1);
                break;
            case -10:
                controlMusic((byte) 2);
                break;
            case -9:
                // Counts the 20 frames down and, on the frame it reaches 0, frees everything and
                // ends the run loop.
                if (timer > 0 && --timer == 0) {
                    releaseGame();
                    this.running = false;
                }
                break;
            case -8:
                controlMusic((byte) 1);
                break;
            case -7:
                gameScreen.update();
                break;
            case -6:
                controlMusic((byte) 1);
                // Counts the six opening frames down; on the frame it reaches 0, slideFinished
                // becomes 1.
                if (slideFinished == 0 && slideRemaining > 0 && --slideRemaining == 0) {
                    slideFinished = 1;
                }
                break;
            case -5:
                controlMusic((byte) 1);
                break;
            case -4:
                // Loads image entries 0..ImageBank.lastImage, one per frame, and then builds gameScreen
                // and moves to the press-key screen.
                if (this.loadIndex <= ImageBank.lastImage) {
                    imageLoader.loadAt(this.loadIndex);
                    this.loadIndex++;
                } else {
                    gameScreen = new GameScreen(this);
                    nextState = -5;
                }
                break;
            case -3:
                break;
            case -2:
                // A new logo is loaded every 30 frames: timer 0 loads Logo1, 30 loads Logo2, and
                // so on, and the first name the bank returns no image for moves on to the sound
                // prompt.
                if (timer % 30 == 0) {
                    if (backgroundImage > -1) {
                        ImageBank.release(backgroundImage);
                        ImageBank.compact();
                        backgroundImage = -1;
                    }
                    backgroundImage = ImageBank.load("Logo" + (timer / 30 + 1));
                    imageLoader.retain(backgroundImage);
                    if (ImageBank.images[backgroundImage] == null) {
                        nextState = -3;
                    }
                }
                timer++;
                break;
            case 1:
                break;
            case 2:
                controlMusic((byte) 1);
                break;
            case 3:
                controlMusic((byte) 1);
                // Only text taller than its view scrolls: the speed rises to 2 pixels per frame,
                // and once the offset reaches the content height the scroll starts again from
                // below the view.
                if (textPanel.contentHeight() > textPanel.viewHeight) {
                    accelerateScroll(false, 1);
                    stepScrollTop();
                    if (scrollOffset == textPanel.contentHeight()) {
                        resetScroll();
                    }
                }
                break;
            case 57:
                controlMusic((byte) 1);
                break;
        }
        // Blacks out whatever lies right of or below the 320 by 240 field on larger screens.
        graphics.setColor(0);
        graphics.fillRect(320, 0, getWidth() - 320, getHeight());
        graphics.fillRect(0, 240, getWidth(), getHeight() - 240);
        switch (currentState) {
            case -11:
                drawSaveSlots(graphics);
                break;
            case -10:
                graphics.setColor(0);
                graphics.fillRect(0, 0, 320, 240);
                graphics.setFont(smallFont);
                graphics.setColor(16777215);
                // Anchor 33 is HCENTER | BOTTOM, so the message sits centred just above y = 120.
                graphics.drawString("Nhấn phím trái", 160, 120, 33);
                drawSoftKey(graphics, 2, 318, 238, (byte) 1);
                break;
            case -9:
                graphics.setColor(0);
                graphics.setFont(smallFont);
                graphics.setClip(0, 0, 320, 240);
                graphics.fillRect(0, 0, 320, 240);
                graphics.setColor(16777215);
                break;
            case -8:
                if (inGame) {
                    gameScreen.paintHud(graphics);
                } else {
                    drawMenuBackground(graphics);
                }
                graphics.setFont(smallFont);
                // The exit prompt draws over the game's HUD when a game is running and over the
                // menu backdrop otherwise.
                RandomUtil.drawDialog(graphics, this.panelLeft, this.panelTop, this.boxWidth, this.boxHeight);
                graphics.setColor(0);
                textPanel.paint(graphics, this.panelLeft + spacing, this.panelTop + spacing, 17, 0, true);
                drawSoftKey(graphics, 2, 318, 238, (byte) 1);
                drawSoftKey(graphics, 2, 318, 238, (byte) 2);
                break;
            case -7:
                gameScreen.paint(graphics);
                break;
            case -6:
                drawMenuBackground(graphics);
                break;
            case -5:
                graphics.setColor(0);
                graphics.setFont(smallFont);
                graphics.setClip(0, 0, 320, 240);
                graphics.fillRect(0, 0, 320, 240);
                if (backgroundImage != -1) {
                    graphics.drawImage(ImageBank.images[backgroundImage], 160, 120, 3);
                }
                graphics.setColor(16777215);
                // (frameTick & 4) == 0 shows the prompt for four frames and hides it for the next
                // four.
                if ((frameTick & 4) == 0) {
                    graphics.drawImage(ImageBank.images[pressImage], 160, this.panelTop, 17);
                }
                break;
            case -4:
                graphics.setClip(0, 0, 320, 240);
                graphics.setColor(0);
                graphics.fillRect(0, 0, 320, 240);
                graphics.setFont(smallFont);
                // Passing max(loadIndex, loadTotal) as the total keeps the bar from going past
                // full.
                RandomUtil.drawLoading(graphics, this.loadIndex, Math.max(this.loadIndex, this.loadTotal));
                break;
            case -3:
                graphics.setFont(smallFont);
                graphics.setColor(0);
                graphics.fillRect(0, 0, 320, 240);
                graphics.setColor(16777215);
                graphics.drawString("Mở âm thanh?", 160, 112, 33);
                // The chosen answer is drawn white and the other grey.
                if (soundOn) {
                    graphics.drawString("Có", 80, 128, 17);
                    graphics.setColor(4473924);
                    graphics.drawString("Không", 240, 128, 17);
                } else {
                    graphics.drawString("Không", 240, 128, 17);
                    graphics.setColor(4473924);
                    graphics.drawString("Có", 80, 128, 17);
                }
                break;
            case -2:
                // Draws the current logo centred on white, and nothing on frames where the bank
                // holds no image for it.
                if (ImageBank.images[backgroundImage] != null) {
                    graphics.setColor(16777215);
                    graphics.fillRect(0, 0, 320, 240);
                    graphics.drawImage(ImageBank.images[backgroundImage],
                            320 - ImageBank.images[backgroundImage].getWidth() >> 1,
                            240 - ImageBank.images[backgroundImage].getHeight() >> 1, 20);
                }
                break;
            case 1:
                break;
            case 2:
                drawMenuBackground(graphics);
                graphics.setClip(0, 0, 320, 240);
                RandomUtil.drawPanel(graphics, panelX, panelY, panelWidth, panelHeight);
                graphics.setClip(this.panelLeft, this.panelTop, this.boxWidth, this.boxHeight);
                RandomUtil.fillBox(graphics, this.panelLeft, this.panelTop, this.boxWidth, this.boxHeight,
                        RandomUtil.LIGHT, RandomUtil.LIGHT, 1, 2);
                graphics.setColor(RandomUtil.DARK);
                graphics.drawString("Âm lượng", 160, this.panelTop + spacing, 17);
                // The bar sits four rows below the box top; its fill is 118 * volume / 10 pixels
                // wide, e.g. 70 at volume 6, labelled 60% one row above.
                int barY = this.panelTop + (lineHeight << 2);
                graphics.setColor(9864797);
                graphics.drawRoundRect(99, barY - 1, 122, 14, 10, 10);
                graphics.drawRoundRect(98, barY - 2, 124, 16, 10, 10);
                graphics.setColor(20480);
                graphics.fillRoundRect(100, barY, 121, 13, 10, 10);
                RandomUtil.drawText(graphics, volume * 10 + "%", 160, barY - lineHeight, 17, 14995108,
                        0);
                graphics.setColor(65280);
                graphics.fillRect(101, barY + 1, 118 * volume / 10, 10);
                drawSoftKey(graphics, 2, 318, 238, (byte) 1);
                break;
            case 3:
                drawMenuBackground(graphics);
                graphics.setClip(0, 0, 320, 240);
                RandomUtil.drawPanel(graphics, panelX, panelY, panelWidth, panelHeight);
                graphics.setClip(this.panelLeft, this.panelTop, this.boxWidth, this.boxHeight);
                RandomUtil.fillBox(graphics, this.panelLeft, this.panelTop, this.boxWidth, this.boxHeight,
                        RandomUtil.LIGHT, RandomUtil.LIGHT, 1, 2);
                // The text moves up as scrollOffset grows; a negative offset places it below the
                // box top.
                textPanel.paint(graphics, this.panelLeft + spacing, this.panelTop + spacing - scrollOffset);
                drawSoftKey(graphics, panelX + 4, panelX + panelWidth - 5,
                        panelY + panelHeight - (lineHeight - 14 >> 1), (byte) 1);
                break;
            case 57:
                graphics.setColor(4969718);
                graphics.setClip(0, 0, 320, 240);
                // The title image fills the field from the top-left corner, anchor 20 being TOP |
                // LEFT.
                graphics.drawImage(ImageBank.images[titleImage], 0, 0, 20);
                if ((frameTick & 4) == 0) {
                    graphics.drawImage(ImageBank.images[pressImage], 160, this.panelTop, 17);
                }
                break;
        }
    }

    /**
     * Keeps only the latest mapped press for paint; an earlier press not yet consumed is lost.
     */
    public final void keyPressed(int key) {
        this.pendingKey = KeyMapper.map(key);
    }

    /**
     * Queues the release for paint to hand to the game; releases beyond five in one frame are
     * dropped.
     */
    public final void keyReleased(int key) {
        if (this.keyCount < 5) {
            this.keyQueue[this.keyCount++] = KeyMapper.map(key);
        }
    }

    /**
     * Backdrop for the menus and the dialogs drawn over them: the title image, if loaded, is drawn
     * on every call, while the frame animation, the selected item's label, the two wobbling
     * ornaments and the left soft key appear only in state -6.
     */
    private void drawMenuBackground(Graphics graphics) {
        graphics.setColor(0);
        graphics.setFont(smallFont);
        graphics.setClip(0, 0, 320, 240);
        graphics.fillRect(0, 0, 320, 240);
        if (titleImage != -1) {
            graphics.drawImage(ImageBank.images[titleImage], 160, 120, 3);
        }
        if (currentState == -6) {
            if (titleFrameImage != -1) {
                // With slideLength 6 and slideRemaining 3, the left clip starts at panelLeft + 45
                // and is 45 wide, showing the first 45 image columns; the right clip starts at
                // panelLeft + 90 with the image at panelLeft - 45, showing columns 135 to 179. At
                // 0 both pieces meet the full image at panelLeft, so the halves slide outward from
                // the centre.
                graphics.setClip(this.panelLeft + slideRemaining * 90 / slideLength, this.panelTop,
                        (slideLength - slideRemaining) * 90 / slideLength, 29);
                graphics.drawImage(ImageBank.images[titleFrameImage],
                        this.panelLeft + slideRemaining * 90 / slideLength, this.panelTop, 20);
                graphics.setClip(this.panelLeft + 90, this.panelTop, (slideLength - slideRemaining) * 90 / slideLength,
                        29);
                graphics.drawImage(ImageBank.images[titleFrameImage],
                        this.panelLeft - slideRemaining * 90 / slideLength, this.panelTop, 20);
            }
            if (slideFinished == 1) {
                int x = this.panelLeft + 45;
                int y = this.panelTop + 6;
                if (titleWordImage != -1) {
                    graphics.setClip(x, y, 89, 16);
                    // The word image is a column of 16-pixel labels indexed by menu id; id 2 is
                    // shown by drawing the image 32 pixels higher under an 89 by 16 clip.
                    graphics.drawImage(ImageBank.images[titleWordImage], x, y - (this.menuItems[this.menuIndex] << 4),
                            20);
                }
                if (title46Image != -1) {
                    // (frameTick >> 1) % 3 - 1 cycles -1, 0, 1, changing every two frames.
                    int wobble = (frameTick >> 1) % 3 - 1;
                    graphics.setClip(this.panelLeft + 24 - wobble, this.panelTop + 7, 14, 15);
                    graphics.drawImage(ImageBank.images[title46Image], this.panelLeft + 24 - wobble, this.panelTop + 7,
                            20);
                    // The right ornament clip shows image columns 14 to 27, and its position adds
                    // the wobble where the left one subtracts it, so the two move in opposite
                    // directions.
                    graphics.setClip(this.panelLeft + 180 - 14 - 24 + wobble, this.panelTop + 7, 14, 15);
                    graphics.drawImage(ImageBank.images[title46Image], this.panelLeft + 180 - 28 - 24 + wobble,
                            this.panelTop + 7, 20);
                }
                drawSoftKey(graphics, 2, 318, 238, (byte) 1);
            }
        }
    }

    /**
     * Draws the slot list over the running game or the menu backdrop, then any option list or
     * confirm tip for the current subState, the confirm button and the right soft key. Each row
     * shows location name, play time and gold from listTable, plus party icons read straight from
     * saveData.
     */
    private void drawSaveSlots(Graphics graphics) {
        if (inGame) {
            gameScreen.paintWorld(graphics);
        } else {
            drawMenuBackground(graphics);
        }
        graphics.setClip(0, 0, 320, 240);
        RandomUtil.drawPanel(graphics, panelX, panelY, panelWidth, panelHeight);
        RandomUtil.drawTitle(graphics, panelX + (panelWidth - 72 >> 1), panelY + 6, (byte) 7);
        // Rows drawn run from listTable.top to min(count, top + visibleRows) - 1.
        this.rowEnd = Math.min(listTable.count, listTable.top + listTable.visibleRows);
        graphics.setClip(panelX, panelY, panelWidth, panelHeight);
        // Draws only the rows in the current window, from top to min(count,
        // top+visibleRows)-1, each on its own clip.
        for (int i = this.rowEnd - 1; i >= listTable.top; i--) {
            boolean sel = i == listTable.selected;
            int rowX = this.panelLeft;
            // Each row sits boxHeight + spacing below the previous one; with top 0, row 2 starts
            // 48 * 2 = 96 pixels below panelTop.
            int rowY = this.panelTop + (this.boxHeight + spacing) * (i - listTable.top);
            int rowW = this.boxWidth;
            int rowH = this.boxHeight;
            graphics.setClip(rowX, rowY, rowW, rowH);
            RandomUtil.drawFrame(graphics, rowX, rowY, rowW, rowH, 1, 2);
            if (sel) {
                RandomUtil.fillBox(graphics, rowX + 2, rowY + 2, rowW - 4, rowH - 4, RandomUtil.HIGHLIGHT,
                        RandomUtil.HIGHLIGHT, 0, 2);
            }
            graphics.setFont(smallFont);
            graphics.setColor(16777215);
            // A filled slot shows its three labels and icons; an empty one shows a single centred
            // line.
            if (saveData[i * 18] != -1) {
                ItemRenderer.draw(graphics, listTable.rows[i].cells[0], rowX + spacing,
                        rowY + (spacing >> 1) + textOffsetY, this.labelWidths[0], lineHeight, 20, sel);
                ItemRenderer.draw(graphics, listTable.rows[i].cells[1],
                        rowX + rowW - spacing - this.labelWidths[1],
                        rowY + (spacing >> 1) + textOffsetY, this.labelWidths[1], lineHeight, 24, sel);
                ItemRenderer.draw(graphics, listTable.rows[i].cells[2],
                        rowX + rowW - spacing - this.labelWidths[2],
                        rowY + (spacing >> 1) + lineHeight + textOffsetY, this.labelWidths[2], lineHeight, 24, sel);
                // Icons come from ui02 as 19 by 20 cells: value 2 draws the image 38 pixels to the
                // left under a 19-pixel clip. Entries of -1 or of 4 and above are skipped without
                // taking space.
                int iconX = rowX + spacing;
                for (int j = 0; j < 4; j++) {
                    if (saveData[i * 18 + 14 + j] == -1) {
                        continue;
                    }
                    if (saveData[i * 18 + 14 + j] >= 4) {
                        continue;
                    }
                    int iconY = rowY + rowH - spacing - 20;
                    int icon = saveData[i * 18 + 14 + j];
                    if (ui02Image != -1) {
                        graphics.setClip(iconX, iconY, 19, 20);
                        graphics.drawImage(ImageBank.images[ui02Image], iconX - (icon * 19), iconY, 20);
                    }
                    iconX += 19;
                }
            } else {
                graphics.drawString("- Kỷ lục mới-", rowX + (rowW >> 1),
                        rowY + (spacing >> 1) + textOffsetY, 17);
            }
        }
        graphics.setClip(panelX, panelY, panelWidth, panelHeight);
        // The scroll bar appears only when there are more rows than fit.
        if (listTable.count > listTable.visibleRows) {
            RandomUtil.drawScrollBar(graphics, this.panelLeft + this.boxWidth + 1,
                    this.panelTop + (spacing << 2), 8, gameScreen.menu.bodyHeight2 - (spacing << 3),
                    listTable.top, listTable.count, listTable.visibleRows);
        }
        graphics.setClip(panelX, panelY, panelWidth, panelHeight);
        // Step 1 overlays the option list, step 2 the confirm tip.
        if (subState == 1) {
            gameScreen.menu.drawOptions(graphics, (byte) 0);
        } else if (subState == 2) {
            gameScreen.menu.drawTip(graphics, false, true);
        }
        gameScreen.menu.drawConfirmButton(graphics);
        drawSoftKey(graphics, panelX + spacing, panelX + panelWidth - spacing,
                panelY + panelHeight - spacing, (byte) 2);
    }

    /**
     * Handles the slot screen's keys across its three steps: 0 moves between slots and opens the
     * option list, 1 chooses an action, and 2 confirms or cancels it. Saving, deleting and loading
     * all happen on a confirm in step 2, with the action taken from actionSequence at subIndex.
     */
    private void handleAction(int key) {
        if (timer != 0) {
            return;
        }
        switch (key) {
            // Keys 2 and 8 move the slot cursor in step 0, move within the option list without
            // wrapping in step 1, and flip confirmChoice between 0 and 1 in step 2.
            case 2:
                if (subState == 0) {
                    listTable.moveCursor(2);
                } else if (subState == 1) {
                    if (gameScreen.menu.subIndex > 0) {
                        gameScreen.menu.subIndex--;
                    }
                } else if (subState == 2) {
                    gameScreen.menu.confirmChoice--;
                    if (gameScreen.menu.confirmChoice < 0) {
                        gameScreen.menu.confirmChoice = 1;
                    }
                }
                break;
            case 8:
                if (subState == 0) {
                    listTable.moveCursor(8);
                } else if (subState == 1) {
                    if (gameScreen.menu.actionSequence != null
                            && gameScreen.menu.subIndex < gameScreen.menu.actionSequence.length - 1) {
                        gameScreen.menu.subIndex++;
                    }
                } else if (subState == 2) {
                    gameScreen.menu.confirmChoice++;
                    if (gameScreen.menu.confirmChoice > 1) {
                        gameScreen.menu.confirmChoice = 0;
                    }
                }
                break;
            // Key 11 in step 0 leaves the screen: save mode goes back to the game's state 50, load
            // mode back to the running game or to the main menu; in step 1 it closes the list.
            case 11:
                if (subState == 0) {
                    if (selectedMode == 0) {
                        nextState = -7;
                        gameScreen.nextState = 50;
                        break;
                    } else if (selectedMode == 1) {
                        if (inGame) {
                            nextState = -7;
                            if (gameScreen.state == 50) {
                                gameScreen.menu.initLayout();
                            }
                        } else {
                            nextState = -6;
                            gameScreen.nextState = 41;
                        }
                        break;
                    }
                } else if (subState == 1) {
                    subState = 0;
                }
                break;
            case 5:
                // Opening the list picks actions by mode and by whether the slot is empty: saving
                // offers action 4 and, for a filled slot, delete (5); loading offers load (6) only
                // for a filled slot. Action 1 is offered in every case, and choosing it closes the
                // list.
                if (subState == 0) {
                    if (selectedMode == 0) {
                        if (saveData[listTable.selected * 18] == -1) {
                            choiceIndex = 1;
                            gameScreen.menu.actionSequence = new byte[]{4, 1};
                        } else {
                            choiceIndex = 2;
                            gameScreen.menu.actionSequence = new byte[]{4, 5, 1};
                        }
                    } else if (selectedMode == 1) {
                        if (saveData[listTable.selected * 18] == -1) {
                            choiceIndex = 0;
                            gameScreen.menu.actionSequence = new byte[]{1};
                        } else {
                            choiceIndex = 1;
                            gameScreen.menu.actionSequence = new byte[]{6, 1};
                        }
                    }
                    gameScreen.menu.layoutOptions();
                    subState = 1;
                } else if (subState == 1) {
                    // Actions 4, 5 and 6 each show their tip and move to the confirm step.
                    gameScreen.menu.setTipPosition(130, lineHeight * 3, (byte) 1);
                    switch (gameScreen.menu.actionSequence[gameScreen.menu.subIndex]) {
                        case 1:
                            subState = 0;
                        case 2:
                        case 3:
                        default:
                            break;
                        case 4:
                            gameScreen.menu.setTipText(Strings.tips[4]);
                            subState = 2;
                            break;
                        case 5:
                            gameScreen.menu.setTipText(Strings.tips[6]);
                            subState = 2;
                            break;
                        case 6:
                            gameScreen.menu.setTipText(Strings.tips[5]);
                            subState = 2;
                            break;
                    }
                } else if (subState == 2) {
                    // confirmChoice 0 carries out the action and 1 cancels back to the slot list.
                    if (gameScreen.menu.confirmChoice == 0) {
                        switch (gameScreen.menu.actionSequence[gameScreen.menu.subIndex]) {
                            case 1:
                            case 2:
                            case 3:
                            default:
                                break;
                            case 4:
                                // Banks the play time up to this frame before saving the game to
                                // record 3 + slot and its summary to record 2.
                                playTime = playTime + (lastFrameTime - playStart);
                                playStart = lastFrameTime;
                                GameScreen.saveGame(3 + listTable.selected);
                                int t = listTable.selected * 18;
                                // Byte 0 holds the location id from ItemTable.mapSlot, which
                                // formatSlot later uses to index Strings.locationNames.
                                saveData[t] = ItemTable.mapSlot(GameScreen.currentMap);
                                for (int b = 7; b >= 0; b--) {
                                    // Play time goes into bytes 1 to 8 lowest byte first, matching
                                    // the reads in formatSlot and on load.
                                    saveData[b + t + 1] = (byte) (playTime >>> (b << 3) & 0xFF);
                                }
                                for (int b = 3; b >= 0; b--) {
                                    // Gold goes into bytes 9 to 12 lowest byte first; byte 13 is
                                    // not written.
                                    saveData[b + 9 + t] = (byte) (GameState.gold >>> (b << 3));
                                }
                                for (int b = 3; b >= 0; b--) {
                                    saveData[b + 14 + t] = GameState.partySlots[b];
                                }
                                recordStore.writeRecord(2, saveData);
                                loadSlotLabels(listTable.selected);
                                subState = 0;
                                break;
                            case 5:
                                // Deleting marks byte 0 and the party bytes with -1; the time and
                                // gold bytes stay but are no longer read, since byte 0 marks the
                                // slot empty.
                                saveData[listTable.selected * 18] = -1;
                                for (int b = 0; b < 4; b++) {
                                    saveData[b + listTable.selected * 18 + 14] = -1;
                                }
                                loadSlotLabels(listTable.selected);
                                recordStore.writeRecord(2, saveData);
                                subState = 0;
                                break;
                            case 6:
                                // Loading resets a running game's state and clears inGame.
                                if (inGame) {
                                    GameState.resetState();
                                }
                                inGame = false;
                                // Clearing inGame makes the next entry into -7 take the full path:
                                // images are released, gameScreen is re-initialised and slot
                                // 3+selected is loaded, because continueGame is true.
                                continueGame = true;
                                nextState = -7;
                                gameScreen.nextState = 40;
                                break;
                        }
                    } else if (gameScreen.menu.confirmChoice == 1) {
                        subState = 0;
                    }
                }
                break;
            case 10:
                // Key 10 acts as key 5, but only in the confirm step.
                if (subState == 2) {
                    handleAction(5);
                }
                break;
        }
    }

    /**
     * Rebuilds one slot row from saveData after a save or delete, encoding each label to its
     * column width.
     */
    private void loadSlotLabels(int i) {
        String[] labels = new String[3];
        formatSlot(labels, i);
        listTable.rows[i].cells[0] = ItemRenderer.encode(labels[0], this.labelWidths[0]);
        listTable.rows[i].cells[1] = ItemRenderer.encode(labels[1], this.labelWidths[1]);
        listTable.rows[i].cells[2] = ItemRenderer.encode(labels[2], this.labelWidths[2]);
    }

    /**
     * Fills the name, time and gold labels for slot i. An empty slot gets the default name,
     * 0:00:00 and 0. Otherwise a play time of 3,725,000 ms gives 1:02:05, and gold bytes 16, 39,
     * 0, 0 at 9 to 12 read back as 10000.
     */
    private static void formatSlot(String[] labels, int i) {
        int t = i * 18;
        long playTime = 0L;
        int gold = 0;
        if (saveData[t] == -1) {
            labels[1] = "0:00:00";
            labels[0] = Strings.emptyNames[0];
            labels[2] = "0";
            return;
        }
        for (int b = 7; b >= 0; b--) {
            playTime <<= 8;
            playTime = playTime + ((saveData[b + t + 1] + 256) & 0xFF);
        }
        // Hours are taken modulo 60, so the label shows 0 hours again after 60 hours of play.
        labels[1] = playTime / 3600000L % 60L + ":";
        long minutes = playTime / 60000L % 60L;
        if (minutes >= 10L) {
            labels[1] = labels[1] + minutes + ":";
        } else {
            labels[1] = labels[1] + "0" + minutes + ":";
        }
        long seconds = playTime / 1000L % 60L;
        if (seconds >= 10L) {
            labels[1] = labels[1] + seconds;
        } else {
            labels[1] = labels[1] + "0" + seconds;
        }
        labels[0] = Strings.locationNames[saveData[t]];
        for (int b = 3; b >= 0; b--) {
            gold <<= 8;
            gold = gold + ((saveData[b + 9 + t] + 256) & 0xFF);
        }
        labels[2] = String.valueOf(gold);
    }

    /**
     * Drives music from the states: action 0 restarts a playing loop from the start, 2 stops it,
     * and 1 sets the volume and starts an endless loop if it is not playing. Nothing happens at
     * all while soundOn is false.
     */
    public static void controlMusic(byte action) {
        if (!soundOn) {
            return;
        }
        if (action == 0) {
            if (musicState == 1) {
                musicState = 2;
                soundPlayer.stop();
                soundPlayer.play(0L);
            }
        } else if (action == 2) {
            if (musicState == 1) {
                musicState = 2;
                soundPlayer.stop();
            }
        } else if (action == 1) {
            if (musicState != 1) {
                soundPlayer.setVolume(volume);
                soundPlayer.loop(-1);
                musicState = 1;
            }
        }
    }

    /**
     * Draws one 35 by 14 soft-key cell from the menu_3 image above y: side 1 at xLeft and side 2
     * ending at xRight, while sides 4, 3 and 5 show cells 2, 3 and 4 at xLeft by shifting the
     * image 70, 105 or 140 pixels left. Other side values draw nothing.
     */
    public static void drawSoftKey(Graphics g, int xLeft, int xRight, int y, byte side) {
        if (side == 1) {
            g.setClip(xLeft, y - 14, 35, 14);
            g.drawImage(ImageBank.images[menuImage], xLeft, y, 36);
            return;
        }
        if (side == 2) {
            g.setClip(xRight - 35, y - 14, 35, 14);
            g.drawImage(ImageBank.images[menuImage], xRight + 140 - 35, y, 40);
            return;
        }
        if (side == 4) {
            g.setClip(xLeft, y - 14, 35, 14);
            g.drawImage(ImageBank.images[menuImage], xLeft - (35 * 2), y, 36);
            return;
        }
        if (side == 3) {
            g.setClip(xLeft, y - 14, 35, 14);
            g.drawImage(ImageBank.images[menuImage], xLeft - (35 * 3), y, 36);
            return;
        }
        if (side == 5) {
            g.setClip(xLeft, y - 14, 35, 14);
            g.drawImage(ImageBank.images[menuImage], xLeft - (35 * 4), y, 36);
            return;
        }
    }

    /**
     * Stops the scroll and, for text taller than its view, sets the offset to -viewHeight so the
     * text starts just below the view.
     */
    public static void resetScroll() {
        scrollSpeed = 0;
        scrollOffset = 0;
        if (textPanel.contentHeight() > textPanel.viewHeight) {
            scrollOffset = -textPanel.viewHeight;
        }
    }

    /**
     * Moves the offset by the current speed and stops at the ends: moving down it stops at
     * contentHeight, e.g. speed 2 at 298 of 300 lands on 300; moving up it stops at 0. Either stop
     * also clears the speed.
     */
    public static void stepScrollTop() {
        if (scrollSpeed > 0) {
            if (scrollOffset < textPanel.contentHeight() - scrollSpeed) {
                scrollOffset += scrollSpeed;
            } else if (textPanel.contentHeight() > 0) {
                scrollOffset = textPanel.contentHeight();
                scrollSpeed = 0;
            }
        } else if (scrollSpeed < 0) {
            if (scrollOffset >= -scrollSpeed) {
                scrollOffset += scrollSpeed;
            } else {
                scrollOffset = 0;
                scrollSpeed = 0;
            }
        }
    }

    /**
     * Same as stepScrollTop, except that scrolling down stops at contentHeight - viewHeight, where
     * the last view is fully shown.
     */
    public static void stepScrollBottom() {
        if (scrollSpeed > 0) {
            if (scrollOffset < textPanel.contentHeight() - scrollSpeed - textPanel.viewHeight) {
                scrollOffset += scrollSpeed;
            } else if (textPanel.contentHeight() > 0) {
                scrollOffset = textPanel.contentHeight() - textPanel.viewHeight;
                scrollSpeed = 0;
            }
        } else if (scrollSpeed < 0) {
            if (scrollOffset >= -scrollSpeed) {
                scrollOffset += scrollSpeed;
            } else {
                scrollOffset = 0;
                scrollSpeed = 0;
            }
        }
    }

    /**
     * Adds step to the speed in the chosen direction up to a limit of twice the step: with step 1,
     * scrolling up goes 0, 1, 2 and stays at 2.
     */
    public static void accelerateScroll(boolean down, int step) {
        if (down) {
            if (scrollSpeed > -(step << 1)) {
                scrollSpeed -= step;
            }
        } else if (scrollSpeed < step << 1) {
            scrollSpeed += step;
        }
    }

    /**
     * When save is true, applies the effect of gameScreen.currentItem and routes the game: items 0
     * to 4 go to its state 58 with actionMode 2, or 1 for item 2; items 5 and 6 go to state 42
     * with the battle screen sent to 15, item 5 also marking the battle finished. The settings
     * record is then written whatever the item; when save is false nothing happens.
     */
    public final void applyChoice(boolean save) {
        if (save) {
            switch (gameScreen.currentItem) {
                case 0:
                case 1:
                case 3:
                case 4:
                    gameScreen.nextState = 58;
                    gameScreen.actionMode = 2;
                    ItemTable.applyEffect(gameScreen.currentItem);
                    gameScreen.setMenuText(gameScreen.currentItem);
                    break;
                case 2:
                    gameScreen.nextState = 58;
                    gameScreen.actionMode = 1;
                    ItemTable.applyEffect(gameScreen.currentItem);
                    gameScreen.setMenuText(gameScreen.currentItem);
                    break;
                case 5:
                case 6:
                    gameScreen.nextState = 42;
                    gameScreen.battleScreen.nextState = 15;
                    ItemTable.applyEffect(gameScreen.currentItem);
                    gameScreen.setMenuText(gameScreen.currentItem);
                    if (gameScreen.currentItem == 5) {
                        gameScreen.battleScreen.finished = true;
                    }
                    break;
            }
            recordStore.writeRecord(1, settingsData);
        }
    }

    /**
     * Sets every static field to zero, null or false; a later cinitclone call puts back the panel
     * layout and the -1 image handles.
     */
    public static void clears() {
        random = null;
        frameTick = 0;
        timer = 0;
        nextState = 0;
        currentState = 0;
        previousState = 0;
        imageLoader = null;
        gameScreen = null;
        textPanel = null;
        hintPanel = null;
        soundPlayer = null;
        recordStore = null;
        listTable = null;
        smallFont = null;
        largeFont = null;
        textOffsetY = 0;
        fontHeight = 0;
        lineHeight = 0;
        inset = 0;
        musicState = 0;
        volume = 0;
        spareByte = 0;
        currentTime = 0;
        lastFrameTime = 0;
        playStart = 0;
        playTime = 0;
        settingsData = null;
        saveData = null;
        panelWidth = 0;
        panelHeight = 0;
        panelX = 0;
        panelY = 0;
        spacing = 0;
        spareImageU = 0;
        spareImageV = 0;
        spareImageW = 0;
        backgroundImage = 0;
        titleImage = 0;
        pressImage = 0;
        menuImage = 0;
        menuImages = null;
        menuNameImage = 0;
        moneyImage = 0;
        menuWord2Image = 0;
        menu4Image = 0;
        menu2Image = 0;
        menu6Image = 0;
        menuLvImage = 0;
        menuWord3Image = 0;
        menu1Image = 0;
        menu5Image = 0;
        menuWord1Image = 0;
        menu7Image = 0;
        menuWord5Image = 0;
        menuWord4Image = 0;
        menuBannerImage = 0;
        menuWord7Image = 0;
        menuWord6Image = 0;
        ui02Image = 0;
        menuWord8Image = 0;
        title46Image = 0;
        slideRemaining = 0;
        slideLength = 0;
        slideFinished = 0;
        titleFrameImage = 0;
        titleWordImage = 0;
        inGame = false;
        continueGame = false;
        soundOn = false;
        choiceIndex = 0;
        scrollOffset = 0;
        scrollSpeed = 0;
        halfLineHeight = 0;
    }
}
