/*
 * Serves quiz questions from one shared SQLite database that the parent class copies from the
 * assets, answering queries for class names and ids, single random signs and sets of signs with
 * distinct names or numbers. prepareGame fills the sign_weights table with running weight sums for
 * the signs of the chosen classes and keeps the largest sum in mWeightMax. The weighted getSigns
 * draws a number below that maximum and picks a row whose running sum exceeds it. Until
 * prepareGame has stored a positive maximum, or when too few different numbers are weighted,
 * getSigns falls back to unweighted random draws.
 */
package units;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

/**
 * Klasse zum Zugriff auf die Datenbank
 *
 * Die Namen der Spalten stehen in: COL_SIGN_XXX
 * Sonstige Wrappermethoden zum Zugriff auf die Datenbank
 */
public class DatabaseHelper extends AssetsDatabaseHelper
{
    // Name der Tabelle in der Datenbank
    public static final String TABLE_SIGN = "sign";
    // Namen der Spalten in der Datenbank
    public static final String COL_SIGN_ID = "id";
    public static final String COL_SIGN_NAME="name";
    public static final String COL_SIGN_NUMBER = "number";
    public static final String COL_SIGN_SHAPE = "shape";
    public static final String COL_SIGN_WIDTH = "width";
    public static final String COL_SIGN_HEIGHT = "height";
    public static final String COL_SIGN_FRAGENKATALOG="fragenkatalog";
    public static final String COL_SIGN_ALLOW_ROTATION="allow_rotation";

    private static final String TAG = "DatabaseHelper";
    // This Variable is the version of the Database.
    // An existing database with a different stored version
    // is deleted and copied again from the assets.
    private static final int DATABASE_VERSION = 17;
    private static final String DATABASE_NAME = "DB";

    /**
     * The one shared helper, created by the first getInstance call; the context passed in later
     * calls is not used.
     */
    private static DatabaseHelper INSTANCE = null;

    private Random mRandom = new Random();
    /**
     * Largest running sum written by the last prepareGame; it stays 0 until then, which sends
     * getSigns to the unweighted fallback.
     */
    private int mWeightMax;

    /**
     * Cached row count of the sign table; 0 means not counted yet, see countSignsCachedAllowed.
     */
    private int signsCount = 0;

    private DatabaseHelper(Context context)
    {
        super(context,DATABASE_NAME,DATABASE_VERSION,"signs.db");
    }

    public static DatabaseHelper getInstance(Context context)
    {
        if(INSTANCE == null)
            INSTANCE = new DatabaseHelper(context);
        return INSTANCE;
    }

    /**
     * A null list leaves sign_weights and mWeightMax as they were. A non-null list must hold at
     * least one id, because the first element is read before any size check.
     */
    public void prepareGame( ArrayList<Integer> allowedClassIds)
    {
        Log.d(TAG,"prepareGame");
        if(allowedClassIds == null)
            return;
        // Builds the IN list by joining the ids with commas, for example [3, 7] becomes "3,7".
        StringBuilder classIdsSql = new StringBuilder();
        classIdsSql.append(allowedClassIds.get(0));
        for(int i=1;i<allowedClassIds.size();i++)
        {
            classIdsSql.append(",");
            classIdsSql.append(allowedClassIds.get(i));
        }
        SQLiteDatabase db = getWritableDatabase();
        // Old weights are cleared first so the running sums restart from zero for the new class
        // selection.
        db.execSQL("DELETE FROM sign_weights",new String[0]);
        // DISTINCT keeps a sign that belongs to several selected classes from being weighted
        // twice.
        Cursor c = db.rawQuery(
                "SELECT DISTINCT "
                        +"sign_id,"
                        +"fragenkatalog"
                        +" FROM sign_classes_ref AS r"
                        +" LEFT JOIN sign AS s ON r.sign_id=s.id"
                        +" WHERE r.class_id IN (" + classIdsSql.toString()+")"
                        +" AND s.fragenkatalog>0",
                new String[]{});
        c.moveToFirst();

        long weightSum = 0;
        SQLiteStatement stms = db.compileStatement("INSERT INTO sign_weights(sign_id, weight_sum) VALUES(?, ?)");
        while (!c.isAfterLast())
        {
            long weight;
            // Maps the fragenkatalog value to a weight: 1 gives 2, 2 or 3 give 3, 4 to 7 give 4,
            // and 8 or more give 6. Values of 0 or below are already removed by the query.
            int bit = c.getInt(c.getColumnIndex(COL_SIGN_FRAGENKATALOG));
            if(bit == 1)
                weight = 2;
            else if(bit < 4 )
                weight = 3;
            else if (bit >= 8 )
                weight = 6;
            else
                weight = 4;
            // Each row stores the sum so far, not its own weight; values 1, 2 and 8 give weights
            // 2, 3 and 6 and stored sums 2, 5 and 11, so mWeightMax becomes 11.
            weightSum+=weight;
            stms.bindLong(1,c.getInt(c.getColumnIndex("sign_id")));
            stms.bindLong(2,weightSum);
            stms.executeInsert();
            c.moveToNext();
        }
        stms.close();
        c.close();
        c = db.rawQuery("SELECT MAX(weight_sum) AS maxWeight FROM sign_weights LIMIT 1",new String[0]);
        c.moveToFirst();
        mWeightMax = c.getInt(c.getColumnIndex("maxWeight"));
        c.close();
        db.close();

        Log.d(TAG,"max sign weight="+mWeightMax);
    }

