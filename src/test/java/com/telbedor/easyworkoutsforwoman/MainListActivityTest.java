/*
 * Checks that MainListActivity is the manifest's launcher activity, then launches it and checks
 * its list. The list must have three rows: a disabled "Workouts" separator followed by the morning
 * and evening workouts. Clicking the evening row must start WorkoutsList with "evening.json" in
 * the "file" extra.
 */
package com.telbedor.easyworkoutsforwoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainListActivityTest {
    @Test
    public void showsTheWorkoutsAndOpensTheTappedOne() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This check runs before the build, so a launcher change in the manifest fails here and
        // not later in the list checks.
        assertEquals(MainListActivity.class.getName(), launch.getComponent().getClassName());
        MainListActivity activity = Robolectric.buildActivity(MainListActivity.class, launch).setup().get();

        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        // Separator rows carry R.id.separator and workout rows carry R.id.title, so each lookup
        // matches the kind of row at that position.
        assertEquals("Workouts", ((TextView) adapter.getView(0, null, list).findViewById(R.id.separator)).getText().toString());
        assertFalse(adapter.isEnabled(0));
        assertEquals("Morning Workout", ((TextView) adapter.getView(1, null, list).findViewById(R.id.title)).getText().toString());
        assertEquals("Evening Workout", ((TextView) adapter.getView(2, null, list).findViewById(R.id.title)).getText().toString());
        assertTrue(adapter.isEnabled(2));

        shadowOf(list).performItemClick(2);
        // getNextStartedActivity returns the intent the click recorded without running the next
        // activity.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkoutsList.class.getName(), started.getComponent().getClassName());
        assertEquals("evening.json", started.getStringExtra("file"));
    }
}
