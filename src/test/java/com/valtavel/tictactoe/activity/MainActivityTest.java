/*
 * Robolectric tests that play the game through its views: they start MainActivity, tap the cell
 * ImageViews and read back which drawable each image was made from and which panels are visible.
 * The helpers turn views into facts such as drawable id, visibility and mark count. saveMode
 * commits a game mode to the preferences and reloads it in the application, so a test chooses the
 * mode before start() or before pressing reset. The settings tests take the intent the settings
 * button fires and build SettingsActivity from it.
 */
package com.valtavel.tictactoe.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.valtavel.tictactoe.R;
import com.valtavel.tictactoe.board.Board.GameMode;
import com.valtavel.tictactoe.tictactoe.TicTacToeApplication;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Cell ids in row-major order from top-left to bottom-right; the robot test relies on this
	 * order to pick the first empty cell.
	 */
	private static final int[] CELLS = { R.id.cell_top_left, R.id.cell_top, R.id.cell_top_right,
			R.id.cell_left, R.id.cell_center, R.id.cell_right,
			R.id.cell_bottom_left, R.id.cell_bottom, R.id.cell_bottom_right };

	/**
	 * Shared application whose game mode saveMode and the settings tests change and read back.
	 */
	private final TicTacToeApplication application = (TicTacToeApplication) RuntimeEnvironment.getApplication();

	/**
	 * Returns the resource id the view's drawable was created from, via the Robolectric shadow;
	 * the view must be an ImageView for the cast to succeed.
	 */
	private static int image(MainActivity activity, int id) {
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static boolean shown(MainActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/**
	 * Counts every cell not showing player_empty, so a winner's finished drawables count as marks
	 * too.
	 */
	private static int marks(MainActivity activity) {
		int marks = 0;
		for (int cell : CELLS) {
			marks += image(activity, cell) == R.drawable.player_empty ? 0 : 1;
		}
		return marks;
	}

	/**
	 * Maps player_x to player_o and any other id to player_x.
	 */
	private static int other(int symbol) {
		return symbol == R.drawable.player_x ? R.drawable.player_o : R.drawable.player_x;
	}

	/**
	 * commit() writes before returning, so the loadGameMode call that follows sees the new value.
	 */
	private void saveMode(GameMode mode) {
		application.getSharedPreferences("PreferencesTicTacToe", Context.MODE_PRIVATE).edit()
				.putString("GameMode", mode.toString()).commit();
		application.loadGameMode();
	}

	/**
	 * setup() takes the activity through create, start and resume, so the board is built and shown
	 * before any check.
	 */
	private static MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * performClick returns true only when a click listener ran, so this also catches a cell with
	 * no handler.
	 */
	private static void tap(MainActivity activity, int cell) {
		assertTrue(activity.findViewById(cell).performClick());
	}

	/** Plays the top row for whoever opens, the second player answering in the middle row. */
	private static int playTopRowWin(MainActivity activity) {
		// The turn image before any tap tells who opens; each tap must place that symbol and
		// switch the turn image to the other one.
		int first = image(activity, R.id.main_turn_image);
		int[] taps = { R.id.cell_top_left, R.id.cell_left, R.id.cell_top, R.id.cell_center, R.id.cell_top_right };
		int symbol = first;
		// Taps alternate first, second, first, second, first, so the opener fills the top row on
		// the fifth tap; that last tap ends the game and hides the turn panel, so it is made
		// outside the checked loop.
		for (int i = 0; i < taps.length - 1; i++) {
			tap(activity, taps[i]);
			assertEquals(symbol, image(activity, taps[i]));
			symbol = other(symbol);
			assertEquals(symbol, image(activity, R.id.main_turn_image));
		}
		tap(activity, R.id.cell_top_right);
		return first;
	}

	@Test
	public void gameAgainstGreenRobotEndsInItsWinOrATie() {
		MainActivity activity = start();
		// With no saved mode the human-versus-robot panel replaces the turn panel, and the robot
		// may already have opened, hence at most one mark.
		assertTrue(shown(activity, R.id.main_human_green_robot));
		assertFalse(shown(activity, R.id.main_turn));
		int human = image(activity, R.id.human_image);
		int robot = image(activity, R.id.green_robot_image);
		assertEquals(other(human), robot);
		assertTrue(marks(activity) <= 1);
		// Each round the human takes the first empty cell in CELLS order and the robot must
		// answer, so marks go up by two, for example from 1 to 3, unless the human's move ended
		// the game.
		while (!shown(activity, R.id.main_game_over_win) && !shown(activity, R.id.main_game_over_tie)) {
			int before = marks(activity);
			int cell = 0;
			while (image(activity, CELLS[cell]) != R.drawable.player_empty) {
				cell++;
			}
			tap(activity, CELLS[cell]);
			assertEquals(human, image(activity, CELLS[cell]));
			boolean over = shown(activity, R.id.main_game_over_win) || shown(activity, R.id.main_game_over_tie);
			assertTrue(marks(activity) == before + 2 || over);
		}
		assertFalse(shown(activity, R.id.main_human_green_robot));
		// A tie shows no winner image; on a win the winner image must be the robot's symbol, so a
		// human win fails the test.
		if (shown(activity, R.id.main_game_over_win)) {
			assertEquals(robot, image(activity, R.id.main_game_over_win_image));
		}
	}

	@Test
	public void twoPlayersAlternateAndThreeInARowWins() {
		saveMode(GameMode.VS_HUMAN);
		MainActivity activity = start();
		assertTrue(shown(activity, R.id.main_turn));
		int winner = playTopRowWin(activity);
		assertTrue(shown(activity, R.id.main_game_over_win));
		assertFalse(shown(activity, R.id.main_turn));
		assertEquals(winner, image(activity, R.id.main_game_over_win_image));
		// Only the three winning cells switch to the finished drawable; the centre keeps the
		// loser's plain symbol.
		int finished = winner == R.drawable.player_x ? R.drawable.player_x_finished : R.drawable.player_o_finished;
		for (int cell : new int[] { R.id.cell_top_left, R.id.cell_top, R.id.cell_top_right }) {
			assertEquals(finished, image(activity, cell));
		}
		assertEquals(other(winner), image(activity, R.id.cell_center));
	}

	@Test
	public void occupiedSquareAndGameOverTapsAreRejected() {
		saveMode(GameMode.VS_HUMAN);
		MainActivity activity = start();
		tap(activity, R.id.cell_center);
		int centre = image(activity, R.id.cell_center);
		// A second tap on a taken cell must show a toast, leave the cell as it was and not pass
		// the turn.
		tap(activity, R.id.cell_center);
		assertEquals("Cell is not empty.", ShadowToast.getTextOfLatestToast());
		assertEquals(centre, image(activity, R.id.cell_center));
		assertEquals(other(centre), image(activity, R.id.main_turn_image));

		// A new activity gives an empty board; after a win every tap is refused with a Game Over
		// toast and the cell stays empty.
		activity = start();
		playTopRowWin(activity);
		tap(activity, R.id.cell_bottom);
		assertEquals("Game Over!", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.player_empty, image(activity, R.id.cell_bottom));
	}

	@Test
	public void resetEmptiesTheBoardInTheModeSavedSince() {
		saveMode(GameMode.VS_HUMAN);
		MainActivity activity = start();
		playTopRowWin(activity);
		// The mode changes after the game but before reset, so reset must use the new mode and
		// show the robot panel; at most one mark because the robot may open.
		saveMode(GameMode.VS_GREEN_ROBOT);
		activity.findViewById(R.id.main_reset_button).performClick();
		assertTrue(shown(activity, R.id.main_human_green_robot));
		assertFalse(shown(activity, R.id.main_game_over_win));
		assertTrue(marks(activity) <= 1);

		saveMode(GameMode.VS_HUMAN);
		activity.findViewById(R.id.main_reset_button).performClick();
		// Back in two-player mode the reset board is empty and a tap adds exactly one mark, with
		// no reply.
		assertEquals(0, marks(activity));
		assertTrue(shown(activity, R.id.main_turn));
		assertFalse(shown(activity, R.id.main_human_green_robot));
		tap(activity, R.id.cell_center);
		assertEquals(1, marks(activity));
	}

	/**
	 * Clicks the first view whose text contains label, ignoring case; with no match views.get(0)
	 * throws.
	 */
	private static void click(SettingsActivity settings, String label) {
		ArrayList<View> views = new ArrayList<View>();
		settings.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(views.get(0).performClick());
	}

	private static SettingsActivity openSettings(MainActivity activity) {
		activity.findViewById(R.id.main_settings_button).performClick();
		// Robolectric records started intents instead of launching them, so the settings screen is
		// built by hand from the recorded intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	@Test
	public void settingsSaveStoresTheModeAndDiscardLeavesIt() {
		MainActivity activity = start();
		SettingsActivity settings = openSettings(activity);
		assertTrue(((RadioButton) settings.findViewById(R.id.settings_vs_green_robot)).isChecked());
		((RadioButton) settings.findViewById(R.id.settings_vs_human)).performClick();
		click(settings, "Save");
		// Save finishes the screen and stores VS_HUMAN both in the preferences and in the
		// application's mode.
		assertTrue(settings.isFinishing());
		assertEquals("VS_HUMAN", application.getSharedPreferences("PreferencesTicTacToe", Context.MODE_PRIVATE)
				.getString("GameMode", null));
		assertEquals(GameMode.VS_HUMAN, application.getGameMode());

		settings = openSettings(activity);
		assertTrue(((RadioButton) settings.findViewById(R.id.settings_vs_human)).isChecked());
		((RadioButton) settings.findViewById(R.id.settings_vs_green_robot)).performClick();
		// Discard also finishes the screen but must leave the saved mode at VS_HUMAN despite the
		// changed radio button.
		click(settings, "Discard");
		assertTrue(settings.isFinishing());
		assertEquals(GameMode.VS_HUMAN, application.getGameMode());
	}

	@Test
	public void appStartsInTheSavedModeAndGreenRobotWithoutOne() {
		// No mode has been saved yet, so the application reports the robot mode; onCreate is
		// called again so it reads the value just committed.
		assertEquals(GameMode.VS_GREEN_ROBOT, application.getGameMode());
		application.getSharedPreferences("PreferencesTicTacToe", Context.MODE_PRIVATE).edit()
				.putString("GameMode", "VS_HUMAN").commit();
		application.onCreate();
		MainActivity activity = start();
		assertTrue(shown(activity, R.id.main_turn));
		assertFalse(shown(activity, R.id.main_human_green_robot));
		assertNotEquals(R.drawable.player_empty, image(activity, R.id.main_turn_image));
	}
}
