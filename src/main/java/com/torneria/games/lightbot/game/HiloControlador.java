package com.torneria.games.lightbot.game;

import android.content.Context;

import com.torneria.games.lightbot.Game;

/**
 * Runs the program on its own thread. Each loop runs one action, animates the robot with sleeps
 * and then moves to the next slot.
 */
public class HiloControlador extends Thread{
	private Robot r;
	private Funciones f;
	private Tablero t;
	private Context c;
	private volatile boolean stop=false;
	
	public HiloControlador(Robot r, Funciones f, Tablero t, Context c){
		this.r=r;
		this.f=f;
		this.t=t;
		this.c=c;
	}
	
	
	public void run(){
		int posMain=0, posF1=0, posF2=0;
		// Call stack of at most three frames, each Game.FUNCTION_MAIN, FUNCTION_1, FUNCTION_2 or,
		// when empty, NO_FUNCTION.
		// punteroPila points at the running frame.
		int pilaDeFunciones[] = new int[3];
		int punteroPila=0;
		pilaDeFunciones[0]=Game.FUNCTION_MAIN;
		pilaDeFunciones[1]=Game.NO_FUNCTION;
		pilaDeFunciones[2]=Game.NO_FUNCTION;
		int action = Funciones.VACIO;
		while(!stop){
			
			//Si la pila principal y las funciones no han acabado
			if(posMain < 12 && posF1 < 8 && posF2 < 8){
				//Leer la accion que hay que ejecutar
				if(pilaDeFunciones[punteroPila]==Game.FUNCTION_MAIN)
					action = f.getAccionMain(posMain);
				else if(pilaDeFunciones[punteroPila]==Game.FUNCTION_1)
					action = f.getAccionF1(posF1);
				else if(pilaDeFunciones[punteroPila]==Game.FUNCTION_2)
					action = f.getAccionF2(posF2);
				
				
				//Ejecutar la accion del robot
				if(action == Funciones.AVANZAR)
					andar();
				else if(action == Funciones.GIRAR_DERECHA)
					this.girarDerecha();
				else if(action == Funciones.GIRAR_IZQUIERDA)
					this.girarIzquierda();
				else if(action == Funciones.ILUMINAR)
					this.iluminar();
				else if(action == Funciones.SALTAR)
					this.saltar();
				else if(action == Funciones.FUNCION1){
					// A call never pushes a function that is already on the stack. Each function
					// therefore appears at most once, and punteroPila stays within 0..2.
					if(pilaDeFunciones[punteroPila]==Game.FUNCTION_1){
						// Restarts the running function. The -1 becomes 0 after the increment at
						// the end of the loop, so slot 0 runs next.
						posF1=-1;
					}
					else if(pilaDeFunciones[1]==Game.FUNCTION_1){
						// f1 is already below f2, so f1 is moved on top and restarted. posF2 keeps
						// its place, so f2 resumes after its call slot once f1 finishes.
						posF1=-1;
						pilaDeFunciones[1]=pilaDeFunciones[2];
						pilaDeFunciones[2]=Game.FUNCTION_1;
					}
					else{
						//Apilar la funcion1 encima de la actual
						punteroPila++;
						pilaDeFunciones[punteroPila]=Game.FUNCTION_1;
						posF1=-1;
					}
				}
				else if(action == Funciones.FUNCION2){
					// Same rules as FUNCION1, with the roles of f1 and f2 swapped.
					if(pilaDeFunciones[punteroPila]==Game.FUNCTION_2){
						posF2=-1;
					}
					else if(pilaDeFunciones[1]==Game.FUNCTION_2){
						posF2=-1;
						pilaDeFunciones[1]=pilaDeFunciones[2];
						pilaDeFunciones[2]=Game.FUNCTION_2;
					}
					else{
						//Apilar la funcion2 encima de la actual
						punteroPila++;
						pilaDeFunciones[punteroPila]=Game.FUNCTION_2;
						posF2=-1;
					}
				}
			}
			
			
			
			//Si la pila principal ha acabado
			if(pilaDeFunciones[punteroPila]==Game.FUNCTION_MAIN && posMain >= 11){
				// This check runs after slot 11 has executed, so all 12 main slots run. stop is
				// set before revisarFinal, so the thread ends whether or not the level is solved.
				stop=true;
				// Clearing the frame turns the increment below into a no-op.
				pilaDeFunciones[punteroPila]=Game.NO_FUNCTION;
				posMain=0;
				if(t.revisarFinal(f)){
					stop=true;
					((Game)c).finish();
				}
				
			}
			
			//Si acaba la funcion1
			else if(pilaDeFunciones[punteroPila]==Game.FUNCTION_1 && posF1 >= 7){
				// Slot 7 has run. Popping returns to the caller, and the increment below moves the
				// caller past its call slot. Resetting posF1 makes a later call start from slot 0.
				pilaDeFunciones[punteroPila]=Game.NO_FUNCTION;
				punteroPila--;
				posF1=0;
				// Bulbs are checked only when a frame ends, not after each action. A solved board
				// finishes the game here, even if the caller has slots left.
				if(t.revisarFinal(f)){
					stop=true;
					((Game)c).finish();
				}
			}
			
			//Si acaba la funcion2
			else if(pilaDeFunciones[punteroPila]==Game.FUNCTION_2 && posF2 >= 7){
				pilaDeFunciones[punteroPila]=Game.NO_FUNCTION;
				punteroPila--;
				posF2=0;
				if(t.revisarFinal(f)){
					stop=true;
					((Game)c).finish();
				}
			}
			
			
			//Pasamos a la siguiente accion
			if(pilaDeFunciones[punteroPila]==Game.FUNCTION_MAIN)
				posMain++;
			else if(pilaDeFunciones[punteroPila]==Game.FUNCTION_1)
				posF1++;
			else if(pilaDeFunciones[punteroPila]==Game.FUNCTION_2)
				posF2++;
			
			//Pausa para animar la transición entre las acciones
			try {Thread.sleep(20);} catch(Exception e) {}
		}
		r.setDireccion(r.getDireccion());
	}
	
