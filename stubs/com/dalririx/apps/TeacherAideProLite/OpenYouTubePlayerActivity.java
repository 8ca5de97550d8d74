// Stand-in for the OpenYouTubePlayer library (not served by any registry): YouTube is a host, so
// instead of playing the video in the app it hands the video's web address to ACTION_VIEW.
package com.dalririx.apps.TeacherAideProLite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class OpenYouTubePlayerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ytv://<id>
		String videoId = getIntent().getData().getHost();
		startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.youtube.com/watch?v=" + videoId)));
		finish();
	}
}
