package com.torneria.games.lightbot;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

public class SelectionLevel extends Activity {
	
	public static MediaPlayer player;
	public boolean play;
    public final int TOTAL_LEVELS = 18;
    private int totalScore;
    
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Recibe el player desde el activity Main
        player = Main.player;
        //Permite que si se a desactivado la música en el Main, no se escuche en SelectionLevel.
        SharedPreferences preferencia=getSharedPreferences("configApp", Context.MODE_PRIVATE);
		play = preferencia.getBoolean("estadoSonido",true);
        //Oculta la StatusBar
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.selectionlevel);
        //Genera el menú dinámicamente y controla los botones según el ultimLevel.
        generarMenu();
        //Crea el thread que maneja la música si en el main no se creo uno anteriormente
  		if(player == null){
	        player = MediaPlayer.create(this, R.raw.soundgame);
	        player.setLooping(true);
	        if(play)player.start();
  		}
    }
    
  //Metodo que se llama siempre que se vuelve a esta Activity
  		@Override
  		public void onResume(){
  			super.onResume();
  			if(play)player.start();
  			
  			//Pone al robot de forma que invite a volver a empezar el juego.
  			if(TOTAL_LEVELS<Integer.parseInt(getUltimLevel(this))){
	  			ImageView robotSL = (ImageView)findViewById(R.id.robot);
	  			robotSL.setImageResource(R.drawable.robotsellvlfinall);
  			}
  			//Genera el menú dinámicamente y controla los botones según el ultimLevel.
  			generarMenu();
  			
  			//Crea el AdRequest y lo carga en la interfaz del activitySelectionLevel
  			AdRequest adRequest = new AdRequest();
  			AdView adView = (AdView)this.findViewById(R.id.adViewSel);
  	    	adView.loadAd(adRequest);
  	    	
  	    	//Genera el score total.
  	    	totalScore=0;
  	    	// Each missing score counts as 0, and its file is created as a side effect.
  	    	for(int i=1;i<=TOTAL_LEVELS;i++)totalScore+=Integer.parseInt(getScore(this, i));
  	    	TextView txtScore =(TextView)findViewById(R.id.txtScore);
  	    	txtScore.setText("TOTAL SCORE: "+totalScore);
  	    	
  		}
  		
  		@Override
  		public void onPause(){
  			super.onPause();
  			// The player is paused, not released, so onResume can restart the same instance.
  			player.pause();
  		}
  		@Override
  		public void onConfigurationChanged(Configuration newConfig) {
  		    super.onConfigurationChanged(newConfig);
  		}
  		
  	/**
  	 * Returns the first line of the private file "ultimLevel", which is the highest unlocked
  	 * level. If the file is missing, empty or unreadable, "1" is written to it and returned.
  	 */
  	public static String getUltimLevel(Context c){
  		//Competa el ultimLevel si no se puede recuperar con 1.
  		String ultimLevel;
  		FileInputStream filelevel = null;
  		try{
  			filelevel = c.openFileInput("ultimLevel");
			BufferedReader entrada = new BufferedReader(new InputStreamReader(filelevel));
			ultimLevel = entrada.readLine();
			entrada.close();
			if(ultimLevel==null){				
				PrintWriter salida = new PrintWriter(new OutputStreamWriter(c.openFileOutput("ultimLevel", Context.MODE_PRIVATE)));
		  		salida.println("1");
		  		salida.close();
				ultimLevel = "1";
			}
  		}catch(Exception e){
  			try {
  				// filelevel is null when openFileInput failed, and the resulting exception is
  				// swallowed here.
  				filelevel.close();
			} catch (Exception e2) {}
			try {
				PrintWriter salida = new PrintWriter(new OutputStreamWriter(c.openFileOutput("ultimLevel", Context.MODE_PRIVATE)));
		  		salida.println("1");
		  		salida.close();
		  	} catch (Exception e1) {}
			ultimLevel = "1";
  		}
		return ultimLevel;
  	}
  	
  	/**
  	 * Same pattern as getUltimLevel, but for the file "score_<level>" with a default of "0".
  	 */
  	public static String getScore(Context c,int level){
  		//Completa el score si no se puede recuperar con 0.
  		String score;
  		FileInputStream filescore = null;
  		try{
  			filescore = c.openFileInput("score_"+level);
  			BufferedReader entrada = new BufferedReader(new InputStreamReader(filescore));
			score = entrada.readLine();
			entrada.close();
			if(score==null){				
				PrintWriter salida = new PrintWriter(new OutputStreamWriter(c.openFileOutput("score_"+level, Context.MODE_PRIVATE)));
		  		salida.println("0");
		  		salida.close();
				score = "0";
			}
  		}catch(Exception e){
  			try {
  				filescore.close();
			} catch (Exception e2) {}
			try {
				PrintWriter salida = new PrintWriter(new OutputStreamWriter(c.openFileOutput("score_"+level, Context.MODE_PRIVATE)));
		  		salida.println("0");
		  		salida.close();
		  	} catch (Exception e1) {}
			score = "0";
  		}
		return score;
  	}
    
    private void generarMenu(){
    	
    	//Rellena ultimLevel si no dispone de la dirección o el fichero con el valor ultimLevel
    	int ultimLevel = Integer.parseInt(getUltimLevel(this));
    	
    	TableLayout tl = (TableLayout)findViewById(R.id.menuLevel);
    	TableRow tr = null;
    	// generarMenu runs from both onCreate and onResume, so the old buttons are cleared first
    	// to avoid duplicate rows.
    	tl.removeAllViews();
    	
    	OnClickListener btnLvl = new BtnLvlMenuListener();
    	
    	//Establece el espacio entre las celdas en independiente de la densidad del dispositivo
    	int espacio_dip = (int) getResources().getDimension(R.dimen.espacio_btn_lvl);
    	
        for(int i = 1;i <= TOTAL_LEVELS;i++){
        	// A new row starts at levels 1, 5, 9, 13 and 17, so the 18 levels fill five rows of 4,
        	// 4, 4, 4 and 2. The tr==null test creates the first row before any button is added.
        	if(((i-1)%4==0 || tr==null) && i!=0){
        		tr = new TableRow(this);
        		tl.addView(tr);
        	}
        	
        	TextView btn = new TextView(this);
        	btn.setGravity(Gravity.CENTER);
        	//Negrita
        	btn.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD);
        	//Tamaño de texto.
        	btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);         	
        	//Color del texto XML
        	btn.setTextColor(getResources().getColor(R.color.btnLvlTextColor));
        	//Pone el estilo de los botones(default, enabled, disabled)
        	if(i<=ultimLevel){
        		btn.setBackgroundResource(R.drawable.btnon);
        		btn.setOnClickListener(btnLvl);
        	}else{
        		btn.setBackgroundResource(R.drawable.btnoff);
        	}
        	
        	btn.setText(String.valueOf(i));

        	TableRow.LayoutParams params = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        	params.setMargins(espacio_dip, espacio_dip, espacio_dip, espacio_dip);
        	
        	tr.addView(btn,params);
        }
        
    }
    
    class BtnLvlMenuListener implements OnClickListener{

    	@Override
    	public void onClick(View v){
    		TextView btnSelected = (TextView)v;
    		Intent intent = new Intent(SelectionLevel.this, Game.class);
    		// The level travels as the button text, for example "7", as a String extra.
    		intent.putExtra("level", btnSelected.getText().toString());
            startActivity(intent);
    	}
    }
}
