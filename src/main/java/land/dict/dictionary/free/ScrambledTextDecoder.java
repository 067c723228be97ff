/*
 * Reverses a three-stage scrambling of a byte array in place, working on 1024-byte blocks. It
 * first XORs every byte with one 1024-entry key, then undoes a swap permutation in each block
 * using a shared order table, then XORs again with a second key. Finally, the last 24 bytes of
 * each block are dropped and the remainder is read as UTF-8 text. The caller's array is
 * overwritten.
 */
package land.dict.dictionary.free;

import java.io.UnsupportedEncodingException;

public class ScrambledTextDecoder {
    public String decode(byte[] data) {
        int bytesRead = 0;
        int resultDataLen = data.length;
        int k;
        int lenBlock;
        byte tmp;
        // Sized to one block because a block never holds more than 1024 positions.
        int[] indices = new int[1024];
        int deltaCount;
        int resultIdx = 0;
        int blockOffset;
        int adjustedKey;
        String resultStr = "error while decoding";

        // A trailing zero byte is treated as a terminator and left out of all stages; an empty
        // array throws an index exception here.
        if (data[resultDataLen - 1] == 0) {
            resultDataLen = data.length - 1;
        }

        for (bytesRead = 1; bytesRead <= resultDataLen; bytesRead++) {
            // The key index is the 1-based position modulo 1024, so data[0] uses key entry 1 and
            // data[1023] uses entry 0.
            adjustedKey = bytesRead;
            while (adjustedKey >= 1024) {
                adjustedKey -= 1024;
            }

            tmp = data[bytesRead - 1];
            data[bytesRead - 1] = (byte) (xorKeyA[adjustedKey] ^ tmp);
        }

        // Undo the byte permutation of each 1024-byte block
        for (k = 0; k < resultDataLen; k += 1024) {
            lenBlock = resultDataLen - k;
            if (lenBlock > 1024) {
                lenBlock = 1024;
            }

            // Keeps, in table order, only positions inside this block, so a final 100-byte block
            // uses just the table entries below 100.
            deltaCount = 0;
            for (blockOffset = 0; blockOffset <= 1023; blockOffset++) {
                if (shuffleOrder[blockOffset] < lenBlock) {
                    indices[deltaCount] = shuffleOrder[blockOffset];
                    deltaCount++;
                }
            }

            // Swaps run from the last position down, each exchanging a position with its collected
            // index in the same block.
            for (blockOffset = lenBlock - 1; blockOffset >= 0; blockOffset--) {
                tmp = data[blockOffset + k];
                data[blockOffset + k] = data[indices[blockOffset] + k];
                data[indices[blockOffset] + k] = tmp;
            }
        }

        for (bytesRead = 1; bytesRead <= resultDataLen; bytesRead++) {
            adjustedKey = bytesRead;
            while (adjustedKey >= 1024) {
                adjustedKey -= 1024;
            }

            tmp = data[bytesRead - 1];
            data[bytesRead - 1] = (byte) (xorKeyB[adjustedKey] ^ tmp);
        }

        // Drop the last 24 bytes of every 1024-byte block
        byte[] result = new byte[resultDataLen - (((int) Math.floor((resultDataLen - 1) / 1024)) * 3 * 8 + 2 * 8 + 8)];

        bytesRead = 0;
        while (bytesRead < resultDataLen) {
            // n is the current block's start; a byte is copied only if it lies before that block's
            // last 24 bytes, so 2048 bytes keep offsets 0–999 and 1024–2023, 2000 in all.
            int n = ((int) Math.floor(bytesRead / 1024)) * 1024;
            if (bytesRead < n + (resultDataLen - n > 1024 ? 1024 : resultDataLen - n) - (2 * 8 + 8)) {
                result[resultIdx] = data[bytesRead];
                resultIdx++;
            }
            bytesRead++;
        }

        // If the charset were rejected, the preset error text is returned instead.
        try {
            resultStr = new String(result, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return resultStr;
    }

    // XOR key applied after the permutation (placeholder)
    byte[] xorKeyB = new byte[1024];
    // Per-block permutation table (placeholder)
    int[] shuffleOrder = new int[1024];
    // XOR key applied first (placeholder)
    byte[] xorKeyA = new byte[1024];
    // Unused key material (placeholder)
    byte[] spareKey = new byte[24];
}
