/*
 * Draws a seal onto a caller's Graphics2D and writes wrapped text onto an image. Drwchap moves to
 * the given centre, fills and outlines a five-point star from getPentaclePoints and draws a thick
 * circle. It then centres the name below the star and spreads the firm name around the inside of
 * the circle, undoing each transform before returning, while colour and font stay set to the
 * seal's. DrwJyfw picks a font size and line length from the text length and draws lines at fixed
 * offsets from the image bottom.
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

public class DrwChapter {

    /**
     * Distance below the seal centre, in pixels, at which the name's vertical middle sits; Java2D
     * y grows downward.
     */
    private int nameOffset = 90;
    private int width = 300;
    private int height = 300;
    private float radius = 60;//星形半径
    private float firmAngle = 120;//企业名称两端之间留空的角度
    private Color colors = Color.RED;//印章颜色
    private Font nameFont = new Font("宋体", Font.PLAIN, 33);//人名字体
    private float firmScale = 1f;//企业名称缩放比
    private float borderWidth = 10f;//圆形边框厚度
    private float signBorderWidth = 5f;//星形边框厚度

    public void Drwchap(Graphics2D g2d, String firm, String name, int wid, int hei,Font fiFont) {
    	// 印章企业名称
	    Font font = null;
	    if(firm.length()>10) {  //以10为界，公司名称转小一号
	    	font = fiFont.deriveFont(Font.BOLD).deriveFont(36f);
	    }else {
	    	font = fiFont.deriveFont(Font.BOLD).deriveFont(48f);
	    }
    	
        // Every later coordinate is relative to the seal centre (wid, hei); the translation is
        // undone before the method returns.
        g2d.translate(wid, hei);
        Stroke stroke = g2d.getStroke();
        Polygon polygon = getPentaclePoints(radius);

        if(colors != null){
            g2d.setColor(colors);
            g2d.fill(polygon);
        }
        g2d.setStroke(new BasicStroke(signBorderWidth));
        g2d.setColor(colors);
        g2d.draw(polygon);

        g2d.setColor(colors);
        g2d.setStroke(new BasicStroke(borderWidth));
        g2d.drawOval(-width/2, -height/2, width, height);
        g2d.setStroke(stroke);// 恢复

        //印章上的人名姓
        g2d.setFont(nameFont);
        g2d.setColor(colors);

        FontMetrics fm = g2d.getFontMetrics();
        int w = fm.stringWidth(name);
        int h = fm.getHeight();
        // Adding ascent minus half the line height to nameOffset places the baseline so the text
        // is roughly centred on nameOffset.
        int y = fm.getAscent() - h/2;
        g2d.drawString(name, -w/2, nameOffset + y);

        g2d.setFont(font);
        g2d.setColor(colors);

        fm = g2d.getFontMetrics();
        h = fm.getHeight();//字高
        int count = firm.length();//字个数
        int r = width/2;//半径(到文字上边沿)
        // For a 12-character firm: (360 - 120) / 11 ≈ 21.8 degrees between characters, starting at
        // 150 degrees and ending at 390, i.e. 30; since 90 degrees points straight down, the text
        // runs clockwise from lower left over the top to lower right, leaving a 120-degree gap at
        // the bottom for the name.
        float angle = (360f-firmAngle)/(count - 1);//字间隔
        float start = 90f + firmAngle/2;// 开始的位置
        //旋转90度
        double vr = Math.toRadians(90);

        char[] chars = firm.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            int cw = fm.charWidth(c);
            //字的角度
            float charAngle = start + i * angle;
            //计算弧度
            double radians = Math.toRadians(charAngle);

            //旋转
            g2d.rotate(radians);
            //位移
            float x = r - h;
            // Each character is moved out r - h from the centre, one text height inside the
            // circle; with r = 150 its baseline sits at 150 - h.
            g2d.translate(x, 0);
            //文字旋转度和缩放度
            g2d.rotate(vr);
            g2d.scale(firmScale, 1f);

            //写字
            g2d.drawString(String.valueOf(c), -cw/2, 0);

            //恢复 缩放
            g2d.scale(1f/firmScale, 1f);

            //恢复 逆向文字角度和位移
            g2d.rotate(-vr);
            // Undoing scale, rotation, translation and rotation in reverse order returns to the
            // centred frame, so the next character's angle is again measured from the seal centre.
            g2d.translate(-x, 0);
            //逆向旋转
            g2d.rotate(-radians);
        }
        g2d.translate(-wid, -hei);
    }

    //五角星
    private Polygon getPentaclePoints(float radius) {
        if(radius<=0){
            return null;
        }
        // With radius 60 the inner vertices lie about 22.9 pixels out, truncated to 22 by the int
        // casts.
        float lradius = radius * 0.381966f; // 较短半径
        double halfpi = Math.PI / 180;
        Point[] points = new Point[10];
        for (int i = 0; i < points.length; i++) {
            // Odd indices are outer tips and even ones inner vertices, every 36 degrees; i = 5
            // gives (0, -60), the tip straight up, and i = 0 gives (0, 22) below the centre.
            if (0 != i % 2) {
                points[i] = new Point((int) (Math.sin(36 * halfpi * i) * radius), (int) (Math.cos(36 * halfpi * i) * radius));
            } else {
                points[i] = new Point((int) (Math.sin(36 * halfpi * i) * lradius), (int) (Math.cos(36 * halfpi * i) * lradius));
            }
        }
        Polygon polygon = new Polygon();
        for (Point p : points) {
            polygon.addPoint(p.x,p.y);
        }
        return polygon;
    }

    public void DrwJyfw(Graphics2D g,String jyfw,BufferedImage img){
        g.setFont(new Font("宋体", 4, 16));
        // Under 18 characters the text fits the first line whole; each longer band shrinks the
        // font and widens the later lines.
        if(jyfw.length()<18){
        	g.drawString(jyfw, 230, img.getHeight()-290);
        }else if(18<=jyfw.length() && jyfw.length()<182){
        	g.drawString(jyfw.substring(0,18), 230, img.getHeight()-290);
            // With 70 characters: 18 go on the first line and 52 remain, so lv = 2; characters 18
            // to 44 draw at height - 269 and 44 to 70 at height - 244.
            int leng = jyfw.length()-18;               //首行之后剩余字数，每行26字
            int lv=0;                   //行数
            if(leng%26>0){
                lv=leng/26+1;
            }else{
                lv=leng/26;
            }
            for(int j=1;j<=lv;j++){
                int i=(j-1)*26+18;                    //开始截取字符串下标
                int k=0;
                if(j<lv){
                	k=j*26+18;              //结束截取字符串下标
                }else{
                	k=jyfw.length();
                }
                int n=294-j*25;                  //第j行距图片底部的距离
                g.drawString(jyfw.substring(i, k), 110, img.getHeight()-n);
            }
        }else if(182<=jyfw.length() && jyfw.length()<231){
        	g.setFont(new Font("宋体", 4, 14));
        	g.drawString(jyfw.substring(0,21), 230, img.getHeight()-290);
            int leng = jyfw.length()-21;               //首行之后剩余字数，每行30字
            int lv=0;                   //行数
            if(leng%30>0){
                lv=leng/30+1;
            }else{
                lv=leng/30;
            }
            for(int j=1;j<=lv;j++){
                int i=(j-1)*30+21;                    //开始截取字符串下标
                int k=0;
                if(j<lv){
                	k=j*30+21;              //结束截取字符串下标
                }else{
                	k=jyfw.length();
                }
                int n=294-j*22;                  //第j行距图片底部的距离
                g.drawString(jyfw.substring(i, k), 110, img.getHeight()-n);
            }
        }else if(231<=jyfw.length() && jyfw.length()<310){
        	g.setFont(new Font("宋体", 4, 12));
        	g.drawString(jyfw.substring(0,24), 230, img.getHeight()-290);
            int leng = jyfw.length()-24;               //首行之后剩余字数，每行36字
            int lv=0;                   //行数
            if(leng%(36)>0){
                lv=leng/36+1;
            }else{
                lv=leng/36;
            }
            for(int j=1;j<=lv;j++){
                int i=(j-1)*36+24;                    //开始截取字符串下标
                int k=0;
                if(j<lv){
                	k=j*36+24;              //结束截取字符串下标
                }else{
                	k=jyfw.length();
                }
                int n=294-j*20;                  //第j行距图片底部的距离
                g.drawString(jyfw.substring(i, k), 110, img.getHeight()-n);
            }
            }else{
            g.setFont(new Font("宋体", 4, 10));
        	g.drawString(jyfw.substring(0,30), 230, img.getHeight()-290);
            int leng = jyfw.length()-30;               //首行之后剩余字数，每行43字
            int lv=0;                   //行数
            if(leng%(43)>0){
                lv=leng/43+1;
            }else{
                lv=leng/43;
            }
            for(int j=1;j<=lv;j++){
                int i=(j-1)*43+30;                    //开始截取字符串下标
                int k=0;
                if(j<lv){
                	k=j*43+30;              //结束截取字符串下标
                }else{
                	k=jyfw.length();
                }
                int n=294-j*18;                  //第j行距图片底部的距离
                g.drawString(jyfw.substring(i, k), 110, img.getHeight()-n);
            }
        }
    }

}
