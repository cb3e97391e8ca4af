/*
 * Move search contract: set the AI's side, then ask for its best successor moves.
 */
package com.valtavel.tictactoe.model;

import java.util.List;

public interface SearchAlgorithm {

	public void setAiPlayer(State.Player aiPlayer);
	
	public List<ActionState> search(State rootState);
	
}
