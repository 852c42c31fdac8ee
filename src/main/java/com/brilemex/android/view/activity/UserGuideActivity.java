/*
 * Runs the first-launch user guide. onCreate builds one indicator dot per page and shows page one:
 * the first image, the welcome text, the yellow background and a hidden hover overlay. It then
 * hands all these views to a SwipeGestureListener, which handles paging from then on. Touches on
 * the image (onTouch) and touches no view consumed (onTouchEvent) both feed the same
 * GestureDetector, so a fling on either turns the page. onCreate also sends the AD_Launch event
 * through PV_Adjust.
 */
package com.brilemex.android.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moengage.core.analytics.MoEAnalyticsHelper;
import com.brilemex.android.R;
import com.brilemex.android.adjust.PV_Adjust;
import com.brilemex.android.app.Brilemex;
import com.brilemex.android.view.activity.listener.SwipeGestureListener;

import java.util.HashMap;

public class UserGuideActivity extends BaseActivity  implements View.OnTouchListener {

    GestureDetector gestureDetector;
    /**
     * Only images[0] is used here, for the first page; SwipeGestureListener keeps its own copy and
     * its own page index, and currentIndex is never changed.
     */
    int[] images = {R.drawable.first,R.drawable.second,R.drawable.third,R.drawable.fourth,R.drawable.fifth};
    int currentIndex=0;
    /**
     * Sets how many indicator dots exist; SwipeGestureListener checks the dot at its index up to
     * 4, so fewer than five dots would make getChildAt return null there.
     */
    int num_pages = 5;

    private MoEAnalyticsHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = MoEAnalyticsHelper.INSTANCE;
        setContentView(R.layout.activity_user_guide);
        ImageView splashImageView = findViewById(R.id.splashImageView);
        ImageView hoverView = findViewById(R.id.hoverView);
        TextView headerView = findViewById(R.id.headerView);
        TextView subHeaderView = findViewById(R.id.subHeaderView);
        RadioGroup userGuideIndicator = findViewById(R.id.userGuideIndicator);
        RadioButton radioButton;

        LinearLayout userGuideRoot =findViewById(R.id.userGuideRoot);
        float guideScale = getResources().getDisplayMetrics().density;

        // One page indicator per guide page
        for (int i=0;i<num_pages;i++){

            // Converts dp to pixels with rounding: at density 2.75, 10 dp gives (int)(27.5 + 0.5)
            // = 28 px and 2 dp gives 6 px.
            int dp_ten = (int) (10.0f * guideScale + 0.5f);
            int dp_two = (int) (2.0f * guideScale + 0.5f);
            radioButton = new RadioButton(this);
            radioButton.setBackgroundResource(R.drawable.guide_indicator_bg);
            // Replaces the radio circle with the transparent colour resource so the dot is drawn
            // only by the background drawable.
            radioButton.setButtonDrawable(R.color.transparent);
            RadioGroup.LayoutParams radioButtonParams = new RadioGroup.LayoutParams(dp_ten,dp_ten);
            radioButtonParams.setMargins(dp_two,dp_two,dp_two,dp_two);
            radioButton.setLayoutParams(radioButtonParams);
            userGuideIndicator.addView(radioButton);
        }

        // The loop ran num_pages times, so child 0 exists; checking it marks page one as current.
        RadioButton firstButton = (RadioButton)userGuideIndicator.getChildAt(0);
        firstButton.setChecked(true);

        splashImageView.setImageResource(images[currentIndex]);
        hoverView.setVisibility(View.GONE);
        headerView.setText("Welcome to Brilemex!");
        subHeaderView.setText(R.string.swipe_string);
        // Anchors the image to the bottom of its RelativeLayout parent, matching the params the
        // listener sets for pages 0 to 3.
        RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        splashImageView.setLayoutParams(params);


        // Same colour as the listener's colors[0], which its constructor applies again.
        userGuideRoot.setBackgroundColor(Color.parseColor("#FDB817"));

        Log.d("root View",splashImageView.getRootView().getClass().toString());
        // No touch is delivered before onCreate returns, so gestureDetector is already set by the
        // time onTouch runs.
        splashImageView.setOnTouchListener(this);
        SwipeGestureListener swipeGestureListener = new SwipeGestureListener(this,splashImageView,hoverView,headerView,subHeaderView,userGuideIndicator,userGuideRoot);
        gestureDetector = new GestureDetector(this.getApplicationContext(),swipeGestureListener);

        HashMap<String, String> launchParams = new HashMap<>();
        // Milliseconds since Brilemex.launchTime, sent as a string parameter with the event.
        long duration = System.currentTimeMillis() - Brilemex.launchTime;
        launchParams.put("duration",duration +"");
        // Runs on each onCreate, so every new instance of this activity reports AD_Launch again.
        PV_Adjust.sendAdjustEventWithTokenAndParameters(PV_Adjust.AD_Launch, launchParams, this);
    }

    /**
     * Receives only touches that no view in the layout consumed.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        Log.d("OnTouch","Inside");
        // Returning the detector's result, rather than always true, lets touches the detector does
        // not consume reach the image's own click handling, which the listener uses on the last
        // page.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
}
