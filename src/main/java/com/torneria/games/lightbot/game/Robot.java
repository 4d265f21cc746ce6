/*
 * Holds the state of one robot on a grid of cells and loads every image used to draw it. The
 * constructor records the starting cell and facing. It decodes a still pose for each of the four
 * directions and fills the public acciones table with frame sequences for advancing, jumping and
 * lighting. Frames facing left and right are made by mirroring the frames decoded for down and up.
 * Callers then move the robot with setX, setY and setDireccion, read its cell, facing and image,
 * may swap in animation frames with setImagen, and keep float offsets through the desplazamiento
 * setters.
 */
package com.torneria.games.lightbot.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.torneria.games.lightbot.R;

/**
 * Each instance decodes its own bitmaps, 94 from resources plus 90 mirrored copies, 184 in total,
 * so every extra Robot repeats that load. The direction values 1 to 4 double as the first index
 * into acciones, and the action values 1, 4 and 5 as the second.
 */
public class Robot {
	/**
	 * Starting cell, set once in the constructor; no other method here writes it, so resetPosicion
	 * always returns to the same cell.
	 */
	private int celdaInicialX;
	private int celdaInicialY;
	/**
	 * Starting facing; resetPosicion passes it to setDireccion so that the still image is restored
	 * along with the value.
	 */
	private int direccionInicial;
	
	/**
	 * Offsets along each axis as floats, 0 after construction and after resetPosicion. This class
	 * only stores and returns them, and no method here combines them with celdaX or celdaY.
	 */
	private float desplazamientoX;
	private float desplazamientoY;
	
	/**
	 * Current facing, expected to be RIGHT, LEFT, UP or DOWN; any other int is still accepted and
	 * stored, but no still pose is then chosen for it.
	 */
	private int direccion;
	/**
	 * Current cell. setX and setY overwrite it with no range check and without touching the
	 * offsets.
	 */
	private int celdaX;
	private int celdaY;
	/**
	 * Still poses, one per facing, each decoded from its own resource; the constructor and
	 * setDireccion copy one of them into imagenActual.
	 */
	private Bitmap up, down, left, right;
	/**
	 * Bitmap returned by getImage. It holds either one of the four still poses or whatever was
	 * last passed to setImagen, and it is null after construction if the starting facing is not
	 * one of the four direction values.
	 */
	private Bitmap imagenActual;

	/**Array tridimensional que contiene todas las imágenes de las acciones de animación**/
	public Bitmap[][][] acciones = 
			new Bitmap[5][6][];
	
	/**Valor correspondiente a la dirección derecha**/
	public static final int RIGHT = 1;
	
	/**Valor correspondiente a la dirección izquierda**/
	public static final int LEFT = 2;
	
	/**Valor correspondiente a la dirección superior**/
	public static final int UP = 3;
	
	/**Valor correspondiente a la dirección inferior**/
	public static final int DOWN = 4;
	
	/**Valor correspondiente a la acción de avanzar**/
	public static final int AVANZAR = 1;
	
	/**Valor correspondiente a la acción de saltar**/
	public static final int SALTAR = 4;
	
	/**Valor correspondiente a la acción de iluminar**/
	public static final int ILUMINAR = 5;
	
