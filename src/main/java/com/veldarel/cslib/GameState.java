/*
 * Holds one round's state and advances it per timer tick. Next spawns targets only while mMode is
 * RUNNING and subMode is PLAYING. The view, the touch listener and Restart read and write the
 * public fields directly.
 */
package com.veldarel.cslib;

import android.graphics.Point;

import java.util.LinkedList;
import java.util.List;

public class GameState {
	static public int maxLife = 50; // TODO put to option
	
	public List<Target> aliveTargets = new LinkedList<Target>();
	public List<Point> myfirePos = new LinkedList<Point>();
	public int score = 0;
	
	public int life;
	public int retryDrawnFrame; // frames left to show "Please wait" before the retry buttons appear
	
	public int subMode = BRIEFING;
	public int mMode = RUNNING;
	public int frameNumber = 0;
	public final static int BRIEFING = 0;
	final static int PLAYING = 1;
	public final static int PAUSE = 2;
	public final static int RUNNING = 3;
	final static int LOSE = 4;
	
	private int gcNumber = 0;
	
	public void Restart()
	{
		subMode = BRIEFING;
		mMode = RUNNING;
		score = 0;
		life = maxLife;
		frameNumber = 0;
		aliveTargets.clear();
		myfirePos.clear();
		
		// Counted down once per drawn game-over frame. Taps on the game-over screen are ignored
		// until it drops below zero.
		retryDrawnFrame = 20;
	}
	
	/**
	 * Returns a new list holding result, then each point of subResult whose coordinates match no
	 * point gathered so far, so repeats inside subResult are dropped too; the input lists are not
	 * changed.
	 */
	public static List<Point> AddResult(List<Point> result, List<Point> subResult)
	{
		List<Point> re = new LinkedList<Point>();
		re.addAll(result);

		for(Point p:subResult)
		{
			boolean equal = false;
			for(Point op:re)
				if( p.equals(op.x, op.y)  )
				{
					equal = true;
					break;
				}
			
			if(equal == false)
				re.add(p);
		}
		
		return re;
	}
	
	private void HouseKeeping()
	{
		int i;
		for(i = 0; i < aliveTargets.size(); i++) {
			if(aliveTargets.get(i).isAlive == false) {
				aliveTargets.remove(i);
				// Steps back because the removal shifted the next element into slot i.
				i--;
			} // if
		} // for
	} // private void HouseKeeping()
	
	private Target GetNextTarget()
	{
		// Frame 650 gives 3; the cap stays 1 before frame 400 and reaches 5 at frame 1000.
		int maxTargets = frameNumber / 200; // more targets allowed as the game goes on
		if(maxTargets < 1) maxTargets = 1;
		if(maxTargets > 5) maxTargets = 5;
		
		int aliveNumber = aliveTargets.size();
		if(aliveNumber >= maxTargets) return null; // too many targets
		
		int type = Target.EnemyType; // by default always is EnemyType
		// HP
		int rdValue = Global.rd.nextInt(20);
		
		// Of the 20 values, 0 gives a health target only while life is below max, 1 to 3 give a
		// friend, and the other 16 give an enemy.
		if((rdValue == 0) && (life < maxLife)) {
			type = Target.HPType;
		}
		if((rdValue == 1) || (rdValue == 2) || (rdValue == 3))
			type = Target.FriendType;
		
		// LocationType
		boolean used[] = new boolean[Target.maxLocationTypes];
		for(Target target : aliveTargets) {
			used[target.locationType] = true;
		}
		List<Integer> availableTypes = new LinkedList<Integer>();
		for(int i = 0; i < used.length; i++) {
			if(used[i] == false) availableTypes.add(i);
		}
		if(availableTypes.size() == 0) return null;
		else {
			int index = Global.rd.nextInt(availableTypes.size());
			int rdSubtype = availableTypes.get(index);
			
			return new Target(type, rdSubtype);
		}
	
		
	} // private Target GetNextTarget()
	
	/**
	 * Acts on the global view's state, not on the instance it is called through.
	 */
	public static void CheckGameOver()
	{
		if(Global.gameview.state.life <= 0) {
			Global.gameview.state.mMode = GameState.LOSE;
		}
	} // public static void CheckGameOver()
	
	public void Next()
	{
		gcNumber++;
		if(gcNumber % 10 == 0) {
			gcNumber = 0;
			System.gc();
		}
		
		if(mMode != RUNNING) return;
		if(subMode == PLAYING) {
			HouseKeeping();
			Target nextTarget = GetNextTarget();
			if(nextTarget != null) aliveTargets.add(nextTarget);
		}
	}
	
	public int GetScore()
	{
		return score;
	}
	
	public void AddScore(int num)
	{
		score += num;
		// Score never goes below zero: 10 plus -20 gives 0.
		if(score < 0) score = 0;
	} // public void AddScore(int num)
	
}
