/*
 * Drives a full-screen MIDP canvas with a small state machine for three flows: a text screen that
 * sends a request and shows the reply, a rank check that may ask for a phone number and upload a
 * score, and a paged top-score table. The public entry methods (showDetail, checkRank,
 * showScoreboard) prepare text, sizes and soft-key labels, then set state. After that, the static
 * handleInput and update methods act on that state, and paint draws it. Key and pointer callbacks
 * only record events in fields. handleInput consumes them, and update polls InfoLoader and
 * ApiClient until their fetches finish. Text for showDetail comes from a UTF-8 resource loaded
 * once into a static string.
 */
import java.io.InputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

public final class ScoreCanvas extends Canvas implements CommandListener
{
  private MIDlet midlet;
  private Display display;

  /**
   * The screen that was current before this canvas took over, kept so callers can read it through
   * getPrevious.
   */
  private Displayable previous;
  /**
   * Set true in the constructor and read through isActive.
   */
  private boolean active;
  /**
   * Selects what paint draws, how handleInput reacts and what update polls: 2 sending, 3 back
   * label only, 4 send and cancel, 5 connect and back, 7 phone form shown, 8 message with Top10, 9
   * score table, 10 uploading; 1 is set when the right soft key leaves a screen.
   */
  private byte state;

  private int    width, height;
  private Font   font;
  /**
   * One text line plus 4 px; the top bar, bottom bar and each table row are one lineHeight tall.
   */
  private byte   lineHeight;
  private int    softLeftKey, softRightKey;
  /**
   * The last press as a raw soft-key code or a game action, or -1 for none; handleInput consumes
   * it and resets it.
   */
  private int    pendingKey;
  /**
   * UP or DOWN while a scroll key is held, -1 otherwise; updateScroll turns it into a fixed speed.
   */
  private int    scrollDirection;
  /**
   * Latest pointer position, -1 when the pointer is up.
   */
  private int    pointerX, pointerY;
  /**
   * Anchor of the current drag; handleDrag moves it to the pointer after each applied step, so
   * each step uses only the new movement. A value of -1 means no drag is active.
   */
  private int    pressX, pressY;
  private int    dragThreshold;
  /**
   * 0 puts the positive action on the left soft key; any other value mirrors labels and tap zones.
   */
  private int    swapKeys;
  /**
   * Label widths in px. pointerPressed uses them to size the tap zones at each end of the bottom
   * bar.
   */
  private int    leftLabelWidth;
  private int    rightLabelWidth;
  /**
   * Pixels scrolled from the top. updateScroll and handleDrag keep it between 0 and contentHeight
   * - viewportHeight.
   */
  private int    scrollOffset;
  private int    contentHeight;
  private int    viewportHeight;
  /**
   * Pixels scrolled per update tick, positive toward the end of the content; it decays by 2 per
   * tick once no key is held.
   */
  private int    scrollVelocity;
  /**
   * With lastTimeMs, measures the 30 s upload timeout in state 10, leaving out gaps of one second
   * or more between updates.
   */
  private long   elapsedMs;
  private long   lastTimeMs;

  private InfoLoader scoreClient;
  private ApiClient   scoreboard;
  /**
   * Index passed to showDetail, or -1 when none is selected.
   */
  private int              selectedIndex;
  /**
   * Current scoreboard page; -1 means no page exists, which hides the Top10 label and disables its
   * key.
   */
  private int              pageIndex;
  private int              score;
  /**
   * Text already shown above the current message; the send flow appends to it, so it grows as a
   * running transcript.
   */
  private String           promptPrefix;
  private String           message;

  /**
   * Horizontal centers of the three table columns, computed by layoutScoreboard; paint draws with
   * a centered anchor.
   */
  private int     rankX, scoreX, nameX;
  /**
   * Row to draw in yellow, counted from rank 1 as 0; -1 highlights nothing.
   */
  private int     highlightRow;
  /**
   * Score and name pairs: rows[2i] is a score, rows[2i+1] a name, and paint gives rank 1 to the
   * last pair.
   */
  private String[] rows;

  /**
   * Exists only while the phone-number form is shown in state 7; commandAction drops these
   * references after a valid entry.
   */
  private Form      form;
  private TextField phoneField;
  private Command   okCommand;

  /**
   * Guards the one-time handling of the scoreboard fetch result in update's state 9 branch.
   */
  private boolean initialized;

  private TextView textView;
  private GameScreen2 detail;

  /**
   * Whole text resource decoded as UTF-8, shared by all instances; null when loading failed or
   * after clears.
   */
  private static String sourceText;

  private ExitHandler exitHandler;

  static
  {
    Static.regClass(10);
    cinitclone();
  }

  public ScoreCanvas(MIDlet midlet, Display display, int screenWidth, int screenHeight, int leftSoftKey, int rightSoftKey, int keySwap)
  {
    this.midlet = midlet;
    this.display = display;
    this.swapKeys = 0;

    setFullScreenMode(true);
    // Every position, clip and column below derives from this fixed 320 by 240 area.
    this.width = 320;
    this.height = 240;
    this.font = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    // Cast to byte to match the field; for example, a 14 px font gives 18.
    this.lineHeight = (byte) (this.font.getHeight() + 4);

    this.softLeftKey = -6;
    this.softRightKey = -7;
    // -1 marks "no key", "no scroll direction" and "no pointer" in these fields.
    this.pendingKey = -1;
    this.scrollDirection = -1;
    this.pointerX = -1;
    this.pointerY = -1;
    this.pressX = -1;
    this.pressY = -1;
    this.dragThreshold = 10;

    // Must run before showDetail, which reports Error 400 when sourceText is still null.
    loadSourceText();

    textView = new TextView();
    textView.setColor(0x99CCCC);
    // Two palette colors; this class marks error text with %c1% and ordinary text with %c0%,
    // ending each span with %c%.
    textView.setPalette(new int[] {0xFFFF00, 0xFF0000});
    textView.setFont(font);
    textView.setSize(width - 8, viewportHeight);

    scoreClient = new InfoLoader(midlet);
    // -1 marks that no index has been selected yet.
    selectedIndex = -1;

    exitHandler = new ExitHandler(midlet);
    scoreboard = new ApiClient();
    state = 0;
    active = true;

    // Started last, so the canvas fields are fully set before the thread begins.
    UpdateThread updater = new UpdateThread(this);
    updater.start();
  }

