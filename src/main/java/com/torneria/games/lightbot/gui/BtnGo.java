/*
 * An image view that works as a run/stop toggle. Each cambiarEstado call flips activo and swaps
 * between the go and stop bitmaps, and getEstado reports the flag.
 */
package com.torneria.games.lightbot.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torneria.games.lightbot.R;

public class BtnGo extends ImageView {
	private Bitmap btnGo;
	private Bitmap btnStop;
	
	private boolean activo=false;

	public BtnGo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inicializar(context);
	}
	
	public BtnGo(Context context, AttributeSet attrs) {
		super(context, attrs);
		inicializar(context);
	}
	
	public BtnGo(Context context) {
		super(context);
		inicializar(context);
	}
	
	/**
	 * Each instance decodes its own pair of bitmaps, and the view starts on the go image with
	 * activo false.
	 */
	private void inicializar(Context context){
		btnGo =  BitmapFactory.decodeResource(context.getResources(), R.drawable.btngo);
		btnStop =  BitmapFactory.decodeResource(context.getResources(), R.drawable.btnstop);
		this.setImageBitmap(btnGo);
	}

	public void cambiarEstado(){
		if (activo){
			activo=false;
			this.setImageBitmap(btnGo);
		}else{
			activo=true;
			this.setImageBitmap(btnStop);
		}
	}

	/**
	 * Returns true while the stop image is shown.
	 */
	public boolean getEstado(){
		return activo;
	}
}
