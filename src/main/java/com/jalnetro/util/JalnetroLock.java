/*
 * Checks a licence key against the product key given to the constructor: isValid starts
 * isValidLicense, which compares fixed character ranges of both strings in stages and ends by
 * checking a CRC carried inside the key's last twelve characters via checksumValid and checksum.
 */
package com.jalnetro.util;

public class JalnetroLock {
	private transient String productKey;

	public JalnetroLock(String prodKey) {
		productKey = prodKey;
	}

	/**
	 * Test if the key is valid
	 * 
	 * @param key
	 *            String to validate
	 * @return <LI>-3 = The key could not be checked.
	 *         <LI>-2 = The key is too short.
	 *         <LI>2, 3 = The key does not match the product key.
	 *         <LI>-1 = The key checksum is invalid.
	 *         <LI>0x7FFFFFF0 = The key is valid.
	 */
	public int isValid(String key) {
		int ret;
		try {
			ret = 0;
			// Any exception from a short or null key, including from the substring calls further
			// down, lands in the catch and yields -3.
			if (++ret < key.length()) {
				if (ret > 0)
					ret = isValidLicense(key, ret);
				else
					ret = -1;
			} else
				ret = -2;
		} catch (java.lang.Exception ex) {
			ret = -3;
		}
		return ret;
	}

	/**
	 * Runs a bitwise reflected 16-bit CRC with polynomial 0xA001 over the characters, then
	 * left-pads to four uppercase hex digits, e.g. 0x1A gives "001A".
	 */
	private String checksum(String message, int remainder) {
		int poly = 0xA001;
		int l, r;
		String crc;
		remainder = remainder & 0xFFFFF;
		for (l = 0; l < message.length(); l++) {
			remainder ^= message.charAt(l);
			remainder = remainder & 0xFFFF;
			for (r = 0; r < 8; r++) {
				int lowBit;
				lowBit = remainder & 1;
				remainder = remainder >> 1;
				remainder = remainder & 0xFFFF;
				if (lowBit == 1) {
					remainder = remainder ^ poly;
					remainder = remainder & 0xFFFF;
				}
			}
		}
		crc = "0000" + Integer.toHexString(remainder);
		crc = crc.substring(crc.length() - 4, crc.length());
		return crc.toUpperCase();
	}

	private boolean checksumValid(String key) {
		String crc1;
		String keyCrc1;
		String message;
		// The expected CRC is taken from characters 1-2 and 7-8; the remaining characters form the
		// message.
		keyCrc1 = key.substring(1, 3) + key.substring(7, 9);
		if (productKey.substring(0, 8).equals("PN-IB01-")) {
			message = key.substring(0, 1) + key.substring(3, 7) + key.substring(9, 12);
		} else {
			message = productKey.substring(0, 8) + key.substring(0, 1) + key.substring(3, 7) + key.substring(9, 12);
		}
		crc1 = checksum(message, 0xFFFF);
		if (crc1.equals(keyCrc1))
			return true;
		else
			return false;
	}

	private int isValidLicense(String key, int ret) {
		// The cases deliberately fall through; each later stage runs only while ret is still 1 and
		// returns or skips once an earlier mismatch has raised it.
		switch (ret) {
		case 1:
			if (!key.substring(0, 3).equals(productKey.substring(0, 3)))
				ret++;
		default:
			if (ret == 1) {
				if (!key.substring(3, 8).equals(productKey.substring(3, 8)))
					ret++;
			} else
				return ret = 2;
		case 2:
			if (ret == 1) {
				if (!key.substring(8, 10).equals(productKey.substring(8, 10)))
					ret++;
				if (key.charAt(10) < 65 || key.charAt(10) > 90)
					ret++;
				if ((key.charAt(11)) != (productKey.charAt(11)))
					ret++;
			} else
				return ret = 3;
		case 3:
			if (ret == 1) {
				ret = -1;
				if (checksumValid(key.substring(12, 24)))
					ret = (ret | 0x8000 | 0x0400) & 0x7FFFFFF0;
				ret |= 0x0020;
			}
		}
		return ret;
	}
}