  /**
   * Records the screen being replaced before switching, so getPrevious returns what was shown
   * before this canvas.
   */
  private void activate()
  {
      previous = null;
      previous = display.getCurrent();
      display.setCurrent(this);
  }

  /**
   * The viewport leaves out the top and bottom bars plus 8 px of padding; for example, 240 - 36 -
   * 8 gives 196 with an 18 px lineHeight. The text is the resource entry for callIndex with the
   * fetched field appended. The state becomes 4 with send and cancel labels, or 3 with only the
   * back label when the text is missing. Error 400 means no resource text was loaded, and Error
   * 401 means no entry was found for the key.
   */
  public final void showDetail(int callIndex, GameScreen2 scr2)
  {
    this.selectedIndex = callIndex;
    this.detail = scr2;

    viewportHeight = height - (lineHeight << 1) - 8;
    textView.setSize(width - 8, viewportHeight);
    promptPrefix = "> ";

    if (sourceText != null)
    {
      // The key is a fixed prefix followed by the call index; lookupText returns an empty string
      // when the resource has no such entry.
      message = lookupText("\u8ba1\u8d39\u70b9_\u63cf\u8ff0_" + callIndex);
      if (message != "")
      {
        message += scoreClient.fetchField(selectedIndex);

        if (InfoLoader.error != null)
        {
          message = null;
          String errMsg = InfoLoader.error;
          textView.setText(promptPrefix + "%c1%" + errMsg + "%c%");
          prepareBackLabel();
          contentHeight = textView.contentHeight();

          // When text overflows, the view is narrowed by 8 px to leave room for the scrollbar at
          // the right edge. It is then measured again, because narrower wrapping can add lines.
          if (contentHeight > viewportHeight)
          {
            textView.setSize(width - 16, viewportHeight);
            contentHeight = textView.contentHeight();
          }

          scrollOffset = 0;
        }

        prepareSendLabels();
      }
      else
      {
        message = "%c1%Error 401%c%";
        prepareBackLabel();
      }
    }
    else
    {
      message = "%c1%Error 400%c%";
      prepareBackLabel();
    }

    textView.setText(promptPrefix + "%c0%" + message + "%c%");
    contentHeight = textView.contentHeight();

    if (contentHeight > viewportHeight)
    {
      textView.setSize(width - 16, viewportHeight);
      contentHeight = textView.contentHeight();
    }

    scrollOffset = 0;
    activate();
  }

  /**
   * A getFlag value of 0 for the index counts as success.
   */
  public final boolean isSendSuccessful(int callIndex)
  {
    return scoreClient.getFlag(callIndex) == 0;
  }

  public final void loadScores(String[] data)
  {
    scoreboard.setData(data);
  }

  /**
   * The table viewport is set here, before the branches, so a later switch to state 9 uses it.
   * With no page 0 title, the method shows Error 403 in state 8 with pageIndex -1, so the Top10
   * label and key stay off. For a top score, it switches to a phone-number form and sets state 7.
   * paint, handleInput and update have no case for 7, so nothing moves on until commandAction.
   * Otherwise it shows the message in state 8 with Top10 enabled.
   */
  public final void checkRank(int gameType, int points)
  {
    previous = display.getCurrent();
    viewportHeight = height - (lineHeight << 1) - 8;

    if (scoreboard.getTitle(0) == null)
    {
      highlightRow = -1;
      pageIndex = -1;
      display.setCurrent(this);
      promptPrefix = "> ";
      message = "%c1%Error 403%c%";
      textView.setText(promptPrefix + "%c0%" + message + "%c%");
      scrollOffset = 0;
      prepareTop10Labels();
      return;
    }

    pageIndex = 0;
    score = points;

    if (scoreboard.isTopScore(0, points))
    {
      form = new Form("");
      // The field takes at most 11 characters; commandAction accepts only 9 to 11.
      phoneField = new TextField("Nh\u1eadp s\u1ed1 \u0111i\u1ec7n tho\u1ea1i", null, 11, TextField.PHONENUMBER);
      okCommand = new Command("OK", Command.OK, 1);
      form.append("Ch\u00fac m\u1eebng, b\u1ea1n x\u1ebfp trong top 10");
      form.append(phoneField);
      form.addCommand(okCommand);
      form.setCommandListener(this);
      display.setCurrent(form);
      state = 7;
      return;
    }

    display.setCurrent(this);
    promptPrefix = "> ";
    message = "B\u1ea1n ch\u01b0a ph\u00e1 \u0111\u01b0\u1ee3c k\u1ef7 l\u1ee5c, h\u00e3y th\u1eed l\u1ea1i";
    textView.setText(promptPrefix + "%c0%" + message + "%c%");
    scrollOffset = 0;
    prepareTop10Labels();
  }

  /**
   * The table viewport subtracts four line heights: the two bars plus the title and column header
   * rows. Clearing error and initialized lets update's state 9 branch run again once for this
   * fetch. layoutScoreboard runs at once with the rows ApiClient already holds, and update lays
   * them out again when the fetch ends.
   */
  public final void showScoreboard()
  {
    scoreboard.error = null;
    initialized = false;
    viewportHeight = height - (lineHeight << 2) - 8;
    highlightRow = -1;
    pageIndex = 0;

    if (scoreboard.getTitle(pageIndex) == null)
    {
      promptPrefix = "> ";
      pageIndex = -1;
      message = "%c1%Error 403%c%";
      textView.setText(promptPrefix + "%c0%" + message + "%c%");
      prepareTop10Labels();
      scrollOffset = 0;
    }
    else
    {
      scoreboard.requestScores();
      layoutScoreboard();
      state = 9;
    }

    activate();
  }

