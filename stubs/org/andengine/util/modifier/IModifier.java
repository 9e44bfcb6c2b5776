// Stand-in for AndEngine's IModifier: a change applied to an item over engine frames.
package org.andengine.util.modifier;

public interface IModifier<T> {
	public void addModifierListener(IModifierListener<T> pModifierListener);

	public boolean isFinished();

	/** Advances the modifier; returns the seconds that it used. */
	public float onUpdate(float pSecondsElapsed, T pItem);

	public interface IModifierListener<T> {
		public void onModifierStarted(IModifier<T> pModifier, T pItem);

		public void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
