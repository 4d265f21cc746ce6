/*
 * Stores a program as action codes in a 12-slot main and two 8-slot subroutines, every slot
 * starting at VACIO (0) by Java default.
 */
package com.torneria.games.lightbot.game;

public class Funciones {
	public static final int VACIO = 0;
	public static final int AVANZAR = 1;
	public static final int GIRAR_DERECHA = 2;
	public static final int GIRAR_IZQUIERDA = 3;
	public static final int SALTAR = 4;
	public static final int ILUMINAR = 5;
	public static final int FUNCION1 = 6;
	public static final int FUNCION2 = 7;
	
	/**
	 * Positions outside 0..11 for main or 0..7 for f1 and f2 throw ArrayIndexOutOfBoundsException.
	 */
	private int main[] = new int[12], f1[] = new int[8], f2[] = new int[8];
	
	public void setAccionMain(int pos, int funcion){
		main[pos]=funcion;
	}
	public void setAccionF1(int pos, int funcion){
		f1[pos]=funcion;
	}
	public void setAccionF2(int pos, int funcion){
		f2[pos]=funcion;
	}
	public int getAccionMain(int pos){
		return main[pos];
	}
	public int getAccionF1(int pos){
		return f1[pos];
	}
	public int getAccionF2(int pos){
		return f2[pos];
	}
	
}
