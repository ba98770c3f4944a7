/*
 * Draws round seal stamps onto a Graphics2D: a filled five-pointed star at the centre, an outer
 * ring, a centred name line below the star, and a string set one character at a time around the
 * ring. The three seal methods read the instance fields as their settings. DrwchapZj and
 * DrwchapDJZ overwrite those fields, so a later Drwchap call on the same instance draws with the
 * changed size, color and scale. DrwJyfw is separate: it wraps one long text into fixed-length
 * lines at fixed offsets above the image's bottom edge.
 */
package com.business.template.image;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Stroke;
import java.awt.image.BufferedImage;

public class DrwChapter2 {

	// 环内文字的纵向偏移
	private int nameOffset = 90;
	// 外环直径
	private int width = 150;
	// 外环高度
	private int height = 150;
	// 五角星半径
	private float radius = 30;
	// 文字的旋转角度
	private float firmAngle = 100;
	// 环的颜色
	private Color colors = Color.RED;
	// 环内文字字体
	private Font nameFont = new Font("宋体", Font.PLAIN, 15);
	// 环形字体
	private Font firmFont = new Font("宋体", Font.PLAIN, 22);
	// 环形字体缩放比例(1.0~0.2)
	private float firmScale = 1.0f;
	// 外环边框宽度
	private float borderWidth = 3f;
	// 五角星边框宽度
	private float signBorderWidth = 3f;
	
	/**
	 * Translates the origin back by (wid, hei) on return, as the other two seal methods do.
	 */
	public void Drwchap(Graphics2D g2d, String firm, String name, int wid, int hei, Font font) {
		// 移动坐标系到（x, y）
		g2d.translate(wid, hei);
		// The caller's stroke is kept so it can be put back once the star and ring are drawn; the
		// text is then drawn with it and the caller gets it back unchanged.
		Stroke stroke = g2d.getStroke();
		// 获取五角星的路径
		Polygon polygon = getPentaclePoints(radius);
		if (colors != null) {
			g2d.setColor(colors);
			// The star is filled first and then outlined with signBorderWidth, so its edges keep a
			// solid thickness.
			g2d.fill(polygon);
		}
		g2d.setStroke(new BasicStroke(signBorderWidth));
		g2d.setColor(colors);
		g2d.draw(polygon);
		
		// 画外环边线
		g2d.setColor(colors);
		g2d.setStroke(new BasicStroke(borderWidth));
		// The bounding box is centred on the translated origin; with width 150 it spans -75 to 75
		// on each axis.
		g2d.drawOval(-width / 2, -height / 2, width, height);
		
		g2d.setStroke(stroke);
		
		// 写环内文字
		g2d.setFont(nameFont);
		g2d.setColor(colors);
		FontMetrics fm = g2d.getFontMetrics();
		int w = fm.stringWidth(name);
		int h = fm.getHeight();
		// Shifting the baseline by ascent minus half the line height centres the text vertically
		// on nameOffset; with ascent 13 and height 17, y = 13 - 8 = 5, giving a baseline at 95.
		int y = fm.getAscent() - h / 2;
		// 下面字的位置由 nameOffset 控制
		g2d.drawString(name, (-w / 2), nameOffset + y);
		
		int count = firm.length();
		g2d.setFont(new Font("仿宋", Font.BOLD, 28));
		g2d.setColor(colors);
		fm = g2d.getFontMetrics();
		h = fm.getHeight();
		// 外环的半径
		int r = width / 2;
		// 每个字符之间的夹角
		float angle = (360 - firmAngle) / (count - 1); 
		// 字符串开始旋转的角度
		float start = 90 + firmAngle / 2;
		// 旋转90度
		double vr = Math.toRadians(90);
		char[] chars = firm.toCharArray();
	
		for (int i = 0; i < count; i++) {
			char c = chars[i];
			int cw = fm.charWidth(c);
			float degrees = start + i * angle;
			double radians = Math.toRadians(degrees);
			
			// After this rotation the x axis points outward along the character's radius. The
			// extra 90-degree turn makes the baseline tangent to the ring, with glyph tops facing
			// outward.
			g2d.rotate(radians);
			
			// The baseline sits one font height inside the ring radius, so the glyph body stays
			// within the ring.
			float x = r - h;
			// 每个字符的中心点
			g2d.translate(x, 0);
			g2d.rotate(vr);
			
			// 文字缩放
			g2d.scale(firmScale, 1.0);
			// Offsetting by half the character width centres each glyph on its radial line.
			g2d.drawString(String.valueOf(c), -cw / 2, 0);
			// The transforms are undone in reverse order, so every character starts again from the
			// ring centre.
			g2d.scale(1.0f/firmScale, 1.0);
			g2d.rotate(-vr);
			g2d.translate(-x, 0);
			g2d.rotate(-radians);
			
		}
		
		// 將原點重置，回到最初始的地方呈 
		g2d.translate(0-wid, 0-hei);
	}
	
