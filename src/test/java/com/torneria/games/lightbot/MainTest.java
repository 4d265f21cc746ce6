/*
 * Checks the start screen: its looping music player in a static field, the buttons that open level
 * selection and the how-to screen, the speaker that mutes and unmutes and stores that choice in
 * the configApp preferences under estadoSonido, and the how-to screen's texts and music. Players
 * start as null before each test, so the one asserted is the one the screen just created.
 */
package com.torneria.games.lightbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainTest extends RobolectricCase {

	@Test
	public void startScreenPlaysLoopingMusicAndOpensPlayAndHowTo() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		assertTrue(Main.player.isPlaying());
		assertTrue(Main.player.isLooping());

		main.findViewById(R.id.play).performClick();
		// getNextStartedActivity hands back started intents one at a time, so each click is
		// checked against its own intent.
		assertEquals(SelectionLevel.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.findViewById(R.id.howto).performClick();
		assertEquals(HowToPlay.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void speakerMutesAndUnmutesAndSavesTheChoiceForLaterScreens() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ImageView speaker = (ImageView) main.findViewById(R.id.altavoz);
		// The same preferences file and key that a later screen reads for the sound choice.
		SharedPreferences config = main.getSharedPreferences("configApp", Context.MODE_PRIVATE);

		speaker.performClick();
		assertFalse(Main.player.isPlaying());
		assertFalse(config.getBoolean("estadoSonido", true));
		// The speaker's image shows the muted state by coming from the altavoz_off drawable.
		assertEquals(R.drawable.altavoz_off, shadowOf(speaker.getDrawable()).getCreatedFromResId());
		// Creating the level menu after muting must not start Main's player again.
		Robolectric.buildActivity(SelectionLevel.class).setup();
		assertFalse(Main.player.isPlaying());

		speaker.performClick();
		assertTrue(Main.player.isPlaying());
		assertTrue(config.getBoolean("estadoSonido", false));
		assertEquals(R.drawable.altavoz_on, shadowOf(speaker.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void howToPlayOpensFromMainAndShowsTheInstructions() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.howto).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		// The how-to screen is built from the very intent Main sent, as it would be on a device.
		HowToPlay howTo = Robolectric.buildActivity(HowToPlay.class, opened).setup().get();

		// Each of the three instruction texts must be visible and non-empty.
		for (int id : new int[] {R.id.txt1, R.id.txt2, R.id.txt3}) {
			TextView text = (TextView) howTo.findViewById(id);
			assertTrue(text.isShown());
			assertTrue(text.getText().length() > 0);
		}
		assertTrue(((TextView) howTo.findViewById(R.id.txt1)).getText().toString().contains("bulb"));
		assertTrue(HowToPlay.player.isPlaying());
	}
}
