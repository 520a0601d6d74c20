/*
 * Draws the game and drives its timer. A handler message every 80 ms calls GameState.Next, queues
 * the next tick and invalidates the view, so onDraw runs about once per tick. onDraw paints the
 * background, briefing text, targets, shots, life bar and score, then the game-over screen, in
 * that order. Targets move inside onDraw. frameNumber counts drawn frames, which sets the spawn
 * ramp and the blinking of the prompts.
 */
package com.veldarel.cslib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.veldarel.cs.R;

import java.util.List;

public class GameView extends View {
	final static long mMoveDelay = 80;
	private long mLastMove = 0;
	public GameState state = new GameState();
	
	public GameView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The handler field is initialised before the constructor body runs, so the first tick can
		// be queued here.
		update();
    }
	
	public GameView(Context context, AttributeSet attrs) {
		super(context, attrs);
		update();
    }
	
	public GameView(Context context) {
		super(context);
		update();
    }
	
	public boolean IsGameOver() {
		return state.mMode == GameState.LOSE;
	}

    public void update() {
    	long now = System.currentTimeMillis();
    	// Delay is what remains of the 80 ms since the last scheduled tick: last at 1000 and now
    	// 1030 gives 50, so the next fires at 1080; a late tick gives 0.
    	long delay = mMoveDelay - (now - mLastMove);
    	if(delay < 0) delay = 0; 
		mLastMove = now + delay;
		
        mRedrawHandler.sleep(delay);
    }

    /**
     * Built with the no-argument Handler constructor on the thread that creates the view, so ticks
     * run on that thread's looper.
     */
    class RefreshHandler extends Handler {

	    @Override
	    public void handleMessage(Message msg) {
	    	state.Next();
	        GameView.this.update();
	        GameView.this.invalidate();
	    }

	    public void sleep(long delayMillis) {
		    // Drops any pending tick first so only one is ever queued.
		    this.removeMessages(0);
		    sendMessageDelayed(obtainMessage(0), delayMillis);
	    }
    } 
    
    private RefreshHandler mRedrawHandler = new RefreshHandler(); 

    /**
     * A view that leaves its window (its activity is destroyed) drops the queued tick, which
     * ends the loop.
     */
    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mRedrawHandler.removeMessages(0);
    }

    private void DrawGameOver(Canvas canvas)
    {
        if(state.mMode == GameState.LOSE) {
        	// Forced to zero so the life bar reads empty on the game-over screen.
        	state.life = 0;
        	Paint paint = new Paint();
        	paint.setColor(0xffff0000);
        	paint.setTextSize(30);
        	canvas.drawText("GAME OVER", Global.GetCanvasWidth()/3, Global.GetCanvasHeight()/4, paint);
        	paint.setColor(0xffffff00);
        	paint.setColor(Color.GREEN);
        	String scoreText = "Your score is " + String.valueOf(state.GetScore());
        	canvas.drawText(scoreText, Global.GetCanvasWidth()/4, Global.GetCanvasHeight()/2, paint);
        	
        	// Starting from the 20 that Restart sets, the wait text shows on 21 frames; after that
        	// the counter is negative and the buttons appear.
        	if(state.retryDrawnFrame >= 0) {
        		state.retryDrawnFrame--;
        		paint.setColor(Color.GREEN);
        		String waitText = "Please wait ...";
        		canvas.drawText(waitText, Global.GetCanvasWidth()/4, Global.GetCanvasHeight()*7/8, paint);
        	}
        	else {
            	// The buttons blink, hidden on every fifth frame. The touch listener treats the
            	// lower left and lower right halves as their tap zones.
            	if(state.frameNumber % 5 != 0 && (state.retryDrawnFrame < 0) ) {
            		paint.setColor(0xffffff00);
            		canvas.drawText("Play Again", Global.GetCanvasWidth()/10, Global.GetCanvasHeight()*7/8, paint);
            		canvas.drawText("Submit Score", Global.GetCanvasWidth()/2, Global.GetCanvasHeight()*7/8, paint);
            	}
        	}
        }
    }
    
    private void DrawBG(Canvas canvas, int scenario)
    {
		Paint paint = new Paint();
		Rect dst = new Rect();

		dst.left = 0;
		dst.top = 0;
		dst.right = Global.GetCanvasWidth();
		dst.bottom = Global.GetCanvasHeight();

		Bitmap bmp = Global.GetBitmap(R.drawable.bg_game_auto);
		// A null source rectangle stretches the whole bitmap over the canvas.
		canvas.drawBitmap(bmp, null, dst, paint);
		
	} // private void DrawBG()

    private void DrawLifeScore(Canvas canvas)
    {
    	int height = Global.GetCanvasHeight()/15; // take effect to life bar and score text
    	
    	Paint paint = new Paint();
    	Rect lifeBar = new Rect();
    	
    	paint.setColor(0xff00ff00);
		paint.setTextSize(15);
		String text = "Life:";
		paint.setTextAlign(Paint.Align.LEFT);
		canvas.drawText(text, 0 , height, paint);
		// Fills lifeBar with the label's bounds; only its right edge is used, to start the bar a
		// thirtieth of the canvas width past the label.
		paint.getTextBounds(text, 0, text.length(), lifeBar);
		
		lifeBar.top = height/5;
		lifeBar.bottom = height;
		
		int fullLife = Global.GetCanvasWidth()/4;
		lifeBar.left = lifeBar.right +Global.GetCanvasWidth() / 30;
		lifeBar.right = lifeBar.left + fullLife;
		paint.setColor(0xffff0000);
		canvas.drawRect(lifeBar, paint);
		
		// Right end of the full red bar, saved before right is reused for the yellow part.
		int scoreStart = lifeBar.right;
		
		// Yellow width scales with life: a canvas 800 wide gives a 200 px bar, and life 25 of 50
		// fills 100 px of it.
		lifeBar.right = lifeBar.left + (state.life*fullLife)/ GameState.maxLife;
		paint.setColor(0xffffff00);
		canvas.drawRect(lifeBar, paint);
		
		text = "     Score: " + String.valueOf(state.GetScore());
	    
		paint.setColor(0xff00ff00);
		paint.setTextSize(15);
		canvas.drawText(text, scoreStart, height, paint);

    } // private void DrawLifeScore(Canvas canvas)

    private void DrawMyFire(Canvas canvas)
    {
		Bitmap myfire = Global.GetBitmap(R.drawable.myfire);
		int myfire_width = Global.GetCanvasWidth() / 15;
    	// Keeps the bitmap's aspect ratio at a fifteenth of the canvas width.
    	int myfire_height = myfire_width*myfire.getHeight() / myfire.getWidth();
    	Paint paint = new Paint();
    	Rect dst = new Rect();
    	
    	for(Point p:state.myfirePos)
    	{
    		dst.left = p.x - myfire_width/2;
    		dst.right = dst.left + myfire_width;
    		dst.top = p.y - myfire_height/2;
    		dst.bottom = dst.top + myfire_height;
    		canvas.drawBitmap(myfire, null, dst, paint);
    	}

    	// Each shot is drawn for one frame only.
    	state.myfirePos.clear();
    } // private void DrawMyFire(Canvas canvas)
    
    private void DrawTargets(Canvas canvas) {
    	if(state.mMode != GameState.RUNNING) return;
    	
    	Paint paint = new Paint();
    	for(Target target:state.aliveTargets)
    	{
    		if(target.isAlive == false) continue;
    		
    		target.Move();
    		List<Bitmap> bmps = target.GetBmps();
    		for(Bitmap bmp:bmps)
    		{
    			Point point = target.GetTopLeftPosition();
    			if(target.xDir == 0) {
    				if (point.y > target.startingLine) continue; // not displayed yet
    			}
    			if(target.yDir == 0) {
    				if (point.x < target.startingLine) continue; // not displayed yet
    			}
    			
    			Rect src = new Rect();
    			Rect dst = new Rect();
    			src.top = 0;
    			if(target.xDir != 0) // still draw side wallcross view
    				src.left = (int) Math.max(target.startingLine - point.x, 0);
    			else
    				src.left = 0;
    			src.right = bmp.getWidth();
    			if(target.yDir != 0) // still draw side wallcross view
    				src.bottom = (int) Math.min(target.startingLine - point.y, bmp.getHeight());
    			else src.bottom = bmp.getHeight();
    			
    			dst.top = point.y;
    			if(target.xDir != 0) { // still draw side wallcross view
    				dst.left = (int) Math.max(target.startingLine, point.x);
    			} // if(target.xDir != 0) 
    			else dst.left = point.x;
    			
    			dst.right = dst.left + bmp.getWidth();
    			if(target.yDir != 0) // still draw side wallcross view
    				dst.bottom = (int) Math.min(target.startingLine, point.y + bmp.getHeight());
    			else dst.bottom = dst.top + bmp.getHeight();
    			
    			canvas.drawBitmap(bmp, src, dst, paint);
    		} // for bmp
    	} // for target
    	
    }
    
    private void DrawBriefing(Canvas canvas)
    {
    	if(state.subMode != GameState.BRIEFING) return;
    	
    	Paint paint = new Paint();
    	
    	paint.setColor(0xffffff00);
		paint.setTextSize(45); // TODO size should be defined
    	
		// Skipping every fifth frame makes the prompt blink.
		if(state.frameNumber % 5 != 0)
			canvas.drawText("Tap to start", Global.GetCanvasWidth()/4, Global.GetCanvasHeight()*4/8, paint);
    }
    
    @Override public void onDraw(Canvas canvas) {
		DrawBG(canvas, 3);
		DrawBriefing(canvas);
		DrawTargets(canvas); // initially not drawn
		
    	DrawMyFire(canvas);
    	DrawLifeScore(canvas);
    	DrawGameOver(canvas);

		// The touch listener resets this counter to 0 when play starts.
		state.frameNumber++;	
	} // onDraw()
}
