/*
 * Base for the screen tests: runs each under Robolectric, resets the media setup and the screens'
 * static players before each test, and offers helpers to open a level screen, write and read the
 * app's private files, and collect the views of a table's rows. Tests use store before building a
 * screen to fake saved progress, and read afterwards to see what the screen saved.
 */
package com.torneria.games.lightbot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part before each test: Robolectric's media player knows the music, and the players
 * that the screens share in static fields start anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class RobolectricCase {

	@Before
	public void resetHost() {
		// Gives every data source a 1000 ms length and no preparation delay, so the players the
		// screens create can be prepared and played under Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Static players outlive a single test; setting them to null lets each screen make a fresh
		// one.
		Main.player = null;
		HowToPlay.player = null;
		SelectionLevel.player = null;
		Game.player = null;
	}

	/**
	 * The level goes in as a string extra named level; setup takes the screen through create,
	 * start and resume, and the controller is returned so a test can pause and resume it.
	 */
	static <T extends Game> ActivityController<T> levelScreen(Class<T> screen, String level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("level", level);
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static Game openLevel(String level) {
		return levelScreen(Game.class, level).get();
	}

	/**
	 * Overwrites the file with exactly the given text; an empty string leaves an empty file.
	 */
	static void store(String file, String text) throws IOException {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE)) {
			out.write(text.getBytes());
		}
	}

	/**
	 * Returns only the first line, without its newline, and null for an empty file.
	 */
	static String read(String file) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().openFileInput(file)))) {
			return in.readLine();
		}
	}

	/** The views in the rows of a TableLayout, row by row: level buttons or program slots. */
	@SuppressWarnings("unchecked")
	static <T extends View> List<T> cells(Activity screen, int table) {
		List<T> cells = new ArrayList<T>();
		TableLayout rows = (TableLayout) screen.findViewById(table);
		// Each child of the table must be a TableRow or the cast fails; the cast to T is
		// unchecked, so a wrong T fails only where the caller uses a cell.
		for (int r = 0; r < rows.getChildCount(); r++) {
			TableRow row = (TableRow) rows.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				cells.add((T) row.getChildAt(c));
			}
		}
		return cells;
	}
}
