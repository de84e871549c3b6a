/*
 * Stand-in for Play Games' leaderboards and achievements. It keeps each leaderboard's best score
 * and the unlocked achievements that a connected client sends, where Launch and tests read them,
 * and gives the intents of the screens that show them.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class Games {
	public static final LeaderboardsClient Leaderboards = new LeaderboardsClient();
	public static final AchievementsClient Achievements = new AchievementsClient();

	public static class LeaderboardsClient {
		public final Map<String, Long> bestScores = new HashMap<>();

		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			// Keeps only the best score locally and drops calls from an unconnected client; Play
			// Games sends scores to its servers.
			if (client.isConnected()) bestScores.merge(leaderboardId, score, Math::max);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static class AchievementsClient {
		public final Set<String> unlocked = new LinkedHashSet<>();

		public void unlock(GoogleApiClient client, String achievementId) {
			if (client.isConnected()) unlocked.add(achievementId);
		}

		public Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
