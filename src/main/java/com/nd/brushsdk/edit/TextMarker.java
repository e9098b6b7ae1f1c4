/*
 * Describes a text box by its position, size, scale, padding and text, plus a list of styled
 * character ranges. Each TextStyleField ties an inclusive start..end range to a Markup that holds
 * font and decoration settings. Markup.union merges another markup into this one so that
 * overlapping styles can be combined. Markup.equals compares every field, so two merged results
 * can be tested for sameness.
 */
package com.nd.brushsdk.edit;

import java.util.ArrayList;

public class TextMarker {
    public float padding;
    public int x;
    public int y;
    public int w;
    public int h;
    public float scale;
    public String text;
    public ArrayList<TextStyleField> styles;

    public static class TextStyleField {
        public int start;
        public int end;
        public Markup markup;

        /**
         * Both ends are inclusive: with start 2 and end 5, positions 2 through 5 match, so a range
         * covers end - start + 1 positions.
         */
        public boolean contain(int pos) {
            return pos >= start && pos <= end;
        }

        public String toString() {
            StringBuffer buf = new StringBuffer();
            // Markup must be set before printing, since its toString is called directly.
            buf.append("{ start:").append(start).append(" end:").append(end)
                    .append(" markup:").append(markup.toString());
            buf.append("}");
            return buf.toString();
        }
    }

    public static class Markup {
        public String family;
        public float fontSize;
        public int fontColor;
        public boolean bold;
        public boolean italic;
        public boolean underline;
        public int underlineColor;
        public boolean background;
        public int backgroundColor;

        public boolean overline;
        public int overlineColor;
        public boolean strikethrough;
        public int strikethroughColor;

        /**
         * Defaults leave every flag off and every colour at 0, which union treats as unset for the
         * font colour.
         */
        public Markup() {
            family = "";
            fontSize = 0.0f;
            fontColor = 0x00000000;
            bold = false;
            italic = false;
            underline = false;
            underlineColor = 0x00000000;
            background = false;
            backgroundColor = 0x00000000;
            overline = false;
            overlineColor = 0x00000000;
            strikethrough = false;
            strikethroughColor = 0x00000000;
        }

        public void union(Markup markup) {
            // Family is replaced unconditionally, even when the incoming family is empty.
            family = markup.family;
            // A size of 0 or less means unset, so the existing size is kept.
            if (markup.fontSize > 0.0f) {
                fontSize = markup.fontSize;
            }
            if (markup.fontColor != 0) {
                fontColor = markup.fontColor;

                // A new font colour also recolours all three line decorations: merging a fontColor
                // of 0xFFFF0000 sets the underline, overline and strikethrough colours to
                // 0xFFFF0000 too.
                underlineColor = fontColor;
                overlineColor = fontColor;
                strikethroughColor = fontColor;
            }
            // Once either side has bold or italic set, the result keeps it.
            bold = bold || markup.bold; // 累加
            italic = italic || markup.italic; // 累加
            // 上下划线删除线只能设置为true
            if (markup.underline) {
                underline = true;
            }
            if (markup.overline) {
                overline = true;
            }
            if (markup.strikethrough) {
                strikethrough = true;
            }
            // The background colour is copied only together with an enabled background, so a
            // disabled incoming background leaves the current colour untouched.
            if (markup.background) {
                background = markup.background;
                backgroundColor = markup.backgroundColor;
            }
        }

        public boolean equals(Object obj) {
            if (obj == null) {
                return false;
            }
            if (obj instanceof Markup) {
                Markup src = (Markup) obj;
                // family.equals is called on this side, so family must not be null; the float
                // sizes are compared with == exactly.
                return family.equals(src.family) && fontSize == src.fontSize
                        && fontColor == src.fontColor && bold == src.bold
                        && italic == src.italic
                        && underline == src.underline
                        && underlineColor == src.underlineColor
                        && background == src.background
                        && backgroundColor == src.backgroundColor
                        && overline == src.overline
                        && overlineColor == src.overlineColor
                        && strikethrough == src.strikethrough
                        && strikethroughColor == src.strikethroughColor;
            }
            return false;
        }

        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append("{ family:").append(family).append(", fontSize:")
                    .append(fontSize).append(", fontColor:")
                    .append(Integer.toHexString(fontColor)).append(", bold:")
                    .append(bold).append(", italic:").append(italic)
                    .append(", underline:").append(underline)
                    .append(" underlineColor:")
                    .append(Integer.toHexString(underlineColor))
                    .append(", background:").append(background)
                    .append(" backgroundColor:")
                    .append(Integer.toHexString(backgroundColor))
                    .append(", strikethrough:").append(strikethrough)
                    .append(" strikethroughColor:")
                    .append(Integer.toHexString(strikethroughColor))
                    .append(", overline:").append(overline)
                    .append(" overlineColor:")
                    .append(Integer.toHexString(overlineColor)).append(" }");

            return buf.toString();
        }
    }
}
