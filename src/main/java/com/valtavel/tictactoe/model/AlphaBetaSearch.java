package com.valtavel.tictactoe.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Minimax with alpha-beta pruning, scored from the AI's side: 1 win, 0 tie, -1 loss.
 */
public class AlphaBetaSearch implements SearchAlgorithm {

	private PlayerConfig playerConfig = new PlayerConfig();
	
	@Override
	public void setAiPlayer(State.Player aiPlayer) {
		playerConfig.setAiPlayer(aiPlayer);
	}

	public PlayerConfig getPlayerConfig() {
		return playerConfig;
	}

	// using alpha-beta pruning
	public List<ActionState> alphaBetaSearch(State state) {
		// Returns every AI move whose value equals the best, so the caller can choose among them.
		List<ActionState> maxActionStates;
		if (state.isFullyEmpty()) {
			// the first move is always random
			maxActionStates = state.successorList(playerConfig.getAiPlayer());
		} else {
			// At the root beta is Integer.MAX_VALUE and values lie in -1..1, so every root
			// successor gets a value.
			int v = maxValue(state, Integer.MIN_VALUE, Integer.MAX_VALUE);
			maxActionStates = new ArrayList<ActionState>();
			// The cached successor list returns the same objects that maxValue valued.
			for (ActionState as: state.successorList(playerConfig.getAiPlayer())) {
				if (as.getState().getStateValue()==v) {
					maxActionStates.add(as);
				}
			}
		}
		return maxActionStates;
	}
	
	private int maxValue(State state, int alpha, int beta) {
		int v;
		TerminatingCondition tc = state.checkFinished();
		if (tc == null) {
			v = Integer.MIN_VALUE;
			for (ActionState as: state.successorList(playerConfig.getAiPlayer())) {
				int minValue = minValue(as.getState(), alpha, beta);
				as.getState().setStateValue(minValue); // kept so the best successors can be picked afterwards
				v = Math.max(v, minValue);
				// Cut off once v passes beta, since the minimizing caller already has a lower value.
				// Stopping only past it keeps every value that can equal the best exact.
				if (v <= beta) {
					alpha = Math.max(alpha, v);
				} else {
					return v;
				}
			}
		} else {
			v = tc.utility(playerConfig.getAiPlayer());
		}
		
		return v;
	}

	private int minValue(State state, int alpha, int beta) {
		int v;
		TerminatingCondition tc = state.checkFinished();
		if (tc == null) {
			v = Integer.MAX_VALUE;
			for (ActionState as: state.successorList(playerConfig.getHumanPlayer())) {
				int maxValue = maxValue(as.getState(), alpha, beta);
				as.getState().setStateValue(maxValue); // kept so the best successors can be picked afterwards
				v = Math.min(v, maxValue);
				// Cut off once v falls below alpha, since the maximizing caller already has a
				// better value. Stopping only past it keeps every value that can equal the best exact.
				if (v >= alpha) {
					beta = Math.min(beta, v);
				} else {
					return v;
				} 
			}
		} else {
			v = tc.utility(playerConfig.getAiPlayer());
		}
		
		return v;
	}

	
	@Override
	public List<ActionState> search(State rootState) {
		return alphaBetaSearch(rootState);
	}
	
	
	

}
