/*
 * Text helpers for lists and bodies: a fixed pin label, view counts shortened to units of ten
 * thousand, and manual wrapping of a TextView's text by measuring each character with its paint.
 */
package com.norrenia.core.utils;

import android.graphics.Paint;
import android.text.TextUtils;
import android.widget.TextView;

public class StringUtil {

    public static String getStickString() {
        return "置顶";
    }

    /** Counts from ten thousand on are shown in units of 万 with one decimal, as 1.2w. */
    public static String getNumWString(long num) {
        if (num < 10000) {
            return String.valueOf(num);
        }
        // For example, 12345 gives 1.2345, formatted as "1.2", so the result is "1.2w". 20000
        // gives "2.0", trimmed to "2w". 99999 rounds to "10.0", which gives "10w". Locale.US keeps
        // the decimal separator a dot.
        String s = String.format(java.util.Locale.US, "%.1f", num / 10000.0);
        return (s.endsWith(".0") ? s.substring(0, s.length() - 2) : s) + "w";
    }

    /** Breaks the text by hand at the measured width, so lines end where the TextView would end them. */
    public static String autoSplitText(TextView tv) {
        String raw = tv.getText().toString();
        Paint paint = tv.getPaint();
        // This is the width left for text. Before layout getWidth is 0, so the text comes back
        // unchanged.
        float width = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight();
        if (width <= 0 || TextUtils.isEmpty(raw)) {
            return raw;
        }
        StringBuilder out = new StringBuilder();
        // Carriage returns are dropped and each line the text already has is kept as its own line.
        // split discards empty strings at the end, so trailing newlines disappear.
        String[] lines = raw.replaceAll("\r", "").split("\n");
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            if (paint.measureText(line) <= width) {
                out.append(line);
            } else {
                float lineWidth = 0;
                for (int i = 0; i < line.length(); i++) {
                    char c = line.charAt(i);
                    // Each character is measured on its own, so spacing between character pairs is
                    // not counted.
                    lineWidth += paint.measureText(String.valueOf(c));
                    if (lineWidth <= width) {
                        out.append(c);
                    } else {
                        out.append("\n");
                        lineWidth = 0;
                        // Stepping i back makes the character that overflowed start the new line
                        // with a fresh width.
                        i--;
                    }
                }
            }
            // Puts back the original break between lines, but adds none after the last line.
            if (l < lines.length - 1) {
                out.append("\n");
            }
        }
        return out.toString();
    }
}