	public void stopThread(){
		stop=true;
	}
	
	/**
	 * RIGHT is +x, LEFT is -x, UP is -y and DOWN is +y. The robot moves only to a neighbour inside
	 * 0..7 at the same height. Otherwise the walk frames play in place with no offset.
	 */
	private void andar(){
		boolean desplazamiento=false;
		float desplazamientoX=0, desplazamientoY=0;
		//Depende de la direccion
		switch(r.getDireccion()){
			case Robot.RIGHT:
				//Si no se encuentra al final del mapa y el terreno tiene la misma altura
				if(r.getX() < 7 && t.getCasilla(r.getX(), r.getY())==t.getCasilla(r.getX()+1, r.getY())){
					desplazamiento=true;		//Vamos a movernos
					// Per-frame step: half a tile width, integer-divided over the walk frames,
					// with Y moving half as far as X. With width 64 and 8 frames this is 4 px in X
					// and -2 px in Y.
					desplazamientoX=(t.muestra.getWidth()/2)/r.acciones[r.getDireccion()][Robot.AVANZAR].length;
					desplazamientoY=-(desplazamientoX/2f);
				}
				break;
			
			case Robot.LEFT:
				//Miramos que no hay ninguna casilla de por medio
				if(r.getX() > 0 && t.getCasilla(r.getX(), r.getY())==t.getCasilla(r.getX()-1, r.getY()) ){
					desplazamiento=true;
					// For LEFT and DOWN the cell changes first and the offset starts at the
					// full reverse step, shrinking to zero. RIGHT and UP change the cell
					// after the animation. Either way the robot stays on whichever of the two
					// cells paint() draws later. Example: width 64 and 8 frames start at (32,-16),
					// and adding (-4,+2) eight times reaches (0,0).
					r.setX(r.getX()-1);
					r.setDesplazamientoX(t.muestra.getWidth()/2);
					r.setDesplazamientoY(-(t.muestra.getWidth()/4));
					desplazamientoX=-((t.muestra.getWidth()/2)/r.acciones[r.getDireccion()][Robot.AVANZAR].length);
					desplazamientoY=-(desplazamientoX/2f);
				}
				break;
				
			case Robot.UP:
				//Miramos que no hay ninguna casilla de por medio
				if(r.getY() > 0 && t.getCasilla(r.getX(), r.getY())==t.getCasilla(r.getX(), r.getY()-1) ){
					desplazamiento=true;
					desplazamientoX=-((t.muestra.getWidth()/2)/r.acciones[r.getDireccion()][Robot.AVANZAR].length);
					desplazamientoY=desplazamientoX/2f;
				}
				break;
				
			case Robot.DOWN:
				//Miramos que no hay ninguna casilla de por medio
				if(r.getY() < 7 && t.getCasilla(r.getX(), r.getY())==t.getCasilla(r.getX(), r.getY()+1) ){
					desplazamiento=true;
					r.setY(r.getY()+1);
					r.setDesplazamientoX(-(t.muestra.getWidth()/2));
					r.setDesplazamientoY(-(t.muestra.getWidth()/4));
					desplazamientoX=(t.muestra.getWidth()/2)/r.acciones[r.getDireccion()][Robot.AVANZAR].length;
					desplazamientoY=(desplazamientoX/2f);
				}
				break;
		}
		
		//Mostrar la animacion del movimiento
		for(int i=0; i < r.acciones[r.getDireccion()][Robot.AVANZAR].length; i++){
			r.setImagen(r.acciones[r.getDireccion()][Robot.AVANZAR][i]);
			r.setDesplazamientoX(r.getDesplazamientoX() + desplazamientoX);
			r.setDesplazamientoY(r.getDesplazamientoY() + desplazamientoY);
			try {Thread.sleep(30);} catch(Exception e) {}
			// Stopping mid-walk leaves the offset unreset. For RIGHT and UP it also skips
			// the cell update.
			if(stop) return;
		}
		
		
		//Declaramos cual es el espacio del mapa que tendria que ocupar mas tarde
		switch(r.getDireccion()){
			case Robot.RIGHT:
				if(desplazamiento)
					r.setX(r.getX()+1);
				break;
			case Robot.UP:
				if(desplazamiento)
					r.setY(r.getY()-1);
				break;
		}
		
		r.setDesplazamientoX(0);
		r.setDesplazamientoY(0);
	}
	
