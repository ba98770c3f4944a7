/*
 * Builds one DER element from parts added in order. add appends each byte array to a singly linked
 * list, and merge writes a tag, then a DER length equal to the sum of the parts' sizes, then the
 * parts themselves. The list stays in place after merge until clear empties it, so parts added
 * later go into the next merge together with the earlier ones.
 */
package com.melvinix.phpkijni;

public class ASN1Maker
{
	/**
	 * Tag plus encoded length from the last genHeader; tmpByte is the scratch buffer it is copied
	 * from.
	 */
	private byte[] header = null;
	private byte[] tmpByte = null;
	private int length;

	private Node rootNode;
	private Node presentNode;

	private class Node
	{
		Node nextNode;
		byte[] data = null;
	}

	public ASN1Maker()
	{
		tmpByte = new byte[10];
		rootNode = null;
		presentNode = null;

	}

	private void genHeader(int type)
	{
		int tmpBodyLength = 0;
		Node pNode = null;

		genType(type);

		pNode = rootNode;
		while (pNode != null)
		{
			if (pNode.data == null)
			{
				tmpBodyLength += 0;
			}
			else
			{
				tmpBodyLength += pNode.data.length;
			}
			pNode = pNode.nextNode;
		}

		genLength(tmpBodyLength);
		length = header.length + tmpBodyLength;
	}

	private void genType(int type)
	{
		switch (type)
		{
		// SEQUENCE and SET hold only tag numbers; the characters '0' and '1' are 0x30 and 0x31,
		// the full constructed tags. Any other type is written as given, so callers pass a
		// complete tag such as 0xA0.
		case ASN1Constants.SEQUENCE:
			tmpByte[0] = '0';
			break;

		case ASN1Constants.SET:
			tmpByte[0] = '1';
			break;
		default:
			tmpByte[0] = (byte) type;
			break;
		}
	}

	private void genLength(int length)
	{
		int byteCount = 0;
		int tmpInt = 0;

		do
		{
			// Lengths below 0x80 take one byte; otherwise the smallest byteCount that fits is
			// used, e.g. 300 does not fit one byte and becomes 0x82 0x01 0x2C.
			if (byteCount != 0)
			{
				if (length < (1 << (byteCount * 8)))
				{
					tmpByte[1] = (byte) (byteCount + 0x80);
					for (int i = 0; i < byteCount; i++)
					{
						tmpInt = (length >> ((byteCount - i - 1) * 8));
						tmpByte[i + 2] = (byte) tmpInt;
						length -= (tmpInt << ((byteCount - i - 1) * 8));
					}
					int headLen = byteCount + 2;
					header = new byte[headLen];
					System.arraycopy(tmpByte, 0, header, 0, headLen);
					break;
				}

			}
			else
			{
				if (length < 0x80)
				{
					tmpByte[1] = (byte) length;
					header = new byte[2];
					System.arraycopy(tmpByte, 0, header, 0, 2);
					break;
				}
			}
			byteCount++;
		}
		while (true);
	}

	private void releaseNode(Node pNode)
	{
		Node presentNode = null;

		presentNode = pNode;
		while (presentNode != null)
		{
			Node tmpNode = presentNode.nextNode;
			presentNode = tmpNode;
		}
	}

	public int add(byte[] pData)
	{
		int ret = 0;
		Node node = null;
		node = new Node();
		node.nextNode = null;
		// The array is stored by reference, so changes to it before merge appear in the output; a
		// null part adds nothing.
		node.data = pData;
		if (presentNode == null)
		{
			rootNode = node;
			presentNode = rootNode;
		}
		else
		{
			presentNode.nextNode = node;
			presentNode = node;
		}
		return ret;
	}

	public byte[] merge(int type)
	{
		int pos = 0;
		Node pNode = null;

		genHeader(type);
		byte[] bytes = new byte[length];

		System.arraycopy(header, 0, bytes, 0, header.length);
		pos += header.length;
		pNode = rootNode;
		while (pNode != null)
		{
			if (pNode.data != null)
			{
				System.arraycopy(pNode.data, 0, bytes, pos, pNode.data.length);
				pos += pNode.data.length;
			}
			pNode = pNode.nextNode;
		}

		return bytes;
	}

	public void clear()
	{
		length = 0;
		releaseNode(rootNode);
		rootNode = null;
		presentNode = null;
	}

}
