/*
 * Reads the tag and length of one DER element at the start of a byte array, keeping the value
 * bytes in body and the full element size in count. input or the byte-array constructor runs
 * parse, which checks the type and then hands off to parseLength. The getters only report what the
 * last parse left.
 */
package com.melvinix.phpkijni;

public class ASN1String
{
  private int type;
  private int count;
  private byte[] body;
  private byte[] data;

  public ASN1String()
  {
    this.type = 0;
    this.count = 0;

    this.body = null;
    this.data = null;
  }

  public ASN1String(byte[] data)
  {
    this();
    this.data = data;
    try
    {
      parse();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private int parse() throws Exception
  {
    if (this.data == null) {
      throw new Exception("The value of the ASN.1 data is null.");
    }
    parseType(this.data[0]);
    if (this.type == 0)
    {
      throw new Exception("Not supported type.");
    }

    return parseLength(this.data, 1);
  }
//对应type给这个类中的type属性赋值
  private void parseType(byte type) {
    // 0x30 and 0x31 map to the tag numbers 16 and 17, and every other byte keeps its unsigned
    // value, so type is 0, which parse rejects, only for a 0x00 tag.
    switch (type)
    {
    
    case 0x30: this.type = 16;
      break;
    case 0x31: this.type = 17;
      break;
    case 0x02: this.type = 2;
      break;
    case (byte) 0xA0: this.type = 160;
      break;
    default:
      this.type = (type & 0xFF);
    }
  }
//生成对应的lebgth和body
  private int parseLength(byte[] bytes, int offset) throws Exception
  {
    // A zero length byte leaves body null and count 2.
    if (bytes[offset] == 0) {
      this.body = null;
      this.count = 2;
    }
    else if (( bytes[offset] >0 ) &&
      (bytes[offset] <= 127)) {
      // Bytes are signed, so 1 to 127 is the short form, while 0x81, 0x82 and 0x83 read as -127,
      // -126 and -125 and are handled below.
      int length = bytes[offset] & 0xFF;

      if (length != 0)
      {
        checkAvailable(bytes, offset + 1, length);
        byte[] pBytes = new byte[length];

        System.arraycopy(bytes, offset + 1, pBytes, 0, length);
        this.body = pBytes;
      }

      this.count = (length + 2);
    }
    else if (bytes[offset] == -127)
    {
      checkAvailable(bytes, offset + 1, 1);
      int length = bytes[(offset + 1)] & 0xFF;

      if (length != 0)
      {
        checkAvailable(bytes, offset + 2, length);
        byte[] pBytes = new byte[length];
        System.arraycopy(bytes, offset + 2, pBytes, 0, length);

        this.body = pBytes;
      }

      this.count = (length + 3);
    }
    else if (bytes[offset] == -126)
    {
      checkAvailable(bytes, offset + 1, 2);
      // Two big-endian length bytes, e.g. 30 82 01 2C gives length 300 and count 304, since count
      // adds the tag, the 0x82 byte and both length bytes.
      int length = (bytes[(offset + 1)] << 8 & 0xFF00) | bytes[(offset + 2)] & 0xFF;

      if (length != 0)
      {
        checkAvailable(bytes, offset + 3, length);
        byte[] pBytes = new byte[length];
        System.arraycopy(bytes, offset + 3, pBytes, 0, length);

        this.body = pBytes;
      }

      this.count = (length + 4);
    }
    else
    {
      // 0x80 and length forms of four or more bytes end up here and are rejected.
      if (bytes[offset] != -125) {
        throw new Exception("The ASN.1 data is not valid.");
      }

      checkAvailable(bytes, offset + 1, 3);
      int length = (bytes[(offset + 1)] << 16 & 0xFF0000) | bytes[(offset + 2)] << 8 & 0xFF00 | bytes[(offset + 3)] & 0xFF;

      if (length != 0)
      {
        checkAvailable(bytes, offset + 4, length);
        byte[] pBytes = new byte[length];
        System.arraycopy(bytes, offset + 4, pBytes, 0, length);

        this.body = pBytes;
      }

      this.count = (length + 5);
    }

    return 0;
  }

  private static void checkAvailable(byte[] bytes, int start, int length) throws Exception
  {
    // Comparing length with bytes.length - start avoids the int overflow that start + length could
    // hit.
    if (start < 0 || length < 0 || start > bytes.length || length > bytes.length - start) {
      throw new Exception("The ASN.1 data is not valid.");
    }
  }

  /**
   * A parse failure is caught and reported by returning false. count stays 0 when the length could not be read.
   */
  public boolean input(byte[] data)
  {
    boolean ret = true;

    clear();
    this.data = data;
    try
    {
      // An empty or null array throws inside parse and so also yields false.
      int iRet = parse();
      if (iRet != 0)
        ret = false; 
    }
    catch (Exception e)
    {
      ret = false;
    }
    return ret;
  }

  public boolean verify() {
    return true;
  }

  public int getType() {
    return this.type;
  }

  public byte[] getBody() {
    return this.body;
  }

  public int getCount() {
    return this.count;
  }

  public void clear() {
    this.body = null;
    this.count = 0;
    this.type = 0;
    this.data = null;
  }
}
