/*
 * Draws text fields onto a caller's Graphics2D, either wrapped over several lines or spread evenly
 * across a fixed horizontal span. Text is measured by a weighted length in which ASCII digits,
 * ASCII letters and the characters ( ) ; , count as half a unit, rounded up in total, and every
 * other character counts as one. The wrapping writers use that length to pick a font size and a
 * units-per-line width, split the text with getLineWord, and draw each line lower by a fixed
 * pitch. Every wrapping writer replaces the Graphics2D font and leaves it set; the spreading
 * writers draw with whatever font is already set.
 */
package com.business.template.image.fj.xm;

import java.awt.Font;
import java.awt.Graphics2D;

import org.apache.commons.lang.StringUtils;

public class TemplateImageUtil {

	/**
	 * 
	 * @Title: getStringNumAndWordCount
	 * @Description:获取数字、字母及( ) ; ,的总个数
	 * @param text
	 * @return int
	 * @throws
	 */
	public static int getStringNumAndWordCount(String text) {
		// Only ASCII ranges are tested, so full-width digits or letters count as ordinary one-unit
		// characters; a null text throws NullPointerException.
		char c;
		int zml = 0;
		for (int i = 0; i < text.length(); i++) {
			c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				zml++;
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				zml++;
			} else if (c == '(' || c == ')' || c == ';' || c == ',') {
				zml++;
			}
		}
		return zml;
	}

	/**
	 * 
	 * @Title: getValue
	 * @Description: 值处理
	 * @param value
	 * @return String
	 * @throws
	 */
	public static String getValue(String value) {
		String result;
		// StringUtils.isEmpty is true for null or "", which both become a single space;
		// whitespace-only input is returned unchanged because nothing is trimmed.
		if (StringUtils.isEmpty(value)) {
			result = " ";
		} else {
			result = value;
		}
		return result;
	}

	/**
	 * 
	 * @Title: writeMc
	 * @Description: 企业名称
	 * @param g
	 * @param mc
	 * @param st
	 * @param xbegin
	 * @param y
	 *            void
	 * @throws
	 */
	public static void writeMc(Graphics2D g, String mc, Font st, int xbegin,
			int y) {
		int xcenter = xbegin + 490;
		String qymc = mc;
		String[] modules = null;
		int tempi = 0;
		int zmLength = getStringNumAndWordCount(mc);
		// Weighted length is the other characters plus half the counted ones, rounded up;
		// "ABC有限公司" has 7 chars, 3 counted, giving 7 - 3 + 1 + 1 = 6.
		int length = mc.length() - zmLength + zmLength / 2 + zmLength % 2;
		// This tier tests the raw char count, not the weighted length, and uses the same 30pt
		// font as the next tier.
		if (qymc.length() < 17) {
			g.setFont(st.deriveFont(30f));
			g.drawString(qymc, xbegin, y);
		} else if (length <= 32) {
			g.setFont(st.deriveFont(30f));
			// Lines are drawn 30 px apart, starting at y.
			modules = getLineWord(mc, 15);
			for (String lineValue : modules) {
				// Empty or null slots from getLineWord still advance tempi, so that row position
				// is skipped rather than reused.
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 30 + y);
				tempi++;
			}
		} else if (length <= 46) {
			g.setFont(st.deriveFont(21f));
			modules = getLineWord(mc, 22);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 25 + y);
				tempi++;
			}
		} else if (length <= 69) {
			g.setFont(st.deriveFont(21f));
			modules = getLineWord(mc, 22);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				// The -15 lifts this longer block upward relative to the 46-unit tier, which uses
				// the same font and pitch.
				g.drawString(lineValue, xbegin, tempi * 25 + y - 15);
				tempi++;
			}
		} else {
			// The longest names use 16pt at a 20 px pitch with 29 units per line.
			g.setFont(st.deriveFont(16f));
			modules = getLineWord(mc, 29);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 20 + y - 15);
				tempi++;
			}
		}
	}

	/**
	 * 
	 * @Title: writeDz
	 * @Description: 地址
	 * @param g
	 * @param dz
	 * @param st
	 * @param xbegin
	 * @param y
	 *            void
	 * @throws
	 */
	public static void writeDz(Graphics2D g, String dz, Font st, int xbegin,
			int y) {
		String jycString = dz;
		String[] modules = null;
		int tempi = 0;
		int zmLength = getStringNumAndWordCount(dz);
		int length = dz.length() - zmLength + zmLength / 2 + zmLength % 2;
		// Unlike writeMc, the single-line tier here tests the weighted length.
		if (length < 17) {
			g.setFont(st.deriveFont(30f));
			g.drawString(jycString, xbegin, y);
		} else if (length <= 32) {
			g.setFont(st.deriveFont(30f));
			modules = getLineWord(dz, 15);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 30 + y);
				tempi++;
			}
		} else if (length <= 46) {
			g.setFont(st.deriveFont(21f));
			modules = getLineWord(dz, 22);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 25 + y);
				tempi++;
			}
		} else if (length <= 69) {
			g.setFont(st.deriveFont(21f));
			modules = getLineWord(dz, 22);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 25 + y - 15);
				tempi++;
			}
		} else {
			g.setFont(st.deriveFont(16f));
			modules = getLineWord(dz, 29);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 20 + y - 15);
				tempi++;
			}
		}

	}

	/**
	 * 
	 * @Title: getLineWord
	 * @Description: 按每行字数拆分文本
	 * @param text
	 * @param wordCount
	 * @return String[]
	 * @throws
	 */
	public static String[] getLineWord(String text, int wordCount) {
		int countAdd = 0;
		int lineNum = 0;// 行数
		int zml = 0;// 单独循环记录英文单词长度
		int subLength = 0;// 剩余字符个数
		String lineValue = "";// 一行内容
		String[] lines = null;
		// 获取真正长度
		int zmLength = getStringNumAndWordCount(text);
		// Empty text gives length 0, a zero-length array and no loop passes, so an empty array is
		// returned.
		int length = text.length() - zmLength + zmLength / 2 + zmLength % 2;

		// 设置模块最大行数
		if (length % wordCount != 0) {
			countAdd = 1;
		}
		// Array size is the weighted length divided by wordCount, rounded up; 16 units at 15 per
		// line gives 2 slots.
		int lineCount = length / wordCount + countAdd;
		lines = new String[lineCount];

		char c;
		int i = 0;

		while (i < text.length()) {
			c = text.charAt(i);
			if (c >= '0' && c <= '9') {
				zml = zml + 1;
			} else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				zml = zml + 1;
			} else if (c == '(' || c == ')' || c == ';' || c == ',') {
				zml = zml + 1;
			} else {
				subLength = subLength + 1;
			}
			// Half units are rounded up per line: 3 counted and 2 other characters give 1 + 2 + 1
			// = 4.
			int lineLength = zml / 2 + subLength + zml % 2;
			lineValue = lineValue + String.valueOf(c);

			// A line is cut only after it exceeds wordCount, so the character that crosses the
			// limit stays on that line; with wordCount 15, sixteen one-unit characters make one
			// line of 16.
			if (lineLength > wordCount) {
				lines[lineNum] = lineValue;
				lineNum++;
				lineValue = "";
				zml = 0;
				subLength = 0;

			}
			i++;

			// The remainder is stored when the text ends, and may be "" if the last character just
			// closed a line; for the 16-character case above, slot 1 gets "".
			if (i == text.length()) {
				lines[lineNum] = lineValue;
				lineNum++;

				lineValue = "";
				zml = 0;
				subLength = 0;

			}
		}
		return lines;

	}

	/**
	 * 
	 * @Title: writeJyfw
	 * @Description: 经营范围
	 * @param g
	 * @param jyfw
	 * @param st
	 * @param xbegin
	 * @param y
	 *            void
	 * @throws
	 */
	public static void writeJyfw(Graphics2D g, String jyfw, Font st,
			int xbegin, int y) {
		String[] modules = null;
		int tempi = 0;
		// 数字、字母个数
		int zmLength = getStringNumAndWordCount(jyfw);
		// 经营范围长度
		int length = jyfw.length() - zmLength + zmLength / 2 + zmLength % 2;
		int xcenter = xbegin + 490;
		// The first two tiers compare the weighted length; the later tiers compare the raw
		// character count.
		if (length < 100) {
			g.setFont(st.deriveFont(30f));
			modules = getLineWord(jyfw, 15);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 30 + y);
				tempi++;
			}

		} else if (length < 200) {
			g.setFont(st.deriveFont(21f));
			modules = getLineWord(jyfw, 22);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 25 + y);
				tempi++;
			}

		} else if (jyfw.length() < 351) {
			int numlen = 29;
			int rowCount = jyfw.length() / numlen;
			g.setFont(st.deriveFont(18f));
			// Lines of 28 units at 18pt, 21 px apart.
			modules = getLineWord(jyfw, 28);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 21 + y);
				tempi++;
			}

		} else if (jyfw.length() < 700) {
			g.setFont(st.deriveFont(12f));
			// Lines of 39 units at 12pt, 15 px apart.
			modules = getLineWord(jyfw, 39);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 15 + y);
				tempi++;
			}
		} else if (jyfw.length() < 1100) {
			int numlen = 55;
			int rowCount = jyfw.length() / numlen;
			g.setFont(st.deriveFont(9f));
			// Lines of 54 units at 9pt, 12 px apart.
			modules = getLineWord(jyfw, 54);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 12 + y);
				tempi++;
			}

		} else {
			// Anything of 1100 characters or more is drawn at 6pt with 69 units per line and a 9
			// px pitch.
			g.setFont(st.deriveFont(6f));
			modules = getLineWord(jyfw, 69);
			for (String lineValue : modules) {
				if (StringUtils.isEmpty(lineValue)) {
					tempi++;
					continue;
				}
				g.drawString(lineValue, xbegin, tempi * 9 + y);
				tempi++;
			}

		}
	}

	/**
	 * 
	 * @Title: writeLab
	 * @Description: 标签文字按宽度分散绘制
	 * @param g
	 * @param labName
	 * @param xbegin
	 * @param xend
	 * @param y
	 * @param fontSize
	 *            void
	 * @throws
	 */
	public static void writeLab(Graphics2D g, String labName, int xbegin,
			int xend, int y, int fontSize) {
		// Every character is treated as a fontSize-wide cell; the space left after n cells is
		// split into n-1 equal gaps. With xbegin 0, xend 100, fontSize 20 and four one-unit
		// characters, bk = 20 / 3 ≈ 6.67 and characters land at 0, 26.67, 53.33 and 80.
		int allsize = xend - xbegin;
		float size = allsize - labName.length() * fontSize;
		// With one character this float division by zero gives Infinity or NaN, but only the i ==
		// 0 branch then runs, so bk is not used. An empty label skips the loop.
		float bk = size / (labName.length() - 1);

		for (int i = 0; i < labName.length(); i++) {
			if (i == 0) {
				char c = labName.charAt(i);
				// ASCII digits, letters and parentheses (not ; or ,) are shifted right by fontSize
				// / 4, integer-divided, so 30 gives 7, to sit nearer the middle of a full-width
				// cell.
				if (c >= '0' && c <= '9' || (c >= 'a' && c <= 'z')
						|| (c >= 'A' && c <= 'Z') || c == '(' || c == ')') {
					g.drawString(labName.substring(i, i + 1),
							fontSize / 4 + xbegin, y);

				} else {

					g.drawString(labName.substring(i, i + 1), xbegin, y);

				}

			} else if (i == labName.length() - 1) {
				char c = labName.charAt(i);
				if (c >= '0' && c <= '9' || (c >= 'a' && c <= 'z')
						|| (c >= 'A' && c <= 'Z') || c == '(' || c == ')') {
					// The last character is right-aligned so its cell ends at xend.
					g.drawString(labName.substring(i, i + 1), fontSize / 4
							+ xend - fontSize, y);

				} else {

					g.drawString(labName.substring(i, i + 1), xend - fontSize,
							y);

				}

			} else {
				char c = labName.charAt(i);
				if (c >= '0' && c <= '9' || (c >= 'a' && c <= 'z')
						|| (c >= 'A' && c <= 'Z') || c == '(' || c == ')') {

					// Middle characters sit at xbegin plus i cells and i gaps.
					g.drawString(labName.substring(i, i + 1), i * fontSize
							+ xbegin + i * bk + fontSize / 4, y);
				} else {
					g.drawString(labName.substring(i, i + 1), i * fontSize
							+ xbegin + i * bk, y);

				}
			}
		}
	}

	/**
	 * Same placement as writeLab: first character at xbegin, last ending at xend, the rest evenly
	 * spaced, with the same fontSize / 4 shift for ASCII digits, letters and parentheses.
	 */
	public static void writeLabWord(Graphics2D g, String labName, int xbegin,
			int xend, int y, int fontSize) {
		int allsize = xend - xbegin;
		float size = allsize - labName.length() * fontSize;
		float bk = size / (labName.length() - 1);

		for (int i = 0; i < labName.length(); i++) {
			if (i == 0) {
				char c = labName.charAt(i);
				if (c >= '0' && c <= '9' || (c >= 'a' && c <= 'z')
						|| (c >= 'A' && c <= 'Z') || c == '(' || c == ')') {
					g.drawString(labName.substring(i, i + 1),
							fontSize / 4 + xbegin, y);

				} else {

					g.drawString(labName.substring(i, i + 1), xbegin, y);

				}

			} else if (i == labName.length() - 1) {
				char c = labName.charAt(i);
				if (c >= '0' && c <= '9' || (c >= 'a' && c <= 'z')
						|| (c >= 'A' && c <= 'Z') || c == '(' || c == ')') {
					g.drawString(labName.substring(i, i + 1), fontSize / 4
							+ xend - fontSize, y);

				} else {

					g.drawString(labName.substring(i, i + 1), xend - fontSize,
							y);

				}

			} else {
				char c = labName.charAt(i);
				if (c >= '0' && c <= '9' || (c >= 'a' && c <= 'z')
						|| (c >= 'A' && c <= 'Z') || c == '(' || c == ')') {

					g.drawString(labName.substring(i, i + 1), i * fontSize
							+ xbegin + i * bk + fontSize / 4, y);
				} else {
					g.drawString(labName.substring(i, i + 1), i * fontSize
							+ xbegin + i * bk, y);

				}
			}
		}
	}
}
