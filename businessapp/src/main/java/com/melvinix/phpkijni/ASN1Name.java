/*
 * Splits a byte array of back-to-back DER elements into a list, using ASN1String to read each tag
 * and length. For every element it keeps the value bytes in subString and the whole element in
 * subObj, and counts them in count. It records the type of the first element only. Parsing runs in
 * the constructor or in input, before any getter is used.
 */
package com.melvinix.phpkijni;

import java.util.ArrayList;

public class ASN1Name
{
  private int count;
  private int type;
  private byte[] data;
  private ArrayList subString;
  private ArrayList subObj;

  public ASN1Name() {
    this.count = 0;
    this.type = 0;

    this.data = null;
    this.subString = null;
    this.subObj = null;
  }

  public ASN1Name(byte[] data)
  {
    this.count = 0;
    this.type = 0;

    this.subString = null;
    this.subObj = null;

    this.data = data;
    try {
    	parseSubString();
    	
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public boolean input(byte[] data)
  {
    boolean ret = true;

    clear();
    this.data = data;
    // Returns false only when parseSubString reports -1; exceptions are caught without changing
    // the result.
    try
    {
      int iRet = parseSubString();
      if (iRet != 0)
        ret = false; 
    }
    catch (Exception e)
    {
    }
    return ret;
  }
//获取里面单个对象的值
  public byte[] getSubString(int id) throws Exception {
    // Negative ids pass this check and reach ArrayList.get, which throws
    // IndexOutOfBoundsException; a zero-length element returns null.
    if (id >= this.count) {
      throw new Exception("Out of range.");
    }
    byte[] pSubString = (byte[])this.subString.get(id);

    return pSubString;
  }

  public byte[] getSubObj(int id)
    throws Exception
  {
    if (id >= this.count) {
      throw new Exception("Out of range.");
    }
    byte[] pSubString = (byte[])this.subObj.get(id);

    return pSubString;
  }

  public int getSubStringCount() {
    return this.count;
  }

  public int getType() {
    return this.type;
  }

  private void clear() {
    this.count = 0;
    this.type = 0;

    this.data = null;
    this.subString = null;
  }

  private int parseSubString()
    throws Exception
  {
    int offset = 0;
    int last = 0;
    int result = 0;

    this.subString = new ArrayList();
    this.subObj = new ArrayList();

    byte[] body = this.data;
    last = body.length;

    ASN1String asn1String = new ASN1String();
    // Each round reads the first element of body and copies its count bytes into subObj, then cuts
    // body down to what follows and restarts at offset 0, e.g. 02 01 05 02 01 07 gives values 05
    // and 07 and type 2.
    while (offset < last) {
      byte[] _body = new byte[body.length];

      System.arraycopy(body, 0, _body, 0, body.length);

      boolean bRet = false;
      bRet = asn1String.input(body);
      // A byte run that ASN1String rejects stops the loop with -1, keeping the elements read so
      // far.
      if (!bRet) {
        result = -1;
        break;
      }

      body = asn1String.getBody();
      if (this.type == 0) {
        this.type = asn1String.getType();
      }
      int objLength = asn1String.getCount();
      byte[] objData = new byte[objLength];
      if (offset + 2 > last) {
        break;
      }
      if (body == null)
      {
        this.subString.add(null);
          System.arraycopy(_body, 0, objData, 0, objLength);
          this.subObj.add(objData);
        
      }
      else
      {
        this.subString.add(body);
        System.arraycopy(_body, 0, objData, 0, objLength);
        this.subObj.add(objData);
      }
      this.count += 1;
      offset += asn1String.getCount();

      if (offset >= last)
        continue;
      byte[] by = new byte[last - offset];
      System.arraycopy(_body, offset, by, 0, last - offset);
      body = by;
      last = body.length;
      offset = 0;
    }

    return result;
  }
}
