/*
 * Runs the game screen: onCreate loads the main layout before building a Board on this activity,
 * and the two button handlers either reinitialize that board or open SettingsActivity.
 */
package com.valtavel.tictactoe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtavel.tictactoe.R;
import com.valtavel.tictactoe.board.Board;

public class MainActivity extends Activity {

    private Board board;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        board = new Board(this);
    }

    public void resetButtonClicked(final View v) {
        board.initialize();
    }

    public void settingsButtonClicked(final View v) {
        startActivity(new Intent(this, SettingsActivity.class));
    }
}
