/*
 * Holds one move as player, row and column set once at construction; only row and column have
 * getters, which is what search results read.
 */
package com.valtavel.tictactoe.model;

/**
 * One move: the player and the cell they take.
 */
public class Action {

	private State.Player player;
	private int row;
	private int column;
	
	public Action(State.Player player, int row, int column) {
		this.player = player;
		this.row = row;
		this.column = column;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
	
}
