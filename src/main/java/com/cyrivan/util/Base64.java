package com.cyrivan.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Base64
{

    public static int k[];

    public Base64()
    {
    }

    public static byte[] decode(String s)
    {
        byte group[] = new byte[3];
        String whitespace = "\n\r \t";
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(s.length());
        int i = 1;
        int k = 0;
        do
        {
            if(k >= s.length())
                break;
            char c = s.charAt(k);
            if(whitespace.indexOf(c) < 0)
            {
                byte value;
                if(c >= 'A' && c <= 'Z')
                    value = (byte)(c - 65);
                else
                if(c >= 'a' && c <= 'z')
                    value = (byte)((c - 97) + 26);
                else
                if(c >= '0' && c <= '9')
                    value = (byte)((c - 48) + 52);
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
                switch(i)
                {
                    default:
                        break;

                    case 1: // '\001'
                        group[0] = (byte)(value << 2);
                        break;

                    case 2: // '\002'
                        group[0] |= (byte)(value >>> 4);
                        group[1] = (byte)((value & 0xf) << 4);
                        break;

                    case 3: // '\003'
                        group[1] |= (byte)(value >>> 2);
                        group[2] = (byte)((value & 3) << 6);
                        break;

                    case 4: // '\004'
                        group[2] |= value;
                        out.write(group, 0, group.length);
                        break;
                }
                i = i >= 4 ? 1 : i + 1;
            }
            k++;
        } while(true);
        // Stopped at padding: only "==" after two chars or "=" after three is valid
        if(k < s.length())
        {
            if(i == 3)
            {
                out.write(group, 0, 1);
                return s.charAt(k) == '=' && k + 1 < s.length() && s.charAt(k + 1) == '=' ? out.toByteArray() : null;
            }
            if(i == 4)
            {
                out.write(group, 0, 2);
                return s.charAt(k) == '=' ? out.toByteArray() : null;
            } else
            {
                return null;
            }
        }
        return i == 1 ? out.toByteArray() : null;
    }

    // Decrypts the data with the key in k, block by block
    public static byte[] decode(byte data[])
        throws IOException
    {
        java.io.ByteArrayInputStream in = new java.io.ByteArrayInputStream(data);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        decrypt(in, out);
        return out.toByteArray();
    }

    private static void decrypt(InputStream in, OutputStream out)
        throws IOException
    {
        byte block[] = new byte[8];
        byte plain[] = new byte[8];
        int read;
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
        int j = (in[0] & 0xff) << 24 | (in[1] & 0xff) << 16 | (in[2] & 0xff) << 8 | in[3] & 0xff;
        int i = (in[4] & 0xff) << 24 | (in[5] & 0xff) << 16 | (in[6] & 0xff) << 8 | in[7] & 0xff;
        int k = 32;
        for(int sum = 0xc6ef3720; k-- > 0;)
        {
            i -= (j << 4 ^ j >>> 5) + (j ^ sum) + key[sum >>> 11 & 3];
            sum -= 0x9e3779b9;
            j -= (i << 4 ^ i >>> 5) + (i ^ sum) + key[sum & 3];
        }

        out[0] = (byte)(j >>> 24);
        out[1] = (byte)(j >>> 16 & 0xff);
        out[2] = (byte)(j >>> 8 & 0xff);
        out[3] = (byte)(j & 0xff);
        out[4] = (byte)(i >>> 24);
        out[5] = (byte)(i >>> 16 & 0xff);
        out[6] = (byte)(i >>> 8 & 0xff);
        out[7] = (byte)(i & 0xff);
    }
}
