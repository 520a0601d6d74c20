/*
 * Robolectric tests that play a started game: they send taps to its GameView, put targets straight
 * into its state and read the texts each drawn frame wrote. They cover the first tap that starts
 * play, the score and sound for each kind of target, losing, and the two choices after game over.
 * They also cover pausing through the activity lifecycle, the menu key, and turning off sound and
 * vibration, which must take effect in a game that is already running.
 */
package com.veldarel.cslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.veldarel.cs.CounterStrikeGameActivity;
import com.veldarel.cs.Launch;
import com.veldarel.cs.R;
import com.veldarel.cs.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GameJobsTest extends GameTest {

	@Test
	public void startOpensFullScreenLandscapeGameThatWaitsForTheFirstTap() throws Exception {
		CounterStrikeGameActivity activity = game.get();
		ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, info.screenOrientation);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The game view must be given Global's canvas height.
		assertEquals(Global.GetCanvasHeight(), view.getLayoutParams().height);
		assertNotNull(activity.findViewById(R.id.adbottomleft));
		assertTrue(frames(2).contains("Tap to start"));
		// Any tap on the waiting screen must start play, and the hint must then stop being drawn.
		tap(1, 1);
		assertEquals(GameState.PLAYING, state.subMode);
		assertFalse(frames(2).contains("Tap to start"));
	}

	@Test
	public void playBringsTargetsAndScoresEachKindOfHit() throws Exception {
		tap(1, 1);
		// Running the main looper for 200 ms of virtual time lets the game tick and bring its
		// first target. That target is then removed, so only the placed targets remain.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(1, state.aliveTargets.size());
		state.aliveTargets.clear();

		Target enemy = add(Target.EnemyType, 4), friend = add(Target.FriendType, 6), hp = add(Target.HPType, 7);
		shoot(enemy);
		assertFalse(enemy.isAlive);
		assertEquals(10, state.score);
		assertTrue(Launch.sounds().wasResourcePlayed(R.raw.mybang));
		assertTrue(Launch.sounds().wasResourcePlayed(R.raw.enemydead));
		// Shooting a friend takes back 10 points and two lives: the score goes from 10 to 0 and
		// life to maxLife - 2.
		shoot(friend);
		assertEquals(0, state.score);
		assertEquals(GameState.maxLife - 2, state.life);
		assertTrue(Launch.sounds().wasResourcePlayed(R.raw.frienddead));
		// Life is set three below maxLife before the HP target is shot, and the shot must bring it
		// back to exactly maxLife.
		state.life = GameState.maxLife - 3;
		shoot(hp);
		assertEquals(GameState.maxLife, state.life);
		assertTrue(Launch.sounds().wasResourcePlayed(R.raw.hp_get));
		assertTrue(frames(1).contains("Score: 0"));
	}

	/** Hits an enemy for 10 points, then lets another fire the last life away. */
	private void loseWithTenPoints() {
		tap(1, 1);
		shoot(add(Target.EnemyType, 4));
		state.life = 1;
		// runOut moves this enemy until it leaves; it fires once on the way, which takes the last
		// life.
		runOut(add(Target.EnemyType, 6));
		assertTrue(view.IsGameOver());
		assertEquals(0, state.life);
	}

	@Test
	public void gameOverWaitsThenPlayAgainRestarts() {
		loseWithTenPoints();
		String drawn = frames(1);
		assertTrue(drawn.contains("GAME OVER"));
		assertTrue(drawn.contains("Your score is 10"));
		assertTrue(drawn.contains("Please wait"));
		// While the wait message shows, a tap on the bottom-left spot, which later means Play
		// Again, must be ignored.
		tap(10, Global.GetCanvasHeight() - 10);
		assertTrue(view.IsGameOver());

		// After 25 more frames the wait must be over and both buttons drawn.
		drawn = frames(25);
		assertTrue(drawn.contains("Play Again"));
		assertTrue(drawn.contains("Submit Score"));
		// Play Again is at the bottom left; it must reset mode, sub-mode, life and score for a new
		// briefing.
		tap(10, Global.GetCanvasHeight() - 10);
		assertEquals(GameState.RUNNING, state.mMode);
		assertEquals(GameState.BRIEFING, state.subMode);
		assertEquals(GameState.maxLife, state.life);
		assertEquals(0, state.score);
	}

	@Test
	public void submitAfterGameOverPostsTheScoreAndClosesTheGame() {
		loseWithTenPoints();
		frames(25);
		// Submit Score is at the bottom right.
		tap(Global.GetCanvasWidth() - 10, Global.GetCanvasHeight() - 10);
		assertTrue(game.get().isFinishing());
		game.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A zero time for the next task means nothing is left scheduled on the main looper, so the
		// game's tick stopped when the activity was destroyed.
		assertTrue("the closed game still ticks", shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
		// The board must list the 10 that the submit tap stored.
		Global.scoreManager.showBoard();
		assertEquals("High scores\n10", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void leavingPausesAndOkResumesButGameOverStays() {
		// Pausing the activity must put the state in PAUSE, and resuming must show a paused dialog
		// rather than go on; only its positive button returns to RUNNING.
		game.pause();
		assertEquals(GameState.PAUSE, state.mMode);
		game.resume();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Game is paused", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The main looper is idled so that anything the click posted runs before the mode is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(GameState.RUNNING, state.mMode);

		loseWithTenPoints();
		// After game over, pausing and resuming must keep the game-over screen and open no new
		// dialog, so the latest dialog is still the earlier one.
		game.pause().resume();
		assertTrue(view.IsGameOver());
		assertSame(dialog, ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void menuKeyOpensSettings() {
		game.get().onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		Intent started = shadowOf(game.get()).getNextStartedActivity();
		// The menu key must start SettingsActivity by its explicit component.
		assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void settingsTurnSoundAndVibrationOff() throws Exception {
		Vibrator vibrator = (Vibrator) home.getSystemService(Context.VIBRATOR_SERVICE);
		// The first tap starts play and the second fires a shot; the enemy then fires on its way
		// out and must cause a vibration.
		tap(1, 1);
		tap(1, 1);
		runOut(add(Target.EnemyType, 4));
		assertTrue(Launch.sounds().wasResourcePlayed(R.raw.mybang));
		assertTrue(shadowOf(vibrator).isVibrating());
		// 200 ms of virtual time pass and the played sounds are cleared, so the checks after the
		// settings change see only new effects.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Launch.sounds().clearPlayed();

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, Launch.click(home, R.id.Settings)).setup().get();
		// The switches start checked from their default value.
		assertTrue(((CheckBoxPreference) settings.findPreference("enable_sound")).isChecked());
		((CheckBoxPreference) settings.findPreference("enable_sound")).setChecked(false);
		((CheckBoxPreference) settings.findPreference("enable_vibrate")).setChecked(false);
		// Play is still running, so this tap is a shot; with both switches off, neither it nor the
		// enemy's fire may sound or vibrate.
		tap(1, 1);
		runOut(add(Target.EnemyType, 4));
		assertFalse(Launch.sounds().wasResourcePlayed(R.raw.mybang));
		assertFalse(shadowOf(vibrator).isVibrating());
	}
}
