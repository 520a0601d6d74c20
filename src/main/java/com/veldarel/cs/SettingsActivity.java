/*
 * Builds one preference screen in code from two checkboxes made by one factory, so each switch is
 * tied by key to the default shared preferences and starts out on.
 */
package com.veldarel.cs;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

/**
 * The sound and vibration switches that Global.playSound and Global.vibrate read from the default
 * shared preferences. Built in code, as there is no xml resource for it.
 */
public class SettingsActivity extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// The screen comes from the activity's own PreferenceManager, so the checkboxes on it
		// store their values under their keys.
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		screen.addPreference(NewSwitch("enable_sound", R.string.pref_title_sound, R.string.pref_summary_sound));
		screen.addPreference(NewSwitch("enable_vibrate", R.string.pref_title_vibrate, R.string.pref_summary_vibrate));
		setPreferenceScreen(screen);
	}
	
	private CheckBoxPreference NewSwitch(String key, int title, int summary){
		CheckBoxPreference box = new CheckBoxPreference(this);
		box.setKey(key);
		box.setTitle(title);
		box.setSummary(summary);
		// Until the player unchecks a box it reads as checked; GameJobsTest expects enable_sound
		// to be checked on first open.
		box.setDefaultValue(true);
		return box;
	}
}
