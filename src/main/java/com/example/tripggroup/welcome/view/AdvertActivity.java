/*
 * Shows the advert layout and starts its skip control, a CircleProgressbar, with an animation
 * progress of 100.
 */
package com.example.tripggroup.welcome.view;

import android.app.Activity;
import android.os.Bundle;

import com.torderix.enterprise.R;

public class AdvertActivity  extends Activity {
	 CircleProgressbar circleProgressBar;
	 @Override
     protected void onCreate(Bundle arg0) {
		 super.onCreate(arg0);
		   setContentView(R.layout.activity_advert);
		  circleProgressBar = findViewById(R.id.tv_red_skip);
 		  circleProgressBar.setAnimProgress(100);

	 }
}
