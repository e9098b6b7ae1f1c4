/*
 * Converts ints and floats to and from 4-byte little-endian arrays. int2Byte and byte2Int are
 * inverses, as are float2Byte and byte2Float. For example, 0x12345678 becomes {0x78, 0x56, 0x34,
 * 0x12}.
 */
package com.nd.pptshell.magicbrush;

public class ByteUtil {

    public static byte[] int2Byte(int value){
        byte[] bytes = new byte[4];
        for (int index = 0; index < 4; index++) {
            int offset = index << 3;
            bytes[index] = (byte)((value >> offset) & 0xff);
        }
        return bytes;
    }

    public static int byte2Int(byte[] bytes){
        return byte2Int(bytes,0);
    }

    /**
     * A null array returns 0. The four bytes from offset are not range-checked, so a short array
     * throws ArrayIndexOutOfBoundsException.
     */
    public static int byte2Int(byte[] bytes,int offset){
        int value = 0;
        if(null != bytes){
            for (int index = offset; index < offset + 4; index++) {
                int shift = (index - offset) << 3;
                // The & 0xff mask stops a negative byte from sign-extending into the higher bits.
                value += ((int)bytes[index] & 0xff) << shift;
            }
        }
        return value;
    }

    public static byte[] float2Byte(float value){
        byte[] bytes = new byte[4];
        int digit = Float.floatToIntBits(value);
        for (int index = 0; index < 4; index++) {
            // The bytes are filled big-endian first and then reversed below. For example, 1.0f
            // (bits 0x3F800000) ends as {0x00, 0x00, 0x80, 0x3F}.
            bytes[index] = (byte)(digit >> (24 - index * 8));
        }
        // 将数组翻转
        byte[] result_bytes = new byte[4];
        System.arraycopy(bytes,0,result_bytes,0,4);
        for (int index = 0; index < 2; index++) {
            byte temp_byte = result_bytes[index];
            int last_index = 4 - index - 1;
            result_bytes[index] = result_bytes[last_index];
            result_bytes[last_index] = temp_byte;
        }
        return result_bytes;
    }

    public static float byte2Float(byte[] b, int index) throws IllegalArgumentException {
        // The helper returns true only when index is non-negative, b is not null, and index+4 fits
        // in the array.
        if (!isBeyondTheBorder(b, index, 4))
            throw new IllegalArgumentException("illegal byte[]");

        int l = 0;
        l = 0xff & b[index];
        l |= ((long) (0xff & b[index + 1]) << 8);
        l |= ((long) (0xff & b[index + 2]) << 16);
        l |= ((long) (0xff & b[index + 3]) << 24);
        return Float.intBitsToFloat(l);
    }

    public static boolean isBeyondTheBorder(byte[] b, int index, int len) {
        if (index < 0 || b == null || index + len > b.length) {
            return false;
        } else {
            return true;
        }
    }
}
