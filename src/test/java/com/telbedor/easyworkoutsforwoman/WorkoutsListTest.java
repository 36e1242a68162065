/*
 * Opens WorkoutsList with the "file" extra set to morning.json, as MainListActivity does for a
 * tapped workout. The list must start with a disabled "Legs" separator, and row 2 must show the
 * lunges title and set count. Clicking row 1 must start Exercise with "squats.json", so each
 * screen hands the next one an asset name through the same extra key.
 */
package com.telbedor.easyworkoutsforwoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkoutsListTest {
    @Test
    public void showsTheWorkoutsExercisesAndOpensTheTappedOne() {
        WorkoutsList activity = Robolectric.buildActivity(WorkoutsList.class,
                new Intent().putExtra("file", "morning.json")).setup().get();

        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        assertEquals(3, adapter.getCount());
        assertEquals("Legs", ((TextView) adapter.getView(0, null, list).findViewById(R.id.separator)).getText().toString());
        assertFalse(adapter.isEnabled(0));
        // Passing a null convertView makes the adapter inflate a fresh row, so both text views
        // read come from the same row.
        View row = adapter.getView(2, null, list);
        assertEquals("Lunges", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("3 sets of 10 repetitions per leg", ((TextView) row.findViewById(R.id.description)).getText().toString());

        // Row 1 is the first exercise after the separator, the same row ExerciseTest opens.
        shadowOf(list).performItemClick(1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Exercise.class.getName(), started.getComponent().getClassName());
        assertEquals("squats.json", started.getStringExtra("file"));
    }
}