	public void DrwchapZj(Graphics2D g2d, String firm, String name, int wid, int hei, Font font) {
		// These assignments change the shared fields for good; later Drwchap calls on this
		// instance see them too.
		firmScale=0.6f;
		width = 160;
		// 外环高度
		height = 160;
		// 五角星半径
		radius = 25;
		borderWidth = 5f;
		colors = new Color(250, 0, 0);
		// 移动坐标系到（x, y）
		g2d.translate(wid, hei);
		Stroke stroke = g2d.getStroke();
		// 获取五角星的路径
		Polygon polygon = getPentaclePoints(radius);
		if (colors != null) {
			g2d.setColor(colors);
			g2d.fill(polygon);
		}
		g2d.setStroke(new BasicStroke(signBorderWidth));
		g2d.setColor(colors);
		g2d.draw(polygon);
		
		// 画外环边线
		g2d.setColor(colors);
		g2d.setStroke(new BasicStroke(borderWidth));
		g2d.drawOval(-width / 2, -height / 2, width, height);	
		g2d.setStroke(stroke);
		
		// 	写环内文字
		g2d.setFont(nameFont);
		g2d.setColor(colors);
		FontMetrics fm = g2d.getFontMetrics();
		int w = fm.stringWidth(name);
		int h = fm.getHeight();
		int y = fm.getAscent() - h / 2;
		// 下面字的位置由 nameOffset 控制
		g2d.drawString(name, (-w / 2), nameOffset + y);
		
		int count = firm.length();
		// The font shrinks as the string grows so it still fits around the ring; for example, 15
		// characters get 32 pt.
		if(firm.length()<11){
			g2d.setFont(new Font("仿宋", Font.BOLD, 36));
		}else if(firm.length()<16){
			g2d.setFont(new Font("仿宋", Font.BOLD, 32));
		}else if(firm.length()<18){
			g2d.setFont(new Font("仿宋", Font.BOLD, 26));
		}else if(firm.length()<20){
			g2d.setFont(new Font("仿宋", Font.BOLD, 24));
		}else if(firm.length()<22){
			g2d.setFont(new Font("仿宋", Font.BOLD, 22));
		}else{
			g2d.setFont(new Font("仿宋", Font.BOLD, 18));
		}
		g2d.setColor(colors);
		fm = g2d.getFontMetrics();
		h = fm.getHeight();
		// 外环的半径
		int r = width / 2;
		// 每个字符之间的夹角
		float angle = (360 - firmAngle) / (count - 1); 
		// 字符串开始旋转的角度
		float start = 90 + firmAngle / 2;
		// 旋转90度
		double vr = Math.toRadians(90);
		char[] chars = firm.toCharArray();
	
		for (int i = 0; i < count; i++) {
			char c = chars[i];
			int cw = fm.charWidth(c);
			float degrees = start + i * angle;
			double radians = Math.toRadians(degrees);
			
			g2d.rotate(radians);
			
			// 每个字符的中心点
			float x = (r - h)+(float)(h*0.1);
			g2d.translate(x, 0);
			g2d.rotate(vr);
			
			// 文字缩放
			g2d.scale(firmScale, 1.0);
			g2d.drawString(String.valueOf(c), -cw / 2, 0);
			g2d.scale(1.0f/firmScale, 1.0);
			g2d.rotate(-vr);
			g2d.translate(-x, 0);
			g2d.rotate(-radians);
			
		}
		// 將原點重置，回到最初始的地方呈 
		g2d.translate(0-wid, 0-hei);
	}
	