	/**
	 * Clockwise cycle UP, RIGHT, DOWN, LEFT, back to UP. Any other direction value is left as it is.
	 */
	private void girarDerecha(){
		if(r.getDireccion() == Robot.UP)
			r.setDireccion(Robot.RIGHT);
		else if(r.getDireccion() == Robot.RIGHT)
			r.setDireccion(Robot.DOWN);
		else if(r.getDireccion() == Robot.DOWN)
			r.setDireccion(Robot.LEFT);
		else if(r.getDireccion() == Robot.LEFT)
			r.setDireccion(Robot.UP);
	}
	
	/**
	 * Reverse of girarDerecha: UP, LEFT, DOWN, RIGHT, back to UP.
	 */
	private void girarIzquierda(){
		if(r.getDireccion() == Robot.UP)
			r.setDireccion(Robot.LEFT);
		else if(r.getDireccion() == Robot.LEFT)
			r.setDireccion(Robot.DOWN);
		else if(r.getDireccion() == Robot.DOWN)
			r.setDireccion(Robot.RIGHT);
		else if(r.getDireccion() == Robot.RIGHT)
			r.setDireccion(Robot.UP);
	}
	
	/**
	 * The bulb toggles on frame 7, so the light animation needs at least 8 frames. Stopping
	 * earlier leaves the bulb untouched, and lighting the same cell twice switches it off again.
	 */
	private void iluminar(){
		for(int i=0; i < r.acciones[r.getDireccion()][Robot.ILUMINAR].length; i++){
			r.setImagen(r.acciones[r.getDireccion()][Robot.ILUMINAR][i]);
			try {Thread.sleep(30);} catch(Exception e) {}
			if(i==7){
				t.encender(r.getX(), r.getY());
			}
			if(stop) break;
		}
	}
	
