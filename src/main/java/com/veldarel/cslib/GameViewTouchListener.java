/*
 * Turns finger-up events into game actions and consumes every event. On the game-over screen, a
 * tap in the lower left half restarts, and one in the lower right half submits the score and
 * closes the activity. While running, the first tap ends the briefing, and later taps fire a shot
 * that can hit every alive target under it.
 */
package com.veldarel.cslib;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.veldarel.cs.R;

public class GameViewTouchListener implements View.OnTouchListener {
	GameView view;
	public GameViewTouchListener(GameView v)
	{
		view = v;
	}
	
	public boolean onTouch(View v, MotionEvent m) {
		float y = m.getY();
		float x = m.getX();
		
		if(m.getAction() == MotionEvent.ACTION_UP && view.state.mMode == GameState.LOSE) {
			// Taps are ignored while the wait text is still shown.
			if(view.state.retryDrawnFrame >= 0) return true;

			if(y > Global.GetCanvasHeight()/2 && x <= Global.GetCanvasWidth()/2)
			{
				view.state.Restart();		}
			else if(y > Global.GetCanvasHeight()/2 && x > Global.GetCanvasWidth()/2) {
				int score = view.state.GetScore();
				if(score < 0) score = 0;
				Global.scoreManager.submitScore(score, "Score: " + String.valueOf(score),"");
				Global.csActivity.finish();
			}
		} // if(m.getAction() == MotionEvent.ACTION_UP && view.state.mMode == GameState.LOSE) 
		else if(view.state.mMode == GameState.RUNNING && m.getAction() == MotionEvent.ACTION_UP) { // touch screen when running
			if(view.state.subMode == GameState.BRIEFING)
			{
				view.state.subMode = GameState.PLAYING;
				// Restarts the target-count ramp from zero.
				view.state.frameNumber = 0;
			}
			else
			{
				Point firePoint = new Point();
				firePoint.x = (int) x;
				firePoint.y = (int) y;
				view.state.myfirePos.add(firePoint); // draw the animation
				Global.playSound(R.raw.mybang, 0);
				
				// check if hit target
				for(Target target:view.state.aliveTargets)
				{
					if(target.isAlive == false) continue;
					
					Rect rect = new Rect();
					rect.left = (int) (target.x);
					rect.top = (int) (target.y);
					rect.right = rect.left + target.width;
					rect.bottom = rect.top + target.height;
					
					if(target.locationType == 3 || target.locationType == 5)
					{
						rect.bottom = (int) (target.startingLine); // the part behind the wall is invalid
					}
					
					// There is no break, so overlapping targets under one tap all die.
					if(rect.contains((int) x, (int) y) && target.isAlive == true)
					{
						target.isAlive = false;
						if(target.type == Target.FriendType) {
							Global.playSound(R.raw.frienddead , 0);
							// Score 10 and life 50 become 0 and 48, and the life loss can end the
							// game.
							view.state.AddScore(-20);
							view.state.life -= 2;
							GameState.CheckGameOver();
						}
						if(target.type == Target.HPType) {
							Global.playSound(R.raw.hp_get , 0);
							view.state.life += 5;
							// Capped at maxLife, so 48 plus 5 gives 50.
							view.state.life = Math.min(view.state.life, GameState.maxLife);
						}
						if(target.type == Target.EnemyType) {
							Global.playSound(R.raw.enemydead , 0);
							view.state.AddScore(10);
						}
					} // if(rect.contains(x, y)) 
				} // for(Target target:view.state.aliveTargets)
			}
		} // else if(view.state.mMode == GameState.RUNNING && m.getAction() == MotionEvent.ACTION_UP)
		return true;
	}
	
} // GameViewTouchListener
