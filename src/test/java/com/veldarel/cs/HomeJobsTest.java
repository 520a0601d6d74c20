/*
 * Robolectric tests of the home screen as a player meets it: the launcher resolves to the home
 * activity, and its loading handler fills the progress bar and then puts the menu in place. Each
 * menu button either starts an activity, whose intent the test replays or inspects, or finishes
 * the home. Tests clear the static Global.gameview first because it outlives a test and decides
 * whether the home loads again. Launch drives the lifecycle and the wait for the menu.
 */
package com.veldarel.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Message;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.veldarel.cslib.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Test
	public void launcherLoadsThenShowsMenuAndLaterCreationsSkipLoading() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		// The manifest must name the home activity as this package's ACTION_MAIN and
		// CATEGORY_LAUNCHER entry.
		assertEquals(CounterStrikeHomeActivity.class.getName(), launcher.activityInfo.name);

		Global.gameview = null;
		ActivityController<CounterStrikeHomeActivity> created = Robolectric.buildActivity(CounterStrikeHomeActivity.class).create();
		ProgressBar bar = (ProgressBar) created.get().findViewById(R.id.progressbar_updown);
		CounterStrikeHomeActivity first = Launch.menu(created);
		// When the menu appears, loading has pushed the bar to its full 100.
		assertEquals(100, bar.getProgress());
		int[] buttons = {R.id.Start, R.id.HiScore, R.id.Help, R.id.Settings, R.id.Share, R.id.More, R.id.Exit, R.id.adhome};
		for (int id : buttons) assertNotNull(first.findViewById(id));

		// After a game has started, a home built with setup alone, without Launch.menu's wait,
		// must already show the menu.
		Launch.game(first);
		CounterStrikeHomeActivity later = Robolectric.buildActivity(CounterStrikeHomeActivity.class).setup().get();
		assertNotNull(later.findViewById(R.id.Start));
	}

	@Test
	public void loadingHandlerStepsTheBarAndShowsMenuWhenDone() {
		Global.gameview = null;
		CounterStrikeHomeActivity home = Robolectric.buildActivity(CounterStrikeHomeActivity.class).create().get();
		ProgressBar bar = (ProgressBar) home.findViewById(R.id.progressbar_updown);
		LoadingHandler handler = new LoadingHandler(home, bar);
		// A message whose what is 0 must move the bar one step of 100 / (total resources + 1);
		// with 9 resources that is 100 / 10 = 10, and integer division rounds down.
		handler.handleMessage(Message.obtain(handler, 0));
		assertEquals(100 / (ResourceManager.GetTotalRes() + 1), bar.getProgress());
		// A message whose what is 100 must fill the bar and put the menu layout in place.
		handler.handleMessage(Message.obtain(handler, 100));
		assertEquals(100, bar.getProgress());
		assertNotNull(home.findViewById(R.id.Start));
	}

	@Test
	public void hiScoreShowsSubmittedScoresHighestFirstThenCloses() throws Exception {
		CounterStrikeHomeActivity home = Launch.home();
		Global.scoreManager.submitScore(10, "Score: 10", "");
		Global.scoreManager.submitScore(30, "Score: 30", "");
		// The HiScore intent is replayed into a new HiScoreActivity, which must show the board,
		// highest score first, and finish during create.
		HiScoreActivity board = Robolectric.buildActivity(HiScoreActivity.class, Launch.click(home, R.id.HiScore)).create().get();
		assertEquals("High scores\n30\n10", ShadowToast.getTextOfLatestToast());
		assertTrue(board.isFinishing());
	}

	@Test
	public void helpShowsTheHelpPageAndBackCloses() throws Exception {
		CounterStrikeHomeActivity home = Launch.home();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, Launch.click(home, R.id.Help)).setup().get();
		WebView page = (WebView) help.findViewById(R.id.helpWebView);
		assertEquals("file:///android_asset/help.html", shadowOf(page).getLastLoadedUrl());
		// open throws if help.html is not bundled, so this checks the asset itself; the shadow
		// only records the loaded URL.
		help.getAssets().open("help.html").close();
		assertNotNull(help.findViewById(R.id.adhelp));
		help.findViewById(R.id.backButton).performClick();
		assertTrue(help.isFinishing());
	}

	@Test
	public void shareOffersAnEmailChooser() throws Exception {
		Intent chooser = Launch.click(Launch.home(), R.id.Share);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent in EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals("Good game for you - CounterStrike", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// The body must name this package in the form pname:com.veldarel.cs.
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("pname:com.veldarel.cs"));
	}

	@Test
	public void moreSearchesTheMarket() throws Exception {
		Intent more = Launch.click(Launch.home(), R.id.More);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals("market://search?q=exampledev", more.getDataString());
	}

	@Test
	public void exitFinishesTheHome() throws Exception {
		CounterStrikeHomeActivity home = Launch.home();
		home.findViewById(R.id.Exit).performClick();
		assertTrue(home.isFinishing());
	}
}
