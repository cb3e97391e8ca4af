/*
 * Lets the player choose between playing the robot or another human. The current mode comes from
 * the application object and checks the matching radio button. Save writes the choice to private
 * shared preferences, calls the application's loadGameMode, then closes; discard closes without
 * writing.
 */
package com.valtavel.tictactoe.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.valtavel.tictactoe.R;
import com.valtavel.tictactoe.board.Board;
import com.valtavel.tictactoe.tictactoe.TicTacToeApplication;

public class SettingsActivity extends Activity {

    private RadioButton greenRobotRadioButton;
    private RadioButton humanRadioButton;
    private Board.GameMode gameMode;
    private TicTacToeApplication ticTacToeApplication;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);
        ticTacToeApplication = (TicTacToeApplication) getApplication();
        gameMode = ticTacToeApplication.getGameMode();
        setUpViews();

    }

    private void setUpViews() {
        greenRobotRadioButton = findViewById(R.id.settings_vs_green_robot);
        humanRadioButton = findViewById(R.id.settings_vs_human);
        // With no stored mode, the robot option is checked by default.
        if (gameMode == null) {
            greenRobotRadioButton.setChecked(true);
        }else if(gameMode.equals(Board.GameMode.VS_GREEN_ROBOT)){
            greenRobotRadioButton.setChecked(true);
        }else if (gameMode.equals(Board.GameMode.VS_HUMAN)){
            humanRadioButton.setChecked(true);
        }
    }

    public void saveButtonClicked(final View v) {
        final SharedPreferences settings = getSharedPreferences(TicTacToeApplication.PREFERENCE_TIC_TAC_TOE, MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();
        // The robot mode is the fallback, and only a checked human button changes the stored
        // string.
        String gameModeStr = Board.GameMode.VS_GREEN_ROBOT.toString();
        if (humanRadioButton.isChecked()){
            gameModeStr = Board.GameMode.VS_HUMAN.toString();
        }
        editor.putString(TicTacToeApplication.PREFERENCE_GAME_MODE, gameModeStr);
        // commit writes synchronously, so the new value is saved before loadGameMode is called.
        editor.commit();
        ticTacToeApplication.loadGameMode();
        finish();
    }

    public void discardButtonClicked(final View v) {
        finish();
    }
}