  /**
   * The whole screen is cleared to black, then the middle band between the top and bottom bars is
   * filled. Anchor 36 is BOTTOM|LEFT, 40 is BOTTOM|RIGHT, 17 is TOP|HCENTER and 33 is
   * BOTTOM|HCENTER, so labels sit 2 px in from the bottom corners.
   */
  public final void paint(Graphics graphics) {
      graphics.setClip(0, 0, width, height);
      graphics.setColor(0x000000);
      graphics.fillRect(0, 0, width, height);
      graphics.setColor(0x336699);
      graphics.fillRect(0, lineHeight, width, height - (lineHeight << 1));
      graphics.setFont(font);
      graphics.setColor(0x99CCCC);

      switch (state)
      {
        case 2:
          drawScrollbar(graphics);
          graphics.setClip(4, lineHeight + 4, width - 8, viewportHeight);
          int startY = lineHeight + 4;
          // Bottom-aligns text taller than the viewport so its end stays in view: with height 240,
          // lineHeight 18 and contentHeight 250, the result is min(22, -32) = -32, so the first 54
          // px lie above the clip.
          int drawY = Math.min(startY, height - lineHeight - 4 - textView.contentHeight());
          textView.paint(graphics, 4, drawY);
          break;

        case 3:
          drawScrollbar(graphics);
          graphics.setClip(4, lineHeight + 4, width - 8, viewportHeight);
          textView.paint(graphics, 4, lineHeight + 4 - scrollOffset);
          graphics.setClip(0, height - lineHeight, width, lineHeight);
          graphics.setColor(0x99CCCC);

          if (swapKeys == 0)
          {
            graphics.drawString("Quay l\u1ea1i game", width - 2, height - 2, 40);
          }
          else
          {
            graphics.drawString("Quay l\u1ea1i game", 2, height - 2, 36);
          }
          break;

        case 4:
          drawScrollbar(graphics);
          graphics.setClip(4, lineHeight + 4, width - 8, viewportHeight);
          textView.paint(graphics, 4, lineHeight + 4 - scrollOffset);
          graphics.setClip(0, height - lineHeight, width, lineHeight);
          graphics.setColor(0x99CCCC);

          if (swapKeys == 0)
          {
            graphics.drawString("G\u1eedi", 2, height - 2, 36);
            graphics.drawString("H\u1ee7y", width - 2, height - 2, 40);
          }
          else
          {
            graphics.drawString("H\u1ee7y", 2, height - 2, 36);
            graphics.drawString("G\u1eedi", width - 2, height - 2, 40);
          }
          break;

        case 5:
          graphics.setClip(4, lineHeight + 4, width - 8, viewportHeight);
          textView.paint(graphics, 4, lineHeight + 4 - scrollOffset);
          drawScrollbar(graphics);
          graphics.setClip(0, height - lineHeight, width, lineHeight);
          graphics.setColor(0x99CCCC);

          if (swapKeys == 0)
          {
            graphics.drawString("k\u1ebft n\u1ed1i", 2, height - 2, 36);
            graphics.drawString("Quay l\u1ea1i game", width - 2, height - 2, 40);
          }
          else
          {
            graphics.drawString("Quay l\u1ea1i game", 2, height - 2, 36);
            graphics.drawString("k\u1ebft n\u1ed1i", width - 2, height - 2, 40);
          }
          break;

        case 8:
          graphics.setClip(4, lineHeight + 4, width - 8, viewportHeight);
          int topY = lineHeight + 4;
          int textY = Math.min(topY, height - lineHeight - 4 - textView.contentHeight());
          textView.paint(graphics, 4, textY);
          graphics.setClip(0, height - lineHeight, width, lineHeight);
          graphics.setColor(0x99CCCC);

          if (swapKeys == 0)
          {
            // Without any page (pageIndex -1), the Top10 label is left out, matching handleInput,
            // which then ignores the left soft key.
            if (pageIndex >= 0)
            {
              graphics.drawString("Top10", 2, height - 2, 36);
            }

            graphics.drawString("Quay l\u1ea1i game", width - 2, height - 2, 40);
          }
          else
          {
            graphics.drawString("Quay l\u1ea1i game", 2, height - 2, 36);

            if (pageIndex >= 0)
            {
              graphics.drawString("Top10", width - 2, height - 2, 40);
            }
          }
          break;

        case 9:
          // The table and its header rules are 8 px narrower when a scrollbar is drawn.
          int boxW = width - 8;

          if (contentHeight > viewportHeight)
          {
            boxW = width - 16;
          }

          graphics.setClip(4, lineHeight + 4, width - 8, viewportHeight);
          graphics.setColor(0xFFFF00);
          graphics.drawString(scoreboard.getTitle(pageIndex), width >> 1, lineHeight + 4 + 1, 17);
          int headerY = lineHeight + 4 + lineHeight;
          graphics.setColor(0x99CCCC);
          graphics.fillRect(4, headerY, boxW, 1);
          graphics.setColor(0xFFFF00);
          graphics.drawString("X\u1ebfp h\u1ea1ng", rankX, headerY + 1, 17);
          graphics.drawString("Th\u00e0nh t\u00edch", scoreX, headerY + 1, 17);
          graphics.drawString("T\u00ean", nameX, headerY + 1, 17);
          graphics.setColor(0x99CCCC);
          graphics.fillRect(4, headerY + lineHeight, boxW, 1);
          // Only the data rows scroll; the title and header were drawn before the offset is
          // applied.
          headerY -= scrollOffset;
          // This clip starts below the title and header rows, so scrolled rows cannot cover them.
          graphics.setClip(4, lineHeight + 4 + (lineHeight << 1), width - 8, viewportHeight);

          if (rows != null)
          {
            int rowCount = rows.length >> 1;

            // Walks the pairs from the end, so the last pair is drawn first as rank 1. For
            // example, with 10 rows, i = 9 gives rank 1 and rowIndex 0, which is what highlightRow
            // counts.
            for (int i = rowCount - 1; i >= 0; --i)
            {
              headerY += lineHeight;
              int rowIndex = rowCount - 1 - i;

              if (rowIndex == highlightRow)
              {
                graphics.setColor(0xFFFF00);
              }
              else
              {
                graphics.setColor(0x99CCCC);
              }

              // Rows with no score are skipped but still take their line, so the ranks below keep
              // their places.
              if (rows[i << 1] != null)
              {
                graphics.drawString((rowCount - i) + "", rankX, headerY + 1, 17);
                graphics.drawString(rows[i << 1], scoreX, headerY + 1, 17);

                if (rows[(i << 1) + 1] != null)
                {
                  graphics.drawString(rows[(i << 1) + 1], nameX, headerY + 1, 17);
                }
              }
            }
          }

          drawScrollbar(graphics);
          graphics.setClip(0, height - lineHeight, width, lineHeight);
          graphics.setColor(0x99CCCC);
          String pageStr;

          if (scoreboard.getPageCount() > 1)
          {
            graphics.setColor(0x99CCCC);
            pageStr = (pageIndex + 1) + "/" + scoreboard.getPageCount();
            graphics.drawString(pageStr, width >> 1, height - 2, 33);
          }

          if (swapKeys == 0)
          {
            graphics.drawString("Quay l\u1ea1i game", width - 2, height - 2, 40);
          }
          else
          {
            graphics.drawString("Quay l\u1ea1i game", 2, height - 2, 36);
          }
          break;
 
        case 10: 
          drawScrollbar(graphics);
          graphics.setClip(4, lineHeight + 4, width - 8, viewportHeight);
          textView.paint(graphics, 4, lineHeight + 4 - scrollOffset);
          break;

        default:
        break;
      }
  }

