/*
 * Holds one traffic sign's data: its number, name, picture and sound file names, shape code,
 * rotation flag and size. A sign is built either from a database cursor row, as a copy of another
 * sign, or from explicit values. The cursor constructor derives the file names from the number
 * column, and the other two take them as given.
 */
package units;

import android.database.Cursor;
import android.util.Log;

public class Sign {
	
	//Mapping of shape types to code
	public static final int SHAPE_TYPE_BOX = 0;
	public static final int SHAPE_TYPE_CIRCLE = 1;
	public static final int SHAPE_TYPE_TRIANGLE = 2;
	public static final int SHAPE_TYPE_TRIANGLE_INVERSED = 3;
	public static final int SHAPE_TYPE_OCTAGON = 4;
	public static final int SHAPE_TYPE_CROSS = 5;
	public static final int SHAPE_TYPE_DIAMOND = 6;
	
	private int mId;
	private String mNumber;
	private String mName;
	private String mPicture;
	private int mShapeType;
	private String mSound;
	private boolean mAllowRotation;
	private int mWidth;
	private int mHeight;
	private int mFragenkatalog;
	
	//For loading signs from database
	public Sign(Cursor cursor) {
		
		mId = cursor.getInt(cursor.getColumnIndex("id"));
		mNumber = cursor.getString(cursor.getColumnIndex("number"));
		mName = cursor.getString(cursor.getColumnIndex("name"));
		// Ids 218 and 219 get an "a" or "b" suffix before the extension; any other number "274"
		// becomes "274.png", and the sound below becomes "274.mp3".
		if (mId == 218) {
			mPicture = mNumber + "a.png";	
		} else if (mId == 219) {
			mPicture = mNumber + "b.png";	
		} else {
			mPicture = mNumber + ".png";	
		}
		mShapeType = cursor.getInt(cursor.getColumnIndex("shape"));		
		mSound = mNumber + ".mp3";
		
		int allow_rotation = cursor.getInt(cursor.getColumnIndex("allow_rotation"));
		// Only the value 1 enables rotation; 0 or any other number disables it.
		if (allow_rotation == 1) {
			mAllowRotation = true;
		} else {
			mAllowRotation = false;
		}	
		
		mWidth =  cursor.getInt(cursor.getColumnIndex("width"));
		mHeight =  cursor.getInt(cursor.getColumnIndex("height"));
		mFragenkatalog = cursor.getInt(cursor.getColumnIndex("fragenkatalog"));	
		
		
	}
	
	
	/**
	 * mId is not copied and stays 0. The number comes through getNumber, so the copy holds it with
	 * "a" and "b" already removed.
	 */
	public Sign(Sign s) {
		mNumber = s.getNumber();
		mName = s.getName();
		mPicture = s.getPicture();
		mShapeType = s.getShapeType();
		mSound = s.getSound();
		mAllowRotation = s.getAllowRotation();
		mWidth =  s.getWidth();
		mHeight =  s.getHeight();
		mFragenkatalog = s.getFragenkatalog();
	}
	
	/**
	 * Id, width and height keep their default 0, and the sign belongs to catalogue value 0.
	 */
	public Sign(String number, String name, String picture, int shape, String sound, boolean rotation) {
		mNumber = number;
		mName = name;
		mPicture = picture;
		mShapeType = shape;
		mSound = sound;
		mAllowRotation = rotation;
		mFragenkatalog = 0;
	}
	
	public int getId() {
		return mId;
	}
	
	public String getNumber() {
		// Removes every "a" and "b" from the number, so "123a" is returned as "123"; the stored
		// value is unchanged.
		return mNumber.replace("a", "").replace("b", "");
	}

	public String getName() {
		return mName;
	}

	public String getPicture() {
		return mPicture;
	}
	
	public int getShapeType() {
		return mShapeType;
	}
	
	public String getSound() {
		return mSound;
	}

	public int getWidth() {
		return mWidth;
	}

	public int getHeight() {
		return mHeight;
	}
	
	public boolean getAllowRotation() {
		return mAllowRotation;
	}
	
	public int getFragenkatalog() {
		return mFragenkatalog;
	}
	
	public String getShapeTypeName() {
		// Logs at error level on every call.
		Log.e("ACTION", "shape " + mShapeType);
		if (mShapeType == SHAPE_TYPE_TRIANGLE) {
			return "triangle";
		} else if (mShapeType == SHAPE_TYPE_CROSS) {
			return "cross";
		} else if (mShapeType == SHAPE_TYPE_DIAMOND) {
			return "diamond";
		} else if (mShapeType == SHAPE_TYPE_TRIANGLE_INVERSED) {
			return "triangle_inversed";
		} else if (mShapeType == SHAPE_TYPE_OCTAGON) {
			return "octagon";
		} else {
			return "triangle";
		}
		
	}
}
