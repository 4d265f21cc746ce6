package com.torneria.games.lightbot;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
