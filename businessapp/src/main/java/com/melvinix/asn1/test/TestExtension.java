/*
 * Builds three non-critical certificate extensions with X509ExtensionsGenerator: key usage,
 * extended key usage for server and client authentication, and basic constraints. It DER-encodes
 * them and writes the bytes to a fixed file path. main prepares the values, adds them to the
 * generator, calls generate only after all adds, then hands the encoding to writeFile.
 */
package com.melvinix.asn1.test;

import com.melvinix.asn1.x509.BasicConstraints;
import com.melvinix.asn1.x509.ExtendedKeyUsage;
import com.melvinix.asn1.x509.KeyPurposeId;
import com.melvinix.asn1.x509.KeyUsage;
import com.melvinix.asn1.x509.X509Extension;
import com.melvinix.asn1.x509.X509Extensions;
import com.melvinix.asn1.x509.X509ExtensionsGenerator;

import java.io.FileOutputStream;
import java.util.Vector;

public class TestExtension
{
 	/**
 	 * Write failures are printed rather than thrown, including the NullPointerException from a
 	 * null byData, so callers cannot tell whether the file was written; close runs in finally and
 	 * its own errors are ignored.
 	 */
 	public static void writeFile(byte[] byData, String filename)
      {
          FileOutputStream fos = null;
          try
          {
              fos = new FileOutputStream(filename);
              fos.write(byData, 0, byData.length);
          }
          catch (Exception ex)
          {
              System.out.println("writeFile ex:" + ex.toString());
          }
          finally
          {
              if (fos != null)
              {
                  try
                  {
                      fos.close();
                  }
                  catch (Exception ex)
                  {}
              }
          }
      }

    public static void main(String[] args)
    {
    	 X509ExtensionsGenerator extGen = new X509ExtensionsGenerator();

          KeyUsage keyUsage = new KeyUsage(144);
          BasicConstraints basicConstraints = new BasicConstraints(true, 2);
          Vector usages = new Vector();
          usages.add(KeyPurposeId.id_kp_serverAuth);
          usages.add(KeyPurposeId.id_kp_clientAuth);
         ExtendedKeyUsage extendedKeyUsage = new ExtendedKeyUsage(usages);

         // A failing addExtension skips the adds after it inside this block, but generation still
         // runs, so the result holds only the extensions added before the failure.
         try
         {
        	 extGen.addExtension(X509Extension.keyUsage, false, keyUsage);
        	 extGen.addExtension(X509Extension.extendedKeyUsage, false, extendedKeyUsage);
        	 extGen.addExtension(X509Extension.basicConstraints, false, basicConstraints);
         }
         catch (Exception e)
         {
        	 e.printStackTrace();
         }
         
         X509Extensions exts = extGen.generate();
         
         TestExtension.writeFile(exts.getDEREncoded(), "c:\\1.der");

         
         return ;
    }

}
