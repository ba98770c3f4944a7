/*
 * Static helpers that load a font file and draw text into a 490-pixel-wide column. They wrap text
 * by character count and spread each full line across the width with writeLab. writeDz and
 * writeJyfw pick the characters per line, font size and line spacing from the text length; writeMc
 * uses whatever font the graphics context already has.
 */
package com.business.template.image.fj;

import java.awt.Font;
import java.awt.Graphics2D;
import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.lang.StringUtils;

public class TemplateImageUtil {
	public static Font loadFont(String fontFileName) {
		try {
			File file = new File(fontFileName);

			FileInputStream fileInputStream = new FileInputStream(file);

			Font font;
			try {
				// The int overload of deriveFont sets the style, not the size; the draw methods
				// later set sizes with deriveFont(float).
				font = Font.createFont(Font.TRUETYPE_FONT, fileInputStream)
						.deriveFont(4);
			} finally {
				// Closed in finally, so the stream is released even when createFont throws.
				fileInputStream.close();
			}

			return font;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// On any failure the caller gets null; writeDz and writeJyfw call deriveFont on the font
		// they are given, so a null font fails there.
		return null;
	}

	public static String getValue(String value) {
		// Turns null or empty into a single space, so drawString always gets a string.
		return StringUtils.isEmpty(value) ? " " : value;
	}

	public static void writeMc(Graphics2D g, String mc, Font st, int xbegin,
			int y) {
		int xend = xbegin + 490;
		String qymc = mc;
		if (qymc.length() < 17) {
			g.drawString(qymc, xbegin, y);
		} else {
			int numlen = 16;
			int jycslen = qymc.length() / numlen;
			for (int i = 0; i <= jycslen; i++) {
				int max = numlen + i * numlen;
				if (max > qymc.length()) {
					g.drawString(qymc.substring(i * numlen + 0, qymc.length()),
							xbegin, i * 30 + y);
				} else {
					writeLab(g, qymc.substring(i * numlen + 0, max), xbegin,
							xend, y + i * 30, 30);
				}
			}
		}
	}

	/**
	 * Three tiers: under 17 characters, one line at 30pt; up to 32, 16-character lines at 30pt, 30
	 * px apart; longer text uses 23-character lines at 21pt, starting 10 px higher, 25 px apart.
	 */
	public static void writeDz(Graphics2D g, String dz, Font st, int xbegin,
			int y) {
		int xend = xbegin + 490;
		String jycString = dz;
		if (jycString.length() < 17) {
			g.setFont(st.deriveFont(30f));
			g.drawString(jycString, xbegin, y);
		} else if (jycString.length() <= 32) {
			g.setFont(st.deriveFont(30f));
			int numlen = 16;
			int jycslen = jycString.length() / numlen;
			for (int i = 0; i <= jycslen; i++) {
				int max = numlen + i * numlen;
				if (max > jycString.length()) {
					g.drawString(jycString.substring(i * numlen + 0, jycString
							.length()), xbegin, i * 30 + y);
				} else {
					writeLab(g, jycString.substring(i * numlen + 0, max),
							xbegin, xend, y + i * 30, 30);
				}
			}
		} else {

			int numlen = 23;
			int jycslen = jycString.length() / numlen;
			g.setFont(st.deriveFont(21f));
			for (int i = 0; i <= jycslen; i++) {
				int max = numlen + i * numlen;
				if (max > jycString.length()) {
					g.drawString(jycString.substring(i * numlen + 0, jycString
							.length()), xbegin, y - 10 + i * 25);
				} else {
					writeLab(g, jycString.substring(i * numlen + 0, max),
							xbegin, xend, y - 10 + i * 25, 21);
				}
			}

		}
	}

	/**
	 * Tiers by length, giving characters per line, font size and line spacing: under 100 gives
	 * 16/30/30; under 200 gives 23/21/25; under 351 gives 29/18/21; under 700 gives 40/12/15;
	 * under 1100 gives 55/9/12; otherwise 70/6/9. For example, 100 characters fall in the second
	 * tier: four justified lines of 23, then characters 92 to 99 at y+100.
	 */
	public static void writeJyfw(Graphics2D g, String jyfw, Font st,
			int xbegin, int y) {
		int xend = xbegin + 490;
		if (jyfw.length() < 100) {
			int numlen = 16;
			int jyfwlen = jyfw.length() / numlen;
			g.setFont(st.deriveFont(30f));
			for (int i = 0; i <= jyfwlen; i++) {
				int max = numlen + i * numlen;
				if (max > jyfw.length()) {
					g.drawString(jyfw.substring(i * numlen + 0,
							jyfw.length()), xbegin, i * 30
							+ y);
				} else {
					writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
							xend, y + i * 30, 30);
				}
			}

		} else if (jyfw.length() < 200) {

			int numlen = 23;
			int jyfwlen = jyfw.length() / numlen;
			g.setFont(st.deriveFont(21f));
			for (int i = 0; i <= jyfwlen; i++) {
				int max = numlen + i * numlen;
				if (max > jyfw.length()) {
					g.drawString(jyfw.substring(i * numlen + 0, jyfw.length()),
							xbegin, i * 25 + y);
				} else {
					writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
							xend, y + i * 25, 21);
				}
			}

		} else if (jyfw.length() < 351) {

			int numlen = 29;
			int jyfwlen = jyfw.length() / numlen;
			g.setFont(st.deriveFont(18f));
			for (int i = 0; i <= jyfwlen; i++) {
				int max = numlen + i * numlen;
				if (max > jyfw.length()) {
					g.drawString(jyfw.substring(i * numlen + 0,
							jyfw.length()), xbegin, i * 21
							+ y);
				} else {
					writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
							xend, y + i * 21, 18);
				}
			}

		} else if (jyfw.length() < 700) {

			int numlen = 40;
			int jyfwlen = jyfw.length() / numlen;
			g.setFont(st.deriveFont(12f));
			for (int i = 0; i <= jyfwlen; i++) {
				int max = numlen + i * numlen;
				if (max > jyfw.length()) {
					g.drawString(jyfw.substring(i * numlen + 0,
							jyfw.length()), xbegin, i * 15
							+ y);
				} else {
					writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
							xend, y + i * 15, 12);
				}
			}

		} else if (jyfw.length() < 1100) {

			int numlen = 55;
			int jyfwlen = jyfw.length() / numlen;
			g.setFont(st.deriveFont(9f));
			for (int i = 0; i <= jyfwlen; i++) {
				int max = numlen + i * numlen;
				if (max > jyfw.length()) {
					g.drawString(jyfw.substring(i * numlen + 0,
							jyfw.length()), xbegin, i * 12
							+ y);
				} else {
					writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
							xend, y + i * 12, 9);
				}
			}
		} else {

			int numlen = 70;
			int jyfwlen = jyfw.length() / numlen;
			g.setFont(st.deriveFont(6f));
			for (int i = 0; i <= jyfwlen; i++) {
				int max = numlen + i * numlen;
				if (max > jyfw.length()) {
					g.drawString(
							jyfw.substring(i * numlen + 0, jyfw.length()),
							xbegin, i * 9 + y);
				} else {
					writeLab(g, jyfw.substring(i * numlen + 0, max), xbegin,
							xend, y + i * 9, 6);
				}
			}

		}
	}

	// 将文字逐字均匀铺满 xbegin 到 xend 之间
	public static void writeLab(Graphics2D g, String labName, int xbegin,
			int xend, int y, int fontSize) {
		// Treats each character as fontSize pixels wide and gives the leftover width to n-1 equal
		// gaps, with the last character pinned at xend-fontSize. For 16 characters at 30 over 490
		// px, the gap is (490-480)/15 ≈ 0.67. If n*fontSize exceeds the width, the gap is
		// negative; for 29 characters at 18 it is (490-522)/28 ≈ -1.14. With one character the gap
		// divides by zero but is never used, and an empty string draws nothing.
		int allsize = xend - xbegin;
		float size = allsize - labName.length() * fontSize;
		float bk = size / (labName.length() - 1);
		for (int i = 0; i < labName.length(); i++) {
			if (i == 0) {

				g.drawString(labName.substring(i, i + 1), xbegin, y);
			} else if (i == labName.length() - 1) {

				g.drawString(labName.substring(i, i + 1), xend - fontSize, y);
			} else {
				g.drawString(labName.substring(i, i + 1), i * fontSize + xbegin
						+ i * bk, y);
			}
		}

	}

}
