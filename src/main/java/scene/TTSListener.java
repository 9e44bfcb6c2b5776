/*
 * An abstract callback whose single member, onCompleted, subclasses must implement.
 */
package scene;

public abstract class TTSListener 
{
	
	public abstract void onCompleted();

}
