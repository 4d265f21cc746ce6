/*
 * Runs one level of the game: it reads the level's raw resource into a Robot and a Tablero, builds
 * three grids of program slots (12 main, 8 and 8), and hands their contents to a HiloControlador
 * thread when Go is pressed. Slot taps pick the active function and clear the tapped slot, and the
 * seven action buttons fill that function's first empty slot. activeFucnt, the three slot arrays
 * and currentScore are the state these listeners share. onPause, finish and a second Go press all
 * stop the thread, and the first two also stop the canvas from drawing.
 */
package com.torneria.games.lightbot;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.torneria.games.lightbot.game.Bombilla;
import com.torneria.games.lightbot.game.Funciones;
import com.torneria.games.lightbot.game.HiloControlador;
import com.torneria.games.lightbot.game.Robot;
import com.torneria.games.lightbot.game.Tablero;
import com.torneria.games.lightbot.gui.BtnFunciones;
import com.torneria.games.lightbot.gui.BtnGo;
import com.torneria.games.lightbot.gui.CanvasGame;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Game extends Activity implements OnClickListener {

	/**
	 * Values held by activeFucnt; they choose which slot array ListenerAcciones writes into and
	 * which panel is highlighted.
	 */
	public static final int NO_FUNCTION = -1;
	public static final int FUNCTION_MAIN = 0;
	public static final int FUNCTION_1 = 1;
	public static final int FUNCTION_2 = 2;
	/**
	 * Starts on the main function, which is why generarPanelFunciones marks only the main slots
	 * active.
	 */
	private int activeFucnt = FUNCTION_MAIN;
	/**
	 * The sizes 12, 8 and 8 must match the loop bounds in generarPanelFunciones, which fills every
	 * element; the Go handler reads all of them by index.
	 */
	private BtnFunciones[] functMain = new BtnFunciones[12];
	private BtnFunciones[] funct1 = new BtnFunciones[8];
	private BtnFunciones[] funct2 = new BtnFunciones[8];
	private Robot robot;
	private Tablero tablero;
	private HiloControlador hilo;
	private CanvasGame canvasGame;
	String level;
	private ImageView btnAvanzar;
	private ImageView btnDerecha;
	private ImageView btnIzquierda;
	private ImageView btnSaltar;
	private ImageView btnLuz;
	private ImageView btnF1;
	private ImageView btnF2;
	/**
	 * Static and taken from SelectionLevel.player, so the same MediaPlayer carries on between
	 * screens; a new one is created only when none was passed along.
	 */
	public static MediaPlayer player;	
	public static boolean play;
	/**
	 * 12 + 8 + 8 = 28 slots at 10 points each gives 280, so filling every slot brings the score to
	 * 0; each fill subtracts 10 and each clear adds 10.
	 */
	private int currentScore = 280;
	private int score;
	private TextView tvScore;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		player = SelectionLevel.player;
		// Sound preference written by Main under "estadoSonido"; it defaults to on when nothing
		// has been stored.
		SharedPreferences sp = getSharedPreferences("configApp", Main.MODE_PRIVATE);
		play = sp.getBoolean("estadoSonido", true);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);
		
		// Needs the inflated layout to find its tables, and must fill the slot arrays before any
		// click listener reads them.
		generarPanelFunciones();
		
		if(player == null){
			player = MediaPlayer.create(this, R.raw.soundgame);
			player.setLooping(true);
			if(play){
				player.start();
			}
		}
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		this.btnAvanzar = (ImageView) this.findViewById(R.id.btnsup_avanzar);
		this.btnDerecha = (ImageView) this.findViewById(R.id.btnsup_derecha);
		this.btnIzquierda = (ImageView) this.findViewById(R.id.btnsup_izquierda);
		this.btnSaltar = (ImageView) this.findViewById(R.id.btnsup_saltar);
		this.btnLuz = (ImageView) this.findViewById(R.id.btnsup_luz);
		this.btnF1 = (ImageView) this.findViewById(R.id.btnsup_f1);
		this.btnF2 = (ImageView) this.findViewById(R.id.btnsup_f2);
		ListenerAcciones list = new ListenerAcciones();
		
		this.btnAvanzar.setOnClickListener(list);
		this.btnDerecha.setOnClickListener(list);
		this.btnIzquierda.setOnClickListener(list);
		this.btnSaltar.setOnClickListener(list);
		this.btnLuz.setOnClickListener(list);
		this.btnF1.setOnClickListener(list);
		this.btnF2.setOnClickListener(list);
		
		
		// The "level" extra, "1" to "18", selects the raw file; it is also parsed as an int in
		// onResume.
		Intent i = this.getIntent();
		level = i.getStringExtra("level");

		InputStream is = null;
		if (level.equals("1")){
			is = getResources().openRawResource(R.raw.level1);
		} else if (level.equals("2")){
			is = getResources().openRawResource(R.raw.level2);
		} else if (level.equals("3")){
			is = getResources().openRawResource(R.raw.level3);
		} else if (level.equals("4")){
			is = getResources().openRawResource(R.raw.level4);
		} else if (level.equals("5")){
			is = getResources().openRawResource(R.raw.level5);
		} else if (level.equals("6")){
			is = getResources().openRawResource(R.raw.level6);
		} else if (level.equals("7")){
			is = getResources().openRawResource(R.raw.level7);
		} else if (level.equals("8")){
			is = getResources().openRawResource(R.raw.level8);
		} else if (level.equals("9")){
			is = getResources().openRawResource(R.raw.level9);
		} else if (level.equals("10")){
			is = getResources().openRawResource(R.raw.level10);
		} else if (level.equals("11")){
			is = getResources().openRawResource(R.raw.level11);
		} else if (level.equals("12")){
			is = getResources().openRawResource(R.raw.level12);
		} else if (level.equals("13")){
			is = getResources().openRawResource(R.raw.level13);
		} else if (level.equals("14")){
			is = getResources().openRawResource(R.raw.level14);
		} else if (level.equals("15")){
			is = getResources().openRawResource(R.raw.level15);
		} else if (level.equals("16")){
			is = getResources().openRawResource(R.raw.level16);
		} else if (level.equals("17")){
			is = getResources().openRawResource(R.raw.level17);
		} else if (level.equals("18")){
			is = getResources().openRawResource(R.raw.level18);
		}

		// Level format: a line "x,y" for the robot, a line with its direction, 8 lines of
		// comma-separated tile values, then bulbs as "x,y" pairs joined by ";". For example
		// "2,3;5,1" adds bulbs at (2,3) and (5,1).
		BufferedReader br = new BufferedReader(new InputStreamReader(is));
		try {
			String coordenadasRobot = br.readLine();
			String direccionRobot = br.readLine();

			// The robot is built first because the Tablero constructor takes it.
			robot = new Robot(
					Integer.parseInt(coordenadasRobot.split(",")[0]),
					Integer.parseInt(coordenadasRobot.split(",")[1]),
					Integer.parseInt(direccionRobot), this);

			tablero = new Tablero(this, robot);
			// Always reads exactly 8 rows; the number of comma-separated values in each row sets
			// how many columns that row fills.
			for (int y = 0; y < 8; y++) {
				String buff = br.readLine();
				String[] buffArray = buff.split(",");
				for (int x = 0; x < buffArray.length; x++) {
					tablero.setCasilla(x, y, Integer.parseInt(buffArray[x]));
				}
			}
			String listadoBombillas = br.readLine();
			String[] arrayBombillas = listadoBombillas.split(";");
			for (int x = 0; x < arrayBombillas.length; x++) {
				tablero.addBombilla(new Bombilla(Integer
						.parseInt(arrayBombillas[x].split(",")[0]), Integer
						.parseInt(arrayBombillas[x].split(",")[1])));
			}
		} catch (Exception e) {

		} finally {
			// Closes the reader whether or not loading succeeded, and ignores any error from
			// closing.
			try {
				br.close();
			} catch (Exception e) {}
		}

		
		this.canvasGame = (CanvasGame) this.findViewById(R.id.tableroGui);
		// Clears earlier drawables so the board is the only thing the canvas draws.
		this.canvasGame.removeAllPintable();
		this.canvasGame.addPintable(tablero);

		BtnGo btn = (BtnGo) this.findViewById(R.id.btngo);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				BtnGo btn = (BtnGo) v;
				// The button toggles; a true state after toggling means a run is starting, false
				// means the running one must stop.
				btn.cambiarEstado();
				if (btn.getEstado()) {
					// Copies each slot's current state into Funciones under the same index, main
					// then F1 then F2.
					Funciones f = new Funciones();
					int indice = 0;
					for (BtnFunciones b : functMain) {
						f.setAccionMain(indice, b.getEstado());
						indice++;
					}

					indice = 0;
					for (BtnFunciones b : funct1) {
						f.setAccionF1(indice, b.getEstado());
						indice++;
					}

					indice = 0;
					for (BtnFunciones b : funct2) {
						f.setAccionF2(indice, b.getEstado());
						indice++;
					}
					// A new thread is made for every run; the else branch drops it so the next
					// press makes a fresh one.
					hilo = new HiloControlador(robot, f, tablero, Game.this);

					hilo.start();
				} else {
					// Stops the run, then puts the robot back at its start and turns every bulb
					// off, so the next run starts from the level as loaded.
					hilo.stopThread();
					hilo = null;
					robot.resetPosicion();
					tablero.apagarTodasLasBombillas();
				}
			}
		});

	}

	@Override
	public void finish() {
		// Stops the run and the canvas drawing before the activity closes.
		if(hilo != null){
			hilo.stopThread();
		}
		hilo = null;
		if(this.canvasGame != null){
			canvasGame.setActivo(false);
		}

		super.finish();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(play){
			player.start();
		}
		// The best score comes back from SelectionLevel as a string and is parsed to an int for
		// display.
		score = Integer.parseInt(SelectionLevel.getScore(this, Integer.parseInt(level)));
		tvScore = (TextView) this.findViewById(R.id.maxScoreLvl);
		tvScore.setText("BEST SCORE: "+ score + "\nCURRENT SCORE: " + currentScore);
		// onPause stops the board's redrawing, so coming back starts it again.
		canvasGame.setActivo(true);
	}
	
	@Override
	public void onPause() {
		player.pause();
		// If a run was going, toggles Go back to off so the button matches the stopped thread.
		if(((BtnGo) this.findViewById(R.id.btngo)).getEstado()){
			((BtnGo) this.findViewById(R.id.btngo)).cambiarEstado();
		}
		
		if(hilo != null){
			hilo.stopThread();
		}
		hilo = null;
		// Same reset as pressing Go to stop: robot back to start, all bulbs off.
		robot.resetPosicion();
		tablero.apagarTodasLasBombillas();
		if(this.canvasGame != null){
			canvasGame.setActivo(false);
		}
		super.onPause();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Lays the slots out four to a row: a new row starts when i is 1, 5 or 9, so main gets 3 rows
	 * and F1 and F2 get 2 rows each.
	 */
	private void generarPanelFunciones() {

		TableLayout tl = (TableLayout) findViewById(R.id.tablaMain);
		TableRow tableRow = null;
		int espacio_dip_ancho = (int) getResources().getDimension(
				R.dimen.espacio_cajas_funciones_ancho);
		int espacio_dip_alto = (int) getResources().getDimension(
				R.dimen.espacio_cajas_funciones_alto);
		for (int i = 1; i <= 12; i++) {
			if (tableRow == null || (i - 1) % 4 == 0) {
				tableRow = new TableRow(this);
				tl.addView(tableRow);
			} 
				BtnFunciones iv = new BtnFunciones(this);
				functMain[i-1] = iv;
				iv.setOnClickListener(this);
				
				// Only main slots start highlighted, matching activeFucnt's starting value.
				iv.setActiva(true);
				TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// The same dimension resources give every slot its horizontal and vertical margins
				// on both sides.
				layoutParams.setMargins(espacio_dip_ancho, espacio_dip_alto,
						espacio_dip_ancho, espacio_dip_alto);
				tableRow.addView(iv, layoutParams);
			 
		}
		tl = (TableLayout) findViewById(R.id.tablaF1);
		tableRow = null;
		for (int i = 1; i <= 8; i++) {
			if (tableRow == null || (i - 1) % 4 == 0) {
				tableRow = new TableRow(this);
				tl.addView(tableRow);
			}
				BtnFunciones iv = new BtnFunciones(this);
				funct1[i-1] = iv;
				iv.setOnClickListener(this);
				
				TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(espacio_dip_ancho, espacio_dip_alto,
						espacio_dip_ancho, espacio_dip_alto);
				tableRow.addView(iv, layoutParams);
			 
		}
		tl = (TableLayout) findViewById(R.id.tablaF2);
		tableRow = null;
		for (int i = 1; i <= 8; i++) {
			if (tableRow == null || (i - 1) % 4 == 0) {
				tableRow = new TableRow(this);
				tl.addView(tableRow);
			}
				BtnFunciones iv = new BtnFunciones(this);
				funct2[i-1] = iv;
				iv.setOnClickListener(this);
				TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(espacio_dip_ancho, espacio_dip_alto,
						espacio_dip_ancho, espacio_dip_alto);
				tableRow.addView(iv, layoutParams);
			 
		}
	}

	public String getLevel() {
		return level;
	}

	/**
	 * Handles taps on a slot: it finds which array holds the tapped view by identity, makes that
	 * function active, highlights only its panel, then empties the slot.
	 */
	@Override
	public void onClick(View v) {
		for(BtnFunciones btn : functMain){
			if(btn == v){
				activeFucnt = FUNCTION_MAIN;
			}
		}
		for(BtnFunciones btn : funct1){
			if(btn == v){
				activeFucnt = FUNCTION_1;
			}
		}
		for(BtnFunciones btn : funct2){
			if(btn == v){
				activeFucnt = FUNCTION_2;
			}
		}
		
		switch (activeFucnt) {
			case FUNCTION_MAIN:
				for(BtnFunciones btn : functMain){
					btn.setActiva(true);
				}
				for(BtnFunciones btn : funct1){
					btn.setActiva(false);
				}
				for(BtnFunciones btn : funct2){
					btn.setActiva(false);
				}
				break;
			case FUNCTION_1:
				for(BtnFunciones btn : functMain){
					btn.setActiva(false);
				}
				for(BtnFunciones btn : funct1){
					btn.setActiva(true);
				}
				for(BtnFunciones btn : funct2){
					btn.setActiva(false);
				}
				break;
			case FUNCTION_2:
				for(BtnFunciones btn : functMain){
					btn.setActiva(false);
				}
				for(BtnFunciones btn : funct1){
					btn.setActiva(false);
				}
				for(BtnFunciones btn : funct2){
					btn.setActiva(true);
				}
				break;
		}
		// Only slot buttons have this activity as their click listener, so the tapped view is a
		// BtnFunciones.
		BtnFunciones btn = (BtnFunciones) v;
		
		// Clearing a filled slot gives back its points
		if(btn.getEstado() != BtnFunciones.VACIO){
			// For example, clearing a filled slot at 250 brings the score back to 260; clearing an
			// empty slot leaves it unchanged.
			currentScore += 10;
			tvScore.setText("BEST SCORE: "+ score + "\nCURRENT SCORE: " + currentScore);
		}
		
		btn.setEstado(BtnFunciones.VACIO);
		btn.invalidate();

	}
	
	/**
	 * One instance is shared by all seven action buttons; the clicked view decides which action is
	 * stored.
	 */
	public class ListenerAcciones implements OnClickListener{

		@Override
		public void onClick(View v) {
			BtnFunciones[] funct;
			// Any value besides main or F1 falls through to the F2 array.
			if(activeFucnt == FUNCTION_MAIN){
				funct=functMain;
			}else if(activeFucnt == FUNCTION_1){
				funct = funct1;
			}else{
				funct = funct2;
			}
			
			// Fill the first empty slot of the active function
			for(int i=0; i < funct.length; i++){
				
				// Filled slots are skipped; the first empty one gets the action and the break
				// stops the loop, so each tap fills at most one slot. With main slots 0 to 2
				// filled, tapping avanzar fills slot 3 and the score drops by 10; if all slots are
				// full nothing changes.
				if(funct[i].getEstado() != BtnFunciones.VACIO){
					
				}else{
					if(v == btnAvanzar){
						funct[i].setEstado(BtnFunciones.AVANZAR);
					}else
					if(v == btnDerecha){
						funct[i].setEstado(BtnFunciones.GIRAR_DERECHA);
					}else
					if(v == btnIzquierda){
						funct[i].setEstado(BtnFunciones.GIRAR_IZQUIERDA);
					}else
					if(v == btnSaltar){
						funct[i].setEstado(BtnFunciones.SALTAR);
					}else
					if(v == btnLuz){
						funct[i].setEstado(BtnFunciones.ILUMINAR);
					}else
					if(v == btnF1){
						funct[i].setEstado(BtnFunciones.FUNCION1);
					}else
					if(v == btnF2){
						funct[i].setEstado(BtnFunciones.FUNCION2);
					}
					funct[i].invalidate();
					currentScore -= 10;
					tvScore.setText("BEST SCORE: "+ score + "\nCURRENT SCORE: " + currentScore);
					break;
				}
			}
			
			
		}
		
		
	}

}