  /**
   * Soft keys are kept as raw codes because they have no game action; every other key is stored as
   * its game action, which handleInput compares against.
   */
  public final void keyPressed(int keyCode)
  {
    if (keyCode == softLeftKey || keyCode == softRightKey)
    {
      pendingKey = keyCode;
    }
    else
    {
      pendingKey = getGameAction(keyCode);
    }
  }

  /**
   * Stops scrolling only when the released key is the one that set the direction; a velocity of -1
   * is brought back to 0 on the next updateScroll tick.
   */
  public final void keyReleased(int keyCode)
  {
    if (keyCode != softLeftKey && keyCode != softRightKey)
    {
      keyCode = getGameAction(keyCode);
    }

    if (keyCode == scrollDirection)
    {
      scrollDirection = -1;
      scrollVelocity = -1;
    }
  }

  public final void pointerDragged(int x, int y)
  {
    pointerX = x;
    pointerY = y;
  }
  
  /**
   * A tap in the bottom bar counts as a soft key when it falls within the label's width plus 8 px
   * of either end; with swapKeys set, the ends are swapped. The position is always recorded as a
   * drag start, even for a bar tap.
   */
  public final void pointerPressed(int x, int y) {
      if (y >= height - lineHeight) {
          if (x <= leftLabelWidth + 8) {
              if (swapKeys != 0) {
                  pendingKey = softRightKey;
              } else {
                  pendingKey = softLeftKey;
              }
          } else if (x >= width - rightLabelWidth - 8) {
              if (swapKeys == 0) {
                  pendingKey = softRightKey;
              } else {
                  pendingKey = softLeftKey;
              }
          }
      }
      pointerX = x;
      pointerY = y;
      pressX = x;
      pressY = y;
  }

  public final void pointerReleased(int x, int y) {
      if (contentHeight > viewportHeight) {
          // Subtraction binds tighter than the shift, so this doubles the movement handleDrag had
          // not yet applied. For example, pressY 100 and pointerY 90 give 20, which updateScroll
          // decays to 18, 16 and so on down to 2, scrolling 90 px in all.
          scrollVelocity = pressY - pointerY << 1;
      }
      pointerX = pointerY = pressX = pressY = -1;
      scrollDirection = -1;
  }

  /**
   * The track is bottom-aligned 4 px above the bottom bar, so its top matches the top of the
   * scroll area for either viewport height. The thumb starts at scrollOffset * viewport / content
   * and is viewport² / content + 1 px long. For example, with viewport 160, content 320 and offset
   * 80, it starts 40 px down and is 81 px long.
   */
  private void drawScrollbar(Graphics graphics) {
      if (contentHeight <= viewportHeight) {
          return;
      }

      graphics.setClip(0, 0, width, height);
      graphics.setColor(0x99CCCC);
      graphics.drawRect(width - 8, height - lineHeight - 4 - viewportHeight, 4, viewportHeight);
      graphics.fillRect(width - 8, (height - lineHeight - 4 - viewportHeight) + (scrollOffset * viewportHeight) / contentHeight,
          4, viewportHeight * viewportHeight / contentHeight + 1);
  }

  /**
   * The first pass counts bytes so the array can be sized exactly. Any exception, including the
   * null stream for a missing resource, leaves sourceText null.
   */
  private void loadSourceText() {
      int length = 0;
      byte[] data = null;
      sourceText = null;

      try {
          // first pass only counts the bytes of the resource
          InputStream sizeStream = getClass().getResourceAsStream("/soco.bin");
          while (sizeStream.read() != -1) {
              length++;
          }
          sizeStream.close();

          data = new byte[length];
          InputStream dataStream = getClass().getResourceAsStream("/soco.bin");
          dataStream.read(data);
          dataStream.close();
          sourceText = new String(data, "UTF-8");
      } catch (Exception ex) {
      }
  }

