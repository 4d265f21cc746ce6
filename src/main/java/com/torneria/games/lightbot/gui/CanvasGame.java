package com.torneria.games.lightbot.gui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Board view: paints every Pintable it holds on each draw and, while active, asks for the next
 * draw, so the frames that HiloControlador changes on its own thread show as they happen.
 */
public class CanvasGame extends View {
	private ArrayList<Pintable> pintables = new ArrayList<Pintable>();
	
	/**
	 * Set from the program thread too (Game.finish), so it is only stored there; the view itself
	 * is touched from the UI thread alone.
	 */
	private volatile boolean activo=true;

	public CanvasGame(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void addPintable(Pintable p){
		pintables.add(p);
	}
	
	public void removeAllPintable(){
		pintables.clear();
	}
	
	public void setActivo(boolean activo){
		this.activo=activo;
		if(activo){
			postInvalidate();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		for(Pintable p : pintables){
			p.paint(canvas);
		}
		if(activo){
			postInvalidateOnAnimation();
		}
	}
}
