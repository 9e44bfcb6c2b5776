/*
 * Four no-argument callbacks for when signs are shown or hidden and when an answer is right or
 * wrong.
 */
package scene;

public interface IGameScene 
{
	
	public void onSignsShown();
	
	public void onSignsHidden();
	
	public void onRightAnswer();
	
	public void onWrongAnswer();

}
