package com.torneria.games.lightbot.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.torneria.games.lightbot.Game;
import com.torneria.games.lightbot.R;
import com.torneria.games.lightbot.SelectionLevel;
import com.torneria.games.lightbot.gui.Pintable;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

/**
 * 8x8 isometric board. casillas[x][y] holds a floor height 0..4, which is both the index of its
 * floor image in items and the multiplier for alturaCubos.
 */
public class Tablero implements Pintable {
	/**
	 * Images are shared by every board through this static array.
	 */
	private static Bitmap items[] = new Bitmap[15];
	private int casillas[][];
	private ArrayList<Bombilla> bombillas;
	public Bitmap muestra;
	public int alturaCubos;
	private int widthTablero;
	public static final int LLANO = 0;
	public static final int WALL1 = 1;
	public static final int WALL2 = 2;
	public static final int WALL3 = 3;
	public static final int WALL4 = 4;
	/**
	 * Each ON image index is its OFF index plus one, and paint() relies on this to pick the bulb
	 * state.
	 */
	public static final int INTERRUPTOR_OFF_0 = 5;
	public static final int INTERRUPTOR_ON_0 = 6;
	public static final int INTERRUPTOR_OFF_1 = 7;
	public static final int INTERRUPTOR_ON_1 = 8;
	public static final int INTERRUPTOR_OFF_2 = 9;
	public static final int INTERRUPTOR_ON_2 = 10;
	public static final int INTERRUPTOR_OFF_3 = 11;
	public static final int INTERRUPTOR_ON_3 = 12;
	public static final int INTERRUPTOR_OFF_4 = 13;
	public static final int INTERRUPTOR_ON_4 = 14;
	private Robot robot;
	private Game c;
	
	
	public Tablero(Game c, Robot r){
		//Crear array bidimensional con los 8x8 items
		casillas = new int[8][8];
		bombillas = new ArrayList<Bombilla>();
		
		//Cargar los items en el array estatico
		if(	items[LLANO]==null || items[WALL1]==null || items[WALL2]==null || items[WALL3]==null || items[WALL4]==null ||
			items[INTERRUPTOR_OFF_0]==null || items[INTERRUPTOR_ON_0]==null || items[INTERRUPTOR_OFF_1]==null ||
			items[INTERRUPTOR_ON_1]==null || items[INTERRUPTOR_OFF_2]==null || items[INTERRUPTOR_ON_2]==null ||
			items[INTERRUPTOR_OFF_3]==null || items[INTERRUPTOR_ON_3]==null || items[INTERRUPTOR_OFF_4]==null ||
			items[INTERRUPTOR_ON_4]==null || muestra==null){
			items[LLANO] = BitmapFactory.decodeResource(c.getResources(), R.drawable.wall0);
			items[WALL1] = BitmapFactory.decodeResource(c.getResources(), R.drawable.wall1);
			items[WALL2] = BitmapFactory.decodeResource(c.getResources(), R.drawable.wall2);
			items[WALL3] = BitmapFactory.decodeResource(c.getResources(), R.drawable.wall3);
			items[WALL4] = BitmapFactory.decodeResource(c.getResources(), R.drawable.wall4);
			items[INTERRUPTOR_OFF_0] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_off_0);
			items[INTERRUPTOR_ON_0] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_on_0);
			items[INTERRUPTOR_OFF_1] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_off_1);
			items[INTERRUPTOR_ON_1] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_on_1);
			items[INTERRUPTOR_OFF_2] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_off_2);
			items[INTERRUPTOR_ON_2] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_on_2);
			items[INTERRUPTOR_OFF_3] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_off_3);
			items[INTERRUPTOR_ON_3] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_on_3);
			items[INTERRUPTOR_OFF_4] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_off_4);
			items[INTERRUPTOR_ON_4] = BitmapFactory.decodeResource(c.getResources(), R.drawable.bombilla_on_4);
			
			muestra = BitmapFactory.decodeResource(c.getResources(), R.drawable.muestra);
			
			//Calcular cual es la altura de los diferentes cubos
			Bitmap muestraAltura=BitmapFactory.decodeResource(c.getResources(), R.drawable.muestra_altura);
			// One cube level in pixels, taken as the extra height of muestra_altura over muestra.
			// Heights of 48 and 32 give 16.
			alturaCubos=muestraAltura.getHeight()-muestra.getHeight();
			// Seven tile widths minus 5 pixels. paint() starts at half of this, at the top centre.
			widthTablero= (muestra.getWidth()*7)-5;
		}
		
		//Guardar el contexto del juego
		this.c=c;
		
		//Instanciar el Robot del juego
		robot=r;
	}
	
	public void setCasilla(int x, int y, int tipoCelda){
		casillas[x][y]=tipoCelda;
	}
	
	public int getCasilla(int x, int y){
		return casillas[x][y];
	}
	
	public void addBombilla(Bombilla b){
		bombillas.add(b);
	}
	
	public void apagarTodasLasBombillas(){
		for(Bombilla b : bombillas){
			b.setEncendida(false);
		}
	}
	
	/**
	 * Toggles every bulb on the cell. A cell with no bulb is ignored.
	 */
	public void encender(int x, int y){
		for(Bombilla b : bombillas){
			if(b.getX()==x && b.getY()==y){
				if(b.getEncendida())
					b.setEncendida(false);
				else
					b.setEncendida(true);
			}
		}
	}
	
	/**
	 * Returns true when every bulb is lit, including when there are none. On success it saves
	 * progress and a score. Any exception while saving is swallowed, so the result depends only on
	 * the bulbs.
	 */
	public boolean revisarFinal(Funciones f){
		boolean exito=true;
		for(Bombilla b : bombillas){
			if(!b.getEncendida())
				exito=false;
		}
		
		if(exito){
			try{
				//Si hemos superado un nivel. Guardamos cual es ese nivel
				if(Integer.parseInt(SelectionLevel.getUltimLevel(c))< Integer.parseInt(c.getLevel()) +1){
					FileOutputStream filelevel = c.openFileOutput("ultimLevel", Context.MODE_PRIVATE);
					PrintWriter writer = new PrintWriter(new OutputStreamWriter(filelevel));
					//Escribimos el progreso
					writer.println(Integer.parseInt(c.getLevel())+1);
					
					writer.close();
				}
			}catch(Exception e){}
			
			//Declaramos la puntuacion del jugador
			int contadorScore = 0;
			//Revisar la utilización de la main
			for(int i=0; i < 12; i++)
				if(f.getAccionMain(i) == Funciones.VACIO)
					contadorScore+=10;
			
			//Revisar la utilización de la f1
			for(int i=0; i < 8; i++)
				if(f.getAccionF1(i) == Funciones.VACIO)
					contadorScore+=10;
			
			//Revisar la utilización de la f2
			for(int i=0; i < 8; i++)
				if(f.getAccionF2(i) == Funciones.VACIO)
					contadorScore+=10;
			// The score above is 10 per empty slot across all 28 slots, at most 280. For example,
			// 5 main actions with unused functions leave 23 empty slots, which is 230. The saved
			// score for this level is replaced only when the new one is higher.
			try{
				//Agregar la puntuación a la score sí es superior a la guardada
				if(Integer.parseInt(SelectionLevel.getScore(c, Integer.parseInt(c.getLevel()))) < contadorScore){
					FileOutputStream filelevel = c.openFileOutput("score_"+Integer.parseInt(c.getLevel()), Context.MODE_PRIVATE);
					PrintWriter writer = new PrintWriter(new OutputStreamWriter(filelevel));
					//Escribimos el progreso
					writer.println(contadorScore);
					
					writer.close();
				}
			}catch(Exception e){}
		}
		return exito;
	}
	
	
	/**
	 * Rows run from x=7 down to 0 and cells from y=0 to 7, each cell half a tile right and down
	 * from the previous one. Each cell draws its floor, then bulbs, then the robot, so later cells
	 * overlap earlier ones.
	 */
	public void paint(Canvas c){
		//Empezar dibujando desde arriba en el centro
		int pxX=widthTablero/2, pxY=0;
		for(int x=7; x >= 0; x--){	//x=7 a 0
			for(int y=0; y < 8; y++){ //y=0 a 7
				//Dibujar el suelo
				c.drawBitmap(items[casillas[x][y]], pxX, pxY, null);
				
				//Dibujar bombillas si hay alguna en esa casilla
				for(Bombilla b: bombillas){
					if(b.getX()==x && b.getY()==y){
						// Adding 0 or 1 to the OFF image index picks the unlit or lit bulb image.
						int onOff = 0;
						if(b.getEncendida()) onOff++;
								
						switch(casillas[b.getX()][b.getY()]){
							//Si el suelo es el nivel 0
							case LLANO: 
								c.drawBitmap(items[INTERRUPTOR_OFF_0 + onOff], pxX, pxY, null); break;
							//Si el suelo es el nivel 1
							case WALL1: 
								c.drawBitmap(items[INTERRUPTOR_OFF_1 + onOff], pxX, pxY, null);break;
							//Si el suelo es el nivel 2
							case WALL2: 
								c.drawBitmap(items[INTERRUPTOR_OFF_2 + onOff], pxX, pxY, null);break;
							//Si el suelo es el nivel 3
							case WALL3: 
								c.drawBitmap(items[INTERRUPTOR_OFF_3 + onOff], pxX, pxY, null); break;
							//Si el suelo es el nivel 4
							case WALL4: 
								c.drawBitmap(items[INTERRUPTOR_OFF_4 + onOff], pxX, pxY, null); break;
						}
					}
				}
				
				//Dibujar el robot si se encuentra en esa casilla
				if(robot.getX() == x && robot.getY() == y){
					// Adds the robot's animation offset and lifts it by one cube height per floor
					// level.
					c.drawBitmap(robot.getImage(), 
							pxX + robot.getDesplazamientoX(), 
							pxY + robot.getDesplazamientoY() - casillas[x][y]*alturaCubos
							, null);
				}
				
				//Alterar las coordenadas en el eje Y de debajo
				pxY+=(muestra.getHeight()/2);
				
				//Alterar las coordenadas en el eje X de debajo a la izquierda
				pxX+=(muestra.getWidth()/2);
			}
			
			
			//Partir por la izquierda
			pxY = (8-x)*(muestra.getHeight()/2);
			// The next row starts 8-x half tiles down and left of the top centre. After row x=7,
			// row 6 starts at (widthTablero/2 - width/2, height/2).
			pxX = widthTablero/2- (8-x)*(muestra.getWidth()/2);
			
		}
			
		
	}
}
