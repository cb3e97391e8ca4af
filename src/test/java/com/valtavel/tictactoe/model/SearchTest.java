/*
 * Tests the move searches by comparing the sets of moves they offer, each written as "row,column".
 * MinMax must find the forced win or block, AlphaBetaSearch must offer exactly MinMax's moves for
 * each position and side, and PlayerConfig.randomPlayer must vary between calls. Positions come
 * from StateTest.position, and each search gets its own state.copy().
 */
package com.valtavel.tictactoe.model;

import static com.valtavel.tictactoe.model.StateTest.position;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

import com.valtavel.tictactoe.model.State.Player;

public class SearchTest {

	private static Set<String> moves(SearchAlgorithm algorithm, Player aiPlayer, State state) {
		algorithm.setAiPlayer(aiPlayer);
		Set<String> moves = new TreeSet<String>();
		List<ActionState> result = algorithm.search(state);
		for (ActionState as : result) {
			moves.add(as.getAction().getRow() + "," + as.getAction().getColumn());
		}
		// TreeSet drops duplicates, so a size mismatch means the search listed a cell twice.
		assertEquals("no move offered twice", result.size(), moves.size());
		return moves;
	}

	@Test
	public void minMaxTakesTheOnlyWinningMove() {
		assertEquals(Set.of("0,2"), moves(new MinMax(), Player.X, position("XX.", "OO.", "O..")));
	}

	@Test
	public void minMaxBlocksTheOpponentsLine() {
		assertEquals(Set.of("0,2"), moves(new MinMax(), Player.O, position("XX.", ".O.", "...")));
	}

	@Test
	public void alphaBetaOffersExactlyMinMaxsBestMoves() {
		State[] positions = { position("XO.", "...", "..."), position("X..", "...", "..."),
				position("O..", ".X.", "..X"), position("X.O", "...", "...") };
		for (State state : positions) {
			for (Player ai : Player.values()) {
				assertEquals(state.toString() + ai, moves(new MinMax(), ai, state.copy()),
						moves(new AlphaBetaSearch(), ai, state.copy()));
			}
		}
		// For X with XO in the top row, the best moves are exactly (1,0), (1,1) and (2,0).
		assertEquals(Set.of("1,0", "1,1", "2,0"),
				moves(new AlphaBetaSearch(), Player.X, position("XO.", "...", "...")));
	}

	@Test
	public void randomPlayerDrawsEachCallAfresh() {
		Set<Boolean> sameSide = new TreeSet<Boolean>();
		for (int i = 0; i < 100; i++) {
			sameSide.add(PlayerConfig.randomPlayer() == PlayerConfig.randomPlayer());
		}
		// If every pair of draws matched, the set would hold only true and the test fails.
		assertNotEquals(Set.of(true), sameSide);
	}
}
