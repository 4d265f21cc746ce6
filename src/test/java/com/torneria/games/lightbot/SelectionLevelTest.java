/*
 * Checks the level menu built from the files ultimLevel and score_N: 18 level buttons, those up to
 * the stored level open the game with that level while the rest stay locked, the total score adds
 * up every stored score, the robot image changes only past level 18, and missing or empty files
 * read as level 1 and score 0 and are written back that way. Each test stores files before
 * building the menu because the menu reads them while it is created.
 */
package com.torneria.games.lightbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

public class SelectionLevelTest extends RobolectricCase {

	@Test
	public void levelsUpToTheStoredOneOpenTheGameAndTheOthersAreLocked() throws Exception {
		// With progress at 3, levels 1 to 3 open and 4 to 18 do not.
		store("ultimLevel", "3\n");
		SelectionLevel menu = Robolectric.buildActivity(SelectionLevel.class).setup().get();
		List<TextView> buttons = cells(menu, R.id.menuLevel);
		assertEquals(18, buttons.size());

		for (int level = 1; level <= 18; level++) {
			TextView button = buttons.get(level - 1);
			assertEquals(String.valueOf(level), button.getText().toString());
			button.performClick();
			// Null when the click started nothing; each call also removes the intent it returns,
			// so every loop pass sees only its own click.
			Intent opened = shadowOf(menu).getNextStartedActivity();
			if (level <= 3) {
				assertEquals(Game.class.getName(), opened.getComponent().getClassName());
				assertEquals(String.valueOf(level), opened.getStringExtra("level"));
				// Open levels use the btnon background and locked ones btnoff.
				assertEquals(R.drawable.btnon, shadowOf(button.getBackground()).getCreatedFromResId());
			} else {
				assertNull(opened);
				assertEquals(R.drawable.btnoff, shadowOf(button.getBackground()).getCreatedFromResId());
			}
		}
	}

	@Test
	public void totalScoreSumsTheStoredScores() throws Exception {
		// Only levels 1 and 7 have stored scores; the rest count as 0, so the total is 240 plus
		// 130, 370.
		store("score_1", "240\n");
		store("score_7", "130\n");
		SelectionLevel menu = Robolectric.buildActivity(SelectionLevel.class).setup().get();
		assertEquals("TOTAL SCORE: 370", ((TextView) menu.findViewById(R.id.txtScore)).getText().toString());
	}

	@Test
	public void robotChangesOnlyOnceAllEighteenLevelsAreDone() throws Exception {
		// Having reached level 18 still shows the usual robot; only 19, past the last level, shows
		// the final one.
		store("ultimLevel", "18\n");
		SelectionLevel menu = Robolectric.buildActivity(SelectionLevel.class).setup().get();
		ImageView robot = (ImageView) menu.findViewById(R.id.robot);
		assertEquals(R.drawable.robotsellvl, shadowOf(robot.getDrawable()).getCreatedFromResId());

		store("ultimLevel", "19\n");
		// The menu is built again because it reads the progress file only when it is created.
		menu = Robolectric.buildActivity(SelectionLevel.class).setup().get();
		robot = (ImageView) menu.findViewById(R.id.robot);
		assertEquals(R.drawable.robotsellvlfinall, shadowOf(robot.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void missingOrEmptyFilesReadAsOneAndZeroAndAreWrittenSo() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// A missing file reads as 1 for progress and 0 for a score, and the file is then created
		// holding that value.
		assertEquals("1", SelectionLevel.getUltimLevel(context));
		assertEquals("1", read("ultimLevel"));
		assertEquals("0", SelectionLevel.getScore(context, 4));
		assertEquals("0", read("score_4"));

		// Empty files are treated the same as missing ones and rewritten with the defaults.
		store("ultimLevel", "");
		store("score_4", "");
		assertEquals("1", SelectionLevel.getUltimLevel(context));
		assertEquals("1", read("ultimLevel"));
		assertEquals("0", SelectionLevel.getScore(context, 4));
		assertEquals("0", read("score_4"));
	}
}
