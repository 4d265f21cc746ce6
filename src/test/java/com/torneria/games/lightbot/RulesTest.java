/*
 * Tests the game's rules on small hand-built boards rather than through the screen: each test
 * places a new Robot on a new Tablero, writes a program as letters into Funciones, and calls
 * HiloControlador's run directly on the test thread, so the robot's final state is there when it
 * returns. Level 1's screen is opened only to serve as the game those objects report to, which
 * also receives the finish on a win. Board checks call revisarFinal directly, and the saved
 * progress and score it writes are read back from the app's private files.
 */
package com.torneria.games.lightbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torneria.games.lightbot.game.Bombilla;
import com.torneria.games.lightbot.game.Funciones;
import com.torneria.games.lightbot.game.HiloControlador;
import com.torneria.games.lightbot.game.Robot;
import com.torneria.games.lightbot.game.Tablero;

import org.junit.Before;
import org.junit.Test;

/** The rules the game rests on, each on a small board of level 1's game screen. */
public class RulesTest extends RobolectricCase {
	/**
	 * The screen handed to every robot, board and runner made here; a win finishes it.
	 */
	private Game game;
	private Robot robot;
	private Tablero board;

	@Before
	public void openGame() {
		game = openLevel("1");
	}

	/**
	 * Replaces both robot and board, so each placement starts a fresh board with no bulbs.
	 */
	private void place(int x, int y, int direction) {
		robot = new Robot(x, y, direction, game);
		board = new Tablero(game, robot);
	}

	/** Slots written as A walk, R right, I left, J jump, L light, 1 F1, 2 F2. */
	private static Funciones program(String main, String f1, String f2) {
		Funciones f = new Funciones();
		for (int i = 0; i < main.length(); i++) f.setAccionMain(i, code(main.charAt(i)));
		for (int i = 0; i < f1.length(); i++) f.setAccionF1(i, code(f1.charAt(i)));
		for (int i = 0; i < f2.length(); i++) f.setAccionF2(i, code(f2.charAt(i)));
		return f;
	}

	private static int code(char slot) {
		// Position in "-ARIJL12" is the slot's code: A is 1, R 2, I 3, J 4, L 5, 1 is 6 and 2 is
		// 7, so "1A" becomes 6 then 1; any other character gives -1.
		return "-ARIJL12".indexOf(slot);
	}

	private void run(String main, String f1, String f2) {
		// Calling run rather than start keeps the program on the test thread, so it has finished
		// when this returns.
		new HiloControlador(robot, program(main, f1, f2), board, game).run();
	}

	private void assertRobot(int x, int y, int direction) {
		assertEquals(x, robot.getX());
		assertEquals(y, robot.getY());
		assertEquals(direction, robot.getDireccion());
	}

	@Test
	public void walkIsBlockedByAHeightDifferenceAndByTheBoardsEdge() {
		// Facing left from (0,0) a walk would leave the board, so the robot stays put.
		place(0, 0, Robot.LEFT);
		run("A", "", "");
		assertRobot(0, 0, Robot.LEFT);

		place(0, 0, Robot.RIGHT);
		// Height 1 beside a height-0 cell is enough to block a walk.
		board.setCasilla(1, 0, 1);
		run("A", "", "");
		assertRobot(0, 0, Robot.RIGHT);
	}

	@Test
	public void jumpGoesUpOneAndDownSeveralButNotUpTwo() {
		place(2, 0, Robot.LEFT);
		board.setCasilla(0, 0, 2);
		board.setCasilla(1, 0, 1);
		board.setCasilla(2, 0, 4);
		// Down three to (1,0), then up two back to (2,0) is refused, then up one to (0,0).
		run("JRRJRRJ", "", "");
		// Two right turns face the robot left again before the last jump, from height 1 at (1,0)
		// up to height 2 at (0,0).
		assertRobot(0, 0, Robot.LEFT);
	}

