/*
 * Shows the how-to-play screen full screen while keeping the background music going, reusing
 * Main's MediaPlayer and making one only if none exists.
 */
package com.torneria.games.lightbot;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class HowToPlay extends Activity {
	public static MediaPlayer player;	
	public boolean play;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares Main's static player so the music carries on rather than restarting.
		player = Main.player;
		
		SharedPreferences sp = getSharedPreferences("configApp", Main.MODE_PRIVATE);
		play = sp.getBoolean("estadoSonido", true);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.howto);
		

		if(player == null){
			player = MediaPlayer.create(this, R.raw.soundgame);
			player.setLooping(true);
			if(play){
				player.start();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if(play){
			player.start();
		}
	}
	@Override
	public void onPause() {
		// Pauses the shared player while this screen is hidden; onResume starts it again only when
		// sound is on.
		super.onPause();
		player.pause();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
