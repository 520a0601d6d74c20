/*
 * Static holder for the screen size, bitmaps, sounds, score manager, view and activity.
 * InitResource must run first: it records the display size, decodes each listed bitmap and loads
 * each listed sound. Later lookups go by resource id. playSound and vibrate also need gameview
 * set, since they read preferences and system services through its context.
 */
package com.veldarel.cslib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.Display;

import com.andoop.highscore.api.HighScoreManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Global {
	public static Random rd = new Random();
	public static GameView gameview;
	public static Activity csActivity;
	/**
	 * Parallel arrays: bmps[i] is the decoded bitmap of bmpIDs[i].
	 */
	static private int[] bmpIDs;
	static private int[] soundIDs;
	static private Bitmap[] bmps;
	static private int Width;
	static private int Height;
	
	public static HighScoreManager scoreManager;
	
	private static SoundPool soundPool;
	private static Map<Integer, Integer> soundPoolIDs = new HashMap<Integer, Integer>();
	// Resource id to the stream that its last play started, which is what stop needs.
	private static Map<Integer, Integer> streams = new HashMap<Integer, Integer>();
	
	/**
	 * Linear search by resource id that gives null for an id not passed to InitResource.
	 */
	public static Bitmap GetBitmap(int resourceID)
	{
		for(int i = 0; i < bmpIDs.length; i++) {
			if(bmpIDs[i] == resourceID) {
				return bmps[i];
			} // if
		} // for
		return null;
	}
	
	public static void InitResource(Activity act, Handler handler, int[] bs, int[] ss) {
		bmpIDs = bs;
		soundIDs = ss;
		
		bmps = new Bitmap[bmpIDs.length];
		
		Display display = act.getWindowManager().getDefaultDisplay();
		Width = display.getWidth();
		Height = display.getHeight();
		
		scoreManager = new HighScoreManager(act);
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		for(int i = 0; i < bmpIDs.length; i++) {
			// Decodes at half width and height, a quarter of the pixels.
			options.inSampleSize = 2;
			bmps[i] = BitmapFactory.decodeResource(act.getResources(), bmpIDs[i], options);
			// The handler gets one empty message per decoded bitmap, and again per loaded sound
			// below.
			if(handler != null) handler.sendEmptyMessage(0);
		}
		
		/* for init soundpool */
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
		/* load sound */
		for(int i = 0; i < soundIDs.length; i++)
		{
			int soundId = soundPool.load(act, soundIDs[i], 1 );
			// Maps resource id to SoundPool id, which is what play needs.
			soundPoolIDs.put(soundIDs[i], soundId);
			if(handler != null) handler.sendEmptyMessage(0);
		}
		
	}

	public static int GetCanvasHeight() {
		// Width and height are swapped for landscape, and 50 px come off the height: a display
		// reporting 480 by 800 gives a canvas 800 wide and 430 high.
		return Width-50;
	} // public static int GetCanvasHeight()
	
	public static int GetCanvasWidth() {
		return Height; // landscape mode
	}
	
	public static void stopSound(int resourceID)
	{
		Integer streamID = streams.get(resourceID);
		// Nothing happens if the sound was never played.
		if(streamID != null) soundPool.stop(streamID);
	}
	
	public static void playSoundByIndex(int index, int loop){
		// index is a position in the sound array given to InitResource.
		playSound(soundIDs[index], loop);
    }
	
	/**
	 * resourceID must be a sound loaded in InitResource. It plays unless the enable_sound
	 * preference is false.
	 */
	public static void playSound(int resourceID, int loop) {
		
		boolean enabled = PreferenceManager.getDefaultSharedPreferences(Global.gameview.getContext()).getBoolean("enable_sound", true);
		if(enabled) {
			AudioManager mgr = (AudioManager) Global.gameview.getContext().getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Uses the music stream's current fraction of its max, so level 7 of 14 gives 0.5 on
			// both channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			// The returned stream id replaces any earlier one, so stopSound reaches only the
			// latest play of this sound.
			streams.put(resourceID, soundPool.play(soundPoolIDs.get(resourceID), volume, volume
				, 1, loop, 1f));
		} // if(enabled)
    }
	
	public static void playRandomSound(int resourceID, int offset, int loop) {
		// Plays the sound offset slots after resourceID in the array. With three sounds, the first
		// plus offset 2 plays the third, and offset 3 plays nothing.
		for(int i = 0; i < soundIDs.length; i++) {
			if(soundIDs[i] == resourceID) {
				if(i + offset < soundIDs.length) {
					playSound(soundIDs[i + offset], loop);
					break;
				} // if(i + offset < soundIDs.length) 
			} // if(soundIDs[i] == resourceID)
		}
	}
	
	public static void vibrate(long ms) {
		// Vibrates unless the enable_vibrate preference is false.
		boolean enabled = PreferenceManager.getDefaultSharedPreferences(Global.gameview.getContext()).getBoolean("enable_vibrate", true);
		if(enabled) {
			Vibrator vb = (Vibrator)Global.gameview.getContext().getSystemService(Context.VIBRATOR_SERVICE);
			vb.vibrate(ms);
		}
	}
}
