/*
 * Draws text fields onto an image through a caller-supplied Graphics2D: it loads a TrueType font,
 * then lays out a name, an address and a business-scope text as rows of a fixed number of
 * characters. The text length picks the font size, the characters per row and the row spacing.
 * Each full row goes through writeLab, which spreads the characters evenly across a 980-pixel box
 * starting at xbegin. A shorter final row is drawn left-aligned with plain drawString. writeDz and
 * writeJyfw set the font on g from the passed Font, while writeMc draws with whatever font g
 * already holds.
 */
package com.business.template.image;

import java.awt.Font;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.lang.StringUtils;

/**
 * Stateless static helpers; every drawing method writes into the caller's Graphics2D, and writeDz
 * and writeJyfw leave its font changed afterwards.
 */
public class TemplateImageUtil {


	/**
	 * 渲染字体
	 *
	 * @param fontFileName 字体文件路径
	 * @return 字体，加载失败时为 null
	 */
	public static Font loadFont(String fontFileName) {
		// Any failure, such as a missing file or a file that is not a valid TrueType font, is
		// caught below, printed, and turned into a null return, so callers must check the result
		// before deriving sizes from it.
		try {
			File file = new File(fontFileName);
			FileInputStream aixing = new FileInputStream(file);
			Font dynamicFont;
			try {
				// The finally block closes the stream whether createFont succeeds or throws.
				dynamicFont = Font.createFont(Font.TRUETYPE_FONT, aixing);
			} finally {
				aixing.close();
			}
			// The int overload of deriveFont changes the style, not the size, and createFont
			// yields a 1-point font, so the drawing methods derive a float size from this font
			// before drawing with it.
			return dynamicFont.deriveFont(4);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获得值，为空时返回一个空格
	 *
	 * @param value
	 * @return String
	 */
	public static String getValue(String value) {
		// StringUtils.isEmpty is true for both null and "", so the result is never null or empty;
		// a whitespace-only value is returned unchanged.
		return (StringUtils.isEmpty(value)) ? " " : value;
	}

	/**
	 * Uses g's current font and a fixed 60-pixel advance per character, so the caller must set a
	 * 60-point font on g first. A null mc throws NullPointerException at length(). Example with 40
	 * characters: jycslen=2, so rows 0–16 and 16–32 are justified at y and y+60, and row 32–40 is
	 * drawn plain at y+120.
	 */
	public static void writeMc(Graphics2D g, String mc, Font st, int xbegin, int y) {
		// xend marks the right edge of the 980-pixel box that writeLab justifies full rows
		// against.
		int xend = xbegin+980;
        String qymc = mc;
        int max = 0;
        //名称
        if (qymc.length() < 17) {
       	 g.drawString(qymc, xbegin, y);
       } else {
           // 名称过长，换行显示
           int numlen = 16;
           // Floor division plus the <= loop gives one extra pass for the remainder; when the
           // length is an exact multiple of 16, that last pass takes an empty substring.
           int jycslen = qymc.length() / numlen;
           for (int i = 0; i <= jycslen; i++) {
               max = numlen + i * numlen;
               if (max > qymc.length()) {
                   g.drawString(qymc
                           .substring(i * numlen + 0, qymc.length()), xbegin,
                           i * 60 + y);
               } else {
                   writeLab(g, qymc.substring(i * numlen + 0, max), xbegin,
                           xend, y + i * 60, 60);
               }
           }
       }
	}

	/**
	 * Picks one of three layouts by address length: up to 16 characters on one 60-point line,
	 * 17–32 characters in 16-character rows, or longer addresses in 42-point rows of 23.
	 */
	public static void writeDz(Graphics2D g, String dz, Font st, int xbegin, int y) {
		//地址
		int xend = xbegin+980;
        // A null dz throws NullPointerException at length(), and a null st throws when the font is
        // derived.
        String jycString = dz;
        int max = 0;
        if (jycString.length() < 17) {
       	 // st.deriveFont(float) sets the point size; the size must match the fontSize passed to
       	 // writeLab, because writeLab assumes each character is that many pixels wide.
       	 g.setFont(st.deriveFont((float)60));
       	 g.drawString(jycString, xbegin, y);
       } else if (jycString.length() <= 32) {
      	 g.setFont(st.deriveFont((float)60));
      	 int numlen = 16;
           // 地址分两行显示
           int jycslen = jycString.length() / numlen;
           for (int i = 0; i <= jycslen; i++) {
               max = numlen + i * numlen;
               if (max > jycString.length()) {
                   g.drawString(jycString.substring(i * numlen + 0,
                           jycString.length()), xbegin, i * 60+y);
               } else {
                   writeLab(g, jycString.substring(i * numlen + 0,
                           max), xbegin, xend, y + i * 60, 60);
               }
           }
       } else {
           // 地址多于32个字时使用42号字体，每行23个字
           int numlen = 23;
           // Example with 50 characters: jycslen=2, so rows 0–23 and 23–46 are justified at y-20
           // and y+30, and the remaining 46–50 is drawn plain at y+80.
           int jycslen = jycString.length() / numlen;
           g.setFont(st.deriveFont((float)42));
           // 地址分行显示
           for (int i = 0; i <= jycslen; i++) {
               max = numlen + i * numlen;
               if (max > jycString.length()) {
                   // The smaller font starts 20 pixels higher and uses a 50-pixel row step, which
                   // lets more rows fit in the same area.
                   g.drawString(
                           jycString.substring(i * numlen + 0,
                                   jycString.length()), xbegin, y
                                   - 20 + i * 50);
               } else {
                   writeLab(g, jycString.substring(i * numlen + 0,
                           max), xbegin, xend, y - 20
                           + i * 50, 42);
               }
           }
       }
	}

	/**
	 * Lays out business-scope text in one of six tiers chosen by total length: under 100 uses 60pt
	 * with 16 per row and 60px rows; under 200 uses 42/23/50; under 351 uses 36/29/42; under 700
	 * uses 24/40/30; under 1100 uses 18/55/24; otherwise 12/70/18. A trailing
	 * full-width-parenthesis segment is always started on a fresh row below the main text.
	 */
	public static void writeJyfw(Graphics2D g, String jyfw, Font st, int xbegin, int y) {
		//经营范围
        int max = 0;
        // 判断经营范围是否包含公示的内容
        int index = jyfw.lastIndexOf("（");
        if (index != -1) {
       	 // 经营范围
            String realjyfw = jyfw.substring(0, index);
            // 经营范围公示的内容
            String jyfwGs = jyfw.substring(index);
 		   int xend = xbegin+980;
            // The tier is chosen from the length of the whole jyfw, including the notice, not from
            // realjyfw alone.
            if (jyfw.length() < 100) {
           	 int numlen = 16;
                // This is a ceiling division, so the main text uses exactly as many rows as it
                // needs. For example, 35 characters give 35/16=2 with remainder 3, so there are 3
                // rows, and the loop runs with i < jyfwlen and never takes an empty chunk.
                int jyfwlen = realjyfw.length() / numlen;
                // 长度不是每行字数的整数倍时多占一行
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen = jyfwlen + 1;
                }
                g.setFont(st.deriveFont((float)60));
                // 经营范围分行显示
                for (int i = 0; i < jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > realjyfw.length()) {
                        g.drawString(realjyfw.substring(i * numlen + 0,
                                realjyfw.length()), xbegin, i * 60 + y);
                    } else {
                        writeLab(g, realjyfw.substring(i * numlen + 0,
                                max), xbegin, xend, y + i * 60, 60);
                    }

                }
                // Notice rows use floor division with a <= loop, so the final pass is the leftover
                // characters, drawn plain; an exact multiple of 16 leaves an empty last chunk.
                int jyfwgslen = jyfwGs.length() / numlen;
                // splen is the main text's row count; offsetting by splen*60 places the notice on
                // the next free row. For example, a 35-character main text occupies y, y+60 and
                // y+120, so the notice starts at y+180.
                int splen = jyfwlen;
                // 经营范围公示内容接在经营范围之后分行显示
                for (int i = 0; i <= jyfwgslen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfwGs.length()) {
                        g.drawString(jyfwGs.substring(i * numlen + 0,
                                jyfwGs.length()), xbegin,
                                i * 60+ y + splen * 60);
                    } else {
                        writeLab(g, jyfwGs
                                .substring(i * numlen + 0, max), xbegin,
                                xend, i * 60 + y + splen
                                        * 60, 60);
                    }
                }
           	
            } else if (jyfw.length() < 200) {
           	 // Same two-part layout as the first tier, but with 42-point text, 23 characters per
           	 // row and a 50-pixel row step.
           	 int numlen = 23;
                // 100个字以上使用42号字体
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen = jyfwlen + 1;
                }
                g.setFont(st.deriveFont((float)42));
                // 经营范围分行显示
                for (int i = 0; i < jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > realjyfw.length()) {
                        g.drawString(
                                realjyfw.substring(i * numlen + 0,
                                        realjyfw.length()), xbegin, i * 50
                                        + y);
                    } else {
                        writeLab(g, realjyfw.substring(
                                i * numlen + 0, max), xbegin, xend,
                                i * 50 + y, 42);
                    }

                }
                int jyfwgslen = jyfwGs.length() / numlen;
                // The notice offset uses the same 50-pixel step as the main rows so the spacing
                // stays uniform.
                int splen = jyfwlen;
                //经营范围公示内容分行显示
                for (int i = 0; i <= jyfwgslen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfwGs.length()) {
                        g.drawString(jyfwGs.substring(i * numlen + 0,
                                jyfwGs.length()), xbegin,
                                i * 50 + y + splen * 50);
                    } else {
                        writeLab(g, jyfwGs
                                .substring(i * numlen + 0, max), xbegin,
                                xend, i * 50 + y + splen
                                        * 50, 42);
                    }
                }
            } else if (jyfw.length() < 351) {
                // 经营范围200个字以上使用36号字体
                int numlen = 29;
                // 36-point tier: 29 characters per row, rows 42 pixels apart, with the main text
                // again rounded up to whole rows.
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen = jyfwlen + 1;
                }
                g.setFont(st.deriveFont((float)36));
                // 经营范围分行显示
                for (int i = 0; i < jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > realjyfw.length()) {
                        g.drawString(realjyfw.substring(i * numlen + 0,
                                realjyfw.length()), xbegin, i * 42 + y);
                    } else {
                        writeLab(g, realjyfw.substring(i * numlen + 0,
                                max), xbegin, xend, y + i * 42, 36);
                    }
                }
 			   // The notice starts splen*42 pixels below y, directly after the last main-text row.
 			   int jyfwgslen = jyfwGs.length() / numlen;
                int splen = jyfwlen;
                //经营范围公示内容分行显示
                for (int i = 0; i <= jyfwgslen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfwGs.length()) {
                        g.drawString(jyfwGs.substring(i * numlen + 0,
                                jyfwGs.length()), xbegin,
                                i * 42+ y + splen * 42);
                    } else {
                        writeLab(g, jyfwGs
                                .substring(i * numlen + 0, max), xbegin,
                                xend, i * 42 + y + splen
                                        * 42, 36);
                    }
                }

            } else if (jyfw.length() < 700) {
                // 经营范围351个字以上，使用24号字体
                int numlen = 40;
                // 24-point tier: 40 characters per row with a 30-pixel step.
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen = jyfwlen + 1;
                }
                g.setFont(st.deriveFont((float)24));
                // 经营范围分行显示
                for (int i = 0; i < jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > realjyfw.length()) {
                        g.drawString(realjyfw.substring(i * numlen + 0,
                                realjyfw.length()), xbegin, i * 30 + y);
                    } else {
                        writeLab(g, realjyfw.substring(i * numlen + 0,
                                max), xbegin, xend, y + i * 30, 24);
                    }
                }
                // The notice offset is splen*30 so it follows the main rows at the same pitch.
                int jyfwgslen = jyfwGs.length() / numlen;
                int splen = jyfwlen;
                // 经营范围公示内容分行显示
                for (int i = 0; i <= jyfwgslen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfwGs.length()) {
                        g.drawString(
                                jyfwGs
                                        .substring(i * numlen + 0,
                                                jyfwGs.length()),
                                xbegin, i * 30 + y + splen * 30);
                    } else {
                        writeLab(g, jyfwGs
                                .substring(i * numlen + 0, max), xbegin,
                                xend, i * 30 + y + splen
                                        * 30, 24);
                    }
                }

            } else if (jyfw.length() < 1100) {
                // 经营范围700个字以上，使用18号字体
                int numlen = 55;
                // 18-point tier: 55 characters per row with a 24-pixel step.
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen++;
                }
                g.setFont(st.deriveFont((float)18));
                // 经营范围分行显示
                for (int i = 0; i < jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > realjyfw.length()) {
                        g.drawString(
                                realjyfw.substring(i * numlen + 0,
                                        realjyfw.length()), xbegin, 24 * i
                                        + y);
                    } else {
                        writeLab(g, realjyfw.substring(i * numlen + 0,
                                max), xbegin, xend, 24 * i + y, 18);
                    }
                }

                // The notice again begins splen rows below y at the 24-pixel pitch.
                int jyfwgslen = jyfwGs.length() / numlen;
                int splen = jyfwlen;
                // 经营范围公示内容分行显示
                for (int i = 0; i <= jyfwgslen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfwGs.length()) {
                        g.drawString(
                                jyfwGs
                                        .substring(i * numlen + 0,
                                                jyfwGs.length()),
                                xbegin, i * 24 + y + splen * 24);
                    } else {
                        writeLab(g, jyfwGs
                                .substring(i * numlen + 0, max), xbegin,
                                xend, i * 24 + y + splen
                                        * 24, 18);
                    }
                }

            } else {
                // 经营范围1100个字以上,使用12号字体
                int numlen = 70;
                // Final tier for 1100 or more characters: 12-point text, 70 characters per row and
                // an 18-pixel step.
                int jyfwlen = realjyfw.length() / numlen;
                if (realjyfw.length() % numlen != 0) {
                    jyfwlen++;
                }

                g.setFont(st.deriveFont((float)12));
                // 经营范围分行显示
                for (int i = 0; i < jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > realjyfw.length()) {
                        g.drawString(
                                realjyfw.substring(i * numlen + 0,
                                        realjyfw.length()), xbegin, 18 * i
                                        + y);
                    } else {
                        writeLab(g, realjyfw.substring(i * numlen + 0,
                                max), xbegin, xend, 18 * i + y, 12);
                    }
                }

                // Notice rows continue at the 18-pixel pitch after splen main rows.
                int jyfwgslen = jyfwGs.length() / numlen;
                int splen = jyfwlen;
                // 经营范围公示内容分行显示
                for (int i = 0; i <= jyfwgslen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfwGs.length()) {
                        g.drawString(
                                jyfwGs
                                        .substring(i * numlen + 0,
                                                jyfwGs.length()),
                                xbegin, i * 18 + y + splen * 18);
                    } else {
                        writeLab(g, jyfwGs
                                .substring(i * numlen + 0, max), xbegin,
                                xend, i * 18 + y + splen
                                        * 18, 12);
                    }
                }
            }

        } else {
            // 当经营范围没有公示内容的时候,直接显示
    		   int xend = xbegin+980;
            // Without a bracketed notice the same tiers apply to the whole text, but the row count
            // is floor division with a <= loop. Example with 40 characters at 16 per row: 0–16 and
            // 16–32 are justified, and 32–40 is drawn plain at y+120.
            if (jyfw.length() < 100) {
           	 int numlen = 16;
                // When the length is an exact multiple of 16, the last pass draws an empty
                // substring.
                int jyfwlen = jyfw.length() / numlen;


                g.setFont(st.deriveFont((float)60));
                // 经营范围分行显示
                for (int i = 0; i <= jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfw.length()) {
                        g.drawString(jyfw.substring(i * numlen + 0, jyfw
                                .length()), xbegin, i * 60 + y);
                    } else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
                                xend, y + i * 60, 60);
                    }

                }


            } else if (jyfw.length() < 200) {


                int numlen = 23;
                // 100个字以上使用42号字体
                int jyfwlen = jyfw.length() / numlen;

                g.setFont(st.deriveFont((float)42));
                // 经营范围分行显示
                for (int i = 0; i <= jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfw.length()) {
                        g.drawString(jyfw.substring(i * numlen + 0, jyfw
                                .length()), xbegin, i * 50 + y);
                    } else {
                        writeLab(g, jyfw
                                .substring(i * numlen + 0, max), xbegin,xend, y
                                + i * 50, 42);
                    }

                }

            } else if (jyfw.length() < 351) {

                // 经营范围200个字以上使用36号字体
                int numlen = 29;
                // 36-point tier with 29 characters per row and a 42-pixel step.
                int jyfwlen = jyfw.length() / numlen;

                g.setFont(st.deriveFont((float)36));
                // 经营范围分行显示
                for (int i = 0; i <= jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfw.length()) {
                        g.drawString(jyfw.substring(i * numlen + 0, jyfw
                                .length()), xbegin, i * 42 + y);
                    } else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
                                xend, y + i * 42, 36);
                    }

                }


            } else if (jyfw.length() < 700) {

                // 经营范围351个字以上，使用24号字体
                int numlen = 40;
                // 24-point tier with 40 characters per row and a 30-pixel step.
                int jyfwlen = jyfw.length() / numlen;

                g.setFont(st.deriveFont((float)24));
                // 经营范围分行显示
                for (int i = 0; i <= jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfw.length()) {
                        g.drawString(jyfw.substring(i * numlen + 0, jyfw
                                .length()), xbegin, i * 30 + y);
                    } else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
                                xend, y + i * 30, 24);
                    }
                }


            } else if (jyfw.length() < 1100) {

                // 经营范围700个字以上，使用18号字体
                int numlen = 55;
                // 18-point tier with 55 characters per row and a 24-pixel step.
                int jyfwlen = jyfw.length() / numlen;

                g.setFont(st.deriveFont((float)18));
                // 经营范围分行显示
                for (int i = 0; i <= jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfw.length()) {
                        g.drawString(jyfw.substring(i * numlen + 0, jyfw
                                .length()), xbegin, 24 * i + y);
                    } else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
                                xend, 24 * i + y, 18);
                    }
                }


            } else {

                // 经营范围1100个字以上,使用12号字体
                int numlen = 70;
                // 12-point tier with 70 characters per row and an 18-pixel step.
                int jyfwlen = jyfw.length() / numlen;

                g.setFont(st.deriveFont((float)12));
                // 经营范围分行显示
                for (int i = 0; i <= jyfwlen; i++) {
                    max = numlen + i * numlen;
                    if (max > jyfw.length()) {
                        g.drawString(jyfw.substring(i * numlen + 0, jyfw
                                .length()), xbegin, 18 * i + y);
                    } else {
                        writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
                                xend, 18 * i + y, 12);
                    }
                }
            }
        }
	   }
	
	
