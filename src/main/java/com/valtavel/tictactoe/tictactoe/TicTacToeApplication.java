/*
 * Application subclass that, when the process starts, reads the saved game mode from private
 * shared preferences into a field that getGameMode then returns.
 */
package com.valtavel.tictactoe.tictactoe;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.valtavel.tictactoe.board.Board;

public class TicTacToeApplication extends Application
{
    public final static String PREFERENCE_TIC_TAC_TOE = "PreferencesTicTacToe";
    public final static String PREFERENCE_GAME_MODE = "GameMode";

    private Board.GameMode gameMode;

    @Override
    public void onCreate()
    {
        super.onCreate();

        loadGameMode();
    }

    public void loadGameMode()
    {
        // Load preferences
        SharedPreferences settings = getSharedPreferences(PREFERENCE_TIC_TAC_TOE, Context.MODE_PRIVATE);
        // Falls back to VS_GREEN_ROBOT when no mode is stored, and valueOf throws
        // IllegalArgumentException if the stored string matches no GameMode constant.
        String gameModeStr = settings.getString(PREFERENCE_GAME_MODE, Board.GameMode.VS_GREEN_ROBOT.toString());
        gameMode = Board.GameMode.valueOf(gameModeStr);
    }

    public Board.GameMode getGameMode()
    {
        return gameMode;
    }
}