  /**
   * The value starts one character after the first occurrence of the key, so a separator is
   * skipped, and it runs to the next CRLF or to the end. For example, with the text
   * "k1=abc\r\nk2=x", key "k1" gives "abc". Null text, a null key, a missing key or an empty value
   * all give "".
   */
  public static String lookupText(String key) {
      int startIndex = 0;
      int endIndex = 0;

      if (sourceText != null && key != null) {
          startIndex = sourceText.indexOf(key);

          if (startIndex < 0) {
              return "";
          }

          startIndex += key.length() + 1;
          endIndex = sourceText.indexOf("\r\n", startIndex);

          // indexOf returns -1 when no CRLF follows, so the value runs to the end of the text.
          if (endIndex <= 0) {
              endIndex = sourceText.length();
          }

          if (startIndex == endIndex) {
              return "";
          }

          return sourceText.substring(startIndex, endIndex).trim();
      }

      return "";
  }

  /**
   * A held key scrolls one lineHeight per tick. Without a held key, leftover velocity decays by 2
   * per tick toward 0, and the decay happens before the step is applied. The offset is clamped at
   * 0 at the top and at contentHeight - viewportHeight at the bottom.
   */
  private void updateScroll() {
      if (scrollDirection == UP) {
          scrollVelocity = -lineHeight;
      } else if (scrollDirection == DOWN) {
          scrollVelocity = lineHeight;
      } else if (scrollVelocity > 0) {
          scrollVelocity = Math.max(0, scrollVelocity - 2);
      } else if (scrollVelocity < 0) {
          scrollVelocity = Math.min(0, scrollVelocity + 2);
      }

      if (scrollVelocity < 0) {
          scrollOffset = Math.max(0, scrollOffset + scrollVelocity);
      } else if (scrollVelocity > 0) {
          scrollOffset = Math.min(contentHeight - viewportHeight, scrollOffset + scrollVelocity);
      }
  }

  /**
   * Vertical-dominant motion scrolls with the finger, so moving up by 12 px adds 12 to
   * scrollOffset, within bounds. After each step the anchor moves to the pointer, so the next call
   * applies only new movement. Setting elapsedMs to lastTimeMs here is the only place a drag
   * touches the timing fields.
   */
  private void handleDrag() {
      if (pointerX != pressX || pointerY != pressY) {
          if (pressX < 0) {
              return;
          }

          if (Math.abs(pressY - pointerY) > Math.abs(pressX - pointerX)) {
              if (contentHeight <= viewportHeight) {
                  return;
              }

              if (pointerY < pressY) {
                  scrollOffset = Math.min(contentHeight - viewportHeight, scrollOffset + pressY - pointerY);
              } else if (pointerY > pressY) {
                  scrollOffset = Math.max(0, scrollOffset + pressY - pointerY);
              }

              elapsedMs = lastTimeMs;
              pressX = pointerX;
              pressY = pointerY;
          } else if (Math.abs(pressX - pointerX) >= dragThreshold) {
              // a horizontal swipe acts like the left/right game keys
              if (pointerX < pressX) {
                  pendingKey = LEFT;
              } else {
                  pendingKey = RIGHT;
              }

              // Setting pressX to -1 ends this drag, so one swipe yields exactly one LEFT or RIGHT
              // until the next press.
              pressX = -1;
          }
      }
  }

  /**
   * Each of these helpers measures the label widths that pointerPressed uses as tap zones and then
   * sets the state that paint draws with those labels. This one sets state 3, with only the back
   * label on the right, or on the left when swapKeys is set.
   */
  private void prepareBackLabel() {
      if (swapKeys == 0) {
          rightLabelWidth = font.stringWidth("Quay l\u1ea1i game");
      } else {
          leftLabelWidth = font.stringWidth("Quay l\u1ea1i game");
      }

      state = 3; 
  }

  private void prepareSendLabels() {
      if (swapKeys == 0) {
          leftLabelWidth = font.stringWidth("G\u1eedi");
          rightLabelWidth = font.stringWidth("H\u1ee7y");
      } else {
          leftLabelWidth = font.stringWidth("H\u1ee7y");
          rightLabelWidth = font.stringWidth("G\u1eedi");
      }

      state = 4; 
  }

  private void prepareTop10Labels() {
      if (swapKeys == 0) {
          leftLabelWidth = font.stringWidth("Top10");
          rightLabelWidth = font.stringWidth("Quay l\u1ea1i game");
      } else {
          leftLabelWidth = font.stringWidth("Quay l\u1ea1i game");
          rightLabelWidth = font.stringWidth("Top10");
      }

      state = 8;
  }

  /**
   * A valid number (9 to 11 characters) is added locally through addScore, which returns the row
   * to highlight. The screen then moves to state 10 with the upload text, whose viewport subtracts
   * three line heights. The form is emptied and released before this canvas becomes current again.
   * An invalid number relabels the field and clears it, leaving the form in place.
   */
  public final void commandAction(Command command, Displayable displayable) {
      if (command == okCommand) {
          String phone = phoneField.getString();

          if (phone != null && phone.length() >= 9 && phone.length() <= 11) {
              highlightRow = scoreboard.addScore(phone, score);
              promptPrefix = "> ";
              message = "Ch\u00fac m\u1eebng, b\u1ea1n x\u1ebfp trong top 10";
              textView.setText(promptPrefix + "%c0%" + message + "%c%");
              scrollOffset = 0;
              promptPrefix = "> ";
              message = "\u0110ang upload...";
              textView.setText(promptPrefix + "%c0%" + message + "%c%");
              viewportHeight = height - (lineHeight * 3) - 8;
              // The timeout clock of state 10 starts again from zero for each upload.
              elapsedMs = lastTimeMs = 0;
              state = 10;
              contentHeight = textView.contentHeight();

              if (contentHeight > viewportHeight) {
                  textView.setSize(width - 16, viewportHeight);
                  contentHeight = textView.contentHeight();
              }

              scrollOffset = 0;
              form.deleteAll();
              phoneField = null;
              form = null;
              okCommand = null;
              display.setCurrent(this);
          } else {
              phoneField.setLabel("H\u00e3y nh\u1eadp s\u1ed1 \u0111i\u1ec7n tho\u1ea1i c\u1ee7a b\u1ea1n");
              phoneField.delete(0, phone.length());
          }
      }
  }

