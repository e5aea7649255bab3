/*
 * Sends one event with valid nested JSON and one with malformed JSON through the activity, then
 * pauses and stops it. It then polls Umeng's local SQLite store until the valid event appears and
 * checks that the malformed one never does.
 */
package com.unity3d.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Umeng keeps static state for the whole JVM, so this class runs in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    @Test
    public void eventsWithParsedJsonReachUmeng() throws InterruptedException {
        ActivityController<UnityPlayerActivity> controller = UnityPlayerActivityTest.launch(null);
        UnityPlayerActivity activity = controller.get();

        activity.postMessage_PYH("level_done", "{\"level\":3,\"car\":{\"id\":7}}");
        activity.postMessage_PYH("broken", "{level:");
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = new ArrayList<>();
        // At most 50 tries 100 ms apart, about 5 seconds in all, ending early once the event is
        // found.
        for (int tries = 0; tries < 50 && !events.contains("level_done"); tries++) {
            Thread.sleep(100);
            // Emptied each try so the list holds one complete read.
            events.clear();
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("ua.db").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY); Cursor cursor = db.rawQuery("SELECT __e FROM __et", null)) {
                while (cursor.moveToNext()) {
                    events.add(cursor.getString(0));
                }
            } catch (RuntimeException notYetStored) {
                // Umeng writes from a thread of its own.
            }
        }
        assertTrue(events.contains("level_done"));
        assertFalse(events.contains("broken"));
    }
}
