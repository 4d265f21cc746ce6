/*
 * Holds a bulb's fixed grid cell and its lit state, which starts off and changes only through
 * setEncendida.
 */
package com.torneria.games.lightbot.game;

public class Bombilla {
	private int x, y;
	private boolean encendida;
	
	public Bombilla(int x, int y){
		this.x=x;
		this.y=y;
		encendida=false;
	}
	
	public int getX(){
		return x;
	}
	public int getY(){
		return y;
	}
	public boolean getEncendida(){
		return encendida;
	}
	public void setEncendida(boolean encendida){
		this.encendida=encendida;
	}
}