    public ArrayList<String> getClasses()
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT name FROM classes",new String[0]);
        c.moveToFirst();
        ArrayList<String> classes = new ArrayList<>();
        while (!c.isAfterLast())
        {
            classes.add(c.getString(c.getColumnIndex("name")));
            c.moveToNext();
        }
        c.close();
        return classes;
    }

    /**
     * Returns null for a null or empty list, which prepareGame treats as nothing to do. Names with
     * no matching class add no id, so the result can be shorter than the input.
     */
    public ArrayList<Integer> getClassIds(ArrayList<String> classNames)
    {
        if(classNames == null || classNames.size() == 0)
            return null;
        // ein Platzhalter je Klassenname
        StringBuilder builder = new StringBuilder();
        // One placeholder per name keeps the names out of the SQL text, for example three names
        // give "?,?,?".
        builder.append("?");
        for(int i=1;i<classNames.size();i++)
        {
            builder.append(",");
            builder.append("?");
        }
        String query = "SELECT id FROM classes WHERE name IN (" + builder.toString() + ")";
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery(query,classNames.toArray(new String[0]));
        ArrayList <Integer> ids = new ArrayList<>();
        c.moveToFirst();
        while (!c.isAfterLast())
        {
            int id = c.getInt(c.getColumnIndex("id"));
            ids.add(id);
            c.moveToNext();
        }
        c.close();
        return ids;
    }
    /**
     * Gibt ein zufälliges Schild der Datenbank zurück
     * @return Ein Objekt der Klasse Sign
     */
    public Sign getSign()
    {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM sign ORDER BY RANDOM() LIMIT 1",new String[0]);
        c.moveToFirst();

        Sign sign = new Sign(c);
        c.close();
        return sign;
    }

    /**
     * The weighted draw needs mWeightMax above 0 and at least amount different sign numbers in
     * sign_weights; otherwise it could never finish, and the unweighted fallback is taken.
     */
    public ArrayList<Sign> getSigns(int amount,int correctSign,int previousAnswer,boolean weighted)
    {
        Log.d(TAG,"getSigns begin");
        // Counts distinct numbers rather than rows, because the draw below rejects repeated
        // numbers and needs enough of them to finish.
        if(!weighted || mWeightMax <= 0 || DatabaseUtils.longForQuery(getReadableDatabase(),
                "SELECT COUNT(DISTINCT s.number) FROM sign_weights AS w LEFT JOIN sign AS s ON w.sign_id=s.id",
                null) < amount)
        {
            Log.d(TAG,"getSigns fallback");
            // A negative correctSign picks a random row offset in the range from 0 to the row
            // count minus 1. A non-negative value is passed on as a row offset into sign, not as
            // an id.
            return getSigns(amount,correctSign < 0 ? mRandom.nextInt(countSignsCachedAllowed()) : correctSign);
        }
        ArrayList<Sign> signs = new ArrayList<>(amount);
        int i=0;
        while (i<amount)
        {
            // nextInt gives r from 0 to mWeightMax-1 and the query asks for one row whose running
            // sum is greater than r. If rows come back in insertion order, sums 2, 5 and 11 with
            // r=4 select the second sign, which wins for r from 2 to 4, three of eleven values.
            String sql = "SELECT s.*"
                    +" FROM sign_weights AS w"
                    +" LEFT JOIN sign AS s ON w.sign_id=s.id"
                    +" WHERE w.weight_sum>"+(mRandom.nextInt(mWeightMax))
                    +" LIMIT 1";
            Cursor c = getReadableDatabase().rawQuery(sql,new String[]{});
            c.moveToFirst();
            if(!c.isAfterLast())
            {
                boolean hit = false;
                // Only the first pick is compared with previousAnswer, by id. Each later pick is
                // compared by number with all signs already taken, so a rejected draw just repeats
                // the loop without advancing i.
                if(i==0)
                    hit = c.getInt(c.getColumnIndex("id")) == previousAnswer;
                else
                {
                    String number = c.getString(c.getColumnIndex("number"));
                    for (Sign sign : signs)
                    {
                        if (sign.getNumber().equals(number))
                        {
                            hit = true;
                            break;
                        }
                    }
                }

                if (!hit)
                {
                    signs.add(new Sign(c));
                    i++;
                }
            }
            c.close();
        }
        return signs;
    }

    /**
     * The row at the given offset in the table's natural order becomes element 0. The others come
     * from getSigns(amount-1, number), so they never share its number, but their names are checked
     * only among themselves.
     */
    public ArrayList<Sign> getSigns(int amount,int offset)
    {
        Cursor offsetCursor = getReadableDatabase().rawQuery("SELECT * FROM sign LIMIT 1 OFFSET " + offset,new String[0]);
        offsetCursor.moveToFirst();
        Sign offsetSign = new Sign(offsetCursor);
        ArrayList<Sign> signs = getSigns(amount-1,offsetSign.getNumber());
        signs.add(0,offsetSign);
        offsetCursor.close();
        return signs;
    }

    /**
     * Redraws all amount rows until no two names are equal. If the table holds fewer than amount
     * distinct names, the loop never ends.
     */
    public ArrayList<Sign> getSigns(int amount)
    {
        ArrayList<Sign> signs = new ArrayList<Sign>();
        boolean insufficient = true;
        while(insufficient)
        {

            SQLiteDatabase db = getReadableDatabase();
            Cursor c = db.rawQuery("SELECT * FROM sign ORDER BY RANDOM() LIMIT " + amount,new String[0]);
            c.moveToFirst();

            signs.clear();
            while (!c.isAfterLast())
            {
                signs.add(new Sign(c));
                c.moveToNext();
            }

            // prüfen ob sich die Namen dieser Schilder unterscheiden
            insufficient=false;
            // Compares every ordered pair and stops at the first equal pair; one duplicate is
            // enough to reject the whole draw.
            outer:
            for(int y=0;y<signs.size();y++)
                for(int x=0;x<signs.size();x++)
                    if(y != x)
                        if(signs.get(y).getName().equals(signs.get(x).getName()))
                        {
                            insufficient = true;
                            break outer;
                        }
            c.close();
        }

        return signs;
    }

    /**
     * Liefert amount zufällige Schilder ohne das korrekte Schild
     * @param amount Anzahl der benötigten Schilder
     * @param correctSign Nummer des Schilds, welches nicht mit ausgeliefert werden darf
     * @return Liste mit Schildern
     */
    private ArrayList<Sign> getSigns(int amount,String correctSign)
    {
        ArrayList<Sign> signs = new ArrayList<Sign>();
        boolean insufficient = true;
        SQLiteDatabase db = getReadableDatabase();
        while(insufficient)
        {
            // Excludes every row whose number equals correctSign, so the correct sign's number
            // cannot show up among the wrong answers.
            String sql="SELECT * FROM sign WHERE number <> '"+correctSign+"' ORDER BY RANDOM() LIMIT " + amount;
            Cursor c = db.rawQuery(sql,new String[0]);
            c.moveToFirst();
            signs.clear();
            while (!c.isAfterLast())
            {
                signs.add(new Sign(c));
                c.moveToNext();
            }

            // prüfen ob sich die Namen dieser Schilder unterscheiden
            insufficient=false;
            outer:
            for(int y=0;y<signs.size();y++)
                for(int x=0;x<signs.size();x++)
                    if(y != x)
                        if(signs.get(y).getName().equals(signs.get(x).getName()))
                        {
                            insufficient = true;
                            break outer;
                        }
            c.close();
        }

        return signs;
    }
    public ArrayList<Sign> getAllSigns()
    {
        ArrayList<Sign> list = new ArrayList<Sign>();
        SQLiteDatabase db = getWritableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM sign",new String[0]);
        c.moveToFirst();
        while(!c.isAfterLast())
        {
            list.add(new Sign(c));
            c.moveToNext();
        }

        c.close();
        return list;
    }

    public int countSigns()
    {

        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.rawQuery("SELECT count(*) FROM sign",new String[0]);
        c.moveToFirst();
        // The count is read as text and parsed; count(*) always returns exactly one row, so
        // moveToFirst has data to read.
        String count = c.getString(0);
        c.close();

        return Integer.parseInt(count);
    }

    /**
     * The first positive count is kept for the helper's lifetime, so later changes to the sign
     * table are not seen. A count of 0 is recounted on every call.
     */
    private int countSignsCachedAllowed()
    {
        if(signsCount<=0)
            signsCount = countSigns();
        return signsCount;
    }
}
