/*
 * Wraps a byte array together with a separately stored logical size, and is the buffer type that
 * the native calls in PSIJni take for input and output data. The size field, not the array length,
 * decides emptiness, equality, hashing and whether the string getters return an empty string. Only
 * the two String constructors also keep a UTF-8 copy of the text.
 */
package psic;

import java.io.UnsupportedEncodingException;

public class PKI_DATA {
	/**
	 * Logical length, set independently of the array; zero means empty everywhere in this class,
	 * even when the array still holds bytes.
	 */
	private int size;
	private byte[] value;
	public byte[] getStringByteUtf8() {
		return stringByteUtf8;
	}

	/**
	 * Filled only by the constructors that take a String, so it is null for objects built from
	 * bytes or a repeated char.
	 */
	private byte[] stringByteUtf8;
	private byte[] bttemp;

	public PKI_DATA() {
		super();
		this.size = 0;
		value = null;
	}

	public PKI_DATA(String value, int size) {
		super();
		this.size = size;
		// The value bytes use the platform default charset while the next step uses UTF-8, so the
		// two arrays can differ for non-ASCII text; the size is whatever the caller passes.
		this.value = value.getBytes();
		try {
			stringByteUtf8 = value.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public PKI_DATA(byte[] value) {
		super();
		this.size = value.length;
		this.value = value;
	}

	public PKI_DATA(byte[] value, int size) {
		super();
		this.size = size;
		this.value = value;
	}

	public PKI_DATA(String value) {
		super();
		try {
			stringByteUtf8 = value.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		bttemp = value.getBytes();
		this.value = bttemp;
		this.size = bttemp.length;
	}

	/**
	 * Repeats the char size times, for example ('0', 3) gives the bytes of "000"; size records the
	 * char count, which equals the byte count only for single-byte characters.
	 */
	public PKI_DATA(char value, int size) {
		super();
		String tempStr = new String();
		for (int i = 0; i < size; i++) {
			tempStr = tempStr.concat(new Character(value).toString());
		}
		this.value = tempStr.getBytes();
		this.size = size;
	}

	public int getSize() {
		return size;
	}

	public byte[] getValue() {
		return value;
	}

	public String getValueString() {
		// Decodes the whole array rather than the first size bytes, then trim drops leading and
		// trailing characters at or below space, including zero-byte padding.
		return this.size == 0 ? new String("") : new String(value).trim();
	}

	public String getValueStringOrg() {
		return this.size == 0 ? new String("") : new String(value);
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setValue(byte[] value) {
		this.value = value;
	}

	public void setValue(byte value, int index) {
		this.value[index] = value;
	}

	public void setValueString(String value) {
		this.value = value.getBytes();
	}

	@Override
	public boolean equals(Object aData) {
		boolean bRet = false;
		try {
			// Two empty objects compare equal whatever bytes their arrays hold.
			if (this.isEmpty() && (aData instanceof PKI_DATA)) {
				return ((PKI_DATA) aData).isEmpty();
			}
			if (aData instanceof PKI_DATA) {
				PKI_DATA temp = (PKI_DATA) aData;
				if (this.getSize() == temp.getSize()) {
					byte[] bt = this.getValue();
					byte[] btt = temp.getValue();
					// Only the first size bytes are compared; any exception, such as a null or
					// shorter array, is caught and the method returns false.
					for (int i = 0; i < this.getSize(); i++) {
						if (bt[i] != btt[i]) {
							return false;
						}
					}
					bRet = true;
				}
			}
		} catch (Exception e) {

		}
		return bRet;
	}

	@Override
	public int hashCode() {
		if (this.isEmpty()) {
			return 0;
		}
		// Hashes the same prefix that equals compares, so equal objects get equal hashes; for size
		// 1 and byte 65, h = 31 * 1 + 65 = 96.
		int h = this.size;
		if (value != null) {
			int n = Math.min(this.size, value.length);
			for (int i = 0; i < n; i++) {
				h = 31 * h + value[i];
			}
		}
		return h;
	}

	public boolean isEmpty() {
		return this.size == 0;
	}
}
