/*
 * Drives level 1's game screen under Robolectric through loading its level file, closing the
 * file's stream, painting the board, filling program slots with their score, stopping a run and
 * winning. The tests read the activity's private fields robot, tablero and hilo, and the board's
 * bombillas, by reflection, so renaming those fields breaks them. A program started with the go
 * button runs on the HiloControlador thread, so tests that start one poll for its effects with
 * waitFor instead of checking right after the click. Each filled slot costs 10 points, which is
 * how the scores asserted below follow from the number of actions pressed.
 */
package com.torneria.games.lightbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.widget.TextView;

import com.torneria.games.lightbot.game.Bombilla;
import com.torneria.games.lightbot.game.HiloControlador;
import com.torneria.games.lightbot.game.Robot;
import com.torneria.games.lightbot.game.Tablero;
import com.torneria.games.lightbot.gui.BtnFunciones;
import com.torneria.games.lightbot.gui.BtnGo;
import com.torneria.games.lightbot.gui.CanvasGame;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

public class GameTest extends RobolectricCase {

	/**
	 * Clicks the views in the given order; order matters because each action button fills the
	 * active panel's first empty slot.
	 */
	private static void press(Game game, int... buttons) {
		for (int id : buttons) {
			game.findViewById(id).performClick();
		}
	}

	/**
	 * Only the end of the text is checked, and the whole text is the failure message so a wrong
	 * score shows what was on screen.
	 */
	private static void assertCurrentScore(Game game, int score) {
		String text = ((TextView) game.findViewById(R.id.maxScoreLvl)).getText().toString();
		assertTrue(text, text.endsWith("CURRENT SCORE: " + score));
	}

	/**
	 * Polls every 20 ms for up to 15 s and fails with "timed out" after that; needed because the
	 * program thread, not the test thread, changes the robot and bulbs.
	 */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/**
	 * Returns the board's own list, not a copy, so the Bombilla objects in it are the ones the
	 * running program switches on and off.
	 */
	private static List<Bombilla> bulbs(Game game) {
		Tablero board = ReflectionHelpers.getField(game, "tablero");
		return ReflectionHelpers.getField(board, "bombillas");
	}

	@Test
	public void levelOneLoadsRobotBoardAndBulbsFromItsFile() {
		Game game = openLevel("1");
		Robot robot = ReflectionHelpers.getField(game, "robot");
		assertEquals(1, robot.getX());
		assertEquals(3, robot.getY());
		assertEquals(Robot.RIGHT, robot.getDireccion());
		Tablero board = ReflectionHelpers.getField(game, "tablero");
		assertEquals(1, board.getCasilla(0, 0));
		assertEquals(0, board.getCasilla(7, 3));
		assertEquals(1, board.getCasilla(7, 7));
		List<Bombilla> bulbs = bulbs(game);
		assertEquals(1, bulbs.size());
		assertEquals(4, bulbs.get(0).getX());
		assertEquals(3, bulbs.get(0).getY());
		assertFalse(bulbs.get(0).getEncendida());
	}

	/** A game screen whose raw resources note whether the streams that it opens get closed. */
	public static class GameWatchingRawFiles extends Game {
		/**
		 * Opened-minus-closed count of raw streams; static because Robolectric builds the
		 * activity, so the test has no other handle on it, and the test resets it first.
		 */
		static int open;
		/**
		 * Built once on first use so every getResources call returns the same counting wrapper.
		 */
		private Resources watched;

