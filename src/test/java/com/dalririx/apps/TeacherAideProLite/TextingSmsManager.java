package com.dalririx.apps.TeacherAideProLite;

import android.telephony.SmsManager;

import java.util.ArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSmsManager;

/**
 * The device's SMS service is the host's: this one splits texts into 160-character parts, and
 * Robolectric's ShadowSmsManager records what is sent. Named in robolectric.properties.
 */
@Implements(SmsManager.class)
public class TextingSmsManager extends ShadowSmsManager {
	@Implementation
	protected ArrayList<String> divideMessage(String text) {
		ArrayList<String> parts = new ArrayList<String>();
		for (int i = 0; i < text.length(); i += 160) {
			parts.add(text.substring(i, Math.min(text.length(), i + 160)));
		}
		return parts;
	}
}