	/**
	 * A jump is allowed down any number of levels or up exactly one. The cell changes first, and
	 * the offset starts at the full reverse of the jump, height difference included, then steps
	 * back toward zero.
	 */
	private void saltar(){
		float desplazamientoX=0, desplazamientoY=0;
		//Depende de la direccion
		switch(r.getDireccion()){
			case Robot.RIGHT:
				//Si no se encuentra al final del mapa y la altura del terreno permite saltar
				if(r.getX() < 7 && 
							(t.getCasilla(r.getX(), r.getY()) > t.getCasilla(r.getX()+1, r.getY())
							|| t.getCasilla(r.getX(), r.getY())+1 == t.getCasilla(r.getX()+1, r.getY()))){
					r.setDesplazamientoX(-(t.muestra.getWidth()/2));
					r.setDesplazamientoY(-(t.alturaCubos*t.getCasilla(r.getX(),r.getY()) - t.alturaCubos*t.getCasilla(r.getX()+1,r.getY())
							- (t.muestra.getWidth()/4)));
					// The movement is divided over length-4 frames but added only on the first 10.
					// The offset ends at exactly zero only with 14 frames, and the reset after the
					// loop covers any remainder. X uses integer division, while Y is divided as
					// float.
					desplazamientoX=((t.muestra.getWidth()/2)/(r.acciones[r.getDireccion()][Robot.SALTAR].length-4));
					desplazamientoY=t.alturaCubos*t.getCasilla(r.getX(),r.getY()) - t.alturaCubos*t.getCasilla(r.getX()+1,r.getY())
							- (t.muestra.getWidth()/4);
					desplazamientoY=desplazamientoY/(r.acciones[r.getDireccion()][Robot.SALTAR].length-4);
					r.setX(r.getX()+1);
				}
				break;
			
			case Robot.LEFT:
				//Si no se encuentra al final del mapa y la altura del terreno permite saltar
				if(r.getX() > 0 &&
						(t.getCasilla(r.getX(), r.getY())>t.getCasilla(r.getX()-1, r.getY())
						|| t.getCasilla(r.getX(), r.getY())+1 == t.getCasilla(r.getX()-1, r.getY())) ){
					r.setDesplazamientoX(t.muestra.getWidth()/2);
					r.setDesplazamientoY(-( t.alturaCubos*t.getCasilla(r.getX(),r.getY()) - t.alturaCubos*t.getCasilla(r.getX()-1,r.getY())
							+ (t.muestra.getWidth()/4)));
					desplazamientoX=-((t.muestra.getWidth()/2)/(r.acciones[r.getDireccion()][Robot.SALTAR].length-4));
					desplazamientoY=t.alturaCubos*t.getCasilla(r.getX(),r.getY()) - t.alturaCubos*t.getCasilla(r.getX()-1,r.getY())
							+ (t.muestra.getWidth()/4);
					desplazamientoY=desplazamientoY/(r.acciones[r.getDireccion()][Robot.SALTAR].length-4);
					r.setX(r.getX()-1);
				}
				break;
				
			case Robot.UP:
				//Si no se encuentra al final del mapa y la altura del terreno permite saltar
				if(r.getY() > 0 &&
						(t.getCasilla(r.getX(), r.getY())>t.getCasilla(r.getX(), r.getY()-1)
						|| t.getCasilla(r.getX(), r.getY())+1 == t.getCasilla(r.getX(), r.getY()-1)) ){
					r.setDesplazamientoX(t.muestra.getWidth()/2);
					r.setDesplazamientoY(-( t.alturaCubos*t.getCasilla(r.getX(),r.getY()) - t.alturaCubos*t.getCasilla(r.getX(),r.getY()-1)
							- (t.muestra.getWidth()/4)));
					desplazamientoX=-((t.muestra.getWidth()/2)/(r.acciones[r.getDireccion()][Robot.SALTAR].length-4));
					desplazamientoY=t.alturaCubos*t.getCasilla(r.getX(),r.getY()) - t.alturaCubos*t.getCasilla(r.getX(),r.getY()-1)
							- (t.muestra.getWidth()/4);
					desplazamientoY=desplazamientoY/(r.acciones[r.getDireccion()][Robot.SALTAR].length-4);
					r.setY(r.getY()-1);
				}
				break;
				
			case Robot.DOWN:
				//Si no se encuentra al final del mapa y la altura del terreno permite saltar
				if(r.getY() < 7 &&
						(t.getCasilla(r.getX(), r.getY())>t.getCasilla(r.getX(), r.getY()+1)
						|| t.getCasilla(r.getX(), r.getY())+1 == t.getCasilla(r.getX(), r.getY()+1)) ){
					r.setDesplazamientoX(-(t.muestra.getWidth()/2));
					r.setDesplazamientoY(-( t.alturaCubos*t.getCasilla(r.getX(),r.getY()) - t.alturaCubos*t.getCasilla(r.getX(),r.getY()+1)
							+ (t.muestra.getWidth()/4)));
					desplazamientoX=((t.muestra.getWidth()/2)/(r.acciones[r.getDireccion()][Robot.SALTAR].length-4));
					desplazamientoY=t.alturaCubos*t.getCasilla(r.getX(),r.getY()) - t.alturaCubos*t.getCasilla(r.getX(),r.getY()+1)
							+ (t.muestra.getWidth()/4);
					desplazamientoY=desplazamientoY/(r.acciones[r.getDireccion()][Robot.SALTAR].length-4);
					r.setY(r.getY()+1);
				}
				break;
		}
		
		for(int i=0; i < r.acciones[r.getDireccion()][Robot.SALTAR].length; i++){
			r.setImagen(r.acciones[r.getDireccion()][Robot.SALTAR][i]);
			if(i < 10){
				r.setDesplazamientoX(r.getDesplazamientoX()+desplazamientoX);
				r.setDesplazamientoY(r.getDesplazamientoY()+desplazamientoY);
			}
			try {Thread.sleep(30);} catch(Exception e) {}
			// Stopping mid-jump leaves the offset unreset, although the cell has already changed.
			if(stop) return;
		}
		
		r.setDesplazamientoX(0);
		r.setDesplazamientoY(0);
	}
}