  /**
   * Each column is as wide as the widest of its header and its entries. The rank column is sized
   * from the numbers 1 to n. The 8 px reserve grows to 16 when the rows overflow and a scrollbar
   * is drawn. Each X value is a column center, because paint draws with a centered anchor.
   * Continuing the example below, with a 61 px gap, rankX is 29, scoreX is 145 and nameX is 276.
   * The label widths are set as in prepareTop10Labels, but the state is left to the caller.
   */
  private void layoutScoreboard() {
      int rankWidth = font.stringWidth("X\u1ebfp h\u1ea1ng");
      int scoreWidth = font.stringWidth("Th\u00e0nh t\u00edch");
      int nameWidth = font.stringWidth("T\u00ean");
      int reservedWidth = 8;
      int columnGap = 0;

      rows = scoreboard.getRows();
      // Each pair is one row, so 20 entries give 10 rows; with an 18 px lineHeight, that is 180
      // px.
      contentHeight = (rows.length >> 1) * lineHeight;

      if (contentHeight > viewportHeight) {
          reservedWidth = 16;
      }

      //----------- rank
      for (int i = rows.length >> 1; i > 0; --i) {
          rankWidth = Math.max(rankWidth, font.stringWidth(i + ""));
      }

      //------------ score
      for (int i = rows.length - 2; i >= 0; i -= 2) {
          if (rows[i] != null) {
              scoreWidth = Math.max(scoreWidth, font.stringWidth(rows[i]));
          }
      }
      
      //-------------- name
      for (int i = rows.length - 1; i >= 0; i -= 2) {
          if (rows[i] != null) {
              nameWidth = Math.max(nameWidth, font.stringWidth(rows[i]));
          }
      }

      // The shift applies to the whole difference, so the spare width is split into two equal
      // gaps, with at least 2 px each. Example: width 320, reservedWidth 8, column widths 50, 60
      // and 80 leave 122 px, so each gap is 61.
      columnGap = Math.max(2, width - reservedWidth - rankWidth - scoreWidth - nameWidth >> 1);
      rankX = 4 + (rankWidth >> 1);
      scoreX = 4 + rankWidth + columnGap + (scoreWidth >> 1);
      nameX = 4 + rankWidth + scoreWidth + (columnGap << 1) + (nameWidth >> 1);
      scrollOffset = 0;

      if (swapKeys == 0) {
          leftLabelWidth = font.stringWidth("Top10");
          rightLabelWidth = font.stringWidth("Quay l\u1ea1i game");
      } else {
          leftLabelWidth = font.stringWidth("Quay l\u1ea1i game");
          rightLabelWidth = font.stringWidth("Top10");
      }
  }

  public static boolean isActive(ScoreCanvas canvas) {
      return canvas.active;
  }

  public static byte getState(ScoreCanvas canvas) {
      return canvas.state;
  }

  public static int getSelectedIndex(ScoreCanvas canvas) {
      return canvas.selectedIndex;
  }

  public static InfoLoader getScoreClient(ScoreCanvas canvas) {
      return canvas.scoreClient;
  }

  public static GameScreen2 getDetail(ScoreCanvas canvas) {
      return canvas.detail;
  }

  /**
   * Sets -1, the same "no selection" value the constructor uses.
   */
  public static void clearSelectedIndex(ScoreCanvas canvas, int index) {
      canvas.selectedIndex = -1;
  }

  /**
   * Puts the canvas back to state 0, for which paint draws only the background and update does
   * nothing.
   */
  public static void resetState(ScoreCanvas canvas, byte value) {
      canvas.state = 0;
  }

  public static Display getDisplay(ScoreCanvas canvas) {
      return canvas.display;
  }

  public static Displayable getPrevious(ScoreCanvas canvas) {
      return canvas.previous;
  }

