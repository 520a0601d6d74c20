/*
 * Base class for the game tests: before each test it launches the home, waits for the menu and
 * starts a game through Start. It then keeps the game view and its GameState in fields that every
 * helper works on. The helpers change that state directly or through touch, and read back what the
 * view draws.
 */
package com.veldarel.cslib;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.veldarel.cs.CounterStrikeGameActivity;
import com.veldarel.cs.CounterStrikeHomeActivity;
import com.veldarel.cs.Launch;
import com.veldarel.cs.R;

import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

/** A game started from the menu, with taps, drawn frames and placed targets. */
abstract class GameTest {
	CounterStrikeHomeActivity home;
	ActivityController<CounterStrikeGameActivity> game;
	GameView view;
	GameState state;

	@Before
	public void startGame() throws Exception {
		home = Launch.home();
		game = Launch.game(home);
		view = (GameView) game.get().findViewById(R.id.baView);
		state = view.state;
	}

	void tap(float x, float y) {
		// Only ACTION_UP is sent, with no down event before it, and the view must act on that lift
		// alone.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Draws the given number of frames and returns the texts that they drew. */
	String frames(int count) {
		StringBuilder drawn = new StringBuilder();
		for (int i = 0; i < count; i++) {
			Canvas canvas = new Canvas(Bitmap.createBitmap(Global.GetCanvasWidth(), Global.GetCanvasHeight(), Bitmap.Config.ARGB_8888));
			view.draw(canvas);
			// Each frame gets a new canvas with its own text history, so no text is counted twice.
			for (int t = 0; t < shadowOf(canvas).getTextHistoryCount(); t++) {
				drawn.append(shadowOf(canvas).getDrawnTextEvent(t).text).append('\n');
			}
		}
		return drawn.toString();
	}

	Target add(int type, int lane) {
		Target target = new Target(type, lane);
		state.aliveTargets.add(target);
		return target;
	}

	void shoot(Target target) {
		// The tap lands 2 px in from the target's top-left corner, so it falls on the target
		// rather than on its edge.
		tap(target.x + 2, target.y + 2);
	}

	/** Moves the target until it is gone; returns how many moves left it where it was. */
	static int runOut(Target target) {
		int still = 0;
		// The cap of 1000 moves ends the loop for a target that never dies.
		for (int i = 0; i < 1000 && target.isAlive; i++) {
			float x = target.x, y = target.y;
			target.Move();
			if (x == target.x && y == target.y) still++;
		}
		return still;
	}
}
