package units;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Helper, der die Datenbank aus den Assets in das Datenbankverzeichnis der App kopiert
 */
public class AssetsDatabaseHelper extends SQLiteOpenHelper
{

    private String dbPath;
    private String dbName;

    /**
     * Resolves the file path, deletes the existing file when the version stored under
     * pref_key_db_version differs from dbVersion (a missing entry reads as 0), then copies the
     * asset only if no file is left and stores dbVersion for the copy.
     */
    AssetsDatabaseHelper(Context context, String dbName, int dbVersion,String orgName)
    {
        super(context,dbName, null, dbVersion);

        this.dbName = dbName;
        // Opening the database through a helper creates the file if it is missing, so after this
        // call the file normally exists and the copy below runs only after the version check has
        // deleted it.
        this.dbPath = getDatabasePath(context,dbName,dbVersion);

        if(doesDatabaseFileExists())
        {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
            int orgVersion = pref.getInt(pref_key_db_version,0);
            if(orgVersion != dbVersion)
                deleteDatabase(context);
        }

        // Database in asset wird nur falls noch keine existiert geschrieben
        if (!doesDatabaseFileExists())
        {
            // Opening once creates the databases directory and a file that FileOutputStream can
            // overwrite.
            this.getReadableDatabase();
            copyDatabase(context,orgName);
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt(pref_key_db_version,dbVersion).apply();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        Log.d(TAG,"onCreate");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        Log.d(TAG,"onUpgrade");
    }

    @Override
    public void onConfigure(SQLiteDatabase db)
    {
        super.onConfigure(db);
        // Without write-ahead logging the database stays one file, so no -wal or -shm file sits
        // beside the copied file.
        db.disableWriteAheadLogging();
    }

    /**
     * Prüft, ob die Datenbank-Datei existiert
     * @return Existiert Datei, wenn True ansonsten False
     */
    private boolean doesDatabaseFileExists()
    {
        Log.d(TAG,"checking database");
        File dbFile = new File(dbPath);
        return dbFile.exists();
    }

    /**
     * Schreibt die Datenbank aus den Assets in das Datenbankverzeichnis
     * @param context
     * @param orgName Name der Datenbank-Datei in den Assets
     */
    private void copyDatabase(Context context,String orgName)
    {
        Log.d(TAG,"CopyDatabase");
        try
        {
            Log.d(TAG,"try sterted "+orgName+" ");
            InputStream myInput = context.getAssets().open(orgName);

            Log.d(TAG,"opening input stream: " + orgName);



            //Open the empty db as the output stream
            Log.d(TAG,"opening output stream: " + dbPath);
            OutputStream myOutput = new FileOutputStream(dbPath);

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;

            Log.d(TAG,"copying...");
            // read returns -1 at end of stream; the loop also stops on a 0-byte read.
            while ((length = myInput.read(buffer)) > 0)
                myOutput.write(buffer, 0, length);
            Log.d(TAG,"copying done");
            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (IOException e)
        {
            Log.d(TAG,"catch",e);
            // Any copy failure becomes an unchecked exception, so the constructor and with it
            // getInstance fail.
            throw new RuntimeException("IOException");
        }

        Log.d(TAG,"onpreexecute finished");
    }

    private void deleteDatabase(Context con)
    {
        // Deletes by name, which removes the file and its journal files, not only dbPath.
        con.deleteDatabase(dbName);
    }

    /**
     * Gets the on-disk path by opening a separate helper with the same name and version, and
     * closes it again.
     */
    private String getDatabasePath(Context context,String name,int version)
    {
        SQLiteDatabase db;
        SQLiteOpenHelper helper;
        String dbPath;

        helper = new TempSQLHelper(context,name,version);
        db = helper.getReadableDatabase();
        dbPath = db.getPath();
        db.close();

        return dbPath;
    }
    /**
     * Gibt eine Read-Only Instanz der Dbase zurück
     * @return Read-Only SQLiteDatabase
     */
    @Override
    public SQLiteDatabase getReadableDatabase()
    {
        return super.getReadableDatabase();
    }
    /**
     * Gibt eine Read-Write Instanz der Dbase zurück
     * @return Read-Write SQLiteDatabase
     */
    @Override
    public SQLiteDatabase getWritableDatabase()
    {
        return super.getWritableDatabase();
    }

    private class TempSQLHelper extends SQLiteOpenHelper
    {

        TempSQLHelper(Context context, String name, int version)
        {
            super(context, name, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db)
        {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {

        }
    }

    private static final String TAG = "AssetsDatabaseHelper";
    private static final String pref_key_db_version = "db_pref_version";

}
