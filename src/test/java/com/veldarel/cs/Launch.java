/*
 * Test helpers that take a fresh home activity through loading to the menu and on into a game.
 * They turn menu clicks into the intents those clicks started, so a test can build the next
 * activity from them. menu must run before click or game, because the buttons exist only after
 * loading ends.
 */
package com.veldarel.cs;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;

import com.veldarel.cslib.Global;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.lang.reflect.Field;

/** Starts the game as a player does: the home activity, its loading, then Start. */
public class Launch {

	/** Global's statics outlive a test in the same sandbox; clearing gameview makes the home load again. */
	public static CounterStrikeHomeActivity home() throws InterruptedException {
		Global.gameview = null;
		return menu(Robolectric.buildActivity(CounterStrikeHomeActivity.class).create());
	}

	/** Lets a created home activity finish its loading thread and show the menu. */
	public static CounterStrikeHomeActivity menu(ActivityController<CounterStrikeHomeActivity> created) throws InterruptedException {
		CounterStrikeHomeActivity home = created.start().postCreate(null).resume().visible().get();
		// Loading posts to the main looper, so each pass sleeps 5 ms and then runs what was
		// posted. The wait stops after 1000 passes, about 5 s, even if no menu has appeared.
		for (int i = 0; i < 1000 && home.findViewById(R.id.Start) == null; i++) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return home;
	}

	/** Clicks a menu button and returns the intent that it started. */
	public static Intent click(CounterStrikeHomeActivity home, int button) {
		home.findViewById(button).performClick();
		// getNextStartedActivity removes the intent it returns, so each click's intent is read
		// only once; it gives null if nothing was started.
		return shadowOf(home).getNextStartedActivity();
	}

	public static ActivityController<CounterStrikeGameActivity> game(CounterStrikeHomeActivity home) {
		return Robolectric.buildActivity(CounterStrikeGameActivity.class, click(home, R.id.Start)).setup();
	}

	public static ShadowSoundPool sounds() throws ReflectiveOperationException {
		// soundPool is a private static of Global, so it is read by reflection; its shadow reports
		// which raw resources were played.
		Field pool = Global.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null));
	}
}
