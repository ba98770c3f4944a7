/*
 * Draws text fields onto a Graphics2D image. Long strings are wrapped into fixed-length lines, and
 * font size and line spacing shrink as the text grows longer. writeMc, writeDz and writeJyfw slice
 * the text into chunks. Each full chunk goes to writeLab, which spreads its characters evenly
 * across a 980-pixel width starting at xbegin. A trailing partial chunk is drawn left-aligned with
 * one drawString call. loadFont supplies the base font, which the callers scale with
 * deriveFont(float). getValue turns empty input into a single space.
 */
package com.business.template.image.gz;

import java.awt.Font;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.lang.StringUtils;

/**
 * All members are static and keep no state; each drawing method writes straight to the Graphics2D
 * passed in.
 */
public class GzTemplateUtil {
    /**
     * Reads a TrueType font from the given file path. Returns null instead of throwing if the file
     * cannot be opened or parsed, so callers must check for null before deriving sizes from it.
     */
    public static Font loadFont(String fontFileName) {
        Font font = null;
        try {
            File file = new File(fontFileName);
            FileInputStream aixing = new FileInputStream(file);
            // The inner try/finally closes the stream even when createFont fails; the outer catch
            // then reports the error.
            try {
                font = Font.createFont(Font.TRUETYPE_FONT, aixing);
                // The int overload of deriveFont changes the style, not the size, so the returned
                // font keeps createFont's default size until a caller derives a float size.
                font = font.deriveFont(4);
            } finally {
                aixing.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing file, leaves the result null.
            font = null;
        }
        return font;
    }

    /**
     * Maps null or empty input to a single space and returns any other string unchanged, so
     * callers always get a non-null, non-empty value.
     */
    public static String getValue(String value) {
        if (StringUtils.isEmpty(value)) {
            return " ";
        }
        return value;
    }

    /**
     * Draws a name at (xbegin, y), using the graphics context's current font. Text of up to 16
     * characters is drawn as one plain line. Longer text is cut into 16-character lines spaced 60
     * pixels apart.
     */
    public static void writeMc(Graphics2D g, String mc, Font st, int xbegin, int y){
        // Full lines are justified between xbegin and xbegin + 980.
        int xend = xbegin + 980;
        String qymc = mc;
        if (qymc.length() < 17) {
            g.drawString(qymc, xbegin, y);
        } else {
            int numlen = 16;
            // Floor of length/16, and the loop runs up to and including it. For 40 characters,
            // jycslen is 2: i=0 justifies characters 0–15, i=1 justifies 16–31, and i=2 has max 48
            // > 40, so characters 32–39 are drawn plainly at y + 120.
            int jycslen = qymc.length() / numlen;
            for (int i = 0; i <= jycslen; i++) {
                int max = numlen + i * numlen;
                // Only the last, shorter slice takes this branch; it is drawn left-aligned, not
                // justified.
                if (max > qymc.length())
                    g.drawString(qymc.substring(i * numlen + 0,
                            qymc.length()), xbegin, i * 60 + y);
                else {
                    writeLab(g,qymc.substring(i * numlen + 0, max), xbegin, xend, y+ i * 60, 60);
                }
            }
        }
    }

    /**
     * Draws an address with three layouts chosen by length. Up to 16 characters gives one line at
     * 60pt. Up to 32 gives 16-character lines at 60pt, 60 px apart. Anything longer gives
     * 23-character lines at 42pt, 50 px apart, starting 20 px above y.
     */
    public static void  writeDz(Graphics2D g, String dz, Font st, int xbegin, int y){
        int xend = xbegin + 980;
        String jycString = dz;
        if (jycString.length() < 17) {
            // Unlike writeMc, every branch sets its own font size derived from st before drawing.
            g.setFont(st.deriveFont((float) 60));
            g.drawString(jycString, xbegin, y);
        } else if (jycString.length() <= 32) {
            g.setFont(st.deriveFont((float) 60));
            int numlen = 16;
            int jycslen = jycString.length() / numlen;
            for (int i = 0; i <= jycslen; i++) {
                int max = numlen + i * numlen;
                if (max > jycString.length())
                    g.drawString(
                            jycString.substring(i * numlen + 0, jycString.length()),
                            xbegin, i * 60 + y);
                else {
                    writeLab(g,jycString.substring(i * numlen + 0, max), xbegin, xend, (y+ i * 60), 60);
                }
            }
        } else {
            int numlen = 23;
            int jycslen = jycString.length() / numlen;
            g.setFont(st.deriveFont((float) 42));
            for (int i = 0; i <= jycslen; i++) {
                int max = numlen + i * numlen;

                if (max > jycString.length()) {
                    g.drawString(jycString.substring(i * numlen + 0,
                            jycString.length()), xbegin, (y-20) + i * 50);
                } else {
                    // The fontSize passed to writeLab is 42, matching the font just set, so the
                    // justification spacing agrees with the glyph size.
                    writeLab(g,jycString.substring(i * numlen + 0, max), xbegin, xend, (y - 20 + i * 50), 42);
                }
            }
        }
    }

    /**
     * Draws a business-scope text in one of six size tiers chosen from the total length. Below 100
     * gives 16 per line at 60pt with a 60 px step; below 200 gives 23/42pt/50; below 351 gives
     * 29/36pt/42; below 700 gives 40/24pt/30; below 1100 gives 55/18pt/24; otherwise 70/12pt/18.
     * If the text contains a full-width opening parenthesis, the part from the last one onward is
     * drawn on the lines after the main part.
     */
    public static void  writeJyfw(Graphics2D g, String jyfw, Font st, int xbegin, int y){
        // lastIndexOf picks the final full-width parenthesis, so earlier ones stay in the main
        // text.
        int index = jyfw.lastIndexOf("（");
        if (index != -1) {
            String realjyfw = jyfw.substring(0, index);
            // jyfwGs keeps the parenthesis itself as its first character.
            String jyfwGs = jyfw.substring(index);
            int xend = xbegin + 980;
            // The tier depends on the whole string, including the parenthesized part, not only on
            // realjyfw.
            if (jyfw.length() < 100) {
                int numlen = 16;
                int jyfwlen = realjyfw.length() / numlen;
                // Ceiling division gives the number of lines the main part occupies. For 30
                // characters at 16 per line, jyfwlen is 2, and the loop below runs i=0 and i=1
                // only.
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen += 1;
                }
                g.setFont(st.deriveFont((float) 60));
                for (int i = 0; i < jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > realjyfw.length())
                        g.drawString(realjyfw.substring(i * numlen + 0,
                                realjyfw.length()), xbegin, i * 60 + y);
                    else {
                        writeLab(g, realjyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 60, 60);
                    }
                }
                // The parenthesized part starts on a fresh line, jyfwlen steps below y. With a
                // 30-character main part and a 10-character tail, the tail is drawn at y + 120, on
                // the third line.
                int jyfwgslen = jyfwGs.length() / numlen;
                for (int i = 0; i <= jyfwgslen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfwGs.length())
                        g.drawString(jyfwGs.substring(i * numlen + 0,
                                jyfwGs.length()), xbegin, i * 60 + y
                                + jyfwlen * 60);
                    else {
                        writeLab(g, jyfwGs.substring(i * numlen + 0, max), xbegin, xend, i * 60 + y + jyfwlen * 60, 60);
                    }
                }
            } else if (jyfw.length() < 200) {
                // Same steps as the first tier, with 23 characters per line, a 42pt font and a 50
                // px line step.
                int numlen = 23;
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen += 1;
                }
                g.setFont(st.deriveFont((float) 42));
                for (int i = 0; i < jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > realjyfw.length())
                        g.drawString(realjyfw.substring(i * numlen + 0,
                                realjyfw.length()), xbegin, i * 50 + y);
                    else {
                        writeLab(g, realjyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 50, 42);
                    }
                }
                int jyfwgslen = jyfwGs.length() / numlen;
                for (int i = 0; i <= jyfwgslen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfwGs.length())
                        g.drawString(jyfwGs.substring(i * numlen + 0,
                                jyfwGs.length()), xbegin, i * 50 + y
                                + jyfwlen * 50);
                    else {
                        writeLab(g, jyfwGs.substring(i * numlen + 0, max), xbegin, xend, i * 50 + y + jyfwlen * 50, 42);
                    }
                }
            } else if (jyfw.length() < 351) {
                // Here 29 characters at 36pt need 1044 px, more than the 980 px width, so writeLab
                // computes a negative gap and the glyphs are placed slightly closer than their
                // nominal width.
                int numlen = 29;
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen += 1;
                }
                g.setFont(st.deriveFont((float) 36));
                for (int i = 0; i < jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > realjyfw.length())
                        g.drawString(realjyfw.substring(i * numlen + 0,
                                realjyfw.length()), xbegin, i * 42 + y);
                    else {
                        writeLab(g, realjyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 42, 36);
                    }
                }
                int jyfwgslen = jyfwGs.length() / numlen;
                for (int i = 0; i <= jyfwgslen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfwGs.length())
                        g.drawString(jyfwGs.substring(i * numlen + 0,
                                jyfwGs.length()), xbegin, i * 42 + y
                                + jyfwlen * 42);
                    else {
                        writeLab(g, jyfwGs.substring(i * numlen + 0, max), xbegin, xend, i * 42 + y + jyfwlen * 42, 36);
                    }
                }
            } else if (jyfw.length() < 700) {
                // 40 characters at 24pt take 960 px, leaving 20 px spread over 39 gaps.
                int numlen = 40;
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen += 1;
                }
                g.setFont(st.deriveFont((float) 24));
                for (int i = 0; i < jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > realjyfw.length())
                        g.drawString(realjyfw.substring(i * numlen + 0,
                                realjyfw.length()), xbegin, i * 30 + y);
                    else {
                        writeLab(g, realjyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 30, 24);
                    }
                }
                int jyfwgslen = jyfwGs.length() / numlen;
                for (int i = 0; i <= jyfwgslen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfwGs.length())
                        g.drawString(jyfwGs.substring(i * numlen + 0,
                                jyfwGs.length()), xbegin, i * 30 + y
                                + jyfwlen * 30);
                    else {
                        writeLab(g, jyfwGs.substring(i * numlen + 0, max), xbegin, xend, i * 30 + y + jyfwlen * 30, 24);
                    }
                }
            } else if (jyfw.length() < 1100) {
                // 55 characters at 18pt take 990 px, so the gap per character is slightly
                // negative, as in the 29-character tier.
                int numlen = 55;
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen += 1;
                }
                g.setFont(st.deriveFont((float) 18));
                for (int i = 0; i < jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > realjyfw.length())
                        g.drawString(realjyfw.substring(i * numlen + 0,
                                realjyfw.length()), xbegin, i * 24 + y);
                    else {
                        writeLab(g, realjyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 24, 18);
                    }
                }
                int jyfwgslen = jyfwGs.length() / numlen;
                for (int i = 0; i <= jyfwgslen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfwGs.length())
                        g.drawString(jyfwGs.substring(i * numlen + 0,
                                jyfwGs.length()), xbegin, i * 24 + y
                                + jyfwlen * 24);
                    else {
                        writeLab(g, jyfwGs.substring(i * numlen + 0, max), xbegin, xend, i * 24 + y + jyfwlen * 24, 18);
                    }
                }
            } else {
                // The last tier has no upper bound; any text of 1100 characters or more is drawn
                // at 12pt, 70 per line.
                int numlen = 70;
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen += 1;
                }
                g.setFont(st.deriveFont((float) 12));
                for (int i = 0; i < jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > realjyfw.length())
                        g.drawString(realjyfw.substring(i * numlen + 0,
                                realjyfw.length()), xbegin, i * 18 + y);
                    else {
                        writeLab(g, realjyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 18, 12);
                    }
                }

                int jyfwgslen = jyfwGs.length() / numlen;
                for (int i = 0; i <= jyfwgslen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfwGs.length())
                        g.drawString(jyfwGs.substring(i * numlen + 0,
                                jyfwGs.length()), xbegin, i * 18 + y
                                + jyfwlen * 18);
                    else {
                        writeLab(g, jyfwGs.substring(i * numlen + 0, max), xbegin, xend, i * 18 + y + jyfwlen * 18, 12);
                    }
                }

            }
        } else {
            // With no parenthesis, the whole string is wrapped using the same six tiers and
            // nothing is drawn after it.
            int xend = xbegin + 980;
            if (jyfw.length() < 100) {
                int numlen = 16;
                // Floor division here, with a loop bound of <=, so the final partial line is
                // included as the last iteration.
                int jyfwlen = jyfw.length() / numlen;
                g.setFont(st.deriveFont((float) 60));
                for (int i = 0; i <= jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfw.length())
                        g.drawString(
                                jyfw.substring(i * numlen + 0, jyfw.length()),xbegin, i * 60 + y);
                    else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 60, 60);
                    }
                }
            } else if (jyfw.length() < 200) {
                int numlen = 23;
                int jyfwlen = jyfw.length() / numlen;
                g.setFont(st.deriveFont((float) 42));
                for (int i = 0; i <= jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfw.length())
                        g.drawString(
                                jyfw.substring(i * numlen + 0, jyfw.length())
                                ,xbegin, i * 50 + y);
                    else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 50, 42);
                    }
                }
            } else if (jyfw.length() < 351) {
                int numlen = 29;
                int jyfwlen = jyfw.length() / numlen;
                g.setFont(st.deriveFont((float) 36));
                for (int i = 0; i <= jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfw.length())
                        g.drawString(
                                jyfw.substring(i * numlen + 0, jyfw.length()),xbegin, i * 42 + y);
                    else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 42, 36);
                    }
                }
            } else if (jyfw.length() < 700) {
                int numlen = 40;
                int jyfwlen = jyfw.length() / numlen;
                g.setFont(st.deriveFont((float) 24));
                for (int i = 0; i <= jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfw.length())
                        g.drawString(
                                jyfw.substring(i * numlen + 0, jyfw.length()),xbegin, i * 30 + y);
                    else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 30, 24);
                    }
                }
            } else if (jyfw.length() < 1100) {
                int numlen = 55;
                int jyfwlen = jyfw.length() / numlen;
                g.setFont(st.deriveFont((float) 18));
                for (int i = 0; i <= jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfw.length())
                        g.drawString(
                                jyfw.substring(i * numlen + 0, jyfw.length()),xbegin, i * 24 + y);
                    else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 24, 18);
                    }
                }
            } else {
                int numlen = 70;
                int jyfwlen = jyfw.length() / numlen;
                g.setFont(st.deriveFont((float) 12));
                for (int i = 0; i <= jyfwlen; i++) {
                    int max = numlen + i * numlen;
                    if (max > jyfw.length())
                        g.drawString(
                                jyfw.substring(i * numlen + 0, jyfw.length()), xbegin, i * 18 + y);
                    else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin, xend, y + i * 18, 12);
                    }
                }
            }
        }
    }

    /**
     * Justifies one line by assuming every glyph is fontSize pixels wide. The first character is
     * pinned at xbegin and the last at xend - fontSize. The leftover width is shared equally among
     * the gaps between characters.
     */
    public static void writeLab(Graphics2D g, String labName, int xbegin, int xend, int y, int fontSize) {
        int allsize = xend - xbegin;
        // Leftover width after n glyphs of width fontSize. For 16 characters at 60 within 980 px,
        // this is 20.
        float size = allsize - (labName.length() * fontSize);
        // Gap between neighbours, which is 20 / 15 ≈ 1.33 in that example. With a single character
        // the divisor is zero and float division gives an infinite or NaN value, but only the i ==
        // 0 branch runs, so that value is never used.
        float bk = size / (labName.length() - 1);
        for (int i = 0; i < labName.length(); i++) {
            if (i == 0) {
                g.drawString(labName.substring(i, i + 1),xbegin,y);
            } else if (i == labName.length() -1) {
                // Pinning the last glyph to xend - fontSize gives the same position as the middle
                // formula would (15*60 + 15*1.33 = 920 in the example), so the line ends exactly
                // at the right edge.
                g.drawString(labName.substring(i, i + 1),xend - fontSize,y);
            } else {
                // Uses the float x overload of drawString, so fractional gaps accumulate without
                // rounding per character.
                g.drawString(labName.substring(i, i + 1), i * fontSize + xbegin + i * bk, y);
            }
        }
    }
}
