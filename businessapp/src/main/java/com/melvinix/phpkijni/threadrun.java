/*
 * Runnable that decodes an embedded Base64 certificate and parses it with PHCertificate crclenum
 * times. Progress goes to standard output, and a failed parse prints its stack trace without
 * stopping the loop.
 */
package com.melvinix.phpkijni;

import sun.misc.BASE64Decoder;

public class threadrun implements Runnable{
	// 线程名称
			String threadName = null;
			int crclenum = 0;
			byte[] reqBytes;
			public threadrun(String thread,byte[] bRootCert,int crclenum) {
				threadName = thread;
				this.crclenum = crclenum;
				this.reqBytes = bRootCert;
			}

		@Override
			public void run() {
				System.out.println("开启线程>>>>>>>>>>>>>>>>>>>>>>>>>>>>>"+threadName);
				// Runs crclenum times, so zero or a negative count parses nothing.
				for (int i = 1; i <= crclenum; i++) {
					System.out.println("进入循环解析第"+i+"个。。。。。。。。");
					// A fresh decoder and a fresh PHCertificate are created each iteration, so
					// threads and iterations share no parsing state.
					BASE64Decoder jdk_decoder64 = new BASE64Decoder();
					try {
						
						String Cert = "MIIByDCCAWygAwIBAgIFE3VoliMwDAYIKoEcz1UBg3UFADBXMQswCQYDVQQGDAJDTjEPMA0GA1UECAwG5YyX5LqsMQ8wDQYDVQQHDAbljJfkuqwxEjAQBgNVBAMMCeWFrOWuiemDqDESMBAGA1UECgwJ5YWs5a6J6YOoMB4XDTEzMDgwNTAwMDAwMFoXDTMzMDgwNTAwMDAwMFowWjELMAkGA1UEBgwCQ04xDzANBgNVBAgMBuS4iua1tzEPMA0GA1UEBwwG5LiK5rW3MRUwEwYDVQQDDAzlhazlronkuInmiYAxEjAQBgNVBAoMCeWFrOWuiemDqDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABApL+Qs93Igen94gD/gxoi5NAY/gnHkpHKjHkCP3EPyWvvWu3rYYYnT6PpGgZpav526aDL8wWRGsmL+0iWdTQaSjIDAeMA8GA1UdEwQIMAYBAf8CAQAwCwYDVR0PBAQDAgEGMAwGCCqBHM9VAYN1BQADSAAwRQIgH2n6oVYIXR0hoCD0cd1Q9BSp/8uWnj/+H/cG7TveCBMCIQCLdvP+v8U6ABabzrZuUZrdEeB2VIap35sR07xqvokl6w==";
						byte[] bRootCert = jdk_decoder64.decodeBuffer(Cert);
						PHCertificate rootcert = new PHCertificate();
						rootcert.setbCert(bRootCert);
						rootcert.parseCert();
						
					} catch (Exception e) {
						e.printStackTrace();
					} 
					
				}
				
			}
}
