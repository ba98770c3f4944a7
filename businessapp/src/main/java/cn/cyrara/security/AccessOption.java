/*
 * Defines bit flags kept in the top byte of an int. _MASK 0xff000000 isolates that byte, and
 * CONFIRM's value equals TEMP | NOTIFY combined.
 */
package cn.cyrara.security;

public class AccessOption {
  public static final int NORMAL = 0x00;
  public static final int CONFIRM = 0x03000000;
  public static final int TEMP = 0x01000000;
  public static final int NOTIFY = 0x02000000;
  public static final int IDENTIFICATION = 0x04000000;
  public static final int _MASK = 0xff000000;
  
}
