/*
 * Shows one exercise read from a JSON asset whose name arrives in the "file" intent extra, with a
 * banner ad above it. onCreate parses the title, description, anatomy image names and an ordered
 * list of frame names, then fills a square ViewFlipper with a frame view followed by an anatomy
 * view. Horizontal swipes handled in onTouch move between the flipper's children. While child 0 is
 * shown, a Timer started by animateStepContent cycles the frame images on the UI thread. onResume
 * restarts that timer and onPause and onDestroy cancel it, so the timer and currentFrame are
 * shared state across these callbacks.
 */
package com.telbedor.easyworkoutsforwoman;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Exercise extends Activity implements View.OnTouchListener {
    private String JSONString;
    private String exerciseFilename;
    /**
     * Drawable resource names of the animation frames, in display order; animateStepContent
     * indexes it with currentFrame.
     */
    ArrayList<String> images;
    private ImageView image;
    private TextView title;
    private ViewFlipper flipper;
    private TextView description;
    /**
     * At most one live timer: every path that starts or leaves the frame page cancels the old one
     * and sets it to null first.
     */
    private Timer timer;
    /**
     * Used as the timer period in milliseconds between frame changes.
     */
    private final int duration = 400;
    /**
     * Used as the delay in milliseconds before the first frame change after the timer starts.
     */
    private final int timeout = 500;
    /**
     * Index into images of the next frame to show; it is not reset when the timer stops, so the
     * animation resumes where it left off.
     */
    private int currentFrame = 0;
    /**
     * X coordinate of the last ACTION_DOWN, compared with the ACTION_UP position to tell the swipe
     * direction.
     */
    private float fromPosition = 0;
    private View view;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise);

        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Get the exercise file from the intent
        Intent intent = getIntent();
        // Asset name of this exercise's JSON, passed by WorkoutsList when a row is tapped.
        exerciseFilename = intent.getStringExtra("file");

        JSONString = Utils.loadJSONFromAsset(this, exerciseFilename);
        Log.d("JSONString", JSONString);

        //Decode JSON
        HashMap<String, String> data = new HashMap<String, String>();
        JSONArray imagesJsonArray;
        images = new ArrayList<String>();
        // getString throws JSONException on a missing key, which stops parsing at that point; the
        // frame names are copied only after all five keys have been read.
        try {
            JSONObject obj = new JSONObject(JSONString);
            imagesJsonArray = obj.getJSONArray("images");
            data.put("title",obj.getString("title"));
            data.put("description",obj.getString("description"));
            data.put("icon",obj.getString("icon"));
            data.put("anatomy-front",obj.getString("anatomy-front"));
            data.put("anatomy-back",obj.getString("anatomy-back"));

            for (int i = 0; i < imagesJsonArray.length(); i++) {
                images.add(imagesJsonArray.getString(i));
            }

        } catch (JSONException e) {
            Log.d("ERROR DECODE JSON -->", e.getMessage());
            e.printStackTrace();
        }
        Log.d("IMAGES: ", images.toString());
        //Let's fill the data.....
        flipper = findViewById(R.id.flipper);
        flipper.setOnTouchListener(this);
        image = findViewById(R.id.img);
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);

        //Let's set the view...
        int widthPixels = getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams params = flipper.getLayoutParams();
        params.width = widthPixels;
        params.height = widthPixels;
        flipper.setLayoutParams(params);

        //Let's set the data...
        title.setText(data.get("title"));
        description.setText(data.get("description"));

        //Let's set TITLE and DESCRIPTION font
        Typeface tf= Typeface.createFromAsset(getAssets(),"fonts/Roboto-Italic.ttf");
        title.setTypeface(tf,Typeface.BOLD);
        description.setTypeface(tf,Typeface.BOLD);


        //Let's fill the animation frames of the exercise
        LayoutInflater li = LayoutInflater.from(this);
        Resources resources = getResources();
        // Child 0 of the flipper: the frame view, showing frame currentFrame, which is 0 here; the
        // timer later swaps its image.
        ImageView flipperImage = (ImageView) li.inflate(R.layout.step_info, null, false);
        int resId = resources.getIdentifier(images.get(currentFrame),"drawable",getPackageName());
        flipperImage.setImageResource( resId );
        flipper.addView(flipperImage);

        //Let's add the anatomy...
        View anatomyView = li.inflate(R.layout.anatomy, null, false);
        ImageView anatomyImageFront = anatomyView.findViewById(R.id.anatomy_front);
        ImageView anatomyImageBack = anatomyView.findViewById(R.id.anatomy_back);

        resId = resources.getIdentifier(data.get("anatomy-front"),"drawable",getPackageName());
        anatomyImageFront.setImageResource(resId);
        resId = resources.getIdentifier(data.get("anatomy-back"),"drawable",getPackageName());
        anatomyImageBack.setImageResource(resId);
        flipper.addView(anatomyView);

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch(event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                fromPosition = event.getX();
                break;

            case MotionEvent.ACTION_UP:
                float toPosition = event.getX();

                // A finger moving right (down at x=100, up at x=300) shows the previous child;
                // equal positions, as in a tap, fall to the else branch and show the next one.
                if (fromPosition < toPosition)
                {
                    // swipe to the right - show the previous view
                    flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
                    flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
                    // Stops the frame timer when leaving child 0, so no ticks run while another
                    // page is visible.
                    if(flipper.getDisplayedChild()==0&&timer!=null) {
                        timer.cancel();
                        timer=null;
                    }
                    flipper.showPrevious();
                    // Restarts the frame timer only if the flip landed on child 0.
                    animateStepContent();
                } else {
                    // swipe to the left - show the next view
                    flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
                    flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
                    if(flipper.getDisplayedChild()==0&&timer!=null) {
                        timer.cancel();
                        timer=null;
                    }
                    flipper.showNext();
                    animateStepContent();
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, which keeps the flipper receiving the matching
        // ACTION_UP.
        return true;
    }

    /**
     * Starts the frame animation, but only while child 0 is displayed and at least one frame name
     * exists; otherwise it leaves the timer as it is.
     */
    public void animateStepContent() {
        if(flipper.getDisplayedChild()==0&&images.size()>0) {
            // view the 'step' page in the current exercise...
            // stop old timer, cancel all tasks from it
            if (timer!=null) {
                timer.cancel();
                timer = null;
            }

            timer = new Timer();
            // Fixed-rate scheduling: the first tick comes after timeout (500 ms) and then one
            // every duration (400 ms).
            timer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        // TimerTask runs on the timer's own background thread, so the view update
                        // is posted to the UI thread.
                        runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                //Let's process the animation frames...
                                Resources resources = getResources();
                                int resId = resources.getIdentifier(images.get(currentFrame),"drawable",getPackageName());
                                // Looks up the img view under the flipper's first child, the frame
                                // view added in onCreate.
                                ImageView flipperImage = flipper.getChildAt(0).findViewById(R.id.img);
                                try {
                                    flipperImage.setImageResource(resId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Advances with wraparound; with three frames the index goes 0, 1,
                                // 2, 0, 1, ...
                                if(currentFrame<images.size()-1){
                                    // go to the next frame...
                                    currentFrame++;
                                }
                                else {
                                    // switch to first frame...
                                    currentFrame = 0;
                                }
                            }
                        });
                    }
                }, timeout, duration);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the animation when the activity returns to the foreground, provided child 0 is
        // showing.
        animateStepContent();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops frame changes while the activity is not in the foreground; currentFrame keeps its
        // value for onResume.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels the timer so no task posts updates once the activity is destroyed.
        if(timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
