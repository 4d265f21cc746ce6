package com.torneria.games.lightbot;

import android.content.Context;
import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Main.player = null;
		HowToPlay.player = null;
		SelectionLevel.player = null;
		Game.player = null;
	}

	static Game openLevel(String level) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game.class).putExtra("level", level);
		return Robolectric.buildActivity(Game.class, intent).setup().get();
	}

	static void store(String file, String text) throws IOException {
		try (FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput(file, Context.MODE_PRIVATE)) {
			out.write(text.getBytes());
		}
	}

	static String read(String file) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				RuntimeEnvironment.getApplication().openFileInput(file)))) {
			return in.readLine();
		}
	}

	static List<TextView> levelButtons(SelectionLevel menu) {
		List<TextView> buttons = new ArrayList<TextView>();
		TableLayout table = (TableLayout) menu.findViewById(R.id.menuLevel);
		for (int r = 0; r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			for (int b = 0; b < row.getChildCount(); b++) {
				buttons.add((TextView) row.getChildAt(b));
			}
		}
		return buttons;
	}
}
