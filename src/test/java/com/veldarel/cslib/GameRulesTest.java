/*
 * Robolectric tests of the rules under the screen: how a target is drawn, and how each lane brings
 * a target in, makes it wait and fire once, and sends it away. They also check how GameState.Next
 * fills free lanes up to a limit set by the frame number and drops dead targets, and how AddResult
 * merges two point lists.
 */
package com.veldarel.cslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest extends GameTest {

	/**
	 * NATIVE graphics mode makes the bitmap hold real pixels, so the target's colour can be read
	 * back at both of its edges.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void sidewaysTargetIsDrawnFullWidthAtItsPosition() {
		tap(1, 1);
		Target enemy = add(Target.EnemyType, 0);
		enemy.x = 200;
		Bitmap frame = Bitmap.createBitmap(Global.GetCanvasWidth(), Global.GetCanvasHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(frame));
		// The sprite's top-left pixel is taken as the body colour; pixels just inside the left and
		// right edges on the middle row must both match it.
		int body = enemy.GetBmps().get(0).getPixel(0, 0);
		int y = (int) enemy.y + enemy.height / 2;
		assertEquals(body, frame.getPixel((int) enemy.x + 1, y));
		assertEquals(body, frame.getPixel((int) enemy.x + enemy.width - 2, y));
	}

	/** Lane 0 crosses the middle and walks on; 1 and 2 rise from the bottom; 3 rises from behind a wall; 4 to 7 step out sideways. */
	@Test
	public void targetsStopWaitFireOnceThenLeaveTheirLane() {
		int[][] typeAndLane = {{Target.EnemyType, 0}, {Target.EnemyType, 1}, {Target.FriendType, 2}, {Target.EnemyType, 3}, {Target.EnemyType, 7}};
		for (int[] each : typeAndLane) {
			state.life = GameState.maxLife;
			Target target = new Target(each[0], each[1]);
			int xDir = target.xDir, yDir = target.yDir;
			// runOut counts the moves that left the target in place, so every lane must stand
			// still for exactly 10 moves.
			assertEquals(10, runOut(target));
			assertFalse(target.isAlive);
			// Only an enemy's single shot costs a life; the friend in lane 2 leaves life at
			// maxLife.
			assertEquals(each[0] == Target.EnemyType ? GameState.maxLife - 1 : GameState.maxLife, state.life);
			// Lane 0 keeps both directions as it walks on, and every other lane must reverse them
			// to go back.
			int turn = target.locationType == 0 ? 1 : -1;
			assertEquals(turn * xDir, target.xDir);
			assertEquals(turn * yDir, target.yDir);
			// Gone means past the left edge for lane 0, below the canvas for lanes 1 and 2, back
			// below startingLine for lane 3, and back left of startingLine for lanes 4 to 7.
			boolean gone = target.locationType == 0 ? target.x < 0
				: target.locationType < 3 ? target.y > Global.GetCanvasHeight()
				: target.locationType == 3 ? target.y > target.startingLine : target.x < target.startingLine;
			assertTrue(gone);
		}
	}

	@Test
	public void nextAddsTargetsUpToTheFrameLimitInFreeLanesAndDropsDeadOnes() {
		tap(1, 1);
		// Frame 0 allows 1 target, frame 650 allows 3 and frame 5000 allows 5; 20 calls to Next
		// must reach each limit without passing it.
		int[][] framesAndLimit = {{0, 1}, {650, 3}, {5000, 5}};
		for (int[] each : framesAndLimit) {
			state.frameNumber = each[0];
			for (int i = 0; i < 20; i++) state.Next();
			assertEquals(each[1], state.aliveTargets.size());
		}
		Set<Integer> lanes = new HashSet<Integer>();
		for (Target target : state.aliveTargets) lanes.add(target.locationType);
		assertEquals(5, lanes.size());

		Target dead = state.aliveTargets.get(0);
		dead.isAlive = false;
		// Next must drop the dead target and refill to the limit of 5.
		state.Next();
		assertFalse(state.aliveTargets.contains(dead));
		assertEquals(5, state.aliveTargets.size());

		state.aliveTargets.clear();
		state.mMode = GameState.PAUSE;
		// While paused, Next must add nothing.
		state.Next();
		assertTrue(state.aliveTargets.isEmpty());
	}

	@Test
	public void addResultKeepsTheFirstListAndSkipsPointsAlreadyThere() {
		List<Point> first = Arrays.asList(new Point(1, 1), new Point(2, 2));
		List<Point> more = Arrays.asList(new Point(2, 2), new Point(3, 3), new Point(3, 3));
		// A point equal by value to one already there is skipped, even when it repeats inside the
		// second list, and the first list's own objects stay in the result.
		List<Point> both = GameState.AddResult(first, more);
		assertEquals(Arrays.asList(new Point(1, 1), new Point(2, 2), new Point(3, 3)), both);
		assertSame(first.get(1), both.get(1));
	}
}
