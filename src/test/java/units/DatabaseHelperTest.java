/*
 * Robolectric tests of DatabaseHelper against the bundled sign database: copying it and checking
 * its version, drawing signs from an offset, and the weighted, class-bound draw that prepareGame
 * sets up. reopen clears the static INSTANCE so that getInstance builds a fresh helper, which is
 * how a test imitates a new process. setUp does this first, so no helper carries over from another
 * test.
 */
package units;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {
    private Context context;
    private DatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        db = reopen();
    }

    /** A new process: the helper is made again from the app's context. */
    private DatabaseHelper reopen() throws Exception {
        java.lang.reflect.Field instance = DatabaseHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        instance.set(null, null);
        return DatabaseHelper.getInstance(context);
    }

    @Test
    public void signsDbIsCopiedOnFirstUseKeptWhileItsVersionHoldsAndCopiedAgainWhenItChanges() throws Exception {
        int all = db.countSigns();
        assertEquals(22, all);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The stored version 17 records the copy. Setting it to 16 below makes the next helper
        // treat its database as stale and copy it again, which restores the deleted row.
        assertEquals(17, prefs.getInt("db_pref_version", 0));

        db.getWritableDatabase().execSQL("DELETE FROM sign WHERE id = 21");
        db.close();
        // Reopening with the version unchanged keeps the edited file, so the count drops by one:
        // 22 becomes 21.
        assertEquals(all - 1, reopen().countSigns());

        prefs.edit().putInt("db_pref_version", 16).commit();
        DatabaseHelper.getInstance(context).close();
        assertEquals(all, reopen().countSigns());
    }

    @Test
    public void theOffsetSignComesFirstAndEveryNameDiffers() {
        for (int offset : new int[] {0, 7, 21}) {
            ArrayList<Sign> signs = db.getSigns(5, offset);
            assertEquals(5, signs.size());
            assertEquals(offset, signs.get(0).getId());
            Set<String> names = new HashSet<>();
            for (Sign sign : signs) {
                names.add(sign.getName());
            }
            assertEquals(5, names.size());
        }
        assertEquals(9, db.getSigns(9, -1, 0, false).size());
    }

    @Test
    public void prepareGameStoresRunningWeightsAndTheWeightedDrawKeepsToTheClasses() throws Exception {
        ArrayList<Integer> classIds = db.getClassIds(new ArrayList<>(Arrays.asList("A", "C")));
        assertEquals(2, classIds.size());
        db.prepareGame(classIds);

        Map<Integer, Integer> expectedWeight = new HashMap<>();
        Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT DISTINCT s.id, s.fragenkatalog FROM sign_classes_ref AS r JOIN sign AS s ON r.sign_id = s.id"
                        + " JOIN classes AS k ON r.class_id = k.id WHERE k.name IN (?, ?) AND s.fragenkatalog > 0",
                new String[] {"A", "C"});
        while (c.moveToNext()) {
            int f = c.getInt(1);
            // Expected weight by fragenkatalog: 1 gives 2, 2 or 3 give 3, 4 to 7 give 4, and 8 or
            // more give 6.
            expectedWeight.put(c.getInt(0), f == 1 ? 2 : f < 4 ? 3 : f < 8 ? 4 : 6);
        }
        c.close();

        Map<Integer, Integer> weight = new HashMap<>();
        c = db.getReadableDatabase().rawQuery("SELECT sign_id, weight_sum FROM sign_weights ORDER BY weight_sum", new String[0]);
        int previousSum = 0;
        while (c.moveToNext()) {
            // sign_weights stores running sums, so each sign's weight is its sum minus the
            // previous one; sums 2, 5 and 9 give weights 2, 3 and 4.
            weight.put(c.getInt(0), c.getInt(1) - previousSum);
            previousSum = c.getInt(1);
        }
        c.close();
        assertEquals(expectedWeight, weight);

        for (int draw = 0; draw < 30; draw++) {
            ArrayList<Sign> signs = db.getSigns(9, -1, 4, true);
            // The id passed as the third argument, the previous answer per the comment below,
            // never comes first in thirty draws.
            assertNotEquals(4, signs.get(0).getId());
            Set<String> numbers = new HashSet<>();
            for (Sign sign : signs) {
                assertTrue(expectedWeight.containsKey(sign.getId()));
                numbers.add(sign.getNumber());
            }
            // Each draw has nine distinct numbers, so a round never shows a sign twice.
            assertEquals(9, numbers.size());
        }

        // In a new process with no class chosen nothing is prepared, so no weight bounds a draw.
        db = reopen();
        db.prepareGame(null);
        assertEquals(9, db.getSigns(9, -1, 4, true).size());

        // A class with only the previous answer cannot fill a round; the draw falls back to all signs.
        db.getWritableDatabase().execSQL("DELETE FROM sign_classes_ref WHERE class_id = ? AND sign_id <> 4", new Object[] {classIds.get(0)});
        db.prepareGame(new ArrayList<>(classIds.subList(0, 1)));
        // The draw runs on another thread with a 30 s limit, so a draw that cannot finish fails
        // the test by timeout instead of hanging it.
        assertEquals(3, Executors.newSingleThreadExecutor().submit(() -> db.getSigns(3, -1, 4, true)).get(30, TimeUnit.SECONDS).size());
    }
}
