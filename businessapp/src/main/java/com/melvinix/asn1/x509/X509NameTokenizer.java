/*
 * Breaks a distinguished-name string into parts at a chosen separator, comma unless another is
 * given, while keeping separators that sit inside double quotes or follow a backslash. Callers
 * loop on hasMoreTokens and nextToken. The scan position lives in index, and the token text is
 * built in a StringBuffer reused across calls.
 */
package com.melvinix.asn1.x509;

/**
 * class for breaking up an X500 Name into it's component tokens, ala
 * java.util.StringTokenizer. We need this class as some of the
 * lightweight Java environment don't support classes like
 * StringTokenizer.
 */
public class X509NameTokenizer
{
    private String value;
    /**
     * -1 means nothing scanned yet; after each token it holds the separator's position or
     * value.length(), e.g. 'CN=A, O=B' gives 'CN=A' with index 4, then 'O=B' with index 9.
     */
    private int index;
    private char seperator;
    private StringBuffer buf = new StringBuffer();

    public X509NameTokenizer(
    		String 	oid,
    		char 	seperator)
    {
        this.value = oid;
        this.index = -1;
        this.seperator = seperator;
    }

    public X509NameTokenizer(
    		String 	oid)
    {
        this(oid, ',');
    }

    public boolean hasMoreTokens()
    {
        return (index != value.length());
    }

    public String nextToken()
    {
        if (index == value.length())
        {
            return null;
        }

        int     end = index + 1;
        boolean quoted = false;
        boolean escaped = false;

        buf.setLength(0);

        while (end != value.length())
        {
            char    c = value.charAt(end);

            if (c == '"')
            {
                if (!escaped)
                {
                    quoted = !quoted;
                }
                else
                {
                    buf.append(c);
                }
                escaped = false;
            }
            else
            {
                if (escaped || quoted)
                {
                    if (c == '#' && buf.charAt(buf.length() - 1) == '=')                  // dealing with encoded character
                    {
                        buf.append('\\');
                    }
                    else
                    {
                        if (c == '+' && seperator != '+')  // we got an unescaped '+' - escape it.
                        {
                            buf.append('\\');
                        }
                    }
                    buf.append(c);
                    escaped = false;
                }
                else
                {
                    // An unquoted backslash is dropped and makes the next character literal, so
                    // 'a\,b' is one token 'a,b', while a doubled backslash leaves a single one.
                    if (c == '\\')
                    {
                        escaped = true;
                    }
                    else
                    {
                        if (c == seperator)
                        {
                            break;
                        }
                        else
                        {
                            buf.append(c);
                        }
                    }
                }
            }
            end++;
        }

        index = end;

        // Trimming removes spaces around separators; a trailing separator, as in 'a,', gives a
        // final empty token before hasMoreTokens turns false.
        return buf.toString().trim();
    }
}