/**
 * 写文字
 * @param g 图形
 * @param labName 文字内容
 * @param xbegin 起始x坐标
 * @param xend 结束x坐标
 * @param y y坐标
 * @param fontSize 字体大小
 */
public static void writeLab(Graphics2D g, String labName, int xbegin,
		int xend, int y, int fontSize) {
	// Justifies labName across xbegin..xend by treating every character as fontSize pixels wide,
	// which fits full-width CJK glyphs. The leftover width is shared equally among the n-1 gaps.
	int allsize = xend - xbegin;
	// Example: 16 characters at size 60 in a 980-pixel box leave 980-960=20 pixels, so
	// bk=20/15≈1.33 and character 5 is drawn at xbegin+300+6.67.
	float size = allsize - labName.length() * fontSize;
	// Float division means a one-character label divides by zero without throwing; bk is unused
	// then because only the i==0 branch runs. If the characters are wider than the box, bk is
	// negative and the characters overlap.
	float bk = size / (labName.length() - 1);
	// An empty label draws nothing because the loop body never runs.
	for (int i = 0; i < labName.length(); i++) {
		if (i == 0) {
			g.drawString(labName.substring(i, i + 1), xbegin, y);
		} else if (i == labName.length() - 1) {
			// The last character is pinned to xend - fontSize, so its right edge sits exactly on
			// xend whatever the rounding of the middle positions.
			g.drawString(labName.substring(i, i + 1), xend - fontSize, y);
		} else {
			// The x position is a float, so this call uses the drawString(String, float, float)
			// overload.
			g.drawString(labName.substring(i, i + 1), i * fontSize
					+ xbegin + i * bk, y);
		}
	}
}
	
}
