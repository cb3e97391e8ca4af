/*
 * Ties the tic-tac-toe model to an Android activity: nine Cell objects wrap the grid's image views
 * and forward taps to clickCell, which validates the move, records it in a State, redraws the cell
 * and then either ends the game or hands over the turn. Board owns the shared game state (the
 * State, the current player, and the game-over and thinking flags) along with the views that show
 * the turn and the result. In robot mode a SearchAlgorithm picks the AI's reply inside the same
 * call chain. initialize resets everything for a new game and reads the mode from the application
 * object.
 */
package com.valtavel.tictactoe.board;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.valtavel.tictactoe.R;
import com.valtavel.tictactoe.exception.InvalidTurn;
import com.valtavel.tictactoe.model.ActionState;
import com.valtavel.tictactoe.model.AlphaBetaSearch;
import com.valtavel.tictactoe.model.PlayerConfig;
import com.valtavel.tictactoe.model.SearchAlgorithm;
import com.valtavel.tictactoe.model.State;
import com.valtavel.tictactoe.model.State.Combination;
import com.valtavel.tictactoe.model.TerminatingCondition;
import com.valtavel.tictactoe.tictactoe.TicTacToeApplication;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class Board {
	 
	public enum GameMode {VS_HUMAN, VS_GREEN_ROBOT};
	
	/**
	 * Layout ids of the nine cell views in row-major order, indexed like State's board, so
	 * board[i][j] and state cell (i, j) are the same square.
	 */
	private int[][] cellId = {  { R.id.cell_top_left, R.id.cell_top, R.id.cell_top_right },
			                    { R.id.cell_left, R.id.cell_center, R.id.cell_right },
			                    { R.id.cell_bottom_left, R.id.cell_bottom, R.id.cell_bottom_right } };
	private Cell[][] board;
	private State.Player currentPlayer;
	private State state;
	private GameMode gameMode;
	private Activity context;
	private boolean gameOverFlag;
	private ImageView turnImage;
	private ImageView gameOverWinImage;
	private View gameOverWinView;
	private View gameOverTieView;
	private View humanVsGreenBotView;
	private View turnView;
	private PlayerConfig playerConfig;
	private SearchAlgorithm searchAlgorithm;
	private boolean greenRobotThinking;
	/**
	 * Maps each winning line to its three [row, column] cells for highlighting; TIE has no entry,
	 * so gameOver looks it up only after a win.
	 */
	private static HashMap<Combination, Integer[][]> combinationCellMapping = new HashMap<Combination, Integer[][]>();
	
	static {
		combinationCellMapping.put(Combination.COLUMN_1, new Integer[][]{{0, 0},{1, 0},{2, 0}});
		combinationCellMapping.put(Combination.COLUMN_2, new Integer[][]{{0, 1},{1, 1},{2, 1}});
		combinationCellMapping.put(Combination.COLUMN_3, new Integer[][]{{0, 2},{1, 2},{2, 2}});
		combinationCellMapping.put(Combination.ROW_1, new Integer[][]{{0, 0},{0, 1},{0, 2}});
		combinationCellMapping.put(Combination.ROW_2, new Integer[][]{{1, 0},{1, 1},{1, 2}});
		combinationCellMapping.put(Combination.ROW_3, new Integer[][]{{2, 0},{2, 1},{2, 2}});
		combinationCellMapping.put(Combination.DIAGONAL_1, new Integer[][]{{0, 0},{1, 1},{2, 2}});
		combinationCellMapping.put(Combination.DIAGONAL_2, new Integer[][]{{0, 2},{1, 1},{2, 0}});
	}
	
	/**
	 * Views and cells are set up first because initialize clears the cells and updates the turn
	 * and mode views.
	 */
	public Board(Activity context) {
		this.context = context;
		setUpViews();
		initializeBoard();
		initialize();
	}
	
	private void setUpViews() {
		turnImage = context.findViewById(R.id.main_turn_image);
		gameOverWinImage = context.findViewById(R.id.main_game_over_win_image);
		gameOverWinView = context.findViewById(R.id.main_game_over_win);
		gameOverTieView = context.findViewById(R.id.main_game_over_tie);
		humanVsGreenBotView = context.findViewById(R.id.main_human_green_robot);
		turnView = context.findViewById(R.id.main_turn);
	}
	
	private void initializeBoard() {
		board = new Cell[State.ROWS][State.COLUMNS];
		for (int i = 0; i < State.ROWS; i++) {
			for (int j = 0; j < State.COLUMNS; j++) {
				board[i][j] = new Cell(i, j, cellId[i][j], this, context);
			}
		}
	}
	
	public Cell getCell(int row, int column) {
		return board[row][column];
	}
	
	public void togglePlayer() {
		currentPlayer = PlayerConfig.opposite(currentPlayer);
	}
	
	/**
	 * The checks run in this order, and each rejection throws InvalidTurn, whose message the
	 * tapped Cell shows as a toast; only a move that passes all three reaches the state.
	 */
	public void clickCell(int row, int column) throws InvalidTurn {
		if (gameOverFlag) {
			throw new InvalidTurn("Game Over!");
		}
		if (greenRobotThinking) {
			throw new InvalidTurn("I am thinking, give me a sec.!");
		}
		if (!state.isEmpty(row, column)) {
			throw new InvalidTurn("Cell is not empty.");
		}
		assignCurrentPlayer(row, column);
		// Runs after the move and any robot reply, so it shows the player who is current once they
		// are done.
		updateTurnDisplay();
	}

	/**
	 * After a move that ends nothing, the turn flips. In robot mode, if the AI is now current,
	 * greenRobotMove calls back into this method with its choice, and that nested call flips the
	 * turn back to the human, so the chain stops after one robot move.
	 */
	private void assignCurrentPlayer(int row, int column) {
		state.assign(currentPlayer, row, column);
		board[row][column].setPlayer(currentPlayer);
		TerminatingCondition tc = state.checkFinished();
		if (tc != null) {
			gameOver(tc);
		} else {
			togglePlayer();
			if (gameMode.equals(GameMode.VS_GREEN_ROBOT) && currentPlayer.equals(playerConfig.getAiPlayer())) {
				greenRobotMove();
			}
		}
	}

	/**
	 * Hides the turn views and shows the tie or win view. For a win it redraws the three line
	 * cells with their highlighted images, then sets gameOverFlag so later taps throw.
	 */
	private void gameOver(TerminatingCondition tc) {
		turnView.setVisibility(View.GONE);
		humanVsGreenBotView.setVisibility(View.GONE);
		if (tc.isTie()) {
			gameOverTieView.setVisibility(View.VISIBLE);
		} else {
			gameOverWinView.setVisibility(View.VISIBLE);
			Integer[][] affectedCells = combinationCellMapping.get(tc.getCombination());
			for (int i=0; i<affectedCells.length; i++) {
				board[affectedCells[i][0]][affectedCells[i][1]].setAsWinningCell();
			}
			updatePlayerView(gameOverWinImage, tc.getPlayer());
		}
		gameOverFlag = true;
	}

	public void initialize() {
		// The starting player is random. In robot mode the AI's side is drawn separately in
		// initializeAlgorithm, so the AI opens about half of the games.
		currentPlayer = PlayerConfig.randomPlayer();
		state = new State();
		for (int i = 0; i < State.ROWS; i++) {
			for (int j = 0; j < State.COLUMNS; j++) {
				board[i][j].setPlayer(null);
			}
		}
		TicTacToeApplication ticTacToeApplication = (TicTacToeApplication) context.getApplication();
		gameMode = ticTacToeApplication.getGameMode();
		gameOverFlag = false;
		updateModeDisplay();
		if (gameMode.equals(GameMode.VS_GREEN_ROBOT)) {
			initializeAlgorithm();
			updateGreenRobotDisplay();
		} else if (gameMode.equals(GameMode.VS_HUMAN)) {
			updateTurnDisplay();
		}
	}

	private void initializeAlgorithm() {
		playerConfig = new PlayerConfig(PlayerConfig.randomPlayer());
		searchAlgorithm = new AlphaBetaSearch();
		searchAlgorithm.setAiPlayer(playerConfig.getAiPlayer());
		greenRobotMove();
	}
	
	private void updateGreenRobotDisplay() {
		ImageView greenRobotImage = context.findViewById(R.id.green_robot_image);
		updatePlayerView(greenRobotImage, playerConfig.getAiPlayer());
		ImageView humanImage = context.findViewById(R.id.human_image);
		updatePlayerView(humanImage, playerConfig.getHumanPlayer());
	}
	
	/**
	 * Acts only when the AI is current. The search returns every move with the best score (every
	 * empty cell on a fully empty board), and one is chosen at random with a time-seeded
	 * generator. The thinking flag stays set for the whole move, and clickCell refuses input while
	 * it is set.
	 */
	private void greenRobotMove() {
		if (currentPlayer.equals(playerConfig.getAiPlayer())) {
			// thinking
			greenRobotThinking = true;
			List<ActionState> possibleMoves = searchAlgorithm.search(state);
			if (possibleMoves.isEmpty()) {
				System.out.println("Out of suggestion!!");
				System.exit(0);
			}

			Random random = new Random(new Date().getTime());
			int randMove = random.nextInt(possibleMoves.size());

			ActionState as = possibleMoves.get(randMove);
			assignCurrentPlayer(as.getAction().getRow(), as.getAction().getColumn());
			greenRobotThinking = false;
		}
	}

	/**
	 * In either mode both result views are hidden, so calling this on a restart clears the
	 * previous game's outcome.
	 */
	public void updateModeDisplay() {
		if (gameMode.equals(GameMode.VS_GREEN_ROBOT)) {
			turnView.setVisibility(View.GONE);
			humanVsGreenBotView.setVisibility(View.VISIBLE);
			gameOverWinView.setVisibility(View.GONE);
			gameOverTieView.setVisibility(View.GONE);
		} else if (gameMode.equals(GameMode.VS_HUMAN)) {
			turnView.setVisibility(View.VISIBLE);
			humanVsGreenBotView.setVisibility(View.GONE);
			gameOverWinView.setVisibility(View.GONE);
			gameOverTieView.setVisibility(View.GONE);
		}
	}
	
	public void updateTurnDisplay() {
		updatePlayerView(turnImage, currentPlayer);
	}

	
	public static void updatePlayerView(ImageView imageView, State.Player player) {
		updatePlayerView(imageView, player, false);
	}
	
	/**
	 * null shows the empty image; winning selects the highlighted X or O image used by
	 * setAsWinningCell.
	 */
	public static void updatePlayerView(ImageView imageView, State.Player player, boolean winning) {
		if (player == null) {
			imageView.setImageResource(R.drawable.player_empty);
		} else if (player.equals(State.Player.X) && !winning) {
			imageView.setImageResource(R.drawable.player_x);
		} else if (player.equals(State.Player.X) && winning) {
			imageView.setImageResource(R.drawable.player_x_finished);
		} else if (player.equals(State.Player.O) && !winning) {
			imageView.setImageResource(R.drawable.player_o);
		} else if (player.equals(State.Player.O) && winning) {
			imageView.setImageResource(R.drawable.player_o_finished);
		}
	}



}
