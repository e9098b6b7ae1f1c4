// Stand-in for HtmlSpanner's CSS compiler (net.nightwhistler.htmlspanner.css), which no registry serves: reads a CSS
// colour value.
package net.nightwhistler.htmlspanner.css;

import android.graphics.Color;

import java.util.Locale;

public final class CSSCompiler {
    private CSSCompiler() {
    }

    /** A CSS colour as an ARGB int: #rgb, #rrggbb, #aarrggbb, rgb(r, g, b), rgba(r, g, b, a) or a colour name. */
    public static int parseCSSColor(String value) {
        String color = value.trim().toLowerCase(Locale.ROOT);
        if (color.matches("#[0-9a-f]{3}")) {
            color = "#" + color.charAt(1) + color.charAt(1) + color.charAt(2) + color.charAt(2)
                    + color.charAt(3) + color.charAt(3);
        }
        if (color.startsWith("rgb")) {
            String[] parts = color.substring(color.indexOf('(') + 1, color.lastIndexOf(')')).split(",");
            int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
            return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                    Integer.parseInt(parts[2].trim()));
        }
        return Color.parseColor(color);
    }
}
