/*
 * Binds one square's image view to its row and column: taps go to Board.clickCell, and a rejected
 * move's message appears as a short toast. The cell keeps the player it shows so the winning
 * highlight can redraw the same symbol.
 */
package com.valtavel.tictactoe.board;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.valtavel.tictactoe.exception.InvalidTurn;
import com.valtavel.tictactoe.model.State;

public class Cell implements View.OnClickListener {
	
	private int row;
	private int column;
	private State.Player player;
	private Board board;
	private int cellId;
	private Activity context;
	private ImageView imageView; 
	
	public Cell(int row, int column, int cellId, Board board, Activity context) {
		this.row = row;
		this.column = column;
		this.cellId = cellId;
		this.board = board;
		this.context = context;
		// The view is found in the activity's current layout, so that layout must already be set
		// when Board builds its cells.
		this.imageView = context.findViewById(cellId);
		this.imageView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		try {
			board.clickCell(row, column);
		} catch (InvalidTurn e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	public State.Player getPlayer() {
		return player;
	}

	public void setPlayer(State.Player player) {
		this.player = player;
		Board.updatePlayerView(imageView, player);
	}

	public int getCellId() {
		return cellId;
	}

	public void setCellId(int cellId) {
		this.cellId = cellId;
	}
	
	public void setAsWinningCell() {
		Board.updatePlayerView(imageView, player, true);
	}
	
}
