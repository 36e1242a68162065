/*
 * Reaches the Exercise screen the way a user does and checks what it shows and how it animates.
 * Setup builds WorkoutsList on morning.json, clicks its first exercise row and starts Exercise
 * with the intent that click recorded, so the extras match real navigation. The tests then check
 * the squats content, that the step image changes only while the activity is resumed, and that
 * horizontal swipes on the ViewFlipper move between the steps page (child 0) and the anatomy page
 * (child 1). The step animation must stop on the anatomy page and start again on the steps page.
 * Images are compared by the resource id each drawable was created from.
 */
package com.telbedor.easyworkoutsforwoman;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExerciseTest {
    /**
     * The controller is kept so that tests can pause and resume the lifecycle after setup.
     */
    private ActivityController<Exercise> controller;
    private Exercise activity;
    private ViewFlipper flipper;

    @Before
    public void openSquatsAsTheWorkoutListDoes() {
        WorkoutsList workout = Robolectric.buildActivity(WorkoutsList.class,
                new Intent().putExtra("file", "morning.json")).setup().get();
        // Row 0 of the morning list is a disabled separator, so row 1 is the first exercise,
        // squats.
        shadowOf(workout.getListView()).performItemClick(1);
        controller = Robolectric.buildActivity(Exercise.class, shadowOf(workout).getNextStartedActivity()).setup();
        activity = controller.get();
        flipper = activity.findViewById(R.id.flipper);
    }

    /**
     * Child 0 is the steps page, showing the first frame, and child 1 holds the front and back
     * anatomy images.
     */
    @Test
    public void showsTitleDescriptionFirstFrameAndAnatomy() {
        assertEquals("Squats", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.description)).getText().toString().startsWith("Stand with your feet"));
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals(R.drawable.squats_1, drawable(flipper.getChildAt(0).findViewById(R.id.img)));
        assertEquals(R.drawable.anatomy_legs_front, drawable(flipper.getChildAt(1).findViewById(R.id.anatomy_front)));
        assertEquals(R.drawable.anatomy_legs_back, drawable(flipper.getChildAt(1).findViewById(R.id.anatomy_back)));
    }

    @Test
    public void framesMoveWhileResumedAndStandStillWhenPaused() throws InterruptedException {
        assertTrue(frameChangesWithin(3000));
        controller.pause();
        // A 1500 ms window with no change is taken as proof that the animation stops while the
        // activity is paused.
        assertFalse(frameChangesWithin(1500));
        controller.resume();
        assertTrue(frameChangesWithin(3000));
    }

    @Test
    public void swipeLeftShowsAnatomyAndSwipeRightBringsTheStepsBack() throws InterruptedException {
        // Moving from x=200 to x=50 is a leftward swipe (dx = -150), which must advance the
        // flipper to child 1.
        swipe(200, 50);
        assertEquals(1, flipper.getDisplayedChild());
        assertFalse(frameChangesWithin(1500));
        // Moving from x=50 to x=200 (dx = +150) goes back to child 0, and the frames must start
        // changing again.
        swipe(50, 200);
        assertEquals(0, flipper.getDisplayedChild());
        assertTrue(frameChangesWithin(3000));
    }

    private void swipe(float from, float to) {
        // DOWN at 0 ms and UP at 100 ms at the same y give a purely horizontal gesture with no
        // MOVE events in between.
        flipper.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 100, 0));
        flipper.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, to, 100, 0));
    }

    private boolean frameChangesWithin(long millis) throws InterruptedException {
        // Idling first runs callbacks already queued, so a pending change is not counted against
        // the starting frame.
        shadowOf(Looper.getMainLooper()).idle();
        int start = drawable(flipper.getChildAt(0).findViewById(R.id.img));
        // Polls every 20 ms by wall clock, idling the main looper each time. It returns true at
        // the first different drawable, or false once the window runs out.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            if (drawable(flipper.getChildAt(0).findViewById(R.id.img)) != start) {
                return true;
            }
        }
        return false;
    }

    private static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
