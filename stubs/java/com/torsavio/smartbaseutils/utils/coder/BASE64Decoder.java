/* Stand-in for the Base64 decoder of the maker's base utilities library (com.torsavio.smartbaseutils), which no registry serves: the one member that the exam kernel's paper decryption calls, handed on to java.util.Base64 (the MIME decoder, which skips line breaks). */
package com.torsavio.smartbaseutils.utils.coder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String source) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(source);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
