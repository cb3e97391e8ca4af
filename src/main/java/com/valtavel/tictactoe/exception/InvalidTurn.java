/*
 * Checked exception for a rejected tap; Cell shows its message.
 */
package com.valtavel.tictactoe.exception;

public class InvalidTurn extends Exception {

	private static final long serialVersionUID = 14545L;
	
	public InvalidTurn(String message) {
		super(message);
	}

}
