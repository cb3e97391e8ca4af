/*
 * Checks how State reports the end of a game: checkFinished gives a TerminatingCondition naming
 * the winner and the line, a TIE combination on a full board with no line, and null while play
 * goes on. position builds boards from text rows and is reused by SearchTest.
 */
package com.valtavel.tictactoe.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.valtavel.tictactoe.model.State.Combination;
import com.valtavel.tictactoe.model.State.Player;

public class StateTest {

	/** Builds a position from rows such as "XO.", "..X", "O.." ('.' is empty). */
	static State position(String... rows) {
		State state = new State();
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				char c = rows[i].charAt(j);
				if (c != '.') {
					// Player.valueOf needs "X" or "O", so any other character but '.' throws, as
					// does a row shorter than three characters.
					state.assign(Player.valueOf(String.valueOf(c)), i, j);
				}
			}
		}
		return state;
	}

	/**
	 * Checks both who won and which line won.
	 */
	private static void assertWin(Player player, Combination combination, State state) {
		TerminatingCondition tc = state.checkFinished();
		assertEquals(player, tc.getPlayer());
		assertEquals(combination, tc.getCombination());
	}

	@Test
	public void eachKindOfLineWinsForItsPlayer() {
		assertWin(Player.X, Combination.ROW_2, position("O.O", "XXX", "..."));
		assertWin(Player.O, Combination.COLUMN_3, position("X.O", "X.O", "..O"));
		assertWin(Player.X, Combination.DIAGONAL_1, position("XO.", ".XO", "..X"));
		assertWin(Player.O, Combination.DIAGONAL_2, position("XXO", ".O.", "O.X"));
	}

	@Test
	public void fullBoardWithoutLineIsTieAndUnfinishedIsNull() {
		// Every cell is filled and no line is complete, so the result is a tie.
		TerminatingCondition tie = position("XOX", "XOO", "OXX").checkFinished();
		assertTrue(tie.isTie());
		assertEquals(Combination.TIE, tie.getCombination());
		// Two cells are still empty and no line is complete, so the game has not finished.
		assertNull(position("XOX", "XO.", "OX.").checkFinished());
	}

	@Test
	public void winOnLastFreeSquareIsWinNotTie() {
		// The last free cell completes the left column, so the win must take precedence over the
		// full-board tie.
		assertWin(Player.X, Combination.COLUMN_1, position("XOX", "XOO", "XXO"));
	}

	@Test
	public void toStringShowsGridAndBitVectors() {
		// Cells print row by row, each followed by a space, and each bit vector has a single 1 for
		// that player's one cell.
		assertEquals(". . X \n. O . \n. . . \nBitVector X: 000000100\nBitVector O: 000010000\n",
				position("..X", ".O.", "...").toString());
	}
}
