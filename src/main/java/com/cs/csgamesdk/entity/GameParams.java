/*
 * Carries the game's id, name and developer server, which the game sets in CSGameSDK.mGameParams
 * before the SDK's dialogs read them.
 */
package com.cs.csgamesdk.entity;

public class GameParams {
	private String gameId;
	private String game; // 游戏名
	private String developerServer;

	public GameParams(String gameId, String game, String developerServer) {
		this.gameId = gameId;
		this.game = game;
		this.developerServer = developerServer;
	}

	public String getGameId() {
		return gameId;
	}

	public String getGame() {
		return game;
	}

	public String getDeveloperServer() {
		return developerServer;
	}
}
