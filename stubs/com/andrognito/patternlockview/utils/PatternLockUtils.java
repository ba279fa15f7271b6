// Stand-in for PatternLockView 1.0.0 (com.andrognito.patternlockview.utils.PatternLockUtils),
// which no registry here serves.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

public final class PatternLockUtils {

    private PatternLockUtils() {
    }

    /**
     * Each dot's id as decimal digits, in drawing order; e.g. "0124". A null pattern gives "".
     */
    public static String patternToString(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        StringBuilder builder = new StringBuilder();
        if (pattern != null) {
            for (PatternLockView.Dot dot : pattern) {
                builder.append(dot.getId());
            }
        }
        return builder.toString();
    }

    /**
     * Lower-case hex SHA-1 of the UTF-8 bytes of patternToString.
     */
    public static String patternToSha1(PatternLockView patternLockView, List<PatternLockView.Dot> pattern) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(patternToString(patternLockView, pattern).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
