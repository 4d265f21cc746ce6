/*
 * A view for one slot of a function program. It holds an instruction code in estado and a
 * highlight flag in activa, and onDraw paints the matching bitmap itself. The nine bitmaps are
 * static, so the first instance built decodes them and every later one shares them.
 */
package com.torneria.games.lightbot.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torneria.games.lightbot.R;

public class BtnFunciones extends ImageView {
	/**
	 * These are the instruction codes stored in estado. onDraw maps each one to a bitmap, and any
	 * other value draws nothing.
	 */
	public final static int VACIO=0;
	public final static int AVANZAR=1;
	public final static int GIRAR_DERECHA=2;
	public final static int GIRAR_IZQUIERDA=3;
	public final static int SALTAR=4;
	public final static int ILUMINAR=5;
	public final static int FUNCION1=6;
	public final static int FUNCION2=7;
	
	
	/**
	 * These are shared by all instances and filled together in inicializar, so they stay null
	 * until the first view is constructed.
	 */
	private static Bitmap cajaVaciaOn= null;
	private static Bitmap cajaVaciaOff= null;
	private static Bitmap cajaAvanzar= null;
	private static Bitmap cajaDerecha= null;
	private static Bitmap cajaIzquierda= null;
	private static Bitmap cajaSaltar= null;
	private static Bitmap cajaLuz= null;
	private static Bitmap cajaF1= null;
	private static Bitmap cajaF2= null;
	
	private boolean activa=false;
	private int estado=VACIO;


	public BtnFunciones(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inicializar(context);
	}
	
	public BtnFunciones(Context context, AttributeSet attrs) {
		super(context, attrs);
		inicializar(context);
	}
	
	public BtnFunciones(Context context) {
		super(context);
		inicializar(context);
	}

	/**
	 * Only an empty slot shows the highlight. With estado at AVANZAR the flag is stored but the
	 * image is left unchanged.
	 */
	public void setActiva(boolean activa){
	    this.activa=activa;
	    if(estado==VACIO){
	        if(activa){
	            setImageBitmap(cajaVaciaOn);
	        }else{
	            setImageBitmap(cajaVaciaOff); 
	        }
		}
	}
	
	
	public int getEstado() {
            return estado;
        }

        /**
         * Stores the code only; the new bitmap appears on the next onDraw pass.
         */
        public void setEstado(int estado) {
            this.estado = estado;
        }

        @Override
	public void onDraw (Canvas canvas) {
		switch(estado){
    		case VACIO:
    		    if (activa){
    		        canvas.drawBitmap(cajaVaciaOn, 0, 0, null);
    		    }else{
    		        canvas.drawBitmap(cajaVaciaOff, 0, 0, null);
    		    }
    			break;
    		case AVANZAR: canvas.drawBitmap(cajaAvanzar, 0, 0, null);
    			break;
    		case GIRAR_DERECHA: canvas.drawBitmap(cajaDerecha, 0, 0, null);
    			break;
    		case GIRAR_IZQUIERDA: canvas.drawBitmap(cajaIzquierda, 0, 0, null);
    			break;
    		case SALTAR: canvas.drawBitmap(cajaSaltar, 0, 0, null);
    			break;
    		case ILUMINAR: canvas.drawBitmap(cajaLuz, 0, 0, null);
    			break;
    		case FUNCION1: canvas.drawBitmap(cajaF1, 0, 0, null);
    			break;
    		case FUNCION2: canvas.drawBitmap(cajaF2, 0, 0, null);
    			break;
		}
	}
	
	
	
	private void inicializar(Context context){
		// Checking cajaVaciaOff alone is enough, because all nine fields are decoded together in
		// this block.
		if(cajaVaciaOff==null){
			cajaVaciaOff =  BitmapFactory.decodeResource(context.getResources(), R.drawable.cajafunc);
			cajaVaciaOn =  BitmapFactory.decodeResource(context.getResources(), R.drawable.cajafunc_on);
			cajaAvanzar=  BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_f_avanzar);
			cajaDerecha=  BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_f_derecha);
			cajaIzquierda=  BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_f_izquierda);
			cajaSaltar=  BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_f_saltar);
			cajaLuz=  BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_f_luz);
			cajaF1=  BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_f_f1);
			cajaF2=  BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_f_f2);
		}
		// Runs for every instance and gives the view the empty-box drawable as its image.
		this.setImageResource(R.drawable.cajafunc);
	}

}
