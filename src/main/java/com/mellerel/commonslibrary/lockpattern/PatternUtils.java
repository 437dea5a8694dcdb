/*
 * Turns a drawn pattern into the byte form that GestureStorage saves, and checks it against a
 * stored one.
 */
package com.mellerel.commonslibrary.lockpattern;

import java.util.Arrays;
import java.util.List;

public class PatternUtils {

    /**
     * 每个格子一个字节：它的序号 1-9
     */
    public static byte[] toBytes(List<LockPatternView.PatternCell> pattern) {
        byte[] bytes = new byte[pattern.size()];
        for (int i = 0; i < bytes.length; i++) {
            // Touching the top-left cell and then the centre gives {1, 5}.
            bytes[i] = (byte) pattern.get(i).getId();
        }
        return bytes;
    }

    /**
     * 画的手势与保存的是否一致；没有保存的手势时不一致
     */
    public static boolean matches(List<LockPatternView.PatternCell> pattern, byte[] saved) {
        // Arrays.equals compares both length and order, so the same cells drawn in a different
        // order do not match.
        return saved != null && Arrays.equals(toBytes(pattern), saved);
    }
}
