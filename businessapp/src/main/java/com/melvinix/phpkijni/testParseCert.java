/*
 * Starts 30 threads that each decode and parse the same embedded Base64 certificate 1000 times,
 * printing progress as they go.
 */
package com.melvinix.phpkijni;

import java.io.IOException;

import sun.misc.BASE64Decoder;

public class testParseCert {
	/**
	 * Static decoder, used only on the main thread before any worker starts.
	 */
	public static BASE64Decoder jdk_decoder64 = new BASE64Decoder();
	
	public static void main(String argu[]) throws IOException{
		int crclenum=1000;
		String Cert = "MIIByDCCAWygAwIBAgIFE3VoliMwDAYIKoEcz1UBg3UFADBXMQswCQYDVQQGDAJDTjEPMA0GA1UECAwG5YyX5LqsMQ8wDQYDVQQHDAbljJfkuqwxEjAQBgNVBAMMCeWFrOWuiemDqDESMBAGA1UECgwJ5YWs5a6J6YOoMB4XDTEzMDgwNTAwMDAwMFoXDTMzMDgwNTAwMDAwMFowWjELMAkGA1UEBgwCQ04xDzANBgNVBAgMBuS4iua1tzEPMA0GA1UEBwwG5LiK5rW3MRUwEwYDVQQDDAzlhazlronkuInmiYAxEjAQBgNVBAoMCeWFrOWuiemDqDBZMBMGByqGSM49AgEGCCqBHM9VAYItA0IABApL+Qs93Igen94gD/gxoi5NAY/gnHkpHKjHkCP3EPyWvvWu3rYYYnT6PpGgZpav526aDL8wWRGsmL+0iWdTQaSjIDAeMA8GA1UdEwQIMAYBAf8CAQAwCwYDVR0PBAQDAgEGMAwGCCqBHM9VAYN1BQADSAAwRQIgH2n6oVYIXR0hoCD0cd1Q9BSp/8uWnj/+H/cG7TveCBMCIQCLdvP+v8U6ABabzrZuUZrdEeB2VIap35sR07xqvokl6w==";
		byte[] bRootCert = jdk_decoder64.decodeBuffer(Cert);
		// Counts down from 30 to 1, so the thread names run from "30" to "1".
		for(int thread=30;thread>0;thread-- ){
			new Thread(new threadrun(thread+"",bRootCert,crclenum)).start();
			
		}
		
			
		
	}
}