	/**
	 * The Context is used only to reach its Resources. All decoding and mirroring happens
	 * synchronously inside this call, so constructing a Robot takes as long as decoding 94 images
	 * and building 90 mirrored copies.
	 */
	public Robot (int celdaX, int celdaY, int direccion, Context context) {
		super ();
		this.desplazamientoX = 0;
		this.desplazamientoY = 0;
		this.celdaX = celdaX;
		this.celdaY = celdaY;
		// Copying the starting values here is what lets resetPosicion undo any later setX, setY or
		// setDireccion.
		this.celdaInicialX = celdaX;
		this.celdaInicialY = celdaY;
		this.direccionInicial = direccion;
		this.direccion = direccion;
		// One matrix is shared by every mirrored frame below. A scale of -1 on X and 1 on Y flips
		// an image left to right, and Bitmap.createBitmap applies it to produce a new bitmap with
		// the same width and height as its source.
		Matrix flipHorizontal = new Matrix();
		flipHorizontal.setScale(-1f, 1f);
		
		/***
		 * acciones[dirección][acción] = imagen[n]
		 * dirección: 1=derecha, 2=izquierda, 3=arriba, 4=abajo
		 * accion: 1=avance, 4=salto, 5=iluminar
		 * 
		 */
		up = BitmapFactory.decodeResource (context.getResources(), 
				R.drawable.robot_3);
		// The four still poses are each decoded from a separate resource; unlike the animation
		// frames, the left and right poses are not mirrored copies.
		left = BitmapFactory.decodeResource (context.getResources(), 
				R.drawable.robot_2);
		down = BitmapFactory.decodeResource (context.getResources(), 
				R.drawable.robot_4);
		right = BitmapFactory.decodeResource (context.getResources(), 
				R.drawable.robot_1);
		
		{ // Direccion abajo
			// acciones is read as acciones[direction][action][frame], with the direction and
			// action constants used as raw indices, which is why its outer sizes are 5 and 6. Only
			// the twelve rows for actions 1, 4 and 5 under directions 1 to 4 are created, so any
			// other [direction][action] pair reads as null. This row holds the 18 frames for
			// advancing while facing down.
			acciones[4][1] = new Bitmap[18];
			// Animación avance abajo
			acciones[4][1][0] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_1);
			// Frames are stored in suffix order: resource suffix n goes to index n - 1, so
			// robot_1_4_1 is frame 0 and robot_1_4_18 is frame 17.
			acciones[4][1][1] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_2);
			acciones[4][1][2] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_3);
			acciones[4][1][3] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_4);
			acciones[4][1][4] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_5);
			acciones[4][1][5] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_6);
			acciones[4][1][6] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_7);
			acciones[4][1][7] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_8);
			acciones[4][1][8] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_9);
			acciones[4][1][9] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_10);
			acciones[4][1][10] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_11);
			acciones[4][1][11] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_12);
			acciones[4][1][12] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_13);
			acciones[4][1][13] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_14);
			acciones[4][1][14] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.robot_1_4_15);
			acciones[4][1][15] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.robot_1_4_16);
			acciones[4][1][16] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.robot_1_4_17);
			// Last down-advance frame. The left-advance block below reads all 18 of these entries,
			// so this block has to finish first.
			acciones[4][1][17] = BitmapFactory.decodeResource (context.getResources(),
					R.drawable.robot_1_4_18);
		}
		
		{ // Dirección izquierda
			// Left advance has no resources of its own; each frame is the down frame at the same
			// index, mirrored. This row therefore has the same length, 18, as acciones[4][1], and
			// every read below depends on that row being full.
			acciones[2][1] = new Bitmap[18];
			// Animación avance izquierda
			acciones[2][1][0] = Bitmap.createBitmap (acciones[4][1][0],
					0, 0, acciones[4][1][0].getWidth(),
					acciones[4][1][0].getHeight(), flipHorizontal, true);
			// BitmapFactory.decodeResource returns null when an image cannot be decoded. If that
			// happened to the matching down frame, getWidth throws NullPointerException here, and
			// construction stops instead of leaving a gap in the row.
			acciones[2][1][1] = Bitmap.createBitmap (acciones[4][1][1],
					0, 0, acciones[4][1][1].getWidth(),
					acciones[4][1][1].getHeight(), flipHorizontal, true);
			acciones[2][1][2] = Bitmap.createBitmap (acciones[4][1][2],
					0, 0, acciones[4][1][2].getWidth(),
					acciones[4][1][2].getHeight(), flipHorizontal, true);
			acciones[2][1][3] = Bitmap.createBitmap (acciones[4][1][3],
					0, 0, acciones[4][1][3].getWidth(),
					acciones[4][1][3].getHeight(), flipHorizontal, true);
			acciones[2][1][4] = Bitmap.createBitmap (acciones[4][1][4],
					0, 0, acciones[4][1][4].getWidth(),
					acciones[4][1][4].getHeight(), flipHorizontal, true);
			acciones[2][1][5] = Bitmap.createBitmap (acciones[4][1][5],
					0, 0, acciones[4][1][5].getWidth(),
					acciones[4][1][5].getHeight(), flipHorizontal, true);
			acciones[2][1][6] = Bitmap.createBitmap (acciones[4][1][6],
					0, 0, acciones[4][1][6].getWidth(),
					acciones[4][1][6].getHeight(), flipHorizontal, true);
			acciones[2][1][7] = Bitmap.createBitmap (acciones[4][1][7],
					0, 0, acciones[4][1][7].getWidth(),
					acciones[4][1][7].getHeight(), flipHorizontal, true);
			acciones[2][1][8] = Bitmap.createBitmap (acciones[4][1][8],
					0, 0, acciones[4][1][8].getWidth(),
					acciones[4][1][8].getHeight(), flipHorizontal, true);
			acciones[2][1][9] = Bitmap.createBitmap (acciones[4][1][9],
					0, 0, acciones[4][1][9].getWidth(),
					acciones[4][1][9].getHeight(), flipHorizontal, true);
			acciones[2][1][10] = Bitmap.createBitmap (acciones[4][1][10],
					0, 0, acciones[4][1][10].getWidth(),
					acciones[4][1][10].getHeight(), flipHorizontal, true);
			acciones[2][1][11] = Bitmap.createBitmap (acciones[4][1][11],
					0, 0, acciones[4][1][11].getWidth(),
					acciones[4][1][11].getHeight(), flipHorizontal, true);
			acciones[2][1][12] = Bitmap.createBitmap (acciones[4][1][12],
					0, 0, acciones[4][1][12].getWidth(),
					acciones[4][1][12].getHeight(), flipHorizontal, true);
			acciones[2][1][13] = Bitmap.createBitmap (acciones[4][1][13],
					0, 0, acciones[4][1][13].getWidth(),
					acciones[4][1][13].getHeight(), flipHorizontal, true);
			acciones[2][1][14] = Bitmap.createBitmap (acciones[4][1][14],
					0, 0, acciones[4][1][14].getWidth(),
					acciones[4][1][14].getHeight(), flipHorizontal, true);
			acciones[2][1][15] = Bitmap.createBitmap (acciones[4][1][15],
					0, 0, acciones[4][1][15].getWidth(),
					acciones[4][1][15].getHeight(), flipHorizontal, true);
			acciones[2][1][16] = Bitmap.createBitmap (acciones[4][1][16],
					0, 0, acciones[4][1][16].getWidth(),
					acciones[4][1][16].getHeight(), flipHorizontal, true);
			acciones[2][1][17] = Bitmap.createBitmap (acciones[4][1][17],
					0, 0, acciones[4][1][17].getWidth(),
					acciones[4][1][17].getHeight(), flipHorizontal, true);
		}
		
		{ // Dirección arriba
			// Up advance is decoded from its own resources and has 19 frames, one more than down.
			// Code that plays a row must take its length from that row rather than assume a shared
			// frame count.
			acciones[3][1] = new Bitmap[19];
			// Animación avance arriba
			acciones[3][1][0] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_1);
			// The up frames follow the same rule, with robot_1_3_n placed at index n - 1.
			acciones[3][1][1] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_2);
			acciones[3][1][2] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_3);
			acciones[3][1][3] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_4);
			acciones[3][1][4] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_5);
			acciones[3][1][5] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_6);
			acciones[3][1][6] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_7);
			acciones[3][1][7] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_8);
			acciones[3][1][8] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_9);
			acciones[3][1][9] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_10);
			acciones[3][1][10] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_11);
			acciones[3][1][11] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_12);
			acciones[3][1][12] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_13);
			acciones[3][1][13] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_14);
			acciones[3][1][14] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.robot_1_3_15);
			acciones[3][1][15] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.robot_1_3_16);
			acciones[3][1][16] = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.robot_1_3_17);
			acciones[3][1][17] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_18);
			// Index 18 exists only in the up and right advance rows. Reading it from the down or
			// left advance row throws ArrayIndexOutOfBoundsException.
			acciones[3][1][18] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_1_3_19);
		}
		
		{ // Dirección derecha
			// Right advance mirrors up advance frame by frame, giving 19 frames. The up block
			// above must run first, because a null entry there would make getWidth throw.
			acciones[1][1] = new Bitmap[19];
			// Animación avance derecha
			acciones[1][1][0] = Bitmap.createBitmap (acciones[3][1][0],
					0, 0, acciones[3][1][0].getWidth(),
					acciones[3][1][0].getHeight(), flipHorizontal, true);
			// The final true asks createBitmap for filtered sampling. The -1/1 scale keeps the
			// mirrored frame the same size as its source.
			acciones[1][1][1] = Bitmap.createBitmap (acciones[3][1][1],
					0, 0, acciones[3][1][1].getWidth(),
					acciones[3][1][1].getHeight(), flipHorizontal, true);
			acciones[1][1][2] = Bitmap.createBitmap (acciones[3][1][2],
					0, 0, acciones[3][1][2].getWidth(),
					acciones[3][1][2].getHeight(), flipHorizontal, true);
			acciones[1][1][3] = Bitmap.createBitmap (acciones[3][1][3],
					0, 0, acciones[3][1][3].getWidth(),
					acciones[3][1][3].getHeight(), flipHorizontal, true);
			acciones[1][1][4] = Bitmap.createBitmap (acciones[3][1][4],
					0, 0, acciones[3][1][4].getWidth(),
					acciones[3][1][4].getHeight(), flipHorizontal, true);
			acciones[1][1][5] = Bitmap.createBitmap (acciones[3][1][5],
					0, 0, acciones[3][1][5].getWidth(),
					acciones[3][1][5].getHeight(), flipHorizontal, true);
			acciones[1][1][6] = Bitmap.createBitmap (acciones[3][1][6],
					0, 0, acciones[3][1][6].getWidth(),
					acciones[3][1][6].getHeight(), flipHorizontal, true);
			acciones[1][1][7] = Bitmap.createBitmap (acciones[3][1][7],
					0, 0, acciones[3][1][7].getWidth(),
					acciones[3][1][7].getHeight(), flipHorizontal, true);
			acciones[1][1][8] = Bitmap.createBitmap (acciones[3][1][8],
					0, 0, acciones[3][1][8].getWidth(),
					acciones[3][1][8].getHeight(), flipHorizontal, true);
			acciones[1][1][9] = Bitmap.createBitmap (acciones[3][1][9],
					0, 0, acciones[3][1][9].getWidth(),
					acciones[3][1][9].getHeight(), flipHorizontal, true);
			acciones[1][1][10] = Bitmap.createBitmap (acciones[3][1][10],
					0, 0, acciones[3][1][10].getWidth(),
					acciones[3][1][10].getHeight(), flipHorizontal, true);
			acciones[1][1][11] = Bitmap.createBitmap (acciones[3][1][11],
					0, 0, acciones[3][1][11].getWidth(),
					acciones[3][1][11].getHeight(), flipHorizontal, true);
			acciones[1][1][12] = Bitmap.createBitmap (acciones[3][1][12],
					0, 0, acciones[3][1][12].getWidth(),
					acciones[3][1][12].getHeight(), flipHorizontal, true);
			acciones[1][1][13] = Bitmap.createBitmap (acciones[3][1][13],
					0, 0, acciones[3][1][13].getWidth(),
					acciones[3][1][13].getHeight(), flipHorizontal, true);
			acciones[1][1][14] = Bitmap.createBitmap (acciones[3][1][14],
					0, 0, acciones[3][1][14].getWidth(),
					acciones[3][1][14].getHeight(), flipHorizontal, true);
			acciones[1][1][15] = Bitmap.createBitmap (acciones[3][1][15],
					0, 0, acciones[3][1][15].getWidth(),
					acciones[3][1][15].getHeight(), flipHorizontal, true);
			acciones[1][1][16] = Bitmap.createBitmap (acciones[3][1][16],
					0, 0, acciones[3][1][16].getWidth(),
					acciones[3][1][16].getHeight(), flipHorizontal, true);
			acciones[1][1][17] = Bitmap.createBitmap (acciones[3][1][17],
					0, 0, acciones[3][1][17].getWidth(),
					acciones[3][1][17].getHeight(), flipHorizontal, true);
			// Last right-advance frame, the mirror of up frame 18.
			acciones[1][1][18] = Bitmap.createBitmap (acciones[3][1][18],
					0, 0, acciones[3][1][18].getWidth(),
					acciones[3][1][18].getHeight(), flipHorizontal, true);
		}
		
		{ // Dirección abajo, saltar
			// Jump rows have 13 frames in every direction. As with advancing, down is decoded from
			// resources and left is mirrored from it.
			acciones[4][4] = new Bitmap[13];
			// Animación salto abajo
			acciones[4][4][0] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_1);
			// Jump frames come from the robot_4_4_n resources, again with suffix n stored at index
			// n - 1.
			acciones[4][4][1] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_2);
			acciones[4][4][2] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_3);
			acciones[4][4][3] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_4);
			acciones[4][4][4] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_5);
			acciones[4][4][5] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_6);
			acciones[4][4][6] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_7);
			acciones[4][4][7] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_8);
			acciones[4][4][8] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_9);
			acciones[4][4][9] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_10);
			acciones[4][4][10] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_11);
			acciones[4][4][11] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_12);
			// Thirteenth and last down-jump frame, at index 12.
			acciones[4][4][12] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_4_13);
		}
		
		{ // Dirección izquierda, saltar
			// Left jump mirrors each down-jump frame at the same index, so it depends on the block
			// above having filled all 13 entries.
			acciones[2][4] = new Bitmap[13];
			// Animación salto izquierda
			acciones[2][4][0] = Bitmap.createBitmap (acciones[4][4][0],
					0, 0, acciones[4][4][0].getWidth(),
					acciones[4][4][0].getHeight(), flipHorizontal, true);
			acciones[2][4][1] = Bitmap.createBitmap (acciones[4][4][1],
					0, 0, acciones[4][4][1].getWidth(),
					acciones[4][4][1].getHeight(), flipHorizontal, true);
			acciones[2][4][2] = Bitmap.createBitmap (acciones[4][4][2],
					0, 0, acciones[4][4][2].getWidth(),
					acciones[4][4][2].getHeight(), flipHorizontal, true);
			acciones[2][4][3] = Bitmap.createBitmap (acciones[4][4][3],
					0, 0, acciones[4][4][3].getWidth(),
					acciones[4][4][3].getHeight(), flipHorizontal, true);
			acciones[2][4][4] = Bitmap.createBitmap (acciones[4][4][4],
					0, 0, acciones[4][4][4].getWidth(),
					acciones[4][4][4].getHeight(), flipHorizontal, true);
			acciones[2][4][5] = Bitmap.createBitmap (acciones[4][4][5],
					0, 0, acciones[4][4][5].getWidth(),
					acciones[4][4][5].getHeight(), flipHorizontal, true);
			acciones[2][4][6] = Bitmap.createBitmap (acciones[4][4][6],
					0, 0, acciones[4][4][6].getWidth(),
					acciones[4][4][6].getHeight(), flipHorizontal, true);
			acciones[2][4][7] = Bitmap.createBitmap (acciones[4][4][7],
					0, 0, acciones[4][4][7].getWidth(),
					acciones[4][4][7].getHeight(), flipHorizontal, true);
			acciones[2][4][8] = Bitmap.createBitmap (acciones[4][4][8],
					0, 0, acciones[4][4][8].getWidth(),
					acciones[4][4][8].getHeight(), flipHorizontal, true);
			acciones[2][4][9] = Bitmap.createBitmap (acciones[4][4][9],
					0, 0, acciones[4][4][9].getWidth(),
					acciones[4][4][9].getHeight(), flipHorizontal, true);
			acciones[2][4][10] = Bitmap.createBitmap (acciones[4][4][10],
					0, 0, acciones[4][4][10].getWidth(),
					acciones[4][4][10].getHeight(), flipHorizontal, true);
			acciones[2][4][11] = Bitmap.createBitmap (acciones[4][4][11],
					0, 0, acciones[4][4][11].getWidth(),
					acciones[4][4][11].getHeight(), flipHorizontal, true);
			acciones[2][4][12] = Bitmap.createBitmap (acciones[4][4][12],
					0, 0, acciones[4][4][12].getWidth(),
					acciones[4][4][12].getHeight(), flipHorizontal, true);
		}
		
		{ // Dirección arriba, saltar
			// Up jump is decoded from resources and has the same 13-frame length as down jump; the
			// right-jump block below is built from it.
			acciones[3][4] = new Bitmap[13];
			// Animación salto arriba
			acciones[3][4][0] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_1);
			// The up-jump resources robot_4_3_1 to robot_4_3_13 go to indices 0 to 12.
			acciones[3][4][1] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_2);
			acciones[3][4][2] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_3);
			acciones[3][4][3] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_4);
			acciones[3][4][4] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_5);
			acciones[3][4][5] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_6);
			acciones[3][4][6] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_7);
			acciones[3][4][7] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_8);
			acciones[3][4][8] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_9);
			acciones[3][4][9] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_10);
			acciones[3][4][10] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_11);
			acciones[3][4][11] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_12);
			acciones[3][4][12] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_4_3_13);
		}
		
		{ // Dirección derecha, saltar
			// Right jump is made of 13 mirrored copies of the up-jump frames, index for index.
			acciones[1][4] = new Bitmap[13];
			// Animación salto derecha
			acciones[1][4][0] = Bitmap.createBitmap (acciones[3][4][0],
					0, 0, acciones[3][4][0].getWidth(),
					acciones[3][4][0].getHeight(), flipHorizontal, true);
			acciones[1][4][1] = Bitmap.createBitmap (acciones[3][4][1],
					0, 0, acciones[3][4][1].getWidth(),
					acciones[3][4][1].getHeight(), flipHorizontal, true);
			acciones[1][4][2] = Bitmap.createBitmap (acciones[3][4][2],
					0, 0, acciones[3][4][2].getWidth(),
					acciones[3][4][2].getHeight(), flipHorizontal, true);
			acciones[1][4][3] = Bitmap.createBitmap (acciones[3][4][3],
					0, 0, acciones[3][4][3].getWidth(),
					acciones[3][4][3].getHeight(), flipHorizontal, true);
			acciones[1][4][4] = Bitmap.createBitmap (acciones[3][4][4],
					0, 0, acciones[3][4][4].getWidth(),
					acciones[3][4][4].getHeight(), flipHorizontal, true);
			acciones[1][4][5] = Bitmap.createBitmap (acciones[3][4][5],
					0, 0, acciones[3][4][5].getWidth(),
					acciones[3][4][5].getHeight(), flipHorizontal, true);
			acciones[1][4][6] = Bitmap.createBitmap (acciones[3][4][6],
					0, 0, acciones[3][4][6].getWidth(),
					acciones[3][4][6].getHeight(), flipHorizontal, true);
			acciones[1][4][7] = Bitmap.createBitmap (acciones[3][4][7],
					0, 0, acciones[3][4][7].getWidth(),
					acciones[3][4][7].getHeight(), flipHorizontal, true);
			acciones[1][4][8] = Bitmap.createBitmap (acciones[3][4][8],
					0, 0, acciones[3][4][8].getWidth(),
					acciones[3][4][8].getHeight(), flipHorizontal, true);
			acciones[1][4][9] = Bitmap.createBitmap (acciones[3][4][9],
					0, 0, acciones[3][4][9].getWidth(),
					acciones[3][4][9].getHeight(), flipHorizontal, true);
			acciones[1][4][10] = Bitmap.createBitmap (acciones[3][4][10],
					0, 0, acciones[3][4][10].getWidth(),
					acciones[3][4][10].getHeight(), flipHorizontal, true);
			acciones[1][4][11] = Bitmap.createBitmap (acciones[3][4][11],
					0, 0, acciones[3][4][11].getWidth(),
					acciones[3][4][11].getHeight(), flipHorizontal, true);
			acciones[1][4][12] = Bitmap.createBitmap (acciones[3][4][12],
					0, 0, acciones[3][4][12].getWidth(),
					acciones[3][4][12].getHeight(), flipHorizontal, true);
		}
		
		{ // Dirección abajo, iluminar
			// The light-up rows follow the same decode-then-mirror pattern; down and left have 13
			// frames each.
			acciones[4][5] = new Bitmap[13];
			// Animación iluminar abajo
			acciones[4][5][0] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_1);
			acciones[4][5][1] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_2);
			acciones[4][5][2] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_3);
			acciones[4][5][3] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_4);
			acciones[4][5][4] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_5);
			acciones[4][5][5] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_6);
			acciones[4][5][6] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_7);
			acciones[4][5][7] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_8);
			acciones[4][5][8] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_9);
			acciones[4][5][9] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_10);
			acciones[4][5][10] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_11);
			acciones[4][5][11] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_12);
			acciones[4][5][12] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_4_13);
		}
		
		{ // Dirección izquierda, iluminar
			// Left light-up mirrors down light-up frame by frame, 13 entries.
			acciones[2][5] = new Bitmap[13];
			// Animación iluminar izquierda
			acciones[2][5][0] = Bitmap.createBitmap (acciones[4][5][0],
					0, 0, acciones[4][5][0].getWidth(),
					acciones[4][5][0].getHeight(), flipHorizontal, true);
			acciones[2][5][1] = Bitmap.createBitmap (acciones[4][5][1],
					0, 0, acciones[4][5][1].getWidth(),
					acciones[4][5][1].getHeight(), flipHorizontal, true);
			acciones[2][5][2] = Bitmap.createBitmap (acciones[4][5][2],
					0, 0, acciones[4][5][2].getWidth(),
					acciones[4][5][2].getHeight(), flipHorizontal, true);
			acciones[2][5][3] = Bitmap.createBitmap (acciones[4][5][3],
					0, 0, acciones[4][5][3].getWidth(),
					acciones[4][5][3].getHeight(), flipHorizontal, true);
			acciones[2][5][4] = Bitmap.createBitmap (acciones[4][5][4],
					0, 0, acciones[4][5][4].getWidth(),
					acciones[4][5][4].getHeight(), flipHorizontal, true);
			acciones[2][5][5] = Bitmap.createBitmap (acciones[4][5][5],
					0, 0, acciones[4][5][5].getWidth(),
					acciones[4][5][5].getHeight(), flipHorizontal, true);
			acciones[2][5][6] = Bitmap.createBitmap (acciones[4][5][6],
					0, 0, acciones[4][5][6].getWidth(),
					acciones[4][5][6].getHeight(), flipHorizontal, true);
			acciones[2][5][7] = Bitmap.createBitmap (acciones[4][5][7],
					0, 0, acciones[4][5][7].getWidth(),
					acciones[4][5][7].getHeight(), flipHorizontal, true);
			acciones[2][5][8] = Bitmap.createBitmap (acciones[4][5][8],
					0, 0, acciones[4][5][8].getWidth(),
					acciones[4][5][8].getHeight(), flipHorizontal, true);
			acciones[2][5][9] = Bitmap.createBitmap (acciones[4][5][9],
					0, 0, acciones[4][5][9].getWidth(),
					acciones[4][5][9].getHeight(), flipHorizontal, true);
			acciones[2][5][10] = Bitmap.createBitmap (acciones[4][5][10],
					0, 0, acciones[4][5][10].getWidth(),
					acciones[4][5][10].getHeight(), flipHorizontal, true);
			acciones[2][5][11] = Bitmap.createBitmap (acciones[4][5][11],
					0, 0, acciones[4][5][11].getWidth(),
					acciones[4][5][11].getHeight(), flipHorizontal, true);
			acciones[2][5][12] = Bitmap.createBitmap (acciones[4][5][12],
					0, 0, acciones[4][5][12].getWidth(),
					acciones[4][5][12].getHeight(), flipHorizontal, true);
		}
		
		{ // Dirección arriba, iluminar
			// Up light-up has 14 frames, one more than down. The down/left and up/right light-up
			// animations therefore differ in length, just as the advance ones do.
			acciones[3][5] = new Bitmap[14];
			// Animación iluminar arriba
			acciones[3][5][0] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_1);
			acciones[3][5][1] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_2);
			acciones[3][5][2] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_3);
			acciones[3][5][3] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_4);
			acciones[3][5][4] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_5);
			acciones[3][5][5] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_6);
			acciones[3][5][6] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_7);
			acciones[3][5][7] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_8);
			acciones[3][5][8] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_9);
			acciones[3][5][9] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_10);
			acciones[3][5][10] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_11);
			acciones[3][5][11] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_12);
			acciones[3][5][12] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_13);
			// Index 13 exists only in the up and right light-up rows.
			acciones[3][5][13] = BitmapFactory.decodeResource
					(context.getResources(), R.drawable.robot_5_3_14);
		}
		
		{ // Dirección derecha, iluminar
			// Right light-up mirrors the 14 up light-up frames. After this block all twelve rows
			// of acciones are complete.
			acciones[1][5] = new Bitmap[14];
			// Animación iluminar derecha
			acciones[1][5][0] = Bitmap.createBitmap (acciones[3][5][0],
					0, 0, acciones[3][5][0].getWidth(),
					acciones[3][5][0].getHeight(), flipHorizontal, true);
			acciones[1][5][1] = Bitmap.createBitmap (acciones[3][5][1],
					0, 0, acciones[3][5][1].getWidth(),
					acciones[3][5][1].getHeight(), flipHorizontal, true);
			acciones[1][5][2] = Bitmap.createBitmap (acciones[3][5][2],
					0, 0, acciones[3][5][2].getWidth(),
					acciones[3][5][2].getHeight(), flipHorizontal, true);
			acciones[1][5][3] = Bitmap.createBitmap (acciones[3][5][3],
					0, 0, acciones[3][5][3].getWidth(),
					acciones[3][5][3].getHeight(), flipHorizontal, true);
			acciones[1][5][4] = Bitmap.createBitmap (acciones[3][5][4],
					0, 0, acciones[3][5][4].getWidth(),
					acciones[3][5][4].getHeight(), flipHorizontal, true);
			acciones[1][5][5] = Bitmap.createBitmap (acciones[3][5][5],
					0, 0, acciones[3][5][5].getWidth(),
					acciones[3][5][5].getHeight(), flipHorizontal, true);
			acciones[1][5][6] = Bitmap.createBitmap (acciones[3][5][6],
					0, 0, acciones[3][5][6].getWidth(),
					acciones[3][5][6].getHeight(), flipHorizontal, true);
			acciones[1][5][7] = Bitmap.createBitmap (acciones[3][5][7],
					0, 0, acciones[3][5][7].getWidth(),
					acciones[3][5][7].getHeight(), flipHorizontal, true);
			acciones[1][5][8] = Bitmap.createBitmap (acciones[3][5][8],
					0, 0, acciones[3][5][8].getWidth(),
					acciones[3][5][8].getHeight(), flipHorizontal, true);
			acciones[1][5][9] = Bitmap.createBitmap (acciones[3][5][9],
					0, 0, acciones[3][5][9].getWidth(),
					acciones[3][5][9].getHeight(), flipHorizontal, true);
			acciones[1][5][10] = Bitmap.createBitmap (acciones[3][5][10],
					0, 0, acciones[3][5][10].getWidth(),
					acciones[3][5][10].getHeight(), flipHorizontal, true);
			acciones[1][5][11] = Bitmap.createBitmap (acciones[3][5][11],
					0, 0, acciones[3][5][11].getWidth(),
					acciones[3][5][11].getHeight(), flipHorizontal, true);
			acciones[1][5][12] = Bitmap.createBitmap (acciones[3][5][12],
					0, 0, acciones[3][5][12].getWidth(),
					acciones[3][5][12].getHeight(), flipHorizontal, true);
			acciones[1][5][13] = Bitmap.createBitmap (acciones[3][5][13],
					0, 0, acciones[3][5][13].getWidth(),
					acciones[3][5][13].getHeight(), flipHorizontal, true);
		}
		
		// Picks the still pose for the starting facing, using the same mapping as setDireccion.
		// With a value outside 1 to 4 no case matches, imagenActual stays null, and getImage
		// returns null until setImagen or a setDireccion with a valid value runs.
		switch (direccion) {
		case RIGHT: this.imagenActual = this.right; break;
		case LEFT: this.imagenActual = this.left; break;
		case UP: this.imagenActual = this.up; break;
		case DOWN: this.imagenActual = this.down; break;
		}
		
	}
	
	/**
	 * Establece la nueva coordenada X de la celda en la que va a estar el robot.
	 * @param celdaX Coordenada X de la celda.
	 */
	public void setX (int celdaX) {
		// Only the current cell changes. The starting cell used by resetPosicion and the offsets
		// stay as they are, and no bounds are checked, so negative or off-grid values are stored
		// as given.
		this.celdaX = celdaX;
	}
	
	/**
	 * Establece la nueva coordenada Y de la celda en la que va a estar el robot.
	 * @param celdaY Coordenada Y de la celda.
	 */
	public void setY (int celdaY) {
		// Same as setX for the Y axis: no range check and no effect on the offsets or the image.
		this.celdaY = celdaY;
	}
	
	/**
	 * Establece la nueva dirección hacia la donde mira el robot.
	 * @param direccion Valor correspondiente a la dirección.
	 * @see Robot#RIGHT Derecha
	 * @see Robot#LEFT Izquierda
	 * @see Robot#UP Arriba
	 * @see Robot#DOWN Abajo
	 */
	public void setDireccion (int direccion) {
		// The facing is stored even when it is not one of the four constants. In that case the
		// switch below matches nothing and imagenActual keeps its previous bitmap, so getDireccion
		// and getImage can disagree.
		this.direccion = direccion;
		// A valid facing replaces any frame set through setImagen with the still pose. For
		// example, calling setDireccion(LEFT) after setImagen(acciones[4][1][5]) leaves getImage
		// returning the left still pose.
		switch (direccion) {
		case RIGHT: this.imagenActual = this.right; break;
		case LEFT: this.imagenActual = this.left; break;
		case UP: this.imagenActual = this.up; break;
		case DOWN: this.imagenActual = this.down; break;
		}
	}
	
	/**
	 * @return Devuelve la coordenada X de la celda en la que se encuentra el robot.
	 */
	public int getX () {
		// Returns the whole cell only; any fractional offset is read separately through
		// getDesplazamientoX.
		return this.celdaX;
	}
	
	/**
	 * @return Devuelve la coordenada Y de la celda en la que se encuentra el robot.
	 */
	public int getY () {
		return this.celdaY;
	}
	
	/**
	 * @return Devuelve la dirección hacia la que mira el robot.
	 * @see Robot#RIGHT Derecha
	 * @see Robot#LEFT Izquierda
	 * @see Robot#UP Arriba
	 * @see Robot#DOWN Abajo
	 */
	public int getDireccion () {
		// Returns the stored value as it is, which can lie outside 1 to 4 if such a value was
		// passed to setDireccion or the constructor.
		return this.direccion;
	}
	
	/**
	 * @return Devuelve el mapa de bits con la imagen del robot actualmente.
	 */
	public Bitmap getImage() {
		// Returns the reference held in imagenActual. That object is also one of the four still
		// poses, an entry of acciones, or whatever was passed to setImagen.
		return this.imagenActual;
	}
	
	/**
	 * Establece el mapa de bits con la imagen que ha de mostrar actualmente el robot.
	 * @param robot Mapa de bits correspondiente a la imagen.
	 */
	public void setImagen (Bitmap robot) {
		// Stores the reference as given, with no check that it belongs to acciones; null is
		// accepted and makes getImage return null. The next setDireccion or resetPosicion with a
		// valid facing replaces it with a still pose.
		this.imagenActual = robot;
	}
	
	/**
	 * Resetea la posición del robot al estado inicial de la partida.
	 * La posición está formada por su coordenada en el eje X, su coordenada 
	 * en el eje Y y su dirección.
	 */
	public void resetPosicion () {
		// Restores the cell recorded at construction. setX and setY never change those values, so
		// a reset returns to the same cell each time.
		this.celdaX = celdaInicialX;
		this.celdaY = celdaInicialY;
		// Clearing the offsets here means no partial movement survives a reset.
		this.desplazamientoX = 0;
		this.desplazamientoY = 0;
		// Calling setDireccion instead of assigning the field also swaps the image back to the
		// still pose for the starting facing, which discards any frame left by setImagen. If the
		// starting facing was not 1 to 4, the image is left as it was.
		this.setDireccion(direccionInicial);
	}
	
	/**
	 * Devuelve la cantidad de desplazamiento del robot en el eje X
	 * @return Cantidad de desplazamiento en el eje X.
	 */
	public float getDesplazamientoX () {
		// Returns exactly what was last set, or 0 after construction or resetPosicion.
		return desplazamientoX;
	}
	
	/**
	 * Devuelve la cantidad de desplazamiento del robot en el eje Y
	 * @return Cantidad de desplazamiento en el eje Y.
	 */
	public float getDesplazamientoY () {
		// Returns exactly what was last set, or 0 after construction or resetPosicion.
		return desplazamientoY;
	}
	
	/**
	 * Modifica el desplazamiento del robot en el eje X.
	 * @param desplazamientoX Nueva cantidad de desplazamiento.
	 */
	public void setDesplazamientoX (float desplazamientoX) {
		// Any float is accepted, including negative values. celdaX is not updated however large
		// the offset becomes.
		this.desplazamientoX = desplazamientoX;
	}
	
	/**
	 * Modifica el desplazamiento del robot en el eje Y.
	 * @param desplazamientoY Nueva cantidad de desplazamiento.
	 */
	public void setDesplazamientoY (float desplazamientoY) {
		// Same as setDesplazamientoX for the Y axis. Apart from the constructor, resetPosicion is
		// the only other code here that writes this field.
		this.desplazamientoY = desplazamientoY;
	}
	
}
