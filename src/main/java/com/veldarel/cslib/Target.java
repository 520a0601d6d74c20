/*
 * Models one on-screen target (an enemy, a friend or a health pickup) that enters from one of
 * eight preset entry points, moves by a fixed step on each Move call, pauses when it reaches a
 * stop line, and turns back or carries on until it leaves. The constructor loads a sprite only to
 * size the target, then reads its start position, step and exit boundary from the GetSettings row
 * chosen by locationType. While an enemy pauses, one move deals a hit to the player. GetBmps
 * returns scaled sprites from a static cache shared by all targets and keyed by GetID, so an
 * enemy's firing frame gets its own entry.
 */
package com.veldarel.cslib;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.veldarel.cs.R;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;

class Target {
    public static int EnemyType = 0;
    public static int FriendType = 1;
    public static int HPType = 2;
    /**
     * Equals the number of rows in GetSettings, and serves as the radix for the location part of
     * GetID.
     */
    static int maxLocationTypes = 8;
    float x = 0, y = 0;
    int type;
    int locationType;
    int characterType;
    float startingLine;
    /**
     * Bounds nextInt, so characterType is 0, 1 or 2, and each value maps to an enemy sprite.
     */
    int maxCharacterTypes = 3;
    /**
     * Is -1 until the first stop, then counts down from 10 to 0 while the target holds.
     */
    private int holdMoves;
    public boolean isAlive;
    int height, width;
    int xDir, yDir;
    /**
     * Is static, so every Target shares scaled sprite lists keyed by GetID.
     */
    private static Dictionary<Integer, List<Bitmap>> BmpDic = new Hashtable<Integer, List<Bitmap>>();

    public Target(int type, int locationType) {
        this.type = type;
        this.locationType = locationType;
        holdMoves = -1;
        isAlive = true;
        Bitmap Bmp = null;
        if (type == EnemyType) {
            // Only enemies draw a characterType; friends and pickups keep 0, which still gives
            // them distinct IDs through the type term.
            characterType = Global.rd.nextInt(maxCharacterTypes);
            Bmp = GetEnemyDrawableBmp();
        }
        if (type == FriendType)
            Bmp = Global.GetBitmap(R.drawable.friend0);
        if (type == HPType) {
            Bmp = Global.GetBitmap(R.drawable.hp);
            Global.playSound(R.raw.hp_init, 0);
        }
        // type must be one of the three constants and locationType must be 0 to 7, because Bmp's
        // size and a settings row are read unconditionally.
        float[][] Settings = GetSettings(Bmp);
        this.x = Settings[locationType][0];
        this.y = Settings[locationType][1];
        float scale = Settings[locationType][2];
        if (type == HPType)
            scale = scale / 2;
        height = (int) (Bmp.getHeight() * scale);
        width = (int) (Bmp.getWidth() * scale);
        xDir = (int) Settings[locationType][3];
        yDir = (int) Settings[locationType][4];
        // The cast truncates the boundary to a whole pixel before it is stored as a float.
        startingLine = (int) Settings[locationType][5];
    }

    public Point GetTopLeftPosition() {
        Point Re = new Point();
        Re.y = (int) y;
        Re.x = (int) x;
        return Re;
    }

