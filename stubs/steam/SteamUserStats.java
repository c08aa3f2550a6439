package steam;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the Steam client, which these machines can't run: its achievements and its
 * leaderboards, kept in memory for as long as the program runs, with each stored achievement and
 * each upload written to the log.
 */
public class SteamUserStats {

	/** Achievements set since the last storeStats(). */
	public final Set<String> pendingAchievements = new LinkedHashSet<String>();
	/** Achievements committed by storeStats(). */
	public final Set<String> storedAchievements = new LinkedHashSet<String>();
	/** The boards looked up, by name, with the score kept on each (null before the first upload). */
	public final Map<String, Integer> leaderboards = new HashMap<String, Integer>();

	/** Connects to the client; the stand-in is always running. */
	public static SteamUserStats connect() {
		Gdx.app.log("steam", "stand-in client running");
		return new SteamUserStats();
	}

	public boolean setAchievement(String name) {
		if (name == null || name.isEmpty()) return false;
		pendingAchievements.add(name);
		return true;
	}

	public boolean storeStats() {
		for (String name : pendingAchievements) {
			if (storedAchievements.add(name)) Gdx.app.log("steam", "achievement stored: " + name);
		}
		pendingAchievements.clear();
		return true;
	}

	/** Looks a board up by name and returns its handle. */
	public String findLeaderboard(String name) {
		if (!leaderboards.containsKey(name)) leaderboards.put(name, null);
		Gdx.app.log("steam", "leaderboard found: " + name);
		return name;
	}

	/** Sends a score to a board found before; with keepBest, the board keeps the better score. */
	public boolean uploadLeaderboardScore(String board, int score, boolean keepBest) {
		if (!leaderboards.containsKey(board)) return false;
		Integer old = leaderboards.get(board);
		if (keepBest && old != null && old >= score) score = old;
		leaderboards.put(board, score);
		Gdx.app.log("steam", "leaderboard " + board + " uploaded: " + score);
		return true;
	}
}
