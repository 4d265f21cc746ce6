/*
 * Contract for objects that draw themselves onto a given Canvas.
 */
package com.torneria.games.lightbot.gui;

import android.graphics.Canvas;

public interface Pintable {
	public void paint(Canvas canvas);
}