    // Per location: start x, start y, scale, x step, y step, starting line
    private float[][] GetSettings(Bitmap Bmp) {
        // Example, with a 1000x500 canvas and a 100-tall bitmap: row 0 starts at x=1000, y=250
        // with scale 2.5 (250 tall) and steps x by -20. Rows 1 and 2 rise from the bottom by 25
        // per move. Row 3 rises by 10. Rows 4 to 7 step right by 20.
        return new float[][]{{Global.GetCanvasWidth(), Global.GetCanvasHeight() / 2.0f, 1.0f * (Global.GetCanvasHeight() / 2) / Bmp.getHeight(), Global.GetCanvasWidth() * (-1) / 50.0f, 0, 0},
                {Global.GetCanvasWidth() * 3 / 4, Global.GetCanvasHeight(), 1.0f * (Global.GetCanvasHeight() / 2) / Bmp.getHeight(), 0, Global.GetCanvasHeight() * (-1) / 20.0f, Global.GetCanvasHeight()},
                {Global.GetCanvasWidth() * .5f, Global.GetCanvasHeight(), 1.0f * (Global.GetCanvasHeight() / 2) / Bmp.getHeight(), 0, Global.GetCanvasHeight() * (-1) / 20.0f, Global.GetCanvasHeight()},
                {Global.GetCanvasWidth() * 1 / 15, Global.GetCanvasHeight() * 0.68f, 0.3f * Global.GetCanvasHeight() / Bmp.getHeight(), 0, Global.GetCanvasHeight() * (-1) / 50.0f, Global.GetCanvasHeight() * 0.68f},
                {Global.GetCanvasWidth() * .2f, Global.GetCanvasHeight() * 0.45f, 0.3f * Global.GetCanvasHeight() / Bmp.getHeight(), Global.GetCanvasWidth() / 50.0f, 0, Global.GetCanvasWidth() * 0.2f},
                {Global.GetCanvasWidth() * .33f, Global.GetCanvasHeight() * 0.45f, 0.3f * Global.GetCanvasHeight() / Bmp.getHeight(), Global.GetCanvasWidth() / 50.0f, 0, Global.GetCanvasWidth() * 0.33f},
                {Global.GetCanvasWidth() * .65f, Global.GetCanvasHeight() * 0.45f, 0.3f * Global.GetCanvasHeight() / Bmp.getHeight(), Global.GetCanvasWidth() / 50.0f, 0, Global.GetCanvasWidth() * 0.65f},
                {Global.GetCanvasWidth() * .4f, Global.GetCanvasHeight() * 0.15f, 0.3f * Global.GetCanvasHeight() / Bmp.getHeight(), Global.GetCanvasWidth() / 50.0f, 0, Global.GetCanvasWidth() * 0.4f}
        };
    }

    /**
     * Example: an enemy with characterType 2 at location 5 gives 0 + 16 + 5 + 1 = 22, or -22 while
     * firing. The +1 keeps IDs away from 0 so negation always changes the key. Values run from 1
     * to 72 and are unique for valid inputs.
     */
    private Integer GetID() {// type, characterType, locationType; negated while firing
        int Re = 0;
        Re = Re + type * (maxCharacterTypes * maxLocationTypes);
        Re = Re + characterType * maxLocationTypes;
        Re = Re + locationType;
        Re = Re + 1;
        if (IsFiring())
            Re = Re * -1;
        return Re;
    }

    /**
     * Returns true when the tracked coordinate is within one step of the location's stop line on
     * the approach side, so the first test that fires after crossing lands once and stays true
     * while the target holds still.
     */
    private boolean ShouldStop() {
        boolean Re = false;
        if (locationType == 0) {
            float centreX = x + width / 2;
            float moveStep = Math.abs(xDir);
            // Location 0 tests the sprite's horizontal centre, while the other locations test the
            // top or left edge. Example: width 1000 and step 20 give a centre of 510, which passes
            // because 510 >= 500 and 490 < 500.
            float stopLine = Global.GetCanvasWidth() / 2.0f;
            Re = (centreX >= stopLine) && (centreX - moveStep < stopLine);
        } else if (locationType == 1 || locationType == 2) {
            float moveStep = Math.abs(yDir);
            float stopLine = Global.GetCanvasHeight() / 2.0f;
            Re = (y >= stopLine) && (y - moveStep < stopLine);
        } else if (locationType == 3) {
            float moveStep = Math.abs(yDir);
            float stopLine = .42f * Global.GetCanvasHeight();
            Re = (y >= stopLine) && (y - moveStep < stopLine);
        } else if (locationType == 4) {
            float moveStep = Math.abs(xDir);
            float stopLine = .28f * Global.GetCanvasWidth();
            Re = (x <= stopLine) && (x + moveStep > stopLine);
        } else if (locationType == 5) {
            float moveStep = Math.abs(xDir);
            float stopLine = .4f * Global.GetCanvasWidth();
            Re = (x <= stopLine) && (x + moveStep > stopLine);
        } else if (locationType == 6) {
            float moveStep = Math.abs(xDir);
            float stopLine = .7f * Global.GetCanvasWidth();
            Re = (x <= stopLine) && (x + moveStep > stopLine);
        } else if (locationType == 7) {
            float moveStep = Math.abs(xDir);
            float stopLine = .5f * Global.GetCanvasWidth();
            Re = (x <= stopLine) && (x + moveStep > stopLine);
        }
        return Re;
    }

