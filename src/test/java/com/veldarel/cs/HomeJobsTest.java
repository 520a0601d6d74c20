package com.veldarel.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Message;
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
		assertEquals(CounterStrikeHomeActivity.class.getName(), launcher.activityInfo.name);

		Global.gameview = null;
		ActivityController<CounterStrikeHomeActivity> created = Robolectric.buildActivity(CounterStrikeHomeActivity.class).create();
		ProgressBar bar = (ProgressBar) created.get().findViewById(R.id.progressbar_updown);
		CounterStrikeHomeActivity first = Launch.menu(created);
		assertEquals(100, bar.getProgress());
		int[] buttons = {R.id.Start, R.id.HiScore, R.id.Help, R.id.Settings, R.id.Share, R.id.More, R.id.Exit, R.id.adhome};
		for (int id : buttons) assertNotNull(first.findViewById(id));

		Launch.game();
		CounterStrikeHomeActivity later = Robolectric.buildActivity(CounterStrikeHomeActivity.class).setup().get();
		assertNotNull(later.findViewById(R.id.Start));
	}
}
