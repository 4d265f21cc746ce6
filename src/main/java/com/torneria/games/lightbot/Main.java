/*
 * The menu screen: it opens HowToPlay or SelectionLevel, and a speaker button switches the music
 * on or off. It saves that choice under "estadoSonido" in the "configApp" preferences, which the
 * other screens read. It also creates the looping static player the other screens reuse, and loads
 * an ad each time it resumes.
 */
package com.torneria.games.lightbot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

public class Main extends Activity {

	private ImageView btnPlay;
	private ImageView btnHowTo;
	private ImageView altavoz;
	
	public boolean play;
	public static MediaPlayer player;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		play = true;
		SharedPreferences sp = getSharedPreferences("configApp", MODE_PRIVATE);
		// Each creation turns sound back on and saves that, so the preference always starts as
		// true here.
		sp.edit().putBoolean("estadoSonido", true).commit();
		
		setContentView(R.layout.main);
		
		btnPlay = (ImageView) this.findViewById(R.id.play);
		btnHowTo = (ImageView) this.findViewById(R.id.howto);
		altavoz = (ImageView) this.findViewById(R.id.altavoz);
		

		
		btnHowTo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main.this,HowToPlay.class));
			}
		});
		
		
		btnPlay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Main.this,SelectionLevel.class));
			}
		});
		altavoz.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Flips play, saves the new value for the other screens, pauses or starts the
				// shared player, and swaps the speaker icon to match.
				if(play){
					play = false;
					SharedPreferences sp = getSharedPreferences("configApp", MODE_PRIVATE);
					sp.edit().putBoolean("estadoSonido", false).commit();
					player.pause();
					altavoz.setImageResource(R.drawable.altavoz_off);
				}else{
					play = true;
					SharedPreferences sp = getSharedPreferences("configApp", MODE_PRIVATE);
					sp.edit().putBoolean("estadoSonido", true).commit();
					player.start();
					altavoz.setImageResource(R.drawable.altavoz_on);
				}
			}
		});
		
		// The player is static, so it is created only once and kept across later creations of this
		// activity.
		if(player == null){
			player = MediaPlayer.create(this, R.raw.soundgame);
			player.setLooping(true);
			if(play){
				player.start();
			}
		}
		
		if(play){
			altavoz.setImageResource(R.drawable.altavoz_on);
		}else{
			altavoz.setImageResource(R.drawable.altavoz_off);
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		if(play){
			player.start();
		}
		
		// A new ad request is loaded each time the menu comes back to the front.
		AdRequest adRequest = new AdRequest();
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);
	}
	
	@Override
	public void onPause() {
		super.onPause();

		player.pause();
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
