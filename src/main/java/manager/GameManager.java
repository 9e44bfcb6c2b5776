/*
 * Keeps process-wide game state in one eagerly created singleton: a running point total, the
 * chosen mode, a start position, the last sign position and a flag for arriving from the sign
 * list. Static helpers turn a level number into difficulty settings (sign count, scale, time) and
 * into the score for one answer.
 */
package manager;

import units.Riddle;

public class GameManager {
	public static final int MODE_GAME = 1;
	public static final int MODE_LEARN = 2;
	
	private static final GameManager INSTANCE = new GameManager();
	
	private int mPoints;
	private int mGameMode;
	private int mPosition;
	private boolean cameFromSignList;
	private int mLastSignPosition;
	private int mLevel;
	
	public static GameManager getInstance(){
		return INSTANCE;
	}
	
	/**
	 * Private, so INSTANCE is the only object; fields other than mPoints keep Java defaults (0 or
	 * false) until their setters run.
	 */
	private GameManager(){
		mPoints = 0;
	}
	
	public void addPoints(int points){
		mPoints += points;
	}
	
	public Riddle getRiddle(int level){
		return new Riddle(level, 0);
	}
	
	/**
	 * A wrong answer always costs 5 points whatever the time. A correct one scores one point per
	 * elapsed tenth of getTime(level)*1000 still remaining, plus one. Example: level 3 gives 11,
	 * so a tenth is 1100; timeRemaining 5000 gives 5000/1100 = 4.54, cast to 4, plus 1 = 5 points.
	 */
	public static int getPoints(int level, float timeRemaining, boolean isCorrect){
		if(!isCorrect){
			return -5;
		} else {
			return (int)(timeRemaining / (getTime(level) * 1000 / 10.0f)) + 1;
		}
	}
	
	public void reset(){
		mPoints = 0;
	}
	
	public void setGameMode(int mode){
		mGameMode = mode;
	}
	
	public void setStartPosition(int position) {
		mPosition = position;
	}
	
	public void setLastSignPosition(int position){
		mLastSignPosition = position;
	}
	
	public int getGameMode(){
		return mGameMode;
	}
	
	public int getPosition(){
		return mPosition;
	}
	
	public int getLastSignPosition(){
		return mLastSignPosition;
	}
	
	public void setCameFromSignList(boolean isFromSignList) {
		cameFromSignList = isFromSignList;
	}
	
	public boolean getCameFromSignList(){
		return cameFromSignList;
	}
	
	/**
	 * Level 0 or below gives 3 signs, levels 1 to 9 give 4, then one more every five levels up to
	 * 9 from level 30 on.
	 */
	public static int getNumSigns(int level){
		if(level < 1)
			return 3;
		else if(level < 10)
			return 4;
		else if(level < 15)
			return 5;
		else if(level < 20)
			return 6;
		else if(level < 25)
			return 7;
		else if(level < 30)
			return 8;
		else
			return 9;
	}
	
	public static float getSignScale(int level){
		if(level < 5)
			return 0.9f;
		else if(level < 10)
			return 0.8f;
		else if(level < 15)
			return 0.7f;
		else
			return 0.6f;
	}
	
	public static float getSignSpeed(int level){
		return 100.0f;
	}
	
	/**
	 * Starts at 11 below level 5 and drops by 2 every five levels, reaching 3 from level 20 on.
	 */
	public static int getTime(int level){
		if(level < 5)
			return 11;
		else if(level < 10)
			return 9;
		else if(level < 15)
			return 7;
		else if(level < 20)
			return 5;
		else
			return 3;
	}
	
	
	
}
