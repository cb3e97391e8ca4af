/*
 * Result of a finished game: either the winner and the winning line, or no player with TIE.
 * utility turns it into a score from a chosen player's side.
 */
package com.valtavel.tictactoe.model;

public class TerminatingCondition {

	private State.Player player;
	private State.Combination combination;
	
	public TerminatingCondition(State.Player player, State.Combination combination) {
		this.player = player;
		this.combination = combination;
	}

	public State.Player getPlayer() {
		return player;
	}

	public void setPlayer(State.Player player) {
		this.player = player;
	}

	public State.Combination getCombination() {
		return combination;
	}

	public void setCombination(State.Combination combination) {
		this.combination = combination;
	}

	public boolean isTie() {
		// A tie needs both the TIE line and no player, which is what State.checkFinished builds
		// when the board is full.
		return (combination==State.Combination.TIE && player==null);
	}
	
	// 1 for a win, 0 for a tie, -1 for a loss
	public int utility(State.Player maximizationPlayer) {
		int result;
		if (isTie()) {
			result = 0;
		} else if (player.equals(maximizationPlayer)) {
			result = 1;
		} else if (player.equals((maximizationPlayer.equals(State.Player.X))?State.Player.O:State.Player.X)) {
			result = -1;
		} else { 
			throw new RuntimeException("Unexpected terminating condition.");
		}
		
		return result;
	}
	
}
