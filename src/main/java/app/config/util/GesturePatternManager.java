package app.config.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbevo.commonbase.widget.LockPatternView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * 手势密码：按登录名保存、校验和清除手势图案（存在 SpUtils 的配置里，只存摘要）。
 */
public final class GesturePatternManager {

    private static final String KEY_PREFIX = "GESTURE_PATTERN_";

    private final SharedPreferences prefs;
    private final String loginName;
    private final String key;

    public GesturePatternManager(Context context, String loginName) {
        this.prefs = SpUtils.getPrefs(context);
        this.loginName = loginName;
        this.key = KEY_PREFIX + loginName;
    }

    /**
     * Stores the pattern of this login, replacing the one stored before.
     */
    public void savePattern(List<LockPatternView.PatternCell> pattern) {
        prefs.edit().putString(key, digest(pattern)).apply();
    }

    /**
     * True when pattern is the stored one: the same cells in the same order. False when this
     * login has no pattern.
     */
    public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
        String stored = prefs.getString(key, null);
        return stored != null && stored.equals(digest(pattern));
    }

    public boolean hasPattern() {
        return prefs.contains(key);
    }

    /**
     * Removes the pattern of this login only.
     */
    public void clearPattern() {
        prefs.edit().remove(key).apply();
    }

    /**
     * SHA-256 of the login name and the cells in drawing order, e.g. "0,0;0,1;1,1;2,2", in hex.
     */
    private String digest(List<LockPatternView.PatternCell> pattern) {
        StringBuilder text = new StringBuilder(loginName).append(':');
        for (LockPatternView.PatternCell cell : pattern) {
            text.append(cell.getRow()).append(',').append(cell.getColumn()).append(';');
        }
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