		@Override
		public Resources getResources() {
			if (watched == null) {
				Resources base = super.getResources();
				// A Resources over the base's assets, metrics and configuration whose
				// openRawResource counts each open and returns a stream that counts back down on
				// close.
				watched = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						open++;
						return new FilterInputStream(super.openRawResource(id)) {
							@Override
							public void close() throws IOException {
								open--;
								super.close();
							}
						};
					}
				};
			}
			return watched;
		}
	}

	@Test
	public void theLevelFileIsClosedOnceRead() {
		GameWatchingRawFiles.open = 0;
		// Setup runs the whole create-to-resume sequence, during which the level file is read.
		Game game = levelScreen(GameWatchingRawFiles.class, "1").get();
		// One bulb proves the file was read at all, so the zero below means every stream opened
		// was closed, not that none was opened.
		assertEquals(1, bulbs(game).size());
		assertEquals(0, GameWatchingRawFiles.open);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void boardViewPaintsTheLevelAndRedrawsWhileTheGameIsShown() {
		ActivityController<Game> screen = levelScreen(Game.class, "1");
		CanvasGame view = (CanvasGame) screen.get().findViewById(R.id.tableroGui);
		// The bitmap takes the size the view got from layout during setup.
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(picture);
		view.draw(canvas);

		// Cell (x,y) is drawn at (137 + (x+y-7)*20, (7-x+y)*10): the height-1 top face of (5,5) is
		// centred (20,40) below that, the bulb of (4,3) shows at (15,48) and the robot's arrow of
		// (1,3) at (20,46).
		assertEquals(pixel(R.drawable.wall1, 20, 40), picture.getPixel(137 + 3 * 20 + 20, 7 * 10 + 40));
		// Bulb at (4,3): x+y-7 is 0, so the x offset is 0, and 7-4+3 is 6, so y is 6*10 plus the
		// image's 48.
		assertEquals(pixel(R.drawable.bombilla_off_0, 15, 48), picture.getPixel(137 + 15, 6 * 10 + 48));
		// Robot at (1,3): x+y-7 is -3, giving 137-60, and 7-1+3 is 9, giving 9*10 plus 46.
		assertEquals(pixel(R.drawable.robot_1, 20, 46), picture.getPixel(137 - 3 * 20 + 20, 9 * 10 + 46));

		// While shown, every draw asks for the next one; leaving stops that, coming back restarts it.
		idle();
		// Running the main looper for 100 ms lets the invalidation that onDraw posted mark the
		// view dirty again.
		assertTrue(view.isDirty());
		// After pausing, the one draw below must post no further invalidation, so the view stays
		// clean once the looper has run.
		screen.pause();
		view.draw(canvas);
		idle();
		assertFalse(view.isDirty());
		screen.resume();
		view.draw(canvas);
		idle();
		assertTrue(view.isDirty());
	}

	/**
	 * Reads the expected colour straight from the drawable, so the board check does not hard-code
	 * any pixel value.
	 */
	private static int pixel(int drawable, int x, int y) {
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(x, y);
	}

	/**
	 * Advances the main looper by 100 ms so invalidations posted on it take effect.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	@Test
	public void actionsFillTheActivePanelAndTappedSlotsGiveTheirPointsBack() {
		Game game = openLevel("1");
		List<BtnFunciones> main = cells(game, R.id.tablaMain);
		List<BtnFunciones> f1 = cells(game, R.id.tablaF1);
		// Main has 12 slots, F1 and F2 have 8 each.
		assertEquals(12, main.size());
		assertEquals(8, f1.size());
		assertEquals(8, cells(game, R.id.tablaF2).size());

		// The first action goes to main slot 0 and costs 10, leaving 270.
		press(game, R.id.btnsup_saltar);
		assertEquals(BtnFunciones.SALTAR, main.get(0).getEstado());
		assertCurrentScore(game, 270);
		// Eleven of these twelve fill slots 1 to 11 for 110 points, 270 down to 160; the twelfth
		// finds main full and changes nothing.
		for (int i = 0; i < 12; i++) {
			press(game, R.id.btnsup_avanzar);
		}
		assertEquals(BtnFunciones.AVANZAR, main.get(11).getEstado());
		assertCurrentScore(game, 160);

		// Tapping an empty F1 slot makes F1 the active panel at no cost; the next action then
		// fills F1's first empty slot 0, not the tapped slot 2.
		f1.get(2).performClick();
		assertCurrentScore(game, 160);
		press(game, R.id.btnsup_luz);
		assertEquals(BtnFunciones.ILUMINAR, f1.get(0).getEstado());
		assertCurrentScore(game, 150);

		// Tapping a filled slot empties it and gives its 10 points back, and main's first empty
		// slot is then slot 0 again.
		main.get(0).performClick();
		assertEquals(BtnFunciones.VACIO, main.get(0).getEstado());
		assertCurrentScore(game, 160);
		press(game, R.id.btnsup_derecha);
		assertEquals(BtnFunciones.GIRAR_DERECHA, main.get(0).getEstado());

		// The right turn above cost 10 (150); emptying F1 slot 0 returns them (160) and the left
		// turn that refills it costs them again (150).
		f1.get(0).performClick();
		assertEquals(BtnFunciones.VACIO, f1.get(0).getEstado());
		assertCurrentScore(game, 160);
		press(game, R.id.btnsup_izquierda);
		assertEquals(BtnFunciones.GIRAR_IZQUIERDA, f1.get(0).getEstado());
		assertCurrentScore(game, 150);
	}

	@Test
	public void stopHaltsTheRunAndPutsRobotAndBulbsBack() throws Exception {
		Game game = openLevel("1");
		// From (1,3) facing right, three walks reach the bulb at (4,3), the light switches it on,
		// and three more walks follow.
		press(game, R.id.btnsup_avanzar, R.id.btnsup_avanzar, R.id.btnsup_avanzar, R.id.btnsup_luz,
				R.id.btnsup_avanzar, R.id.btnsup_avanzar, R.id.btnsup_avanzar);
		BtnGo go = (BtnGo) game.findViewById(R.id.btngo);
		go.performClick();
		Robot robot = ReflectionHelpers.getField(game, "robot");
		Bombilla bulb = bulbs(game).get(0);
		waitFor(bulb::getEncendida);
		assertEquals(4, robot.getX());

		// Taken before the stop click so the test joins the very thread that was running.
		HiloControlador run = ReflectionHelpers.getField(game, "hilo");
		// A second click on go stops the run: the thread must end within 2 s and the robot and
		// bulb go back to how the level loaded them, without leaving the screen.
		go.performClick();
		run.join(2000);
		assertFalse(run.isAlive());
		assertFalse(go.getEstado());
		assertEquals(1, robot.getX());
		assertEquals(3, robot.getY());
		assertEquals(Robot.RIGHT, robot.getDireccion());
		assertFalse(bulb.getEncendida());
		assertFalse(game.isFinishing());
	}

	@Test
	public void winningLevelOneSavesProgressAndScoreAndTheMenuShowsThem() throws Exception {
		Game game = openLevel("1");
		// Three walks and a light switch on level 1's only bulb; four filled slots leave a score
		// of 240.
		press(game, R.id.btnsup_avanzar, R.id.btnsup_avanzar, R.id.btnsup_avanzar, R.id.btnsup_luz);
		game.findViewById(R.id.btngo).performClick();
		// A win closes the game screen, and only after that are the progress and score files
		// checked.
		waitFor(game::isFinishing);
		assertEquals("2", read("ultimLevel"));
		assertEquals("240", read("score_1"));

		SelectionLevel menu = Robolectric.buildActivity(SelectionLevel.class).setup().get();
		// Level 2's button is index 1 and is now open, and the total counts level 1's 240.
		cells(menu, R.id.menuLevel).get(1).performClick();
		assertEquals("2", shadowOf(menu).getNextStartedActivity().getStringExtra("level"));
		assertEquals("TOTAL SCORE: 240", ((TextView) menu.findViewById(R.id.txtScore)).getText().toString());
	}
}
