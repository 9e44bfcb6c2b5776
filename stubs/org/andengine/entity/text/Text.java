// Stand-in for AndEngine's Text: its size follows its text and font; setText past the
// maxCharacters that it was made with throws, as the engine does.
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The line count is the width divided by the wrap width, rounded up, and newlines are not split;
 * AndEngine breaks lines at newlines and at word ends, so its size can differ.
 */
public class Text extends Shape {
	private final IFont mFont;
	private final int mCharactersMaximum;
	private final TextOptions mTextOptions;
	private CharSequence mText;

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pText.length(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		this(pX, pY, pFont, pText, pCharactersMaximum, new TextOptions(), pVertexBufferObjectManager);
	}

	public Text(final float pX, final float pY, final IFont pFont, final CharSequence pText, final int pCharactersMaximum, final TextOptions pTextOptions, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, 0, 0);
		this.mFont = pFont;
		this.mCharactersMaximum = pCharactersMaximum;
		this.mTextOptions = pTextOptions;
		this.setText(pText);
	}

	public CharSequence getText() {
		return this.mText;
	}

	public void setText(final CharSequence pText) {
		if (pText.length() > this.mCharactersMaximum) {
			throw new IllegalArgumentException("Characters: maximum: '" + this.mCharactersMaximum + "' required: '" + pText.length() + "'.");
		}
		this.mText = pText;
		this.mWidth = this.mFont.getStringWidth(pText.toString());
		this.mHeight = this.mFont.getLineHeight();
		if (this.mTextOptions.mAutoWrap != AutoWrap.NONE && this.mWidth > this.mTextOptions.mAutoWrapWidth) {
			this.mHeight *= (float) Math.ceil(this.mWidth / this.mTextOptions.mAutoWrapWidth);
			this.mWidth = this.mTextOptions.mAutoWrapWidth;
		}
	}
}