  /**
   * Acts on the key or swipe recorded since the last call and then clears pendingKey, so each
   * press acts once. In every state that handles it, the right soft key moves to state 1. UP or
   * DOWN only starts scrolling when the content overflows. handleDrag runs first in states 3, 4, 5
   * and 9, so pointer scrolling and swipes are applied before the key checks.
   */
  public static void handleInput(ScoreCanvas canvas) {
      switch (canvas.state) {
          case 3:
              canvas.handleDrag();
              if (canvas.pendingKey == canvas.softRightKey) {
                  canvas.state = 1;
                  break;
              }
              if (canvas.contentHeight > canvas.viewportHeight) {
                  if (canvas.pendingKey == KEY_NUM2 || canvas.pendingKey == UP) {
                      canvas.scrollDirection = UP;
                  } else if (canvas.pendingKey == KEY_NUM8 || canvas.pendingKey == DOWN) {
                      canvas.scrollDirection = DOWN;
                  }
              }
              break;

          case 4:
              canvas.handleDrag();
              if (canvas.pendingKey == canvas.softLeftKey) {
                  // Starts the fetch for the selected index and moves the current message into the
                  // transcript, separated by %n%. State 2 then waits in update for the fetch to
                  // end.
                  canvas.scoreClient.startFetch(canvas.selectedIndex);
                  canvas.promptPrefix = canvas.promptPrefix + canvas.message + "%n%> ";
                  canvas.message = null;
                  canvas.message = "\u0110ang g\u1eedi";
                  canvas.textView.setText(canvas.promptPrefix + "%c0%" + canvas.message + "%c%");
                  canvas.state = 2;
                  break;
              }
              if (canvas.pendingKey == canvas.softRightKey) {
                  canvas.state = 1;
                  break;
              }
              if (canvas.contentHeight > canvas.viewportHeight) {
                  if (canvas.pendingKey == 50 || canvas.pendingKey == 1) {
                      canvas.scrollDirection = 1;
                  } else if (canvas.pendingKey == 56 || canvas.pendingKey == 6) {
                      canvas.scrollDirection = 6;
                  }
              }
              break;

          case 5:
              canvas.handleDrag();
              if (canvas.pendingKey == canvas.softLeftKey) {
                  // Connects through ExitHandler and then ends the MIDlet.
                  canvas.exitHandler.connect();
                  canvas.midlet.notifyDestroyed();
                  break;
              }
              if (canvas.pendingKey == canvas.softRightKey) {
                  canvas.state = 1;
                  break;
              }
              if (canvas.contentHeight > canvas.viewportHeight) {
                  if (canvas.pendingKey == KEY_NUM2 || canvas.pendingKey == UP) {
                      canvas.scrollDirection = UP;
                  } else if (canvas.pendingKey == KEY_NUM8 || canvas.pendingKey == DOWN) {
                      canvas.scrollDirection = DOWN;
                  }
              }
              break;

          case 8:
              // The left soft key opens the table only when a page exists; it reuses the rows
              // already held without starting a new fetch.
              if (canvas.pendingKey == canvas.softLeftKey && canvas.pageIndex >= 0) {
                  canvas.viewportHeight = canvas.height - (canvas.lineHeight << 2) - 8;
                  canvas.layoutScoreboard();
                  canvas.state = 9;
                  break;
              }
              if (canvas.pendingKey == canvas.softRightKey) {
                  canvas.state = 1;
              }
              break;

          case 9:
              canvas.handleDrag();
              // A swipe in handleDrag produces LEFT or RIGHT, and handleDrag runs first, so a swipe
              // turns the page in this same call.
              if (canvas.pendingKey != KEY_NUM6 && canvas.pendingKey != RIGHT && canvas.pendingKey != KEY_NUM4 && canvas.pendingKey != LEFT) {
                  if (canvas.pendingKey == canvas.softRightKey) {
                      canvas.state = 1;
                      break;
                  }
                  if (canvas.contentHeight > canvas.viewportHeight) {
                      if (canvas.pendingKey == KEY_NUM2 || canvas.pendingKey == UP) {
                          canvas.scrollDirection = UP;
                      } else if (canvas.pendingKey == KEY_NUM8 || canvas.pendingKey == DOWN) {
                          canvas.scrollDirection = DOWN;
                      }
                  }
                  break;
              }
              // left/right switch between the scoreboard pages
              if (canvas.scoreboard.getPageCount() > 1) {
                  if (canvas.pendingKey == KEY_NUM6 || canvas.pendingKey == RIGHT) {
                      // Pages wrap both ways: with 3 pages, RIGHT from page 2 goes to page 0, and
                      // LEFT from page 0 adds 3 - 1 before the modulo, giving page 2 without a
                      // negative remainder.
                      canvas.pageIndex = (canvas.pageIndex + 1) % canvas.scoreboard.getPageCount();
                  } else if (canvas.pendingKey == KEY_NUM4 || canvas.pendingKey == LEFT) {
                      canvas.pageIndex = (canvas.pageIndex + canvas.scoreboard.getPageCount() - 1) % canvas.scoreboard.getPageCount();
                  }
                  canvas.highlightRow = -1;
                  canvas.layoutScoreboard();
                  canvas.scrollOffset = 0;
              }
              break;

          default:
              break;
      }

      canvas.pendingKey = -1;
  }

