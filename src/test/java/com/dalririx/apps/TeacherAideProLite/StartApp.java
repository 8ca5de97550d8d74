/*
 * Starts the main screen once under Robolectric at a fixed landscape size, reads its title,
 * student rows and a freshly filled options menu, then draws the window into a bitmap and writes
 * it out.
 */
package com.dalririx.apps.TeacherAideProLite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app under Robolectric (see README): prints the start's title, students and menu
 * entries and saves a screenshot as target/start.png. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class StartApp {

	@Test
	public void start() throws Exception {
		TeacherAidePro start = Robolectric.buildActivity(TeacherAidePro.class).setup().get();
		System.out.println("Title: " + start.classTitle.getText());
		for (int i = 0; i < start.studentList.getChildCount(); i++) {
			// Each row is a ViewGroup whose first child is the name TextView; a row laid out
			// otherwise makes this cast fail.
			System.out.println("Student: " + ((TextView) ((android.view.ViewGroup) start.studentList.getChildAt(i)).getChildAt(0)).getText());
		}
		// The PopupMenu only supplies an empty Menu, which onCreateOptionsMenu then fills as the
		// action bar would.
		Menu menu = new PopupMenu(start, start.classTitle).getMenu();
		start.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			System.out.println("Menu: " + menu.getItem(i).getTitle());
		}
		View decor = start.getWindow().getDecorView();
		// The decor view already has a size here because setup() laid out the window at the
		// qualifiers' width and height.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// FileOutputStream throws if the target folder does not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/start.png");
	}
}
