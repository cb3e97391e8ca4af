/*
 * Plain minimax without pruning: maxValue and minValue recurse over every reachable position and
 * score finished ones from the AI's side as 1, 0 or -1. Each child's score is stored in its own
 * State. minMaxDecision then walks the root's successor list again and keeps every move whose
 * stored score equals the best.
 */
package com.valtavel.tictactoe.model;

import java.util.ArrayList;
import java.util.List;

public class MinMax implements SearchAlgorithm {

	private PlayerConfig playerConfig = new PlayerConfig();

	@Override
	public void setAiPlayer(State.Player aiPlayer) {
		playerConfig.setAiPlayer(aiPlayer);
	}

	public PlayerConfig getPlayerConfig() {
		return playerConfig;
	}

	public List<ActionState> minMaxDecision(State state) {
		List<ActionState> maxActionStates;
		if (state.isFullyEmpty()) {
			// the first move is always random
			maxActionStates = state.successorList(playerConfig.getAiPlayer());
		} else {
			int v = maxValue(state);
			maxActionStates = new ArrayList<ActionState>();
			// This loop can read the scores only because the root's successorList is cached and
			// returns the same ActionState objects that maxValue filled in; for example, if two
			// moves both score 1, both are returned.
			for (ActionState as: state.successorList(playerConfig.getAiPlayer())) {
				if (as.getState().getStateValue()==v) {
					maxActionStates.add(as);
				}
			}
		}
		return maxActionStates;
	}

	private int maxValue(State state) {
		int v;
		TerminatingCondition tc = state.checkFinished();
		if (tc != null) {
			v = tc.utility(playerConfig.getAiPlayer());
		} else {
			v = Integer.MIN_VALUE;
			for (ActionState as : state.successorList(playerConfig.getAiPlayer())) {
				int minValue = minValue(as.getState());
				as.getState().setStateValue(minValue); // kept so the best successors can be picked afterwards
				v = Math.max(v, minValue);
			}
		}

		return v;
	}

	private int minValue(State state) {
		int v;
		TerminatingCondition tc = state.checkFinished();
		if (tc != null) {
			v = tc.utility(playerConfig.getAiPlayer());
		} else {
			v = Integer.MAX_VALUE;
			for (ActionState as : state.successorList(playerConfig.getHumanPlayer())) {
				int maxValue = maxValue(as.getState());
				as.getState().setStateValue(maxValue); // kept so the best successors can be picked afterwards
				v = Math.min(v, maxValue);
			}
		}

		return v;
	}

	@Override
	public List<ActionState> search(State rootState) {
		return minMaxDecision(rootState);
	}

}
