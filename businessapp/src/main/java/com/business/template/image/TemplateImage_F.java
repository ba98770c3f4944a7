/*
 * Renders a filled-in certificate image. It loads two fonts and a background JPEG through the
 * context class loader, then draws fixed Chinese labels and the values from the map given to init
 * at fixed pixel positions. It can also overlay a Base64 image passed as ewm, and it hands the
 * graphics to DrwChapter before returning the picture as Base64 JPEG text. init must run before
 * getImageData, because the map is read without a null check. Any exception is printed and turns
 * the result into null.
 */
package com.business.template.image;

import com.business.template.SAIC_ID;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URL;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.lang.StringUtils;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class TemplateImage_F implements TemplateImage {

    @Override
    public String getStyle() {
        // Always an empty string; this template sets no style.
        return "";
    }

    /**
     * 图片高度
     */
    private int height = 0;
    /**
     * 图片高度
     */
    @Override
    public int getHeight() {
        // Stays 0 until getImageData has run; after that it holds the background image's pixel
        // height.
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 图片宽度
     */
    private int width = 0;

    @Override
    public int getWidth() {
        // Stays 0 until getImageData has run; after that it holds the background image's pixel
        // width.
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }


    /**
     * 登记机关ID与属性Value的对应关系。
     *
     * 最后生成图片的时候需要根据对应关系设置值
     */
    private Map<String, String> idAndValueMap;

    /**
     * 二维码BASE64
     */
    private String ewm;

    @Override
    public void init(Map<String, String> idAndValueMap) {
        this.idAndValueMap = idAndValueMap;
        // Clearing ewm keeps an image from an earlier init call from being drawn again; with null,
        // getImageData skips the overlay.
        this.ewm = null;
    }

    @Override
    public void init(Map<String, String> idAndValueMap, String ewm) {
        this.idAndValueMap = idAndValueMap;
        this.ewm = ewm;
    }



    /**
     * 根据对应关系生成指定词条的图片数据， 图片词条调用。
     * 示例中为一个简单的演示函数，其中包含字体的导入，使用和基本的图片操作。
     */
    @Override
    public String getImageData() {
        System.out.println("总局Image-F");
    	try {
            /*------------------第一步--从TemplateImageUtil中加载本地字体文件------------------*/
            URL hdFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/hdjzh.TTF");
            // The URL is turned into a File, so the resource must exist as a plain file. A missing
            // resource gives a null URL and ends in the catch.
            String hdFilePath = new File(hdFile.toURI()).getPath();
            URL stFile = Thread.currentThread().getContextClassLoader().getResource("resources/fonts/simsun.ttc");
            String stFilePath = new File(stFile.toURI()).getPath();
            Font hd = TemplateImageUtil.loadFont(hdFilePath);
            Font st = TemplateImageUtil.loadFont(stFilePath);
            Map<String, String> companyInfos = idAndValueMap;
            /*------------------第二步--准备背景数据------------------*/
            URL dataFile = Thread.currentThread().getContextClassLoader().getResource("resources/imag/kb.jpg");
            String backgroundpict = new File(dataFile.toURI()).getPath();

            /*------------------第三步--生成图片---------------------*/
            BufferedImage img = ImageIO.read(new File(backgroundpict));
            Graphics2D g = img.createGraphics();
            // Each render overwrites height and width with the background's size, so the getters
            // report the size of the returned image.
            height = img.getHeight();
            width = img.getWidth();
            g.setColor(Color.BLACK);

            // The layout depends on whether SAIC_SWDJZH has a value. With a value, three label and
            // value rows are drawn at y 1080, 1150 and 1220. Without one, only the 注 册 号 row is
            // drawn, moved to y 1175.
            if (StringUtils.isNotEmpty(companyInfos.get(SAIC_ID.SAIC_SWDJZH)))
            {
                g.setFont(hd.deriveFont(69f));
                g.drawString("注 册 号",1288,1080);
                g.drawString("组织机构代码证号",1013,1150);
                g.drawString("税务登记证号",1150,1220);

                g.setFont(st.deriveFont(60f));
                g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)),1600,1080);
                g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZZJGDM)),1600,1150);
                String swdjzh = companyInfos.get(SAIC_ID.SAIC_SWDJZH);
                // A value containing 国税 is split on single spaces. If that gives more than two
                // parts, each part with 国税 goes at y 1195 and each with 地税 at y 1245, at size 48.
                // Parts with neither are not drawn. For example, "国税A 地税B C" gives three parts,
                // and C is dropped. Two or fewer parts are drawn whole at y 1220. Repeated spaces
                // produce empty parts, and these still count toward the length.
                if(swdjzh.indexOf("国税")!=-1)
                {
                	String[] swdjzStrings = swdjzh.split(" ");
                	for(int i=0;i<swdjzStrings.length;i++){
                        System.out.println("===="+swdjzStrings[i]+"====");
                	  }
                	if(swdjzStrings.length>2)
    				{
                		g.setFont(st.deriveFont(48f));
                		for(int i=0;i<swdjzStrings.length;i++){
                            System.out.println("===="+swdjzStrings[i]+"====");
                        	if(swdjzStrings[i].indexOf("国税")!=-1){
                        		 g.drawString(swdjzStrings[i].trim(),1600,1195);
                        	}
                        	if(swdjzStrings[i].indexOf("地税")!=-1){
                        		g.drawString(swdjzStrings[i].trim(),1600,1245);
                        	}

                        }

    				}
    				else {
    					g.drawString(swdjzh,1600,1220);
    				}
                }
                else {
                    g.drawString(swdjzh,1600,1220);
                }
                g.setColor(Color.BLACK);
            }
            else {
                g.setFont(hd.deriveFont(69f));
                g.drawString("注 册 号",1288,1175);

                g.setFont(st.deriveFont(60f));
                g.drawString(StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_ZCH)),1600,1175);
            }

            // The 编  号 line sits near the top left at (300, 600) and (450, 600) in size 36. It is
            // drawn only when SAIC_BH is non-empty.
            String bh = companyInfos.get(SAIC_ID.SAIC_BH); //营业执照编号信息
            if(StringUtils.isNotEmpty(bh)){
            	 g.setFont(hd.deriveFont(36f));
                 g.drawString("编  号",300,600);

                 g.setFont(st.deriveFont(36f));
                 g.drawString(companyInfos.get(SAIC_ID.SAIC_BH),450,600);

            }
            String s = companyInfos.get(SAIC_ID.SAIC_ZCH);  String s2=companyInfos.get(SAIC_ID.SAIC_BH);
	        // The name is used without getValue, so a null ends in the catch.
	        String mcValue=companyInfos.get(SAIC_ID.SAIC_MC);
	        String lxValue=StringUtils.defaultString(companyInfos.get(SAIC_ID.SAIC_LX));
	        String jycxValue= TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYCS));
	        String jyzValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYZ));
	        String zcxsValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_ZCXS));
	        String zcrqValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_KYRQ));
	        String jyfwValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_JYFW));

	        String ewmValue=ewm;
	        String djjgfwValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJJG));
	        String djrqValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_DJRQ)); //登记日期
	        String gswzValue=TemplateImageUtil.getValue(companyInfos.get(SAIC_ID.SAIC_GSWZ));

            g.setColor(Color.BLACK);
            g.setFont(hd.deriveFont(81f));
            String mc ="名称";
            // Seven labels are placed at y 1350 to 2310, 160 pixels apart, each with the same 450
            // and 930 arguments and size 81. The matching values below start at x 1020 on the same
            // rows.
            TemplateImageUtil.writeLab(g,mc,450,930,1350,81);
            String lx ="类型";
            TemplateImageUtil.writeLab(g,lx,450,930,1510,81);
            String jyz ="经营场所";
            TemplateImageUtil.writeLab(g,jyz,450,930,1670,81);
            String zcxs ="经营者";
            TemplateImageUtil.writeLab(g,zcxs,450,930,1830,81);
            String jycs ="组成形式";
            TemplateImageUtil.writeLab(g,jycs,450,930,1990,81);
            String kyrq ="开业日期";
            TemplateImageUtil.writeLab(g,kyrq,450,930,2150,81);
            String jyfwlab ="经营范围";
            TemplateImageUtil.writeLab(g,jyfwlab,450,930,2310,81);
            String qymc=mcValue;
            // Names under 17 characters go on one line at y 1350. Longer ones are cut into
            // 16-character pieces at y 1340 plus 60 per line. For a 40-character name, jycslen is
            // 2, so pieces 0–16, 16–32 and 32–40 go at y 1340, 1400 and 1460.
            if(qymc.length()<17){
            	g.drawString(qymc,1020,1350);
            }else{
            	int numlen=16;
                      int jycslen = qymc.length()/numlen;

                      for(int i=0;i<=jycslen;i++){
                      int max=numlen+i*numlen;

                      if(max>qymc.length()){
                          g.drawString(qymc.substring(i*numlen+0, qymc.length()),1020, (i)*(60)+1340);
                  	   }else{
                  		 g.drawString(qymc.substring(i*numlen+0, max),1020, (i)*(60)+1340);
                  	   }
                      }
          	 }

            g.drawString(lxValue,1020,1510);
            String jycString=jycxValue;
            //如果地址超过16个字符串，需要换行输出
            if(jycString.length()>16&&jycString.length()<24){
            	g.setFont(st.deriveFont(42f));
            	g.drawString(jycString,1020,1670);
           	 }else{
           	if(jycString.length()<32){
                     int numlen=16;
                     int jycslen = jycString.length()/numlen;
                       for(int i=0;i<=jycslen;i++){
                       int max=numlen+i*numlen;
                       if(max>jycString.length()){
                           g.drawString(jycString.substring(i*numlen+0, jycString.length()),1020, (i)*(60)+1660);
                   	   }else{
                   	     g.drawString(jycString.substring(i*numlen+0, max),1020, (i)*(60)+1660);
                   	   }
                       }
                }else{
                	       int numlen=23;
                           int jycslen = jycString.length()/numlen;
                           g.setFont(st.deriveFont(42f));
                           for(int i=0;i<=jycslen;i++){
                           int max=numlen+i*numlen;
                           if(max>jycString.length()){
                               g.drawString(jycString.substring(i*numlen+0, jycString.length()),1020, (i)*(50)+1660);
                       	   }else{
                       		 g.drawString(jycString.substring(i*numlen+0, max),1020, (i)*(50)+1660);
                       	   }
                           }
                }
           	 }

            g.setFont(st.deriveFont(60f));
            g.drawString(jyzValue,1020,1830);
            g.drawString(zcxsValue,1020,1990);
            g.drawString(zcrqValue,1020,2150);
            String   jyfw=jyfwValue;
            // Text over 100 characters switches to 23 characters per line at size 42 with a
            // 50-pixel step. For 120 characters, jyfwlen is 5, giving six lines from y 2310 to
            // 2560, with 5 characters on the last. Shorter text uses 16 characters per line at
            // size 60 with a 60-pixel step.
            if(jyfw.length()>100){
            	 int numlen=23;
    		      int jyfwlen = jyfw.length()/numlen;

    		      g.setFont(st.deriveFont(42f));
    		        for(int i=0;i<=jyfwlen;i++){
    		            int max=numlen+i*numlen;
    		            if(max>jyfw.length()){
    		       		    g.drawString(jyfw.substring(i*numlen+0, jyfw.length()),1020, (i)*(50)+2310);
    		       	    }else{
    		       		    g.drawString(jyfw.substring(i*numlen+0, max),1020, (i)*(50)+2310);
    		       	    };
    		        };
            }else {
            	// With exactly 16 or 32 characters, the last loop pass draws an empty substring,
            	// because max then exceeds the length at the start index.
            	int numlen=16;
   		      int jyfwlen = jyfw.length()/numlen;
   		      g.setFont(st.deriveFont(60f));
   		        for(int i=0;i<=jyfwlen;i++){
   		            int max=numlen+i*numlen;
   		            if(max>jyfw.length()){
   		       		    g.drawString(jyfw.substring(i*numlen+0, jyfw.length()),1020, (i)*(60)+2310);
   		       	    }else{
   		       	    	g.drawString(jyfw.substring(i*numlen+0, max),1020, (i)*(60)+2310);
   		       	    };
   		        };
            }

            g.setFont(st.deriveFont(60f));
            // The \s pass alone already removes carriage returns and newlines, so the date is
            // drawn as one unbroken run at (1600, 3060).
            djrqValue =  djrqValue.replaceAll("\\r", "");
            djrqValue =  djrqValue.replaceAll("\\n", "");
            djrqValue =  djrqValue.replaceAll("\\s", "");

            g.drawString(djrqValue,1600,3060);
            g.setFont(st.deriveFont(42f));
            // The SAIC_GSWZ value is drawn in size 42 near the bottom at (580, 3300).
            g.drawString(gswzValue,580,3300);


            if(StringUtils.isNotEmpty(ewmValue)){
                BASE64Decoder decoder = new BASE64Decoder();
                byte[] ewmimgb = decoder.decodeBuffer(ewmValue);
                BufferedImage imaggewm=ImageIO.read(new ByteArrayInputStream(ewmimgb));
                // 二维码按宽度450缩放
                float bs=450f/imaggewm.getWidth();
                g.drawImage(imaggewm,465,2400,(int)(imaggewm.getWidth()*bs),(int)(imaggewm.getHeight()*bs),null);
             }

            DrwChapter drwChapter=new DrwChapter();
            // This call must come before dispose, since it draws with the same Graphics2D. It
            // receives the SAIC_DJJG value, an empty string, the point (1780, 2890) and the
            // 宋体-style st font.
            drwChapter.Drwchap(g, djjgfwValue, "", 1780, 2890, st);

            // Disposing only releases the graphics context; img keeps everything drawn so far and
            // is encoded next.
            g.dispose();

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The picture is re-encoded as JPEG regardless of the background's format, and the
            // bytes are Base64-encoded for the caller.
            ImageIO.write(img, "JPEG", baos);
            byte[] backImg = baos.toByteArray();
            BASE64Encoder encoder = new BASE64Encoder();
            return encoder.encode(backImg);

        }catch (Exception e){
            e.printStackTrace();

            // A null result covers every failure in the method, for example a missing font or
            // background resource, a missing SAIC_MC value, or ewm text that does not decode to an
            // image.
            return null;
    	}
    }
}
