/*
 * Pairs a bit mask of one line's three cells with its Combination name. State counts a line as won
 * when a player's bit vector contains every bit of the mask.
 */
package com.valtavel.tictactoe.model;

public class WinningCombination {

	private int winningCase;
	private State.Combination combination;
	
	public WinningCombination(int winningCase, State.Combination combination) {
		this.winningCase = winningCase;
		this.combination = combination;
	}

	public int getWinningCase() {
		return winningCase;
	}

	public void setWinningCase(int winningCase) {
		this.winningCase = winningCase;
	}

	public State.Combination getCombination() {
		return combination;
	}

	public void setCombination(State.Combination combination) {
		this.combination = combination;
	}
	
}
