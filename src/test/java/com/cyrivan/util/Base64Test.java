/*
 * Checks Base64's text decoding and its block decryption. Decryption takes its key from the static
 * field k and is compared against a forward version written in the test.
 */
package com.cyrivan.util;

import static org.junit.Assert.*;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class Base64Test {
  @Test
  public void decodesTextWithPaddingAndWhitespaceAndRefusesBadText() {
    assertEquals("Hello", new String(Base64.decode("SGVs\r\n bG8="), StandardCharsets.US_ASCII));
    assertEquals("H", new String(Base64.decode("SA=="), StandardCharsets.US_ASCII));
    // Four characters without padding decode to three bytes.
    assertEquals("Hel", new String(Base64.decode("SGVs"), StandardCharsets.US_ASCII));
    assertNull(Base64.decode("SG*s"));
    // A length that is not a multiple of 4, or padding that leaves it short, gives null rather
    // than an exception.
    assertNull(Base64.decode("SGVsb"));
    assertNull(Base64.decode("SA="));
  }

  /** The block cipher that decode(byte[]) undoes, run forward: each round's steps in reverse */
  private static byte[] encrypt(byte[] plain, int[] key) {
    byte[] out=new byte[plain.length];
    // Works in 8-byte blocks, so plain.length must be a multiple of 8.
    for (int b=0; b<plain.length; b+=8) {
      // Each block is read as two big-endian 32-bit words.
      int j=0, i=0;
      for (int n=0; n<4; n++) {
        j=j<<8|plain[b+n]&0xff;
        i=i<<8|plain[b+4+n]&0xff;
      }
      // Runs 32 rounds. sum grows by the constant each round, and its low bits or bits 11 and 12
      // pick the key word for each half.
      for (int sum=0, round=0; round<32; round++) {
        j+=(i<<4^i>>>5)+(i^sum)+key[sum&3];
        sum+=0x9e3779b9;
        i+=(j<<4^j>>>5)+(j^sum)+key[sum>>>11&3];
      }
      for (int n=0; n<4; n++) {
        out[b+n]=(byte)(j>>>24-8*n);
        out[b+4+n]=(byte)(i>>>24-8*n);
      }
    }
    return out;
  }

  @Test
  public void decryptsWholeBlocksWithTheKey() throws IOException {
    // k is static, so this key stays set for any later use of Base64 in the same JVM.
    Base64.k=new int[] {0x01234567, 0x89abcdef, 0x0f1e2d3c, 0x4b5a6978};
    // Sixteen bytes make two whole blocks.
    byte[] plain="sixteen bytes!!!".getBytes(StandardCharsets.US_ASCII);
    byte[] cipher=encrypt(plain, Base64.k);
    assertArrayEquals(plain, Base64.decode(cipher));
    try {
      Base64.decode(new byte[7]);
      fail("a length that is not a multiple of 8 is refused");
    } catch (IOException expected) {
    }
  }
}