	public void DrwchapDJZ(Graphics2D g2d, String firm, String name, int wid, int hei, Font font) {
		width = 260;
		// 外环高度
		height = 260;
		// 五角星半径
		radius = 55;
		borderWidth = 7f;
		colors = new Color(250, 100, 73);
		// 文字缩放
		firmScale = 0.6f;
		
		// 移动坐标系到（x, y）
		g2d.translate(wid, hei);
		Stroke stroke = g2d.getStroke();
		// 获取五角星的路径
		Polygon polygon = getPentaclePoints(radius);
		if (colors != null) {
			g2d.setColor(colors);
			g2d.fill(polygon);
		}
		g2d.setStroke(new BasicStroke(signBorderWidth));
		g2d.setColor(colors);
		g2d.draw(polygon);
		
		// 画外环边线
		g2d.setColor(colors);
		g2d.setStroke(new BasicStroke(borderWidth));
		g2d.drawOval(-width / 2, -height / 2, width, height);	
		g2d.setStroke(stroke);
		
		
		// 写环内文字
		g2d.setFont(nameFont);
		g2d.setColor(colors);
		FontMetrics fm = g2d.getFontMetrics();
		int w = fm.stringWidth(name);
		int h = fm.getHeight();
		int y = fm.getAscent() - h / 2;
		// 下面字的位置由 nameOffset 控制
		g2d.drawString(name, (-w / 2), nameOffset + y);
		
		int count = firm.length();
		if (count < 11) {
			// The chosen font is stored in firmFont and stays there after the call.
			firmFont = new Font("仿宋", Font.BOLD, 48);
		} else if (count < 14) {
			firmFont = new Font("仿宋", Font.BOLD, 42);
		} else if (count < 17) {
			firmFont = new Font("仿宋", Font.BOLD, 36);
		} else if (count < 20) {
			firmFont = new Font("仿宋", Font.BOLD, 30);
		} else {
			firmFont = new Font("仿宋", Font.BOLD, 22);
		}
		g2d.setFont(firmFont);
		g2d.setColor(colors);
		fm = g2d.getFontMetrics();
		h = fm.getHeight();
		// 外环的半径
		int r = width / 2;
		// 每个字符之间的夹角
		float angle = (360 - firmAngle) / (count - 1); 
		// 字符串开始旋转的角度
		float start = 90 + firmAngle / 2;
		// 旋转90度
		double vr = Math.toRadians(90);
		char[] chars = firm.toCharArray();
	
		for (int i = 0; i < count; i++) {
			char c = chars[i];
			int cw = fm.charWidth(c);
			float degrees = start + i * angle;
			double radians = Math.toRadians(degrees);
			
			g2d.rotate(radians);
			
			// 每个字符的中心点
			float x = (r - h)+(float)(h*0.1);
			g2d.translate(x, 0);
			g2d.rotate(vr);
			
			// 文字缩放
			g2d.scale(firmScale, 1.0);
			g2d.drawString(String.valueOf(c), -cw / 2, 0);
			g2d.scale(1.0f/firmScale, 1.0);
			g2d.rotate(-vr);
			g2d.translate(-x, 0);
			g2d.rotate(-radians);
			
		}
		
		// 將原點重置，回到最初始的地方呈 
		g2d.translate(0-wid, 0-hei);
	}
	/**
	 * @description
	 *  五角星路径
	 * @param radius 五角星的半径
	 * @return
	 */
	private Polygon getPentaclePoints(float radius) {
		// A radius of zero or below yields null instead of a polygon.
		if (radius <= 0) {
			return null;
		}
		// 内顶点半径与外顶点半径之比
		float lradius = radius * 0.381966f;

		// pi / 180
	    double halfpi = 0.017453292519943295;

	    Point[] points = new Point[10];

	    for (int i = 0; i < points.length; i++) {
	      // The ten vertices step 36 degrees apart, switching between inner and outer radius. i =
	      // 0 gives (0, lradius), an inner vertex below the centre. i = 5 gives (0, -radius), so
	      // the outer point at that index faces up on screen. Coordinates are truncated to int.
	      if (i % 2 == 1) {
	        points[i] = new Point((int) (Math.sin(36 * halfpi * i) * radius),
	            (int) (Math.cos(36 * halfpi * i) * radius));
	      } else {
	        points[i] = new Point((int) (Math.sin(36 * halfpi * i) * lradius),
	            (int) (Math.cos(36 * halfpi * i) * lradius));
	      }
	    }

	    Polygon polygon = new Polygon();

	    for (Point p : points) {
	      polygon.addPoint(p.x, p.y);
	    }

	    return polygon;
	}
	/**
	 * The first chunk is drawn at x = 230, 290 px above the bottom. Later chunks start at x = 110,
	 * and both the font size and the chunk length adjust to the text length.
	 */
	public void DrwJyfw(Graphics2D g,String jyfw,BufferedImage img){
		int n=0;
		int i=0;
		int j=0;
		int k=0;
		int lv=0;
		g.setFont(new Font("宋体", 4, 16));
		if(jyfw.length()<18){
			g.drawString(jyfw, 230,img.getHeight()-40-250);
		}else if(18<=jyfw.length()&&jyfw.length()<182){
			g.drawString(jyfw.substring(0, 18), 230,img.getHeight()-40-250);
			int leng=jyfw.length()-18;
			// This is a ceiling division. For a length of 100, leng = 82, and 82 / 26 is 3 with a
			// remainder, so lv = 4.
			if(leng%26>0){
				lv=leng/26+1;
			}else{
				lv=leng/26;
			}
			//添加行
			for(j=1;j<=lv;j++){
				// Line j covers characters (j-1)*26+18 up to j*26+18; the last line runs to the
				// end of the text.
				i=(j-1)*26+18;
				if(j<lv){
					k=j*26+18;
				}else{
					k=jyfw.length();
				}
				// Line j's baseline is at height - 294 + 25*j, so the first continuation line sits
				// 21 px below the first chunk.
				n=294-j*25;
				g.drawString(jyfw.substring(i,k), 110,img.getHeight()-n);
				
			}
		}else if(182<=jyfw.length()&&jyfw.length()<231){
			// From 182 characters on, a 14-pt font with 21- and 30-character chunks and 22-px
			// steps is used.
			g.setFont(new Font("宋体", 4, 14));
			g.drawString(jyfw.substring(0, 21), 230,img.getHeight()-40-250);
			int leng=jyfw.length()-21;
			if(leng%30>0){
				lv=leng/30+1;
			}else{
				lv=leng/30;
			}
			for(j=1;j<=lv;j++){
				i=(j-1)*30+21;
				if(j<lv){
					k=j*30+21;
				}else{
					k=jyfw.length();
				}
				n=294-j*22;
				g.drawString(jyfw.substring(i,k), 110,img.getHeight()-n);
				
			}
		}else if(231<=jyfw.length()&&jyfw.length()<310){
			g.setFont(new Font("宋体", 4, 12));
			g.drawString(jyfw.substring(0, 24), 230,img.getHeight()-40-250);
			int leng=jyfw.length()-24;
			if(leng%36>0){
				lv=leng/36+1;
			}else{
				lv=leng/36;
			}
			for(j=1;j<=lv;j++){
				i=(j-1)*36+24;
				if(j<lv){
					k=j*36+24;
				}else{
					k=jyfw.length();
				}
				n=294-j*20;
				g.drawString(jyfw.substring(i,k), 110,img.getHeight()-n);
				
			}
		}else{
			// At 310 characters or more, the smallest font is used with 30- and 43-character
			// chunks and 18-px line steps.
			g.setFont(new Font("宋体", 4, 10));
			g.drawString(jyfw.substring(0, 30), 230,img.getHeight()-40-250);
			int leng=jyfw.length()-30;
			if(leng%43>0){
				lv=leng/43+1;
			}else{
				lv=leng/43;
			}
			for(j=1;j<=lv;j++){
				i=(j-1)*43+30;
				int i1;
				if(j<lv){
					i1=j*43+30;
				}else{
					i1=jyfw.length();
				}
				n=294-j*18;
				g.drawString(jyfw.substring(i, i1), 110,img.getHeight()-n);
			}
		}
	}
}
