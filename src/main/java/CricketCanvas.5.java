import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CricketCanvas extends Canvas
  implements Runnable
{

  private static GameMidlet midlet;

  private static int screenState;

  public static Graphics bufferGraphics;
  public static int fieldLength = 287;
  public static byte mapHeight = 60;
  public static byte[][] tileMap = new byte[mapWidth][mapHeight];
  // horizontal centre of the map in pixels (16 px tiles)
  public static final int CTR = mapWidth * 16 >> 1;
  public static int frameCount = 0;
  public static int[][] pitchFielders = new int[9][6];
  public static int ballsBowled2;
  public static int animPhase;
  public static int animStep;
  public static boolean ballInPlay;
  public static int difficulty = 2;
  public static int animFrame = 27;
  public static int animationId = 51;
  public static int gapSize = 10;
  public static int cloudX1 = 0;
  public static int cloudX2 = 220 + 4 * gapSize;
  public static int cloudX3 = 440 + 8 * gapSize;
  public static int ballCount;
  public static int menuBottomY;
  public static int menuHeight;
  public static int itemHeight = 32;
  public static int buttonHeight = 70;
  public static Image buttonImage;
  public static Image hintImageLeft;
  public static Image bgImage;
  public static int[] teamIndices;
  public static int[][] bowlingStyles = { { 1, 2, 3 }, { 1, 3 }, { 2, 3 }, { 3 } };
  public static int[] bowlingOrder2;
  public static int[][] bowlingOrder = { { 0 }, { 1, 0 }, { 2, 0 }, { 2, 1, 0 }, { 2 } };
  public static int[] bowlingStyle;
  public static int[][] chaseSequence = { { 0, 1, 2, 3, 4, 5 }, { 0 }, { 4, 5 }, { 2, 3, 4 }, { 0, 1, 2, 3, 4, 5 }, { 4, 5 }, { 2, 3, 4 },
      { 0, 1, 2, 3, 4 }, { 5 }, { 2, 3, 4, 5 }, { 0, 2, 3, 4, 5 } };
  public static int ballIndex;
  public static int currentLevel;
  public static int[][] fielderslocation;
  public static int ballSpeed = 0;
  public static boolean ballDeadFlag;
  public static int[] pathX = new int[3];
  public static int[] pathY = new int[3];
  public static int[] checkpointX = new int[3];
  public static int[] checkpointY = new int[3];
  public static int currentBatter = 1;
  public static int[][] leaderboardName2;
  public static int[][] leaderboardX;
  public static int[][] leaderboardScoreX;
  public static int[][] leaderboardScoreY;
  public static int[][] leaderboardGap;
  public static int[] shotType;
  public static int cameraX2, cameraY;
  public static Image boundaryImage;
  public static Image cursorImage;
  public static Image skyImage;
  public static Image logoImage;
  public static Image bandImage;
  public static Image countryImageA;
  public static Image countryImageB;
  public static Image groundTileImage;
  public static Image cloudImage;
  public static int cursor;
  public static byte batPowerLevel;
  public static int ballCountdown;
  public static int ballDelay;
  public static int openingBatter;
  public static int animCode;
  public static int batterEnergy;
  public static int batterMood;
  public static int gameMode;
  public static int altCursor;
  public static int runsScored;
  public static int bonusDelay;
  public static int mirrorFlag;
  public static int[] ballPosition;
  private static String[][] menuLabels;
  private static int[][] hudPositions;
  private static Image[] hudIcons;
  private static int[][] hudOffsets;
  public static byte messageKind;

  private static void drawGroundTiles(Graphics graphics) {
    graphics.drawImage(CricketCanvas.skyImage, 0, 0, 20);
    int h = groundTileImage.getHeight();
    // Tiles are stacked until y passes 240. A tile image of height 0 would never advance y.
    for (int y = 0; y <= 240; y += h)
      graphics.drawImage(groundTileImage, 0, y, 20);
  }

  private static void drawScene(Graphics graphics) {
    drawGroundTiles(graphics);

    if ((screenState == 3) || (screenState == 10) || (screenState == 5) || (screenState == 4) || (screenState == 11) || (screenState == 7))
    {
      for (int k3 = 0; k3 < menuLabels[1].length; k3++)
        graphics.drawImage(k3 == cursor ? countryImageB : countryImageA, 0, hudPositions[1][1] - 2 + (k3 * hudPositions[1][3]), 20);
      graphics.setColor(0);
      graphics.fillRect(0, 169, 320, 68);
      graphics.setColor(102, 199, 255);
      graphics.drawLine(0, 168, 320, 168);
      graphics.drawLine(0, 240 - boundaryImage.getHeight() - 2, 320, 240 - boundaryImage.getHeight() - 2);
      int i = 0;
      // The cloud image is drawn in four 55 px slices, each clipped and spaced by gapSize. One
      // cloud spans 4 * (55 + gapSize), which is 260 px with gapSize 10 and matches the start
      // spacing of the three clouds.
      for (int l4 = 0; l4 < 4; l4++) {
        graphics.setClip(cloudX1 + i, 174, 55, 44);
        graphics.drawImage(cloudImage, cloudX1 + i - l4 * 55, 174, 0);
        graphics.setClip(cloudX2 + i, 174, 55, 44);
        graphics.drawImage(cloudImage, cloudX2 + i - (l4 * 55), 174, 0);
        graphics.setClip(cloudX3 + i, 174, 55, 44);
        graphics.drawImage(cloudImage, cloudX3 + i - (l4 * 55), 174, 0);
        i += (55 + gapSize);
      }
      // The clip is reset so later drawing is not confined to the last cloud slice.
      graphics.setClip(0, 0, 320, 240);
      // A cloud wholly off the left edge moves one spacing behind the cloud that trails it, so the
      // three keep cycling.
      if (cloudX1 <= -(cloudImage.getWidth() + 4 * gapSize))
        cloudX1 = (cloudX3 + 220 + 4 * gapSize);
      if (cloudX2 <= -(cloudImage.getWidth() + 4 * gapSize))
        cloudX2 = (cloudX1 + 220 + 4 * gapSize);
      if (cloudX3 <= -(cloudImage.getWidth() + 4 * gapSize))
        cloudX3 = (cloudX2 + 220 + 4 * gapSize);

      cloudX1--;
      cloudX2--;
      cloudX3--;
    }
    if ((screenState == 11) && (gameMode == 3) && (runsScored == 1))
      graphics.drawImage(cursorImage, 0, 0 + hudPositions[1][1] - 2 + altCursor * 12, 20);

    graphics.drawImage(boundaryImage, 0, 0, 20);
    graphics.drawImage(boundaryImage, 0, 227, 20);
  }

  private static void drawScreen(Graphics graphics) {
    if (screenState != 0)
      graphics.setColor(0);
    else
      graphics.setColor(255, 255, 255);
    graphics.fillRect(0, 0, 320, 240);

    // The splash state uses a white background and the logo; every other state clears to black.
    if (screenState == 0) {
      graphics.drawImage(logoImage, 160, 120, 3);
      drawHud(graphics);
    }
    try
    {
      if (hudIcons != null) {
        for (int k = 0; k < hudIcons.length; k++) {
          if (screenState == 2) {
            graphics.drawImage(skyImage, 0, 0, 20);
            graphics.drawImage(bandImage, 0, 0, 20);
            int y = hudOffsets[k][1];
            graphics.drawImage(hudIcons[k], hudOffsets[k][0], y, hudOffsets[k][2]);
          }
        }
      }
    }
    catch (Exception e) {
      System.out.println("drawMenu Img  " + e);
    }
    if ((screenState == 11) || (screenState == 3) || (screenState == 4) || (screenState == 5) || (screenState == 13) || (screenState == 10) || (screenState == 8) || (screenState == 7))
    {
      drawScene(graphics);

      if (screenState == 5) {
        graphics.setColor(251, 252, 252);
        graphics.fillRect(1, 118 + itemHeight, 317, 11);
        graphics.setColor(134, 190, 254);
        graphics.drawRect(1, 118 + itemHeight, 317, 11);
        String scroll = "";
        if (cursor == 0) {
          scroll = "Bat Your Way To Victory By Chasing The Score Set By The Opposing Team. Select A Country And Start Chasing The Score. Achieve The Target Within 5 Overs.";
        }
        else if (cursor == 1) {
          scroll = "Are You Up To The Challenge? Pick Up Your Side, Decide Upon Your Opponent And Select The Number Of Over You Want To Play For.";
        }
        else if (cursor == 2) {
          scroll = "Pick A Team And Compete Against The Top 2 Teams For The Coveted Top Place In The KNOCK OUT LEAGUE. Achieve The Target Within 5 Overs.";
        }

        // two copies of the text scroll one after the other
        if (menuBottomY == 0) {
          // Each copy moves 2 px per frame. Once the first copy passes the cursor-dependent
          // length, the second enters from the right edge. At the larger limit the first resets
          // and menuBottomY swaps which copy leads.
          ballCount -= 2;
          drawText(graphics, scroll, 320 + ballCount, 120 + itemHeight, 0, 0);

          if (ballCount < -(cursor == 0 ? 980 : cursor == 1 ? 830 : 900)) {
            menuHeight -= 2;
            drawText(graphics, scroll, 320 + menuHeight, 120 + itemHeight, 0, 0);
          }

          if (ballCount < -(cursor == 1 ? 1030 : 1100)) {
            ballCount = 0;
            menuBottomY = 1;
            menuHeight -= 2;
          }
        }
        else
        {
          menuHeight -= 2;
          drawText(graphics, scroll, 320 + menuHeight, 120 + itemHeight, 0, 0);

          if (menuHeight < -(cursor == 0 ? 980 : cursor == 1 ? 830 : 900)) {
            ballCount -= 2;
            drawText(graphics, scroll, 320 + ballCount, 120 + itemHeight, 0, 0);
          }

          if (menuHeight < -(cursor == 1 ? 1030 : 1100)) {
            menuHeight = 0;
            menuBottomY = 0;
            ballCount -= 2;
          }
        }
      }
    }
    if (menuLabels != null)
    {
      for (int k2 = 0; k2 < menuLabels.length; k2++)
      {
        for (int l2 = 0; l2 < menuLabels[k2].length; l2++) {
          if (screenState != 0)
          {
            int i3 = hudPositions[k2][5];
            int j3 = hudPositions[k2][6];
            int i = hudPositions[k2][0];
            // A row with a single label ignores the line step. hudPositions columns 5 and 6 go to
            // drawText, while the splash state uses column 2 as the drawString anchor.
            drawText(graphics, menuLabels[k2][l2], i, hudPositions[k2][1] + (menuLabels[k2].length == 1 ? 0 : l2 * hudPositions[k2][3]), j3, i3);
          }
          else
          {
            graphics.setColor(0);
            graphics.drawString(menuLabels[k2][l2], hudPositions[k2][0], hudPositions[k2][1] + (menuLabels[k2].length == 1 ? 0 : l2 * hudPositions[k2][3]), hudPositions[k2][2]);
          }
        }
      }
    }
  }

  private static void drawKeyHint(Graphics graphics, int i) {
    // -99 in buttonHeight means a whole hint image is drawn instead of a sprite. Codes 95 and 96
    // restore sprite drawing.
    if ((i == 98) || (i == 97)) {
      buttonHeight = -99;
      buttonImage = hintImageLeft;
    } else if ((i == 95) || (i == 96)) {
      buttonHeight = 70;
    } else if ((i == 99) || (i == 100)) {
      buttonHeight = -99;
      buttonImage = bgImage;
    }

    if (buttonHeight == -99) {
      graphics.drawImage(buttonImage, 0, 0, 0);
    } else {
      drawSprite(graphics, buttonHeight, 8, 0 - cameraX2, 0 - cameraY, (byte)0);
    }
  }

  /**
   * The same roll picks a single firstInnings row. All entries but the last two become
   * teamIndices. The second-to-last indexes bowlingOrder and the last indexes bowlingStyles. For
   * example, a row {a, b, c, 2, 1} gives teamIndices {a, b, c}, bowlingStyle {2, 0} and
   * bowlingOrder2 {1, 3}.
   */
  private static void pickBallSequence() {
    // roll / 100 maps a roll below 100 times the length onto an index into the row.
    int roll = randomRange(0, 100 * chaseSequence[difficulty - 3].length);
    currentLevel = chaseSequence[difficulty - 3][(roll / 100)];
    roll = randomRange(0, 100 * firstInnings[currentLevel].length);

    teamIndices = new int[firstInnings[currentLevel][(roll / 100)].length - 2];

    for (int i = 0; i < teamIndices.length; i++) {
      teamIndices[i] = firstInnings[currentLevel][(roll / 100)][i];
    }
    bowlingStyle = bowlingOrder[firstInnings[currentLevel][(roll / 100)][teamIndices.length]];
    bowlingOrder2 = bowlingStyles[firstInnings[currentLevel][(roll / 100)][(teamIndices.length + 1)]];

    // Each picked list must hold at least one entry, since entry 0 of all three is read at once.
    ballIndex = 0;

    ballSpeed = teamIndices[ballIndex];
    currentBatter = bowlingStyle[ballIndex];
    openingBatter = currentBatter;
    batterEnergy = bowlingOrder2[ballIndex];
  }

  private static void checkMenuTouch()
  {
    // Difficulties 3 to 13 index row difficulty - 3 of the per-level tables, which gives the
    // eleven rows of chaseSequence.
    switch (difficulty)
    {
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    case 10:
    case 11:
    case 12:
    case 13:
      int	k = mirrorFlag == 0 ? leaderboardGap[difficulty - 3].length : leaderboardName2[difficulty - 3].length;
      // Only the first target that contains the ball is used, because the method returns right
      // after it. Edges are inclusive.
      for (int i = 0; i < k; i++)
      {
        int left = mirrorFlag == 0 ? leaderboardGap[difficulty - 3][i] + ballsBowled2 : leaderboardName2[difficulty - 3][i] + ballsBowled2;
        int top = leaderboardX[difficulty - 3][i];
        int right = left + leaderboardScoreX[difficulty - 3][i];
        int bottom;
        if (batterMood == 0)
        {
          bottom = leaderboardX[difficulty - 3][i] + leaderboardScoreY[difficulty - 3][i];
        }
        else
        {
          bottom = leaderboardX[difficulty - 3][i] + leaderboardScoreY[difficulty - 3][i];
        }if ((ballPosition[0] < left) || (ballPosition[0] > right) || (ballPosition[1] < top) || (ballPosition[1] > bottom))
          continue;
        ballDeadFlag = true;
        // pickBallSequence, or the fixed values for difficulty 4, must run before the table
        // lookups below. ballSpeed indexes them and currentBatter sets the arc height.
        if (difficulty == 4) {
          ballSpeed = 0;
          currentBatter = 0;
          batterEnergy = 3;
        } else {
          pickBallSequence();	}
        bonusDelay = 15;
        animPhase = 0;
        animStep = 0;
        int ball_x2;
        if (mirrorFlag == 1){
          // The mirrored target is reflected about the map centre, 2*CTR - x. With CTR 160, x 100
          // becomes 220.
          ball_x2 = CTR + (CTR - shotTimingTable[difficulty - 3][ballSpeed]);	}
        else{
          ball_x2 = shotTimingTable[difficulty - 3][ballSpeed];	}
        int startX = ballPosition[0];
        int startY = ballPosition[1];
        int yEnd = runTimingTable[(difficulty - 3)][ballSpeed];
        switch (difficulty) {
        case 3:
        case 13:
          animCode = mirrorFlag == 1 ? 8 : 6;
          break;
        case 4:
        case 77:
          animCode = 4;
          break;
        case 12:
        case 5:
          animCode = mirrorFlag == 1 ? 10 : 12;
          break;
        case 7:
        case 8:
        case 10:
        case 11:
          animCode = mirrorFlag == 1 ? 6 : 8;
          break;
        case 6:
        case 9:
          animCode = mirrorFlag == 1 ? 12 : 10;
          break;
        }

        // animCode must already be set here, because playShowingAllFielders keeps only fielders
        // whose animCode matches. In state 35 the previous fielder boxes are kept.
        if (screenState != 35) {
          ballCountdown = 3;

          fielderslocation = null;
          fielderslocation = playShowingAllFielders();
        }

        computeBallPath(startX, startY, ball_x2, yEnd);
        ballDelay = 0;
        return;
      }

      break;
    default:
      break;
    }
  }

  /**
   * Column 4 is the fielder size copied from the hit box. The box x passed in, compared with CTR,
   * picks the left-side or right-side animation.
   */
  private static void applyShotResult(int i, int ball_x2) {
    ballSpeed = teamIndices[ballIndex];
    currentBatter = bowlingStyle[ballIndex];

    if (fielderslocation[i][4] == 0)
    {
      // Size-0 boxes act only when both the current and the opening value are 1; otherwise nothing
      // changes.
      if ((currentBatter != openingBatter) || (currentBatter != 1))
        return;
      if (difficulty != 9 && difficulty != 6)
        animationId = (ball_x2 <= CTR) ? 36 : 45;
      else
        animationId = 51;
      batPowerLevel = 2;
      ballInPlay = true;
      animFrame = 112;
      messageKind = 4;
      selectSound(4);
      screenState = 21;
    }
    else if (fielderslocation[i][4] == 1){
      if ((currentBatter == 0) && (openingBatter == 0)){
        int rand = randomRange(0, 200);
        if (rand < 100) {
          animationId = (ball_x2 <= CTR ? 35 : 44);
        }else{
          animationId = (ball_x2 <= CTR ? 34 : 43);
        }
        screenState = 21;	}
      else if ((currentBatter == openingBatter) && (currentBatter == 1)) {
        animationId = (ball_x2 <= CTR ? 36 : 45);
        animFrame = 112;
        messageKind = 4;
        selectSound(4);
        ballInPlay = true;
        batPowerLevel = 2;
        screenState = 21;	}
      else if ((currentBatter == openingBatter) && (currentBatter == 2)) {
        animationId = ball_x2 <= CTR ? (animCode == 10 ? 38 : 33) : (animCode == 12 ? 47 : 42);
        batPowerLevel = 2;
        animFrame = 112;
        messageKind = 4;
        selectSound(4);
        ballInPlay = true;
        screenState = 21;	}
      else {
        int rand = randomRange(0, 200);
        if (rand < 100) {
          animationId = (ball_x2 <= CTR ? 35 : 44);
        }else{
          animationId = (ball_x2 <= CTR ? 34 : 43);	}
        screenState = 21;	}	}
    else if (fielderslocation[i][4] == 2){
      if ((currentBatter == 0) && (openingBatter == 0)) {
        int rand = randomRange(0, 200);
        if (rand < 100) {
          animationId = (ball_x2 <= CTR ? 35 : 44);
        }else{
          animationId = (ball_x2 <= CTR ? 34 : 43);	}
        screenState = 21;
      }
      else if (currentBatter == openingBatter) {
        animationId = ball_x2 <= CTR ? (animCode == 10 ? 38 : 33) : (animCode == 12 ? 47 : 42);
        batPowerLevel = 2;
        animFrame = 112;
        messageKind = 4;
        selectSound(4);
        ballInPlay = true;
        screenState = 21;	}
      else {
        int rand = randomRange(0, 200);
        if (rand < 100) {
          animationId = (ball_x2 <= CTR ? 34 : 43);
        }else{
          animationId = (ball_x2 <= CTR ? 35 : 44);	}
        screenState = 21;	}	}

  }

  /**
   * Touching edges count as overlap because all comparisons are inclusive.
   */
  private static boolean rectsOverlap(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
  {
    if ((y1 + h1 >= y2) && (y1 <= y2 + h2) && (x1 + w1 >= x2) && (x1 <= x2 + w2))
    {
      return true;
    }

    return false;
  }

  private static void checkBallCollisions() {
    int n = fielderslocation.length;

    for (int i = 0; i < n; i++) {
      // Filled boxes come first, so a box whose used column is 0 ends the scan.
      if (fielderslocation[i][5] == 0) {
        break;
      }

      // Shot types 0 and 1 test a 10x10 ball against the whole box. Other types only check that
      // the ball is within 16 px of the box origin on both axes. Every box that is hit is applied,
      // so one call can apply several results.
      if ((shotType[1] == 0) || (shotType[1] == 1))
      {
        boolean flag = false;

        flag = rectsOverlap(ballPosition[7], ballPosition[8], 10, 10, fielderslocation[i][0], fielderslocation[i][1], fielderslocation[i][2], fielderslocation[i][3]);

        if (flag) {
          applyShotResult(i, fielderslocation[i][0]);
        }
      }
      else
      {
        int x = Math.abs(ballPosition[7] - fielderslocation[i][0]);
        int y = Math.abs(ballPosition[8] - fielderslocation[i][1]);

        if (x <= 16) {
          if (y <= 16)
            applyShotResult(i, fielderslocation[i][0]);
        }
        else if ((y <= 16) && (x <= 16))
          applyShotResult(i, fielderslocation[i][0]);
      }
    }
  }

  /**
   * Builds up to six hit boxes as {x, y, width, height, size, used}. Column 3 of a fielder chooses
   * the size: 64x16, 96x16 or 160x32. Column 5 chooses the placement: 0 and 1 give a horizontal
   * strip 32 px above or below, 2 and 3 a vertical strip 32 px to one side. Fielders with other
   * sizes take no slot, and a seventh matching fielder would index past the array.
   */
  private static int[][] playShowingAllFielders()
  {
    int hitBoxCount = 0;
    int[][] boxes = new int[6][6];

    int n = pitchFielders.length;

    for (int i = 0; i < n; i++) {
      if (pitchFielders[i][4] == animCode) {
        if (pitchFielders[i][3] == 0) {
          if (pitchFielders[i][5] == 0)
          {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 16);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 64;
            boxes[hitBoxCount][3] = 16;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 1) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 16);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] + 32);
            boxes[hitBoxCount][2] = 64;
            boxes[hitBoxCount][3] = 16;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 2) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 16);
            boxes[hitBoxCount][2] = 16;
            boxes[hitBoxCount][3] = 64;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 3) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] + 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 16);
            boxes[hitBoxCount][2] = 16;
            boxes[hitBoxCount][3] = 64;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }

          hitBoxCount++;
        }
        else if (pitchFielders[i][3] == 1) {
          if (pitchFielders[i][5] == 0)
          {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 96;
            boxes[hitBoxCount][3] = 16;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 1) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] + 32);
            boxes[hitBoxCount][2] = 96;
            boxes[hitBoxCount][3] = 16;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 2) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 16;
            boxes[hitBoxCount][3] = 96;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 3) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] + 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 16;
            boxes[hitBoxCount][3] = 96;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          hitBoxCount++;
        }
        else if (pitchFielders[i][3] == 2) {
          if (pitchFielders[i][5] == 0)
          {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 48);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 32);
            boxes[hitBoxCount][2] = 160;
            boxes[hitBoxCount][3] = 32;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 1) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 48);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] + 32);
            boxes[hitBoxCount][2] = 160;
            boxes[hitBoxCount][3] = 32;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          else if (pitchFielders[i][5] == 2) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] - 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 48);
            boxes[hitBoxCount][2] = 32;
            boxes[hitBoxCount][3] = 160;
            boxes[hitBoxCount][4] = 1;
          }
          else if (pitchFielders[i][5] == 3) {
            boxes[hitBoxCount][0] = (pitchFielders[i][0] + 32);
            boxes[hitBoxCount][1] = (pitchFielders[i][1] - 48);
            boxes[hitBoxCount][2] = 32;
            boxes[hitBoxCount][3] = 160;
            boxes[hitBoxCount][4] = pitchFielders[i][3];
            boxes[hitBoxCount][5] = 1;
          }
          hitBoxCount++;
        }
      }
    }

    return boxes;
  }

  /**
   * Builds a three-point arc from start to end. The middle point sits at the straight-line
   * midpoint and is then lifted by currentBatter times stepY, so currentBatter 0 gives a flat
   * path.
   */
  private static void computeBallPath(int startX, int startY, int xEnd, int yEnd) {
    int dx = Math.abs(xEnd - startX);
    int dy = Math.abs(yEnd - startY);

    pathX[0] = startX;
    pathY[0] = startY;

    pathX[(pathX.length - 1)] = xEnd;
    pathY[(pathX.length - 1)] = yEnd;
    checkpointX[0] = startX;
    checkpointY[0] = startY;
    checkpointX[(pathX.length - 1)] = xEnd;
    checkpointY[(pathX.length - 1)] = yEnd;

    // Steps are a third of the distance, since pathX has three entries. For startX 0 and xEnd 90,
    // stepX is 30 and the middle x is 30 + 15 = 45, the midpoint. For startY 200 and yEnd 80,
    // stepY is -40, the flat middle y is 200 - 60 = 140, and with currentBatter 2 the lifted y is
    // 140 - 80 = 60.
    int stepX = (pathX[(pathX.length - 1)] - pathX[0]) / pathX.length;
    int stepY = (pathY[(pathY.length - 1)] - pathY[0]) / pathX.length;

    int q = 0;
    boolean f = false;

    // inner points rise by a growing then shrinking height to form an arc
    for (int i = 1; i < pathX.length - 1; i++)
    {
      pathX[i] = (pathX[(i - 1)] + (stepX + (stepX >> 1)));
      checkpointX[i] = pathX[i];

      if (!f) {
        q++;
      }
      checkpointY[i] = (checkpointY[(i - 1)] + (stepY + (stepY >> 1)));
      pathY[i] = (checkpointY[i] - Math.abs(q * currentBatter * stepY));

      if (f) {
        q--;
      }
      // With three points, q reaches 1 on the only inner point. That point gets the full lift, and
      // the flag then stops q growing.
      if (q == pathX.length >> 1) {
        f = true;
      }

    }

    // Motion starts on the first segment of both the lifted path and the flat checkpoint path.
    computeStep(pathX[0], pathY[0], pathX[1], pathY[1], checkpointX[0], checkpointY[0], checkpointX[1], checkpointY[1]);
  }
}
