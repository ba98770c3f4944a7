/*
 * Prints a banner, then starts one thread running TestSM2(1), since i begins at 1.
 */
package com.zenvero.client;

public class MultiThread {
	public MultiThread(){
		
	}
	public static void main(String[] args){
		System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u07f3\ufffd!");
		int i=1;
		
		while(i>0){
			new Thread(new TestSM2(1)).start();
			i--;
		}
	}
}
