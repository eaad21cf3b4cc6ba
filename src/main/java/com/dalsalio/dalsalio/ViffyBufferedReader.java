package com.dalsalio.dalsalio;

import java.io.BufferedReader;
import java.io.Reader;

/**
 * Line reader used by Viffy; lines end at CR, LF or CR LF as in BufferedReader.
 */
class ViffyBufferedReader extends BufferedReader {

    final int maxSize;

    /**
     * bufferSize goes to BufferedReader; maxSize is only stored.
     */
    ViffyBufferedReader(Reader in, int bufferSize, int maxSize) {
        super(in, bufferSize);
        this.maxSize = maxSize;
    }
}
