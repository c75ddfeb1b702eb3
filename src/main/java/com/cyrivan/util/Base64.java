/*
 * Decodes standard Base64 text into bytes, and separately decrypts byte arrays in 8-byte blocks
 * using 32 rounds of shifts, xors and adds keyed by the shared static array k. The text decoder
 * returns null on any malformed input instead of throwing. The block decrypter streams the array
 * through in-memory streams and throws IOException on a trailing partial block.
 */
package com.cyrivan.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64
{

    /**
     * Key words read by the block decrypter; only indexes 0 to 3 are used, and it must be assigned
     * before decode(byte[]) is called or that call fails with NullPointerException.
     */
    public static int k[];

    /**
     * Maps each Base64 char to its 6-bit value and packs four values into a 3-byte group, with
     * charInGroup (1 to 4) saying which slot the next value fills; whitespace is skipped anywhere.
     * Example "TWE=": T=19, W=22 and E=4 give group bytes 77 and 97 ('M', 'a'), the loop stops at
     * '=' with charInGroup 4, so two bytes are written and "Ma" is returned.
     */
    public static byte[] decode(String s)
    {
        byte group[] = new byte[3];
        String whitespace = "\n\r \t";
        // Sized to the input length, which is never smaller than the decoded length.
        ByteArrayOutputStream out = new ByteArrayOutputStream(s.length());
        int charInGroup = 1;
        int index = 0;
        do
        {
            if(index >= s.length())
                break;
            char c = s.charAt(index);
            if(whitespace.indexOf(c) < 0)
            {
                byte value;
                if(c >= 'A' && c <= 'Z')
                    value = (byte)(c - 'A');
                else
                if(c >= 'a' && c <= 'z')
                    value = (byte)(c - 'a' + 26);
                else
                if(c >= '0' && c <= '9')
                    value = (byte)(c - '0' + 52);
                else
                if(c == '+')
                    value = 62;
                else
                if(c == '/')
                    value = 63;
                else
                if(c == '=')
                    break;
                else
                    return null;
                // Each case splits one 6-bit value across byte boundaries; case 2, for instance,
                // finishes group[0] with its top 2 bits and starts group[1] with its low 4. Only
                // case 4 completes and writes a group.
                switch(charInGroup)
                {
                    default:
                        break;

                    case 1:
                        group[0] = (byte)(value << 2);
                        break;

                    case 2:
                        group[0] |= (byte)(value >>> 4);
                        group[1] = (byte)((value & 0xf) << 4);
                        break;

                    case 3:
                        group[1] |= (byte)(value >>> 2);
                        group[2] = (byte)((value & 3) << 6);
                        break;

                    case 4:
                        group[2] |= value;
                        out.write(group, 0, group.length);
                        break;
                }
                charInGroup = charInGroup >= 4 ? 1 : charInGroup + 1;
            }
            index++;
        } while(true);
        // Stopped at padding: only "==" after two chars or "=" after three is valid
        if(index < s.length())
        {
            // charInGroup 3 means two chars were read, which fill only group[0].
            if(charInGroup == 3)
            {
                out.write(group, 0, 1);
                return s.charAt(index) == '=' && index + 1 < s.length() && s.charAt(index + 1) == '=' ? out.toByteArray() : null;
            }
            if(charInGroup == 4)
            {
                // Three chars fill two bytes; group[2] holds only leftover bits and is dropped.
                out.write(group, 0, 2);
                return s.charAt(index) == '=' ? out.toByteArray() : null;
            } else
            {
                return null;
            }
        }
        // End of input without padding is accepted only if every group was complete, so the empty
        // string gives an empty array.
        return charInGroup == 1 ? out.toByteArray() : null;
    }

    // Decrypts the data with the key in k, block by block
    public static byte[] decode(byte data[])
        throws IOException
    {
        // Wraps the array in memory streams so the block loop can use the stream form of decrypt.
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        decrypt(in, out);
        return out.toByteArray();
    }

    private static void decrypt(InputStream in, OutputStream out)
        throws IOException
    {
        byte block[] = new byte[8];
        byte plain[] = new byte[8];
        int read;
        // ByteArrayInputStream returns a short count only at the end, so the loop consumes whole
        // blocks and stops on a final partial block or -1; empty input yields an empty result.
        while((read = in.read(block)) == 8)
        {
            decrypt(block, plain);
            out.write(plain);
        }
        // Input length must be a multiple of the block size
        if(read > 0)
            throw new IOException();
    }

    // TEA decryption of one 8-byte block, 32 rounds
    private static void decrypt(byte in[], byte out[])
    {
        int key[] = Base64.k;
        // Packs each half big-endian: in[0] is the most significant byte of v0.
        int v0 = (in[0] & 0xff) << 24 | (in[1] & 0xff) << 16 | (in[2] & 0xff) << 8 | in[3] & 0xff;
        int v1 = (in[4] & 0xff) << 24 | (in[5] & 0xff) << 16 | (in[6] & 0xff) << 8 | in[7] & 0xff;
        int rounds = 32;
        // sum starts at 0xc6ef3720 and drops by 0x9e3779b9 each round; v1 is updated with the key
        // word chosen by bits 11 and 12 of sum before the step, v0 with the word chosen by the low
        // two bits after it.
        for(int sum = 0xc6ef3720; rounds-- > 0;)
        {
            v1 -= (v0 << 4 ^ v0 >>> 5) + (v0 ^ sum) + key[sum >>> 11 & 3];
            sum -= 0x9e3779b9;
            v0 -= (v1 << 4 ^ v1 >>> 5) + (v1 ^ sum) + key[sum & 3];
        }

        // Unpacks both halves back to bytes in the same big-endian order.
        out[0] = (byte)(v0 >>> 24);
        out[1] = (byte)(v0 >>> 16 & 0xff);
        out[2] = (byte)(v0 >>> 8 & 0xff);
        out[3] = (byte)(v0 & 0xff);
        out[4] = (byte)(v1 >>> 24);
        out[5] = (byte)(v1 >>> 16 & 0xff);
        out[6] = (byte)(v1 >>> 8 & 0xff);
        out[7] = (byte)(v1 & 0xff);
    }
}