  /**
   * Polls background work once per call, according to the state. State 2 waits for the InfoLoader
   * fetch, states 3 to 5 only scroll, state 9 handles the scoreboard fetch result once, and state
   * 10 waits for the upload or times out after 30 s.
   */
  public static void update(ScoreCanvas canvas) {
      switch (canvas.state) {
          case 2:
              // Nothing changes until the fetch ends. The result is then chosen from
              // InfoLoader.busy and the flag, and cancelFetch runs after each outcome.
              if (!canvas.scoreClient.isFetching()) {
                  if (InfoLoader.busy) {
                      // A flag of 0 ends the exchange with the back label only. Any other flag
                      // appends the fetched field and offers send and cancel again in state 4.
                      if (canvas.scoreClient.getFlag(canvas.selectedIndex) == 0) {
                          canvas.promptPrefix = canvas.promptPrefix + "%c0%\u0110\u00e3 g\u1eedi, quay l\u1ea1i game%c%";
                          canvas.textView.setText(canvas.promptPrefix);
                          canvas.promptPrefix = null;
                          canvas.message = null;
                          canvas.prepareBackLabel();
                      } else {
                          canvas.promptPrefix = canvas.promptPrefix + "G\u1eedi th\u00e0nh c\u00f4ng%n%> ";
                          canvas.message = null;
                          canvas.message = canvas.scoreClient.fetchField(canvas.selectedIndex) + "Ti\u1ebfp t\u1ee5c?";
                          canvas.textView.setText(canvas.promptPrefix + "%c0%" + canvas.message + "%c%");
                          canvas.prepareSendLabels();
                      }
                  } else {
                      canvas.promptPrefix = canvas.promptPrefix + "%c1%Ki\u1ec3m tra l\u1ea1i c\u00fa ph\u00e1p b\u00ean d\u01b0\u1edbi";
                      canvas.textView.setText(canvas.promptPrefix);
                      canvas.promptPrefix = null;
                      canvas.message = null;
                      canvas.prepareBackLabel();
                  }
                  canvas.scoreClient.cancelFetch();
              }
              // Runs on every tick so scrollOffset stays at the end of the transcript. When the
              // state moves on to 3 or 4, which draw using scrollOffset, the view starts where
              // state 2's bottom-aligned view left off.
              canvas.contentHeight = canvas.textView.contentHeight();
              if (canvas.contentHeight > canvas.viewportHeight) {
                  canvas.textView.setSize(canvas.width - 16, canvas.viewportHeight);
                  canvas.contentHeight = canvas.textView.contentHeight();
              }
              canvas.scrollOffset = Math.max(0, canvas.contentHeight - canvas.viewportHeight);
              return;

          case 3:
          case 4:
          case 5:
              canvas.updateScroll();
              return;

          case 9:
              // Runs once per showScoreboard, after ApiClient stops fetching. A success with a
              // page 0 title lays out the new rows. A missing title shows Error 403, and any error
              // text is shown with the back label.
              if (!canvas.initialized && !canvas.scoreboard.fetching) {
                  if (canvas.scoreboard.success) {
                      canvas.viewportHeight = canvas.height - (canvas.lineHeight << 2) - 8;
                      canvas.highlightRow = -1;
                      canvas.pageIndex = 0;
                      if (canvas.scoreboard.getTitle(canvas.pageIndex) == null) {
                          canvas.promptPrefix = "> ";
                          canvas.message = "%c1%Error 403%c%";
                          canvas.textView.setText(canvas.promptPrefix + "%c0%" + canvas.message + "%c%");
                          canvas.prepareBackLabel();
                          canvas.contentHeight = canvas.textView.contentHeight();
                          if (canvas.contentHeight > canvas.viewportHeight) {
                              canvas.textView.setSize(canvas.width - 16, canvas.viewportHeight);
                              canvas.contentHeight = canvas.textView.contentHeight();
                          }
                          canvas.scrollOffset = 0;
                      } else if (canvas.scoreboard.error != null) {
                          canvas.promptPrefix = "> " + canvas.scoreboard.error;
                          canvas.textView.setText(canvas.promptPrefix);
                          canvas.prepareBackLabel();
                          canvas.contentHeight = canvas.textView.contentHeight();
                          if (canvas.contentHeight > canvas.viewportHeight) {
                              canvas.textView.setSize(canvas.width - 16, canvas.viewportHeight);
                              canvas.contentHeight = canvas.textView.contentHeight();
                          }
                          canvas.scrollOffset = 0;
                      } else {
                          canvas.layoutScoreboard();
                      }
                  } else {
                      canvas.promptPrefix = canvas.scoreboard.error;
                      canvas.textView.setText(canvas.promptPrefix);
                      canvas.prepareBackLabel();
                      canvas.contentHeight = canvas.textView.contentHeight();
                      if (canvas.contentHeight > canvas.viewportHeight) {
                          canvas.textView.setSize(canvas.width - 16, canvas.viewportHeight);
                          canvas.contentHeight = canvas.textView.contentHeight();
                      }
                      canvas.scrollOffset = 0;
                  }
                  canvas.initialized = true;
              }
              // Scrolling runs on every tick in state 9, including while the fetch is still
              // running.
              canvas.updateScroll();
              return;

          case 10:
              long previousTime = canvas.lastTimeMs;
              canvas.lastTimeMs = System.currentTimeMillis();
              // long gaps between updates are not counted towards the timeout
              if (canvas.lastTimeMs - previousTime >= 1000L) {
                  canvas.elapsedMs += canvas.lastTimeMs - previousTime;
              }
              if (!canvas.scoreboard.fetching) {
                  canvas.promptPrefix = "> ";
                  // A message from ApiClient replaces the default text in either outcome; the text
                  // is set without an added %c% terminator.
                  if (canvas.scoreboard.success) {
                      if (canvas.scoreboard.message != null) {
                          canvas.message = canvas.scoreboard.message;
                      } else {
                          canvas.message = "%c0%Upload th\u00e0nh c\u00f4ng, quay l\u1ea1i game%c%";
                      }
                      canvas.prepareTop10Labels();
                      // Top10 shows the answer's table as it is, with the uploaded row lit.
                      canvas.highlightRow = canvas.scoreboard.uploadedRow();
                      // Marking the result as handled makes update's state 9 branch skip its
                      // one-time reset when Top10 opens the table, so highlightRow survives.
                      canvas.initialized = true;
                  } else {
                      if (canvas.scoreboard.message != null) {
                          canvas.message = canvas.scoreboard.message;
                      } else {
                          canvas.message = "%c1%Ki\u1ec3m tra l\u1ea1i c\u00fa ph\u00e1p b\u00ean d\u01b0\u1edbi";
                      }
                      canvas.prepareBackLabel();
                  }
                  canvas.textView.setText(canvas.promptPrefix + canvas.message);
                  canvas.contentHeight = canvas.textView.contentHeight();
                  if (canvas.contentHeight > canvas.viewportHeight) {
                      canvas.textView.setSize(canvas.width - 16, canvas.viewportHeight);
                      canvas.contentHeight = canvas.textView.contentHeight();
                  }
                  canvas.scrollOffset = 0;
                  return;
              }
              // The timeout switches to the back label (state 3).
              if (canvas.lastTimeMs - canvas.elapsedMs >= 30000L) {
                  canvas.promptPrefix = canvas.promptPrefix + "%c1%K\u1ebft n\u1ed1i gi\u00e1n \u0111o\u1ea1n, h\u00e3y ki\u1ec3m tra m\u1ea1ng%c%";
                  canvas.textView.setText(canvas.promptPrefix);
                  canvas.promptPrefix = null;
                  canvas.message = null;
                  canvas.prepareBackLabel();
              }
              break;

          default:
              break;
      }
  }

  public static void cinitclone() {}

  /**
   * After this, lookupText returns "" and showDetail reports Error 400 until the resource is
   * loaded again.
   */
  public static void clears() {
      sourceText = null;
  }
}