	@Test
	public void turningRightAndLeftCycleTheFourDirections() {
		place(3, 3, Robot.UP);
		// Four right turns from UP pass through every direction and return to UP; left turns go
		// the other way round.
		for (int direction : new int[] {Robot.RIGHT, Robot.DOWN, Robot.LEFT, Robot.UP}) {
			run("R", "", "");
			assertEquals(direction, robot.getDireccion());
		}
		for (int direction : new int[] {Robot.LEFT, Robot.DOWN, Robot.RIGHT, Robot.UP}) {
			run("I", "", "");
			assertEquals(direction, robot.getDireccion());
		}
	}

	@Test
	public void lightingACellTwiceSwitchesItsBulbOff() {
		place(3, 3, Robot.UP);
		Bombilla here = new Bombilla(3, 3);
		board.addBombilla(here);
		// A second, unlit bulb keeps the first light from finishing the level, so the second run
		// still acts on the board.
		board.addBombilla(new Bombilla(5, 5));
		run("L", "", "");
		assertTrue(here.getEncendida());
		run("L", "", "");
		assertFalse(here.getEncendida());
	}

	@Test
	public void functionCallsReturnToTheCallersNextSlot() {
		// A board with no bulb is won as soon as a function ends, so each has one far away.
		place(0, 0, Robot.UP);
		board.addBombilla(new Bombilla(7, 7));
		// Main calls F1, F1's right turn runs, then main resumes at slot 1 and walks one cell to
		// (1,0).
		run("1A", "R", "");
		assertRobot(1, 0, Robot.RIGHT);

		place(0, 0, Robot.UP);
		board.addBombilla(new Bombilla(7, 7));
		// Main calls F1, which calls F2 to turn right; F1 resumes with a walk to (1,0) and main
		// then walks to (2,0).
		run("1A", "2A", "R");
		assertRobot(2, 0, Robot.RIGHT);
	}

	@Test
	public void winIsFoundWhenAFunctionEndsThoughMainHasSlotsLeft() throws Exception {
		place(3, 3, Robot.RIGHT);
		board.addBombilla(new Bombilla(3, 3));
		// F1 lights the only bulb; the win is found as F1 ends, so main's two walks never run and
		// the robot stays at (3,3).
		run("1AA", "L", "");
		assertRobot(3, 3, Robot.RIGHT);
		assertTrue(game.isFinishing());
		assertEquals("2", read("ultimLevel"));
	}

	@Test
	public void noWinWhileABulbIsOff() throws Exception {
		place(3, 3, Robot.RIGHT);
		board.addBombilla(new Bombilla(3, 3));
		board.addBombilla(new Bombilla(4, 4));
		board.encender(3, 3);
		// With the bulb at (4,4) still off, the check fails and writes nothing, so both values
		// come back as the defaults for missing files.
		assertFalse(board.revisarFinal(program("L", "", "")));
		assertEquals("1", SelectionLevel.getUltimLevel(game));
		assertEquals("0", SelectionLevel.getScore(game, 1));
	}

	@Test
	public void aBetterScoreReplacesTheStoredOneAndAWorseOneDoesNot() throws Exception {
		place(3, 3, Robot.RIGHT);
		// A three-slot program scores 250, above the stored 200, so it replaces it; a ten-slot one
		// scores 180, below 250, so 250 stays.
		store("score_1", "200\n");
		assertTrue(board.revisarFinal(program("AAA", "", "")));
		assertEquals("250", read("score_1"));
		assertTrue(board.revisarFinal(program("AAAAAAAAAA", "", "")));
		assertEquals("250", read("score_1"));
	}

	@Test
	public void winningAnEarlierLevelAgainDoesNotLowerTheProgress() throws Exception {
		place(3, 3, Robot.RIGHT);
		// A win on level 1 would record 2, but the stored 5 is higher and is kept.
		store("ultimLevel", "5\n");
		assertTrue(board.revisarFinal(program("A", "", "")));
		assertEquals("5", read("ultimLevel"));
	}
}