    private void FireAtPlayer() {
        if (type == EnemyType) {
            if (Global.gameview.state.life > 0)
                Global.gameview.state.life--;
            // Runs even when life was already 0.
            GameState.CheckGameOver();
            Global.playSound(R.raw.bang, 0);
            Global.vibrate(100L);
        }
    }

    public boolean IsFiring() {
        // Is true for exactly one interval: after the held move that leaves holdMoves at 2, until
        // the next move fires and decrements it.
        return holdMoves == 2;
    }

    public void Move() {
        if (!isAlive)
            return;
        // holdMoves -1 means the target has not stopped yet. On arrival it holds for 10 moves.
        // While holdMoves is 2 it counts as firing and the move deals the hit.
        if (ShouldStop()) {
            // On first arrival the hold starts and the direction reverses so the target later
            // retreats the way it came. Location 0 keeps its direction and continues left.
            if (holdMoves == -1) {
                holdMoves = 10;
                if (locationType != 0) {
                    xDir = xDir * (-1);
                    yDir = yDir * (-1);
                }
            }
            // With a hold of 10 there are ten held calls (starting values 10 down to 1), and the
            // ninth deals the hit.
            if (holdMoves == 2)
                FireAtPlayer();
            if (holdMoves > 0) {
                holdMoves--;
                return;
            }
        }
        // Once holdMoves reaches 0 the stop test no longer blocks, and the target steps away from
        // the line on its reversed course.
        x = x + xDir;
        y = y + yDir;

        // This catches location 0 leaving on the left and locations 1 and 2 sinking back below the
        // bottom edge.
        if (x < 0 || y > Global.GetCanvasHeight()) {
            isAlive = false;
        }
        // Location 3 starts at 0.68 of the height, so it dies once it sinks back below that start.
        if (locationType == 3) {
            if (y > startingLine)
                isAlive = false;
        }
        // Locations 4 to 7 retreat leftwards and die when they pass their starting x.
        if (locationType == 4 || locationType == 5 || locationType == 6 || locationType == 7) {
            if (x < startingLine)
                isAlive = false;
        }
    }

    private Bitmap GetEnemyDrawableBmp() {
        Bitmap EnemyBmp = null;
        if (characterType == 0)
            EnemyBmp = Global.GetBitmap(R.drawable.enemy0);
        else if (characterType == 1)
            EnemyBmp = Global.GetBitmap(R.drawable.enemy1);
        else
            EnemyBmp = Global.GetBitmap(R.drawable.enemy2);
        return EnemyBmp;
    }

    public List<Bitmap> GetBmps() {
        List<Bitmap> Re = new LinkedList<Bitmap>();
        Integer ID = GetID();
        List<Bitmap> ObtainedBmps = BmpDic.get(ID);
        if (ObtainedBmps != null)
            return ObtainedBmps;
        Bitmap drawableBmp = null;
        if (type == EnemyType) {
            drawableBmp = GetEnemyDrawableBmp();
        }
        if (type == FriendType)
            drawableBmp = Global.GetBitmap(R.drawable.friend0);
        if (type == HPType)
            drawableBmp = Global.GetBitmap(R.drawable.hp);
        // Scales the sprite so its height equals the target height, with the width kept
        // proportional.
        float scale = 1.0f * height / drawableBmp.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        drawableBmp = Bitmap.createBitmap(drawableBmp, 0, 0, drawableBmp.getWidth(), drawableBmp.getHeight(), matrix, true);
        Re.add(drawableBmp);
        // A firing enemy gets a second, muzzle-flash sprite scaled to the same height and placed
        // after the body sprite.
        if (type == EnemyType && IsFiring()) {
            drawableBmp = null;
            if (characterType == 0)
                drawableBmp = Global.GetBitmap(R.drawable.fire0);
            if (characterType == 1)
                drawableBmp = Global.GetBitmap(R.drawable.fire1);
            if (characterType == 2)
                drawableBmp = Global.GetBitmap(R.drawable.fire2);
            scale = 1.0f * height / drawableBmp.getHeight();
            matrix = new Matrix();
            matrix.postScale(scale, scale);
            drawableBmp = Bitmap.createBitmap(drawableBmp, 0, 0, drawableBmp.getWidth(), drawableBmp.getHeight(), matrix, true);
            Re.add(drawableBmp);
        }
        // The stored list is returned to every target with this ID, so callers must not modify it.
        BmpDic.put(ID, Re);
        return Re;
    }
}
