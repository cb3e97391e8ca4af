/*
 * Holds one tic-tac-toe position both as a 3x3 grid of players and as a 9-bit vector per player,
 * which assign keeps in step. The grid answers emptiness and display queries, while the bit
 * vectors turn each win test into one mask comparison. Each State also caches its successor
 * positions and carries a score slot that the searches fill in. Together these let a search score
 * the children and then read the scores back from the same objects.
 */
package com.valtavel.tictactoe.model;

import java.util.ArrayList;
import java.util.List;

public class State {
	
	public final static int ROWS = 3;
	public final static int COLUMNS = 3;
	
	public enum Player {X, O};
	public enum Combination {TIE, ROW_1, ROW_2, ROW_3, COLUMN_1, COLUMN_2, COLUMN_3, DIAGONAL_1, DIAGONAL_2};
	
	private Player[][] board;
	
	private int bitVectorX = 0;
	private int bitVectorO = 0;
	
	// bit masks of the cells forming each winning line
	private static WinningCombination[] winningCombinationList = {
			new WinningCombination(7, Combination.ROW_1),
			new WinningCombination(56, Combination.ROW_2), 
			new WinningCombination(448, Combination.ROW_3), 
			new WinningCombination(73, Combination.COLUMN_1), 
			new WinningCombination(146, Combination.COLUMN_2), 
			new WinningCombination(292, Combination.COLUMN_3),  
			new WinningCombination(273, Combination.DIAGONAL_1), 
			new WinningCombination(84, Combination.DIAGONAL_2)};
	
	
	
	// bit index of each cell:
	//0 1 2
	//3 4 5
	//6 7 8

	private List<ActionState> successorList;

	// assigned by the search algorithms
	private int stateValue = Integer.MAX_VALUE;

	public State() {
		board = new Player[ROWS][COLUMNS];
	}
	
	public void assignX(int row, int column) {
		// Cell (row, column) is bit row*3+column; for example, (1, 2) sets bit 5, value 32.
		// Assigning also drops the successor cache, which no longer matches the board.
		bitVectorX |= (1 << (row*COLUMNS + column));
		board[row][column] = Player.X;
		removeSuccessorListCache();
	}
	
	public void assignO(int row, int column) {
		bitVectorO |= (1 << (row*COLUMNS + column));
		board[row][column] = Player.O;
		removeSuccessorListCache();
	}

	public void assign(Player player, int row, int column) {
		if (player.equals(Player.X)) {
			assignX(row, column);
		} else if (player.equals(Player.O)) {
			assignO(row, column);
		} else {
			throw new RuntimeException("Invalid Player!");
		}
		
	}
	
	public Player getPlayer(int row, int column) {
		return board[row][column];
	}
	
	public int getBitVectorX() {
		return bitVectorX;
	}
	
	public int getBitVectorO() {
		return bitVectorO;
	}
	
	private static String padLeft(String value, int width) {
		// Right-aligns the value in a space-padded field and then turns each space into 0; for
		// example, "101" at width 9 becomes "000000101".
		return String.format("%1$" + width + "s", value).replace(' ', '0');
	}
	
	public String getBitVectorXString() {
		return padLeft(Integer.toBinaryString(bitVectorX), 9);
	}

	public String getBitVectorOString() {
		return padLeft(Integer.toBinaryString(bitVectorO), 9);
	}

	public boolean isEmpty(int row, int column) {
		return board[row][column] == null;
	}
	
	// null if the game is not finished
	public TerminatingCondition checkFinished() {
		// Lines are tested in table order, X before O on each line, and the first full line wins;
		// a win is reported even if empty cells remain.
		for (WinningCombination wc: winningCombinationList) {
			int winCase = wc.getWinningCase();
			if ((bitVectorX & winCase) == winCase) {
				return new TerminatingCondition(Player.X, wc.getCombination());
			} else if ((bitVectorO & winCase) == winCase) {
				return new TerminatingCondition(Player.O, wc.getCombination());
			}
		}
		for (int i=0; i<ROWS; i++) {
			for (int j=0; j<COLUMNS; j++) {
				// Any empty cell means the game goes on.
				if (isEmpty(i, j)) {
					return null;
				}
			}
		}
		
		// must be a tie
		return new TerminatingCondition(null, Combination.TIE);
	}
	
	/**
	 * Copies only the grid and both bit vectors, so the copy starts with no cached successors and
	 * the default score.
	 */
	public State copy() {
		State copyState = new State();
		for (int i=0; i<ROWS; i++) {
			for (int j=0; j<COLUMNS; j++) {
				copyState.board[i][j] = board[i][j];
			}
		}
		
		copyState.bitVectorO = bitVectorO;
		copyState.bitVectorX = bitVectorX;
		
		return copyState;
	}
	
	// All possible moves of the given player, cached until the next assignment
	public List<ActionState> successorList(Player player) {
		// The first call fills the cache, and later calls return it whatever player they pass. The
		// searches ask each state for one side only: the AI at max levels and the human at min
		// levels.
		if (successorList == null) {
			successorList = new ArrayList<ActionState>();
			for (int i = 0; i <ROWS; i++) {
				for (int j = 0; j < COLUMNS; j++) {
					if (isEmpty(i, j)) {
						State cloneState = copy();
						cloneState.assign(player, i, j);
						successorList.add(new ActionState(cloneState, new Action(player, i, j)));
					}
				}
			}
		}
		return successorList;
	}
	
	/**
	 * Stays at Integer.MAX_VALUE until a search stores a score for this position.
	 */
	public int getStateValue() {
		return stateValue;
	}

	public void setStateValue(int stateValue) {
		this.stateValue = stateValue;
	}

	private void removeSuccessorListCache() {
		successorList = null;
	}
	
	private static String convertToIcon(Player player) {
		return player==null?".":player.toString();
	}
	
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < ROWS; i++) {
			for (int j = 0; j < COLUMNS; j++) {
				stringBuilder.append(convertToIcon(board[i][j]) + " ");
			}
			stringBuilder.append("\n");
		}
		stringBuilder.append("BitVector X: ");
		stringBuilder.append(getBitVectorXString());
		stringBuilder.append("\n");
		stringBuilder.append("BitVector O: ");
		stringBuilder.append(getBitVectorOString());
		stringBuilder.append("\n");
		return stringBuilder.toString();
	}

	/**
	 * Reads the bit vectors, so it agrees with the grid as long as cells change only through
	 * assign or copy.
	 */
	public boolean isFullyEmpty() {
		return (bitVectorX==0&&bitVectorO==0);
	}


}
