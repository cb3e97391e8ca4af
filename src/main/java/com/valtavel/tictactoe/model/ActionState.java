/*
 * Pairs a move with the State it leads to, so a search can hand back candidate moves together with
 * their resulting positions.
 */
package com.valtavel.tictactoe.model;

/**
 * A move paired with the position it leads to.
 */
public class ActionState {

	private State state;
	private Action action;
	
	public ActionState(State state, Action action) {
		this.state = state;
		this.action = action;
	}

	public State getState() {
		return state;
	}

	public Action getAction() {
		return action;
	}
	
}
