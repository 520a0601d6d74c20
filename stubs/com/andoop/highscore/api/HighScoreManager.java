// Stand-in for the online high-score service, which is an outside service and not rebuilt here:
// submitted scores are kept in the app's own SharedPreferences, and the board shows them highest
// first in a Toast. It is created on the loading thread, so the constructor needs no Looper.
package com.andoop.highscore.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HighScoreManager {
	private static final String BOARD = "board";
	private final Activity activity;

	public HighScoreManager(Activity activity) {
		this.activity = activity;
	}

	private SharedPreferences prefs() {
		return activity.getSharedPreferences("highscore", Context.MODE_PRIVATE);
	}

	/** Keeps the score; the text and the extra field are what the service would show beside it. */
	public void submitScore(int score, String text, String extra) {
		SharedPreferences prefs = prefs();
		prefs.edit().putString(BOARD, prefs.getString(BOARD, "") + score + "\n").apply();
	}

	public void showBoard() {
		List<Integer> scores = new ArrayList<Integer>();
		for (String line : prefs().getString(BOARD, "").split("\n")) {
			if (!line.isEmpty()) scores.add(Integer.valueOf(line));
		}
		Collections.sort(scores, Collections.reverseOrder());
		StringBuilder text = new StringBuilder("High scores");
		for (int score : scores) text.append('\n').append(score);
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}
}
