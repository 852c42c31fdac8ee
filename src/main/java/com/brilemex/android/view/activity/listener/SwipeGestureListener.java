/*
 * Pages the five-screen user guide in response to flings. onFling turns a fast horizontal drag
 * into onSwipeLeft (next page) or onSwipeRight (previous page). Both move current_index within 0
 * to 4 and restyle the shared views from it: background colour, image, headings, text colour,
 * indicator dot, and a hover overlay shown only on pages 1 and 2. The constructor wires the
 * sign-in button and an image click that leaves the guide only from page 4. The image's horizontal
 * scale and offset are read from its matrix on the first swipe and kept for sizing and placing the
 * overlay.
 */
package com.brilemex.android.view.activity.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brilemex.android.R;
import com.brilemex.android.constants.Constants;
import com.brilemex.android.view.activity.BrilemexMainActivity;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
{
	ImageView imageSourceView;
	ImageView hoverView;
    /**
     * images, colors, headings and subHeadings are all indexed by current_index, so each needs at
     * least five entries; the sizes of the two resource arrays are not checked.
     */
    int[] images = {R.drawable.first,R.drawable.second,R.drawable.third,R.drawable.fourth,R.drawable.fifth};
	String[] headings;
    String[] subHeadings;
    String[] colors = {"#FDB817","#4880F0","#42B871","#6060A9","#BCBCBC"};
    /**
     * Starts at 0 to match the first page UserGuideActivity shows; this is the class's own count,
     * separate from the activity's currentIndex.
     */
    int current_index=0;
    /**
     * -1 means not read yet; whichever swipe runs first fills both values together from the image
     * matrix, and later swipes reuse them unchanged.
     */
    float scaleX=-1;
    float transX = -1;
    TextView headerView;
    TextView subHeaderView;
    Activity activity;
    TextView SignInButton;
    RadioGroup userGuideIndicator;
    LinearLayout userGuideRoot;


	/**
	 * Distances are in pixels and velocities in pixels per second, as GestureDetector reports
	 * them.
	 */
	private static final int SWIPE_THRESHOLD = 50;
	private static final int SWIPE_VELOCITY_THRESHOLD = 50;

	public SwipeGestureListener(final Activity activity,ImageView imageview,ImageView hoverView,TextView headerView,TextView subHeaderView,RadioGroup userGuideIndicator,LinearLayout userGuideRoot)
	{
		this.imageSourceView = imageview;
		this.hoverView = hoverView;
		this.activity = activity;
		this.headings = activity.getResources().getStringArray(R.array.user_guide_headings);
        this.subHeadings = activity.getResources().getStringArray(R.array.user_guide_subheadings);
        this.headerView = headerView;
        this.subHeaderView = subHeaderView;
        this.userGuideIndicator = userGuideIndicator;
        this.userGuideRoot = userGuideRoot;

        // Looked up inside the guide's root layout, so that layout must contain signinUserGuide.
        SignInButton = userGuideRoot.findViewById(R.id.signinUserGuide);

        userGuideRoot.setBackgroundColor(Color.parseColor(colors[current_index]));
        SignInButton.setText("Sign In");

		// Starts the main activity asking for the login screen, then finishes the guide so that
		// back does not return to it.
		SignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent mainIntent = new Intent(activity, BrilemexMainActivity.class);
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainIntent.putExtra(Constants.IS_FIRST_LAUNCH, true);
                mainIntent.putExtra("show_login_splash",false);
                mainIntent.putExtra("is_from_userGuideScreen",true);
                mainIntent.putExtra("show_login_screen", true);
                activity.startActivity(mainIntent);
                activity.finish();
            }
        });

        // Tapping the last guide page opens the main screen
        this.imageSourceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on pages 0 to 3 do nothing; unlike the sign-in button, this path does not
                // set show_login_screen.
                if (current_index == 4) {
                    Intent mainIntent = new Intent(activity, BrilemexMainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mainIntent.putExtra(Constants.IS_FIRST_LAUNCH, true);
                    mainIntent.putExtra("is_from_userGuideScreen", true);
                    mainIntent.putExtra("show_login_splash",false);
                    activity.startActivity(mainIntent);
                    activity.finish();
                }
            }
        });
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		Log.d("Swipe", "Detected");
	    boolean result;
	    try {
	        // Worked case: diffX = -120 with velocityX = -800 passes both checks and, being
	        // negative (the finger moved left), goes to the next page; diffX = 30 is below the
	        // threshold and changes nothing.
	        float diffX = e2.getX() - e1.getX();
	        if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
	            if (diffX > 0) {
	                onSwipeRight();
	            } else {
	                onSwipeLeft();
	            }
	        }
	        // A fling below either threshold still counts as handled.
	        result = true;
	    } catch (Exception exception) {
	        exception.printStackTrace();
	        result = false;
	    }
	    return result;
	}

	public void onSwipeRight() {
		Log.d("Swipe","Right");
        // On page 0 there is no previous page, so the swipe is ignored.
        if (current_index>0){
            current_index--;
            // Page 0 sits on yellow and uses black text; every other page uses white.
            if (current_index == 0){
                headerView.setTextColor(activity.getResources().getColor(R.color.black));
                subHeaderView.setTextColor(activity.getResources().getColor(R.color.black));

            }
            else {
                headerView.setTextColor(activity.getResources().getColor(R.color.white));
                subHeaderView.setTextColor(activity.getResources().getColor(R.color.white));
            }
            userGuideRoot.setBackgroundColor(Color.parseColor(colors[current_index]));
            imageSourceView.setImageResource(images[current_index]);
            headerView.setText(headings[current_index]);
            subHeaderView.setText(subHeadings[current_index]);
            // Restores the views that page 4 hides.
            headerView.setVisibility(View.VISIBLE);
            subHeaderView.setVisibility(View.VISIBLE);
            userGuideIndicator.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            imageSourceView.setLayoutParams(params);

            // The indicator needs a child at this index; checking it moves the mark to the current
            // page.
            RadioButton radioButton = (RadioButton)userGuideIndicator.getChildAt(current_index);
            radioButton.setChecked(true);
            Animation animation = AnimationUtils.loadAnimation(activity,R.anim.from_left);
            imageSourceView.startAnimation(animation);

            imageSourceView.getHeight();
            imageSourceView.getWidth();

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            // Reads only the bitmap's size into bmOptions without allocating pixels; imgWidth is
            // used to place the page 2 overlay.
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(activity.getResources(),images[current_index],bmOptions);
            int imgWidth = bmOptions.outWidth;

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Anchors the image to the bottom, undoing the top anchor that page 4 uses.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageSourceView.setLayoutParams(params);

            // Cache the image's initial horizontal scale and offset once
            if (transX== -1 && scaleX==-1){
                float[] v = new float[9];
                Matrix originalMatrix = imageSourceView.getImageMatrix();
                originalMatrix.getValues(v);
                transX = v[Matrix.MTRANS_X];
                scaleX = v[Matrix.MSCALE_X];
            }

            // bmOptions is reused and only hover1x's bounds are read, so both overlays, including
            // page 2's hover2x, are sized from them.
            BitmapFactory.decodeResource(activity.getResources(),R.drawable.hover1x,bmOptions);
            int hoverHeightOrig = bmOptions.outHeight;
            int hoverWidthOrig = bmOptions.outWidth;

            // Hidden by default; only pages 1 and 2 show the overlay.
            hoverView.setVisibility(View.INVISIBLE);
            if (current_index == 1) {
                hoverView.setVisibility(View.VISIBLE);
                hoverView.setImageResource(R.drawable.hover1x);

                // Overlay size is hover1x's size times scaleX: 200 by 100 at scaleX 1.5 gives 300
                // by 150 px.
                params = new RelativeLayout.LayoutParams(Math.round((hoverWidthOrig * scaleX)),Math.round((hoverHeightOrig * scaleX)));
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                // Left margin is transX - 40*scaleX and top margin is 140*scaleX: with transX 30
                // and scaleX 1.5 that is round(30 - 60) = -30 and 210, so the overlay can start
                // left of the parent's edge.
                params.setMargins(Math.round((transX) - scaleX * 40), Math.round(scaleX * 140), 0, 0);
                hoverView.setLayoutParams(params);
                animation = AnimationUtils.loadAnimation(activity,R.anim.from_center);
                hoverView.startAnimation(animation);
            }
            if (current_index == 2) {
                hoverView.setVisibility(View.VISIBLE);
                hoverView.setImageResource(R.drawable.hover2x);
                params = new RelativeLayout.LayoutParams((Math.round(hoverWidthOrig*scaleX)),Math.round(hoverHeightOrig*scaleX));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // (imgWidth - hoverWidthOrig)/2 is integer division done before scaling: imgWidth
                // 1001, hover 200, scaleX 1.5 and transX 30 give 801/2 = 400, then 600 + 30 = 630
                // on the left. The bottom margin of -round(70*1.5) = -105 pushes the overlay that
                // far past the bottom edge.
                params.setMargins(Math.round(((imgWidth-hoverWidthOrig)/2*scaleX)+transX),0,0,(Math.round(scaleX*70))*-1);
                hoverView.setLayoutParams(params);
                animation = AnimationUtils.loadAnimation(activity,R.anim.from_center);
                hoverView.startAnimation(animation);
            }

            // Back on page 0 the sign-in button, which any forward swipe hides, reappears.
            if (current_index == 0){
                SignInButton.setVisibility(View.VISIBLE);
            }

        }

	}

	public void onSwipeLeft() {
		Log.d("Swipe","Left");
        // On page 4 there is no next page, so the swipe is ignored.
        if (current_index <  4){
            current_index++;
            // The sign-in button appears only on page 0.
            SignInButton.setVisibility(View.GONE);
            imageSourceView.setImageResource(images[current_index]);
            userGuideRoot.setBackgroundColor(Color.parseColor(colors[current_index]));
            // Forward swipes always land on page 1 or later, and those pages all use white text.
            headerView.setTextColor(activity.getResources().getColor(R.color.white));
            subHeaderView.setTextColor(activity.getResources().getColor(R.color.white));
            headerView.setText(headings[current_index]);
            subHeaderView.setText(subHeadings[current_index]);
            RadioButton radioButton = (RadioButton)userGuideIndicator.getChildAt(current_index);
            radioButton.setChecked(true);

            Animation animation = AnimationUtils.loadAnimation(activity,R.anim.from_right);
            imageSourceView.startAnimation(animation);

            imageSourceView.getHeight();
            Log.d("Scale_width", String.valueOf((float) imageSourceView.getWidth()));

            BitmapFactory.Options bmOptions = new BitmapFactory.Options();
            bmOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(activity.getResources(),images[current_index],bmOptions);
            int imgWidth = bmOptions.outWidth;

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            imageSourceView.setLayoutParams(params);

            BitmapFactory.decodeResource(activity.getResources(),R.drawable.hover1x,bmOptions);
            int hoverHeightOrig = bmOptions.outHeight;
            int hoverWidthOrig = bmOptions.outWidth;

            // Cache the image's initial horizontal scale and offset once
            if (transX== -1 && scaleX==-1){
                float[] v = new float[9];
                Matrix originalMatrix = imageSourceView.getImageMatrix();
                originalMatrix.getValues(v);
                transX = v[Matrix.MTRANS_X];
                scaleX = v[Matrix.MSCALE_X];
            }

            // The last page hides the texts and indicator and pins the image to the top; the
            // overlay stays as page 3 left it, hidden.
            if (current_index == 4){


                headerView.setVisibility(View.GONE);
                subHeaderView.setVisibility(View.GONE);
                userGuideIndicator.setVisibility(View.GONE);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);

                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                imageSourceView.setLayoutParams(params);
                animation = AnimationUtils.loadAnimation(activity,R.anim.from_top);
                imageSourceView.startAnimation(animation);

            }
            else {
                // Pages 1 to 3 restore the texts and indicator and hide the overlay, which the two
                // checks below show again for pages 1 and 2.
                headerView.setVisibility(View.VISIBLE);
                subHeaderView.setVisibility(View.VISIBLE);
                userGuideIndicator.setVisibility(View.VISIBLE);
                hoverView.setVisibility(View.INVISIBLE);
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
                imageSourceView.setLayoutParams(params);


            }
            if (current_index == 1) {
                hoverView.setVisibility(View.VISIBLE);
                hoverView.setImageResource(R.drawable.hover1x);

                Log.d("Height",String.valueOf(scaleX*hoverHeightOrig));
                Log.d("Width",String.valueOf(scaleX*hoverWidthOrig));

                // Same size as in onSwipeRight: hover1x's size times scaleX.
                params = new RelativeLayout.LayoutParams(Math.round((hoverWidthOrig * scaleX)),Math.round((hoverHeightOrig * scaleX)));
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                hoverView.setLayoutParams(params);

                params.setMargins(Math.round((transX) - scaleX * 40), Math.round(scaleX * 140), 0, 0);
                animation = AnimationUtils.loadAnimation(activity,R.anim.from_center);
                hoverView.startAnimation(animation);

                Log.d("HovHeightAnim",String.valueOf(hoverView.getHeight()));
            }
            if (current_index == 2) {
                hoverView.setVisibility(View.VISIBLE);
                hoverView.setImageResource(R.drawable.hover2x);
                params = new RelativeLayout.LayoutParams((Math.round(hoverWidthOrig*scaleX)),Math.round(hoverHeightOrig*scaleX));
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                // Same integer-division placement as the page 2 overlay in onSwipeRight.
                params.setMargins(Math.round(((imgWidth-hoverWidthOrig)/2*scaleX)+transX),0,0,(Math.round(scaleX*70))*-1);
                hoverView.setLayoutParams(params);
                animation = AnimationUtils.loadAnimation(activity,R.anim.from_center);
                hoverView.startAnimation(animation);
            }
        }

	}


}
