/*
 * Holds the AI's side and derives the human's as its opposite, so the two always differ; static
 * helpers flip a side and pick one at random.
 */
package com.valtavel.tictactoe.model;

import java.util.Random;

public class PlayerConfig {

	private State.Player humanPlayer;
	private State.Player aiPlayer;
	
	public PlayerConfig(State.Player aiPlayer) {
		setAiPlayer(aiPlayer);
	}
	
	/**
	 * Defaults the AI to X.
	 */
	public PlayerConfig() {
		this(State.Player.X);
	}
	
	public State.Player getHumanPlayer() {
		return humanPlayer;
	}
	
	public State.Player getAiPlayer() {
		return aiPlayer;
	}
	
	public void setAiPlayer(State.Player aiPlayer) {
		this.aiPlayer = aiPlayer;
		humanPlayer = opposite(aiPlayer);
	}

	/**
	 * X maps to O and O maps to X.
	 */
	public static State.Player opposite(State.Player player) {
		return (player.equals(State.Player.X))?State.Player.O:State.Player.X;
	}

	private static final Random RANDOM = new Random();

	/**
	 * Picks X or O from one shared generator, so successive calls are independent.
	 */
	public static State.Player randomPlayer() {
		State.Player[] playerArray = {State.Player.X, State.Player.O};
		
		return playerArray[RANDOM.nextInt(2)];
	}
}
